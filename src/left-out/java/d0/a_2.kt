package d0

import a0.v_2
import kotlin.jvm.internal.Lambda

/**
 * Draw block for a layer. [e] selects the body: 0 draws nothing, any other
 * value calls `c0.d_2.b0` with [v_2.f].
 */
class a_2(arity: Int, @JvmField val e: Int) : Lambda<Unit>(arity), (c0.d_2) -> Unit {

    override fun invoke(scope: c0.d_2) {
        when (e) {
            0 -> {}
            else -> c0.d_2.b0(scope, v_2.f, 0L, 0L, 0.0f, 126)
        }
    }

    /**
     * f draws nothing and is the draw block b_2 starts with; g is the drawing variant.
     */
    companion object {
        @JvmField val f: a_2 = a_2(1, 0)

        @JvmField val g: a_2 = a_2(1, 1)
    }
}
