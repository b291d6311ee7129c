/*
 * Renders one plan section card that fades and slides in after a delay staggered by its position
 * in the list.
 */
package app.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.meltalia.telmetia.data.PlanOutline

@Composable
fun LazyItemScope.PlanSectionItemContent(index: Int, plan: PlanOutline, showAll: Boolean) {
    val item = plan.sections[index]
    var visible by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Each item waits 130 ms per index, so item 3 appears 390 ms after entering composition;
        // keyed on Unit, this runs once per entry into composition.
        kotlinx.coroutines.delay(index.toLong() * 130L)
        visible = true
    }
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(350)) + slideInVertically(animationSpec = tween(350)) { it / 4 },
    ) { PlanSectionCardContent(index, item, showAll) }
}
