package app.ui;

public abstract class ComposableHolder {
    /**
     * Built once at class load, so every caller shares this one instance.
     */
    public static final P.a_2 cachedLambda = new P.a_2(-1779209225, SkipButtonContent.INSTANCE, false);
}
