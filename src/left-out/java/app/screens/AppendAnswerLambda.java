package app.screens;

import java.util.List;

import com.meltalia.telmetia.data.ExamQ;
import S2.EmptyList;
import g3.Function0;
import R2.Unit;
import app.resume.ResumeScreensKt;

/**
 * Records a picked option index for one question, replacing the whole stored list for its id.
 */
public final class AppendAnswerLambda implements Function0 {
    public final R.x_2 answers;
    public final ExamQ question;
    public final boolean allowMultiple;
    public final int index;

    public AppendAnswerLambda(R.x_2 answers, ExamQ question, boolean allowMultiple, int index) {
        this.answers = answers;
        this.question = question;
        this.allowMultiple = allowMultiple;
        this.index = index;
    }

    @Override
    public Object invoke() {
        ExamQ question = this.question;
        R.x_2 answers = this.answers;
        String id = question.id;
        List list = (List) answers.get(id);
        // An id with no entry yet counts as no picks.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        List list2;
        int index = this.index;
        int pick = question.pick;
        // Questions allowing at most one pick keep just the chosen index
        if (pick <= 1) {
            // For example, pick 1, an earlier list of [2] and index 3 give [3].
            list2 = ResumeScreensKt.singletonListOf(Integer.valueOf(index));
        } else {
            // With more than one pick allowed, allowMultiple chooses which list update runs, and
            // pick is passed to the second update.
            list2 = allowMultiple ? S2.l_2.h0(list, Integer.valueOf(index)) : S2.l_2.o0(pick, S2.l_2.j0(list, Integer.valueOf(index)));
        }
        answers.put(id, list2);
        return Unit.INSTANCE;
    }
}
