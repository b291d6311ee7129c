package app.screens;

public abstract class CompositionDefaults {

    /**
     * Created once when the class loads and shared by every reader.
     */
    public static final H.j0_2 defaultTheme = H.d_2.L(null, H.W_2.j);
}
