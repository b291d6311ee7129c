/*
 * Shares one ChatAction snapshot state that starts as null; writing an equal value does not count
 * as a change.
 */
package app.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import career.reply.ChatAction;

public abstract class StateDefaults {
    public static final MutableState<ChatAction> defaultStateHolder = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
}
