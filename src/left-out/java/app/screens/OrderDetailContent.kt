/*
 * Renders one order as a card. The outer call hands a second instance in mode 0 to
 * Components.SoftCard, and mode 0 lays out a row with two columns: one for heading and meta text,
 * one for price and status. The three Any? arguments are cast to q.w_2 or r.c_2, the composer and
 * an int bitmask. Each run either skips, or re-emits the whole row from the captured OrderDto,
 * building every node in the same order.
 */
package app.screens

import app.ui.Palette
import com.meltalia.telmetia.data.OrderDto

/**
 * Mode 0 draws the row; any other value takes the card branch, whose inner instance is always mode
 * 0, so nesting stops at one level.
 */
class OrderDetailContent(private val order: OrderDto, private val mode: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (mode) {
            0 -> {
                p1 as q.w_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                // Skip when nothing changed and the composer can reuse the previous output.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = T.l_2.a
                    // The row, the info column and the price column are each emitted the same way:
                    // read a measure value, composer.P_3, composer.m() and a node modifier, call
                    // V(), branch on composer.O, then write measure, locals, key hash and modifier
                    // through H.d_2.S in that order.
                    val rowModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val rowMeasure = q.c0_2.b(q.j_2.f, T.b_2.o, composer, 54)
                    val rowHash = composer.P_3
                    val rowLocals = composer.m()
                    val rowNodeModifier = T.a_2.d(composer, rowModifier)
                    val createNode = s0.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = s0.j_2.f
                    H.d_2.S(composer, setMeasurePolicy, rowMeasure)
                    val setLocals = s0.j_2.e
                    H.d_2.S(composer, setLocals, rowLocals)
                    val setKeyHash = s0.j_2.g
                    // The key-hash write happens only when composer.O is true or composer.G()
                    // differs from rowHash, so an unchanged hash is not written again; both inner
                    // columns repeat this test.
                    if (composer.O || composer.G() != rowHash) {
                        i.r_2.l(rowHash, composer, rowHash, setKeyHash)
                    }
                    val setModifier = s0.j_2.d
                    H.d_2.S(composer, setModifier, rowNodeModifier)
                    val infoModifier = q.e0_2.a()
                    val arrangement = q.j_2.c
                    val infoMeasure = q.t_2.a(arrangement, T.b_2.p, composer, 0)
                    val infoHash = composer.P_3
                    val infoLocals = composer.m()
                    val infoNodeModifier = T.a_2.d(composer, infoModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.e0()
                    }
                    H.d_2.S(composer, setMeasurePolicy, infoMeasure)
                    H.d_2.S(composer, setLocals, infoLocals)
                    if (composer.O || composer.G() != infoHash) {
                        i.r_2.l(infoHash, composer, infoHash, setKeyHash)
                    }
                    H.d_2.S(composer, setModifier, infoNodeModifier)
                    val title = order.title
                    // A blank title, including one made only of spaces, falls back to order.id.
                    val heading = if (title.isBlank()) order.id else title
                    val bold = G0.k_2.j
                    E.f3_2.b(heading, null, 0L, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 196608, 0, 131038)
                    // At most the first 10 characters are kept; a shorter createdAt is used whole.
                    val date = order.createdAt.take(10)
                    val note = order.note
                    // A note of gift yields the date, a spaced middle dot, then gift; a null note
                    // adds nothing, but an empty note still adds the separator.
                    val suffix = note?.let { " \u00b7 ".plus(it) } ?: ""
                    val meta = date.plus(suffix)
                    val typographyLocal = E.m3_2.a
                    val metaStyle = (composer.k(typographyLocal) as E.l3_2).l
                    val colorsLocal = E.e0_2.a
                    E.f3_2.b(meta, null, (composer.k(colorsLocal) as E.c0_2).s, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, metaStyle, composer, 0, 0, 65530)
                    // Follows the info column's two text nodes; the three V() calls in this branch
                    // are matched by three p(true) calls, this one and the final two.
                    composer.p(true)
                    val priceMeasure = q.t_2.a(arrangement, T.b_2.r, composer, 48)
                    val priceHash = composer.P_3
                    val priceLocals = composer.m()
                    val priceNodeModifier = T.a_2.d(composer, modifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.e0()
                    }
                    H.d_2.S(composer, setMeasurePolicy, priceMeasure)
                    H.d_2.S(composer, setLocals, priceLocals)
                    if (composer.O || composer.G() != priceHash) {
                        i.r_2.l(priceHash, composer, priceHash, setKeyHash)
                    }
                    H.d_2.S(composer, setModifier, priceNodeModifier)
                    // Only the exact string INR gives the rupee sign; every other currency value
                    // shows a dollar sign.
                    val symbol = if (order.currency == "INR") "\u20b9" else "$"
                    // For example 250.0 prints as 250 and 12.5 as 12.50; String.format uses the
                    // default locale, so the decimal separator follows that locale.
                    val amount = order.amount
                    // Whole amounts are shown without decimals.
                    E.f3_2.b(A.m_2.k(symbol,
                        if (amount % 1.0 == 0.0) amount.toInt().toString() else String.format("%.2f", amount)),
                        null, 0L, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        196608, 0, 131038)
                    val statusStyle = (composer.k(typographyLocal) as E.l3_2).l
                    composer.R(-1356025938)
                    // Only the exact status paid gets Palette.paid; any other status uses the s
                    // color read from the colors local.
                    val statusColor = if (order.status == "paid") Palette.paid else (composer.k(colorsLocal) as E.c0_2).s
                    composer.p(false)
                    E.f3_2.b(order.status, null, statusColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, statusStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    composer.p(true)
                }
            }
            else -> {
                p1 as r.c_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The inner instance shares this order and goes through P.f_2.b with a fixed
                    // int key before SoftCard receives it.
                    Components.SoftCard(null, 0L, P.f_2.b(1910378120, OrderDetailContent(order, 0), composer),
                        composer, 384, 3)
                }
            }
        }
    }
}
