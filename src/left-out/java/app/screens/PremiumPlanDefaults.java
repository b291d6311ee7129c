package app.screens;

public abstract class PremiumPlanDefaults {
    /**
     * Starts as null.
     */
    public static final H.j0_2 defaultPlan = H.d_2.L(null, H.W_2.j);

}
