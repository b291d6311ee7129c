package app.screens;

import android.content.Context;
import app.telmetia.ui.ResumeViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * $kind 0 exports a PDF (the download), while HintDismissContinuation uses 700L (a share link).
 * Kind 1 also exports "pdf", and any other value "docx".
 */
public final class ExportAction implements Function0 {
    public final Context $ctx;
    public final ResumeViewModel $vm;
    public final int $kind;

    public ExportAction(ResumeViewModel resumeViewModel, Context context, int i) {
        this.$kind = i;
        this.$vm = resumeViewModel;
        this.$ctx = context;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                this.$vm.exportResume(this.$ctx, "pdf");
                return Unit.INSTANCE;
            case 1:
                this.$vm.exportResume(this.$ctx, "pdf");
                return Unit.INSTANCE;
            default:
                this.$vm.exportResume(this.$ctx, "docx");
                return Unit.INSTANCE;
        }
    }
}
