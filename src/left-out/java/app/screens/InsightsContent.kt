/*
 * Renders job-board insights from an InsightsDto as a card, through one class switched by kind.
 * The default kind wraps a SoftCard whose body is a new instance with kind 0 and the same dto.
 * Kind 0 writes a heading with the dto's window, then a summary built from sample, basis and
 * fresherPct. It follows with optional skill and mention lines and puts the dto's note last. Each
 * optional line uses a LabelTransform that is stored once in the composer and reused on later
 * passes.
 */
package app.screens

import com.meltalia.telmetia.data.InsightsDto
import theme.LabelTransform

// kind 0: body of the job-board card, anything else: the card itself
class InsightsContent(val dto: InsightsDto, val kind: Int) : g3.f_2 {
    /**
     * Both kinds skip drawing when changed masked with 17 equals 16 and composer.x() is true, and
     * both return R2.z_2.a.
     */
    override fun f(scope: Any?, composerRef: Any?, changedRef: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerRef as H.p_2
                val changed = (changedRef as Number).toInt()
                if ((changed and 17) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val typography = E.m3_2.a
                    E.f3_2.b("On the Jobharbor job board (" + dto.window + ")", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.k(typography) as E.l3_2).h, composer, 0, 0, 65534)
                    val summaryStyle = (composer.k(typography) as E.l3_2).l
                    // With sample 120, basis "remote and on-site" and fresherPct 35, the line
                    // reads "120 openings (remote and on-site). 35% mention freshers."
                    E.f3_2.b(StringBuilder().append(dto.sample).append(" openings (").append(dto.basis).append("). ").append(dto.fresherPct).append("% mention freshers.").toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, summaryStyle, composer, 0, 0, 65534)
                    // This group call and the p(false) after the if both run whether or not
                    // topSkills is empty.
                    composer.R(1102794593)
                    val topSkills = dto.topSkills
                    val empty = H.l_2.a
                    if (!topSkills.isEmpty()) {
                        E.f3_2.b("Skills these postings ask for", null, 0L, 0L, null, G0.k_2.i_3, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038)
                        // Only the list returned by S2.l_2.n0 with 8 is passed on, not topSkills
                        // itself.
                        val shownSkills = S2.l_2.n0(topSkills, 8)
                        composer.R(1102799258)
                        var skillLabel = composer.G()
                        // The transform is created only while the stored value equals H.l_2.a, and
                        // nothing else keys it, so LabelTransform(22) is built once and then kept.
                        if (skillLabel == empty) {
                            skillLabel = LabelTransform(22)
                            composer.b0(skillLabel)
                        }
                        composer.p(false)
                        E.f3_2.b(S2.l_2.d0(shownSkills, "  ·  ", null, null, skillLabel as g3.c_2, 30), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.k(typography) as E.l3_2).l, composer, 0, 0, 65534)
                    }
                    composer.p(false)
                    composer.R(1102802394)
                    // The mentions heading and line are skipped entirely when the list is empty.
                    if (!dto.mentions.isEmpty()) {
                        E.f3_2.b("Mentioned in titles and summaries", null, 0L, 0L, null, G0.k_2.i_3, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038)
                        composer.R(1102806873)
                        var mentionLabel = composer.G()
                        if (mentionLabel == empty) {
                            // Uses LabelTransform(23), cached the same way as the skill transform.
                            mentionLabel = LabelTransform(23)
                            composer.b0(mentionLabel)
                        }
                        composer.p(false)
                        E.f3_2.b(S2.l_2.d0(dto.mentions, "  ·  ", null, null, mentionLabel as g3.c_2, 30), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.k(typography) as E.l3_2).l, composer, 0, 0, 65534)
                    }
                    composer.p(false)
                    val noteStyle = (composer.k(typography) as E.l3_2).l
                    val noteColor = (composer.k(E.e0_2.a) as E.c0_2).s
                    // The note is drawn on every pass, even when both optional sections are
                    // skipped.
                    E.f3_2.b(dto.note, null, noteColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, noteStyle, composer, 0, 0, 65530)
                }
                return R2.z_2.a
            }
            else -> {
                val composer = composerRef as H.p_2
                val changed = (changedRef as Number).toInt()
                if ((changed and 17) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The body is a new InsightsContent with kind 0 and the same dto.
                    SoftCard(null, 0L, P.f_2.b(1270736711, InsightsContent(dto, 0), composer), composer, 384, 3)
                }
                return R2.z_2.a
            }
        }
    }
}
