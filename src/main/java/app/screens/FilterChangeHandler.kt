package app.screens

import app.telmetia.ui.JobSearchViewModel

private class FilterChangeHandler(
    private val kind: Int,
    private val viewModel: JobSearchViewModel,
) : (String) -> Unit {
    override fun invoke(v: String) {
        when (kind) {
            // Kind 0 updates the search query; any other kind only rewrites the sort filter.
            0 -> viewModel.updateQuery(v)
            else -> viewModel.updateFilters(
                viewModel.uiState.value.filters.copy(sort = if (v == "Best match") "match" else "newest")
            )
        }
    }
}
