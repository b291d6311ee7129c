/*
 * Click action for exporting a ResumeImproveResponse, chosen by variant. Variant 0 launches
 * exportTailoredResumePdf, and any other value launches a ResumeDocxExport2, both in the captured
 * scope. Each branch first sets formatState to "pdf" or "docx" and pdfFlag to null, then starts
 * the coroutine and returns Unit without waiting for it.
 */
package app.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.meltalia.telmetia.data.ResumeImproveResponse;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ResumeImproveExportTask implements Function0 {
    public final int variant;
    public final CoroutineScope scope;
    public final MutableState formatState;
    public final MutableState pdfFlag;
    public final Context context;
    public final ResumeImproveResponse response;
    public final MutableState outputState;

    /**
     * Any variant other than 0 selects the DOCX branch, so 1 and 5, for example, behave the same.
     */
    public ResumeImproveExportTask(CoroutineScope scope, MutableState formatState, MutableState pdfFlag, Context context, ResumeImproveResponse response, MutableState outputState, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.formatState = formatState;
        this.pdfFlag = pdfFlag;
        this.context = context;
        this.response = response;
        this.outputState = outputState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    MutableState formatState = this.formatState;
                    // These writes happen synchronously before launch, so readers already see the
                    // chosen format and a null pdfFlag when the coroutine begins.
                    formatState.setValue("pdf");
                    MutableState pdfFlag = this.pdfFlag;
                    pdfFlag.setValue(null);
                    MutableState outputState = this.outputState;
                    Context context = this.context;
                    ResumeImproveResponse response = this.response;
                    // The lambda captures locals copied from the fields. It receives the
                    // coroutine's CoroutineScope as s and passes it on with context, response,
                    // outputState, pdfFlag and formatState.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> TailoredResumePdfExportKt.exportTailoredResumePdf(s, context, response, outputState, pdfFlag, formatState, continuation));
                    return Unit.INSTANCE;
                }
            default:
                {
                    MutableState formatState = this.formatState;
                    formatState.setValue("docx");
                    MutableState pdfFlag = this.pdfFlag;
                    pdfFlag.setValue(null);
                    MutableState outputState = this.outputState;
                    Context context = this.context;
                    ResumeImproveResponse response = this.response;
                    // ResumeDocxExport2 is used directly as the coroutine block. It takes the same
                    // values as the PDF call minus the scope, in the order context, response,
                    // outputState, pdfFlag, formatState.
                    ResumeDocxExport2 pack = new ResumeDocxExport2(context, response, outputState, pdfFlag, formatState);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, pack);
                    return Unit.INSTANCE;
                }
        }
    }
}
