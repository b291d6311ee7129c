/*
 * Re-runs one of seven functions that take a Composer, using arguments fixed at construction, and
 * picks the target by kind. Kind 0 calls ChatPanel, 1 JobSearchBar, 2 JobListItem, 3 actionButton,
 * 4 PortfolioScreen and 5 MainContent; any other value calls exportDialog. invoke casts payload,
 * onClick and onLongClick back to the types the chosen target needs. The stored objects must
 * therefore suit the kind, or a ClassCastException is thrown when invoke runs rather than at
 * construction.
 */
package app.screens;

import app.ui2.CareerScreens;
import app.telmetia.ui.JobSearchViewModel;
import app.telmetia.ui.JobsUiState;
import app.telmetia.ui.PortfolioViewModel2;
import app.resume.CareerUi;
import app.resume.ui.ResumeComposeUtils;
import com.meltalia.telmetia.data.JobDto;
import g3.Function0;
import g3.Function2;
import H.Composer;
import R2.Unit;

public final class ActionLambda implements Function2 {
    /**
     * The JobDto constructor fixes this at 2 and the PortfolioViewModel2 constructor at 4. The
     * g3.c_2 constructor fixes it at 6, which reaches the default branch. The two constructors
     * taking Objects accept any int.
     */
    public final int kind;
    public final Object payload;
    public final boolean enabled;
    /**
     * Holds a Function0 for every kind except 5, where it holds a MainUiState.
     */
    public final Object onClick;
    /**
     * Holds a Function0 for kinds 0, 2, 4 and the default branch, a JobSearchViewModel for kind 1,
     * a T.o_2 for kind 3 and an R2.j_2 for kind 5.
     */
    public final Object onLongClick;
    /**
     * Kept unchanged; each branch ORs in 1 before passing it to updateChangedFlags, so 6 is sent
     * as 7 and 7 stays 7.
     */
    public final int changedFlags;

    public ActionLambda(JobDto payload, boolean enabled, Function0 onClick, Function0 onLongClick, int changedFlags) {
        this.kind = 2;
        this.payload = payload;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Takes payload, onLongClick, enabled, onClick in that order, unlike the last constructor's
     * enabled, payload, onClick, onLongClick. Callers must follow the order of the constructor
     * they use.
     */
    public ActionLambda(Object payload, Object onLongClick, boolean enabled, Function0 onClick, int changedFlags, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.onLongClick = onLongClick;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    public ActionLambda(boolean enabled, Function0 onClick, Function0 onLongClick, PortfolioViewModel2 payload, int changedFlags) {
        this.kind = 4;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.payload = payload;
        this.changedFlags = changedFlags;
    }

    public ActionLambda(boolean enabled, Function0 onClick, g3.c_2 payload, Function0 onLongClick, int changedFlags) {
        this.kind = 6;
        this.enabled = enabled;
        this.onClick = onClick;
        this.payload = payload;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
    }

    public ActionLambda(boolean enabled, Object payload, Object onClick, Object onLongClick, int changedFlags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.payload = payload;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
    }

    /**
     * The second argument is only cast to Integer; a null or non-Integer value throws before any
     * target runs, and its number is never used.
     */
    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int updatedFlags = H.d_2.updateChangedFlags(changedFlags | 1);
                ChatScreenKt.ChatPanel(enabled, (String) payload, (Function0) onClick, (Function0) onLongClick, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int updatedFlags = H.d_2.updateChangedFlags(changedFlags | 1);
                // The view model comes from onLongClick and the callback from onClick.
                CareerScreens.JobSearchBar((JobsUiState) payload, (JobSearchViewModel) onLongClick, enabled, (Function0) onClick, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int updatedFlags = H.d_2.updateChangedFlags(changedFlags | 1);
                CareerScreens.JobListItem((JobDto) payload, enabled, (Function0) onClick, (Function0) onLongClick, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int updatedFlags = H.d_2.updateChangedFlags(changedFlags | 1);
                String text = (String) payload;
                boolean enabled = this.enabled;
                Function0 onClick = (Function0) this.onClick;
                T.o_2 modifier = (T.o_2) onLongClick;
                PasswordComponentsKt.actionButton(text, modifier, enabled, onClick, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int updatedFlags = H.d_2.updateChangedFlags(changedFlags | 1);
                Function0 onLongClick = (Function0) this.onLongClick;
                PortfolioViewModel2 payload = (PortfolioViewModel2) this.payload;
                CareerUi.PortfolioScreen(enabled, (Function0) onClick, onLongClick, payload, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int updatedFlags = H.d_2.updateChangedFlags(changedFlags | 1);
                // The only branch where onClick is not a callback.
                MainUiState mainState = (MainUiState) onClick;
                R2.j_2 pair = (R2.j_2) onLongClick;
                MainScreen.MainContent(enabled, (g3.c_2) payload, mainState, pair, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Reached for kind 6 and for every value outside 0 to 5, negatives included.
            default: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int updatedFlags = H.d_2.updateChangedFlags(changedFlags | 1);
                ResumeComposeUtils.exportDialog(enabled, (Function0) onClick, (g3.c_2) payload, (Function0) onLongClick, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
