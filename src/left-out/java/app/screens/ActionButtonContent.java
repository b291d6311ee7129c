/*
 * Builds one of two content callbacks, chosen by kind. Kind 0 wires a RestartInterviewAction of
 * kind 0, and any other kind wires one of kind 1. Each branch passes that action, with a fixed
 * content value, to E.O0_2.g. The action is kept in the composer between calls and is rebuilt only
 * when h reports a change for the view model or G returns H.l_2.a.
 */
package app.screens;

import ui.InterviewViewModel;

public final class ActionButtonContent implements g3.e_2 {
    public final InterviewViewModel viewModel;
    /**
     * Selects the branch in invoke: 0 gives the first variant and any other value gives the
     * second.
     */
    public final int kind;

    public ActionButtonContent(InterviewViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = kind;
        switch (changed) {
            case 0: {
                H.p_2 composer = (H.p_2) composerArg;
                // When the low two bits of changedArg equal 2 and composer.x() returns true, the
                // branch calls L and returns without building anything. For example, changedArg 6
                // gives 6 & 3 = 2, while 5 gives 1 and falls through.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                    return R2.z_2.a;
                }
                changed = -1638092139;
                composer.R(changed);
                InterviewViewModel viewModel = this.viewModel;
                boolean changed3 = composer.h(viewModel);
                Object cached = composer.G();
                // A new action is built and stored only in these two cases. Otherwise the action
                // stored by an earlier call is reused as is, so its view model stays the one it
                // was built with.
                if (changed3 || cached == H.l_2.a) {
                    RestartInterviewAction action = new RestartInterviewAction(viewModel, 0);
                    cached = action;
                    composer.b0(cached);
                }
                g3.a_2 action2 = (g3.a_2) cached;
                composer.p(false);
                // The two trailing integers are passed unchanged. Only the action and the content
                // value differ between the two branches.
                E.O0_2.g(action2, null, false, null, null, null, null, null, null, EmptyStateItem.continueContent, composer, 805306368, 510);
                return R2.z_2.a;
            }
            default: {
                H.p_2 composer = (H.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                    return R2.z_2.a;
                }
                changed = -1638088942;
                composer.R(changed);
                InterviewViewModel viewModel = this.viewModel;
                boolean changed5 = composer.h(viewModel);
                Object cached = composer.G();
                if (changed5 || cached == H.l_2.a) {
                    RestartInterviewAction action = new RestartInterviewAction(viewModel, 1);
                    cached = action;
                    composer.b0(cached);
                }
                g3.a_2 action3 = (g3.a_2) cached;
                composer.p(false);
                // This is the same call as the kind 0 branch, but with freshContent and the action
                // of kind 1, which restarts with "fresh".
                E.O0_2.g(action3, null, false, null, null, null, null, null, null, EmptyStateItem.freshContent, composer, 805306368, 510);
                return R2.z_2.a;
            }
        }
    }
}
