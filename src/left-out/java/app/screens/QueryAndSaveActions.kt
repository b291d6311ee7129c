/*
 * Bundles six screen callbacks into one no-argument function object whose branch is chosen by
 * kind: a back-press cascade over open flags and a session, switching between saved query drafts,
 * running a read-only SQL query and marking practice tasks solved, saving a profile, and two
 * resume actions. All payload sits in untyped fields that each branch casts to the types it needs.
 * A constructor must therefore put every argument in the exact slot its branch reads. The
 * secondary constructors do this reordering for kinds 2 and 4, while the other kinds go through
 * the seven-argument forms.
 */
package app.screens

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.telmetia.lambdas.AuthAction
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.ImproveViewModel
import app.telmetia.ui.ProfileViewModel
import app.telmetia.ui.SessionUiState
import app.telmetia.ui.SessionViewModel
import com.meltalia.telmetia.data.ProfilePatch
import com.meltalia.telmetia.data.ResumeImproveResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The fields have no fixed meaning: second, third, fourth, state, initialState and first hold
 * different things for each kind, and a wrong slot only fails as a cast error inside invoke.
 */
class QueryAndSaveActions(
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val state: MutableState<*>,
    private val initialState: MutableState<*>,
    private val first: Any?,
    private val kind: Int,
) : Function0<Unit> {

    constructor(
        viewModel: ViewModel,
        state: MutableState<*>,
        initialState: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        first: Any?,
        kind: Int,
    ) : this(
        second = viewModel,
        third = third,
        fourth = fourth,
        state = state,
        initialState = initialState,
        first = first,
        kind = kind,
    )

    /**
     * Kind 2 slots: database goes to second, columns to third, rows to fourth, error to state,
     * query to initialState and the solved list to first.
     */
    constructor(
        error: MutableState<String?>,
        query: MutableState<String>,
        database: SQLiteDatabase,
        columns: MutableState<List<String>>,
        rows: MutableState<List<List<String>>>,
        solved: SnapshotStateList<Int>,
    ) : this(database, columns, rows, error, query, solved, 2)

    /**
     * Kind 4 slots: listState goes to second, the nullable string state to third, scope to fourth,
     * the boolean to state, status to initialState and activity to first.
     */
    constructor(
        listState: LazyListState,
        scope: CoroutineScope,
        activity: Activity,
        username: MutableState<Boolean>,
        status: MutableState<String>,
        third: MutableState<String?>,
    ) : this(listState, third, scope, username, status, activity, 4)

    override fun invoke() {
        when (kind) {
            // Each press does one thing only, checking in order the flags in state, initialState
            // and third, then the selected item, and only then the session; with state and third
            // both true, the first press clears just state.
            0 -> {
                val firstOpen = state as MutableState<Boolean>
                val secondOpen = initialState as MutableState<Boolean>
                if (firstOpen.value) {
                    firstOpen.value = false
                } else if (secondOpen.value) {
                    secondOpen.value = false
                } else {
                    val thirdOpen = third as MutableState<Boolean>
                    if (thirdOpen.value) {
                        thirdOpen.value = false
                    } else {
                        val selected = fourth as MutableState<String?>
                        val viewModel = second as SessionViewModel
                        if (selected.value != null) {
                            selected.value = null
                            viewModel.clearSelection()
                        } else if ((first as MutableState<SessionUiState>).value.canGoBack) {
                            viewModel.goBack()
                        }
                    }
                }
            }

            1 -> {
                val drafts = third as SnapshotStateMap<String, String>
                val key = state as MutableState<String>
                val text = initialState as MutableState<String>
                // The outgoing draft is saved while key and text still hold their old values;
                // reassigning key first would file the old text under the new key.
                saveQueryDraft(drafts, fourth as SqlLesson, key, text, first as MutableIntState)
                val str1 = second as String
                key.value = str1
                val str2 = drafts[str1]
                // A key with no saved draft opens with an empty editor.
                text.value = str2 ?: ""
            }

            2 -> {
                val database = second as SQLiteDatabase
                val error = state as MutableState<String?>
                val query = initialState as MutableState<String>
                // Clearing first means a successful run shows no stale message from an earlier
                // attempt.
                error.value = null
                // Outer whitespace and trailing semicolons are stripped, so "  SELECT 1;; "
                // becomes "SELECT 1" before the prefix check.
                val str = query.value.trim().trimEnd(';')
                // Only text starting with select or with, in any letter case, is run; anything
                // else sets the error and never reaches the database.
                if (!str.startsWith("select", ignoreCase = true) && !str.startsWith("with", ignoreCase = true)) {
                    error.value = "This practice database is read-only. Write a SELECT query."
                } else {
                    val result = runCatching { runQuery(database, str) }
                    result.onSuccess { (columns, rows) ->
                        (third as MutableState<List<String>>).value = columns
                        (fourth as MutableState<List<List<String>>>).value = rows
                        val solved = first as SnapshotStateList<Int>
                        // A task counts as solved when the result matches its solution's rows (in any order) and column count
                        practiceTasks.forEachIndexed { index, task ->
                            if (!solved.contains(index)) {
                                // Each unsolved task's solution runs against the same database; a
                                // solution that throws is skipped without any message, and tasks
                                // already in solved are not run again.
                                runCatching { runQuery(database, task.solution) }.onSuccess { (_, expectedRows) ->
                                    if (rows.size == expectedRows.size) {
                                        // Rows become strings of cells joined by a bar and are
                                        // sorted, so [[b],[a]] and [[a],[b]] both turn into [a, b]
                                        // and match.
                                        val actual = rows.map { it.joinToString("|") }.sorted()
                                        val expected = expectedRows.map { it.joinToString("|") }
                                        if (actual == expected.sorted()) {
                                            // When the solution returns no rows, the width check
                                            // falls back to the user's own column count, so any
                                            // zero-row result solves that task.
                                            if (columns.size == (expectedRows.firstOrNull()?.size ?: columns.size)) {
                                                solved.add(index)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    result.onFailure { e ->
                        val cut = e.message?.substringBefore("(code")
                        // The "(code N ...)" suffix is removed, so "bad token (code 1)" becomes
                        // "bad token"; the fallback text is shown only when the exception has no
                        // message.
                        val cleaned = e.message?.replace(Regex("\\(code \\d+[^)]*\\)"), "")?.trim()
                        error.value = cleaned ?: cut ?: "That query did not run."
                    }
                }
            }

            3 -> {
                val str1 = (state as MutableState<String>).value
                val str3 = (initialState as MutableState<String>).value
                // A blank value is sent as null instead of an empty string, while the two nullable
                // fields pass through as they are.
                val clientI = if (str3.isBlank()) null else str3
                val str4 = (third as MutableState<String?>).value
                val str5 = (fourth as MutableState<String?>).value
                val profilePatch = ProfilePatch(str1, clientI, str4, str5)
                val onSaved = AuthAction(first as AuthViewModel, 7)
                val viewModel = second as ProfileViewModel
                // The save runs in the profile view model's scope, so it is tied to that view
                // model rather than to the composable that triggered it.
                viewModel.viewModelScope.launch {
                    viewModel.saveProfile(profilePatch, onSaved)
                }
            }

            4 -> {
                handleResumeAction(
                    second as LazyListState,
                    fourth as CoroutineScope,
                    first as Activity,
                    state as MutableState<Boolean>,
                    initialState as MutableState<String>,
                    third as MutableState<String?>,
                )
            }

            else -> {
                (state as MutableState<String>).value = (second as ResumeImproveResponse).resumeMd
                (third as ImproveViewModel).reset()
                (initialState as MutableState<String>).value =
                    "Your tailored resume is now the base in the box at the top."
                (fourth as CoroutineScope).launch {
                    // Any kind above 4 lands here. The resume text, view model reset and status
                    // line are all set before the scroll is launched in the caller's scope.
                    scrollResumeToTop(first as LazyListState)
                }
            }
        }
        Unit
    }
}
