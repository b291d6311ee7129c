package app.screens;

import java.util.List;

public final class SectionLambda implements g3.e_2 {

    public final int kind;
    public final String text;
    public final Object payload;
    public final boolean enabled;
    public final R2.e_2 action;
    public final int flags;
    public final int extra;

    /**
     * Kind 0 stores a T.o_2 payload and a g3.a_2 action, which invoke passes to linkText.
     */
    public SectionLambda(String text, T.o_2 payload, boolean enabled, g3.a_2 action, int flags, int extra) {
        this.kind = 0;
        this.text = text;
        this.payload = payload;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Kind 1 stores a List payload and a g3.c_2 action, which invoke passes to optionChips.
     */
    public SectionLambda(List payload, String text, boolean enabled, g3.c_2 action, int flags, int extra) {
        this.kind = 1;
        this.payload = payload;
        this.text = text;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        H.p_2 arg = (H.p_2) arg1;
        ((Integer) arg2).getClass();
        // The cast of action depends on kind, so the constructor and kind must agree.
        if (kind != 0) {
            int i1 = H.d_2.W(flags | 1);
            g3.c_2 arg5 = (g3.c_2) action;
            // extra is passed unchanged; only flags gets its lowest bit set.
            int i8 = extra;
            PasswordComponentsKt.optionChips((List) payload, text, enabled, arg5, arg, i1, i8);
            return R2.z_2.a;
        }
        int i2 = H.d_2.W(flags | 1);
        g3.a_2 arg3 = (g3.a_2) action;
        int i7 = extra;
        PasswordComponentsKt.linkText(text, (T.o_2) payload, enabled, arg3, arg, i2, i7);
        return R2.z_2.a;
    }
}
