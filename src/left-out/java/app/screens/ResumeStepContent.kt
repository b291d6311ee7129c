/*
 * Draws one of five card bodies for the career and resume flow, chosen by kind: 0 is the
 * path-generation button, 1 a set of selectable chips, 2 the roadmap goal form or its progress
 * view, 3 the resume upload prompt, and any other value the before-and-after score comparison. The
 * untyped state, extra and stateHolder fields are cast per kind into view models, UI state,
 * callbacks or score objects. Each caller must therefore pass the types its kind expects, or the
 * cast throws at runtime. Instances are invoked like composable lambdas with the Composer and
 * changed flags, and signedIn switches labels, click handlers and which options are offered.
 */
package app.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.telmetia.ui.BuildStage
import app.telmetia.ui.CareerPathViewModel
import app.telmetia.ui.OnboardDraft
import app.telmetia.ui.PathUiState
import app.telmetia.ui.RoadmapUiState
import app.telmetia.ui.RoadmapViewModel
import app.ui.AppColors
import app.text.InputMetrics
import com.meltalia.telmetia.data.IntakeResponse
import com.meltalia.telmetia.data.ResumeScores

/**
 * Content of the career and resume cards; [kind] selects which card body is drawn.
 */
class ResumeStepContent(
    val kind: Int,
    val state: Any?,
    val extra: Any?,
    val stateHolder: Any?,
    val signedIn: Boolean,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Takes the same five values in a different order and forwards them unchanged to the primary
     * constructor, so both argument orders build identical instances.
     */
    constructor(
        signedIn: Boolean,
        state: Any?,
        extra: Any?,
        stateHolder: MutableState<*>?,
        kind: Int,
    ) : this(kind, state, extra, stateHolder, signedIn)

    /**
     * p2 must be the current Composer and p3 a Number holding the changed flags; every branch
     * starts with the same skip check before casting any field.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The body is skipped only when bit 0 of the flags is clear, bit 4 is set and the
                // composer reports it may skip; otherwise the whole card is emitted again.
                if (changed and 0b10001 == 0b10000 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 0 expects stateHolder to be the path UI state, state the
                    // CareerPathViewModel and extra a no-argument sign-in callback.
                    val ui = stateHolder as MutableState<PathUiState>
                    val viewModel = state as CareerPathViewModel
                    val onSignIn = extra as () -> Unit
                    Components.PrimaryButton(
                        text = when {
                            // Busy wins over sign-in status, so a busy signed-out user also sees
                            // the busy label.
                            ui.value.busy -> "Thinking…"
                            signedIn -> "Find my path"
                            else -> "Sign in to start"
                        },
                        enabled = !ui.value.busy &&
                            InputMetrics.contentLength(ui.value.answers) >= 4,
                        onClick = { if (signedIn) viewModel.generate() else onSignIn() },
                    )
                    // Nothing is drawn when error is null; a message appears 8 dp below the button
                    // in the theme's error color.
                    ui.value.error?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(top = 8.dp),
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                }
            }
            1 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b10001 == 0b10000 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 1 expects stateHolder to be the pick callback, state the list of
                    // options and extra the selected option or null.
                    val onPick = stateHolder as (String) -> Unit
                    (state as List<String>).forEach { option ->
                        val on = option == (extra as String?)
                        // The background animates between the accent and a 55 percent alpha
                        // surface color, so switching the selection fades rather than jumps.
                        val chipColor = animateColorAsState(
                            targetValue = if (on) AppColors.accent else AppColors.surfaceColor().copy(alpha = 0.55f),
                            label = "chip",
                        )
                        // Clip, background and border all use the same 8 dp rounded corners so the
                        // fill and outline line up.
                        val chipModifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(chipColor.value, RectangleShape)
                            .border(1.dp, if (on) AppColors.accent else AppColors.outlineColor(), RoundedCornerShape(8.dp))
                        // Components.tappable receives signedIn together with the callback, and
                        // the 14 by 9 dp padding is applied after it.
                        Box(
                            modifier = Components.tappable(chipModifier, signedIn) { onPick(option) }
                                .padding(horizontal = 14.dp, vertical = 9.dp),
                            contentAlignment = Alignment.e,
                        ) {
                            Text(
                                text = option,
                                color = if (on) Color.c else MaterialTheme.colorScheme.onSurface,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.i_3,
                            )
                        }
                    }
                }
            }
            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b10001 == 0b10000 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 2 expects state to be the RoadmapUiState, extra the RoadmapViewModel
                    // and stateHolder a callback taking the goal text for signed-out users.
                    val ui = state as RoadmapUiState
                    val lvm = extra as RoadmapViewModel
                    val phase = ui.phase
                    val intake: IntakeResponse? = ui.intake

                    // Intake already answered or the roadmap is being generated: show progress
                    // instead of the goal form.
                    val pathBuilt = phase != BuildStage.Goal &&
                        intake != null && intake.valid
                    // Example: phase Building with no intake still counts as generating and shows
                    // the progress view; phase Goal with a valid intake shows the form, because
                    // pathBuilt requires a phase other than Goal.
                    val generating = phase == BuildStage.Building || phase == BuildStage.Checking

                    if (pathBuilt || generating) {
                        Text(text = "Your roadmap is in progress", style = MaterialTheme.typography.titleMedium)
                        // Falls back from a blank goal to the intake's normalized goal, and to
                        // "your goal" when the intake is null or that safe call yields null.
                        val shownGoal = ui.goal.ifBlank { intake?.normalizedGoal ?: "your goal" }
                        Text(
                            text = "“$shownGoal”",
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // Continue here goes straight to continueToRoadmap regardless of signedIn.
                        Components.PrimaryButton(
                            text = "Continue",
                            onClick = { lvm.continueToRoadmap() },
                        )
                    } else {
                        Text(text = "What do you want to become?", style = MaterialTheme.typography.titleMedium)
                        // The bound reference lvm::setGoal is handed to the next call together
                        // with ui.goal and the composer.
                        val onGoalChange: (String) -> Unit = lvm::setGoal
                        E.I1_2.a(
                            ui.goal, onGoalChange, Modifier.fillMaxWidth(), false, false, null,
                            ResumeStepLambdas.goalLabel, null, null, null, null, null, null, false, null, null,
                            null, true, 0, 0, null, null, null, composer, 1573248, 12582912, 0, 8257464,
                        )
                        val onGuestGoal = stateHolder as (String) -> Unit
                        // Signed-in picks write the role into the view model via setGoal;
                        // signed-out picks go only to the stateHolder callback and leave the view
                        // model untouched.
                        Components.optionChips(
                            options = GoalSuggestions.options,
                            onSelect = { role -> if (signedIn) lvm.setGoal(role) else onGuestGoal(role) },
                        )
                        // Enabled once InputMetrics.contentLength of the goal reaches 3; signed-in
                        // clicks call continueFromGoal, signed-out clicks pass the goal to the
                        // same callback the chips use.
                        Components.PrimaryButton(
                            text = if (signedIn) "Continue" else "Sketch my path",
                            enabled = InputMetrics.contentLength(ui.goal) >= 3,
                            onClick = { if (signedIn) lvm.continueFromGoal(ui.goal) else onGuestGoal(ui.goal) },
                        )
                        // The error from the roadmap state is shown under the form only, never in
                        // the progress view.
                        ui.error?.let {
                            Text(
                                text = it,
                                color = MaterialTheme.colorScheme.error,
                            )
                        }
                    }
                }
            }
            3 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b10001 == 0b10000 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 3 needs no view model; signedIn alone decides whether pictures are
                    // mentioned and accepted.
                    Text(
                        text = "Upload your resume",
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        text = if (signedIn) {
                            "PDF, Word or text, or a photo or screenshot of it. Up to 4 MB."
                        } else {
                            "PDF, Word or text. Sign in to also upload a picture of your resume. Up to 4 MB."
                        },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // state must be the OnboardDraft and extra a launcher taking an array of MIME
                    // types and returning a nullable Uri.
                    val d = state as OnboardDraft
                    val launcher = extra as ManagedActivityResultLauncher<Array<String>, Uri?>
                    // The button label becomes the second element of the draft's file pair once
                    // one is set, otherwise "Choose a file".
                    Components.PrimaryButton(
                        text = d.file?.second ?: "Choose a file",
                        onClick = {
                            launcher.launch(
                                if (signedIn) {
                                    arrayOf(
                                        "application/pdf",
                                        "application/msword",
                                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                        "text/plain",
                                        "image/*",
                                    )
                                } else {
                                    // Signed-out users get the same four document types without
                                    // images, matching the hint text above.
                                    arrayOf(
                                        "application/pdf",
                                        "application/msword",
                                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                        "text/plain",
                                    )
                                }
                            )
                        },
                    )
                    (stateHolder as MutableState<String?>).value?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            else -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b10001 == 0b10000 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Any kind other than 0 to 3 lands here: state is the original scores, extra
                    // the tailored scores and stateHolder the job title when signed in.
                    val after = extra as ResumeScores
                    val before = state as ResumeScores
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.f,
                        verticalAlignment = Alignment.o,
                    ) {
                        Column(
                            modifier = q.e0_2.a(),
                            verticalArrangement = Arrangement.c,
                            horizontalAlignment = Alignment.p,
                        ) {
                            Text(
                                text = "Tailored result",
                                color = AppColors.accentColor(),
                                style = MaterialTheme.typography.titleMedium,
                            )
                            Text(
                                text = if (signedIn) {
                                    // A blank job title reads "For this job"; signed-out users
                                    // never touch stateHolder here and see "General improvements".
                                    val jobTitle = (stateHolder as MutableState<String>).value
                                    "For ${if (jobTitle.isBlank()) "this job" else jobTitle}"
                                } else {
                                    "General improvements"
                                },
                                color = AppColors.accentColor(),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // Example: 62 before and 78 after gives "+16 points"; a drop from 70 to 65
                        // gives "-5 points", the minus coming from the number itself; equal scores
                        // show "+0 points".
                        val delta = (after.overall - before.overall).toInt()
                        Text(
                            text = "${if (delta >= 0) "+" else ""}$delta points",
                            color = AppColors.accentColor(),
                            fontWeight = FontWeight.k,
                        )
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.e,
                        verticalAlignment = Alignment.o,
                    ) {
                        // Both rings show the overall score converted to Int at 84 dp, before on
                        // the left and tailored on the right of the arrow.
                        Components.ScoreRing(before.overall.toInt(), 84.dp, "Before", textColor = Color.c)
                        Text(
                            text = "→",
                            color = AppColors.colorSecondaryValue(),
                            fontSize = 26.sp,
                            fontWeight = FontWeight.k,
                        )
                        Components.ScoreRing(after.overall.toInt(), 84.dp, "Tailored", textColor = Color.c)
                    }

                    // Each ScoreChangeCard is wrapped with the same key by
                    // composableLambdaInstance and invoked at once with the current composer and
                    // changed flags of 0.
                    composableLambdaInstance(
                        871344214,
                        true,
                        ScoreChangeCard("ATS readability", before.atsReadability, false, after.atsReadability),
                    ).invoke(composer, 0)
                    // Job match and keyword match rows appear only for signed-in users; guests see
                    // just the ATS readability row.
                    if (signedIn) {
                        composableLambdaInstance(
                            871344214,
                            true,
                            ScoreChangeCard("Job match", before.jd, false, after.jd),
                        ).invoke(composer, 0)
                    }
                    if (signedIn) {
                        composableLambdaInstance(
                            871344214,
                            true,
                            ScoreChangeCard("Keyword match", before.keywordMatchPct, true, after.keywordMatchPct),
                        ).invoke(composer, 0)
                    }

                    // Keywords the tailored resume covers that the original did not
                    val fixed = after.matchedKeywords.filter {
                        // Keeps the order of the tailored list and any repeats in it; keywords
                        // already present in the original are dropped.
                        it !in before.matchedKeywords
                    }
                    if (fixed.isNotEmpty()) {
                        Text(
                            text = "Keywords now covered",
                            color = AppColors.accentColor(),
                            style = MaterialTheme.typography.labelMedium,
                        )
                        // At most the first 14 newly covered keywords are shown; the header and
                        // tags are omitted when none are new.
                        Components.wordTags(
                            words = fixed.take(14),
                            tone = true,
                        )
                    }
                    if (after.missingKeywords.isNotEmpty()) {
                        Text(
                            text = "Still missing (add only if true for you)",
                            color = AppColors.accentColor(),
                            style = MaterialTheme.typography.labelMedium,
                        )
                        // Up to 10 missing keywords are listed, with tone false to set them apart
                        // from the covered ones drawn with tone true.
                        Components.wordTags(
                            words = after.missingKeywords.take(10),
                            tone = false,
                        )
                    }
                }
            }
        }
    }
}
