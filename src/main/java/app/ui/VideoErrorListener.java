/*
 * Marks playback as stopped and then runs onError, so playingState is false before the callback
 * runs.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final Function0<Unit> onError;
    public final MutableState<Boolean> playingState;
    
    public VideoErrorListener(Function0<Unit> onError, MutableState<Boolean> playingState) {
        this.onError = onError;
        this.playingState = playingState;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
           playingState.setValue(Boolean.FALSE);
           onError.invoke();
           // Returning true reports the error as handled, so MediaPlayer does not go on to call
           // its completion listener for this error.
           return true;
    }
}
