/*
 * Renders one of two lazy-list items, picked by variant: 0 gives a single-line search field and
 * any other value gives a button. Both read the shared NotesUiState through the MutableState named
 * viewModel and send user input to the GoalViewModel named state. The field is controlled: its
 * text always comes from viewModel.value.query, and each edit is passed to state::setQuery.
 */
package app.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import app.telmetia.ui.GoalViewModel
import app.telmetia.ui.NotesUiState

class JobListItems(
    private val state: GoalViewModel,
    private val viewModel: MutableState<NotesUiState>,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        when (variant) {
            // ImeAction.Search gives the keyboard a search key, and pressing it runs the onSearch
            // action.
            0 ->
                OutlinedTextField(
                    value = viewModel.value.query,
                    onValueChange = state::setQuery,
                    modifier = Modifier.fillMaxWidth(),
                    label = GoalListSingletons.queryLabel,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = QuerySearchAction(state, 0)),
                    singleLine = true,
                    shape = RoundedCornerShape(10),
                )

            else ->
                Button(
                    onClick = ZeroArgAction(state, 4),
                    enabled = !viewModel.value.loading,
                    content = TopBarContent(viewModel, 9),
                )
        }
    }
}
