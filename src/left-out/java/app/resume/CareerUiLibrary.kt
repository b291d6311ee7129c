/*
 * Provides index navigation for subclasses plus a companion of standalone helpers. Subclasses
 * supply previousIndex and nextIndex, using -1 for no neighbour, and the overrides f, g, i and m
 * are built only from those two calls. The companion holds mutable icon caches; each icon getter
 * fills its cache on the first call and returns the stored vector after that. parseHttpDate relies
 * on findDelimiterEnd to cut its input into tokens. The packing, hex, hit-test, handler and
 * text-drawing helpers share no state.
 */
package app.resume

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.TopicStub
import components.PreviewCard
import components.ScrollTargets
import components.SkeletonBlock
import components.TopBarHost
import components.VideoDialog
import dialogs.TopicDialog
import guards.BusyExitGuard
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.AppColors
import viewmodels.Asking
import viewmodels.GeneratingTopic
import viewmodels.PortfolioViewModel
import viewmodels.RoadmapUiState
import viewmodels.RoadmapViewModel

// The part of CareerUi that copies library internals (androidx.core TypefaceCompat, OkHttp, kotlinx-serialization, TextUnit, material icons, hex, DrawScope.drawText, HandlerCompat); moved here unchanged.
abstract class CareerUiLibrary : D0.e_2 {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(ignored: Int)

    // Picks the font closest to regular weight (400), preferring upright styles.
    fun findBestFont(fonts: Array<a1.b_2>): a1.b_2? {
        // An empty array never enters the loop, so best stays null and the function returns null.
        var best: a1.b_2? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Lower score wins: twice the distance of c from 400, plus 1 when d is true. For c=400
            // and d=true the score is 1, and for c=500 and d=false it is 200, so the first font is
            // chosen. The strict comparison below keeps the earlier font on a tie.
            val score = (if (font.d) 1 else 0) + abs(font.c - 400) * 2
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    /**
     * Must return -1 when index has no previous neighbour; i relies on -1 as that end marker.
     */
    abstract fun previousIndex(index: Int): Int

    abstract fun nextIndex(index: Int): Int

    override fun f(index: Int): Int = nextIndex(index)

    override fun g(index: Int): Int = previousIndex(index)

    /**
     * Returns the previous index only when that index has a previous one of its own, otherwise -1.
     * With previousIndex(k)=k-1 for k>0 and -1 at 0, i(1) is -1 because 0 has no predecessor,
     * while i(2) is 1.
     */
    override fun i(index: Int): Int {
        val previous = previousIndex(index)
        if (previous == -1) return -1
        return if (previousIndex(previous) == -1) -1 else previous
    }

    /**
     * Mirrors i. With nextIndex(k)=k+1 below 4 and -1 at 4, m(3) is -1 and m(2) is 3.
     */
    override fun m(index: Int): Int {
        val next = nextIndex(index)
        if (next == -1) return -1
        return if (nextIndex(next) == -1) -1 else next
    }

    abstract fun select(name: String, items: List<*>): List<*>

    abstract fun createTypeface(context: Context, fonts: Array<a1.b_2>): Typeface

    companion object {
        /**
         * Each cache starts null. getCheckIcon, getEventsIcon, getFireIcon and getRocketIcon fill
         * their own cache on the first call.
         */
        var checkIconCache: ImageVector? = null
        var eventsIconCache: ImageVector? = null
        var fireIconCache: ImageVector? = null
        var rocketIconCache: ImageVector? = null
        var auxIconCache: ImageVector? = null
        var altIconCache: ImageVector? = null
        var backupIconCache: ImageVector? = null

        fun joinWithSeparator(separator: String, items: List<*>): String = items.joinToString(separator)

        fun A3.e_2<*>.reportUnsupportedType(decoder: D3.a_2, className: String?) {
            decoder.b()
            E3.T_2.g(className, a)
        }

        /**
         * simpleName is null for anonymous classes, so the KClass's toString is used for the name
         * in that case.
         */
        fun A3.e_2<*>.reportUnsupportedValue(encoder: G3.s_2, value: Any) {
            encoder.b()
            val valueClass = value::class
            val simpleName = valueClass.simpleName
            E3.T_2.g(simpleName ?: valueClass.toString(), a)
        }

        /**
         * Matching is exact and case-sensitive, so "HTTP/1.1" or a name with spaces throws the
         * IOException; no default protocol is returned.
         */
        @Throws(IOException::class)
        fun parseProtocol(value: String): okhttp3.Protocol = when (value) {
            "http/1.0" -> okhttp3.Protocol.HTTP_1_0
            "http/1.1" -> okhttp3.Protocol.HTTP_1_1
            "h2_prior_knowledge" -> okhttp3.Protocol.H2_PRIOR_KNOWLEDGE
            "h2" -> okhttp3.Protocol.HTTP_2
            "spdy/3.1" -> okhttp3.Protocol.SPDY_3
            "quic" -> okhttp3.Protocol.QUIC
            else -> throw java.io.IOException("Unexpected protocol: $value")
        }

        /**
         * The path is built only while the cache is null. Its coordinates are on materialIcon's
         * 24-unit grid.
         */
        fun getCheckIcon(): ImageVector {
            return checkIconCache ?: materialIcon(name = "Filled.Check") {
                materialPath {
                    moveTo(9.0f, 16.17f)
                    lineTo(4.83f, 12.0f)
                    lineToRelative(-1.42f, 1.41f)
                    lineTo(9.0f, 19.0f)
                    lineTo(21.0f, 7.0f)
                    lineToRelative(-1.41f, -1.41f)
                    close()
                }
            }.also { checkIconCache = it }
        }

        fun getEventsIcon(): ImageVector {
            return eventsIconCache ?: materialIcon(name = "Filled.EmojiEvents") {
                materialPath {
                    moveTo(19.0f, 5.0f)
                    horizontalLineToRelative(-2.0f)
                    verticalLineTo(3.0f)
                    horizontalLineTo(7.0f)
                    verticalLineToRelative(2.0f)
                    horizontalLineTo(5.0f)
                    curveTo(3.9f, 5.0f, 3.0f, 5.9f, 3.0f, 7.0f)
                    verticalLineToRelative(1.0f)
                    curveToRelative(0.0f, 2.55f, 1.92f, 4.63f, 4.39f, 4.94f)
                    curveToRelative(0.63f, 1.5f, 1.98f, 2.63f, 3.61f, 2.96f)
                    verticalLineTo(19.0f)
                    horizontalLineTo(7.0f)
                    verticalLineToRelative(2.0f)
                    horizontalLineToRelative(10.0f)
                    verticalLineToRelative(-2.0f)
                    horizontalLineToRelative(-4.0f)
                    verticalLineToRelative(-3.1f)
                    curveToRelative(1.63f, -0.33f, 2.98f, -1.46f, 3.61f, -2.96f)
                    curveTo(19.08f, 12.63f, 21.0f, 10.55f, 21.0f, 8.0f)
                    verticalLineTo(7.0f)
                    curveTo(21.0f, 5.9f, 20.1f, 5.0f, 19.0f, 5.0f)
                    close()
                    moveTo(5.0f, 8.0f)
                    verticalLineTo(7.0f)
                    horizontalLineToRelative(2.0f)
                    verticalLineToRelative(3.82f)
                    curveTo(5.84f, 10.4f, 5.0f, 9.3f, 5.0f, 8.0f)
                    close()
                    moveTo(19.0f, 8.0f)
                    curveToRelative(0.0f, 1.3f, -0.84f, 2.4f, -2.0f, 2.82f)
                    verticalLineTo(7.0f)
                    horizontalLineToRelative(2.0f)
                    verticalLineTo(8.0f)
                    close()
                }
            }.also { eventsIconCache = it }
        }

        /**
         * Unlike the other getters, this one adds two materialPath blocks, so the vector holds two
         * separate paths.
         */
        fun getFireIcon(): ImageVector {
            return fireIconCache ?: materialIcon(name = "Filled.LocalFireDepartment") {
                materialPath {
                    moveTo(12.0f, 12.9f)
                    lineToRelative(-2.13f, 2.09f)
                    curveTo(9.31f, 15.55f, 9.0f, 16.28f, 9.0f, 17.06f)
                    curveTo(9.0f, 18.68f, 10.35f, 20.0f, 12.0f, 20.0f)
                    reflectiveCurveToRelative(3.0f, -1.32f, 3.0f, -2.94f)
                    curveToRelative(0.0f, -0.78f, -0.31f, -1.52f, -0.87f, -2.07f)
                    lineTo(12.0f, 12.9f)
                    close()
                }
                materialPath {
                    moveTo(16.0f, 6.0f)
                    lineToRelative(-0.44f, 0.55f)
                    curveTo(14.38f, 8.02f, 12.0f, 7.19f, 12.0f, 5.3f)
                    verticalLineTo(2.0f)
                    curveToRelative(0.0f, 0.0f, -8.0f, 4.0f, -8.0f, 11.0f)
                    curveToRelative(0.0f, 2.92f, 1.56f, 5.47f, 3.89f, 6.86f)
                    curveTo(7.33f, 19.07f, 7.0f, 18.1f, 7.0f, 17.06f)
                    curveToRelative(0.0f, -1.32f, 0.52f, -2.56f, 1.47f, -3.5f)
                    lineTo(12.0f, 10.1f)
                    lineToRelative(3.53f, 3.47f)
                    curveToRelative(0.95f, 0.93f, 1.47f, 2.17f, 1.47f, 3.5f)
                    curveToRelative(0.0f, 1.02f, -0.31f, 1.96f, -0.85f, 2.75f)
                    curveToRelative(1.89f, -1.15f, 3.29f, -3.06f, 3.71f, -5.3f)
                    curveTo(20.52f, 10.97f, 18.79f, 7.62f, 16.0f, 6.0f)
                    close()
                }
            }.also { fireIconCache = it }
        }

        fun getRocketIcon(): ImageVector {
            return rocketIconCache ?: materialIcon(name = "Filled.RocketLaunch") {
                materialPath {
                    moveTo(9.19f, 6.35f)
                    curveToRelative(-2.04f, 2.29f, -3.44f, 5.58f, -3.57f, 5.89f)
                    lineTo(2.0f, 10.69f)
                    lineToRelative(4.05f, -4.05f)
                    curveToRelative(0.47f, -0.47f, 1.15f, -0.68f, 1.81f, -0.55f)
                    lineTo(9.19f, 6.35f)
                    lineTo(9.19f, 6.35f)
                    close()
                    moveTo(11.17f, 17.0f)
                    curveToRelative(0.0f, 0.0f, 3.74f, -1.55f, 5.89f, -3.7f)
                    curveToRelative(5.4f, -5.4f, 4.5f, -9.62f, 4.21f, -10.57f)
                    curveToRelative(-0.95f, -0.3f, -5.17f, -1.19f, -10.57f, 4.21f)
                    curveTo(8.55f, 9.09f, 7.0f, 12.83f, 7.0f, 12.83f)
                    lineTo(11.17f, 17.0f)
                    close()
                    moveTo(17.65f, 14.81f)
                    curveToRelative(-2.29f, 2.04f, -5.58f, 3.44f, -5.89f, 3.57f)
                    lineTo(13.31f, 22.0f)
                    lineToRelative(4.05f, -4.05f)
                    curveToRelative(0.47f, -0.47f, 0.68f, -1.15f, 0.55f, -1.81f)
                    lineTo(17.65f, 14.81f)
                    lineTo(17.65f, 14.81f)
                    close()
                    moveTo(9.0f, 18.0f)
                    curveToRelative(0.0f, 0.83f, -0.34f, 1.58f, -0.88f, 2.12f)
                    curveTo(6.94f, 21.3f, 2.0f, 22.0f, 2.0f, 22.0f)
                    reflectiveCurveToRelative(0.7f, -4.94f, 1.88f, -6.12f)
                    curveTo(4.42f, 15.34f, 5.17f, 15.0f, 6.0f, 15.0f)
                    curveTo(7.66f, 15.0f, 9.0f, 16.34f, 9.0f, 18.0f)
                    close()
                    moveTo(13.0f, 9.0f)
                    curveToRelative(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
                    reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                    reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                    reflectiveCurveTo(13.0f, 10.1f, 13.0f, 9.0f)
                    close()
                }
            }.also { rocketIconCache = it }
        }

        /**
         * Both packers set bit 32 (4294967296 is 1 shl 32) above the 32 raw float bits. packDouble
         * narrows to Float first, so any precision beyond a float is lost. For example,
         * packDouble(1.5) gives 0x13FC00000.
         */
        fun packDouble(d: Double): Long = packFloatBits(d.toFloat(), 4294967296L)
        fun packInt(i: Int): Long = packFloatBits(i.toFloat(), 4294967296L)
        /**
         * True only when bits 32 to 39 are all clear. Every value from packDouble or packInt has
         * bit 32 set, so it returns false.
         */
        fun hasNoAlphaBits(packed: Long): Boolean = (packed and 0xff00000000L) == 0L

        fun packFloatBits(f: Float, bits: Long): Long {
            // The mask drops the sign extension that toLong adds to a negative float's bits.
            // Without it, -1.0f (0xBF800000) would fill the upper 32 bits with ones and wipe out
            // the bits passed in.
            val floatBits = java.lang.Float.floatToIntBits(f).toLong()
            return bits or (floatBits and 0xffffffffL)
        }

        fun parseHttpDate(s: String, limit: Int): Long {
            // Skips any leading delimiters, so pos starts at the first token character.
            var pos = findDelimiterEnd(s, 0, limit, false)
            // One matcher is reused for every token. usePattern switches the pattern and region
            // confines each match to one token.
            val matcher = I3.j_2.m.matcher(s)
            var year = -1
            var month = -1
            var dayOfMonth = -1
            var hour = -1
            var minute = -1
            var second = -1

            while (pos < limit) {
                // end is the first delimiter after pos, so pos up to end is one token. In "Sun, 06
                // Nov 1994 08:49:37 GMT" the first token is "Sun" (0 to 3), and because ':' is not
                // a delimiter, "08:49:37" stays one token.
                val end = findDelimiterEnd(s, pos + 1, limit, true)
                matcher.region(pos, end)
                // Patterns are tried in the order time, day, month, year. Each field is taken from
                // the first token that matches its pattern, and the -1 checks stop later tokens
                // from overwriting it. A token that matches no pending pattern is skipped.
                if (hour == -1 && matcher.usePattern(I3.j_2.m).matches()) {
                    hour = matcher.group(1).toInt()
                    minute = matcher.group(2).toInt()
                    second = matcher.group(3).toInt()
                } else if (dayOfMonth == -1 && matcher.usePattern(I3.j_2.l).matches()) {
                    dayOfMonth = matcher.group(1).toInt()
                } else if (month == -1 && matcher.usePattern(I3.j_2.k).matches()) {
                    val monthName = matcher.group(1).lowercase(Locale.US)
                    // Month names sit in the pattern four characters apart.
                    month = I3.j_2.k.pattern().indexOf(monthName) / 4
                } else if (year == -1 && matcher.usePattern(I3.j_2.j).matches()) {
                    year = matcher.group(1).toInt()
                }
                // Moves past the delimiter at end to the start of the next token, or to limit if
                // no token remains.
                pos = findDelimiterEnd(s, end + 1, limit, false)
            }

            // Two-digit years are widened, so 94 becomes 1994 and 07 becomes 2007. A year that was
            // never found stays -1 and fails the check below.
            if (year in 70..99) year += 1900
            if (year in 0..69) year += 2000
            // Each require throws IllegalArgumentException, so a missing or out-of-range field
            // fails the whole parse; a partial date is never returned.
            require(year >= 1601)
            require(month != -1)
            require(dayOfMonth in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)

            // With leniency off, timeInMillis throws for dates that don't exist. Such dates are
            // not rolled over into the next month.
            val calendar = GregorianCalendar(J3.b_2.e).apply { isLenient = false }
            calendar.set(1, year)
            calendar.set(2, month - 1)
            calendar.set(5, dayOfMonth)
            calendar.set(11, hour)
            calendar.set(12, minute)
            calendar.set(13, second)
            // Milliseconds are zeroed so the result does not keep the millis of the time the
            // calendar was created.
            calendar.set(14, 0)
            return calendar.timeInMillis
        }

        /**
         * decimalPlaces always comes out as 1, so the value is rounded half-up on its tenths
         * digit. For example, 2.345 becomes 23.45, is truncated to 23, and has a fraction below
         * 0.5, giving "2.3". Likewise, 2.36 rounds to 24 and gives "2.4".
         */
        fun formatOneDecimal(value: Float): String {
            // NaN and infinities return early, since toInt would turn them into 0 or the Int
            // limits.
            if (value.isNaN()) return "NaN"
            if (value.isInfinite()) return if (value < 0.0f) "-Infinity" else "Infinity"
            val decimalPlaces = max(1, 0)
            val factor = 10.0f.pow(decimalPlaces)
            val shifted = value * factor
            val truncated = shifted.toInt()
            val rounded = (if (shifted - truncated >= 0.5f) truncated + 1 else truncated) / factor
            return if (decimalPlaces > 0) rounded.toString() else rounded.toInt().toString()
        }

        /**
         * Density 1 with font scale 1, so dp, sp and pixels convert one to one.
         */
        fun defaultDensity(): Density = Density(1.0f, 1.0f)

        /**
         * Returns true only when e.q on the node and N.q on the coordinator are both set and the
         * position lies in the box from topLeft to topLeft plus size, edges included. With topLeft
         * (10, 20) and a 100 by 50 size, (110, 70) is inside and (111, 70) is not. The cast to
         * T.n_2 throws ClassCastException for any other node type.
         */
        fun containsPosition(node: W.e_2, position: Offset): Boolean {
            var inside = false
            if ((node as T.n_2).e.q) {
                val coordinator = s0.f_2.v(node).A.c as s0.t_2
                if (coordinator.N.q) {
                    val size = coordinator.g
                    val topLeft = coordinator.A(Offset.Zero)
                    val left = topLeft.x
                    val top = topLeft.y
                    val bottom = size.height + top
                    val x = position.x
                    if (left <= x && x <= size.width + left) {
                        val y = position.y
                        if (top <= y && y <= bottom) {
                            inside = true
                        }
                    }
                }
            }
            return inside
        }

        /**
         * Edges count as inside: for Rect(0, 0, 10, 10), the point (10, 10) returns true.
         */
        fun containsPoint(rect: Rect, x: Float, y: Float): Boolean =
            x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y

        /**
         * Equal indexes pass; only a fromIndex greater than toIndex throws.
         */
        fun checkToIndex(fromIndex: Int, toIndex: Int) {
            if (fromIndex > toIndex) {
                throw IndexOutOfBoundsException("toIndex ($fromIndex) is greater than size ($toIndex).")
            }
        }

        /**
         * API 28 and newer use the public Handler.createAsync. Older versions reach the hidden
         * three-argument constructor by reflection with async set to true, so messages are not
         * held back by synchronization barriers. If reflection fails, a plain synchronous Handler
         * is returned and the failure is only logged.
         */
        fun createHandlerCompat(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= 28) return Handler.createAsync(looper)
            return try {
                Handler::class.java
                    .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                    .newInstance(looper, null, true)
            } catch (error: IllegalAccessException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", error)
                Handler(looper)
            } catch (error: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", error)
                Handler(looper)
            } catch (error: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", error)
                Handler(looper)
            } catch (error: InvocationTargetException) {
                // A failure thrown inside the constructor itself is not turned into the fallback.
                // The cause is rethrown directly when it is a RuntimeException or an Error, and
                // wrapped in a RuntimeException otherwise.
                val cause = error.cause
                if (cause is RuntimeException) throw cause else if (cause is Error) throw cause
                throw RuntimeException(cause)
            }
        }

        /**
         * Scans from start up to end for the first character whose delimiter status equals mode,
         * and returns end if there is none. A delimiter is a tab or printable ASCII other than
         * digits, letters and ':'. Control characters and non-ASCII count as non-delimiters. With
         * mode=true the call finds where a token ends; with mode=false it finds where the next
         * token starts.
         */
        fun findDelimiterEnd(value: String, start: Int, end: Int, mode: Boolean): Int {
            for (index in start until end) {
                val char = value[index]
                val matches = char.code.let {
                    (it >= 32 || char == '\t') &&
                        it < 127 &&
                        !('0' <= char && char < ':') &&
                        !('a' <= char && char < '{') &&
                        !('A' <= char && char < '[') &&
                        char != ':'
                }
                if (mode == matches) return index
            }
            return end
        }

        /**
         * Each pair of characters becomes one byte, high digit first, so "0aFF" gives [10, -1].
         * Character.digit accepts both cases. An empty string gives an empty array, while an odd
         * length or a non-hex character throws IllegalArgumentException.
         */
        fun hexToBytes(value: String): ByteArray {
            require(value.length % 2 == 0) { "Expected a string of even length" }
            return ByteArray(value.length / 2) { index ->
                val high = Character.digit(value[index * 2], 16)
                val low = Character.digit(value[index * 2 + 1], 16)
                require(high != -1 && low != -1) { "input is not hexadecimal" }
                ((high shl 4) + low).toByte()
            }
        }

        /**
         * The transform translates to topLeft before anything is painted. It clips to the layout
         * size only when the text overflows and the style's overflow is not Visible, so clipped or
         * ellipsized text stays inside its box.
         */
        fun drawTextLayout(scope: DrawScope, layoutResult: TextLayoutResult, topLeft: Offset) {
            val color = Color.Unspecified
            val layoutInput = layoutResult.layoutInput
            val style = layoutInput.style
            val shadow = style.shadow
            val textDecoration = style.textDecoration
            val drawStyle = style.drawStyle
            scope.withTransform({
                translate(topLeft.x, topLeft.y)
                if (layoutResult.hasVisualOverflow && layoutInput.overflow != TextOverflow.Visible) {
                    clipRect(0.0f, 0.0f, layoutResult.size.width.toFloat(), layoutResult.size.height.toFloat())
                }
            }) {
                val brush = style.brush
                // Here color is always Unspecified and alpha always NaN. So a style with a brush
                // always takes the first branch, painted with style.alpha. Without a brush, the
                // second branch hands NaN and style.color to a.a_2.c0.
                val alpha = Float.NaN
                if (brush != null && color.isUnspecified) {
                    layoutResult.multiParagraph.paint(
                        drawContext.canvas,
                        brush,
                        if (alpha.isNaN()) style.alpha else alpha,
                        shadow,
                        textDecoration,
                        drawStyle
                    )
                } else {
                    layoutResult.multiParagraph.paint(
                        drawContext.canvas,
                        a.a_2.c0(alpha, if (color.isUnspecified) style.color else color),
                        shadow,
                        textDecoration,
                        drawStyle
                    )
                }
            }
        }

        /**
         * Each byte is masked to 0..255 and written as two lowercase digits, so -1 becomes "ff"
         * and 10 becomes "0a". hexToBytes reverses this.
         */
        fun bytesToHex(bytes: ByteArray): String = buildString(bytes.size * 2) {
            val hex = "0123456789abcdef"
            for (byte in bytes) {
                val value = byte.toInt() and 255
                append(hex[value / 16])
                append(hex[value % 16])
            }
        }

        fun areIntsEqual(a: Int, b: Int): Boolean = a == b
        fun isSameInt(a: Int, b: Int): Boolean = a == b
    }
}
