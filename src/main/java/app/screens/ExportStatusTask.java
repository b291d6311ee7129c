/*
 * A Function0 click handler that calls ChatScreenKt.getSuggestions and then forwards to
 * ChatScreenKt.assistantAsk, returning Unit. The text is read from statusState on each invoke, not
 * at construction, so one handler built up front still sends whatever the state holds at click
 * time.
 */
package app.screens;

import java.util.List;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import career.reply.CareerSearch;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Sends the text in statusState through assistantAsk, together with everything captured at
 * construction.
 */
public final class ExportStatusTask implements Function0 {
    public final MutableState statusState;
    public final SnapshotStateList navigationManager;
    public final CareerSearch importAttributesUseCase;
    public final CoroutineScope monitoringService;
    public final MutableState textFieldState;
    public final Function0 agentExecutor;
    public final String title;

    public ExportStatusTask(MutableState statusState, SnapshotStateList navigationManager, CareerSearch importAttributesUseCase, CoroutineScope monitoringService, MutableState textFieldState, Function0 agentExecutor, String title) {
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
        List suggestions = ChatScreenKt.getSuggestions();
        MutableState statusState = this.statusState;
        // The cast needs statusState to hold a String or null, and any other type throws
        // ClassCastException here, before assistantAsk runs.
        String inputText = (String) statusState.getValue();
        SnapshotStateList navigationManager = this.navigationManager;
        CoroutineScope monitoringService = this.monitoringService;
        String title = this.title;
        // statusState is passed as well as the inputText read from it, so assistantAsk receives
        // both the text and its holder. Arguments must follow assistantAsk's parameter order
        // exactly: textFieldState and statusState are both MutableState, so swapping them would
        // still compile.
        ChatScreenKt.assistantAsk(navigationManager, importAttributesUseCase, monitoringService, textFieldState, statusState, agentExecutor, title, inputText);
        return Unit.INSTANCE;
    }
}
