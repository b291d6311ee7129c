/*
 * Runs one of four click actions chosen by kind, reading its inputs from three untyped slots whose
 * types depend on kind. Kind 0 saves an admin user's plan, kind 1 completes a roadmap topic, and
 * kind 2 opens or generates a roadmap. Any other kind copies the string in second to the clipboard
 * manager in first and sets the Boolean state in third to true. Callers must pass slot values of
 * the types each branch casts to, or invoke throws ClassCastException.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import app.telmetia.ui.AdminViewModel
import app.telmetia.ui.RoadmapListViewModel
import app.telmetia.ui.RoadmapViewModel
import com.meltalia.telmetia.data.AdminPatch
import com.meltalia.telmetia.data.AdminUserRow
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.RoadmapModuleDto
import com.meltalia.telmetia.data.TopicStub
import kotlinx.coroutines.launch

/** Click handler shared by several screens; [kind] selects the action. */
class ActionCallback(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    /**
     * The generic MutableState casts can't be checked at run time, so a state holding the wrong
     * value type passes the cast and fails only where its value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val row = second as AdminUserRow
                val plan = third as MutableState<String>
                // The plan state's value is read when the click happens, not when this callback
                // was built, so the latest choice is sent.
                val patch = AdminPatch(plan = plan.value, credits = -1)
                (first as AdminViewModel).updateUser(row.id, patch)
            }
            1 -> {
                val module = second as RoadmapModuleDto
                val topic = third as TopicStub
                (first as RoadmapViewModel).completeTopic(module.id, topic.id)
            }
            // First holds the roadmap, second an open callback taking its id, and third the list
            // view model. For example, status 3 or 4 calls the callback with the id, while status
            // 2 starts generation.
            2 -> {
                val roadmap = first as RoadmapDto
                val id = roadmap.id
                // From stage 3 on the roadmap is ready and can be opened directly.
                if (roadmap.status >= 3) {
                    (second as (String) -> Unit)(id)
                } else {
                    val viewModel = third as RoadmapListViewModel
                    // Clears every selection and the lesson, sets opening and drops any earlier
                    // error before the launch, so the state already shows a roadmap being opened
                    // while generation runs.
                    viewModel.state.value = viewModel.state.value.copy(
                        selectedRoadmap = null,
                        selectedModule = null,
                        selectedTopic = null,
                        lesson = null,
                        lessonCells = emptyList(),
                        opening = true,
                        error = null,
                    )
                    // Generation runs in the view model's scope, so it continues after this click
                    // returns and is cancelled when the view model is cleared.
                    viewModel.viewModelScope.launch { viewModel.generateRoadmap(id) }
                }
            }
            else -> {
                (first as ClipboardManager).setText(AnnotatedString(second as String))
                (third as MutableState<Boolean>).value = true
            }
        }
    }
}
