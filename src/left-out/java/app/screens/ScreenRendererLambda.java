/*
 * Captures the arguments of a PasswordComponentsKt.dropdownPicker call, which are a list, a label,
 * leading and trailing content callbacks, a change mask and a default mask. Each invoke repeats
 * that call with the composer it is given.
 */
package app.screens;

import java.util.List;

public final class ScreenRendererLambda implements g3.e_2 {
    public final List $items;
    public final String $label;
    public final g3.c_2 $leadingContent;
    public final g3.c_2 $trailingContent;
    public final int $$changed;
    public final int $$default;

    public ScreenRendererLambda(List list, String str, g3.c_2 function1, g3.c_2 function12, int i, int i2) {
        this.$items = list;
        this.$label = str;
        this.$leadingContent = function1;
        this.$trailingContent = function12;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 of $$changed is set before H.d_2.W, so 0 becomes 1, while $$default is passed
        // unchanged.
        int updatedFlags = H.d_2.W(this.$$changed | 1);
        PasswordComponentsKt.dropdownPicker(this.$items, this.$label, this.$leadingContent, this.$trailingContent, composer, updatedFlags, this.$$default);
        return R2.z_2.a;
    }
}
