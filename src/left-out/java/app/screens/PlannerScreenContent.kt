/*
 * Holds top-level composable lambdas, each a fixed piece of screen content that a caller passes
 * into a content slot. The RowScope lambdas fit button or row slots, the LazyItemScope ones act as
 * single lazy-list items, the ColumnScope ones fill a column, and the one AnimatedVisibilityScope
 * lambda is the body of an animated show and hide. None takes parameters or keeps state, so each
 * draws the same hard-coded text every time it runs. They do not depend on one another, so a
 * caller can invoke them in any order.
 */
package app.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors

/**
 * The description uses onSurfaceVariant and bodyMedium so it reads as secondary to the 26 sp bold
 * heading above it.
 */
val plannerScreenContent0: @Composable LazyItemScope.() -> Unit = {
    Text("Certifications", fontSize = 26.sp, fontWeight = FontWeight.Bold)
    Text(
        "Pick the exam your target job asks for, study the matching track, then practise with original timed mocks and domain drills. We never use exam dumps: they are leaked real questions and can get a certificate revoked.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Label-only lambda with no colour or style of its own, so it takes the content colour and text
 * style of whatever container invokes it, such as a button.
 */
val plannerScreenContent1: @Composable RowScope.() -> Unit = {
    Text("Official page")
}

val plannerScreenContent2: @Composable RowScope.() -> Unit = {
    Text("Official practice")
}

/**
 * Previous and Next are separate lambdas so each can be passed to its own button slot.
 */
val plannerScreenContent3: @Composable RowScope.() -> Unit = {
    Text("Previous")
}

val plannerScreenContent4: @Composable RowScope.() -> Unit = {
    Text("Next")
}

val plannerScreenContent5: @Composable RowScope.() -> Unit = {
    Text("Report a problem with this question")
}

// Toast-like hint shown while waiting for the second back press
val plannerScreenContent6: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.inverseSurface)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The clip comes before the background so the fill gets the 14 dp rounded corners, and the
        // padding comes after it so the text sits inside the filled area; inverseOnSurface is the
        // colour meant to pair with the inverseSurface fill.
        Text(
            "Press back again to close the app",
            color = MaterialTheme.colorScheme.inverseOnSurface,
            fontWeight = FontWeight.Medium,
        )
    }
}

val plannerScreenContent7: @Composable RowScope.() -> Unit = {
    Text("Close")
}

val plannerScreenContent8: @Composable RowScope.() -> Unit = {
    Text("Send the confirmation link again")
}

val plannerScreenContent9: @Composable RowScope.() -> Unit = {
    Text("Forgot your password?")
}

val plannerScreenContent10: @Composable RowScope.() -> Unit = {
    Text("Back to sign in")
}

/**
 * The three step lines are passed in the order they should appear, with the headline as the first
 * argument.
 */
val plannerScreenContent11: @Composable LazyItemScope.() -> Unit = {
    CloudLoadingScreen(
        "Comparing you with the job",
        listOf(
            "Reading what the job asks for",
            "Looking at what you already have",
            "Marking what is covered and what is missing",
        ),
    )
}

val plannerScreenContent12: @Composable RowScope.() -> Unit = {
    Text("Change my answers")
}

/**
 * Same call shape as the comparison loader above, but with a different headline and four steps
 * instead of three.
 */
val plannerScreenContent13: @Composable LazyItemScope.() -> Unit = {
    CloudLoadingScreen(
        "Sketching your path",
        listOf(
            "Looking at what the role needs",
            "Working out what to learn first",
            "Fitting it to your pace",
            "Naming the sections",
        ),
    )
}

val plannerScreenContent14: @Composable RowScope.() -> Unit = {
    Text("Try a different goal")
}

val plannerScreenContent15: @Composable LazyItemScope.() -> Unit = {
    BlurIn("What you get")
}

val plannerScreenContent16: @Composable LazyItemScope.() -> Unit = {
    BlurIn("What makes it different")
}

/**
 * Each of the five title and body pairs becomes its own Column with the body under the title; this
 * lambda adds no spacer, so any gap between pairs comes from the enclosing column's arrangement.
 */
val plannerScreenContent17: @Composable ColumnScope.() -> Unit = {
    for ((title, body) in listOf(
        Pair("Built from you", "Your plan comes from your resume and goals, not a generic list."),
        Pair("IT only", "Every roadmap, resume check and interview is about IT roles, so nothing is watered down."),
        Pair("Shows, not just tells", "Lessons come with architecture, flow and sequence diagrams you can read on your phone."),
        Pair("Interviews that listen", "The mock interviewer follows up on what you actually said."),
        Pair("Honest limits", "A fair free allowance every day, and clear options if you want more."),
    )) {
        Column {
            Text(title, fontWeight = FontWeight.SemiBold)
            // The body takes the same secondary colour and bodyMedium style as the certifications
            // description, which keeps the two sections consistent.
            Text(
                body,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Only the illustration is passed here, and this item differs from the one further down only in
 * which Illustrations entry it shows.
 */
val plannerScreenContent18: @Composable LazyItemScope.() -> Unit = {
    ErrorBox(illustration = Illustrations.roadmap)
}

/**
 * Unlike the single-argument BlurIn items, this one also passes a second line under the heading.
 */
val plannerScreenContent19: @Composable LazyItemScope.() -> Unit = {
    BlurIn("Know the role already?", "Type it and see the outline.")
}

val plannerScreenContent20: @Composable LazyItemScope.() -> Unit = {
    BlurIn("What would you like to do?")
}

val plannerScreenContent21: @Composable LazyItemScope.() -> Unit = {
    PremiumScreen()
}

/**
 * Two stacked texts for the empty state: a titleMedium heading over a bodyMedium hint, with no
 * colour override on either.
 */
val plannerScreenContent22: @Composable ColumnScope.() -> Unit = {
    Text("No roadmap yet", style = MaterialTheme.typography.titleMedium)
    Text("Plan your first path below.", style = MaterialTheme.typography.bodyMedium)
}

val plannerScreenContent23: @Composable RowScope.() -> Unit = {
    Text("Or paste a short summary / upload any resume")
}

/**
 * Only this label sets its own weight, SemiBold, so it stands out from the other plain button
 * labels.
 */
val plannerScreenContent24: @Composable RowScope.() -> Unit = {
    Text("Plan another path", fontWeight = FontWeight.SemiBold)
}

val plannerScreenContent25: @Composable LazyItemScope.() -> Unit = {
    featureAnimation()
}

val plannerScreenContent26: @Composable LazyItemScope.() -> Unit = {
    BlurIn("Who it is for")
}

// Bulleted list of the intended audiences
val plannerScreenContent27: @Composable ColumnScope.() -> Unit = {
    for (line in listOf(
        "Students and freshers who do not know where to begin",
        "People from other fields who want to move into IT",
        "Working professionals changing roles inside IT",
    )) {
        // spacedBy puts 10 dp between the bullet and its text, and CenterVertically centres the
        // bullet on the text's full height, so a wrapped line leaves the bullet at the middle of
        // the block.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The bullet takes AppColors.accent rather than the colour scheme, so it stays the
            // brand green in both schemes.
            Text("\u2022", color = AppColors.accent, fontWeight = FontWeight.Bold)
            // No colour is set here, so the audience lines use the default content colour rather
            // than the onSurfaceVariant used for body text elsewhere.
            Text(line, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

val plannerScreenContent28: @Composable LazyItemScope.() -> Unit = {
    ErrorBox(illustration = Illustrations.planner)
}

/**
 * Heading plus a subtitle line, built the same way as the "Know the role already?" item.
 */
val plannerScreenContent29: @Composable LazyItemScope.() -> Unit = {
    BlurIn("How to start", "Three steps, about five minutes.")
}
