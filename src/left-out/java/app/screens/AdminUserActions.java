package app.screens;

import com.meltalia.telmetia.data.AdminPatch;
import com.meltalia.telmetia.data.AdminUserRow;
import app.telmetia.ui.AdminViewModel;

public final class AdminUserActions implements g3.a_2 {
    public final AdminUserRow row;
    public final int kind;
    public final AdminViewModel viewModel;

    public AdminUserActions(AdminViewModel viewModel, AdminUserRow row, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Cases 0 and 1 differ only in the status string, and both pass 14 last. The
                // default case sets the second argument to TRUE and passes 13. All three act on
                // row.id.
                String id = row.id;
                AdminPatch patch = new AdminPatch("suspended", null, null, null, 14);
                viewModel.applyPatch(id, patch);
                return R2.z_2.a;
            }
            case 1: {
                String id = row.id;
                AdminPatch patch = new AdminPatch("active", null, null, null, 14);
                viewModel.applyPatch(id, patch);
                return R2.z_2.a;
            }
            default: {
                String id = row.id;
                AdminPatch patch = new AdminPatch(null, Boolean.TRUE, null, null, 13);
                viewModel.applyPatch(id, patch);
                return R2.z_2.a;
            }
        }
    }
}
