/*
 * Holds a list, a count, a callback, a T.o_2 value and two ints, and when invoked with a composer
 * calls PasswordComponentsKt.tabRow with them.
 */
package app.screens;

import java.util.List;

// The parameters mirror PasswordComponentsKt.tabRow's parameters.
public final class GridLambda implements g3.e_2 {

    public final List items;
    public final int count;
    public final g3.c_2 onClick;
    public final T.o_2 state;
    public final int flags;
    public final int extra;

    public GridLambda(List arg1, int arg2, g3.c_2 arg3, T.o_2 arg4, int arg5, int arg6) {
        this.items = arg1;
        this.count = arg2;
        this.onClick = arg3;
        this.state = arg4;
        this.flags = arg5;
        this.extra = arg6;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // The second argument is cast to Integer only as a type check; its value is dropped.
        H.p_2 arg = (H.p_2) arg1;
        ((Integer) arg2).getClass();
        // Only flags gets bit 0 set and goes through H.d_2.W; extra reaches tabRow unchanged as
        // the last argument.
        int i1 = H.d_2.W(this.flags | 1);
        List arg3 = this.items;
        T.o_2 arg5 = this.state;
        int i8 = this.extra;
        PasswordComponentsKt.tabRow(arg3, this.count, this.onClick, arg5, arg, i1, i8);
        return R2.z_2.a;
    }
}
