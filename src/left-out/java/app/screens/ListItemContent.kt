/*
 * Renders one row of a lazily built list as a four-argument callback. It casts the receiver,
 * index, composer and change flags, then draws a Components.SoftCard for items[i]. mode picks the
 * item type and how stateA and stateB are cast, so the list element type, mode and both states
 * must agree or a cast fails. Modes 0 to 3 cover path questions, quiz questions, roadmaps and
 * practice items; any other value treats the item as a PfProject.
 */
package app.screens

import app.telmetia.ui.CoachViewModel
import app.viewmodels.PathViewModel
import app.telmetia.ui.PortfolioViewModel2
import app.telmetia.ui.RoadmapViewModel
import com.meltalia.telmetia.data.PathQuestion
import com.meltalia.telmetia.data.PfProject
import com.meltalia.telmetia.data.PracticeItem
import com.meltalia.telmetia.data.QuizQuestion
import com.meltalia.telmetia.data.RoadmapDto

// Содержимое элемента ленивого списка; mode выбирает тип карточки
class ListItemContent(
    private val items: List<*>,
    private val stateB: Any?,
    private val stateA: Any?,
    private val mode: Int
) : (Any?, Any?, Any?, Any?) -> Unit {

    /**
     * Swaps the arguments so viewModel lands in stateB and state in stateA, matching the casts in
     * mode 1.
     */
    constructor(items: List<*>, state: H.c0_2<Any?>, viewModel: CoachViewModel) : this(items, viewModel, state, 1)

    override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?) {
        val c = o1 as r.c_2
        val i = (o2 as Number).toInt()
        val comp = o3 as H.p_2
        val changed = (o4 as Number).toInt()
        // Bits already present in changed are kept; when changed and 6 is 0, 4 or 2 is added from
        // comp.f(c), and the next line does the same for the index with 32 or 16 from comp.d(i).
        val dirty = if ((changed and 6) == 0) (if (comp.f(c)) 4 else 2) or changed else changed
        val dirtyIndex = if ((changed and 0x30) == 0) dirty or (if (comp.d(i)) 32 else 16) else dirty
        // With changed 0 and both checks false, dirtyIndex is 18 and 18 masked with 0x93 is 18, so
        // the row is drawn; with changed 0x90 and comp.f(c) false it is 146, which matches, and
        // comp.x() then decides whether only comp.L() runs.
        if ((dirtyIndex and 0x93) == 146 && comp.x()) {
            comp.L()
        } else {
            when (mode) {
                0 -> {
                    val item1 = items[i] as PathQuestion
                    comp.R(-1036707983)
                    // Mode 0 expects stateB to be a PathViewModel and stateA a state holder, both
                    // passed on to CareerContentLambda2 with the item.
                    val localPathViewModel1 = stateB as PathViewModel
                    val state = stateA as H.c0_2<Any?>
                    Components.SoftCard(
                        null, 0L, P.f_2.b(
                            1364963684,
                            CareerContentLambda2(item1, localPathViewModel1, state, 3),
                            comp
                        ), comp, 384, 3
                    )
                    comp.p(false)
                }
                1 -> {
                    val item_1 = items[i] as QuizQuestion
                    comp.R(1174425280)
                    val popVM = stateA as H.c0_2<Any?>
                    val rViewModel2 = stateB as CoachViewModel
                    Components.SoftCard(
                        null, 0L, P.f_2.b(653913406, ItemCardContent(i, item_1, popVM, rViewModel2, 0), comp),
                        comp, 384, 3
                    )
                    comp.p(false)
                }
                2 -> {
                    val p = items[i] as RoadmapDto
                    comp.R(1196209646)
                    val modifierCompanion = T.l_2.a
                    comp.R(1285513413)
                    // The non-short-circuit or makes comp.h(p), comp.f(kM) and comp.h(viewModel)
                    // each run every pass; a true from any of them, or G() yielding H.l_2.a,
                    // builds a new ClickLambda.
                    val dtoChanged = comp.h(p)
                    val kM = stateB as (Any?) -> Unit
                    val selectChanged = dtoChanged or comp.f(kM)
                    val viewModel = stateA as RoadmapViewModel
                    val invalid = selectChanged or comp.h(viewModel)
                    var onClick = comp.G()
                    if (invalid || onClick === H.l_2.a) {
                        onClick = ClickLambda(p, kM, viewModel, 2)
                        comp.b0(onClick)
                    }
                    val onCardClick = onClick as () -> Unit
                    comp.p(false)
                    // Only this mode passes a modifier, built from onCardClick, instead of null.
                    Components.SoftCard(
                        androidx.compose.foundation.a_2.e(modifierCompanion, false, null, onCardClick, 7), 0L,
                        P.f_2.b(-1028116424, CardContent(p, 9), comp), comp, 384, 2
                    )
                    comp.p(false)
                }
                3 -> {
                    val item = items[i] as PracticeItem
                    comp.R(1988203585)
                    // Practice cards pass the r field of the value read at composer.k(E.e0_2.a) as
                    // the colour argument instead of the 0L the other modes use.
                    val color = (comp.k(E.e0_2.a) as E.c0_2).r
                    val roadmapViewModel = stateA as RoadmapViewModel
                    val flag = stateB as R.x_2<*, *>
                    Components.SoftCard(
                        null, color, P.f_2.b(1399194102, ItemCardContent(i, item, flag, roadmapViewModel, 2), comp),
                        comp, 384, 1
                    )
                    comp.p(false)
                }
                else -> {
                    // Any mode outside 0 to 3 reaches this branch, so items must then hold
                    // PfProject entries.
                    val project = items[i] as PfProject
                    comp.R(423471760)
                    val provider = stateB as PortfolioViewModel2
                    val flag = stateA as H.c0_2<Any?>
                    Components.SoftCard(
                        null, 0L, P.f_2.b(
                            176456815,
                            ItemCardContent(project, provider, i, flag), comp
                        ), comp, 384, 3
                    )
                    comp.p(false)
                }
            }
        }
    }
}
