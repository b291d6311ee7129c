/*
 * Maintains the platform Outline for the layer [a], plus a matching shape object, built from the
 * path in [l] or else from the rectangle at offset [h] with size [i_3] (falling back to [t]) and
 * corner radius [j]. f() stores new geometry, drops the caches and calls a(), which rebuilds only
 * while [g] is set and hands the result to the layer through C and L. c() builds the shape lazily
 * and caches it in [k]. e() runs app.screens2.E with the tracker [q] marked active, then calls d()
 * on entries the tracker still holds. d() lowers [p], and b() releases tracked entries and calls
 * a.o() once [r] is set and [p] is zero.
 */
package d0

import A.o0_2
import D.F_2
import G3.u_2
import a0.H_2
import a0.I_2
import a0.J_2
import android.graphics.Outline
import android.graphics.RectF
import android.os.Build
import i.G_2
import i.K_2
import kotlin.jvm.internal.Lambda

/**
 * Keeps the outline of a [d_2] layer, built either from a path ([l]) or from
 * a rounded rectangle given by [h], [i_3] and [j].
 *
 * 9205357640488583168L is the sentinel for "no explicit size" in [i_3] and [u].
 */
class b_2(@JvmField val a: d_2) {

    /**
     * Outline reused across a() rebuilds; emptied when a concave path meets API 28 or lower.
     */
    @JvmField var f: Outline? = null
    /**
     * Corner radius for the rectangle; c() gives rounded corners only when it is above zero.
     */
    @JvmField var j: Float = 0f
    /**
     * Shape cached by c(); f() sets it back to null when the geometry changes.
     */
    @JvmField var k: J_2? = null
    /**
     * When non-null, a() and c() build from this path instead of the rectangle fields; f() clears
     * it, so any f() call made while it is set rebuilds.
     */
    @JvmField var l: a0.i_2? = null
    @JvmField var m: a0.i_2? = null
    /**
     * Set when the outline cannot clip, or when the path is concave on API 28 and lower; with v
     * also set, a() then calls L(false) and o() on the layer.
     */
    @JvmField var n: Boolean = false
    @JvmField var o: u_2? = null
    /**
     * Count lowered by d(); b() acts only when it is zero.
     */
    @JvmField var p: Int = 0
    /**
     * Must be true for b() to release anything.
     */
    @JvmField var r: Boolean = false
    /**
     * Passed to layer.L in a(); while set, an outline is built even when layer.A() is not above
     * zero.
     */
    @JvmField var v: Boolean = false
    /**
     * RectF reused for path bounds, so a() does not allocate one on every pass.
     */
    @JvmField var w: RectF? = null

    @JvmField var b: N0.b_2 = c0.c_2.a
    @JvmField var c: N0.k_2 = N0.k_2.Ltr
    /**
     * The default a_2.f has e = 0, so its invoke draws nothing.
     */
    @JvmField var d: Lambda<*> = a_2.f
    /**
     * Handed to app.screens2.E as its last argument by e().
     */
    @JvmField val e: o0_2 = o0_2(this, 15)
    /**
     * Dirty flag: true at construction so the first a() call builds; f() sets it again and a()
     * always clears it.
     */
    @JvmField var g: Boolean = true
    @JvmField var h: Long = 0L
    /**
     * While this holds the sentinel, the rectangle size comes from k0.c_2.X(t).
     */
    @JvmField var i_3: Long = 9205357640488583168L
    /**
     * Tracker whose b slot holds one b_2 and whose d slot holds a G_2 set of them; e() and b()
     * call d() on what it holds.
     */
    @JvmField val q: F_2 = F_2()

    init {
        app.screens2.L(false)
    }

    @JvmField var s: Long = 0L
    @JvmField var t: Long = 0L
    @JvmField var u: Long = 9205357640488583168L

    /**
     * Rebuilds only while g is set. With v false and layer.A() not above zero, the layer gets a
     * null outline and size 0. Otherwise a path holder takes priority over the rectangle.
     */
    fun a() {
        if (g) {
            val layer = a
            var outline: Outline? = null
            if (!v && !(layer.A() > 0.0f)) {
                layer.L(false)
                layer.C(null, 0L)
            } else {
                val pathHolder = l
                if (pathHolder != null) {
                    var bounds = w
                    if (bounds == null) {
                        bounds = RectF()
                        w = bounds
                    }
                    val path = pathHolder.a
                    path.computeBounds(bounds, false)
                    // API 30 and up go through k_2.a.a and API 29 uses setConvexPath; on API 28
                    // and lower a concave path gives no outline.
                    val sdkInt = Build.VERSION.SDK_INT
                    val pathOutline: Outline?
                    if (sdkInt <= 28 && !path.isConvex) {
                        // Older platforms cannot describe a concave path as an outline.
                        f?.setEmpty()
                        n = true
                        pathOutline = null
                    } else {
                        var created = f
                        if (created == null) {
                            created = Outline()
                            f = created
                        }
                        if (sdkInt >= 30) {
                            k_2.a.a(created, pathHolder)
                        } else {
                            created.setConvexPath(path)
                        }
                        n = !created.canClip()
                        pathOutline = created
                    }
                    l = pathHolder
                    if (pathOutline != null) {
                        pathOutline.setAlpha(layer.a())
                        outline = pathOutline
                    }
                    // The size is the path bounds rounded to whole numbers, so 99.6 by 40.2
                    // becomes 100 and 40.
                    layer.C(outline, k0.c_2.j(Math.round(bounds.width()), Math.round(bounds.height())))
                    if (n && v) {
                        layer.L(false)
                        layer.o()
                    } else {
                        layer.L(v)
                    }
                } else {
                    layer.L(v)
                    var rectOutline = f
                    if (rectOutline == null) {
                        rectOutline = Outline()
                        f = rectOutline
                    }
                    // The fallback size comes from t unless i_3 holds an explicit size.
                    var size = k0.c_2.X(t)
                    val offset = h
                    val explicitSize = i_3
                    if (explicitSize != 9205357640488583168L) {
                        size = explicitSize
                    }
                    // Each edge is rounded on its own: x 10.4 with width 20.3 gives left 10 and
                    // right round(30.7) = 31.
                    val left = Math.round(Z.c_2.e(offset))
                    val top = Math.round(Z.c_2.f(offset))
                    val x = Z.c_2.e(offset)
                    val right = Math.round(Z.f_2.d(size) + x)
                    val y = Z.c_2.f(offset)
                    rectOutline.setRoundRect(left, top, right, Math.round(Z.f_2.b(size) + y), j)
                    rectOutline.setAlpha(layer.a())
                    val width = Math.round(Z.f_2.d(size))
                    // The size packs the rounded width into the high 32 bits and the rounded
                    // height into the low 32, so 100 by 40 is (100 shl 32) or 40.
                    layer.C(
                        rectOutline,
                        (Math.round(Z.f_2.b(size)).toLong() and 0xffffffffL) or (width.toLong() shl 32),
                    )
                }
            }
        }
        // Cleared even when nothing was built, so repeated calls do no work until f() sets g
        // again.
        g = false
    }

    /**
     * Calls d() on the single entry and on each element of the set, clears both, then calls a.o().
     * Because d() runs b() on each released entry, the release can cascade through nested layers.
     */
    fun b() {
        if (r && p == 0) {
            val tracker = q
            val single = tracker.b as b_2?
            if (single != null) {
                single.d()
                tracker.b = null
            }
            val set = tracker.d as G_2?
            if (set != null) {
                val elements = set.b
                val metadata = set.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    // Walks the occupied slots of the set's metadata words.
                    var index = 0
                    while (true) {
                        var word = metadata[index]
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            // count is 8 for every word before lastIndex and 7 for the last word,
                            // where (0).inv() ushr 31 is 1; the walk then stops.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A low byte under 128 marks a filled slot; the word shifts 8 bits
                                // for each slot.
                                if ((word and 0xffL) < 128L) {
                                    (elements[(index shl 3) + slot] as b_2).d()
                                }
                                word = word shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                set.b()
            }
            a.o()
        }
    }

    /**
     * Returns the cached shape or builds one: a0.G_2 around the path, I_2 with four equal corners
     * when j is above zero, or else a plain H_2. Unlike a(), the edges are not rounded here.
     */
    fun c(): J_2 {
        var outline = k
        val pathHolder = l
        if (outline == null) {
            if (pathHolder != null) {
                outline = a0.G_2(pathHolder)
                k = outline
            } else {
                var size = k0.c_2.X(t)
                val offset = h
                val explicitSize = i_3
                if (explicitSize != 9205357640488583168L) {
                    size = explicitSize
                }
                val left = Z.c_2.e(offset)
                val top = Z.c_2.f(offset)
                val right = Z.f_2.d(size) + left
                val bottom = Z.f_2.b(size) + top
                val radius = j
                if (radius > 0.0f) {
                    val radii = k0.c_2.g(radius, radius)
                    val corner = k0.c_2.g(Z.a_2.b(radii), Z.a_2.c(radii))
                    val roundRect = Z.e_2(left, top, right, bottom, corner, corner, corner, corner)
                    outline = I_2(roundRect)
                } else {
                    val rect = Z.d_2(left, top, right, bottom)
                    outline = H_2(rect)
                }
                k = outline
            }
        }
        return outline
    }

    /**
     * With r set, p dropping from 1 to 0 makes b() release.
     */
    fun d() {
        p--
        b()
    }

    /**
     * Saves the single entry in c and moves the current set's elements into e, which is created on
     * first use. It then runs app.screens2.E and finally calls d() on whatever c and e hold
     * afterwards, clearing e.
     */
    fun e() {
        val tracker = q
        tracker.c = tracker.b as b_2?
        val current = tracker.d as G_2?
        if (current != null && current.h()) {
            var previous = tracker.e as G_2?
            if (previous == null) {
                K_2.a
                previous = G_2()
                tracker.e = previous
            }
            previous.i(current)
            current.b()
        }
        // q.a stays true only for the duration of the E call.
        tracker.a = true
        app.screens2.E(b, c, this, e)
        tracker.a = false
        val replaced = tracker.c as b_2?
        replaced?.d()
        val released = tracker.e as G_2?
        if (released != null && released.h()) {
            val elements = released.b
            val metadata = released.a
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                // Walks the occupied slots of the set's metadata words.
                var index = 0
                while (true) {
                    var word = metadata[index]
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        val count = 8 - ((index - lastIndex).inv() ushr 31)
                        for (slot in 0 until count) {
                            if ((word and 0xffL) < 128L) {
                                (elements[(index shl 3) + slot] as b_2).d()
                            }
                            word = word shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (index == lastIndex) {
                        break
                    }
                    index++
                }
            }
            released.b()
        }
    }

    /**
     * The same offset, size and radius with no path make this a no-op. Any difference, or a path
     * being set, nulls k and l, sets g, clears n and calls a().
     */
    fun f(offset: Long, size: Long, radius: Float) {
        if (!Z.c_2.c(h, offset) || !Z.f_2.a(i_3, size) || j != radius || l != null) {
            k = null
            l = null
            g = true
            n = false
            h = offset
            i_3 = size
            j = radius
            a()
        }
    }

    companion object {
        init {
            // Touches j_2 so its static state is initialized together with this class.
            j_2.a
            j_2.a
        }
    }
}
