package app.screens;

import com.meltalia.telmetia.data.NbCell;

public final class RunCellAction implements g3.a_2 {
    public final R.x_2 busyFlag;
    public final NbCell cell;
    public final String code;
    public final H.c0_2 inputState;
    public final H.c0_2 outputState;
    public final H.c0_2 resultState;
    public final w3.d_2 scope;
    public final R.x_2 doneFlag;
    public final R.x_2 errorFlag;

    public RunCellAction(w3.d_2 scope, NbCell cell, R.x_2 busyFlag, H.c0_2 outputState, R.x_2 doneFlag, R.x_2 errorFlag, String code, H.c0_2 inputState, H.c0_2 resultState) {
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
        w3.d_2 coroutineScope = this.scope;
        NbCell nbCell = this.cell;
        R.x_2 busy = this.busyFlag;
        H.c0_2 input = this.inputState;
        H.c0_2 output = this.outputState;
        R.x_2 done = this.doneFlag;
        R.x_2 error = this.errorFlag;
        String code = this.code;
        // PyCheckCoroutine takes its arguments in a different order than this constructor: cell,
        // busy, output, done, error, code, input, result.
        PyCheckCoroutine pyCheckCoroutine = new PyCheckCoroutine(nbCell, busy, output, done, error, code, input, this.resultState, null);
        // Each call launches a new coroutine in scope. Nothing here checks busyFlag first.
        r3.w_2.q(coroutineScope, null, 0, pyCheckCoroutine, 3);
        return R2.z_2.a;
    }
}
