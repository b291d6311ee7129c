/*
 * Draws the result of a finished interview. Kind 0 scores the interview and compares it with the
 * first other complete, scored row in rowsState history to choose a title and subtitle. It then
 * lays out a row holding a score ring and a carry-forward column, followed by the final summary,
 * topic video links and a Practise again button. Click handlers are kept in the composer: each
 * TopicLinkAction and the RetryAction are rebuilt only when their checked inputs report a change
 * or no value is stored.
 */
package app.screens

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.telmetia.ui.InterviewUi
import app.telmetia.ui.InterviewViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.InterviewDto
import com.meltalia.telmetia.data.InterviewRow

// kind 0 renders the result card body; any other value wraps it in a card.
class InterviewResultLambda(
    val interview: InterviewDto,
    val viewModel: InterviewViewModel,
    val retryFlag: Boolean,
    val rowsState: H.c0_2<InterviewUi>,
    val boostFlag: H.c0_2<Boolean>,
    val kind: Int,
) : g3.f_2<Any?, Any?, Any?, Any?> {
    override fun f(o: Any?, o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                // Unlike the guard in the other branch, this test is inverted. The body runs when
                // the masked bits are not 16 or composer.x() is false; otherwise only composer.L()
                // runs.
                if ((changed and 0x11) != 16 || !composer.x()) {
                    // A null finalScore counts as 0 here for the title and the diff, while the
                    // ring below is skipped for null.
                    val active = interview.finalScore ?: 0
                    // Most recent other finished interview that has a score.
                    var previous: InterviewRow? = null
                    // A matching row must differ in id from this interview, have status exactly
                    // complete and have a finalScore; the loop stops at the first such row in list
                    // order.
                    for (row in rowsState.value.history) {
                        if (row.id != interview.id && row.status == "complete" && row.finalScore != null) {
                            previous = row
                            break
                        }
                    }
                    val previousRow = previous
                    var diff = 0
                    val prevScore = previousRow?.finalScore
                    // Diff is kept only when the score rose. Active 8 against 5 gives 3 and the
                    // text Up 3 since your last interview; active 4 against 6 leaves 0, and so
                    // does having no previous row.
                    if (prevScore != null && active > prevScore) {
                        diff = active - prevScore
                    }
                    // Tiers are 7 and above for Strong interview, 4 to 6 for Solid progress, and
                    // below 4 (including a null score) for Great start.
                    val title = if (active >= 7) {
                        "Strong interview"
                    } else if (active >= 4) {
                        "Solid progress"
                    } else {
                        "Great start"
                    }
                    val subtitle = if (diff > 0) {
                        "Up " + diff + " since your last interview. That is real progress."
                    } else {
                        // Both count-based texts count only turns whose answer is not null.
                        if (active >= 7) {
                            "You answered " + interview.turns.count { it.answer != null } + " questions well."
                        } else {
                            "You showed up and answered " + interview.turns.count { it.answer != null } + " questions. Every strong candidate started here."
                        }
                    }
                    Notices.Notice(title, subtitle, null, composer, 0)
                    val spacing = q.j_2.g(16)
                    val verticalAlignment = T.b_2.o
                    val modifier = T.l_2.a
                    // The row uses 16 spacing and vertical alignment T.b_2.o, and the ring and the
                    // column built below are its two children. The two composer.p(true) calls
                    // after the column close the column first, then the row.
                    val rowPolicy = q.c0_2.b(spacing, verticalAlignment, composer, 54)
                    val rowKey = composer.P_3
                    val rowLocals = composer.m()
                    val rowModifier = T.a_2.d(composer, modifier)
                    val constructor = s0.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = s0.j_2.f
                    H.d_2.S(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = s0.j_2.e
                    H.d_2.S(composer, setLocals, rowLocals)
                    val setCompositeKey = s0.j_2.g
                    if (composer.O || composer.G() != rowKey) {
                        i.r_2.l(rowKey, composer, rowKey, setCompositeKey)
                    }
                    val setModifier = s0.j_2.d
                    H.d_2.S(composer, setModifier, rowModifier)
                    composer.R(-2084887586)
                    // The ring is given score times ten, so a finalScore of 7 is passed as 70; the
                    // R and p(false) pair runs even when the score is null.
                    val score = interview.finalScore
                    if (score != null) {
                        Components.ScoreRing(score * 10,
                            84,
                            "Today",

                            0L,
                            0L,
                            composer,
                            432, 24)
                    }
                    composer.p(false)
                    val columnPolicy = q.t_2.a(q.j_2.c, T.b_2.p, composer, 0)
                    val columnKey = composer.P_3
                    val columnLocals = composer.m()
                    val columnModifier = T.a_2.d(composer, modifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.e0()
                    }
                    H.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    H.d_2.S(composer, setLocals, columnLocals)
                    if (composer.O || composer.G() != columnKey) {
                        i.r_2.l(columnKey, composer, columnKey, setCompositeKey)
                    }
                    H.d_2.S(composer, setModifier, columnModifier)
                    val typographyLocal = E.m3_2.a
                    E.f3_2.b("What to carry forward",

                        null,
                        AppColors.accent,
                        0L,
                        null,
                        null,
                        null, 0L, null, null, 0L,
                        0, false, 0, 0,
                        null,
                        (composer.k(typographyLocal) as E.l3_2).h,
                        composer, 6, 0, 65530)
                    composer.R(1957564934)
                    // The encouragement line joins the heading only below 7, matching the tiers
                    // that do not say Strong interview.
                    if (active < 7) {
                        E.f3_2.b("Your next try is the one that moves this number.",

                            null, 0L, 0L, null,
                            null, null, 0L,
                            null, null,
                            0L, 0, false, 0, 0,
                            null,

                            (composer.k(typographyLocal) as E.l3_2).l,
                            composer, 6, 0, 65534)
                    }
                    composer.p(false)
                    composer.p(true)
                    composer.p(true)
                    // A missing finalSummary is drawn as empty text rather than skipped.
                    val finalSummary = interview.finalSummary ?: ""
                    E.f3_2.b(finalSummary, null,

                        0L, 0L, null,
                        null, null, 0L,
                        null, null,
                        0L, 0, false, 0, 0,
                        null,

                        (composer.k(typographyLocal) as E.l3_2).k,
                        composer, 0, 0, 65534)
                    val context = composer.k(LocalContext) as Context
                    val topics = interview.topics
                    // An empty topics list falls back to Q3.l_2.C(interview.role); whichever list
                    // is used goes through S2.l_2.n0 with 2 before the links are built.
                    val shownTopics = S2.l_2.n0(if (topics.isEmpty()) Q3.l_2.C(interview.role) else topics, 2)
                    E.f3_2.b("Quick boost: 5-minute videos",
                        null,

                        AppColors.accent,
                        0L,
                        null,
                        null,
                        null, 0L, null, null, 0L,
                        0, false, 0, 0,
                        null,

                        (composer.k(typographyLocal) as E.l3_2).i,
                        composer, 6, 0, 65530)
                    composer.R(-1305351853)
                    val empty = H.l_2.a
                    for (topic in shownTopics) {
                        val label = "\u25b6  $topic explained fast"
                        val clipped = i3.a_2.B(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), v.e_2.a(10))
                        composer.R(-2084859725)
                        // Both change checks use the non-short-circuit or, so composer.h(context)
                        // and composer.f(topic) are each called on every pass. With || the second
                        // call would be skipped whenever the first returned true.
                        val inputsChanged = composer.h(context) or composer.f(topic)
                        var remembered = composer.G()
                        if (inputsChanged || remembered === empty) {
                            // The new TopicLinkAction is stored through composer.b0 and cast below
                            // to a no-argument click handler.
                            remembered = TopicLinkAction(3, context, topic)
                            composer.b0(remembered)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onTopicClick = remembered as g3.a_2<R2.z_2>
                        composer.p(false)
                        E.f3_2.b(label,
                            androidx.compose.foundation.layout.a_2.j(Components.tappable(clipped, true, onTopicClick), 0.0f, 8, 1),

                            AppColors.accent,
                            0L,
                            null,
                            G0.k_2.i_3,
                            null, 0L, null, null, 0L,
                            0, false, 0, 0,
                            null, null,
                            composer, 196608, 0, 131032)
                    }
                    composer.p(false)
                    composer.R(-1305335272)
                    val modelChanged = composer.h(viewModel)
                    val retry = retryFlag
                    // RetryAction is rebuilt when composer.h(viewModel) or composer.g(retryFlag)
                    // returns true, or when nothing is stored. boostFlag is not among the checked
                    // inputs, so the stored action keeps the holder it was built with until a
                    // checked input triggers a rebuild.
                    val retryChanged = modelChanged or composer.g(retry)
                    var rememberedRetry = composer.G()
                    if (retryChanged || rememberedRetry === empty) {
                        rememberedRetry = RetryAction(viewModel, retry, boostFlag)
                        composer.b0(rememberedRetry)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onRetry = rememberedRetry as g3.a_2<R2.z_2>
                    composer.p(false)
                    // The button calls onRetry, the remembered RetryAction.
                    Components.PrimaryButton("Practise again", null, false,

                        onRetry,
                        composer, 6, 6)
                } else {
                    composer.L()
                }
                return R2.z_2.a
            }
            else -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val background = AppColors.highlightColor()
                    // The wrapper rebuilds a kind-0 instance with the same five inputs and hands
                    // it to P.f_2.b under key -960270257 as the SoftCard content, on a
                    // highlightColor() background.
                    Components.SoftCard(null, background,
                        P.f_2.b(-960270257, InterviewResultLambda(interview, viewModel, retryFlag, rowsState, boostFlag, 0), composer),
                        composer, 384, 1)
                }
                return R2.z_2.a
            }
        }
    }
}
