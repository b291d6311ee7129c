/*
 * One shared snapshot state starting at null; with structural equality, writing a value equal to
 * the current one counts as no change.
 */
package app.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class CompositionDefaults {

    public static final MutableState defaultTheme = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
}
