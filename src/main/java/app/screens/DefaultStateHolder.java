/*
 * Holds one shared snapshot state that starts at null and uses structural equality, so writing an
 * equal value is not treated as a change.
 */
package app.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class DefaultStateHolder {
    public static final MutableState defaultState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
}
