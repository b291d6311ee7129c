/*
 * Wraps the threshold, source and output in a PointerGestureCallback, then hands it through o.Z0_2
 * to c.c_2.f.
 */
package app.screens

import androidx.compose.runtime.MutableState

suspend fun m0.E_2.scoreLoadCoroutine(
    threshold: Float,
    source: H.f0_2,
    output: MutableState<ScoreSnapshot?>
) {
    val loaded = PointerGestureCallback(threshold, source, output)
    c.c_2.f(this, o.Z0_2(false, loaded, null))
}
