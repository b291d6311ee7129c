package app.screens;

import ui.InterviewViewModel;

public final class RestartInterviewAction implements g3.a_2 {
    public final InterviewViewModel viewModel;
    public final int kind;

    public RestartInterviewAction(InterviewViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kind 0 passes "continue" and every other kind passes "fresh". ActionButtonContent
            // builds kinds 0 and 1.
            case 0:
                viewModel.restartInterview("continue");
                return R2.z_2.a;
            default:
                viewModel.restartInterview("fresh");
                return R2.z_2.a;
        }
    }
}
