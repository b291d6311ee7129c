package app.screens

import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

/**
 * WebViewClient picked by `kind`: kind 0 records each finished page's URL into a
 * state and blocks non-http(s) links; other kinds open non-http(s) links in an
 * external app instead of the web view.
 */
internal class WebPageClient(
    val target: Any,
    val kind: Int,
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            // For kind 0, target must be a MutableState<String>; a null URL leaves the state
            // unchanged.
            0 -> url?.let { (target as MutableState<String>).value = it }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (kind) {
            0 -> {
                val url = request?.url
                // Returning true blocks non-http(s) schemes; a null URL is left to the web view.
                return url != null && url.scheme != "http" && url.scheme != "https"
            }

            else -> {
                // Without a request there is nothing to hand off, so the web view handles it.
                val uri = request?.url ?: return false
                val scheme = uri.scheme
                if (scheme == "http" || scheme == "https") return false
                val ctx = target as Context
                // NEW_TASK lets a non-Activity context start the activity; a failed start is
                // ignored and the link still stays blocked.
                runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                return true
            }
        }
    }
}
