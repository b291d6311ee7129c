/*
 * Creates a server resume document, exports it in the given format and copies the response bytes
 * into a cache file, which it returns.
 */
package app.screens

import android.content.Context
import app.api.ApiHolder
import com.meltalia.telmetia.data.CreateDocBody
import java.io.File

suspend fun exportResumeFile(
    docName: String,
    baseName: String,
    format: String,
    context: Context,
): File {
    val api = ApiHolder.api
    val created = api.createResumeDoc(CreateDocBody(docName, baseName.take(100)))

    val resp = api.exportResumeDoc(created.id, format)

    val dir = File(context.cacheDir, "exports").apply { mkdirs() }
    // For example, "My CV (2)" becomes "My_CV_2_", and a blank name becomes "resume".
    val safe = baseName.ifBlank { "resume" }.replace(Regex("[^A-Za-z0-9._-]+"), "_").take(60)
    val file = File(dir, "$safe.$format")

    resp.byteStream().use { input ->
        file.outputStream().use { out -> input.copyTo(out) }
    }
    return file
}
