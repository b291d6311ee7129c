package app.screens;

import app.api.PlanQuotaRepository;

public final class ResetAction implements H.H_2 {
    public final int kind;

    public ResetAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a() {
        switch (kind) {
            case 0:
                // Kind 0 clears only the default state. Every other kind resets the quota state
                // and the quota error instead.
                DefaultStateHolder.defaultState.setValue(null);
                return;
            default:
                PlanQuotaRepository planQuota = PlanQuotaRepository.INSTANCE;
                PlanQuotaRepository.quotaState.setValue(null);
                PlanQuotaRepository.quotaError = null;
                return;
        }
    }
}
