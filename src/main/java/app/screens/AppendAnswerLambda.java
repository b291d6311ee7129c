/*
 * Records an option index for one question by replacing that question's list in a SnapshotStateMap
 * keyed by question id. A missing entry counts as an empty list, and the new list always replaces
 * the old one.
 */
package app.screens;

import java.util.List;

import com.meltalia.telmetia.data.ExamQ;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

public final class AppendAnswerLambda implements Function0 {
    public final SnapshotStateMap answers;
    public final ExamQ question;
    public final boolean allowMultiple;
    public final int index;

    public AppendAnswerLambda(SnapshotStateMap answers, ExamQ question, boolean allowMultiple, int index) {
        this.answers = answers;
        this.question = question;
        this.allowMultiple = allowMultiple;
        this.index = index;
    }

    @Override
    public Object invoke() {
        ExamQ question = this.question;
        SnapshotStateMap answers = this.answers;
        String id = question.getId();
        List list = (List) answers.get(id);
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        List list2;
        int index = this.index;
        int pick = question.getPick();
        // Questions allowing at most one pick keep just the chosen index
        if (pick <= 1) {
            list2 = CollectionsKt.listOf(Integer.valueOf(index));
        } else {
            // With pick above 1, allowMultiple true removes the index, while false appends it and
            // keeps only the last pick entries. Example: pick 2, list [1, 3], index 5 with false
            // gives [3, 5]; index 3 with true gives [1].
            list2 = allowMultiple ? CollectionsKt.minus(list, Integer.valueOf(index)) : CollectionsKt.takeLast(CollectionsKt.plus(list, Integer.valueOf(index)), pick);
        }
        answers.put(id, list2);
        return Unit.INSTANCE;
    }
}
