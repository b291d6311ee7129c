/*
 * Works as one function object whose integer kind picks among six behaviours, reading the four
 * constructor slots as different types per kind. Kinds 0 and 4 build a WebView from the Context
 * argument, attach progress and page clients, publish it into a MutableState and load the URL.
 * Kinds 1 and 3 add rows to a LazyListScope, and kind 2 starts a Uri import on a coroutine scope.
 * Any other kind returns a Boolean from an operator comparison, and the caller must pair each kind
 * with matching slot types.
 */
package app.screens

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.telmetia.ui.GapViewModel
import app.telmetia.ui.PortfolioUi
import app.telmetia.ui.PortfolioViewModel2
import com.meltalia.telmetia.data.PortfolioData
import com.meltalia.telmetia.data.PortfolioDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callbacks shared by several screens; [kind] selects the one that [invoke] runs.
 */
class ScreenContentLambda3(
    private val kind: Int,
    private val input: Any?,
    private val state: Any?,
    private val holder: Any?,
    private val extra: Any?
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val context = arg as Context
                val view = WebView(context)
                view.settings.javaScriptEnabled = true
                view.settings.domStorageEnabled = true
                view.settings.setSupportZoom(true)
                view.settings.builtInZoomControls = true
                view.settings.displayZoomControls = false
                view.settings.allowFileAccess = false
                view.settings.allowContentAccess = false
                // Here state is the progress counter, holder the page state and extra the WebView
                // slot; kind 4 instead keeps the WebView in holder and a Context in extra.
                val progress = state as MutableIntState
                view.webChromeClient = ProgressChromeClient(0, progress)
                val pageState = holder as MutableState<*>
                view.webViewClient = PageWebViewClient(pageState, 0)
                (extra as MutableState<WebView?>).value = view
                // The view is published to its state before loadUrl is called.
                view.loadUrl(input as String)
                return view
            }
            1 -> {
                val scope = arg as LazyListScope
                val list = state as List<String>
                val size = list.size
                val onSelect = holder as (String) -> Unit
                val onAction = extra as (String) -> Unit
                val selected = input as String
                // One item is emitted per list index, so an empty list adds nothing; every chip
                // gets the whole list, the selected value and both callbacks, and picks its entry
                // by index.
                scope.items(size) { index -> SelectableChip(list, selected, onSelect, onAction, index) }
                return Unit
            }
            2 -> {
                // A null Uri launches nothing and still returns Unit.
                val uri = arg as Uri?
                if (uri != null) {
                    val viewModel = extra as GapViewModel
                    val resultState = holder as MutableState<Any?>
                    val context = state as Context
                    (input as CoroutineScope).launch { importFromUri(context, uri, viewModel, resultState) }
                }
                return Unit
            }
            3 -> {
                val scope = arg as LazyListScope
                val viewModel = state as PortfolioViewModel2
                val uiState = holder as MutableState<PortfolioUi>
                scope.item { PortfolioIntro(viewModel, uiState) }
                // The ui state is read once while the list is built, so the entries and message
                // rows appear only if non-null at that moment. With null entries, a null message
                // and no data items, the list holds intro, dto, data, summary and footer.
                val entries = uiState.value.entries
                if (entries != null) {
                    scope.item { PortfolioEntries(entries, viewModel, uiState) }
                }
                val message = uiState.value.message
                if (message != null) {
                    scope.item { PortfolioMessage(message) }
                }
                val dto = extra as PortfolioDto
                scope.item { PortfolioDtoSection(dto, viewModel) }
                val data = input as PortfolioData
                scope.item { PortfolioDataSection(data, viewModel) }
                scope.item { PortfolioSummary(dto, data, viewModel) }
                // The header needs at least one data item, while the row call below always runs
                // and adds nothing for an empty list.
                if (!data.items.isEmpty()) {
                    scope.item { PortfolioItemsHeader() }
                }
                scope.items(data.items) { item -> PortfolioItemRow(item, viewModel, uiState) }
                scope.item { PortfolioFooter(viewModel, dto, uiState) }
                return Unit
            }
            4 -> {
                val context = arg as Context
                val view = WebView(context)
                view.settings.javaScriptEnabled = true
                view.settings.domStorageEnabled = true
                // Unlike kind 0, scripts may open windows here, and the zoom and file-access
                // settings are left unchanged.
                view.settings.javaScriptCanOpenWindowsAutomatically = true
                view.settings.setSupportMultipleWindows(false)
                val progress = state as MutableIntState
                view.webChromeClient = ProgressChromeClient(1, progress)
                val hostContext = extra as Context
                view.webViewClient = PageWebViewClient(hostContext, 1)
                (holder as MutableState<WebView?>).value = view
                view.loadUrl(input as String)
                return view
            }
            else -> {
                // Matches a value against a criteria operator: <, =, >, <>, <= and otherwise >=.
                val op = input as String
                // The numeric path needs a non-null threshold and a Double arg; op ">" with
                // threshold 5.0 and arg 7.0 gives true.
                val threshold = state as Double?
                var matches = false
                if (threshold != null && arg is Double) {
                    matches = when (op) {
                        "<" -> arg < threshold
                        "=" -> arg == threshold
                        ">" -> arg > threshold
                        "<>" -> arg != threshold
                        "<=" -> arg <= threshold
                        else -> arg >= threshold
                    }
                } else {
                    // The text path handles only "=" and "<>", so "<" with a null threshold
                    // returns false.
                    val isEquals = op == "="
                    val text = extra as String?
                    val evaluator = holder as CriteriaEvaluator
                    if (isEquals) {
                        matches = o3.u_2.D(evaluator.textOf(arg), text)
                    } else if (op == "<>") {
                        matches = !o3.u_2.D(evaluator.textOf(arg), text)
                    }
                }
                return matches
            }
        }
    }
}
