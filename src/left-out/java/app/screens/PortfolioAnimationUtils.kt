/*
 * Composable building blocks for an animated intro panel: a sliding dot, word-by-word and
 * character-by-character text reveals, a staged feature list, a ring diagram of the improvement
 * loop and a sweeping step ring. FadeBanner ties them together: it shows FeatureList, adds
 * LoopSection on a later recomposition, hides the column after one full turn of the loop, then
 * calls its callback once the fade-out has run. The animations are driven by coroutine delays in
 * LaunchedEffect that write remembered int state, or by infinite transitions, so the timing lives
 * in millisecond constants spread across the functions.
 */
package app.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppColors as UiAppColors
import kotlin.math.cos
import kotlin.math.sin

/**
 * Holds two static content lists and the composables that animate them; roadmapSteps.size sets how
 * the ring is divided, how the active stage wraps and how long FadeBanner stays up.
 */
internal object PortfolioAnimationUtils {
    /**
     * Six entries, each a title and a description; FeatureList uncovers them in this order, 600 ms
     * apart, so the full list takes 3600 ms.
     */
    val features = listOf(
        StepTitleLine("Start with a target role", "Name the job you want. We lay out the path to it."),
        StepTitleLine("Build an ATS and JD-scored resume", "Tailored to each posting and scored against its description."),
        StepTitleLine("Prepare for interviews", "Realistic mock interviews you answer out loud."),
        StepTitleLine("Find out where you stand", "A clear score and the exact gaps, role by role."),
        StepTitleLine("Follow your curated roadmap", "Lessons picked from your own interview analysis."),
        StepTitleLine("Stay ahead of the crowd", "Re-test, track progress, apply with proof of skill."),
    )

    /** The improvement loop, in order. */
    val roadmapSteps = listOf(
        "Interview" to "Take a mock interview for your target role and answer out loud.",
        "Analysis" to "Read your score and the exact gaps it found in your answers.",
        "Roadmap" to "Follow the lessons picked for those gaps, one section at a time.",
        "Practice" to "Re-take the interview. The score shows how far you have come.",
    )

    @Composable
    fun DotsIndicator() {
        // Infinite loop from 0 to 16 with linear easing that jumps back to 0 every 1100 ms, so the
        // dot slides down and restarts at the top.
        val transition = rememberInfiniteTransition(label = "vdots")
        val progress by transition.animateFloat(
            initialValue = 0f,
            targetValue = 16f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1100, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
            label = "vp",
        )
        // The dot's radius is half the 4 dp width, so 2 dp; its centre runs from 2 dp to 18 dp,
        // which keeps it inside the 26 dp track.
        Canvas(modifier = Modifier.width(4.dp).height(26.dp)) {
            // a dot sliding down the narrow track
            val radius = size.width / 2f
            drawCircle(Color.White, radius = radius, center = Offset(radius, radius + progress.dp.toPx()))
        }
    }

    /** Reveals [text] word by word. [firstDelay] pauses before the first word;
     *  [onFinished] fires after the last word lands. */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun WordRevealText(
        text: String,
        style: TextStyle,
        modifier: Modifier = Modifier,
        stepDelay: Long,
        firstDelay: Long = 0L,
        color: Color,
        onFinished: () -> Unit,
    ) {
        // Splitting on single spaces means a double space yields an empty word that still takes a
        // slot in the row.
        val words = remember(text) { text.split(" ") }
        val revealed = remember(text) { mutableIntStateOf(0) }

        // Keyed only on text, so a new string restarts the reveal, while changes to the delays
        // alone do not. Trace for three words with firstDelay 100 and stepDelay 200: the words
        // appear at 100, 300 and 500 ms, and onFinished runs at 700 ms, because one more stepDelay
        // follows the last word.
        LaunchedEffect(text) {
            kotlinx.coroutines.delay(firstDelay)
            revealed.intValue = 0
            words.forEachIndexed { index, _ ->
                revealed.intValue = index + 1
                kotlinx.coroutines.delay(stepDelay)
            }
            onFinished()
        }

        Row(modifier = modifier) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Hidden words are drawn in transparent colour rather than left out, so the
                // FlowRow wraps the same way from the start and nothing reflows as words appear.
                words.forEachIndexed { index, word ->
                    // words not reached yet keep their place but stay invisible
                    Text(word, color = if (index < revealed.intValue) color else Color.Transparent, style = style)
                }
            }
        }
    }

    @Composable
    fun LoopSection() {
        val textMeasurer = ResumeComposeUtils.rememberTextMeasurer()
        // active is the highlighted stage index, which stays in 0 until roadmapSteps.size - 1;
        // ticks only counts upward and feeds the dot's angle.
        val active = remember { mutableIntStateOf(0) }
        val ticks = remember { mutableIntStateOf(0) }
        LaunchedEffect(Unit) {
            // moves on to the next stage of the loop, round and round
            while (true) {
                kotlinx.coroutines.delay(2000)
                active.intValue = (active.intValue + 1) % roadmapSteps.size
                ticks.intValue += 1
            }
        }
        // Animating toward the ever-growing tick count, not the wrapped index, keeps the dot
        // moving forward past the top stage instead of sweeping back. After five ticks the target
        // angle is 5 × 90 − 90 = 360°, the same point as stage 2, and active is 5 % 4 = 1, so they
        // agree.
        val dot by animateFloatAsState(
            targetValue = ticks.intValue.toFloat(),
            animationSpec = tween(durationMillis = 1100, easing = FastOutSlowInEasing),
            label = "loopdot",
        )
        val surface = UiAppColors.cardColor
        val textColor = UiAppColors.textColor
        Column(
            Modifier.fillMaxWidth().padding(top = 6.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                "The loop that keeps improving you",
                color = UiAppColors.textColor,
                fontWeight = FontWeight.Bold,
            )
            // Angles start at −90°, which is the top because the y axis points down, and increase
            // clockwise. With a 150 dp high canvas at least as wide, the radius is 75 − 16 = 59
            // dp, which leaves room for the 14 dp stage circles.
            Canvas(modifier = Modifier.fillMaxWidth().height(150.dp)) {
                // the stages sit on a ring; the dot travels to the active one
                val radius = size.minDimension / 2f - 16.dp.toPx()
                val points = roadmapSteps.indices.map { index ->
                    val angle = Math.toRadians(index * 360.0 / roadmapSteps.size - 90.0)
                    Offset(center.x + radius * cos(angle).toFloat(), center.y + radius * sin(angle).toFloat())
                }
                // Connectors are drawn before the circles so the circles cover the line ends; the
                // modulo joins the last stage back to the first.
                points.forEachIndexed { index, point ->
                    drawConnector(this, point, points[(index + 1) % points.size], surface, 2.dp.toPx())
                }
                points.forEachIndexed { index, point ->
                    drawCircle(
                        if (index == active.intValue) textColor else surface,
                        radius = 14.dp.toPx(),
                        center = point,
                    )
                    // The 4 dp and 8 dp shift moves the single-digit label toward the circle's
                    // centre, and its colour is swapped with the fill on the active stage.
                    drawText(
                        textMeasurer,
                        "${index + 1}",
                        topLeft = point - Offset(4.dp.toPx(), 8.dp.toPx()),
                        style = TextStyle(color = if (index == active.intValue) surface else textColor),
                    )
                }
                val dotAngle = Math.toRadians(dot * 360.0 / roadmapSteps.size - 90.0)
                drawCircle(
                    textColor,
                    radius = 5.dp.toPx(),
                    center = Offset(
                        center.x + radius * cos(dotAngle).toFloat(),
                        center.y + radius * sin(dotAngle).toFloat(),
                    ),
                )
            }
            // Reads the same active index as the ring, so the caption names the highlighted stage,
            // for example "2. Analysis: …" when active is 1.
            val step = roadmapSteps[active.intValue]
            val stepStyle = MaterialTheme.typography.bodyMedium
            val stepColor = MaterialTheme.colorScheme.onSurface
            Text("${active.intValue + 1}. ${step.first}: ${step.second}", color = stepColor, style = stepStyle)
            Text(
                "Every interview feeds the next roadmap, so your plan sharpens each round.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    @Composable
    fun FeatureList() {
        // When this flag is true, every feature starts revealed and its title appears without
        // typing; otherwise features appear one by one.
        val compactFor = ResumeComposeUtils.iconsLoading
        // Remembered without a key, so the count is fixed from the flag's value at first
        // composition.
        val revealed = remember { mutableIntStateOf(if (compactFor) features.size else 0) }
        LaunchedEffect(Unit) {
            // uncovers one feature at a time unless all start revealed
            if (!compactFor) {
                while (revealed.intValue < features.size) {
                    kotlinx.coroutines.delay(600)
                    revealed.intValue += 1
                }
            }
        }
        Components.ListSection(dotColor = UiAppColors.accent) {
            features.forEachIndexed { index, feature ->
                if (index < revealed.intValue) {
                    // Each title types itself out once its feature is revealed, and its
                    // description shows at once beneath it.
                    InputText(
                        feature.title,
                        animate = true,
                        instant = compactFor,
                        style = MaterialTheme.typography.titleSmall,
                        color = UiAppColors.textColor,
                    )
                    Text(
                        feature.description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }

    @Composable
    fun StepIcon(step: Int, modifier: Modifier = Modifier) {
        val transition = rememberInfiniteTransition(label = "stepicon")
        val progress by transition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2200, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
            label = "p",
        )
        // Compose arcs measure 0° at three o'clock, so step 0 starts at the top and step 1 at the
        // right. The sweep grows from 0° to a full circle over 2200 ms, then drops back to empty.
        Canvas(modifier = modifier.size(44.dp)) {
            // a ring that sweeps round once per cycle, turned by the step's position
            drawArc(
                color = Color.White,
                startAngle = step * 90f - 90f,
                sweepAngle = 360f * progress,
                useCenter = false,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round),
            )
        }
    }

    /**
     * Takes the DrawScope as a parameter rather than being an extension, so callers pass `this`
     * from inside a Canvas block.
     */
    fun drawConnector(
        drawScope: DrawScope,
        start: Offset,
        end: Offset,
        color: Color,
        strokeWidth: Float,
    ) {
        drawScope.drawLine(color, start, end, strokeWidth, cap = StrokeCap.Round)
    }

    @Composable
    fun InputText(
        text: String,
        animate: Boolean,
        instant: Boolean,
        style: TextStyle,
        color: Color,
        modifier: Modifier = Modifier,
        charDelay: Long = 11L,
        fontWeight: FontWeight? = null,
        onFinished: () -> Unit = {},
    ) {
        // Keyed on text, so a new string resets the count. When instant is true it starts full and
        // nothing is typed.
        val visibleCount = remember(text) { mutableIntStateOf(if (instant) text.length else 0) }
        // If animate is false and instant is false, the count stays at 0 and nothing is shown
        // until animate turns true. When the typing finishes, onFinished runs; it is never called
        // in instant mode. Example: "Prepare" at the default 11 ms per character takes 77 ms.
        LaunchedEffect(text, animate) {
            // types one character per [charDelay] while animating
            if (animate && !instant) {
                while (visibleCount.intValue < text.length) {
                    kotlinx.coroutines.delay(charDelay)
                    visibleCount.intValue += 1
                }
                onFinished()
            }
        }
        val shown = text.take(visibleCount.intValue)
        // The block cursor is appended only while characters are still being typed.
        val withCursor = if (visibleCount.intValue < text.length && animate && !instant) "$shown▌" else shown
        Text(withCursor, modifier = modifier, color = color, fontWeight = fontWeight, style = style)
    }

    /** Shows the intro content, fades it out again and then calls [onFinished]. */
    @Composable
    fun FadeBanner(onFinished: () -> Unit) {
        val isVisible = remember { mutableStateOf(true) }
        val showLoop = remember { mutableStateOf(false) }
        // roadmapSteps.size × 2000 = 8000 ms with four stages.
        LaunchedEffect(Unit) {
            // Shown until the loop has gone round once (2000 ms a stage); all six features are
            // revealed by then (3600 ms).
            kotlinx.coroutines.delay(roadmapSteps.size * 2000L)
            isVisible.value = false
        }
        // Keyed on the flag, so this restarts when the flag turns false; on the first run it does
        // nothing.
        LaunchedEffect(isVisible.value) {
            if (!isVisible.value) {
                // Waits out the 450 ms fade-out so the content has fully faded before onFinished
                // hands control on, about 8450 ms after the banner first appears.
                kotlinx.coroutines.delay(450)
                onFinished()
            }
        }

        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn(tween(250)),
            exit = fadeOut(tween(450)),
        ) {
            Column(Modifier.fillMaxWidth()) {
                FeatureList()
                // Runs after the first composition is applied, so LoopSection joins on a later
                // recomposition rather than in the same pass as FeatureList. The hide timer counts
                // from the banner's own effect, not from this point.
                LaunchedEffect(Unit) { showLoop.value = true }
                if (showLoop.value) LoopSection()
            }
        }
    }

}
