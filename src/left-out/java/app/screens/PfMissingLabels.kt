/*
 * Draws one text for a `PfMissing` entry. Kind 0 shows its label, and every other kind shows its
 * detail.
 */
package app.screens

import com.meltalia.telmetia.data.PfMissing

class PfMissingLabels(val missing: PfMissing, val kind: Int) : g3.e_2 {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as H.p_2
        // Nothing to redraw when the composer is allowed to skip this group.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
            composer.L()
            return Unit
        }
        when (kind) {
            0 -> {
                // The comparison is exact and case-sensitive: a label "Email" with requirement
                // "required" shows "Email *", while "Required" or "optional" shows just "Email".
                E.f3_2.b("${missing.label}${if (missing.requirement == "required") " *" else ""}", null, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            else -> {
                E.f3_2.b(missing.detail, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 131070)
            }
        }
        return Unit
    }
}
