/*
 * Builds a DiagramCenterAction from the arguments and hands it, the receiver and the current
 * continuation to o.Y0_2.d; the caller suspends only if that call returns the suspension marker.
 */
package app.screens

import com.meltalia.telmetia.data.DiagramScene
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun m0.E_2.loadDiagram(
    pivotX: Float,
    pivotY: Float,
    scene: DiagramScene,
    scale: Float,
    style: H.f0_2,
    palette: H.c0_2
) {
    val action = DiagramCenterAction(pivotX, pivotY, scene, scale, style, palette)
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        o.Y0_2.d(this, action, null, null, continuation, 14)
    }
}
