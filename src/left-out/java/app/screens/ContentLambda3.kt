/*
 * Draws one small UI fragment, chosen by kind, and wires every control in it to the same onAction
 * callback. The fragments include screen headers with a back link, sign-in prompts, a landing
 * hero, a prompt row, tappable feature cards, a rewards card and a save button. The kind is fixed
 * at construction, so an instance renders the same branch on every recomposition. Kinds 3 and 5
 * reuse kinds 2 and 4 by invoking a nested instance inside a SoftCard.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors

/**
 * Both properties are read-only, and every branch routes its interaction to onAction.
 */
class ContentLambda3(
    val onAction: () -> Unit,
    val kind: Int,
) {
    // p1 is the ScreenHeader/SoftCard column scope or the lazy item scope, depending on kind
    @Composable
    operator fun invoke(
        p1: Any,
    ) {
        // Kinds 0 to 14 each have their own branch, and any other integer, including a negative
        // one, falls to the else save button.
        when (this.kind) {
            // The three Texts are emitted straight into the caller's scope with no container of
            // their own, so their arrangement comes from where the caller invokes this.
            0 ->
                run {
                    // enabledClickable comes before padding in the chain, so the 8dp bottom gap is
                    // part of the tappable area.
                    Text(
                        "← Back",
                        modifier = Modifier.enabledClickable(true, onClick = onAction).padding(bottom = 8.dp),
                        color = headerContentColor().copy(alpha = 0.9f),
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        "Admin",
                        color = headerContentColor(),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        "Platform analytics and account controls.", modifier = Modifier.padding(bottom =
                            6.dp), color = headerContentColor().copy(alpha = 0.88f)
                    )
                }
            // Bare back button, with none of kind 0's title or subtitle.
            1 ->
                run { PrimaryButton("Back", onClick = onAction) }
            // Title, body and button are emitted without a container, so when kind 2 is used
            // directly the caller's scope must lay them out.
            2 ->
                run {
                    Text("Sign in to start", style = MaterialTheme.typography.titleMedium)
                    Text(
                        "Paste a job, add your starting point, and see what you already have and what is missing. Your job and resume stay private to your account. You see the gap first, free, and decide whether to build the roadmap.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    PrimaryButton("Sign in", onClick = onAction)
                }
            // Builds a fresh ContentLambda3 with the same callback and kind 2, and invokes it with
            // the card's content scope as p1. Tapping Sign in inside the card therefore calls this
            // instance's onAction.
            3 ->
                run { SoftCard(content = { ContentLambda3(onAction, 2)(this) }) }
            4 ->
                run {
                    Text(
                        "Keep what you build",
                        color = AppColors.accent,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        "An account saves your roadmaps, resumes and interviews, and unlocks the full lessons.",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    PrimaryButton("Sign in", onClick = onAction)
                }
            5 ->
                run {
                    // Same nesting as kind 3, but around kind 4 and with the card color taken from
                    // AppColors.surfaceColor().
                    SoftCard(color = AppColors.surfaceColor(), content = { ContentLambda3(onAction, 4)(this) })
                }
            // remember(onAction) keeps one wrapper lambda across recompositions until onAction
            // changes, whereas the other branches pass onAction directly.
            6 ->
                run {
                    // The whole row is the tap target, and clip precedes background so that the
                    // fill follows the 26dp corners.
                    Row(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(26.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .enabledClickable(true, onClick = remember(onAction) { { onAction() } })
                            .padding(horizontal = 16.dp, vertical = 13.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The null contentDescription makes the icon decorative, so only the
                        // neighbouring text describes the row.
                        Icon(i3.a_2.F(), contentDescription = null, tint = AppColors.accent)
                        // weight(1f) gives the text the width left after the icon and the 10dp
                        // gap, and it stops at two lines.
                        Text(
                            "Tell me about yourself or a role you are aspiring for",
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 2
                        )
                    }
                }
            // onAction is handed to RewardsCard instead of being attached to a modifier here.
            7 ->
                run { RewardsCard(onAction) }
            8 ->
                run {
                    // This branch brings its own Column, so the 12dp gaps between headline,
                    // description, button and note do not depend on the caller's scope.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        Text(
                            "Your way into an IT career, planned around you.",
                            fontSize = 30.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 34.sp
                        )
                        Text(
                            "Telmetia turns \"I want to work in IT\" into a clear path: what to learn, in what order, how long it takes, and how to prove it in a resume and an interview.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        PrimaryButton("Get started", onClick = onAction)
                        Text(
                            "Share your resume, your LinkedIn address or a few lines about yourself. No account needed to see your plan.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            9 ->
                run {
                    // Kinds 9 to 12 follow one pattern: the whole SoftCard is clickable and its
                    // body comes from a prebuilt content value. Kinds 9 and 10 set the surface
                    // color, while 11 and 12 keep the card default.
                    SoftCard(
                        modifier = Modifier.enabledClickable(true, onClick = onAction),
                        color = AppColors.surfaceColor(),
                        content = shareProfileCardContent,
                    )
                }
            10 ->
                run {
                    SoftCard(
                        modifier = Modifier.enabledClickable(true, onClick = onAction),
                        color = AppColors.surfaceColor(),
                        content = buildResumeCardContent,
                    )
                }
            11 ->
                run {
                    SoftCard(
                        modifier = Modifier.enabledClickable(true, onClick = onAction),
                        content = interviewCardContent,
                    )
                }
            12 ->
                run {
                    SoftCard(
                        modifier = Modifier.enabledClickable(true, onClick = onAction),
                        content = portfolioCardContent,
                    )
                }
            // Same header layout as kind 0, with a portfolio title and subtitle.
            13 ->
                run {
                    Text(
                        "← Back",
                        modifier = Modifier.enabledClickable(true, onClick = onAction).padding(bottom = 8.dp),
                        color = headerContentColor().copy(alpha = 0.9f),
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        "Your portfolio",
                        color = headerContentColor(),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        "A public page built from your resume.", modifier = Modifier.padding(bottom =
                            6.dp), color = headerContentColor().copy(alpha = 0.88f)
                    )
                }
            14 ->
                run {
                    Text(
                        "← Back",
                        modifier = Modifier.enabledClickable(true, onClick = onAction).padding(bottom = 8.dp),
                        color = headerContentColor().copy(alpha = 0.9f),
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        "Premium",
                        color = headerContentColor(),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The subtitle alpha is 0.8 here, against 0.88 in kinds 0 and 13.
                    Text(
                        "Optional extras. Everything in Telmetia stays free with a daily allowance.",
                        modifier = Modifier.padding(bottom = 6.dp),
                        color = headerContentColor().copy(alpha = 0.8f)
                    )
                }
            else ->
                run {
                    // Fallback for any unmatched kind: a full-width 48dp button with 12dp corners,
                    // whose label comes from saveButtonContent.
                    Button(
                        onClick = onAction,
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        content = saveButtonContent,
                    )
                }
        }
    }
}
