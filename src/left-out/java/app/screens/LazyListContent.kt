package app.screens

import com.meltalia.telmetia.data.NbDef
import coroutines.ScopeHandle
import lists.LazyListBuilder
import runtime.ObservableValue
import snapshot.StateCollection

/**
 * Builds the lazy list items:
 *  - a single banner item while a title is set;
 *  - a placeholder item when there is no definition;
 *  - otherwise a header, one item per entry of the definition and a footer.
 */
class LazyListContent(
    val nbDef: NbDef?,
    val titleState: ObservableValue,
    val subtitleState: ObservableValue,
    val footerState: ObservableValue,
    val isFirstPage: StateCollection,
    val navigator: ScopeHandle,
    val q: String,
    val entryStates: StateCollection,
    val footerStates: StateCollection,
    val itemState: ObservableValue,
    val itemExtraState: ObservableValue,
) : Function1<LazyListBuilder, Unit> {
    override fun invoke(p1: LazyListBuilder) {
        // A set title takes precedence: only the banner is listed, even when a definition exists.
        if (titleState.value != null) {
            p1.item(content = TitleBanner(titleState, 8))
        } else if (nbDef == null) {
            p1.item(content = TitleKey)
        } else {
            p1.item(content = HeaderSection(nbDef, subtitleState, footerState, 16))
            val entries = nbDef.body.items
            // Each body entry gets one item. With no entries, only the header and the footer
            // remain.
            p1.items(count = entries.size, contentType = ListIndexLambda(16, entries), itemContent = InterviewCellItems(entries, isFirstPage, navigator, q, entryStates, footerStates, subtitleState, nbDef, itemState, footerState, itemExtraState))
            p1.item(content = CareerContentLambda(navigator, 13, footerStates))
        }
    }
}
