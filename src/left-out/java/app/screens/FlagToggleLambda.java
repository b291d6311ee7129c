/*
 * Wraps one MutableState in a no-argument callback whose effect kind selects. Kinds 0 and 10 flip
 * a Boolean, and kinds 13 and 14 also clear the AuthState token, email and status. Five kinds go
 * through MainScreen.setFlag with true. Twenty kinds write a fixed TRUE, FALSE or Section value.
 * Any kind outside 0 to 28 writes null. The field has no type argument, so one class serves both
 * Boolean flags and Section selections, and each caller must pair the kind with a state of the
 * matching type.
 */
package app.screens;

import java.util.List;

import H.MutableState;
import g3.Function0;
import R2.Unit;
import app.api.AuthState;

public final class FlagToggleLambda implements Function0 {
    /**
     * Kinds 13 and 14 behave the same, as do 20 and 22 to 25; many of the kinds that write TRUE or
     * FALSE also match one another.
     */
    public final int kind;
    public final MutableState flag;

    public FlagToggleLambda(MutableState flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public Object invoke() {
        S2.v_2 defaultValue = S2.v_2.e;
        Unit unit = Unit.INSTANCE;
        MutableState flag = this.flag;
        switch (this.kind) {
            case 0: {
                B0.N_2 style = LabShellScreens.shellTextStyle;
                // Casts the current value to Boolean and writes its negation, so TRUE becomes
                // FALSE and back. A null value throws NullPointerException on unboxing, and a
                // non-Boolean value throws ClassCastException.
                flag.setValue(!(Boolean) flag.getValue());
                return unit;
            }
            case 1:
                flag.setValue(Boolean.FALSE);
                return unit;
            case 2:
                flag.setValue(Boolean.TRUE);
                return unit;
            case 3:
                flag.setValue(Boolean.TRUE);
                return unit;
            case 4:
                flag.setValue(Boolean.TRUE);
                return unit;
            case 5:
                flag.setValue(Boolean.FALSE);
                return unit;
            case 6:
                flag.setValue(Boolean.FALSE);
                return unit;
            case 7:
                flag.setValue(Boolean.TRUE);
                return unit;
            case 8: {
                List features = InterviewScreens.features;
                flag.setValue(Boolean.FALSE);
                return unit;
            }
            case 9: {
                List features = InterviewScreens.features;
                flag.setValue(Boolean.TRUE);
                return unit;
            }
            case 10: {
                B0.N_2 style = PracticeScreens.textStyle;
                flag.setValue(!(Boolean) flag.getValue());
                return unit;
            }
            case 11: {
                H.W0_2 appLocal = MainScreen.appLocal;
                flag.setValue(Boolean.TRUE);
                return unit;
            }
            case 12: {
                H.W0_2 appLocal = MainScreen.appLocal;
                flag.setValue(Boolean.TRUE);
                return unit;
            }
            case 13:
                // The flag goes through setFlag before the auth fields change. The token then
                // becomes null, the email an empty string, and the status the S2.v_2.e value read
                // at the top of invoke.
                MainScreen.setFlag(flag, false);
                AuthState.token.setValue(null);
                AuthState.email.setValue("");
                AuthState.status.setValue(defaultValue);
                return unit;
            case 14:
                MainScreen.setFlag(flag, false);
                AuthState.token.setValue(null);
                AuthState.email.setValue("");
                AuthState.status.setValue(defaultValue);
                return unit;
            case 15: {
                H.W0_2 localComposer = MainScreen.appLocal;
                flag.setValue(Boolean.FALSE);
                return unit;
            }
            case 16: {
                H.W0_2 localComposer = MainScreen.appLocal;
                flag.setValue(Boolean.FALSE);
                return unit;
            }
            case 17: {
                H.W0_2 localComposer = MainScreen.appLocal;
                flag.setValue(Boolean.FALSE);
                return unit;
            }
            case 18: {
                // Here the state receives a Section; kinds 18, 21, 26 and 27 write Account, Gap,
                // Start and Rewards.
                Section tab = Section.Account;
                H.W0_2 localComposer = MainScreen.appLocal;
                flag.setValue(tab);
                return unit;
            }
            case 19: {
                H.W0_2 localComposer = MainScreen.appLocal;
                flag.setValue(Boolean.TRUE);
                return unit;
            }
            case 20:
                // Kinds 20 and 22 to 25 call MainScreen.setFlag with true instead of writing the
                // state directly.
                MainScreen.setFlag(flag, true);
                return unit;
            case 21: {
                Section tab = Section.Gap;
                H.W0_2 localComposer = MainScreen.appLocal;
                flag.setValue(tab);
                return unit;
            }
            case 22:
                MainScreen.setFlag(flag, true);
                return unit;
            case 23:
                MainScreen.setFlag(flag, true);
                return unit;
            case 24:
                MainScreen.setFlag(flag, true);
                return unit;
            case 25:
                MainScreen.setFlag(flag, true);
                return unit;
            case 26: {
                Section tab = Section.Start;
                H.W0_2 localComposer = MainScreen.appLocal;
                flag.setValue(tab);
                return unit;
            }
            case 27: {
                Section tab = Section.Rewards;
                H.W0_2 localComposer = MainScreen.appLocal;
                flag.setValue(tab);
                return unit;
            }
            case 28: {
                H.W0_2 localComposer = MainScreen.appLocal;
                flag.setValue(Boolean.TRUE);
                return unit;
            }
            // Taken by every kind outside 0 to 28, negatives included.
            default: {
                H.W0_2 localComposer = MainScreen.appLocal;
                flag.setValue(null);
                return unit;
            }
        }
    }
}
