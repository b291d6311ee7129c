/*
 * Renders words inside a FlowRow so they reveal one by one: each word fades its alpha toward 1
 * once the shared highlight index moves past it.
 */
package app.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@OptIn(ExperimentalLayoutApi::class)
internal class FlowWordsContent(
    private val words: List<String>,
    private val color: Color,
    private val textStyle: TextStyle,
    private val highlightState: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // Each word's animation state is tied to its place in this loop, so with highlight 3 words
        // 0 to 2 fade in over 420 ms and the rest fade out.
        words.forEachIndexed { i, word ->
            // Words before the highlight index fade in, the rest stay hidden.
            val alpha by animateFloatAsState(
                if (i < highlightState.intValue) 1f else 0f,
                tween(420),
                label = "w" + i,
            )
            // Alpha affects only drawing, so hidden words still take their layout space and the
            // row does not reflow as they appear.
            Text(word, modifier = Modifier.alpha(alpha), color = color, style = textStyle)
        }
    }
}
