/*
 * Picks one of two actions by whether a note was captured: reset on the GoalViewModel when the
 * note is non-null, otherwise onDismiss. Exactly one of the two runs per call. Both kinds follow
 * this same path, so kind changes nothing observable.
 */
package app.screens;

import com.meltalia.telmetia.data.NoteDetailDto;
import app.telmetia.ui.GoalViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmCallback implements Function0 {
    public final int kind;
    public final NoteDetailDto note;
    public final GoalViewModel onConfirm;
    public final Function0 onDismiss;

    public ConfirmCallback(NoteDetailDto note, GoalViewModel onConfirm, Function0 onDismiss, int kind) {
        this.kind = kind;
        this.note = note;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                if (note != null) {
                    onConfirm.reset();
                } else {
                    onDismiss.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (note != null) {
                    onConfirm.reset();
                } else {
                    onDismiss.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
