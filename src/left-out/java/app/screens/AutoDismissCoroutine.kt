/*
 * Runs as a suspending block with one suspension point: invoke builds a fresh copy through d and
 * starts it with h. On first entry, when visibleState is true, it waits through r3.w_2.e with
 * 2300L and then sets dismissState to false. A false visibleState ends at once and leaves
 * dismissState untouched.
 */
package app.screens

class AutoDismissCoroutine(val visibleState: H.c0_2<Boolean>, val dismissState: H.c0_2<Boolean>, continuation: W2.d_2<Any?>?) : Y2.i_2(2, continuation), g3.e_2<Any?, Any?, Any?> {
    var label = 0

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as r3.v_2
        @Suppress("UNCHECKED_CAST")
        return (d(o1 as W2.d_2<Any?>, scope) as AutoDismissCoroutine).h(R2.z_2.a)
    }

    override fun h(o: Any?): Any? {
        val suspended = X2.a_2.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            R2.a_2.e(o)
            dismissState.value = false
        } else {
            R2.a_2.e(o)
            if (visibleState.value) {
                // Set before the wait so that a later resume of h takes the label 1 branch and
                // still clears dismissState.
                this.label = 1
                // Hide again after a short delay.
                if (r3.w_2.e(2300L, this) === suspended) {
                    return suspended
                }
                dismissState.value = false
            }
        }
        return R2.z_2.a
    }

    override fun d(d_: W2.d_2<Any?>, o: Any?): W2.d_2<Any?> {
        return AutoDismissCoroutine(visibleState, dismissState, d_)
    }
}
