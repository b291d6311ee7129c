/*
 * Acts as the continuation that re-enters LabShellScreensKt.runPythonCell whenever a suspension
 * that it is passed through resumes.
 */
package app.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Each resume calls LabShellScreensKt.runPythonCell again, with null for every other argument and
 * this object last.
 */
public final class StartInterviewContinuation extends ContinuationImpl {
    public MutableState stateFlow;
    public SnapshotStateMap dataScope;
    public String inputText;
    public Object resultValue;
    public int stateBits;

    public StartInterviewContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // ORing with Integer.MIN_VALUE sets only the top bit and keeps the others, so stateBits 1
        // becomes 0x80000001 before re-entry.
        this.stateBits |= Integer.MIN_VALUE;
        return LabShellScreensKt.runPythonCell(null, null, null, null, null, this);
    }
}
