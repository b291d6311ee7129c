package app.screens;

import android.content.Context;

import com.meltalia.telmetia.data.ResumeImproveResponse;

/**
 * variant 0 starts an ImprovedResumePdfTask. Every other value starts an ImprovedResumeDocxTask.
 */
public final class ResumeImproveExportTask implements g3.a_2 {
    public final int variant;
    public final w3.d_2 scope;
    public final H.c0_2 formatState;
    /**
     * Cleared to null before either export starts, in the DOCX branch as well as the PDF one.
     */
    public final H.c0_2 pdfFlag;
    public final Context context;
    public final ResumeImproveResponse response;
    public final H.c0_2 outputState;

    public ResumeImproveExportTask(w3.d_2 scope, H.c0_2 formatState, H.c0_2 pdfFlag, Context context, ResumeImproveResponse response, H.c0_2 outputState, int variant) {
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
                    H.c0_2 formatState = this.formatState;
                    // Both state values are written before the export task is created and handed
                    // to scope.
                    formatState.setValue("pdf");
                    H.c0_2 pdfFlag = this.pdfFlag;
                    pdfFlag.setValue(null);
                    H.c0_2 outputState = this.outputState;
                    Context context = this.context;
                    ResumeImproveResponse response = this.response;
                    ImprovedResumePdfTask pack = new ImprovedResumePdfTask(context, response, outputState, pdfFlag, formatState, null);
                    r3.w_2.q(scope, null, 0, pack, 3);
                    return R2.z_2.a;
                }
            default:
                {
                    H.c0_2 formatState = this.formatState;
                    formatState.setValue("docx");
                    H.c0_2 pdfFlag = this.pdfFlag;
                    pdfFlag.setValue(null);
                    H.c0_2 outputState = this.outputState;
                    Context context = this.context;
                    ResumeImproveResponse response = this.response;
                    ImprovedResumeDocxTask pack = new ImprovedResumeDocxTask(context, response, outputState, pdfFlag, formatState, null);
                    r3.w_2.q(scope, null, 0, pack, 3);
                    return R2.z_2.a;
                }
        }
    }
}
