/*
 * Holds two shared snapshot states, one for a String and one for a Pair of String and Boolean,
 * both starting as null.
 */
package app.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Pair;

public abstract class ExamThemeTokens {
    public static final MutableState<String> defaultTextStyle;
    public static final MutableState<Pair<String, Boolean>> titleTextStyle;

    static {
        // One structural equality policy serves both, so writing a value equal to the current one
        // does not count as a change.
        SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        defaultTextStyle = SnapshotStateKt.mutableStateOf(null, policy);
        titleTextStyle = SnapshotStateKt.mutableStateOf(null, policy);
    }
}
