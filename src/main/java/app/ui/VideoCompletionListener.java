/*
 * Sets playingState to false before running onComplete when playback ends. This way the callback
 * sees the state as already stopped, so code reading it does not see playback as running.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.media.MediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Function0<Unit> onComplete;
    public final MutableState<Boolean> playingState;
    
    public VideoCompletionListener(Function0<Unit> onComplete, MutableState<Boolean> playingState) {
        this.onComplete = onComplete;
        this.playingState = playingState;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        playingState.setValue(Boolean.FALSE);
        onComplete.invoke();
    }

}
