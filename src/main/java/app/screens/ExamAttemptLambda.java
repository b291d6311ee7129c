/*
 * Turns one call to FinishExamTaskKt.submitExamAnswers into a no-argument callback, so a UI action
 * can trigger it without supplying anything itself. The constructor takes scope, flag, attempt,
 * repository, onFinished and result in the order submitExamAnswers receives them, with kind last.
 */
package app.screens;

import com.meltalia.telmetia.data.ExamAttempt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Submits the captured attempt through submitExamAnswers. Both kinds pass the same six
 * values, so kind does not change the outcome. Every value comes from fields fixed at
 * construction.
 */
public final class ExamAttemptLambda implements Function0 {
    /**
     * Any int is accepted; 0 has its own branch, and every other value, negatives included, goes
     * to the default branch.
     */
    public final int kind;
    public final CoroutineScope scope;
    public final MutableState flag;
    public final ExamAttempt attempt;
    /**
     * The same map object goes to submitExamAnswers, in fourth position, on every call.
     */
    public final SnapshotStateMap repository;
    public final Function1 onFinished;
    public final MutableState result;

    public ExamAttemptLambda(CoroutineScope scope, MutableState flag, ExamAttempt attempt, SnapshotStateMap repository, Function1 onFinished, MutableState result, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.flag = flag;
        this.attempt = attempt;
        this.repository = repository;
        this.onFinished = onFinished;
        this.result = result;
    }

    /**
     * The class keeps no record of earlier calls, so each invocation calls submitExamAnswers again
     * with the same attempt and states.
     */
    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                CoroutineScope scope = this.scope;
                MutableState flag = this.flag;
                ExamAttempt attempt = this.attempt;
                SnapshotStateMap repository = this.repository;
                Function1 onFinished = this.onFinished;
                MutableState result = this.result;
                FinishExamTaskKt.submitExamAnswers(scope, flag, attempt, repository, onFinished, result);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope scope = this.scope;
                MutableState flag = this.flag;
                ExamAttempt attempt = this.attempt;
                SnapshotStateMap repository = this.repository;
                MutableState result = this.result;
                FinishExamTaskKt.submitExamAnswers(scope, flag, attempt, repository, this.onFinished, result);
                return Unit.INSTANCE;
            }
        }
    }
}
