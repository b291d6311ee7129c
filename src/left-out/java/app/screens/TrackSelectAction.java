package app.screens;

import com.meltalia.telmetia.data.TrackDto;

// Opens the track's roadmap if it has one, otherwise starts the track when allowed.
public final class TrackSelectAction implements g3.a_2 {

    public final TrackDto track;
    public final g3.c_2 onSelected;
    public final boolean canProceed;
    public final g3.a_2 fallback;
    public final w3.d_2 scope;
    public final H.c0_2 progressState;
    public final H.c0_2 resultState;

    public TrackSelectAction(TrackDto track, g3.c_2 onSelected, boolean canProceed, g3.a_2 fallback, w3.d_2 scope, H.c0_2 progressState, H.c0_2 resultState) {
        this.track = track;
        this.onSelected = onSelected;
        this.canProceed = canProceed;
        this.fallback = fallback;
        this.scope = scope;
        this.progressState = progressState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        // A track with a roadmap always opens it, whatever canProceed is.
        String str = track.roadmapId;
        if (str != null) {
            onSelected.invoke(str);
        } else if (!canProceed) {
            fallback.invoke();
        } else {
            // The slug is set before the launch, so the started track shows as in progress first.
            progressState.setValue(track.slug);
            // The task receives both states, so it can report the result and update progress when
            // it finishes.
            r3.w_2.q(scope, null, 0, new StartTrackAction(track, onSelected, resultState, progressState, null), 3);
        }
        return R2.z_2.a;
    }
}
