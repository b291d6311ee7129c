/*
 * A zero-argument action that writes into one captured H.c0_2 state, with the write chosen by
 * $kind. Some kinds call MainScreen.setFlag with true, kinds 2 and 8 store a Screen, some kinds
 * store null, and the rest store TRUE or FALSE. Each invoke returns Unit.
 */
package app.screens;

import java.util.List;

public final class StateResetAction implements g3.a_2 {
    public final H.c0_2 $screen$delegate;
    public final int $kind;

    public StateResetAction(H.c0_2 mutableState, int i) {
        this.$kind = i;
        this.$screen$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        R2.z_2 unit = R2.z_2.a;
        H.c0_2 state = this.$screen$delegate;
        // Kinds 0, 1, 3 to 7, 9, 11, 13 and 17 call MainScreen.setFlag(state, true), so they all
        // have the same effect.
        switch (this.$kind) {
            case 0:
                MainScreen.setFlag(state, true);
                return unit;
            case 1:
                MainScreen.setFlag(state, true);
                return unit;
            case 2:
                {
                    Screen screen = Screen.Certs;
                    H.W0_2 local = MainScreen.screenLocal;
                    // Here the state takes a Screen value, while other kinds store a Boolean or
                    // null in the same state type, so whatever reads it must handle the value this
                    // kind stores.
                    state.setValue(screen);
                    return unit;
                }
            case 3:
                MainScreen.setFlag(state, true);
                return unit;
            case 4:
                MainScreen.setFlag(state, true);
                return unit;
            case 5:
                MainScreen.setFlag(state, true);
                return unit;
            case 6:
                MainScreen.setFlag(state, true);
                return unit;
            case 7:
                MainScreen.setFlag(state, true);
                return unit;
            case 8:
                {
                    // Kind 8 stores Screen.Start, while kind 2 stores Screen.Certs.
                    Screen screen = Screen.Start;
                    H.W0_2 local = MainScreen.screenLocal;
                    state.setValue(screen);
                    return unit;
                }
            case 9:
                MainScreen.setFlag(state, true);
                return unit;
            case 10:
                {
                    H.W0_2 local = MainScreen.screenLocal;
                    // Kinds 10, 12, 14, 15 and 16 clear the state to null.
                    state.setValue(null);
                    return unit;
                }
            case 11:
                MainScreen.setFlag(state, true);
                return unit;
            case 12:
                {
                    H.W0_2 local = MainScreen.screenLocal;
                    state.setValue(null);
                    return unit;
                }
            case 13:
                MainScreen.setFlag(state, true);
                return unit;
            case 14:
                {
                    H.W0_2 local = MainScreen.screenLocal;
                    state.setValue(null);
                    return unit;
                }
            case 15:
                {
                    H.W0_2 local = MainScreen.screenLocal;
                    state.setValue(null);
                    return unit;
                }
            case 16:
                {
                    H.W0_2 local = MainScreen.screenLocal;
                    state.setValue(null);
                    return unit;
                }
            case 17:
                MainScreen.setFlag(state, true);
                return unit;
            case 18:
                {
                    H.W0_2 local = MainScreen.screenLocal;
                    // Kinds 18 and 19 and any value outside 0 to 20 store FALSE; kind 20 is the
                    // only one that stores TRUE.
                    state.setValue(Boolean.FALSE);
                    return unit;
                }
            case 19:
                state.setValue(Boolean.FALSE);
                return unit;
            case 20:
                {
                    List options = ScreenOptions.items;
                    state.setValue(Boolean.TRUE);
                    return unit;
                }
            // A $kind below 0 or above 20 lands here and stores FALSE.
            default:
                {
                    List options = ScreenOptions.items;
                    state.setValue(Boolean.FALSE);
                    return unit;
                }
        }
    }
}
