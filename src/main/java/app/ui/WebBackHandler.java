/*
 * Back-press handler whose behaviour depends on kind. Kinds 2 and 4 read a WebView from
 * webViewState and step back in its history when it can. When it is null or cannot go back, they
 * run fallback instead. Every other kind sets webViewState to false and then runs fallback.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import android.webkit.WebView;

import java.util.List;

public final class WebBackHandler implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 fallback;
    public final MutableState webViewState;
    
    public WebBackHandler(kotlin.jvm.functions.Function0 fallback, MutableState webViewState, int kind) {
        this.kind = kind;
        this.fallback = fallback;
        this.webViewState = webViewState;
    }
    
    @Override
    public final Object invoke() {
        Unit _unit = Unit.INSTANCE;
        kotlin.jvm.functions.Function0 fallback = this.fallback;
        MutableState webViewState = this.webViewState;
        // The same webViewState field holds a Boolean for some kinds and a WebView for 2 and 4.
        // The kind chosen at construction must match what the state holds, or the cast fails.
        switch (this.kind) {
            case 0: {
                // The state is cleared before fallback runs, so the fallback already sees false.
                webViewState.setValue(Boolean.FALSE);
                fallback.invoke();
                return _unit;
            }
            case 1: {
                webViewState.setValue(Boolean.FALSE);
                fallback.invoke();
                return _unit;
            }
            case 2: {
                WebView webView = (WebView)webViewState.getValue();
                // A null WebView, for example before one is attached, goes to fallback instead of
                // goBack.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    fallback.invoke();
                }
                return _unit;
            }
            case 3: {
                webViewState.setValue(Boolean.FALSE);
                fallback.invoke();
                return _unit;
            }
            case 4: {
                WebView webView2 = (WebView)webViewState.getValue();
                if (webView2 != null && webView2.canGoBack()) {
                    webView2.goBack();
                } else {
                    fallback.invoke();
                }
                return _unit;
            }
            default: {
                webViewState.setValue(Boolean.FALSE);
                fallback.invoke();
                return _unit;
            }
        }
    }
}
