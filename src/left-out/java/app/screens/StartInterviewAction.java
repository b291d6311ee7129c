/*
 * Runs one interview start request. When startInterview is set, it calls the session launcher and
 * then sends the view model a StartInterviewBody built from the held state objects; otherwise it
 * calls onFallback.
 */
package app.screens;

import com.meltalia.telmetia.data.StartInterviewBody;

import app.api.SessionTokenProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.telmetia.ui.InterviewViewModel;

import java.util.Set;

public final class StartInterviewAction implements Function0 {
    /**
     * Fixed at construction, so each instance always takes the same branch.
     */
    public final boolean startInterview;
    public final i0.a_2 sessionLauncher;
    public final InterviewViewModel viewModel;
    public final Function0 onFallback;
    public final H.c0_2 jobTitleState;
    public final H.g0_2 levelState;
    public final H.c0_2 companyState;
    public final H.c0_2 roleState;
    public final H.c0_2 skillsState;
    public final H.g0_2 modeState;

    public StartInterviewAction(boolean startInterview, i0.a_2 sessionLauncher, InterviewViewModel viewModel, Function0 onFallback, H.c0_2 jobTitleState, H.g0_2 levelState, H.c0_2 companyState, H.c0_2 roleState, H.c0_2 skillsState, H.g0_2 modeState) {
        this.startInterview = startInterview;
        this.sessionLauncher = sessionLauncher;
        this.viewModel = viewModel;
        this.onFallback = onFallback;
        this.jobTitleState = jobTitleState;
        this.levelState = levelState;
        this.companyState = companyState;
        this.roleState = roleState;
        this.skillsState = skillsState;
        this.modeState = modeState;
    }

    @Override
    public final Object invoke() {
        // When true, sessionLauncher must be an i0.b_2, or the cast throws before anything is
        // sent.
        if (this.startInterview) {
            ((i0.b_2) this.sessionLauncher).a(0);
            // Level index 0, 1 or 2 gives fresher, mid or senior, and index 3 has no entry. Mode 1
            // gives voice and any other value gives text. Only the job title passes through
            // o3.n_2.p0 first.
            this.viewModel.startInterview(new StartInterviewBody(o3.n_2.p0((String) this.jobTitleState.getValue()).toString(), (String) S2.m_2.N(new String[]{"fresher", "mid", "senior"}).get(this.levelState.e()), (String) this.companyState.getValue(), (String) this.roleState.getValue(), S2.l_2.q0((Iterable) (Set) this.skillsState.getValue()), this.modeState.e() == 1 ? "voice" : "text", null, SessionTokenProvider.current()));
        } else {
            this.onFallback.invoke();
        }
        return Unit.INSTANCE;
    }
}
