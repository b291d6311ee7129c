package app.screens;

import java.util.List;

import app.telmetia.ui.RoadmapViewModel;

/**
 * variant 0 clears the input to null and resets the view model. Any other value submits the
 * current input, then empties it.
 */
public final class ClearInputTask implements g3.a_2 {
    public final int variant;
    public final RoadmapViewModel viewModel;
    public final H.c0_2 inputState;

    public ClearInputTask(RoadmapViewModel viewModel, H.c0_2 inputState, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.inputState = inputState;
    }

    @Override
    public final Object invoke() {
        R2.z_2 unit = R2.z_2.a;
        RoadmapViewModel viewModel = this.viewModel;
        H.c0_2 inputState = this.inputState;
        switch (variant) {
            case 0:
                inputState.setValue(null);
                viewModel.reset();
                return unit;
            default:
                {
                    List items = RoadmapScreens2.items;
                    // The input is read before it is cleared. Swapping the two lines would submit
                    // an empty string.
                    viewModel.submit((String) inputState.getValue());
                    inputState.setValue("");
                    return unit;
                }
        }
    }
}
