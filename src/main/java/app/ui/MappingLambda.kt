/*
 * Maps a single argument to a result according to an integer kind fixed at construction, so one
 * class serves as many small lambdas: sort and list keys, display strings, draw and cleanup
 * callbacks, JSON configuration blocks, and builders that append empty resume entries. A wrong
 * argument type for the kind throws a ClassCastException. Side-effect branches return Unit.
 */
package app.ui

import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.api.SessionTokenProvider
import com.meltalia.telmetia.assistant.CEvidence
import com.meltalia.telmetia.data.AdminUserRow
import com.meltalia.telmetia.data.ChatMessage
import com.meltalia.telmetia.data.DocEducation
import com.meltalia.telmetia.data.DocExperience
import com.meltalia.telmetia.data.DocLink
import com.meltalia.telmetia.data.DocProject
import com.meltalia.telmetia.data.DocSkillGroup
import com.meltalia.telmetia.data.GapSkillDto
import com.meltalia.telmetia.data.MentionPct
import com.meltalia.telmetia.data.ResumeDocData
import com.meltalia.telmetia.data.ResumeDocRow
import com.meltalia.telmetia.data.RoadmapModuleDto
import com.meltalia.telmetia.data.SkillPct
import com.meltalia.telmetia.data.SubtopicDto
import com.meltalia.telmetia.data.TopicResource
import kotlinx.serialization.json.JsonBuilder

class MappingLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (kind) {
        // Ranks core as 0, important as 1 and nice as 2; any other value gives -1.
        28 -> listOf("core", "important", "nice").indexOf((it as GapSkillDto).importance)
        27 -> listOf("missing", "partial", "unclear", "have")
            .indexOf((it as GapSkillDto).status)
        26 -> {
            // Writes the flag into the shared active state of SessionTokenProvider.
            SessionTokenProvider.active.value = it as Boolean
            Unit
        }
        // With a round cap, each 0.1-long dash becomes a dot about 4 wide, and the dots repeat
        // every 14.1. Placing the line at x 2 with width 4 keeps the stroke inside the left edge.
        25 -> {
            // Dashed vertical line along the left edge
            (it as DrawScope).drawLine(
                color = AppColors.accent.copy(alpha = 0.6f),
                start = Offset(2.0f, 0.0f),
                end = Offset(
                    2.0f,
                    it.size.height
                ),
                strokeWidth = 4.0f,
                cap = StrokeCap.Round,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(0.1f, 14.0f),
                    0.0f
                )
            )
            Unit
        }
        // Integer division truncates, so 7 gives 3; kind 15 and the fallback do the same with 6
        // and 3.
        24 -> (it as Int) / 2
        23 -> "${(it as MentionPct).name} ${it.pct}%"
        22 -> "${(it as SkillPct).skill} ${it.pct}%"
        21 -> (it as ChatMessage).id
        20 -> (it as SubtopicDto)
            .title
        // The page- and vid- prefixes keep keys distinct when the same URL appears as both a page
        // and a video.
        19 -> "page-${(it as TopicResource).url}"
        18 -> (it as SubtopicDto).title
        17 -> "vid-${(it as TopicResource).url}"
        16 -> (it as RoadmapModuleDto).position
        15 -> (it as Int) / 6
        // Returns a new document with one blank project appended; kinds 12 and 11 do the same for
        // education and experience.
        14 -> (it as ResumeDocData).copy(projects = it.projects + DocProject("", "", emptyList()))
        // A group "Tools" with items a and b yields "Tools: a, b"; a blank group drops the prefix.
        13 -> (it as DocSkillGroup).group.let { g -> if (!g.isBlank()) "$g: " else "" }.plus(
            it.items.joinToString(", ")
        )
        12 -> (it as ResumeDocData).copy(education = it.education + DocEducation("", "", "", ""))
        11 -> (it as ResumeDocData).copy(experience = it.experience + DocExperience("", "", "", "", "", emptyList()))
        10 -> (it as DocLink).label +
                " | " + it.url
        9 -> (it as ResumeDocRow)
            .id
        // After destroy, the WebView must not be used again.
        8 -> {
            (it as WebView).destroy()
            Unit
        }
        7 -> {
            // Underscores in the key become spaces, so the key job_title with value x yields "job
            // title: x".
            val entry = it as Map.Entry<*, *>
            (entry.key as String).replace('_', ' ') + ": " + entry.value
        }
        6 -> (it as AdminUserRow).id
        5 -> {
            (it as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        // Decoding tolerates unknown keys and loose syntax; encoding leaves out null properties
        // and writes default values.
        4 -> {
            (it as JsonBuilder).apply {
                ignoreUnknownKeys = true
                isLenient = true
                explicitNulls = false
                encodeDefaults = true
            }
            Unit
        }
        3 -> {
            Unit
        }
        2 -> {
            (it as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        1 -> {
            val evidence = it as CEvidence
            "• " + evidence.claim + " (" + evidence.source + ", " + evidence.`when` + "). Caveat: " + evidence.caveat
        }
        0 -> (it as Pair<*, *>).second as CharSequence
        else -> (it as Int) / 3
    }
}
