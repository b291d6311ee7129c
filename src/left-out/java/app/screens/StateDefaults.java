package app.screens;

public abstract class StateDefaults {
    /**
     * This holder is created once when the class loads and is shared by every reader.
     */
    public static final H.j0_2 defaultStateHolder = H.d_2.L(null, H.W_2.j);
}
