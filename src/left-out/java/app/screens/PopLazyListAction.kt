/*
 * Adapts the top-level popLazyListAction to a no-argument function: the list state, coroutine
 * scope, activity and three MutableState holders are captured at construction and passed on
 * unchanged, in the same order, each time invoke runs.
 */
package app.screens

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PopLazyListAction(
    private val listState: LazyListState,
    private val scope: CoroutineScope,
    private val activity: Activity,
    private val showError: MutableState<String?>,
    private val showLoading: MutableState<Boolean>,
    private val pending: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        app.screens.popLazyListAction(
            listState,
            scope,
            activity,
            showError,
            showLoading,
            pending,
        )
    }
}
