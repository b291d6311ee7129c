package app.ui;

import H.c0_2;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final g3.a_2 onError;
    public final c0_2 playingState;
    
    public VideoErrorListener(g3.a_2 onError, c0_2 playingState) {
        this.onError = onError;
        this.playingState = playingState;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
           playingState.setValue(Boolean.FALSE);
           onError.invoke();
           // True marks the error handled, so MediaPlayer does not also call the completion
           // listener.
           return true;
    }
}
