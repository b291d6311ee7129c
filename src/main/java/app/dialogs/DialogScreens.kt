/*
 * IntroVideoDialog puts a platform VideoView in a full-screen dialog that neither back press nor
 * an outside tap can close. The only ways out are the video's completion and error listeners and
 * the Skip button, and each of them calls onDone. A shared playing flag is handed to both
 * listeners and is set false by Skip.
 */
package app.dialogs

import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.SkipButtonContent
import app.ui.VideoCompletionListener
import app.ui.VideoErrorListener
import app.ui.VideoPreparedListener
import com.meltalia.telmetia.R

/** App-wide dialogs. */
object DialogScreens {
    /**
     * First-run intro: the video full screen with a Skip button over it. The end of the video, a
     * playback error or Skip all call onDone.
     */
    @Composable
    fun IntroVideoDialog(onDone: () -> Unit) {
        // Remembered so the same flag outlives recompositions; Skip sets it false before calling
        // onDone.
        val playing = remember { mutableStateOf(true) }
        val uri = stringResource(R.string.intro_video_uri)
        // The empty dismiss handler and the disabled dismiss properties together leave the
        // listeners and Skip as the only exits.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false),
        ) {
            Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
                // The factory runs once when the view is created, so the listeners keep the uri
                // and onDone of that first composition.
                AndroidView(
                    factory = { ctx ->
                        val videoView = VideoView(ctx)
                        videoView.setMediaController(MediaController(ctx).apply { setAnchorView(videoView) })
                        videoView.setVideoURI(Uri.parse(uri))
                        videoView.setOnPreparedListener(VideoPreparedListener(videoView))
                        videoView.setOnCompletionListener(VideoCompletionListener(onDone, playing))
                        videoView.setOnErrorListener(VideoErrorListener(onDone, playing))
                        videoView
                    },
                    modifier = Modifier.fillMaxSize(),
                )
                // The button comes after the video in the Box, so it draws on top of it.
                Button(
                    onClick = { playing.value = false; onDone() },
                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                ) { with(SkipButtonContent) { invoke() } }
            }
        }
    }
}
