package app.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.api.ApiHolder
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds preview pages for a picked file. Images are decoded directly, PDFs are rendered locally and
 * DOCX files are converted by the server first. Any failure yields null.
 */
internal suspend fun previewFileBytes(
    fileName: String,
    fileBytes: ByteArray,
    context: Context,
    fieldName: String,
): List<Bitmap>? = runCatching {
    when {
        // Extensions are matched case-sensitively, so a name like "photo.PNG" falls through to the
        // null branch.
        fileName.endsWith(".png") || fileName.endsWith(".jpg") ||
                fileName.endsWith(".jpeg") || fileName.endsWith(".webp") -> {
            val bitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.size)
            // Bytes that cannot be decoded give an empty list rather than null, so the caller gets
            // "no pages" instead of a failure.
            if (bitmap != null) listOf(bitmap) else emptyList()
        }
        fileName.endsWith(".pdf") -> renderPdfPreviews(context.cacheDir, fileBytes)
        fileName.endsWith(".docx") -> {
            // Each request gets a random multipart boundary.
            val body = MultipartBody.Builder(UUID.randomUUID().toString())
                .setType(MultipartBody.FORM)
                .addPart(
                    MultipartBody.Part.createFormData(
                        "file",
                        fieldName,
                        fileBytes.toRequestBody("application/octet-stream".toMediaType()),
                    ),
                )
                .build()
            val cacheDir = context.cacheDir
            val response = ApiHolder.api.previewResume(body)
            // The server's reply is rendered as a PDF, so it must be PDF bytes. Any network or
            // render error becomes null.
            renderPdfPreviews(cacheDir, response.bytes())
        }
        else -> null
    }
}.getOrNull()

/**
 * Renders at most the first four pages of a PDF into 1000 px wide bitmaps on white, keeping each
 * page's aspect ratio (a 600×800 page gives 1000×1333). The bytes go through a temporary file in
 * [dir], which PdfRenderer needs; pages, renderer and file are closed in reverse order.
 */
internal fun renderPdfPreviews(dir: File, bytes: ByteArray): List<Bitmap> {
    val tmp = File.createTempFile("preview", ".pdf", dir)
    try {
        tmp.writeBytes(bytes)
        ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
            PdfRenderer(fd).use { renderer ->
                return (0 until minOf(renderer.pageCount, 4)).map { i ->
                    renderer.openPage(i).use { page ->
                        Bitmap.createBitmap(1000, page.height * 1000 / page.width, Bitmap.Config.ARGB_8888).also {
                            it.eraseColor(-1)
                            page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        }
                    }
                }
            }
        }
    } finally {
        tmp.delete()
    }
}
