/*
 * Draws one of many screen fragments, chosen by an integer selector, from three untyped captured
 * values. The values cover sign-in, profile, sharing, career-path questions, checkpoint results,
 * resume previews, headers, roadmap progress, goal entry, market roles, job filters, chips,
 * notebook labs, coach input, notes tracks, onboarding, portfolio actions and a challenge list. On
 * invoke, the chosen branch casts first, second and third to the types it needs and composes its
 * widgets. Callers must pair each kind with values in the exact order that branch reads them, or
 * composition fails with a cast error. Click handlers are built inside remember, keyed on the
 * values they capture, so they keep their identity across recompositions until one of those values
 * changes.
 */
package app.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.EmailSignInForm
import app.auth.PasswordResetForm
import app.telmetia.ui.AccountState
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.CareerPathViewModel
import app.telmetia.ui.CheckpointViewModel
import app.telmetia.ui.CoachUiState
import app.telmetia.ui.CoachViewModel
import app.telmetia.ui.GapViewModel
import app.telmetia.ui.JobSearchViewModel
import app.telmetia.ui.JobsUiState
import app.telmetia.ui.LearnStep
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.NotesUiState
import app.telmetia.ui.NotesViewModel
import app.telmetia.ui.OnboardDraft
import app.telmetia.ui.OnboardingViewModel
import app.telmetia.ui.PathUiState
import app.telmetia.ui.PortfolioUi
import app.telmetia.ui.PortfolioViewModel
import app.ui.AppColors
import app.ui.AppIcons
import com.meltalia.telmetia.data.CareerPathView
import com.meltalia.telmetia.data.CheckpointResponse
import com.meltalia.telmetia.data.GapSnapshotDto
import com.meltalia.telmetia.data.JobFiltersDto
import com.meltalia.telmetia.data.MarketResponse
import com.meltalia.telmetia.data.MarketRoleDto
import com.meltalia.telmetia.data.MeDto
import com.meltalia.telmetia.data.NbDef
import com.meltalia.telmetia.data.NoteDetailDto
import com.meltalia.telmetia.data.NotesResponse
import com.meltalia.telmetia.data.OnboardingResult
import com.meltalia.telmetia.data.PathQuestion
import com.meltalia.telmetia.data.PortfolioDto
import com.meltalia.telmetia.data.RoadmapDto

/** Content bodies of several screens; [kind] picks which one is drawn with the captured values. */
class CareerContentLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) {
    /**
     * Puts the share values in the slots branch 2 reads: first is the text, second the clipboard,
     * third the context, and kind is fixed at 2.
     */
    constructor(context: Context, text: String, clipboard: ClipboardManager) : this(text, clipboard, context, 2)

    /**
     * Each branch casts the captured values to the types it expects, and a value of another type
     * throws ClassCastException when that branch composes. Generic casts such as
     * State<PathUiState> or List<Bitmap> are unchecked, so a wrong type argument only fails later,
     * when an element or value is read.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        // Kinds 0 through 21 have their own branches, and any other value, negative ones included,
        // falls through to the challenge list in the else branch.
        when (kind) {
            0 -> {
                // Kind 0 is the sign-in card, with first as the AccountState, second as the
                // AuthViewModel and third as the Context passed to the sign-in call.
                val state = first as AccountState
                val viewModel = second as AuthViewModel
                val context = third as Context
                Column(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    SoftCard(content = SignInSlots.intro)
                    // While a sign-in is in progress, the button label changes and the button is
                    // disabled, so a second tap cannot start another sign-in.
                    val busy = state.busy
                    GoogleSignInButton(
                        if (busy) "Signing in…" else "Continue with Google",
                        null,
                        !busy,
                        remember(viewModel, context) { { viewModel.signInWithGoogle(context) } },
                    )
                    // A pending password-reset link replaces the e-mail form.
                    if (TokenHolder.pending() == "reset") {
                        // The reset form gets the current token value and a callback that clears
                        // the holder. The callback's remember has no keys, so it is built once for
                        // the life of this composition. If no reset is pending and emailSignIn is
                        // false, neither form is shown.
                        PasswordResetForm(state, viewModel, TokenHolder.state.value, remember { { TokenHolder.clear() } })
                    } else if (state.emailSignIn) {
                        Text(
                            "or use your email",
                            Modifier.align(Alignment.CenterHorizontally),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        EmailSignInForm(state, viewModel)
                    }
                    Text(
                        "Browsing stays open without an account.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Kind 1 passes the profile, the view model and a callback to ProfileCard, with null
            // as its fourth argument.
            1 -> ProfileCard(first as MeDto, second as AuthViewModel, third as () -> Unit, null)
            2 -> {
                // Kind 2 shows three actions on the same text: open it as a link, copy it, or hand
                // it to the share sheet.
                val context = third as Context
                val text = first as String
                val clipboard = second as ClipboardManager
                Button(onClick = remember(context, text) { { openLink(context, text) } }, content = ShareSlots.open)
                // The copy action wraps the text in an AnnotatedString because the Compose
                // ClipboardManager.setText takes that type rather than a plain String.
                OutlinedButton(
                    onClick = remember(clipboard, text) { { clipboard.setText(AnnotatedString(text)) } },
                    content = ShareSlots.copy,
                )
                OutlinedButton(onClick = remember(context, text) { { shareText(context, text) } }, content = ShareSlots.share)
            }
            3 -> {
                // Kind 3 shows one path question, with first as the question, second as the
                // CareerPathViewModel and third as the PathUiState holder.
                val question = first as PathQuestion
                Text(question.text, fontWeight = FontWeight.Medium)
                val state = third as State<PathUiState>
                val viewModel = second as CareerPathViewModel
                // Answers are stored under the question's text. Two questions with identical text
                // would therefore read and write the same answer.
                val key = question.text
                if (question.multi) {
                    Text("Pick all that apply", style = MaterialTheme.typography.bodySmall)
                    // The stored list for a multi-choice question becomes a set for membership
                    // checks. A question with no entry yet gets an empty set, so no chip starts
                    // selected.
                    val selected = (state.value.multiAnswers[key] ?: emptyList()).toSet()
                    multiSelectChips(
                        question.options,
                        selected,
                        remember(viewModel, question) { { option: String -> viewModel.toggleOption(question, option) } },
                    )
                } else {
                    // For a single-choice question, a null answer means no chip is highlighted.
                    val selected = state.value.answers[key]
                    optionChips(
                        question.options,
                        selected,
                        onSelect = remember(viewModel, question) { { option: String -> viewModel.selectOption(question, option) } },
                    )
                }
            }
            4 -> {
                // Kind 4 is the submit area for the whole question set. The progress count looks
                // only at the single-choice answers map and skips null or blank values, so answers
                // held in multiAnswers are not counted. For example, with 5 questions of which 2
                // have non-blank single answers, it shows "2 of 5 answered" and Continue is
                // enabled.
                val view = first as CareerPathView
                val state = third as State<PathUiState>
                val answered = view.questions.count { question ->
                    val answer = state.value.answers[question.text]
                    answer != null && !answer.isBlank()
                }
                // The skip-confirmation flag lives only in this composition, so it resets to false
                // if this branch leaves the screen and comes back.
                val showSkip = remember { mutableStateOf(false) }
                val viewModel = second as CareerPathViewModel
                PrimaryButton(
                    if (state.value.busy) "Working on it…" else "Continue",
                    enabled = !state.value.busy && answered >= 1,
                    onClick = remember(viewModel) { { viewModel.submitAnswers() } },
                )
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "$answered of ${view.questions.size} answered",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The skip action is disabled while a request is busy, the same as Continue.
                    TextButton(
                        onClick = remember { { showSkip.value = true } },
                        enabled = !state.value.busy,
                        content = PathSlots.skip,
                    )
                }
                val error = state.value.error
                if (error != null) {
                    Text(error, color = MaterialTheme.colorScheme.error)
                }
                if (showSkip.value) {
                    // Tapping outside the dialog closes it. Both buttons receive the flag, so each
                    // can close the dialog, and the dismiss button also receives the view model to
                    // carry out the skip.
                    AlertDialog(
                        onDismissRequest = remember { { showSkip.value = false } },
                        confirmButton = { KeepAnsweringButton(showSkip) },
                        dismissButton = { SkipQuestionsButton(viewModel, showSkip) },
                        title = PathSlots.skipTitle,
                        text = PathSlots.skipText,
                    )
                }
            }
            5 -> {
                // Kind 5 is the failed-checkpoint notice, with first as the CheckpointResponse,
                // second as the view model and third as the step. The 80% figure is fixed text
                // here. Whether the attempt passed is decided by result.passed in kind 6, not by
                // comparing the score.
                val checkpoint = first as CheckpointResponse
                Text(
                    "${checkpoint.score}%: you need 80% to move on.",
                    color = AppColors.warning,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    "Look at the explanations above, then try again. The questions stay the same, so use them to see what to revisit.",
                    color = AppColors.warning,
                    style = MaterialTheme.typography.bodySmall,
                )
                val viewModel = second as CheckpointViewModel
                // Retry keeps the learner on the checkpoint, while the text button calls
                // backToLesson with the current step.
                PrimaryButton("Try again", onClick = remember(viewModel) { { viewModel.retry() } })
                val step = third as LearnStep
                TextButton(onClick = remember(viewModel, step) { { viewModel.backToLesson(step) } }, content = CheckpointSlots.back)
            }
            6 -> {
                // Kind 6 reads its values in a different order from kind 5: first is the
                // CheckpointViewModel, second the LearnStep and third the LearnUiState holder.
                val state = third as State<LearnUiState>
                val result = state.value.result
                val viewModel = first as CheckpointViewModel
                // There are three outcomes. A passing result shows the passed content, a failing
                // result shows the kind 5 notice, and no result yet shows the submit button.
                if (result != null && result.passed) {
                    SoftCard(color = AppColors.surfaceColor()) { CheckpointPassedContent(result, viewModel) }
                } else {
                    val step = second as LearnStep
                    if (result != null) {
                        // A nested instance is built with the order (result, viewModel, step) that
                        // kind 5 casts, and it is invoked with the card's scope.
                        SoftCard(color = AppColors.warmSurfaceColor()) { CareerContentLambda2(result, viewModel, step, 5)(this) }
                    } else {
                        // Unanswered questions are stored as negative indexes.
                        val answers = state.value.answers
                        // Submitting needs at least one answer and no negative entries. For
                        // example, [2, -1, 0] disables the button because one question is open,
                        // and an empty list disables it too.
                        val ready = answers.isNotEmpty() && answers.all { it >= 0 }
                        PrimaryButton(
                            "Submit checkpoint",
                            enabled = ready,
                            onClick = remember(viewModel, step) { { viewModel.submit(step) } },
                        )
                    }
                }
            }
            7 -> {
                // Kind 7 previews an uploaded resume, with first as the file name, second as the
                // rendered page bitmaps and third as the expand flag.
                val fileName = first as String
                val pages = second as List<Bitmap>
                val showAll = third as MutableState<Boolean>
                Text("Your file as uploaded · " + fileName, style = MaterialTheme.typography.labelLarge)
                // When collapsed, only the first page is drawn. For example, with 3 pages it shows
                // 1, and after expanding it shows all 3. An empty list draws no images.
                for (bitmap in pages.take(if (showAll.value) pages.size else 1)) {
                    Image(
                        bitmap.asImageBitmap(),
                        "Page of your resume",
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.FillWidth,
                    )
                    Spacer(Modifier.height(6.dp))
                }
                // The expand toggle appears only when there is more than one page to hide or show.
                if (pages.size > 1) {
                    TextButton(onClick = remember(showAll) { { showAll.value = !showAll.value } }) {
                        ResumePagesToggleLabel(pages, showAll)
                    }
                }
            }
            8 -> {
                // Kind 8 is the header of the gap screen. Back first closes an open snapshot and
                // calls onBack only when none is open. The snapshot is a remember key, so the
                // handler always sees the current one.
                val snapshot = first as GapSnapshotDto?
                val viewModel = second as GapViewModel
                val onBack = third as () -> Unit
                Text(
                    "← Back",
                    Modifier
                        .tapClickable(true, remember(snapshot, viewModel, onBack) {
                            { if (snapshot != null) viewModel.closeSnapshot() else onBack() }
                        })
                        .padding(bottom = 8.dp),
                    color = headerTextColor().copy(alpha = 0.9f),
                    fontWeight = FontWeight.Medium,
                )
                Text("Compare yourself to a job", color = headerTextColor(), fontSize = 24.sp, fontWeight = FontWeight.Bold)
                Text(
                    "We show the gap first. You decide. Then we teach only what is missing.",
                    Modifier.padding(bottom = 6.dp),
                    color = headerTextColor().copy(alpha = 0.88f),
                )
            }
            9 -> {
                // Kind 9 is the roadmap progress card, with first as the roadmap and second and
                // third as the lesson and roadmap navigation callbacks.
                val roadmap = first as RoadmapDto
                Text("Continue your roadmap", color = AppColors.accent, style = MaterialTheme.typography.bodySmall)
                Text(roadmap.title, style = MaterialTheme.typography.titleLarge)
                // Progress is treated as a whole percentage and divided by 100f to get the track
                // fraction. For example, 40 gives 0.4 and "40% done, 60% to go", while any value
                // of 100 or more shows "Complete".
                val percent = roadmap.progress
                ProgressTrack(percent / 100f)
                Text(
                    if (percent >= 100) "Complete" else "$percent% done, ${100 - percent}% to go",
                    color = AppColors.accent,
                    style = MaterialTheme.typography.bodySmall,
                )
                val onOpenLesson = second as (String) -> Unit
                val onOpenRoadmap = third as (String) -> Unit
                // continueRoadmap receives both navigation callbacks, so the choice between
                // opening a lesson and opening the roadmap is left to it.
                PrimaryButton(
                    "Continue",
                    onClick = remember(roadmap, onOpenLesson, onOpenRoadmap) {
                        { continueRoadmap(roadmap, onOpenLesson, onOpenRoadmap) }
                    },
                )
            }
            10 -> {
                // Kind 10 is goal entry, with first as the heading text, second as the submit
                // callback and third as the goal text state.
                Text(first as String, style = MaterialTheme.typography.titleMedium)
                val goal = third as MutableState<String>
                OutlinedTextField(
                    value = goal.value,
                    onValueChange = remember { { text: String -> goal.value = text } },
                    modifier = Modifier.fillMaxWidth(),
                    label = GoalSlots.goalLabel,
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                )
                val onSubmit = second as (String) -> Unit
                // The example chips are passed "" as the selection, so none is highlighted.
                // Tapping one submits that example at once and leaves the text field unchanged.
                optionChips(
                    GoalExamples.options,
                    "",
                    onSelect = remember(onSubmit) { { choice: String -> onSubmit(choice) } },
                )
                // The length check uses the trimmed text. For example, "  ab " trims to length 2
                // and keeps the button disabled. The untrimmed goal.value is what gets submitted.
                PrimaryButton(
                    "Ask me the right questions",
                    enabled = goal.value.trim().length >= 3,
                    onClick = remember(onSubmit) { { onSubmit(goal.value) } },
                )
            }
            11 -> {
                // Kind 11 shows the resume summary card. Its editor and upload actions both come
                // from the single navigation callback in third.
                val onNavigate = third as (String) -> Unit
                ResumeSummaryCard(
                    first as ResumeSummary,
                    second as () -> Unit,
                    remember(onNavigate) { { openResumeEditor(onNavigate) } },
                    remember(onNavigate) { { openResumeUpload(onNavigate) } },
                )
            }
            12 -> {
                // Kind 12 lists in-demand roles. first is reused below as the click handler of the
                // browse-all button, second is the market state and third is the pick callback.
                Text(
                    "Roles the market keeps asking for",
                    color = AppColors.accent,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    "Not sure what to pick? Start from a role employers are expected to keep hiring for.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                val market = (second as State<MarketResponse?>).value
                // A null market value means the data is still loading, so a placeholder of fixed
                // height is shown. A loaded response with no roles shows only the note.
                if (market == null) {
                    LoadingBlock(Modifier.fillMaxWidth().height(80.dp))
                } else {
                    val onPick = third as (MarketRoleDto) -> Unit
                    for (role in market.roles) {
                        // Each role row is one tappable card that passes that role to the pick
                        // callback. The handler is keyed on the role, so each row keeps its own
                        // lambda.
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .background(Color.White.copy(alpha = if (AppColors.isDarkMode()) 0.06f else 0.8f))
                                .tapClickable(true, remember(onPick, role) { { onPick(role) } })
                                .padding(12.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                Text(role.title, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                                Text("Start →", color = AppColors.accent, fontWeight = FontWeight.SemiBold)
                            }
                            Text(
                                role.tags.joinToString(" · "),
                                color = AppColors.accent,
                                style = MaterialTheme.typography.labelSmall,
                            )
                            Text(
                                role.why,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    // A fixed sentence is always appended to the market's own note.
                    Text(
                        market.note + " Sources are on the website.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                OutlinedButton(
                    onClick = first as () -> Unit,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    content = GoalSlots.browseRoles,
                )
            }
            13 -> {
                // Kind 13 is the resume card, with first as the summary and second and third as
                // the two action callbacks.
                val resume = first as ResumeSummary
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.size(46.dp).clip(RoundedCornerShape(14.dp)).background(AppColors.surfaceColor()),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(AppIcons.Resume, null, tint = AppColors.accent)
                    }
                    Column(Modifier.weight(1f)) {
                        Text(resume.name, fontSize = 17.sp, fontWeight = FontWeight.Bold, maxLines = 1)
                        Text(
                            "Primary resume · ${resume.wordCount} words",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // The latest entry in scores is taken as the current score. The ring, at size
                    // 56, appears only when at least one score exists.
                    if (resume.scores.isNotEmpty()) {
                        ScoreRing(resume.scores.last(), 56)
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(
                        onClick = second as () -> Unit,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        content = ResumeCardSlots.firstAction,
                    )
                    OutlinedButton(
                        onClick = third as () -> Unit,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        content = ResumeCardSlots.secondAction,
                    )
                }
            }
            14 -> {
                // Kind 14 shows the active job filters as removable chips, with first as the
                // filters, second as the jobs state and third as the view model.
                val filters = first as JobFiltersDto
                val state = second as State<JobsUiState>
                // Show the facet labels in place of their keys where the facets know them.
                val roleLabels = filters.experiences.map { key ->
                    val facet = state.value.facets.roles.firstOrNull { it.key == key }
                    facet?.label ?: key
                }
                val levelLabels = filters.levels.map { key ->
                    val facet = state.value.facets.levels.firstOrNull { it.key == key }
                    facet?.label ?: key
                }
                val chips = roleLabels + levelLabels + filters.keywords
                Column(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val viewModel = third as JobSearchViewModel
                    // Every chip is passed as selected because each one is an active filter. A tap
                    // removes a filter by its displayed label. The lambda reads state.value when
                    // tapped, so the view model gets the current facets to map the label back.
                    multiSelectChips(
                        chips,
                        chips.toSet(),
                        remember(state, viewModel) { { label: String -> viewModel.removeFilter(state.value.facets, label) } },
                    )
                    Text(
                        "Clear filters",
                        Modifier.tapClickable(true, remember(viewModel) { { viewModel.clearFilters() } }),
                        color = AppColors.accent,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            15 -> {
                // Kind 15 draws a multi-select chip for each option, with first as the options,
                // second as the selected set and third as the toggle callback.
                val options = first as List<String>
                val selected = second as Set<String>
                val onToggle = third as (String) -> Unit
                for (option in options) {
                    val isSelected = option in selected
                    // The chip background animates between the accent color and a translucent
                    // surface whenever the option's selection changes.
                    val chipColor by animateColorAsState(
                        if (isSelected) AppColors.accent else AppColors.surfaceColor().copy(alpha = 0.55f),
                        label = "mchip",
                    )
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(chipColor)
                            .border(1.dp, if (isSelected) AppColors.accent else AppColors.outlineColor(), RoundedCornerShape(8.dp))
                            .tapClickable(true, remember(onToggle, option) { { onToggle(option) } })
                            .padding(horizontal = 14.dp, vertical = 9.dp),
                    ) {
                        Text(
                            (if (isSelected) "✓  " else "") + option,
                            color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
            16 -> {
                // Kind 16 is the notebook lab header, with first as the lab definition, second as
                // the passed-exercises state and third as the completion flag.
                val def = first as NbDef
                Text(def.lab.title, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                val lab = def.lab
                Text(lab.summary, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // passed is the size of the list in second, and total counts only cells whose type
                // is "code" and that are graded. For example, 2 entries against 4 graded code
                // cells gives "2 of 4 exercises passed", with " · complete" added when the flag in
                // third is true.
                val passed = (second as State<List<*>>).value.size
                val total = lab.cells.count { it.type == "code" && it.graded }
                Text(
                    "$passed of $total exercises passed" + (if ((third as State<Boolean>).value) " · complete" else ""),
                    color = AppColors.accent,
                    style = MaterialTheme.typography.bodySmall,
                )
                // When the definition is not enabled, a warning is added, but the header above is
                // still drawn.
                if (!def.enabled) {
                    Text("Notebook labs are not switched on yet on this server.", color = MaterialTheme.colorScheme.error)
                }
            }
            17 -> {
                // Kind 17 is the coach question row. first is the view model, second is a plain
                // CoachUiState value rather than a State, and third is the input text.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    val text = third as MutableState<String>
                    OutlinedTextField(
                        value = text.value,
                        onValueChange = remember { { value: String -> text.value = value } },
                        modifier = Modifier.weight(1f),
                        label = CoachSlots.questionLabel,
                        maxLines = 3,
                    )
                    val viewModel = first as CoachViewModel
                    // Asking needs the coach to be idle and at least 2 non-blank characters after
                    // trimming. The untrimmed text is passed to ask, and this branch does not
                    // clear the field.
                    Button(
                        onClick = remember(viewModel) { { viewModel.ask(text.value) } },
                        enabled = !(second as CoachUiState).sending && text.value.trim().length >= 2,
                        content = CoachSlots.send,
                    )
                }
            }
            18 -> {
                // Kind 18 is the notes header. Back closes an open note first and calls onBack
                // only when none is open. The title uses 20 sp for an open note and 26 sp for the
                // list.
                val detail = first as NoteDetailDto?
                val viewModel = second as NotesViewModel
                val onBack = third as () -> Unit
                Text(
                    "← Back",
                    Modifier
                        .tapClickable(true, remember(detail, viewModel, onBack) {
                            { if (detail != null) viewModel.closeNote() else onBack() }
                        })
                        .padding(bottom = 8.dp),
                    color = headerTextColor().copy(alpha = 0.9f),
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    detail?.title ?: "Learning notes",
                    color = headerTextColor(),
                    fontSize = (if (detail != null) 20 else 26).sp,
                    fontWeight = FontWeight.Bold,
                )
                if (detail == null) {
                    Text(
                        "Short, practical notes on cloud, DevOps, AI and careers.",
                        Modifier.padding(bottom = 6.dp),
                        color = headerTextColor().copy(alpha = 0.88f),
                    )
                }
            }
            19 -> {
                val response = first as NotesResponse
                // "All" is put in front of the track names, and a null current track is shown as
                // "All". Picking it passes the literal "All" to selectTrack.
                val tracks = listOf("All") + response.tracks.map { it.track }
                val current = (third as State<NotesUiState>).value.track ?: "All"
                val viewModel = second as NotesViewModel
                optionChips(
                    tracks,
                    current,
                    onSelect = remember(viewModel) { { track: String -> viewModel.selectTrack(track) } },
                )
            }
            20 -> {
                // Kind 20 asks for work experience. The chip selection comes from the draft's
                // hours, and each choice is sent together with the onboarding result.
                Text("We could not tell how long you have worked.", fontWeight = FontWeight.Medium)
                val viewModel = second as OnboardingViewModel
                val result = third as OnboardingResult
                optionChips(
                    ExperienceOptions.options,
                    (first as OnboardDraft).hours,
                    onSelect = remember(viewModel, result) { { choice: String -> viewModel.setExperience(result, choice) } },
                )
            }
            21 -> {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Kind 21 is the portfolio actions. Both buttons are disabled while busy.
                    // Publish also needs a username of at least 3 characters, and it passes the
                    // portfolio given in second.
                    val viewModel = first as PortfolioViewModel
                    val ui = third as State<PortfolioUi>
                    Button(
                        onClick = remember(viewModel) { { viewModel.save() } },
                        enabled = !ui.value.busy,
                        content = PortfolioSlots.save,
                    )
                    val portfolio = second as PortfolioDto
                    Button(
                        onClick = remember(viewModel, portfolio) { { viewModel.publish(portfolio) } },
                        enabled = !ui.value.busy && portfolio.username.length >= 3,
                    ) {
                        PublishButtonLabel(portfolio)
                    }
                }
            }
            else -> {
                // The fallback branch is the challenge list, with first as the expand flag, second
                // as the per-challenge done flags and third as the hint index. done is read by
                // each challenge's index, so it must have at least as many entries as
                // SheetChallenges.all or an index exception is thrown when expanded.
                val expanded = first as MutableState<Boolean>
                val done = second as List<Boolean>
                val challenges = SheetChallenges.all
                Row(
                    Modifier.fillMaxWidth().tapClickable(true, remember { { expanded.value = !expanded.value } }),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text("Challenges", fontWeight = FontWeight.SemiBold)
                    // The header counts true flags in done against the number of challenges. The
                    // arrow points up while the list is expanded.
                    val doneCount = done.count { it }
                    Text(
                        "$doneCount of ${challenges.size} " + (if (expanded.value) "▲" else "▼"),
                        color = AppColors.accent,
                    )
                }
                if (expanded.value) {
                    Column(
                        Modifier.horizontalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        val hintIndex = third as MutableState<Int?>
                        challenges.forEachIndexed { index, challenge ->
                            Row(
                                Modifier.fillMaxWidth().tapClickable(true, remember(index) { { hintIndex.value = index } }),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                Text(
                                    if (done[index]) "✓" else "○",
                                    color = if (done[index]) AppColors.success else MaterialTheme.colorScheme.onSurfaceVariant,
                                    fontWeight = FontWeight.SemiBold,
                                )
                                Column {
                                    Text(challenge.title, style = MaterialTheme.typography.bodyMedium)
                                    // The hint shows only for the tapped challenge while it is unsolved.
                                    if (!done[index]) {
                                        val shown = hintIndex.value
                                        if (shown != null && shown == index) {
                                            Text(
                                                "Hint: " + challenge.hint,
                                                color = AppColors.accent,
                                                style = MaterialTheme.typography.bodySmall,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // A fixed help line lists the formula functions the sheet offers.
                        Text(
                            "Tap a challenge for a hint. Works like Excel: =SUM, =IF, =VLOOKUP, =XLOOKUP, =INDEX/MATCH, =COUNTIF, =SUMIF and more.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}
