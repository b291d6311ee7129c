/*
 * Holds resume state for StateOwner.process: h stores the result, sets the sign bit of label and
 * calls process again, with this object as its only non-null argument.
 */
package app.compose.ui;

public final class SuspendStateMachine extends Y2.c_2 {

    public final StateOwner owner;
    public int label;
    public Object result;
    public StateOwner holder;

    public SuspendStateMachine(final StateOwner stateOwner, final Y2.c_2 continuation) {
        super(continuation);
        this.owner = stateOwner;
    }

    @Override
    public final Object h(final Object result) {
        this.result = result;
        // flags the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, null, null, this);
    }
}
