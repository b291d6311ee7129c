/*
 * Draws two parts of a roadmap screen with Jetpack Compose, chosen by variant. Variant 0 draws a
 * tappable "← All roadmaps" link, then a row with the roadmap title, a "Module X of Y" label and a
 * score ring. Variant 1 passes a content lambda built from the roadmap, progress and view model to
 * b2.b_2.d with 8 spacing. Each variant keeps its callback in the composer and rebuilds it only
 * when a value it captures changes.
 */
package app.screens

import app.ui.RoadmapContentLambda
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.RoadmapViewModel
import com.meltalia.telmetia.data.RoadmapDto

/**
 * The constructor used decides the variant. Both take the same three values and differ only in
 * parameter order, so swapping the argument order at a call site switches which branch of f runs.
 */
class RoadmapLambda2 : g3.f_2 {
    @JvmField val variant: Int
    @JvmField val viewModel: RoadmapViewModel
    @JvmField val roadmap: RoadmapDto?
    @JvmField val progress: LearnUiState

    /**
     * Selects variant 0: the back link, the title, the module label and the ring.
     */
    constructor(viewModel: RoadmapViewModel, roadmap: RoadmapDto?, progress: LearnUiState) {
        variant = 0
        this.viewModel = viewModel
        this.roadmap = roadmap
        this.progress = progress
    }

    /**
     * Selects variant 1: the content list built through RoadmapContentLambda.
     */
    constructor(roadmap: RoadmapDto?, progress: LearnUiState, viewModel: RoadmapViewModel) {
        variant = 1
        this.roadmap = roadmap
        this.progress = progress
        this.viewModel = viewModel
    }

    /**
     * o1 must be the composer and o2 a Number holding the change mask; o is ignored. When the mask
     * bits under 0x11 equal 16 and composer.x() is true, a branch only calls composer.L() and
     * draws nothing.
     */
    override fun f(o: Any?, o1: Any?, o2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val backColor = a0.v_2.b(0.9F, Components.headerTextColor(composer))
                    val modifier = T.l_2.a
                    composer.R(-1342790686)
                    val viewModel = this.viewModel
                    // The back handler RoadmapActionLambda(viewModel, 0) is rebuilt and stored
                    // only when composer.h(viewModel) is true or the slot holds the H.l_2.a
                    // marker, so taps reach the view model captured most recently.
                    val viewModelChanged = composer.h(viewModel)
                    var onBack = composer.G()
                    if (viewModelChanged || onBack === H.l_2.a) {
                        onBack = RoadmapActionLambda(viewModel, 0)
                        composer.b0(onBack)
                    }
                    val onBackFn = onBack as g3.a_2
                    composer.p(false)
                    E.f3_2.b("\u2190 All roadmaps",
                        androidx.compose.foundation.layout.a_2.l(Components.clickableNoRipple(modifier, true, onBackFn), 0.0F, 0.0F, 0.0F, 8F, 7), backColor,
                        0L, null, G0.k_2.i_3, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614,
                        0, 131032)
                    val rowPolicy: q.d0_2 = q.c0_2.b(q.j_2.g(14F), T.b_2.o, composer, 54)
                    val rowKeyHash = composer.P_3
                    val rowLocals: H.n0_2 = composer.m()
                    val rowModifier: T.o_2 = T.a_2.d(composer, modifier)
                    val nodeFactory: s0.i_2 = s0.j_2.b
                    // The row opened here contains a column opened at the next composer.V(). The
                    // first composer.p(true) closes the column and the second closes the row, so
                    // the ring is placed in the row beside the title column.
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy: s0.h_2 = s0.j_2.f
                    H.d_2.S(composer, setMeasurePolicy, rowPolicy)
                    val setLocals: s0.h_2 = s0.j_2.e
                    H.d_2.S(composer, setLocals, rowLocals)
                    val setCompositeKeyHash: s0.h_2 = s0.j_2.g
                    if (composer.O || composer.G() != rowKeyHash) {
                        i.r_2.l(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    val setModifier: s0.h_2 = s0.j_2.d
                    H.d_2.S(composer, setModifier, rowModifier)
                    val columnModifier: T.o_2 = q.e0_2.a()
                    val columnPolicy: q.v_2 = q.t_2.a(q.j_2.c, T.b_2.p, composer, 0)
                    val columnKeyHash = composer.P_3
                    val columnLocals: H.n0_2 = composer.m()
                    val columnNodeModifier: T.o_2 = T.a_2.d(composer, columnModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    H.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    H.d_2.S(composer, setLocals, columnLocals)
                    if (composer.O || composer.G() != columnKeyHash) {
                        i.r_2.l(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    H.d_2.S(composer, setModifier, columnNodeModifier)
                    val roadmap = this.roadmap
                    // A null roadmap still draws a title, falling back to "Your roadmap", but
                    // skips both the module label and the ring.
                    val title: String = roadmap?.title ?: "Your roadmap"
                    E.f3_2.b(title, null, Components.headerTextColor(composer), Q3.d_2.K(22), null, G0.k_2.k, null, 0L, null, null, 0L, 0, false,
                        2, 0, null, null, composer, 199680, 3072, 122834)
                    composer.R(-1459987575)
                    if (roadmap != null) {
                        val position = progress.position
                        // position from the progress state takes priority over the roadmap's
                        // currentIndex. The value is shifted up by one and then capped at the
                        // module count: currentIndex 4 with three modules gives 5, so 3 and 3 are
                        // passed with "Module " and " of ". With no modules, 0 and 0 are passed.
                        val moduleNumber = (if (position != null) position else roadmap.currentIndex) + 1
                        val modules = roadmap.modules
                        val size = modules.size
                        val label = i.r_2.e(if (moduleNumber > size) size else moduleNumber, modules.size, "Module ", " of ")
                        val labelColor = a0.v_2.b(0.85F, Components.headerTextColor(composer))
                        E.f3_2.b(label, null, labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131066)
                    }
                    composer.p(false)
                    composer.p(true)
                    composer.R(905777783)
                    if (roadmap != null) {
                        val ringColor = Components.headerTextColor(composer)
                        val trackColor = a0.v_2.b(0.25F, Components.headerTextColor(composer))
                        // The ring reads roadmap.progress, not the LearnUiState held in progress;
                        // its track color is the header text color passed through a0.v_2.b with
                        // 0.25.
                        Components.ScoreRing(roadmap.progress, 62, null, ringColor, trackColor, composer, 48, 4)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return R2.z_2.a
            }
            else -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val spacing: q.g_2 = q.j_2.g(8F)
                    composer.R(-1459954965)
                    val roadmap = this.roadmap
                    val roadmapChanged = composer.h(roadmap)
                    val progress = this.progress
                    // Kotlin's Boolean or does not short-circuit, so composer.h is called for
                    // roadmap, progress and viewModel on every pass. Using || instead would skip
                    // the later calls once an earlier one returns true.
                    val progressChanged = roadmapChanged or composer.h(progress)
                    val viewModel = this.viewModel
                    val anyChanged = progressChanged or composer.h(viewModel)
                    var content = composer.G()
                    if (anyChanged || content === H.l_2.a) {
                        // The content lambda captures all three values with selector 4, so it is
                        // rebuilt when any of them changes and reused otherwise.
                        content = RoadmapContentLambda(roadmap, progress, viewModel, 4)
                        composer.b0(content)
                    }
                    val contentFn = content as g3.c_2
                    composer.p(false)
                    b2.b_2.d(null, null, null, false, spacing, null, null, false, contentFn, composer, 24576, 239)
                }
                return R2.z_2.a
            }
        }
    }
}
