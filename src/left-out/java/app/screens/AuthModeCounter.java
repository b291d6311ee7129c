package app.screens;

public abstract class AuthModeCounter {
    public static final H.g0_2 counter = H.d_2.K(0);

    public static void bump() {
        H.g0_2 state = counter;
        // Starts at 0. Each bump reads the current value and writes it plus one.
        state.g(state.e() + 1);
    }
}
