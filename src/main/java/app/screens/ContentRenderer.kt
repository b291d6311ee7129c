/*
 * Renders one of several small Compose fragments chosen by an integer kind, using a single untyped
 * payload that the chosen branch casts to the type it expects. ContentRenderer stores the pair
 * once, and render reads both on every composition, so kind and payload must be built to match. A
 * mismatched payload makes the cast throw ClassCastException during composition. Kinds 0 to 14
 * each select a type, and every other value falls through to the PortfolioDto branch. Some
 * branches only format text, while others wire buttons to view model or holder methods.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.telmetia.ui.CareerPathViewModel
import app.telmetia.ui.AuthViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.CareerBrief
import com.meltalia.telmetia.data.ExamCertDomain
import com.meltalia.telmetia.data.InterviewEval
import com.meltalia.telmetia.data.LabRefDto
import com.meltalia.telmetia.data.LessonSection
import com.meltalia.telmetia.data.NbCell
import com.meltalia.telmetia.data.NoteDetailDto
import com.meltalia.telmetia.data.NoteDto
import com.meltalia.telmetia.data.PfProject
import com.meltalia.telmetia.data.PortfolioDto
import com.meltalia.telmetia.data.ResumeRunSummary
import com.meltalia.telmetia.data.RoadmapDto

/**
 * Both fields are private and read-only, so a renderer always shows the same branch for its
 * lifetime, and a different card needs a new instance.
 */
class ContentRenderer(
    private val payload: Any,
    private val kind: Int,
) {
    /**
     * The when below is the only dispatch. It emits its children straight into the caller's
     * layout, so kinds that emit several Text calls rely on the caller's Column or Row to arrange
     * them.
     */
    @Composable
    fun render(scope: Any) {
        when (kind) {
            0 -> {
                // Kind 0 is the consent screen. The agree and sign-out buttons only forward to the
                // view model, and no local state records which one was pressed.
                val authViewModel = payload as AuthViewModel
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    SoftCard {
                        Text("Please review and accept the terms to continue.")
                    }
                    PrimaryButton(
                        text = "I agree",
                        onClick = { authViewModel.acceptConsent() },
                    )
                    TextButton(
                        onClick = { authViewModel.signOut() },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text("Sign out")
                    }
                }
            }
            1 -> {
                val run = payload as ResumeRunSummary
                // A blank role, including whitespace only, falls back to the generic wording.
                val role = if (run.role.isBlank()) "a job" else run.role
                // take(10) keeps at most the first ten characters and returns a shorter string
                // whole, so a short createdAt never throws here.
                val date = run.createdAt.take(10)
                Text("Tailored for $role \u00b7 $date", maxLines = 1)
            }
            2 -> {
                val viewModel = payload as CareerPathViewModel
                // Kind 2 shows only the Start over button, which calls reset on the career path
                // view model.
                OutlinedButton(
                    onClick = { viewModel.reset() },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("Start over")
                }
            }
            3 -> {
                // Only the exact, case-sensitive value "shell" picks the terminal label, and every
                // other kind value gets the notebook wording.
                Text(
                    if ((payload as LabRefDto).kind == "shell") "Practice terminal for this topic"
                    else "Python notebook for this topic"
                )
            }
            4 -> {
                // The title and summary come out as two sibling Text calls with no wrapper, so
                // they stack only inside a column supplied by the caller.
                val brief = payload as CareerBrief
                Text(brief.title, style = MaterialTheme.typography.titleMedium)
                Text(
                    brief.summary,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            5 -> {
                val cert = payload as ExamCertDomain
                // A null score adds no suffix; 87 shows as 87%.
                val score = cert.score?.let { " \u00b7 last ${it.toInt()}%" } ?: ""
                Text("${cert.name}$score", maxLines = 1)
            }
            6 -> {
                val eval = payload as InterviewEval
                Row(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The ten-point score is multiplied by ten before it goes to ScoreRing, so a
                    // score of 7 is passed as 70, with 56 as the second argument.
                    ScoreRing(eval.score * 10, 56)
                    Column {
                        Text(eval.rating, color = AppColors.textColor, fontWeight = FontWeight.SemiBold)
                        Text(
                            "${eval.score}/10",
                            color = AppColors.textColor,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // Each feedback block is left out when empty or blank, so a bare evaluation shows
                // only the ring and rating.
                if (eval.dimensions.isNotEmpty()) {
                    // Dimensions are joined in the map's iteration order with two spaces around
                    // each dot. For example, clarity 8 and depth 6 give "clarity: 8  ·  depth: 6".
                    Text(
                        eval.dimensions.entries.joinToString("  \u00b7  ") { (k, v) -> "$k: $v" },
                        color = AppColors.textColor,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                if (eval.strengths.isNotEmpty()) {
                    Text(
                        "Worked well: ${eval.strengths.joinToString("; ")}",
                        color = AppColors.textColor,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                if (eval.weaknesses.isNotEmpty()) {
                    Text(
                        "To sharpen: ${eval.weaknesses.joinToString("; ")}",
                        color = AppColors.textColor,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // This check uses isBlank rather than isNotEmpty, so whitespace-only advice is
                // hidden too, unlike the list checks above.
                if (!eval.howToImprove.isBlank()) {
                    Text(
                        "Try this: ${eval.howToImprove}",
                        color = AppColors.textColor,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val content = payload as @Composable () -> Unit
                content()
            }
            8 -> {
                val cell = payload as NbCell
                // The cell source is shown as plain text with no line limit.
                Text(cell.source, style = MaterialTheme.typography.bodyMedium)
            }
            9 -> {
                val roadmap = payload as RoadmapDto
                Row(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Progress is passed to ScoreRing unscaled, unlike the interview score in kind
                    // 6.
                    ScoreRing(roadmap.progress, 60)
                    // weight(1f) makes the text column take the width left after the ring, so long
                    // titles wrap instead of pushing the ring off the row.
                    Column(Modifier.weight(1f)) {
                        Text(roadmap.title, style = MaterialTheme.typography.titleMedium)
                        Text(
                            roadmap.summary,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // "done" outranks the build status, and section numbering shows only once
                        // phase is "ready". For example, currentIndex 5 with 3 modules
                        // shows "Section 3 of 3".
                        val status = if (roadmap.status == "done") {
                            "Completed \u2713"
                        } else if (roadmap.phase != "ready") {
                            "Building\u2026"
                        } else {
                            // Clamp the 1-based section number to the section count (at least 1).
                            val section = (roadmap.currentIndex + 1)
                                .coerceAtMost(roadmap.modules.size.coerceAtLeast(1))
                            "Section $section of ${roadmap.modules.size}"
                        }
                        Text(
                            status,
                            color = AppColors.colorSecondaryValue(),
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
            10 -> {
                val section = payload as LessonSection
                Text(section.heading, style = MaterialTheme.typography.titleMedium)
                // The heading is emitted before the body, and the body goes through markdownText
                // rather than plain Text.
                markdownText(section.body)
            }
            11 -> {
                val counters = payload as DualCounterHolder
                // The reset button passes 0 to updateCounters on the shared holder. This branch
                // has no other counter action.
                TextButton(onClick = { counters.updateCounters(0) }) {
                    Text("Reset")
                }
            }
            12 -> {
                val note = payload as NoteDetailDto
                // Kind 12 shows only the track and publish line for a note's detail, and kind 13
                // repeats the same line for a list note before adding its title and excerpt.
                Text(
                    "${note.track} \u00b7 ${note.publishedAt.take(10)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            13 -> {
                val note = payload as NoteDto
                Text(
                    "${note.track} \u00b7 ${note.publishedAt.take(10)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(note.title, style = MaterialTheme.typography.titleMedium)
                // maxLines = 3 cuts a long excerpt to three lines, keeping list entries a similar
                // height.
                Text(
                    note.excerpt,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 3,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            14 -> {
                val project = payload as PfProject
                // A non-null diagramId means a diagram already exists, so the label offers a
                // redraw. With null, the label offers a first drawing.
                Text(if (project.diagramId != null) "Redraw diagram" else "Draw architecture diagram")
            }
            else -> {
                // Every kind outside 0 to 14, including negative values, lands here, so the
                // payload must be a PortfolioDto. The label names the action that flips the
                // current published flag.
                val portfolio = payload as PortfolioDto
                Text(if (portfolio.published) "Unpublish" else "Publish")
            }
        }
    }
}
