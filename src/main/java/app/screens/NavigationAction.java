/*
 * Sends a resume change for the captured title to ResumeViewModel, with kind choosing which
 * change.
 */
package app.screens;

import app.telmetia.ui.ResumeViewModel;

public final class NavigationAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final int kind;
    public final ResumeViewModel navigator;
    public final String title;

    public NavigationAction(ResumeViewModel navigator, String title, int kind) {
        this.kind = kind;
        this.navigator = navigator;
        this.title = title;
    }

    @Override
    public final kotlin.Unit invoke() {
        // The number given to ResumeDocUpdate is not kind itself: kind 0 sends 1, kind 1 sends 0,
        // kind 2 sends 2.
        switch (kind) {
            case 0:
                navigator.updateResume(new ResumeDocUpdate(title, 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                navigator.updateResume(new ResumeDocUpdate(title, 0));
                return kotlin.Unit.INSTANCE;
            case 2:
                navigator.updateResume(new ResumeDocUpdate(title, 2));
                return kotlin.Unit.INSTANCE;
            // Any kind above 2 or below 0 creates a new document with the fixed label "My profile
            // resume" instead.
            default:
                navigator.createDoc(title, "My profile resume");
                return kotlin.Unit.INSTANCE;
        }
    }
}
