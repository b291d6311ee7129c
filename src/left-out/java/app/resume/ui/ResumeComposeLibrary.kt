/*
 * Collects standalone helpers as members of a companion object: Compose layout constraints packed
 * into a Long and then clamped, shifted or tested, index and range checks, byte-array joining and
 * xor, an OkHttp form-data part, a public-key pin string, a lazily built vector icon, key-event
 * mapping and a trie encoder for sorted byte strings. The constraint helpers call one another in a
 * chain. createConstraints validates the bounds, and packConstraints uses maxDimensionBits to
 * choose a bit layout from the larger dimension before writing all four bounds into one Long. The
 * other helpers read those bounds back through Compose's Constraints wrapper. The only state in
 * the companion is a set of nullable icon fields, and editNoteIcon fills its field on its first
 * call.
 */
package app.resume.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meltalia.telmetia.data.ResumeDocData
import app.dialogs.ConfirmLeaveDialog
import app.telmetia.ui.AccountState
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.BuilderUiState
import app.telmetia.ui.ResumeViewModel
import app.screens.LocalNavigateBack
import app.screens.accountForm
import app.screens.dropdownPicker
import app.screens.enabledClickable
import app.screens.headerActionRow
import app.screens.loadRoadmapData
import app.screens.resumeEditorItems
import app.screens.roadmapListItems
import app.screens.SoftCard
import app.screens.tokenPromptForm
import app.ui.AppColors
import app.state.actionChipRow
import app.state.resumePasteItems
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable

/**
 * The part of ResumeComposeUtils that copies library internals (Compose constraints and key events,
 * OkHttp multipart and pinning, Okio, Tink-style xor, kotlinx-serialization, the EditNote icon);
 * moved here unchanged.
 */
abstract class ResumeComposeLibrary {

    /**
     * Every member lives here, so callers reach them through the class name and never need an
     * instance of the abstract class.
     */
    companion object {
        /**
         * Null until editNoteIcon first runs; after that it holds the built vector, which later
         * calls return as is.
         */
        @JvmField
        var cachedEditNoteIcon: ImageVector? = null

        @JvmField
        var cachedIconD: ImageVector? = null

        @JvmField
        var cachedIconB: ImageVector? = null

        @JvmField
        var cachedIconE: ImageVector? = null

        @JvmField
        var cachedIconF: ImageVector? = null

        @JvmField
        var cachedIconG: ImageVector? = null

        /**
         * Checks the bounds before the order, so (-1, 10, 4) throws IndexOutOfBoundsException,
         * while (3, 2, 4) passes the bounds and then throws IllegalArgumentException; an empty
         * range such as (2, 2, 5) passes.
         */
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            } else {
                if (fromIndex > toIndex) {
                    throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
                }
            }
        }

        /**
         * Null sorts before any non-null value, and the identity check returns 0 for the same
         * reference (both null included) without calling compareTo.
         */
        fun compareNullable(first: Comparable<Any?>?, second: Comparable<Any?>?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return first.compareTo(second)
        }

        /**
         * Makes two passes: the first sums the lengths and the second copies each array in
         * argument order at a running offset; with no arguments it returns an empty array.
         */
        @Throws(GeneralSecurityException::class)
        fun concatByteArrays(vararg arrays: ByteArray): ByteArray {
            var offset: Int = 0
            var totalSize: Int = 0
            var i: Int = 0
            while (i < arrays.size) {
                // Tests against MAX_VALUE minus the next length instead of adding first, because
                // the sum itself could wrap negative and slip past a later check.
                if (totalSize > Integer.MAX_VALUE - arrays[i].size) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                totalSize += arrays[i].size
                i += 1
            }
            val bytes = ByteArray(totalSize)
            var i2: Int = 0
            while (i2 < arrays.size) {
                System.arraycopy(arrays[i2], 0, bytes, offset, arrays[i2].size)
                offset += arrays[i2].size
                i2 += 1
            }
            return bytes
        }

        /**
         * Reads size as a width in the high 32 bits and a height in the low 32 bits, clamps each
         * into the constraints' range and repacks them; a width of 500 with maxWidth 300 comes
         * back as 300.
         */
        fun addIntOffset(constraints: Long, size: Long): Long {
            return packInts(((size shr 32).toInt()).coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth), ((size and 0xffffffffL).toInt()).coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight))
        }

        /**
         * Clamps each bound of inner into outer's range for the same axis, so the result always
         * lies inside outer; outer width 100..200 and inner width 50..300 give 100..200.
         */
        fun scaleConstraints(outer: Long, inner: Long): Long {
            return createConstraints(Constraints(inner).minWidth.coerceIn(Constraints(outer).minWidth, Constraints(outer).maxWidth), Constraints(inner).maxWidth.coerceIn(Constraints(outer).minWidth, Constraints(outer).maxWidth), Constraints(inner).minHeight.coerceIn(Constraints(outer).minHeight, Constraints(outer).maxHeight), Constraints(inner).maxHeight.coerceIn(Constraints(outer).minHeight, Constraints(outer).maxHeight))
        }

        /**
         * Forces a measured height into the packed min..max height range.
         */
        fun coerceHeight(height: Int, constraints: Long): Int {
            return height.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
        }

        /**
         * Forces a measured width into the packed min..max width range.
         */
        fun coerceWidth(width: Int, constraints: Long): Int {
            return width.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth)
        }

        // Packs the four bounds into one Long; the bit split between width and height depends on the width's size.
        fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // The bound that sizes the layout is the max, unless that max is unbounded
            // (MAX_VALUE); in that case the min is used.
            val heightValue: Int
            if (maxHeight == Integer.MAX_VALUE) {
                heightValue = minHeight
            } else {
                heightValue = maxHeight
            }
            val heightBits: Int = maxDimensionBits(heightValue)

            val widthValue: Int
            if (maxWidth == Integer.MAX_VALUE) {
                widthValue = minWidth
            } else {
                widthValue = maxWidth
            }
            val widthBits: Int = maxDimensionBits(widthValue)
            // Both dimensions must fit in 31 bits together; a width of 10000 (15 bits) with a
            // height of 300000 (255 from maxDimensionBits) throws here.
            if (heightBits + widthBits > 31) {
                throw IllegalArgumentException("Can't represent a width of $widthValue and height of $heightValue in Constraints")
            }
            // Adding 1 and masking with the sign stores an unbounded max as 0: MAX_VALUE + 1 wraps
            // to MIN_VALUE, shr 31 gives -1, inv gives 0 and the result is 0. For a bounded max
            // the shift gives 0, inv gives -1 and max + 1 is kept.
            val maxWidthPlusOne = maxWidth + 1
            val encodedMaxWidth = maxWidthPlusOne and (maxWidthPlusOne shr 31).inv()
            val maxHeightPlusOne = maxHeight + 1
            val encodedMaxHeight = maxHeightPlusOne and (maxHeightPlusOne shr 31).inv()
            // Maps the width's bit count to a two-bit selector: 13 to 0, 15 to 1, 16 to 2 and 18
            // to 3.
            val focus: Int = if (widthBits != 13) {
                if (widthBits != 18) {
                    if (widthBits != 15) {
                        if (widthBits == 16) {
                            2
                        } else {
                            0
                        }
                    } else {
                        1
                    }
                } else {
                    3
                }
            } else {
                0
            }
            // Derives the extra height shift from the two selector bits: focus 0 gives 0, focus 1
            // gives 0*3 + 2 = 2, focus 2 gives 3 + 0 = 3 and focus 3 gives 5.
            val heightShift: Int = ((focus and 2) shr 1) * 3 + ((focus and 1) shl 1)
            // The selector sits in bits 0 to 1 and minWidth starts at bit 2; the encoded max width
            // starts at bit 33, while minHeight and the encoded max height move up by heightShift.
            return (encodedMaxWidth.toLong() shl 33) or
                (focus.toLong() or (minWidth.toLong() shl 2)) or
                (minHeight.toLong() shl (heightShift + 15)) or
                (encodedMaxHeight.toLong() shl (heightShift + 46))
        }

        fun buildFontFamilyResolver(context: Context): FontFamily.Resolver {
            return createFontFamilyResolver(context)
        }

        /**
         * Builds a header value of the form form-data; name="n"; filename="f" and leaves out the
         * filename part when it is null.
         */
        fun createFormDataPart(name: String, filename: String?, body: RequestBody): MultipartBody.Part {
            val sb = StringBuilder()
            sb.append("form-data; name=")
            appendQuotedKey(sb, name)
            if (filename != null) {
                sb.append("; filename=")
                appendQuotedKey(sb, filename)
            }
            val headers = Headers.Builder()
                .add("Content-Disposition", sb.toString())
                .build()
            // MultipartBody.Part.create rejects part headers that carry these two fields; only
            // Content-Disposition is added above.
            require(headers["Content-Type"] == null) { "Unexpected header: Content-Type" }
            require(headers["Content-Length"] == null) { "Unexpected header: Content-Length" }
            return MultipartBody.Part.create(headers, body)
        }

        fun intsEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        /**
         * Builds a 24 by 24 dp vector with a single black path filled with the NonZero rule.
         */
        fun editNoteIcon(): ImageVector {
            val cached: ImageVector? = cachedEditNoteIcon
            if (cached != null) {
                return cached
            } else {
                val vector: ImageVector = ImageVector.Builder(
                    name = "Filled.EditNote",
                    defaultWidth = 24.0.dp,
                    defaultHeight = 24.0.dp,
                    viewportWidth = 24.0f,
                    viewportHeight = 24.0f,
                    autoMirror = false,
                ).path(
                    fill = SolidColor(ComposeColor.Black),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1.0f,
                    pathFillType = PathFillType.NonZero,
                ) {
                    // The first three closed subpaths are bars that start at x = 3, with widths of
                    // 11, 11 and 7 viewport units; the two closed shapes after them sit to the
                    // lower right.
                    moveTo(3f, 10f)
                    horizontalLineToRelative(11f)
                    verticalLineToRelative(2f)
                    horizontalLineTo(3f)
                    verticalLineTo(10f)
                    close()
                    moveTo(3f, 8f)
                    horizontalLineToRelative(11f)
                    verticalLineTo(6f)
                    horizontalLineTo(3f)
                    verticalLineTo(8f)
                    close()
                    moveTo(3f, 16f)
                    horizontalLineToRelative(7f)
                    verticalLineToRelative(-2f)
                    horizontalLineTo(3f)
                    verticalLineTo(16f)
                    close()
                    moveTo(18.01f, 12.87f)
                    lineToRelative(0.71f, -0.71f)
                    curveToRelative(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0f)
                    lineToRelative(0.71f, 0.71f)
                    curveToRelative(0.39f, 0.39f, 0.39f, 1.02f, 0f, 1.41f)
                    lineToRelative(-0.71f, 0.71f)
                    lineTo(18.01f, 12.87f)
                    close()
                    moveTo(17.3f, 13.58f)
                    lineToRelative(-5.3f, 5.3f)
                    verticalLineTo(21.0f)
                    horizontalLineToRelative(2.12f)
                    lineToRelative(5.3f, -5.3f)
                    lineTo(17.3f, 13.58f)
                    close()
                }.build()
                // Storing the vector before returning lets later calls skip the build.
                cachedEditNoteIcon = vector
                return vector
            }
        }

        /**
         * Wraps the Android key code in Compose's Key and returns the Long code that Key holds.
         */
        fun toComposeKey(event: KeyEvent): Long {
            return Key(event.keyCode).keyCode
        }

        @Suppress("UNCHECKED_CAST")
        fun <T : Any> asNullableSerializer(serializer: KSerializer<T>): KSerializer<T?> {
            // A descriptor that is already nullable is returned as it is, so a nullable serializer
            // is never wrapped twice.
            return if (!serializer.descriptor.isNullable) serializer.nullable else serializer as KSerializer<T?>
        }

        /**
         * API 34 and later use the typed getParcelable overload. Older versions read the value
         * untyped and check the class with isInstance, returning null when the key is missing or
         * the type differs.
         */
        fun getParcelableCompat(bundle: Bundle, key: String): Any? {
            if (Build.VERSION.SDK_INT >= 34) {
                return bundle.getParcelable(key, e.a_2::class.java)
            }
            val clazz = e.a_2::class.java
            @Suppress("DEPRECATION")
            val parcelable: Parcelable? = bundle.getParcelable(key)
            return if (!clazz.isInstance(parcelable)) null else parcelable
        }

        /**
         * ACTION_DOWN maps to 2 and ACTION_UP to 1; any other action, such as ACTION_MULTIPLE,
         * maps to 0.
         */
        fun keyEventActionType(event: KeyEvent): Int {
            val action = event.action
            return if (action != KeyEvent.ACTION_DOWN) {
                if (action != KeyEvent.ACTION_UP) {
                    0
                } else {
                    1
                }
            } else {
                2
            }
        }

        /**
         * Shift first, then mask, yielding a 5-bit field: 672 (binary 1010100000) with shift 5
         * gives 21.
         */
        fun extractBits(value: Int, shift: Int): Int {
            return value shr shift and 31
        }

        /**
         * True only when the width from the high half and the height from the low half both fall
         * inside the inclusive ranges; packInts(50, 10) against 0..100 by 0..5 is false because 10
         * exceeds 5.
         */
        fun containsRange(constraints: Long, offset: Long): Boolean {
            return (Constraints(constraints).minWidth..Constraints(constraints).maxWidth).contains((offset shr 32).toInt()) && (Constraints(constraints).minHeight..Constraints(constraints).maxHeight).contains((offset and 0xffffffffL).toInt())
        }

        /**
         * Shifts the width bounds by x and the height bounds by y and clamps at 0; width 10..50
         * with x = -20 becomes 0..30.
         */
        fun offsetConstraints(x: Int, y: Int, constraints: Long): Long {
            var minWidth: Int = Constraints(constraints).minWidth + x
            if (minWidth < 0) {
                minWidth = 0
            }
            var maxWidth: Int = Constraints(constraints).maxWidth
            // An unbounded max is left alone, because adding to MAX_VALUE would wrap or turn it
            // into a finite bound.
            if (maxWidth != Integer.MAX_VALUE) {
                maxWidth += x
                if (maxWidth < 0) {
                    maxWidth = 0
                }
            }
            var minHeight: Int = Constraints(constraints).minHeight + y
            if (minHeight < 0) {
                minHeight = 0
            }
            var maxHeight: Int = Constraints(constraints).maxHeight
            if (maxHeight != Integer.MAX_VALUE) {
                maxHeight += y
                if (maxHeight < 0) {
                    maxHeight = 0
                }
            }
            return createConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        /**
         * Mask bit 1 replaces x with 0 and bit 2 replaces y with 0, so mask 3 returns constraints
         * with the same bounds.
         */
        fun offsetOrKeep(
            constraints: Long,
            x: Int,
            y: Int,
            mask: Int,
        ): Long {
            return offsetConstraints(if ((mask and 1) != 0) {
                0
            } else {
                x
            }, if ((mask and 2) != 0) {
                0
            } else {
                y
            }, constraints)
        }

        /**
         * Hashes the certificate's DER-encoded public key (SubjectPublicKeyInfo) with SHA-256,
         * encodes it in base64 and adds the sha256/ prefix, which is the pin format OkHttp's
         * CertificatePinner uses.
         */
        @Throws(NoSuchAlgorithmException::class)
        fun sha256Pin(certificate: X509Certificate): String {
            val sb = StringBuilder()
            sb.append("sha256/")
            val encoded = certificate.publicKey.encoded
            sb.append(encoded.toByteString(0, encoded.size).sha256().base64())
            return sb.toString()
        }

        /**
         * The measurer keeps a cache of 8 layouts and is rebuilt only when the font resolver,
         * density or layout direction changes; the constant 8 among the keys never changes.
         */
        @Composable
        fun rememberResumeTextMeasurer(): TextMeasurer {
            val fontFamilyResolver = LocalFontFamilyResolver.current
            val density = LocalDensity.current
            val layoutDirection = LocalLayoutDirection.current
            return remember(fontFamilyResolver, density, layoutDirection, 8) {
                TextMeasurer(fontFamilyResolver, density, layoutDirection, 8)
            }
        }

        fun Modifier.withScale(scale: Float): Modifier {
            // A scale of exactly 1 returns the modifier unchanged, so no graphics layer is added.
            return if (scale != 1.0f) this.graphicsLayer(scaleX = scale, scaleY = scale) else this
        }

        /**
         * Splits the Long into its high and low ints and repacks them with packInts, which gives
         * back the same bits.
         */
        fun packIntSize(size: Long): Long {
            return packInts((size shr 32).toInt(), (size and 0xffffffffL).toInt())
        }

        /**
         * Checks every buffer's remaining space before the loop so nothing is written when a check
         * fails. Each step reads one byte from both inputs and writes their xor, which advances
         * all three positions by length.
         */
        fun xorBuffers(result: ByteBuffer, preOperationPosition: ByteBuffer,
            postOperationPosition: ByteBuffer, length: Int) {
            if (length < 0 || preOperationPosition.remaining() < length || postOperationPosition.remaining() < length || result.remaining() < length) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            var i = 0
            while (i < length) {
                val b = preOperationPosition.get().toInt() xor postOperationPosition.get().toInt()
                result.put(b.toByte())
                i++
            }
        }

        fun xorBytes(offsetA: Int, offsetB: Int, length: Int, a: ByteArray, b: ByteArray): ByteArray {
            // Comparing size minus length with the offset avoids computing offset plus length,
            // which could overflow; with size 8, length 4 and offsetA 5, 4 < 5 throws.
            if (length < 0 || a.size - length < offsetA || b.size - length < offsetB) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            return ByteArray(length) { i ->
                (a[offsetA + i].toInt() xor b[offsetB + i].toInt()).toByte()
            }
        }

        /**
         * Xors the two whole arrays and requires equal lengths first.
         */
        fun xorEqualLength(a: ByteArray, b: ByteArray): ByteArray {
            if (a.size != b.size) {
                throw IllegalArgumentException("The lengths of x and y should match.")
            }
            return xorBytes(0, 0, a.size, a, b)
        }

        /**
         * Returns an array two longer with o at i and o2 at i + 1, shifting the elements from i
         * onward by two; [a, b] with i = 1 becomes [a, o, o2, b], and i equal to size appends.
         */
        fun insertPair(os: Array<Any?>, i: Int, o: Any?, o2: Any?): Array<Any?> {
            val newOs = arrayOfNulls<Any?>(os.size + 2)
            System.arraycopy(os, 0, newOs, 0, i)
            System.arraycopy(os, i, newOs, i + 2, os.size - i)
            newOs[i] = o
            newOs[i + 1] = o2
            return newOs
        }

        /**
         * Uses the same thresholds as maxDimensionBits and returns one mask per size class; 100
         * gives 262142, and sizes of 262143 or more throw.
         */
        fun constraintMaskFor(i: Int): Int {
            if (i < 8191) {
                return 262142
            }
            if (i < 32767) {
                return 65534
            }
            if (i < 65535) {
                return 32766
            }
            if (i < 262143) {
                return 8190
            }
            throw IllegalArgumentException("Can't represent a size of $i in Constraints")
        }

        /**
         * Undoes insertPair: drops the elements at i and i + 1, so [a, o, o2, b] with i = 1 gives
         * [a, b].
         */
        fun removePair(i: Int, os: Array<Any?>): Array<Any?> {
            val newOs = arrayOfNulls<Any?>(os.size - 2)
            System.arraycopy(os, 0, newOs, 0, i)
            System.arraycopy(os, i + 2, newOs, i, os.size - i - 2)
            return newOs
        }

        /**
         * Drops the single element at i and shifts the later elements left by one.
         */
        fun removeOne(i: Int, os: Array<Any?>): Array<Any?> {
            val newOs = arrayOfNulls<Any?>(os.size - 1)
            System.arraycopy(os, 0, newOs, 0, i)
            System.arraycopy(os, i + 1, newOs, i, os.size - i - 1)
            return newOs
        }

        /**
         * The thresholds are exclusive, so 8190 gives 13 and 8191 gives 15; the 255 returned for
         * larger sizes makes packConstraints' 31-bit check fail.
         */
        fun maxDimensionBits(i: Int): Int {
            return if (i < 8191) {
                13
            } else if (i < 32767) {
                15
            } else if (i < 65535) {
                16
            } else if (i < 262143) {
                18
            } else {
                255
            }
        }

        /**
         * Writes the simple class name, or for classes whose simple name is empty, the part of the
         * full name after the last dot. It then writes a brace and the identity hash in hex; no
         * closing brace is written.
         */
        fun appendObjectSummary(o: Any?, builder: StringBuilder) {
            if (o == null) {
                builder.append("null")
            } else {
                var className = o.javaClass.simpleName
                if (className.length <= 0) {
                    className = o.javaClass.name
                    val lastIndexOf = className.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        className = className.substring(lastIndexOf + 1)
                    }
                }
                builder.append(className)
                builder.append('{')
                builder.append(Integer.toHexString(System.identityHashCode(o)))
            }
        }

        // Encodes the sorted byte strings as a trie of select and scan nodes into the buffer.
        fun writeTrieNode(
            depthBytes: Long,
            node: Buffer,
            byteStringOffset: Int,
            byteStrings: List<ByteString>,
            fromIndex: Int,
            toIndex: Int,
            indexes: List<Int>,
        ) {
            // Preconditions: the range is non-empty and every string in it reaches the current
            // offset.
            require(fromIndex < toIndex)
            for (i in fromIndex until toIndex) {
                require(byteStrings[i].size >= byteStringOffset)
            }
            var from = fromIndex
            val to = toIndex
            var first = byteStrings[from]
            val last = byteStrings[to - 1]
            var prefixIndex = -1
            // Because the input is sorted, a string that ends exactly at the offset comes first.
            // It becomes the node's prefix index and scanning starts after it; -1 means no such
            // string.
            if (byteStringOffset == first.size) {
                prefixIndex = indexes[from]
                from++
                first = byteStrings[from]
            }
            // If the first and last strings differ at this byte, the range branches here and a
            // select node is written; otherwise every string shares the byte and a scan node
            // records the common run.
            if (first[byteStringOffset] != last[byteStringOffset]) {
                var selectChoiceCount = 1
                for (i in from + 1 until to) {
                    if (byteStrings[i - 1][byteStringOffset] != byteStrings[i][byteStringOffset]) {
                        selectChoiceCount++
                    }
                }
                // Counts in 4-byte ints to find where the children start: the ints already in
                // node, plus depthBytes, 2 header ints, and one byte and one target per choice.
                // With 3 choices, an empty node and depth 0 this gives 8.
                val footerStart = node.size / 4 + depthBytes + 2 + selectChoiceCount * 2
                node.writeInt(selectChoiceCount)
                node.writeInt(prefixIndex)
                for (i in from until to) {
                    val b = byteStrings[i][byteStringOffset]
                    if (i == from || b != byteStrings[i - 1][byteStringOffset]) {
                        node.writeInt(b.toInt() and 0xFF)
                    }
                }
                val childNodes = Buffer()
                var rangeStart = from
                while (rangeStart < to) {
                    val byteCursor = byteStrings[rangeStart][byteStringOffset]
                    val b = rangeStart + 1
                    var rangeEnd = to
                    for (i in b until to) {
                        if (byteCursor != byteStrings[i][byteStringOffset]) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A group with one string that ends right after this byte gets its index
                    // written directly. Any other group gets a negated child offset and is encoded
                    // recursively into childNodes.
                    if (b == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size) {
                        node.writeInt(indexes[rangeStart])
                    } else {
                        // Negated offsets keep child pointers apart from the non-negative string
                        // indexes written in the same slots.
                        node.writeInt((childNodes.size / 4 + footerStart).toInt() * -1)
                        writeTrieNode(footerStart, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }
                node.writeAll(childNodes)
            } else {
                // The common run is counted from the offset and can go no further than the shorter
                // of the first and last strings.
                val n = minOf(first.size, last.size)
                var length = 0
                var i = byteStringOffset
                while (i < n && first[i] == last[i]) {
                    length++
                    i++
                }
                // Children follow the 2 header ints, the length bytes of the run and one target
                // slot.
                val childNodesOffset = node.size / 4 + depthBytes + 2 + length + 1L
                // A negative count marks a scan node, whereas a select node starts with its
                // positive choice count.
                node.writeInt(-length)
                node.writeInt(prefixIndex)
                val prefixEnd = byteStringOffset + length
                for (j in byteStringOffset until prefixEnd) {
                    node.writeInt(first[j].toInt() and 0xFF)
                }
                // A single remaining string must end exactly where the run ends, which check
                // enforces, and its index fills the target slot.
                if (from + 1 == to) {
                    check(prefixEnd == byteStrings[from].size)
                    node.writeInt(indexes[from])
                } else {
                    val childNodes = Buffer()
                    node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
                    writeTrieNode(childNodesOffset, childNodes, prefixEnd, byteStrings, from, to, indexes)
                    node.writeAll(childNodes)
                }
            }
        }

        fun checkStartEnd(startIndex: Int, endIndex: Int, size: Int) {
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            } else {
                if (startIndex > endIndex) {
                    throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
                }
            }
        }

        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        fun checkPosition(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        fun validateFromTo(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            } else {
                if (fromIndex > toIndex) {
                    throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
                }
            }
        }

        fun packInts(x: Int, y: Int): Long {
            return (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        fun createConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            if (!(maxWidth >= minWidth)) {
                throw IllegalArgumentException("maxWidth($maxWidth) must be >= than minWidth($minWidth)")
            }
            if (!(maxHeight >= minHeight)) {
                throw IllegalArgumentException("maxHeight($maxHeight) must be >= than minHeight($minHeight)")
            }
            if (!(minWidth >= 0 && minHeight >= 0)) {
                throw IllegalArgumentException("minWidth($minWidth) and minHeight($minHeight) must be >= 0")
            }
            return packConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        fun createConstraintsWithDefaults(maxWidth: Int, maxHeight: Int, mask: Int): Long {
            return createConstraints(0, if ((mask and 2) != 0) Integer.MAX_VALUE else maxWidth, 0, if ((mask and 8) != 0) Integer.MAX_VALUE else maxHeight)
        }

        fun packFloats(x: Float, y: Float): Long {
            val xBits = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
        }

        fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> {
            return MapSerializer(keySerializer, valueSerializer)
        }

        // Quotes a header parameter value, percent-escaping characters that would break the header.
        private fun appendQuotedKey(builder: StringBuilder, s: String) {
            // Wraps the value in double quotes; a"b becomes "a%22b" and a line break becomes %0A.
            builder.append('"')
            for (ch in s) {
                when (ch) {
                    '\n' -> builder.append("%0A")
                    '\r' -> builder.append("%0D")
                    '"' -> builder.append("%22")
                    else -> builder.append(ch)
                }
            }
            builder.append('"')
        }
    }
}
