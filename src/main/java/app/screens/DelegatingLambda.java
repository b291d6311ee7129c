/*
 * Adapts FormulaEvaluator.toText to a one-argument function; both kind branches do the same, and
 * owner.getClass() throws NullPointerException first if owner is null.
 */
package app.screens;

public final class DelegatingLambda implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final FormulaEvaluator owner;

    public DelegatingLambda(FormulaEvaluator owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg1) {
        if (kind == 0) {
            owner.getClass();
            return owner.toText(arg1);
        }
        owner.getClass();
        return owner.toText(arg1);
    }
}
