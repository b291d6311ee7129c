package app.screens;

import android.content.Context;
import app.telmetia.ui.ResumeViewModel;

/**
 * $kind 0 exports with 0L, while HintDismissContinuation uses 700L. Kind 1 calls improveSection
 * with "pdf", and any other value with "docx".
 */
public final class ExportAction implements g3.a_2 {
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
                this.$vm.exportResume(this.$ctx, 0L);
                return R2.z_2.a;
            case 1:
                this.$vm.improveSection(this.$ctx, "pdf");
                return R2.z_2.a;
            default:
                this.$vm.improveSection(this.$ctx, "docx");
                return R2.z_2.a;
        }
    }
}
