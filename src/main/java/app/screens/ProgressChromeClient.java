/*
 * Both kind branches write the same value, so kind has no effect on behaviour, and the WebView
 * argument is not read.
 */
package app.screens;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Forwards page load progress to the given state holder.
public final class ProgressChromeClient extends WebChromeClient {

    public final int kind;
    public final androidx.compose.runtime.MutableIntState callback;

    public ProgressChromeClient(int kind, androidx.compose.runtime.MutableIntState callback) {
        super();
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onProgressChanged(WebView arg1, int arg2) {
        if (kind == 0) {
            // WebChromeClient reports progress from 0 to 100, which is stored as is, so 45 stays
            // 45.
            callback.setIntValue(arg2);
        } else {
            callback.setIntValue(arg2);
        }
    }
}
