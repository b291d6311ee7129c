package app.ui;

import H.c0_2;

import android.media.MediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final g3.a_2 onComplete;
    public final c0_2 playingState;
    
    public VideoCompletionListener(g3.a_2 onComplete, c0_2 playingState) {
        this.onComplete = onComplete;
        this.playingState = playingState;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Playing is cleared before onComplete runs, so the callback already sees playback
        // stopped.
        playingState.setValue(Boolean.FALSE);
        onComplete.invoke();
    }

}
