/*
 * Builds the certificate list in a fixed order: a header item, then a text item only while the
 * title state is non-null, then one CertItem row per entry. Every row receives the same shared
 * mutable states, so a change to selection, pending or loading made through one row is visible to
 * all rows.
 */
package app.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListScope
import com.meltalia.telmetia.data.CertDto
import com.meltalia.telmetia.data.ExamCert

class ListContentBuilder(
  private val title: MutableState<String?>,
  private val entries: MutableState<List<CertDto>>,
  private val state: MutableState<Map<String, ExamCert>>,
  private val selection: MutableState<String?>,
  private val showHeader: Boolean,
  private val onClick: Function0<Unit>,
  private val navigator: CoroutineScope,
  private val context: Context,
  private val pending: MutableState<String?>,
  private val loading: MutableState<String?>,
  private val error: MutableState<Any?>,
) : Function1<LazyListScope, Unit> {
  override fun invoke(lazyList: LazyListScope) {
      lazyList.item { HeaderLambda() }
      title.value?.let { lazyList.item { ResumeTextContent(it, 6) } }
      // entries.value is read once, so the count and the list handed to each row come from the
      // same snapshot.
      val items = entries.value
      // A null key makes the lazy list key rows by position.
      lazyList.items(count = items.size, key = null, contentType = ListIndexLambda(12, items), itemContent = { index ->
         CertItem(items, state, selection, showHeader, onClick, context, pending, loading).render(index)
      })
    }
}
