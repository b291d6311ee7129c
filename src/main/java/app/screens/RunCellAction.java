/*
 * Starts pyCheckCoroutine for one NbCell. invoke launches it in the given scope with the cell, its
 * code and the shared states and maps, then returns Unit without waiting. The maps and states are
 * passed through unchanged, so any outcome reaches the caller only through what pyCheckCoroutine
 * writes into them.
 */
package app.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import com.meltalia.telmetia.data.NbCell;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class RunCellAction implements Function0 {
    public final SnapshotStateMap busyFlag;
    public final NbCell cell;
    public final String code;
    public final MutableState inputState;
    public final MutableState outputState;
    public final MutableState resultState;
    public final CoroutineScope scope;
    public final SnapshotStateMap doneFlag;
    public final SnapshotStateMap errorFlag;

    /**
     * scope sets the job's lifetime: the launched coroutine is cancelled along with it.
     */
    public RunCellAction(CoroutineScope scope, NbCell cell, SnapshotStateMap busyFlag, MutableState outputState, SnapshotStateMap doneFlag, SnapshotStateMap errorFlag, String code, MutableState inputState, MutableState resultState) {
        this.scope = scope;
        this.cell = cell;
        this.busyFlag = busyFlag;
        this.outputState = outputState;
        this.doneFlag = doneFlag;
        this.errorFlag = errorFlag;
        this.code = code;
        this.inputState = inputState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        CoroutineScope coroutineScope = this.scope;
        NbCell nbCell = this.cell;
        SnapshotStateMap busy = this.busyFlag;
        MutableState input = this.inputState;
        MutableState output = this.outputState;
        SnapshotStateMap done = this.doneFlag;
        SnapshotStateMap error = this.errorFlag;
        // Most fields are copied into locals that the lambda captures, while resultState is read
        // through this when the lambda runs.
        String code = this.code;
        // pyCheckCoroutine takes its arguments in a different order than this constructor: cell,
        // busy, output, done, error, code, input, result.
        Function2<CoroutineScope, Continuation<? super Unit>, Object> pyCheckCoroutine = (scope, continuation) -> PyCheckCoroutineKt.pyCheckCoroutine(nbCell, busy, output, done, error, code, input, this.resultState, continuation);
        // Each invoke launches a new coroutine and nothing here reads busyFlag first, so two calls
        // start two runs.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, pyCheckCoroutine);
        return Unit.INSTANCE;
    }
}
