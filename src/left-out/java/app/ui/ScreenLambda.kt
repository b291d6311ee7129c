/*
 * Draws one of several small composable pieces, chosen by an integer kind, with the constructor's
 * payload supplying the data. The class is itself a composable function value, so an instance can
 * be passed wherever composable content is expected and invoked later. Each branch casts payload
 * to the type it needs, so kind and payload must be paired correctly when the instance is built; a
 * mismatched pair throws a ClassCastException during composition. Kinds outside zero to eight fall
 * through to resume text.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PersonOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.telmetia.ui.AccountState
import app.screens.ResumeText
import app.screens.ScreenContent
import career.reply.ChatAction
import career.reply.OpenCareer
import career.reply.OpenCert
import career.reply.OpenRoadmap
import career.reply.OpenTrack
import career.reply.SearchJobs
import career.reply.ShowCareerPath
import career.reply.StartExam
import com.meltalia.telmetia.data.NoteBlockDto
import com.meltalia.telmetia.data.PortfolioDto
import com.meltalia.telmetia.data.PriorInfo
import com.meltalia.telmetia.data.ResumeImproveResponse
import com.meltalia.telmetia.data.RoadmapModuleDto

class ScreenLambda(
    private val kind: Int,
    private val payload: Any?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier
        when (kind) {
            // Wraps the supplied content so that text and icons inside it default to the theme's
            // onBackground colour.
            0 -> CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colorScheme.onBackground,
                content = payload as @Composable () -> Unit,
            )
            1 -> {
                val action = payload as ChatAction
                // Builds a one-line label for each action type. For a career slug, the first
                // letter is upper-cased and three fixed words are swapped for display names. A
                // roadmap label shows its goal after "Plan: ".
                val label = when (action) {
                    is OpenCareer -> "Open " + action.slug.replaceFirstChar { it.uppercase() }.replace("Rocketcv", "RocketCV").replace("Mpi", "mock interviews").replace("Careerpath", "career advisor")
                    is OpenTrack -> "Open the ${action.slug} track"
                    is OpenCert -> "About this certificate"
                    is StartExam -> if (action.drill) "Drill questions" else "Take a mock exam"
                    is ShowCareerPath -> "See this career path"
                    is OpenRoadmap -> "Plan: ${action.goal}"
                    is SearchJobs -> "Open jobs"
                }
                Text(label, maxLines = 1)
            }
            2 -> {
                // A non-null me shows a round avatar with an initial; otherwise a generic person
                // icon is shown.
                val me = (payload as AccountState).me
                if (me != null) {
                    Box(
                        modifier.size(30.dp).clip(CircleShape).background(AccentColor),
                        contentAlignment = Alignment.i,
                    ) {
                        // Uses the name if present and the email otherwise, trims it, and
                        // upper-cases the first character. A name of "  zeta" gives "Z", and a
                        // blank value gives "?".
                        val initial = (me.name ?: me.email).trim().firstOrNull()?.uppercase() ?: "?"
                        Text(initial, color = Color.c, fontSize = 14.sp, fontWeight = FontWeight.j)
                    }
                } else {
                    Icon(
                        Icons.Outlined.PersonOutline,
                        "Sign in or your profile",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // The payload is the click handler, and the button body is the shared buttonContent.
            3 -> TextButton(onClick = payload as () -> Unit, content = ScreenContent.buttonContent)
            // Reading the State's value here subscribes this composition to it, so the fixed label
            // recomposes whenever that state changes, even though the value is not used.
            4 -> {
                (payload as State<*>).value
                Text("Password")
            }
            5 -> {
                val prior = payload as PriorInfo
                // A last score of 7 gives the suffix " (last score 7/10)"; with no score the
                // suffix is empty.
                val lastScore = prior.lastScore?.let { " (last score $it/10)" } ?: ""
                Text("Same role, job post and resume$lastScore. Build on that evaluation, or start fresh with new questions?")
            }
            6 -> {
                val module = payload as RoadmapModuleDto
                val mark = when (module.status) {
                    "done" -> "✓ "
                    "locked" -> ""
                    else -> ""
                }
                // Only a "done" status adds a check mark. Positions are zero-based, so a done
                // module at position 0 titled "Basics" reads "✓ 1. Basics".
                Text(mark + "${module.position + 1}. ${module.title}")
            }
            // A null text shows as empty. Horizontal scrolling lets long lines run past the screen
            // width instead of wrapping.
            7 -> Text(
                (payload as NoteBlockDto).text ?: "",
                modifier = modifier.horizontalScroll(rememberScrollState()).padding(12.dp),
                fontSize = 13.sp,
                fontFamily = FontFamily.c,
            )
            // An empty slug shows an ellipsis in place of the path.
            8 -> Text("profiles.example/u/" + (payload as PortfolioDto).slug.ifEmpty { "…" })
            else -> ResumeText((payload as ResumeImproveResponse).result, null)
        }
    }
}
