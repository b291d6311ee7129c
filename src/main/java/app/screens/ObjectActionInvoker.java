/*
 * No-argument action whose target depends on the mode. Mode 0 treats the subject as a
 * CoachViewModel and calls retry. Any other mode treats the subject as a CareerBrief and stores
 * its slug in the shared career selection state.
 */
package app.screens;

import androidx.compose.runtime.MutableState;
import app.telmetia.ui.CoachViewModel;
import com.meltalia.telmetia.data.CareerBrief;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ObjectActionInvoker implements Function0 {
    public ObjectActionInvoker(Object obj, int i) {
        this.mode = i;
        this.subject = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // The subject type must match the mode, or the cast below fails with ClassCastException.
        Object obj = this.subject;
        switch (this.mode) {
            case 0:
                ((CoachViewModel) obj).retry();
                return unit;
            default:
                MutableState<String> premiumPlanState = CareerSelection.INSTANCE.getState();
                String str = ((CareerBrief) obj).getSlug();
                // Publishes the brief's slug to the shared career selection.
                CareerSelection.INSTANCE.getState().setValue(str);
                return unit;
        }
    }

    public final Object subject;

    public final int mode;
}
