/*
 * Maps each enum constant to a fixed piece of composable UI, which a caller emits by invoking the
 * constant like a function inside a card, list item or button slot. Most constants emit one Text
 * label. The rest delegate to shared composables (SoftCard, SectionTitle, LoadingMessage,
 * EmptyState, PlaceholderBlock) or to the private step list and checkpoint helper at the end. No
 * branch reads the scope argument, and nothing is stored between calls, so each recomposition
 * rebuilds the block from constants.
 */
package app.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors

/**
 * Small composable blocks (card contents, list items and button labels) used by the
 * onboarding, interview, jobs, practice and roadmap screens.
 */
enum class RoadmapBlocks {
    ONBOARDING_STEPS,
    SPACER_ITEM,
    SCORE_BUTTON,
    EDIT_BUTTON,
    BUILD_BUTTON,
    SPEAK_BUTTON,
    BACK_BUTTON,
    START_FRESH_BUTTON,
    EARLIER_INTERVIEWS_HEADER,
    LISTEN_BUTTON,
    EVALUATING_LOADER,
    NO_OPENINGS_EMPTY,
    LEARN_MORE_BUTTON,
    RESTART_KERNEL_BUTTON,
    RUN_BUTTON,
    PREVIOUS_BUTTON,
    RESET_MACHINE_BUTTON,
    SPACER_200_ITEM,
    CHECK_BUTTON,
    HINT_BUTTON,
    SHOW_SOLUTION_BUTTON,
    RESET_BUTTON,
    ROADMAP_HEADER,
    LOADING_ITEM,
    PREPARING_MODULE_CARD,
    PROGRESS_ITEM,
    PRACTICE_LABEL,
    ASK_MENTOR_BUTTON,
    CHECKPOINT_ITEM,
    CONTINUE_BUTTON;

    // scope is the receiver of the slot this block fills (card column, lazy item or button row).
    @Composable
    operator fun invoke(scope: Any?) {
        // Several branches emit more than one child, such as ROADMAP_HEADER's two Texts or
        // ONBOARDING_STEPS's rows. Their stacking therefore depends on the layout that invokes the
        // constant, which is why callers place them inside a column-like slot.
        when (this) {
            ONBOARDING_STEPS -> {
                // Each Pair is destructured into title and body. The zero-based index drives both
                // the number in the circle and whether a connector is drawn.
                onboardingSteps.forEachIndexed { index, (title, body) ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The left column holds the numbered circle and, for index 0 and 1 only, a
                        // connector below it. With the current three steps, the last step has no
                        // connector. The check is a fixed 2, not the list size, so adding a fourth
                        // step would leave steps 3 and 4 unjoined.
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Box(
                                Modifier.size(30.dp).clip(CircleShape).background(AppColors.accent),
                                contentAlignment = Alignment.Center,
                            ) {
                                // The displayed number is one-based, so the first pair (index 0)
                                // shows "1" and the third shows "3".
                                Text((index + 1).toString(), color = Color.White, fontWeight = FontWeight.SemiBold)
                            }
                            // Connector between consecutive step numbers.
                            if (index < 2) Canvas(Modifier.width(4.dp).height(34.dp)) { drawRect(AppColors.accent) }
                        }
                        // The bottom padding adds a little space under each step's text, separate
                        // from the 14.dp horizontal gap between the two columns.
                        Column(Modifier.padding(bottom = 6.dp)) {
                            Text(title, fontWeight = FontWeight.SemiBold)
                            Text(
                                body,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }
            // This branch emits a SoftCard whose content is OnboardingCards.stepsCard, not an
            // empty spacer.
            SPACER_ITEM -> SoftCard(content = OnboardingCards.stepsCard)
            SCORE_BUTTON -> {
                Text("Score & tailor")
            }
            EDIT_BUTTON -> {
                Text("Edit / template")
            }
            BUILD_BUTTON -> Text("Build on it")
            SPEAK_BUTTON -> {
                Text("Speak")
            }
            BACK_BUTTON -> Text("Back to interviews")
            START_FRESH_BUTTON -> {
                Text("Start fresh")
            }
            EARLIER_INTERVIEWS_HEADER -> SectionTitle("Earlier interviews")
            LISTEN_BUTTON -> {
                Text("Listen to the question")
            }
            EVALUATING_LOADER -> {
                // The four status lines are handed to LoadingMessage in this order, together with
                // 1_600L. The caller only shows this block while an answer is being evaluated.
                LoadingMessage(
                    "Evaluating your answer",
                    listOf(
                        "Reading your answer",
                        "Comparing it with what the role needs",
                        "Checking depth and examples",
                        "Preparing your feedback",
                    ),
                    1_600L,
                )
            }
            NO_OPENINGS_EMPTY -> {
                EmptyState("No openings match", "Try removing a filter or broadening your search.")
            }
            LEARN_MORE_BUTTON -> {
                Text("Learn more")
            }
            RESTART_KERNEL_BUTTON -> {
                Text("Restart the Python kernel")
            }
            RUN_BUTTON -> {
                Text("Run")
            }
            PREVIOUS_BUTTON -> {
                Text("↑ previous")
            }
            RESET_MACHINE_BUTTON -> {
                Text("Reset the machine")
            }
            // The placeholder always fills the available width and takes a fixed 200.dp height.
            SPACER_200_ITEM -> PlaceholderBlock(Modifier.fillMaxWidth().height(200.dp))
            CHECK_BUTTON -> {
                Text("Check")
            }
            HINT_BUTTON -> {
                Text("Hint")
            }
            SHOW_SOLUTION_BUTTON -> {
                Text("Show solution")
            }
            RESET_BUTTON -> {
                Text("Reset")
            }
            ROADMAP_HEADER -> {
                Text(
                    "Career roadmap",
                    color = headerContentColor(),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The subtitle colour is derived from the same headerContentColor() as the title,
                // at 88% alpha. Whatever colour the header uses, the subtitle follows it slightly
                // faded.
                val body = headerContentColor().copy(alpha = 0.88f)
                Text(
                    "A path built around your goal, one module at a time, with a mentor to question.",
                    modifier = Modifier.padding(bottom = 6.dp),
                    color = body,
                )
            }
            LOADING_ITEM -> {
                // The card background comes from AppColors.highlightColor() rather than SoftCard's
                // default, and its content is RoadmapCards.highlightCard.
                SoftCard(color = AppColors.highlightColor(), content = RoadmapCards.highlightCard)
            }
            PREPARING_MODULE_CARD -> {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // No progress value is passed, so the Material3 indicator spins indefinitely
                    // instead of showing a fraction.
                    CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 3.dp)
                    Column {
                        Text("Preparing this module…", style = MaterialTheme.typography.titleMedium)
                        Text(
                            "Writing it using everything you've already learned. Usually under 15 seconds.",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            PROGRESS_ITEM -> {
                // This uses SoftCard's default colour, unlike LOADING_ITEM, with
                // RoadmapCards.moduleCard as its content.
                SoftCard(content = RoadmapCards.moduleCard)
            }
            PRACTICE_LABEL -> {
                Text("Practice", style = MaterialTheme.typography.titleLarge)
            }
            ASK_MENTOR_BUTTON -> {
                Text("Ask the mentor")
            }
            CHECKPOINT_ITEM -> {
                // The helper emits a heading and a rule line directly into the caller's layout,
                // without wrapping them in its own container.
                renderCheckpoint()
            }
            CONTINUE_BUTTON -> {
                Text("Continue to the next module →")
            }
        }
    }
}

/**
 * The pairs are title to body, and their order is the numbering shown on screen. The list has
 * three entries, which matches the index < 2 connector check above.
 */
private val onboardingSteps = listOf(
    "Tell us about you" to "Upload your resume, paste your LinkedIn address or write a few lines. We read it for you.",
    "See your path" to "A roadmap with lessons, diagrams and a checkpoint for each section, sized to the hours you have.",
    "Practise and apply" to "Score your resume against a real job post, rehearse the interview, and build your portfolio page.",
)

/**
 * The 60% figure here is display text only. This helper performs no scoring or unlocking. It reads
 * MaterialTheme.typography once and reuses it for both lines.
 */
@Composable
private fun renderCheckpoint() {
    val typography = MaterialTheme.typography
    Text("Checkpoint", style = typography.titleLarge)
    Text(
        "Pass with 60% or more to unlock the next module.",
        style = typography.bodySmall,
    )
}
