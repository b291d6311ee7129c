package app.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Each resume calls LabShellScreens.runPythonCell again, with null for every other argument and
 * this object last.
 */
public final class StartInterviewContinuation extends ContinuationImpl {
    public H.c0_2 stateFlow;
    public R.x_2 dataScope;
    public String inputText;
    public Object resultValue;
    public int stateBits;

    public StartInterviewContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Only the sign bit is set and the lower bits are kept. It is set before the call below,
        // so that call sees both the stored result and the bit.
        this.stateBits |= Integer.MIN_VALUE;
        return LabShellScreens.runPythonCell(null, null, null, null, null, this);
    }
}
