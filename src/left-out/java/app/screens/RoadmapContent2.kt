/*
 * Builds the lazy list for the career coach screen by reading `uiState.value` on each call and
 * adding items for whichever step is current: the roadmap, a topic lesson, one module or an
 * assessment. An error notice, when present, always goes first. The roadmap step shows either the
 * full module timeline or a progress summary. The topic step is paged through `tracker`: an intro,
 * then each lesson part split into sections that are revealed one at a time, then a check and
 * finish. Expansion, check-answer and result state live in the snapshot holders passed in, so they
 * persist across recompositions.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.telmetia.coach.AssessmentStep
import app.telmetia.ui.CareerUiState
import app.telmetia.ui.CoachViewModel
import app.telmetia.coach.ModuleStep
import app.telmetia.coach.RoadmapStep
import app.telmetia.ui.TopicStep
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.RoadmapModuleDto

private class RoadmapContent2(
    private val guest: Boolean,
    private val dto: RoadmapDto,
    private val parts: List<RoadmapModuleDto>,
    private val tracker: DualCounterHolder,
    private val uiState: MutableState<CareerUiState>,
    private val actions: CoachViewModel,
    private val doneModules: Int,
    private val totalModules: Int,
    private val doneTopics: Int,
    private val totalTopics: Int,
    private val expandedModules: SnapshotStateMap<String, Boolean>,
    private val checkChoice: MutableState<Int?>,
    private val checkAnswers: SnapshotStateMap<Int, Int>,
    private val checkSubmitted: MutableState<Boolean>,
    private val checkResult: MutableState<Boolean>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The error notice is added before any step content and does not depend on the step, so it
        // sits at the top of every view.
        uiState.value.error?.let { message ->
            scope.item { ErrorNotice(message) }
        }
        when (val step = uiState.value.view) {
            is RoadmapStep -> {
                // Only a signed-in user whose roadmap has not failed gets the full module list.
                // Guests and failed roadmaps get the condensed progress summary instead.
                if (!guest && dto.status != "failed") {
                    dto.brief?.let { brief ->
                        scope.item { RoadmapBriefCard(brief) }
                    }
                    if (parts.isNotEmpty())
                        scope.item { RoadmapTimeline() }
                    if (parts.isNotEmpty())
                        scope.item { RoadmapOverview(dto, parts) }
                    // Module items are keyed by `id`, so Compose keeps each module's item and its
                    // entry in `expandedModules` matched even when the list changes order.
                    scope.items(parts, key = { it.id }) { module ->
                        RoadmapModule(module, dto, actions, expandedModules)
                    }
                    // Help is offered when any module failed, or when any topic inside any module
                    // failed. A null topic list counts as no failure because of the `== true`
                    // comparison.
                    if (parts.any { it.status == "failed" || it.topics?.any { topic -> topic.status == "failed" } == true })
                        scope.item { StuckHelp(actions) }
                } else {
                    scope.item {
                        RoadmapProgressContent(
                            dto,
                            actions,
                            doneModules,
                            parts,
                            totalModules,
                            doneTopics,
                            totalTopics,
                        )
                    }
                    // Account actions are hidden only for a failed roadmap. Guests still see them
                    // below the summary.
                    if (dto.status != "failed")
                        scope.item { AccountActions() }
                }
            }

            is TopicStep -> {
                // The loading rows are added on top of the topic content rather than replacing it,
                // so an already loaded topic stays visible underneath.
                if (uiState.value.loading) {
                    scope.item { TopicLoadingHeader() }
                    scope.item { TopicLoadingBody() }
                }
                val topic = uiState.value.topic
                if (topic != null) {
                    // Intro and check are built as `LazyListScope` extension lambdas and applied
                    // with `scope.intro()` and `scope.check()` further down.
                    val intro: LazyListScope.() -> Unit = { item { TopicIntro(topic) } }
                    val check: LazyListScope.() -> Unit = {
                        item {
                            TopicCheck(topic, dto, checkChoice, checkAnswers, actions, checkSubmitted, checkResult)
                        }
                    }
                    val onFinish = { actions.finishTopic(topic) }
                    val topicParts = topic.content.parts
                    val size = topicParts.size
                    scope.item(key = "progress") { TopicProgress(topic, tracker, size, topicParts) }
                    val page = tracker.page
                    // Pages map as follows: 0 is the intro, 1 through size show part page−1, and
                    // anything above size shows the check. For example, with 3 parts, page 2 shows
                    // part index 1 and page 4 shows the check.
                    if (page.intValue == 0) {
                        scope.intro()
                        scope.item(key = "start") { TopicStart(size, topicParts, tracker) }
                    } else if (page.intValue <= size) {
                        val partIndex = page.intValue - 1
                        val part = topicParts[partIndex]
                        val body = part.body

                        // Split the part into sections at heading lines outside code fences.
                        val found = ArrayList<LessonSection>()
                        var title: String? = null
                        var builder = StringBuilder()
                        // Saves the collected text as a section under the current `title` and
                        // starts a new buffer. Whitespace-only text is dropped, so a heading with
                        // nothing under it produces no section.
                        fun flush() {
                            val sectionText = builder.toString().trim()
                            if (sectionText.isNotEmpty()) found.add(LessonSection(title, sectionText, false))
                            builder = StringBuilder()
                        }
                        var inCode = false
                        for (line in body.lines()) {
                            // The fence flag flips before the heading test, so both the opening
                            // and closing fence lines fall into the section text.
                            if (line.trimStart().startsWith("```")) inCode = !inCode
                            val heading = if (!inCode) sectionHeadingRegex.matchEntire(line) else null
                            if (heading != null) {
                                flush()
                                // The captured heading text loses surrounding spaces and
                                // asterisks, so `**Setup**` becomes `Setup`. Text before the first
                                // heading keeps a null title.
                                title = heading.groupValues[1].trim().trim('*')
                            } else {
                                builder.append(line).append('\n')
                            }
                        }
                        flush()
                        // If nothing produced a section, the whole trimmed body becomes a single
                        // untitled section with the flag set to true.
                        val sections = if (found.isEmpty()) listOf(LessonSection(null, body.trim(), true)) else found

                        // Item keys include `partIndex`, so items from different parts never share
                        // a key.
                        scope.item(key = "learn$partIndex") { TopicPartHeader(topic, partIndex, part, sections) }
                        val revealed = tracker.revealed
                        // Only the first `revealed` sections are shown. `take` copes with a count
                        // that is larger than the number of sections.
                        sections.take(revealed.intValue).forEachIndexed { index, section ->
                            scope.item(key = "step$partIndex-$index") { TopicSection(section) }
                        }
                        scope.item(key = "next$partIndex") {
                            TopicNext(tracker, sections, partIndex, size, topicParts)
                        }
                        // Back is offered everywhere except the first section of the first part.
                        if (page.intValue > 1 || revealed.intValue > 1)
                            scope.item(key = "back$partIndex") { TopicBack(tracker) }
                    } else {
                        scope.check()
                        scope.item(key = "finish") { TopicFinish(topic, onFinish) }
                        scope.item(key = "backwrap") { TopicBackWrap(size, tracker) }
                    }
                }
            }

            is ModuleStep -> {
                // `getOrNull` makes an out-of-range module index render nothing instead of
                // throwing.
                val module = parts.getOrNull(step.index)
                if (module != null) {
                    scope.item { ModuleHeader(module) }
                    scope.item { ModuleTopics(module, uiState) }
                    scope.item { ModuleActions(actions, module) }
                }
            }

            is AssessmentStep -> {
                scope.item { AssessmentHeader() }
                val assessment = uiState.value.assessment
                // The spinner shows only while there is neither an assessment nor an error. On an
                // error, the top notice takes its place.
                if (assessment == null && uiState.value.error == null)
                    scope.item { AssessmentLoading() }
                if (assessment != null) {
                    scope.items(assessment.questions) { question ->
                        AssessmentQuestion(question, uiState, actions)
                    }
                    scope.item { AssessmentSubmitContent(actions, step, uiState) }
                }
            }
        }
    }
}
