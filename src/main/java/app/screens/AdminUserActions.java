/*
 * Sends one fixed AdminPatch for the held row to AdminViewModel.applyPatch, with the patch chosen
 * by kind. Each call builds a new patch and returns Unit.
 */
package app.screens;

import com.meltalia.telmetia.data.AdminPatch;
import com.meltalia.telmetia.data.AdminUserRow;
import app.telmetia.ui.AdminViewModel;

public final class AdminUserActions implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final AdminUserRow row;
    public final int kind;
    public final AdminViewModel viewModel;

    /**
     * The row is captured once, and applyPatch gets the id read from it each time invoke runs.
     */
    public AdminUserActions(AdminViewModel viewModel, AdminUserRow row, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.row = row;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (kind) {
            case 0: {
                // Cases 0 and 1 differ only in the status string. The default case sets the
                // second argument (logout) to TRUE. All three act on row.id.
                String id = row.getId();
                // The last three arguments are null, so the only value this patch sets is the
                // status string.
                AdminPatch patch = new AdminPatch("suspended", null, null, null);
                viewModel.applyPatch(id, patch);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                String id = row.getId();
                AdminPatch patch = new AdminPatch("active", null, null, null);
                viewModel.applyPatch(id, patch);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String id = row.getId();
                // Here the first argument is null and only the second is set, so this patch
                // carries no status string.
                AdminPatch patch = new AdminPatch(null, Boolean.TRUE, null, null);
                viewModel.applyPatch(id, patch);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
