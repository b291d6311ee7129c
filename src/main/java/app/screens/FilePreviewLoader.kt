/*
 * Turns a picked file's bytes into preview page bitmaps, choosing the path by file-name suffix:
 * images are decoded in memory, PDFs are rendered from the cache directory, and DOCX files are
 * uploaded to the preview endpoint so the returned bytes can be rendered as a PDF. Any exception
 * along the way is caught by runCatching and becomes null, as does an unlisted suffix.
 */
package app.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.api.ApiHolder
import app.resume.CareerUi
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
        fileName.endsWith(".png") || fileName.endsWith(".jpg") ||
                fileName.endsWith(".jpeg") || fileName.endsWith(".webp") -> {
            val bitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.size)
            // An image that fails to decode gives an empty list, not null.
            if (bitmap != null) listOf(bitmap) else emptyList()
        }
        fileName.endsWith(".pdf") -> CareerUi.run { renderPdfPreviews(context.cacheDir, fileBytes) }
        fileName.endsWith(".docx") -> {
            // The bytes go in form field "file" with fieldName as the part's filename, under a
            // random UUID boundary.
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
            // The response bytes take the same PDF rendering path as a local .pdf.
            CareerUi.run { renderPdfPreviews(cacheDir, response.bytes()) }
        }
        else -> null
    }
}.getOrNull()
