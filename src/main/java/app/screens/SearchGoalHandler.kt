/*
 * Handles a chosen goal: it hides the suggestions first, then sends the goal to the remote view
 * model or to the local callback, depending on useRemote.
 */
package app.screens

class SearchGoalHandler(
    private val useRemote: Boolean,
    private val remoteViewModel: app.telmetia.ui.RoadmapViewModel,
    private val localCallback: kotlin.jvm.functions.Function1<String, Unit>,
    private val suggestionsVisible: androidx.compose.runtime.MutableState<Boolean>
) : kotlin.jvm.functions.Function1<String, Unit> {
    override fun invoke(goal: String) {
        suggestionsVisible.value = false
        if (useRemote) {
            remoteViewModel.setGoal(goal)
        } else {
            localCallback.invoke(goal)
        }
    }
}
