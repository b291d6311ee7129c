/*
 * Shows the rewards screen. Guests see a title, a short pitch and a sign-in button, while
 * signed-in users get a lazy column built by RewardsContent. A remembered RewardsLoader and that
 * content object share the same state holders, so what the loader writes is what the list reads.
 * rewardReasonLabels maps reason codes to display text.
 */
@file:JvmName("RewardsKt")

package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalia.telmetia.data.RewardsDto

/** Display text for each reason a reward entry can have. */
val rewardReasonLabels = mapOf(
    "topic" to "Finished a topic",
    "quiz" to "Passed a section quiz",
    "interview" to "Finished an interview",
    "streak7" to "7-day streak bonus",
    "referral_join" to "A friend started learning",
    "referral_welcome" to "Welcome bonus",
    "redeem" to "Swapped for an extra try"
)

@Composable
fun RewardsScreen(signedIn: Boolean, onNeedSignIn: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val tracks = remember { mutableStateOf<RewardsDto?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val loaded = remember { mutableStateOf<Boolean?>(null) }
    val pending = remember { mutableStateOf("") }

    // Rebuilt only when signedIn or the composition scope changes, so recompositions reuse the
    // same loader.
    val load = remember(signedIn, scope) { RewardsLoader(tracks, loaded, error, signedIn) }
    // signedIn is the effect key and load is its body, so it runs on first composition and again
    // whenever signedIn changes. It runs for guests too, since it sits above the early return.
    LaunchedEffect(signedIn, load)

    if (!signedIn) {
        Column(
            Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Rewards", fontSize = 26.sp, fontWeight = FontWeight.Bold)
            Text(
                "Earn points for learning every day and finishing interviews, then swap them for extra tries.",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            PrimaryButton("Sign in to start", onClick = onNeedSignIn)
        }
        return
    }

    // Keyed on scope and context but not on signedIn. Guests return above, so this is only built
    // for signed-in users, and it uses the same state holders as the loader.
    val content = remember(scope, ctx) { RewardsContent(tracks, loaded, scope, error, ctx, pending) }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp, 8.dp, 20.dp, 130.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        content = content
    )
}
