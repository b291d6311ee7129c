/*
 * Fills a LazyListScope with the items of the admin, resume or roadmap list, or runs a text
 * field's keyboard action, depending on the mode that the chosen constructor fixes. Each
 * constructor puts its arguments into the six shared fields in its own slot order, and invoke
 * casts them back per mode. Modes 0 to 2 decide which items exist from the state values read
 * during the build. Each item's content is wrapped by composableLambdaInstance under a fixed
 * integer key. Mode 3 ignores its argument and calls PracticeScreens.commitCell with the same
 * argument types that AuthActionRunner's mode 1 uses.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.telmetia.ui.AdminUiState
import app.telmetia.ui.AdminViewModel
import app.telmetia.ui.BuilderUiState
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.ResumeViewModel
import app.telmetia.ui.RoadmapViewModel
import app.common.ListItemKey
import app.keys.KeySelector
import com.meltalia.telmetia.data.ResumeDocData
import com.meltalia.telmetia.data.RoadmapDto

/**
 * Builds the lazy list content of the admin, resume and roadmap screens,
 * and runs a text field's keyboard action.
 */
class ScreenContentBuilder2 private constructor(
    @JvmField val mode: Int,
    @JvmField val holder: Any?,
    @JvmField val data: Any?,
    @JvmField val context: Any?,
    @JvmField val callbacks: Any?,
    @JvmField val extra: Any?,
) : Function1<Any, Unit> {

    /**
     * Mode 1: the view model goes to holder, the builder state to data, the context to context,
     * the share launcher to callbacks and the resume to extra.
     */
    constructor(
        resumeViewModel: ResumeViewModel,
        builderState: BuilderUiState,
        context: Context,
        shareLauncher: t0.f0_2,
        resume: ResumeDocData,
    ) : this(1, resumeViewModel, builderState, context, shareLauncher, resume)

    /**
     * Mode 0: the docs state goes to holder, the overview state to data, the users state to
     * context, the query state to callbacks and the view model to extra. The names of the stored
     * slots do not match their contents, so invoke must cast them by this mapping.
     */
    constructor(
        docsState: MutableState<AdminUiState>,
        adminViewModel: AdminViewModel,
        overviewState: MutableState<Any?>,
        usersState: MutableState<Any?>,
        queryState: MutableState<Any?>,
    ) : this(0, docsState, overviewState, usersState, queryState, adminViewModel)

    /**
     * Mode 3: first goes to holder, second to data, flag to context, evaluator to callbacks and
     * authMode to extra, which the last branch of invoke reorders for commitCell.
     */
    constructor(
        flag: R.x_2,
        evaluator: ListMerger,
        first: MutableState<Any?>,
        second: MutableState<Any?>,
        authMode: MutableIntState,
    ) : this(3, first, second, flag, evaluator, authMode)

    /**
     * Mode 2: phase goes to holder, the roadmap to data, the learn state to context, the view
     * model to callbacks and the flag to extra.
     */
    constructor(
        roadmap: RoadmapDto?,
        learnState: LearnUiState,
        roadmapViewModel: RoadmapViewModel,
        flag: R.x_2,
        phase: MutableState<Any?>,
    ) : this(2, phase, roadmap, learnState, roadmapViewModel, flag)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                val scope = p1 as LazyListScope
                val uiState = holder as MutableState<AdminUiState>
                // The message item comes first and only when a message is set.
                val message = uiState.value.message
                if (message != null) {
                    scope.item(
                        content = composableLambdaInstance(843885330, true, TextItemContent(message, 2))
                            as @Composable LazyItemScope.() -> Unit
                    )
                }
                val overview = uiState.value.overview
                if (overview != null) {
                    // The same overview object yields three separate items, which differ only in
                    // the integer given to AdminOverviewContent.
                    scope.item(
                        content = composableLambdaInstance(860866412, true, AdminOverviewContent(overview, 1))
                            as @Composable LazyItemScope.() -> Unit
                    )
                    scope.item(
                        content = composableLambdaInstance(1703267, true, AdminOverviewContent(overview, 3))
                            as @Composable LazyItemScope.() -> Unit
                    )
                    scope.item(
                        content = composableLambdaInstance(2140543140, true, AdminOverviewContent(overview, 5))
                            as @Composable LazyItemScope.() -> Unit
                    )
                }
                val adminViewModel = extra as AdminViewModel
                // The controls item is added whatever the state, so with no message, overview or
                // users the list holds just this one row.
                scope.item(
                    content = composableLambdaInstance(-1144305614, true, AdminControlsContent(adminViewModel, 0, uiState))
                        as @Composable LazyItemScope.() -> Unit
                )
                val users = uiState.value.users
                if (users != null) {
                    // The users are added as one items() block whose count is the list size at
                    // build time; the row lambda gets the index and looks the user up in the same
                    // userList.
                    val keySelector = KeySelector(6)
                    val userList = users.users
                    val size = userList.size
                    // Compose requires every key in one lazy list to be unique, so the key that
                    // ListItemKey derives must differ for each user.
                    val key = ListItemKey(keySelector, 8, userList)
                    val contentType = ListContentType(0, userList)
                    val usersState = context as MutableState<Any?>
                    val queryState = callbacks as MutableState<Any?>
                    val overviewState = data as MutableState<Any?>
                    val rowContent = AdminUserRowContent(userList, overviewState, adminViewModel, usersState, queryState)
                    scope.items(
                        size,
                        key,
                        contentType,
                        composableLambdaInstance(-632812321, true, rowContent)
                            as @Composable LazyItemScope.(Int) -> Unit
                    )
                }
            }
            // The resume list has a fixed order: header, preview, share row, then seven section
            // items built with the integers 3, 5, 7, 9, 11, 13 and 1. Their order here is their
            // order on screen.
            1 -> {
                val scope = p1 as LazyListScope
                val resumeViewModel = holder as ResumeViewModel
                val builderState = data as BuilderUiState
                scope.item(
                    content = composableLambdaInstance(2146496838, true, ResumeHeaderContent(resumeViewModel, builderState))
                        as @Composable LazyItemScope.() -> Unit
                )
                val context = context as Context
                // Only the preview carries an explicit key, so Compose keeps that item's state by
                // the key "preview" rather than by its position.
                scope.item(
                    key = "preview",
                    content = composableLambdaInstance(
                        54705533,
                        true,
                        ResumePreviewContent(builderState, resumeViewModel, context, 1)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                val shareLauncher = callbacks as t0.f0_2
                scope.item(
                    content = composableLambdaInstance(
                        1218286718,
                        true,
                        ResumeShareContent(builderState, resumeViewModel, context, shareLauncher, 1)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                val resume = extra as ResumeDocData
                scope.item(
                    content = composableLambdaInstance(-1913099393, true, ResumeSectionContent(resume, resumeViewModel, 3))
                        as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(-749518208, true, ResumeSectionContent(resume, resumeViewModel, 5))
                        as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(414062977, true, ResumeSectionContent(resume, resumeViewModel, 7))
                        as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(1577644162, true, ResumeSectionContent(resume, resumeViewModel, 9))
                        as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(-1553741949, true, ResumeSectionContent(resume, resumeViewModel, 11))
                        as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(-390160764, true, ResumeSectionContent(resume, resumeViewModel, 13))
                        as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(773420421, true, ResumeSectionContent(resume, resumeViewModel, 1))
                        as @Composable LazyItemScope.() -> Unit
                )
            }
            2 -> {
                val scope = p1 as LazyListScope
                val roadmap = data as RoadmapDto?
                val learnState = context as LearnUiState
                // With no roadmap, the list holds only the loading item, and neither the view
                // model nor the flag is read.
                if (roadmap == null) {
                    scope.item(
                        content = composableLambdaInstance(-83199620, true, RoadmapLoadingItem(learnState, 0))
                            as @Composable LazyItemScope.() -> Unit
                    )
                } else {
                    val roadmapViewModel = callbacks as RoadmapViewModel
                    scope.item(
                        content = composableLambdaInstance(
                            -1313120137,
                            true,
                            RoadmapHeaderContent(roadmap, learnState, roadmapViewModel)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                    // The completed item appears only when status equals the exact string "done".
                    if (roadmap.status == "done") {
                        scope.item(content = RoadmapStaticItems.completedItem)
                    }
                    if (learnState.moduleLoading) {
                        scope.item(content = RoadmapStaticItems.loadingItem)
                    }
                    // An error message adds an item but does not stop the module content below
                    // from being built.
                    val errorMessage = learnState.errorMessage
                    if (errorMessage != null) {
                        scope.item(
                            content = composableLambdaInstance(191256983, true, TextItemContent(errorMessage, 10))
                                as @Composable LazyItemScope.() -> Unit
                        )
                    }
                    val openModule = learnState.openModule
                    // Without an open module, the list ends after the header and any completed,
                    // loading and error items.
                    if (openModule != null) {
                        scope.item(
                            content = composableLambdaInstance(-1768941277, true, ModuleHeaderContent(openModule, roadmap, 1))
                                as @Composable LazyItemScope.() -> Unit
                        )
                        val content = openModule.content
                        val sections = content.sections
                        val size = sections.size
                        // Sections, questions and tasks pass a null key, so their rows are
                        // identified by position; reordering one of these lists reuses row state
                        // by index.
                        scope.items(
                            size,
                            null,
                            ListContentType(21, sections),
                            composableLambdaInstance(-632812321, true, ListItemContent(4, sections))
                                as @Composable LazyItemScope.(Int) -> Unit
                        )
                        scope.item(content = RoadmapStaticItems.questionsHeader)
                        val questions = content.questions
                        val size1 = questions.size
                        val flag = extra as R.x_2
                        scope.items(
                            size1,
                            null,
                            ListContentType(23, questions),
                            composableLambdaInstance(
                                -1091073711,
                                true,
                                QuestionItemsContent(questions, flag, roadmapViewModel, 3)
                            ) as @Composable LazyItemScope.(Int) -> Unit
                        )
                        // Extras built with integer 2 appear only when the module has resources,
                        // while those built with 0 further down are always added.
                        if (!content.resources.isEmpty()) {
                            scope.item(
                                content = composableLambdaInstance(-711929176, true, ModuleExtrasContent(openModule, 2))
                                    as @Composable LazyItemScope.() -> Unit
                            )
                        }
                        scope.item(content = RoadmapStaticItems.tasksHeader)
                        val tasks = content.tasks
                        val size2 = tasks.size
                        scope.items(
                            size2,
                            null,
                            ListContentType(24, tasks),
                            composableLambdaInstance(
                                -1091073711,
                                true,
                                TaskItemsContent(tasks, learnState, roadmapViewModel, 1)
                            ) as @Composable LazyItemScope.(Int) -> Unit
                        )
                        scope.item(
                            content = composableLambdaInstance(-933182582, true, LearnInputContent(learnState, roadmapViewModel, 1))
                                as @Composable LazyItemScope.() -> Unit
                        )
                        scope.item(
                            content = composableLambdaInstance(-1418127831, true, ModuleExtrasContent(openModule, 0))
                                as @Composable LazyItemScope.() -> Unit
                        )
                        // Messages get keys from ListItemKey, so an existing row keeps its
                        // identity as new messages are appended.
                        val keyProvider = ItemKeyProvider(6)
                        val messages = learnState.messages
                        val size3 = messages.size
                        scope.items(
                            size3,
                            ListItemKey(keyProvider, 20, messages),
                            ListContentType(22, messages),
                            composableLambdaInstance(-632812321, true, ListItemContent(5, messages))
                                as @Composable LazyItemScope.(Int) -> Unit
                        )
                        // The replying indicator sits after the last message and before the input
                        // item, and only while a reply is pending.
                        if (learnState.replying) {
                            scope.item(content = RoadmapStaticItems.replyingItem)
                        }
                        scope.item(
                            content = composableLambdaInstance(-1903073080, true, LearnInputContent(learnState, roadmapViewModel, 0))
                                as @Composable LazyItemScope.() -> Unit
                        )
                        // The phase state is used only by the footer, the last item of the list.
                        val phase = holder as MutableState<Any?>
                        scope.item(
                            content = composableLambdaInstance(
                                1906948967,
                                true,
                                RoadmapFooterContent(roadmapViewModel, learnState, phase, 17)
                            ) as @Composable LazyItemScope.() -> Unit
                        )
                    }
                }
            }
            // Keyboard action of a text field
            else -> PracticeScreens.commitCell(
                context as R.x_2,
                callbacks as ListMerger,
                holder as MutableState<Any?>,
                data as MutableState<Any?>,
                extra as MutableIntState,
            )
        }
    }
}
