package app.screens;

import java.util.List;

public final class InputActions implements g3.a_2 {
    public final g3.c_2 onSubmit;
    public final H.c0_2 state;
    public final int kind;

    public InputActions(g3.c_2 onSubmit, H.c0_2 state, int kind) {
        this.kind = kind;
        this.onSubmit = onSubmit;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        R2.z_2 unit = R2.z_2.a;
        g3.c_2 onSubmit = this.onSubmit;
        H.c0_2 state = this.state;
        switch (kind) {
            case 0:
                // The text is submitted before it is cleared; swapping these two lines would
                // submit an empty string.
                onSubmit.invoke((String) state.getValue());
                state.setValue("");
                return unit;
            default:
                List jobRoles = CareerScreens.jobRoles;
                // Submits the text after passing it through o3.n_2.p0 and leaves state unchanged.
                onSubmit.invoke(o3.n_2.p0((String) state.getValue()).toString());
                return unit;
        }
    }
}
