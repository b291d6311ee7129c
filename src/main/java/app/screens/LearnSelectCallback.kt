/*
 * Reacts to a chosen topic id by selecting it in the roadmap view model, switching the main tab to
 * Learn and clearing the selected section.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.telmetia.ui.RoadmapViewModel

class LearnSelectCallback(private val store: RoadmapViewModel, private val status: MutableState<MainTab?>, private val selected: MutableState<Section?>, private val kind: Int): (String) -> Unit {
    override fun invoke(id: String) {
        // Every kind, including unknown values, runs the same three steps, so kind never changes
        // the outcome.
        when (kind) {
            0 -> {
                store.selectTopic(id)
                status.value = MainTab.Learn
                selected.value = null
            }
            1 -> {
                store.selectTopic(id)
                status.value = MainTab.Learn
                selected.value = null
            }
            else -> {
                store.selectTopic(id)
                status.value = MainTab.Learn
                selected.value = null
            }
        }
    }
}
