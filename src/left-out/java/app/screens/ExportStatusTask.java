package app.screens;

import java.util.List;

/**
 * Sends the text in statusState through handleUserMessage, together with everything captured at
 * construction.
 */
public final class ExportStatusTask implements g3.a_2 {
    public final H.c0_2 statusState;
    public final R.u_2 navigationManager;
    public final C1.k_2 importAttributesUseCase;
    public final w3.d_2 monitoringService;
    public final H.c0_2 textFieldState;
    public final g3.a_2 agentExecutor;
    public final String title;

    public ExportStatusTask(H.c0_2 statusState, R.u_2 navigationManager, C1.k_2 importAttributesUseCase, w3.d_2 monitoringService, H.c0_2 textFieldState, g3.a_2 agentExecutor, String title) {
        this.statusState = statusState;
        this.navigationManager = navigationManager;
        this.importAttributesUseCase = importAttributesUseCase;
        this.monitoringService = monitoringService;
        this.textFieldState = textFieldState;
        this.agentExecutor = agentExecutor;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        List suggestions = MessageInputKt.suggestions;
        H.c0_2 statusState = this.statusState;
        // The text is read when invoke runs, not when the task is built, so the latest value in
        // statusState is sent.
        String inputText = (String) statusState.getValue();
        R.u_2 navigationManager = this.navigationManager;
        w3.d_2 monitoringService = this.monitoringService;
        String title = this.title;
        MessageInputKt.handleUserMessage(navigationManager, importAttributesUseCase, monitoringService, textFieldState, statusState, agentExecutor, title, inputText);
        return R2.z_2.a;
    }
}
