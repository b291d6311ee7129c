/*
 * Holds an AccountState, an r.v_2 value, seven callbacks and a flag int, and when invoked with a
 * composer passes all of them to CareerScreens.AccountScreen in constructor order.
 */
package app.screens;

import app.telmetia.ui.AccountState;

// The nine callback parameters mirror CareerScreens.AccountScreen's parameters.
public final class ScreenLambda implements g3.e_2 {

    public final AccountState source;
    public final r.v_2 state;
    public final g3.c_2 onFirst;
    public final g3.c_2 onSecond;
    public final g3.a_2 onThird;
    public final g3.a_2 onFourth;
    public final g3.a_2 onFifth;
    public final g3.a_2 onSixth;
    public final g3.c_2 onSeventh;
    public final int flags;

    /**
     * The callbacks are matched by position only, so swapping two of the same type still compiles
     * but wires each handler to the other slot.
     */
    public ScreenLambda(AccountState source, r.v_2 state, g3.c_2 onFirst, g3.c_2 onSecond, g3.a_2 onThird, g3.a_2 onFourth, g3.a_2 onFifth, g3.a_2 onSixth, g3.c_2 onSeventh, int flags) {
        this.source = source;
        this.state = state;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
        this.onFifth = onFifth;
        this.onSixth = onSixth;
        this.onSeventh = onSeventh;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        H.p_2 arg = (H.p_2) arg1;
        ((Integer) arg2).getClass();
        // Bit 0 is set before H.d_2.W, so flags values 0 and 1 produce the same result.
        int i1 = H.d_2.W(flags | 1);
        CareerScreens.AccountScreen(source, state, onFirst, onSecond, onThird, onFourth, onFifth, onSixth, onSeventh, arg, i1);
        return R2.z_2.a;
    }
}
