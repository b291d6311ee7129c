package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.meltalia.telmetia.data.CareerStageDto
import com.meltalia.telmetia.data.PathRecommendation

/** Item content for lazy lists of path recommendations ([kind] 0) or career stages. */
class PathListItemContent(
    private val paths: List<Any?>,
    private val onPathSelect: (String) -> Unit,
    private val kind: Int,
) {
    /**
     * index must be within paths, and the element type must match kind or the cast throws.
     */
    @Composable
    fun invoke(lazyItem: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val path = paths[index] as PathRecommendation
                // The overlay receives the 1-based position, so index 0 passes 1.
                AnimatedOverlay(index + 1) { CareerContentLambda(path, 3, onPathSelect) }
            }
            else -> {
                val stage = paths[index] as CareerStageDto
                SoftCard { CareerContentLambda(stage, 8, onPathSelect) }
            }
        }
    }
}
