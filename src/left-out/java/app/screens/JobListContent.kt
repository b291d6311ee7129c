/*
 * Fills a list scope with job search rows. It adds a FreshJobsLambda header, two JobFilterItems
 * built with their arguments in swapped order, and a CareerContentLambda2 block only when count is
 * positive. A body chosen from the JobsUiState in listState follows. The header and filter items
 * are always added, in that order, before any job row.
 */
package app.screens

import app.telmetia.ui.AccountState
import app.telmetia.ui.JobSearchViewModel
import app.telmetia.ui.JobsUiState
import com.meltalia.telmetia.data.JobFiltersDto

// Содержимое LazyColumn со списком вакансий и фильтрами
class JobListContent(
    private val count: Int,
    private val selectedTab: Int,
    private val listState: H.c0_2<Any?>,
    private val filters: JobFiltersDto,
    private val callbacks: JobSearchViewModel,
    private val searchText: H.c0_2<Any?>,
    private val listAction: AccountState,
    private val onItemClick: (Any?) -> Unit,
    private val onRetry: () -> Unit,
    private val loadMore: H.c0_2<Any?>,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val f_ = o as r.f_2
        val header = FreshJobsLambda(selectedTab, listState, filters, callbacks, count, searchText, 1)
        r.f_2.a(f_, null, P.a_2(-1746646128, header, true), 3)
        val filterItems = JobFilterItems(filters, callbacks)
        r.f_2.a(f_, null, P.a_2(-847465529, filterItems, true), 3)
        val filterItems2 = JobFilterItems(callbacks, filters)
        r.f_2.a(f_, null, P.a_2(1345048264, filterItems2, true), 3)
        if (count > 0) {
            val content = CareerContentLambda2(filters, listState, callbacks, 14)
            r.f_2.a(f_, null, P.a_2(-893146645, content, true), 3)
        }
        // Loading is checked first: with loading true and no jobs only the loading item is added,
        // even if error is set too; once jobs exist, neither flag hides them.
        if ((listState.value as JobsUiState).loading && (listState.value as JobsUiState).jobs.isEmpty()) {
            r.f_2.c(f_, 4, JobListSingletons.loadingItem)
        } else if ((listState.value as JobsUiState).error != null && (listState.value as JobsUiState).jobs.isEmpty()) {
            val status = LoadStatusItem(callbacks, listState, 0)
            r.f_2.a(f_, null, P.a_2(-276583989, status, true), 3)
        } else {
            if ((listState.value as JobsUiState).jobs.isEmpty()) {
                r.f_2.a(f_, null, JobListSingletons.emptyItem, 3)
            }
            // The jobs list is read once into b2, so size, key, content type and row content all
            // use the same list.
            val b2 = (listState.value as JobsUiState).jobs
            val keySelector = KeySelector(1)
            val size = b2.size
            val key = A.O_2(keySelector, 17, b2)
            val contentType = ContentTypeLambda(15, b2)
            val itemContent = JobItemContent(b2, listAction, onItemClick, onRetry, loadMore, 2)
            f_.b(size, key, contentType, P.a_2(-1091073711, itemContent, true))
            // A trailing LoadStatusItem in mode 1 is added while fewer jobs are held than total;
            // for example 20 of 45 adds it, 45 of 45 does not.
            if ((listState.value as JobsUiState).jobs.size < (listState.value as JobsUiState).total) {
                val status = LoadStatusItem(callbacks, listState, 1)
                r.f_2.a(f_, null, P.a_2(227535549, status, true), 3)
            }
        }
    }
}
