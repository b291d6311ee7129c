/*
 * Composes the gap snapshot screen from a GapSnapshotDto as three cards. Each card comes from a
 * wrapper kind that builds a SoftCard around a new instance of this class with a content kind: 1
 * wraps 0, 3 wraps 2, and any other kind wraps 4. Kind 0 shows the role, then either a profile
 * request or a match and weeks row with a progress line, then the summary and the top gaps. Kind 2
 * lists numbered first steps, and kind 4 lists skills in an order set by two remembered
 * SortSelector instances.
 */
package app.screens

import app.ui.AppColors
import app.ui.SortSelector
import com.meltalia.telmetia.data.GapSnapshotDto

// One class backs every part of the gap snapshot card; kind picks the part to render.
class GapSnapshotLambda(val snapshot: GapSnapshotDto, val kind: Int) : g3.f_2<Any?, Any?, Any?, Any?> {
    /**
     * o1 is cast to the composer and o2 to the change bits; each branch returns R2.z_2.a whether
     * it drew or not.
     */
    override fun f(o: Any?, o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                // Drawing is bypassed, with only composer.L() called, when the bits masked by 0x11
                // equal 16 and composer.x() is true. For example, changed 0x10 gives 16 and can
                // bypass, while 0x11 gives 17 and 0x01 gives 1, and both of those draw.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val role = snapshot.role
                    val typographyLocal = E.m3_2.a
                    val bodyStyle = (composer.k(typographyLocal) as E.l3_2).g
                    E.f3_2.b(role, null, AppColors.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle,
                        composer, 0, 0, 65530)
                    // A true needsProfile replaces the whole match and weeks row with this
                    // request; the summary and top gaps below still draw in both cases.
                    if (snapshot.needsProfile) {
                        // Each composer.R key opens a group that the composer.p(false) at the end
                        // of its branch closes, so add or remove them only in pairs.
                        composer.R(1482367485)
                        E.f3_2.b("We cannot tell yet: you have not told us enough about yourself. Add what you picked, your resume, or answer the questions below for a real comparison.",
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            6, 0, 131070)
                        composer.p(false)
                    } else {
                        composer.R(-1291050811)
                        val spacing = q.j_2.g(10)
                        val modifier = T.l_2.a
                        // From here through composer.p(true) a row node is built: composer.V(),
                        // then composer.l(constructor) when composer.O is true or composer.e0()
                        // otherwise, then the H.d_2.S setters for policy, locals and modifier. The
                        // two labeledValue calls before composer.p(true) are its children, laid
                        // out with 10 spacing.
                        val rowPolicy = q.c0_2.b(spacing, T.b_2.n, composer, 6)
                        val compositeKey = composer.P_3
                        val localMap = composer.m()
                        val rowModifier = T.a_2.d(composer, modifier)
                        val constructor = s0.j_2.b
                        composer.V()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.e0()
                        }
                        H.d_2.S(composer, s0.j_2.f, rowPolicy)
                        H.d_2.S(composer, s0.j_2.e, localMap)
                        val setCompositeKey = s0.j_2.g
                        // The composite key is written only when composer.O is true or the value
                        // read by composer.G() differs from compositeKey.
                        if (composer.O || composer.G() != compositeKey) {
                            i.r_2.l(compositeKey, composer, compositeKey, setCompositeKey)
                        }
                        H.d_2.S(composer, s0.j_2.d, rowModifier)
                        val match = snapshot.match
                        // Colour tiers by match: 80 gives success, 60 gives warning (range 50 to
                        // 74), and 40 gives errorColor (anything below 50).
                        Components.labeledValue("$match%", "match",
                            if (match >= 75) AppColors.success else if (match >= 50) AppColors.warning else AppColors.errorColor,
                            q.e0_2.a(), composer, 48)
                        val weeks = snapshot.weeks
                        // Weeks of zero or less show Done, while 6 shows 6 wk; hoursPerWeek
                        // appears in the label either way.
                        Components.labeledValue(if (weeks > 0) "$weeks wk" else "Done",
                            "at ${snapshot.hoursPerWeek} h/week", AppColors.accent, q.e0_2.a(), composer, 0)
                        composer.p(true)
                        var number: Number? = null
                        val startMatch = snapshot.startMatch
                        // The line shows only when startMatch is set and its Int value differs
                        // from match. Thus startMatch 40 with match 55 prints Up from 40%, while
                        // 55 with 55, or a null startMatch, prints nothing.
                        if (startMatch != null && startMatch.toInt() != match) {
                            number = startMatch
                        }
                        if (number != null) {
                            E.f3_2.b("Up from ${number.toInt()}% since you started.", null, AppColors.success,
                                0L, null, G0.k_2.i_3, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                                196992, 0, 131034)
                        }
                        composer.p(false)
                    }
                    // The R and p(false) pair runs whether or not the summary is drawn; the text
                    // appears only when o3.n_2.W(summary) returns false.
                    composer.R(1482394397)
                    if (!o3.n_2.W(snapshot.summary)) {
                        val summaryStyle = (composer.k(typographyLocal) as E.l3_2).k
                        E.f3_2.b(snapshot.summary,
                            null,

                            0L,
                            0L,
                            null,
                            null,
                            null, 0L, null, null, 0L,
                            0, false, 0, 0,
                            null, summaryStyle,
                            composer, 0, 0, 65534)
                    }
                    composer.p(false)
                    // An empty topGaps list skips the line. Otherwise the entries go to S2.l_2.d0
                    // with a ", " separator, between Based on: and a closing period, and are drawn
                    // in the colour read from E.e0_2.a.
                    if (!snapshot.topGaps.isEmpty()) {
                        val basedOn = "Based on: " + S2.l_2.d0(snapshot.topGaps, ", ", null, null, null, 62) + "."
                        val basedOnStyle = (composer.k(typographyLocal) as E.l3_2).l
                        E.f3_2.b(basedOn,
                            null,

                            (composer.k(E.e0_2.a) as E.c0_2).s,
                            0L,
                            null,
                            null,
                            null, 0L, null, null, 0L,
                            0, false, 0, 0,
                            null, basedOnStyle,
                            composer, 0, 0, 65530)
                    }
                }
                return R2.z_2.a
            }
            1 -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Kind 1 wraps a new kind-0 instance, passed through P.f_2.b under key
                    // 621860027, in a SoftCard with highlightColor() as background; kind 3 and the
                    // default branch pass 0L instead.
                    Components.SoftCard(null, AppColors.highlightColor(), P.f_2.b(621860027, GapSnapshotLambda(snapshot, 0), composer),
                        composer, 384, 1)
                }
                return R2.z_2.a
            }
            2 -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    E.f3_2.b("Start with", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.k(E.m3_2.a) as E.l3_2).h, composer, 6, 0, 65534)
                    // Steps are numbered from 1, so firstSteps of Update CV and Apply give 1.
                    // Update CV and 2. Apply. An empty list leaves only the heading.
                    snapshot.firstSteps.forEachIndexed { index, step ->
                        E.f3_2.b("${index + 1}. $step", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                    }
                }
                return R2.z_2.a
            }
            3 -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    Components.SoftCard(null, 0L, P.f_2.b(-629392298, GapSnapshotLambda(snapshot, 2), composer), composer, 384, 3)
                }
                return R2.z_2.a
            }
            4 -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    E.f3_2.b("What the job asks for", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, (composer.k(E.m3_2.a) as E.l3_2).h, composer, 6, 0, 65534)
                    val skills = snapshot.skills
                    // Each SortSelector is built and handed to composer.b0 only when composer.G()
                    // returns the H.l_2.a marker; otherwise the value G returned is used. The
                    // first key uses 27 and the second uses 28.
                    composer.R(1482416613)
                    var firstRemembered = composer.G()
                    val empty = H.l_2.a
                    if (firstRemembered === empty) {
                        firstRemembered = SortSelector(27)
                        composer.b0(firstRemembered)
                    }
                    val firstKey = firstRemembered as g3.c_2<*, *>
                    composer.p(false)
                    composer.R(1482418909)
                    var secondRemembered = composer.G()
                    if (secondRemembered === empty) {
                        secondRemembered = SortSelector(28)
                        composer.b0(secondRemembered)
                    }
                    val secondKey = secondRemembered as g3.c_2<*, *>
                    composer.p(false)
                    val selectors = arrayOf(firstKey, secondKey)
                    // Skills sorted by both remembered selectors in turn.
                    for (skill in S2.l_2.m0(skills, A.A0_2(selectors, 2))) {
                        // Each skill gets one SkillRows.SkillRow, in the order m0 returns.
                        SkillRows.SkillRow(skill, composer, 0)
                    }
                }
                return R2.z_2.a
            }
            else -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Any kind outside 0 to 4 lands here and wraps a new kind-4 instance under key
                    // 786016562 in a SoftCard with a 0L background.
                    Components.SoftCard(null, 0L, P.f_2.b(786016562, GapSnapshotLambda(snapshot, 4), composer), composer, 384, 3)
                }
                return R2.z_2.a
            }
        }
    }
}
