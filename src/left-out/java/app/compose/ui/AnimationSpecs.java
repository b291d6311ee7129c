/*
 * Picks one of three fixed specs from the previous and current values and then drives value toward
 * target. A non-null current decides alone: a p.m_2, p.b_2, p.h_2 or p.d_2 selects linearSpec, and
 * any other type selects no spec. With current null, prev decides, and a null or unrecognised prev
 * also selects no spec.
 */
package app.compose.ui;

import l.m0_2;

public abstract class AnimationSpecs {
    public static final m0_2 linearSpec;
    public static final m0_2 emphasizedSpec;
    public static final m0_2 standardSpec;

    static {
        // emphasizedSpec and standardSpec share this easing object; linearSpec uses l.A_2.a
        // instead.
        l.v_2 easing = new l.v_2(0.4F, 0.0F, 0.6F, 1.0F);
        linearSpec = new m0_2(120, l.A_2.a, 2);
        emphasizedSpec = new m0_2(150, easing, 2);
        standardSpec = new m0_2(120, easing, 2);
    }

    public static final Object animateWithSpec(final l.c_2 value, final float target, final p.j_2 prev, final p.j_2 current, final Y2.c_2 continuation) {
        m0_2 spec;
        if (current != null) {
            if (!(current instanceof p.m_2) && !(current instanceof p.b_2) && !(current instanceof p.h_2) && !(current instanceof p.d_2)) {
                spec = null;
            } else {
                spec = linearSpec;
            }
        } else if (prev == null) {
            spec = null;
        } else if (!(prev instanceof p.m_2) && !(prev instanceof p.b_2)) {
            if (prev instanceof p.h_2) {
                spec = standardSpec;
            } else {
                if (prev instanceof p.d_2) {
                    spec = emphasizedSpec;
                } else {
                    spec = null;
                }
            }
        } else {
            spec = emphasizedSpec;
        }

        // without a spec the value snaps to the target
        Object animationResult;
        if (spec == null) {
            Object objAnimateTo = value.e(continuation, new N0.e_2(target));
            // A suspension marker is passed back unchanged so the caller can suspend; in both
            // branches any other result is replaced by R2.z_2.a.
            if (objAnimateTo == X2.a_2.COROUTINE_SUSPENDED) {
                animationResult = objAnimateTo;
            } else {
                animationResult = R2.z_2.a;
            }
        } else {
            Object objAnimateTo2 = l.c_2.c(value, new N0.e_2(target), spec, null, continuation, 12);
            if (objAnimateTo2 == X2.a_2.COROUTINE_SUSPENDED) {
                animationResult = objAnimateTo2;
            } else {
                animationResult = R2.z_2.a;
            }
        }
        return animationResult;
    }
}
