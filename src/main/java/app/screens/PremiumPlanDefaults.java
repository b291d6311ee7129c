/*
 * Holds one shared observable state that starts as null and uses structural equality, so writing
 * an equal value does not count as a change.
 */
package app.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class PremiumPlanDefaults {
    public static final MutableState defaultPlan = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

}
