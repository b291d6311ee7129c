/*
 * Downloads an export of the resume on the IO dispatcher and writes it into an exports folder
 * under the cache directory. The file is named after the state's title and returned.
 */
package app.telmetia.ui

import android.content.Context
import app.api.ApiHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ResumeViewModel.exportResumeDocCoroutine(context: Context, resumeId: String, format: String): File =
    withContext(Dispatchers.IO) {
        val resp = ApiHolder.api.exportResumeDoc(resumeId, format)
        val dir = File(context.cacheDir, "exports").apply { mkdirs() }
        // A blank title falls back to "resume".
        val raw = mutableState.value.title.ifBlank { "resume" }
        // Each run of characters other than letters, digits, dot, underscore and hyphen becomes
        // one underscore, and the result is cut to 60 characters. For example, "My CV 2" becomes
        // "My_CV_2".
        val base = raw.replace(Regex("[^A-Za-z0-9._-]+"), "_").take(60)
        val out = File(dir, "$base.$format")
        resp.byteStream().use { input -> out.outputStream().use { input.copyTo(it) } }
        out
    }
