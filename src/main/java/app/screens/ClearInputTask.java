/*
 * Performs one of two actions on a RoadmapViewModel and an input MutableState, chosen by variant.
 * Variant 0 sets the input to null and calls reset. Any other value passes the current input to
 * setGoal and then empties it to "".
 */
package app.screens;

import androidx.compose.runtime.MutableState;

import app.telmetia.ui.RoadmapViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearInputTask implements Function0 {
    public final int variant;
    public final RoadmapViewModel viewModel;
    public final MutableState inputState;

    public ClearInputTask(RoadmapViewModel viewModel, MutableState inputState, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.inputState = inputState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        RoadmapViewModel viewModel = this.viewModel;
        MutableState inputState = this.inputState;
        switch (variant) {
            case 0:
                // The input is cleared before reset runs, so it is already null whenever reset is
                // called.
                inputState.setValue(null);
                viewModel.reset();
                return unit;
            default:
                {
                    // setGoal must read the input before it is cleared; swapping this line with
                    // the next would always pass "". The cast needs the state to hold a String or
                    // null.
                    viewModel.setGoal((String) inputState.getValue());
                    inputState.setValue("");
                    return unit;
                }
        }
    }
}
