/*
 * Keeps one shared integer state that starts at 0. bump reads the value and writes it back plus
 * one.
 */
package app.screens;

public abstract class AuthModeCounter {
    public static final androidx.compose.runtime.MutableIntState counter = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);

    public static void bump() {
        androidx.compose.runtime.MutableIntState state = counter;
        state.setIntValue(state.getIntValue() + 1);
    }
}
