package app.screens;

import androidx.compose.runtime.MutableState;
import com.meltalia.telmetia.data.TrackDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

// Opens the track's roadmap if it has one, otherwise starts the track when allowed.
public final class TrackSelectAction implements Function0 {

    public final TrackDto track;
    public final Function1 onSelected;
    public final boolean canProceed;
    public final Function0 fallback;
    public final CoroutineScope scope;
    public final MutableState progressState;
    public final MutableState resultState;

    public TrackSelectAction(TrackDto track, Function1 onSelected, boolean canProceed, Function0 fallback, CoroutineScope scope, MutableState progressState, MutableState resultState) {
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
        String str = track.getRoadmapId();
        if (str != null) {
            onSelected.invoke(str);
        } else if (!canProceed) {
            fallback.invoke();
        } else {
            // The slug is set before the launch, so the started track shows as in progress first.
            progressState.setValue(track.getSlug());
            // startTrack receives both states and launches in scope, so it can report the result and
            // update progress when it finishes.
            StartTrackActionKt.startTrack(scope, track, onSelected, resultState, progressState);
        }
        return Unit.INSTANCE;
    }
}
