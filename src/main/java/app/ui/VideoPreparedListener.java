/*
 * Once the media is prepared, this turns looping off and starts the VideoView, so the clip plays a
 * single time.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;
    
    public VideoPreparedListener(VideoView videoView) {
       this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(false);
        videoView.start();
    }
}
