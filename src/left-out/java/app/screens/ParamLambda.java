/*
 * Captures progressBar arguments and forwards them when invoked with a composer.
 */
package app.screens;

public final class ParamLambda implements g3.e_2 {

    public final float alpha;
    public final long durationMs;
    public final T.o_2 target;
    public final int count;
    public final int flags;

    /**
     * Arguments arrive as alpha, count, flags, durationMs, target, but invoke passes alpha, count,
     * flags, durationMs, composer, target.
     */
    public ParamLambda(float arg1, int arg2, int arg3, long arg4, T.o_2 arg5) {
        this.alpha = arg1;
        this.durationMs = arg4;
        this.target = arg5;
        this.count = arg2;
        this.flags = arg3;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        H.p_2 arg = (H.p_2) arg1;
        ((Integer) arg2).getClass();
        // Here count, not flags, gets bit 0 set before H.d_2.W.
        int i1 = H.d_2.W(this.count | 1);
        T.o_2 arg7 = this.target;
        int i8 = this.flags;
        PasswordComponentsKt.progressBar(this.alpha, i1, i8, this.durationMs, arg, arg7);
        return R2.z_2.a;
    }
}
