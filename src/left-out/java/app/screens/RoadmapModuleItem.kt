/*
 * Renders one roadmap module per lazy-list index inside a SoftCard, passing it to
 * SectionItemLambda with its unlocked state.
 */
package app.screens

import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.RoadmapModuleDto

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.roadmap.RoadmapViewModel

class RoadmapModuleItem(
    val modules: List<RoadmapModuleDto>,
    val roadmap: RoadmapDto,
    val onModuleClick: RoadmapViewModel,
    val theme: R.x_2,
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        val i = p2
        // An index outside modules throws here. With currentIndex 2, positions 0 to 2 are unlocked
        // and position 3 is not.
        val m = modules[i]
        // A module is unlocked once the roadmap has reached its position
        SoftCard { SectionItemLambda(m, roadmap, onModuleClick, theme, m.position <= roadmap.currentIndex)(this) }
    }
}
