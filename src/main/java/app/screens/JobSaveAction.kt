/*
 * Wraps one of three click actions in a single no-argument function object, chosen by which public
 * constructor built it. Each constructor stores a kind code and its four arguments in untyped
 * slots, in its own order, and invoke casts them back. Kind 0 sends an admin patch when the
 * credits text parses as an integer. Kind 1 calls onSave with the job id only for a consented
 * account and otherwise runs the fallback. Kind 2 closes an opened resume run when detail is
 * present, and otherwise clears the selection and fetches the summary's run.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.telmetia.ui.AccountState
import app.telmetia.ui.AdminViewModel
import app.telmetia.ui.ThemeViewModel
import app.telmetia.ui.resumeRunFetchCoroutine
import com.meltalia.telmetia.data.AdminPatch
import com.meltalia.telmetia.data.AdminUserRow
import com.meltalia.telmetia.data.JobDto
import com.meltalia.telmetia.data.ResumeRunDetail
import com.meltalia.telmetia.data.ResumeRunSummary
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class JobSaveAction private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : () -> Unit {

    constructor(account: AccountState, onSave: (String) -> Unit, job: JobDto, onFallback: () -> Unit) :
        this(1, account, onSave, job, onFallback)

    /**
     * The slot order differs from the parameter order: noteText goes to the second slot and admin
     * to the third, and the kind 0 branch casts them in that order.
     */
    constructor(creditsText: MutableState<String>, admin: AdminViewModel, row: AdminUserRow, noteText: MutableState<String>) :
        this(0, creditsText, noteText, admin, row)

    /**
     * Here selected goes into the first slot and detail into the second, so kind 2 tests the
     * second slot for null to choose between closing and fetching.
     */
    constructor(detail: ResumeRunDetail?, viewModel: ThemeViewModel, summary: ResumeRunSummary, selected: MutableState<ResumeRunSummary?>) :
        this(2, selected, detail, viewModel, summary)

    override fun invoke() {
        when (kind) {
            0 -> {
                // 숫자로 읽히는 경우에만 관리자 패치를 보낸다.
                val credits = (first as MutableState<String>).value.toIntOrNull()
                // Text such as "12a" or blank parses to null and sends nothing, while "12" sends
                // credits 12 with the current note.
                if (credits != null) {
                    val id = (fourth as AdminUserRow).id
                    val patch = AdminPatch(note = (second as MutableState<String>).value, credits = credits)
                    (third as AdminViewModel).applyPatch(id, patch)
                }
            }
            1 -> {
                val me = (first as AccountState).me
                if (me != null && me.consented) {
                    (second as (String) -> Unit)((third as JobDto).id)
                } else {
                    (fourth as () -> Unit)()
                }
            }
            else -> {
                val viewModel = third as ThemeViewModel
                if (second as ResumeRunDetail? != null) {
                    val state = viewModel.uiStateFlow
                    state.value = state.value.copy(opened = null)
                } else {
                    (first as MutableState<ResumeRunSummary?>).value = null
                    val id = (fourth as ResumeRunSummary).id
                    viewModel.viewModelScope.launch { viewModel.resumeRunFetchCoroutine(id) }
                }
            }
        }
    }
}
