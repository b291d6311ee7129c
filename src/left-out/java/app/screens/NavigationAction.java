package app.screens;

import app.telmetia.ui.ResumeViewModel;

public final class NavigationAction implements g3.a_2 {

    public final int kind;
    public final ResumeViewModel navigator;
    public final String title;

    public NavigationAction(ResumeViewModel navigator, String title, int kind) {
        this.kind = kind;
        this.navigator = navigator;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends update code 1, kind 1 sends 0, and kind 2 sends 2.
        switch (kind) {
            case 0:
                navigator.updateResume(new ResumeDocUpdate(title, 1));
                return R2.z_2.a;
            case 1:
                navigator.updateResume(new ResumeDocUpdate(title, 0));
                return R2.z_2.a;
            case 2:
                navigator.updateResume(new ResumeDocUpdate(title, 2));
                return R2.z_2.a;
            // Any other kind runs job analysis on title, with a fixed resume label.
            default:
                navigator.analyzeJob(title, "My profile resume");
                return R2.z_2.a;
        }
    }
}
