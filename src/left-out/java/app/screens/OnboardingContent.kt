/*
 * Shows one onboarding step using two shared state slots whose contents depend on kind. On the
 * welcome page both hold Booleans: textState becomes true when the user taps anywhere, and
 * visibleState becomes true once the title has finished revealing. On the input step they hold the
 * role and the job description strings. The caller must seed both slots with values of the type
 * that kind expects, because each branch casts them directly and a null or wrongly typed value
 * throws.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppLogo

/**
 * Kind 0: the welcome page (title, then subtitle once the title is revealed).
 * Other kinds: the role and job description inputs.
 */
@Composable
internal fun OnboardingContent(
    textState: MutableState<Any?>,
    visibleState: MutableState<Any?>,
    kind: Int,
) {
    when (kind) {
        0 -> {
            // The tap handler covers the whole full-screen gradient and only ever writes true into
            // textState; nothing here resets it.
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(Brush.linearGradient(listOf(Color(0xFF06261B), Color(0xFF0B7A52))))
                    .tappable(true) { textState.value = true },
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AppLogo(72.dp)
                    // When the title finishes, onFinished flips visibleState to true. That both
                    // shows the subtitle below and changes the key of the LaunchedEffect further
                    // down.
                    WordRevealText(
                        text = "Welcome to Telmetia",
                        style = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, lineHeight = 38.sp),
                        wordDelayMillis = 260L,
                        fadeMillis = 350L,
                        color = Color.White,
                        onFinished = { visibleState.value = true },
                    )
                    if (visibleState.value as Boolean) {
                        WordRevealText(
                            text = "your companion for staying ahead of the crowd",
                            style = TextStyle(fontSize = 19.sp, lineHeight = 26.sp),
                            wordDelayMillis = 190L,
                            color = Color.White.copy(alpha = 0.9f),
                            onFinished = { },
                        )
                    }
                    // Keyed on visibleState's Boolean, the effect first starts with false. When
                    // the title finishes and the key becomes true, Compose cancels that run and
                    // starts awaitIntro again.
                    LaunchedEffect(visibleState.value as Boolean) {
                        awaitIntro(visibleState, textState)
                    }
                    Text(
                        "Tap to continue",
                        color = Color.White.copy(alpha = 0.55f),
                        fontSize = 12.sp,
                    )
                }
            }
        }

        else -> RoleAndJdInputs(
            role = textState.value as String,
            onRole = { textState.value = it },
            jd = visibleState.value as String,
            onJd = { visibleState.value = it },
        )
    }
}
