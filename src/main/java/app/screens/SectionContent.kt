/*
 * Supplies fixed pieces of screen text and layout as composable function objects, each choosing
 * what it draws from its index in a single when. The companion holds one shared instance per index
 * from 0 to 29, and callers pass those objects wherever a composable taking one argument is
 * expected; the argument plays no part in what is drawn. Headings go through headingWithSubtitle,
 * and loading blocks go through shimmerPlaceholder, which draws LoadingBlock.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors

// Each instance renders one fixed piece of screen content, chosen by index.
class SectionContent(@JvmField val index: Int) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(scope: Any) {
        // Any index without its own branch reaches else and draws the certificate disclaimer;
        // certificateDisclaimer uses 29 for this, and so would 30 or -1.
        when (index) {
            0 -> Text("My profile resume")
            1 -> headingWithSubtitle("Your resumes")
            2 -> Text("Delete", color = MaterialTheme.colorScheme.error)
            3 -> Text("\u2190 All resumes")
            4 -> Text("Refresh preview")
            5 -> Text("Start over")
            6 -> Text("Skip", color = MaterialTheme.colorScheme.onSurfaceVariant)
            7 -> Text("Answer them")
            8 -> Text("Skip anyway")
            9 -> headingWithSubtitle("Section checkpoint", "Pass with 80% or more to unlock the next section. Try again as often as you need.")
            // The four placeholders differ only in height: 160 here, 110 for 17, 200 for 18 and
            // 100 for 25, all full width.
            10 -> shimmerPlaceholder(Modifier.fillMaxWidth().height(160.dp))
            11 -> Text("Review the section first")
            12 -> Text("Ask the mentor", fontWeight = FontWeight.SemiBold)
            13 -> Text("Ask anything about this topic, or tap a suggestion below.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Centres the 18 dp spinner and its caption on one line, 10 dp apart, with a 2 dp
            // stroke so the spinner stays light beside body text.
            14 -> Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), color = AppColors.accent, strokeWidth = 2.dp)
                Text("The mentor is thinking\u2026", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            15 -> Text("Send")
            16 -> headingWithSubtitle("The path")
            17 -> shimmerPlaceholder(Modifier.fillMaxWidth().height(110.dp))
            18 -> shimmerPlaceholder(Modifier.fillMaxWidth().height(200.dp))
            19 -> headingWithSubtitle("Watch", "The video plays right here, with all the controls.")
            20 -> headingWithSubtitle("Hands-on practice", "Do these yourself first, then compare.")
            21 -> Text("Ask the mentor")
            22 -> headingWithSubtitle("Reading", "Opens inside the app.")
            23 -> Text("Back to the roadmap")
            // These two Texts are emitted straight into the caller's layout with no wrapping
            // container, so they stack only when the caller places this inside a Column.
            24 -> {
                // At 26 sp and bold, this page title sits above the titleLarge headings that
                // headingWithSubtitle draws.
                Text("Career paths", fontSize = 26.sp, fontWeight = FontWeight.Bold)
                Text("Pick a role to see the skills, the certificates worth considering in order, projects that prove it, and what published data says (with its limits).", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            25 -> shimmerPlaceholder(Modifier.fillMaxWidth().height(100.dp))
            26 -> headingWithSubtitle("Certificate path", "In this order, one step at a time.")
            27 -> headingWithSubtitle("What the sources say", "With their limits.")
            28 -> Text("Read the source")
            else -> Text(
                "No public dataset shows who gets hired for which certificate. Certificates open doors and build confidence, but hands-on proof decides interviews. Use us for foundations and practice, and the official vendor pages for the exam itself.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    /**
     * Each field is built once and shared, and its number must match the branch in invoke.
     * Changing a number changes what that field shows. A new label needs a new branch placed
     * before else; without one it shows the disclaimer.
     */
    companion object {
        @JvmField val myProfileResumeLabel: SectionContent = SectionContent(0)
        @JvmField val yourResumesHeading: SectionContent = SectionContent(1)
        @JvmField val deleteLabel: SectionContent = SectionContent(2)
        @JvmField val allResumesLabel: SectionContent = SectionContent(3)
        @JvmField val refreshPreviewLabel: SectionContent = SectionContent(4)
        @JvmField val startOverLabel: SectionContent = SectionContent(5)
        @JvmField val skipLabel: SectionContent = SectionContent(6)
        @JvmField val answerThemLabel: SectionContent = SectionContent(7)
        @JvmField val skipAnywayLabel: SectionContent = SectionContent(8)
        @JvmField val sectionCheckpointHeading: SectionContent = SectionContent(9)
        @JvmField val placeholder160: SectionContent = SectionContent(10)
        @JvmField val reviewSectionLabel: SectionContent = SectionContent(11)
        @JvmField val askMentorFabLabel: SectionContent = SectionContent(12)
        @JvmField val mentorIntroText: SectionContent = SectionContent(13)
        @JvmField val mentorThinkingRow: SectionContent = SectionContent(14)
        @JvmField val sendLabel: SectionContent = SectionContent(15)
        @JvmField val pathHeading: SectionContent = SectionContent(16)
        @JvmField val placeholder110: SectionContent = SectionContent(17)
        @JvmField val placeholder200: SectionContent = SectionContent(18)
        @JvmField val watchHeading: SectionContent = SectionContent(19)
        @JvmField val practiceHeading: SectionContent = SectionContent(20)
        @JvmField val askMentorLabel: SectionContent = SectionContent(21)
        @JvmField val readingHeading: SectionContent = SectionContent(22)
        @JvmField val backToRoadmapLabel: SectionContent = SectionContent(23)
        @JvmField val careerPathsHeader: SectionContent = SectionContent(24)
        @JvmField val placeholder100: SectionContent = SectionContent(25)
        @JvmField val certificatePathHeading: SectionContent = SectionContent(26)
        @JvmField val sourcesHeading: SectionContent = SectionContent(27)
        @JvmField val readSourceLabel: SectionContent = SectionContent(28)
        @JvmField val certificateDisclaimer: SectionContent = SectionContent(29)
    }
}

/**
 * A section heading (marked as a heading for accessibility) with an optional [subtitle] line below
 * it in the muted colour; a size below the 26 sp page titles.
 */
@Composable
fun headingWithSubtitle(title: String, subtitle: String? = null) {
    // The 4 dp spacing only appears when a subtitle is present, because a Column with one child
    // has nothing to space.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Uses AppColors.textColor rather than a theme colour, while the subtitle below takes
        // onSurfaceVariant from the theme.
        Text(title, Modifier.semantics { heading() }, color = AppColors.textColor, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
        // With a null subtitle only the title is drawn, as for pathHeading and yourResumesHeading.
        if (subtitle != null) Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Placeholder block that pulses while its content loads, as LoadingBlock draws it; size it with [modifier]. */
@Composable
fun shimmerPlaceholder(modifier: Modifier) {
    // Passes modifier straight through, so the caller's width and height set the block's size,
    // e.g. full width by 160 dp for placeholder160.
    LoadingBlock(modifier)
}
