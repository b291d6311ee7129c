package app.screens;

import app.core.Unit;
import app.functions.Function0;
import app.runtime.PremiumPlanState;
import app.telmetia.ui.CoachViewModel;
import com.meltalia.telmetia.data.CareerBrief;

/**
 * subject must be a CoachViewModel for mode 0 and a CareerBrief otherwise, or the cast throws.
 */
public final class ObjectActionInvoker implements Function0 {
    public ObjectActionInvoker(Object obj, int i) {
        this.mode = i;
        this.subject = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.subject;
        switch (this.mode) {
            case 0:
                ((CoachViewModel) obj).retry();
                return unit;
            default:
                PremiumPlanState premiumPlanState = PlanStateHolder.planState;
                String str = ((CareerBrief) obj).slug;
                // Publishes the brief's slug to the shared plan state.
                PlanStateHolder.planState.setValue(str);
                return unit;
        }
    }

    public final Object subject;

    public final int mode;
}
