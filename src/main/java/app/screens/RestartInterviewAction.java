/*
 * Calls restartInterview on the view model with "continue" when kind is 0 and with "fresh" for any
 * other kind, then returns Unit.
 */
package app.screens;

import app.telmetia.ui.InterviewViewModel;

public final class RestartInterviewAction implements kotlin.jvm.functions.Function0 {
    public final InterviewViewModel viewModel;
    /**
     * ActionButtonContent creates this with kind 0 or 1, matching its own two branches.
     */
    public final int kind;

    public RestartInterviewAction(InterviewViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                viewModel.restartInterview("continue");
                return kotlin.Unit.INSTANCE;
            default:
                viewModel.restartInterview("fresh");
                return kotlin.Unit.INSTANCE;
        }
    }
}
