/*
 * Renders one of several career-screen content blocks chosen by an integer kind. Each branch casts
 * the untyped payload to the type that kind expects and reads toggleOn as that block's own boolean
 * flag. Most kinds emit UI and return Unit. Kind 5 emits nothing and returns a Modifier built on
 * the receiver, so callers of that kind must cast the result back. A payload or receiver of the
 * wrong type throws at the cast. Kind 6 shares a MutableIntState with its steps, so tapping a
 * step's description advances how many steps are revealed.
 */
package app.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalia.telmetia.data.PathResult
import com.meltalia.telmetia.data.ResumeScores
import app.ui.AppColors
import viewmodel.CareerViewModel

// Content blocks selected by kind; kind 5 builds a press-scaling clickable modifier on the receiver.
@Composable
fun SoftCardContent(
    kind: Int,
    payload: Any,
    toggleOn: Boolean,
    receiver: Any? = null,
): Any {
    when (kind) {
        0 -> Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Text("Dark theme", style = MaterialTheme.typography.titleSmall)
                Text(
                    "Light is the default",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The switch holds no state of its own: it shows toggleOn and passes the new value to
            // the payload callback, so the caller must feed that value back in as toggleOn for the
            // thumb to move.
            Switch(
                checked = toggleOn,
                onCheckedChange = payload as (Boolean) -> Unit,
                colors = SwitchDefaults.colors(checkedTrackColor = AppColors.accent),
            )
        }
        // Only the result's headline is shown, and toggleOn goes in the argument slot that kind 6
        // fills with its visibility flag.
        1 -> RevealText(
            (payload as PathResult).headline,
            toggleOn,
            false,
            MaterialTheme.typography.bodyLarge,
            AppColors.textColor,
            fontWeight = FontWeight.SemiBold,
        )
        // toggleOn only switches the weight between SemiBold and Normal; the text stays the same.
        2 -> Text(
            payload as String,
            fontWeight = if (toggleOn) FontWeight.SemiBold else FontWeight.Normal,
        )
        3 -> {
            val viewModel = payload as CareerViewModel
            // The click lambda captures toggleOn as it was at this composition, so the view model
            // gets the flag from the last recomposition.
            Button(onClick = { viewModel.toggle(toggleOn) }, content = ToggleButtonContent)
        }
        4 -> {
            // Each word becomes its own rounded chip, emitted straight into the caller's layout.
            // This branch adds no Row or flow container, so the caller decides how the chips are
            // arranged.
            for (word in payload as List<String>) {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (toggleOn) AppColors.highlightColor() else AppColors.warmSurfaceColor())
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                ) {
                    Text(
                        word,
                        color = if (toggleOn) AppColors.textColor else Color(0xFF9B2C16),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
        5 -> {
            // The interaction source is remembered so it survives recomposition and the pressed
            // state below keeps following the same gesture.
            val interactionSource = remember { MutableInteractionSource() }
            val isActive by interactionSource.collectIsPressedAsState()
            // A pressed element scales to 0.965 (a 3.5% shrink) on a spring with damping 0.45,
            // which is underdamped, so on release it overshoots past 1 before it settles.
            val pressScale by animateFloatAsState(
                if (isActive) 0.965f else 1f,
                spring(dampingRatio = 0.45f, stiffness = 600f),
                label = "press",
            )
            // Returns early with the built Modifier instead of falling through to Unit. indication
            // = null removes the ripple, so the scale is the only press feedback. When toggleOn is
            // false, clickable is disabled and the element stays at scale 1.
            return (receiver as Modifier)
                .scale(pressScale)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = toggleOn,
                    onClick = payload as () -> Unit,
                )
        }
        6 -> {
            // The caller owns this counter: its value is how many steps are revealed, and the
            // description clicks below write to it.
            val progress = payload as MutableIntState
            Text(
                "One streamline, from target role to ahead of the crowd",
                color = AppColors.textColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            steps.forEachIndexed { step, m ->
                val visible = step < progress.intValue
                // Only the alpha animates, over 380 ms, so a hidden step still takes up its layout
                // space.
                val fade by animateFloatAsState(
                    if (visible) 1f else 0f,
                    tween(durationMillis = 380),
                    label = "stepfade$step",
                )
                Row(
                    Modifier.fillMaxWidth().alpha(fade),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Box(
                            Modifier.size(46.dp).clip(CircleShape).background(AppColors.accent),
                            contentAlignment = Alignment.Center,
                        ) {
                            StepBadge(step)
                        }
                        // No connector is drawn under the last step.
                        if (step < steps.lastIndex) {
                            StepConnector()
                        }
                    }
                    Column(Modifier.padding(bottom = 4.dp)) {
                        // Each step's expanded flag starts from toggleOn. Because it is remembered
                        // without keys, later changes to toggleOn do not reset it.
                        var expanded by remember { mutableStateOf(toggleOn) }
                        // Clicking the title flips this step's expanded flag. The remembered
                        // lambda keeps the same instance across recompositions.
                        RevealText(
                            "${step + 1}. ${m.title}",
                            visible,
                            toggleOn,
                            MaterialTheme.typography.bodyLarge,
                            MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.SemiBold,
                            onClick = remember { { expanded = !expanded } },
                        )
                        // The description shows only while its step is visible and expanded.
                        // Clicking it sets the counter to step + 2; for example, a click on step 0
                        // sets 2, which reveals steps 0 and 1.
                        RevealText(
                            m.description,
                            visible && expanded,
                            toggleOn,
                            MaterialTheme.typography.bodyMedium,
                            MaterialTheme.colorScheme.onSurfaceVariant,
                            delayMillis = 8L,
                            onClick = remember(step) { { progress.intValue = step + 2 } },
                        )
                    }
                }
            }
            // A click on the last step's description sets the counter to steps.size + 1, which
            // meets this check and shows the completion block.
            if (progress.intValue >= steps.size) {
                StepsDone()
            }
        }
        else -> {
            val analysis = payload as ResumeScores
            val overall = analysis.overall.toInt()
            // Bands: 80 and up is Strong, 60 to 79 is Getting there, below 60 is Needs work. For
            // example, 72 gives Getting there with the warning color.
            val (verdict, verdictColor) = if (overall >= 80) {
                "Strong" to AppColors.success
            } else if (overall >= 60) {
                "Getting there" to AppColors.warning
            } else {
                "Needs work" to AppColors.errorColor
            }
            SoftCard {
                ScoreSection(toggleOn, analysis, verdict, verdictColor)
            }
        }
    }
    // Every kind except 5 reaches this line and returns Unit.
    return Unit
}
