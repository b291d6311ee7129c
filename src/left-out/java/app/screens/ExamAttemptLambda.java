package app.screens;

import com.meltalia.telmetia.data.ExamAttempt;
import app.screens2.DecoderBase;
import g3.Function0;
import H.MutableState;
import R2.Unit;

/**
 * Submits the captured attempt through DecoderBase.submitExamAnswers. Both kinds pass the same six
 * values, so kind does not change the outcome. Every value comes from fields fixed at
 * construction.
 */
public final class ExamAttemptLambda implements Function0 {
    public final int kind;
    public final w3.d_2 scope;
    public final MutableState flag;
    public final ExamAttempt attempt;
    public final R.x_2 repository;
    public final g3.c_2 onFinished;
    public final MutableState result;

    public ExamAttemptLambda(w3.d_2 scope, MutableState flag, ExamAttempt attempt, R.x_2 repository, g3.c_2 onFinished, MutableState result, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.flag = flag;
        this.attempt = attempt;
        this.repository = repository;
        this.onFinished = onFinished;
        this.result = result;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                w3.d_2 scope = this.scope;
                MutableState flag = this.flag;
                ExamAttempt attempt = this.attempt;
                R.x_2 repository = this.repository;
                g3.c_2 onFinished = this.onFinished;
                MutableState result = this.result;
                DecoderBase.submitExamAnswers(scope, flag, attempt, repository, onFinished, result);
                return Unit.INSTANCE;
            }
            default: {
                w3.d_2 scope = this.scope;
                MutableState flag = this.flag;
                ExamAttempt attempt = this.attempt;
                R.x_2 repository = this.repository;
                MutableState result = this.result;
                DecoderBase.submitExamAnswers(scope, flag, attempt, repository, this.onFinished, result);
                return Unit.INSTANCE;
            }
        }
    }
}
