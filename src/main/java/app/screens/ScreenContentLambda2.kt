/*
 * Maps a small integer to one fixed block of Compose UI, so each shared instance can be passed
 * wherever a composable taking one argument is expected. The companion creates thirty instances
 * with indexes 0 to 29. Each time invoke is composed, it switches on the stored index and emits
 * text, icons, a progress indicator or calls into other screen helpers. The argument passed to
 * invoke is never read. The share icon is built on first request and kept in the file-level
 * cachedShareIcon, which every instance shares.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors

// Built once on first use, then reused.
private var cachedShareIcon: ImageVector? = null

/**
 * The interviewer mark beside the MPI title: a filled disc, drawn as CapsuleShapes draws a full
 * circle, from two half arcs that start at its left edge. Built on first use, then reused.
 */
val CapsuleShape: ImageVector by lazy {
    ImageVector.Builder(
        name = "CapsuleShape",
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        defaultWidth = 24.0f.dp,
        defaultHeight = 24.0f.dp,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(2f, 12f)
            arcToRelative(10f, 10f, 0f, true, true, 20f, 0f)
            arcToRelative(10f, 10f, 0f, true, true, -20f, 0f)
            close()
        }
    }.build()
}

/** Card bodies shared by the list slots above. */
object CardContentLambdas {
    /** A card held while its content loads: a title bar and a shorter line below it, both pulsing. */
    val placeholderCardContent: @Composable ColumnScope.() -> Unit = {
        shimmerPlaceholder(Modifier.fillMaxWidth().height(20.dp))
        shimmerPlaceholder(Modifier.fillMaxWidth(0.6f).height(14.dp))
    }
}

/** Shared composable content blocks, picked by [index]. */
class ScreenContentLambda2(val index: Int) : @Composable (Any?) -> Unit {
    /**
     * Each entry is a singleton, so callers reuse the same instance instead of creating one per
     * composition. The index it wraps is the only thing that selects its content.
     */
    companion object {
        val changePasswordButton = ScreenContentLambda2(0)
        val makePrimaryButton = ScreenContentLambda2(1)
        val addResumeButton = ScreenContentLambda2(2)
        val sendConfirmationButton = ScreenContentLambda2(3)
        val resumeHistoryItems = ScreenContentLambda2(4)
        val signInHistoryMessage = ScreenContentLambda2(5)
        val loadingIndicatorItem = ScreenContentLambda2(6)
        val noRunsCard = ScreenContentLambda2(7)
        val placeholderItem = ScreenContentLambda2(8)
        val closeButton = ScreenContentLambda2(9)
        val deleteButton = ScreenContentLambda2(10)
        val deleteConfirmButton = ScreenContentLambda2(11)
        val rewardsItem = ScreenContentLambda2(12)
        val shareCodeButton = ScreenContentLambda2(13)
        val useCodeButton = ScreenContentLambda2(14)
        val recentSectionHeader = ScreenContentLambda2(15)
        val agreeButton = ScreenContentLambda2(16)
        val signOutButton = ScreenContentLambda2(17)
        val rocketCvHeader = ScreenContentLambda2(18)
        val interviewHeader = ScreenContentLambda2(19)
        val resumeStudioHeader = ScreenContentLambda2(20)
        val useAsBaseButton = ScreenContentLambda2(21)
        val tailorAnotherButton = ScreenContentLambda2(22)
        val learningTracksHeader = ScreenContentLambda2(23)
        val spacerItem = ScreenContentLambda2(24)
        val certificationButton = ScreenContentLambda2(25)
        val recommendedButton = ScreenContentLambda2(26)
        val premiumNoticeButton = ScreenContentLambda2(27)
        val changeAnswersButton = ScreenContentLambda2(28)
        /**
         * Index 29 has no branch of its own in invoke and reaches the else branch. So does any
         * value outside 0 to 28, which means ScreenContentLambda2(42) also shows the roadmap
         * loading message.
         */
        val roadmapItem = ScreenContentLambda2(29)
    }

    /**
     * The annotation must stay on the override so it matches the composable function type the
     * class implements. Without it, invoke could not call the other composables it uses.
     */
    @Composable
    override fun invoke(scope: Any?) {
        // Branches with several children emit them straight into the caller's layout, so the
        // caller decides whether they stack or sit side by side.
        when (index) {
            0 -> Text("Change password")
            1 -> Text("Make primary")
            2 -> Text("Add a resume (PDF, Word or picture)")
            3 -> Text("Send confirmation link")
            4 -> {
                Text("Your resume history", style = MaterialTheme.typography.titleLarge)
                Text(
                    "Every tailored version is saved so you can compare and reuse. Tap one to open it right below.",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            5 -> Text("Sign in from the Account tab to see your history.")
            // Without a progress argument the indicator spins indefinitely, showing activity but
            // no amount.
            6 -> CircularProgressIndicator()
            7 -> {
                Text("No runs yet", style = MaterialTheme.typography.titleMedium)
                Text("Tailor your resume and it will be saved here.")
            }
            // The card body comes from a content block held elsewhere, so this branch only places
            // the card.
            8 -> SoftCard(content = CardContentLambdas.placeholderCardContent)
            9 -> Text("Close")
            // Indexes 10 and 11 render the same label in the theme's error color.
            10 -> Text("Delete", color = MaterialTheme.colorScheme.error)
            11 -> Text("Delete", color = MaterialTheme.colorScheme.error)
            12 -> {
                Text(
                    "Rewards", fontSize = 26.sp, fontWeight = FontWeight.Bold
                )
            }
            // Icon, spacer and label are three sibling children. The 8 dp spacer sets only width,
            // so it separates icon and text when the caller lays them out in a row, giving 18 + 8
            // = 26 dp before the text begins.
            13 -> {
                // ShareIcon has a 24 dp default size and is drawn at 18 dp here, three quarters of
                // that size. The null content description leaves it unannounced to accessibility
                // services, while the label beside it carries the meaning.
                Icon(ShareIcon, null, modifier = Modifier.size(18.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text("Share my code")
            }
            14 -> Text("Use code")
            15 -> headingWithSubtitle("Recent")
            16 -> Text("I agree")
            17 -> Text("Sign out")
            18 -> {
                Text("RocketCV", color = AppColors.colorSecondaryValue(), fontSize = 24.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Score your resume against a job post, then tailor it to match.",
                    color = AppColors.colorSecondaryValue().copy(alpha = 0.7F),
                )
            }
            19 -> {
                // The 10 dp spacing sits between the 34 dp icon and the title column, and the two
                // are centered vertically against each other.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        CapsuleShape, null, Modifier.size(34.dp), tint = AppColors.colorSurface
                    )
                    Column {
                        Text("MPI", color = AppColors.colorSecondaryValue(), fontSize = 24.sp, fontWeight = FontWeight.Bold)
                        Text(
                            "My Personal Interviewer",
                            color = AppColors.colorSecondaryValue().copy(alpha = 0.8F),
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // This paragraph is a sibling of the row, not part of it, so it follows the row in
                // the caller's layout, and the 6 dp top padding separates them.
                Text(
                    "We do not do generic interviews. Every question comes from your role, your experience and the job you are aiming for.",
                    Modifier.padding(top = 6.dp), color = AppColors.colorSecondaryValue().copy(alpha = 0.7F)
                )
            }
            20 -> {
                Text(
                    "Resume Studio",
                    color = AppColors.colorSecondaryValue(),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    "Build a resume from scratch, or switch the template of the one you have.",
                    color = AppColors.colorSecondaryValue().copy(alpha = 0.7F)
                )
            }
            21 -> Text("Use as new base")
            22 -> Text("Tailor it for another job")
            23 -> {
                Text(
                    "Learning tracks",
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    "Planned paths for the skills IT teams hire for: lessons, hands-on labs and a checkpoint after every section.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // The placeholder takes the full available width at a fixed height of 120 dp.
            24 -> shimmerPlaceholder(Modifier.fillMaxWidth().height(120.dp))
            25 -> Text("Certification pathways and practice exams")
            26 -> useRecommendedContent()
            27 -> premiumNoticeContent()
            28 -> changeAnswersContent()
            else -> LoadingMessage(
                "Designing your roadmap",
                listOf(
                    "Choosing what to learn first",
                    "Ordering it so each step builds on the last",
                    "Fitting it to your weekly hours",
                    "Naming the sections and queuing lessons"
                )
            )
        }
    }

    /**
     * The three private helpers below each back one branch of invoke (26, 27 and 28) and are
     * called only from there.
     */
    @Composable
    private fun useRecommendedContent() {
        Text("\u26a1 Use recommended", fontSize = 13.sp)
    }

    @Composable
    private fun premiumNoticeContent() {
        Text(
            "Waiting? Premium answers come from a faster, stronger AI. See Premium",
            color = AppColors.textColor,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    @Composable
    private fun changeAnswersContent() {
        Text("Change my answers")
    }

    /**
     * The getter reads the file-level cache first. On the first access it builds the vector, and
     * also stores the result in cachedShareIcon before returning it, so later reads from any
     * instance skip the builder.
     */
    private val ShareIcon: ImageVector
        get() = cachedShareIcon ?: ImageVector.Builder(
            name = "Filled.Share",
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            autoMirror = false
        ).apply {
            // Black is only the path's own fill. Icon draws with its tint, which defaults to the
            // current content color, so that fill does not show. Stroke is null, so the cap, join
            // and miter settings have no visible effect.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                fillAlpha = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f
            ) {
                // Coordinates are in the 24 by 24 viewport. Relative commands offset from the
                // current point, and reflective curves mirror the previous control point, so
                // reordering or removing a command shifts every relative point after it.
                moveTo(18f, 16.08f)
                curveToRelative(-0.76f, 0f, -1.44f, 0.3f, -1.96f, 0.77f)
                lineTo(8.91f, 12.7f)
                curveToRelative(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
                reflectiveCurveToRelative(-0.04f, -0.47f, -0.09f, -0.7f)
                lineToRelative(7.05f, -4.11f)
                curveToRelative(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
                curveToRelative(1.66f, 0f, 3f, -1.34f, 3f, -3f)
                reflectiveCurveToRelative(-1.34f, -3f, -3f, -3f)
                reflectiveCurveToRelative(-3f, 1.34f, -3f, 3f)
                curveToRelative(0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
                lineTo(8.04f, 9.81f)
                curveTo(7.5f, 9.31f, 6.79f, 9f, 6f, 9f)
                curveToRelative(-1.66f, 0f, -3f, 1.34f, -3f, 3f)
                reflectiveCurveToRelative(1.34f, 3f, 3f, 3f)
                curveToRelative(0.79f, 0f, 1.5f, -0.31f, 2.04f, -0.81f)
                lineToRelative(7.12f, 4.16f)
                curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                curveToRelative(0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
                curveToRelative(1.61f, 0f, 2.92f, -1.31f, 2.92f, -2.92f)
                reflectiveCurveToRelative(-1.31f, -2.92f, -2.92f, -2.92f)
                // close ends the single subpath back at its starting point.
                close()
            }
        }.build().also { cachedShareIcon = it }

}
