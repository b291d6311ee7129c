package app.screens;

public abstract class ExamThemeTokens {
    public static final H.j0_2 defaultTextStyle;
    public static final H.j0_2 titleTextStyle;

    static {
        // Both tokens start from a null value under the same policy.
        H.W_2 policy = H.W_2.j;
        defaultTextStyle = H.d_2.L(null, policy);
        titleTextStyle = H.d_2.L(null, policy);
    }
}
