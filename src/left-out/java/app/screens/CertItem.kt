package app.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.meltalia.telmetia.data.CertDto
import com.meltalia.telmetia.data.ExamCert
import kotlinx.coroutines.CoroutineScope

/**
 * Renders one certificate row from certs by index.
 */
class CertItem(
    private val certs: List<CertDto>,
    private val examsByCode: MutableState<Map<String, ExamCert>>,
    private val selectedCert: MutableState<String?>,
    private val expanded: Boolean,
    private val onOpenCert: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val busyState: MutableState<String?>,
    private val messageState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val dialogState: MutableState<Boolean>
) {
    @Composable
    fun render(index: Int) {
        // index must be below certs.size.
        val c = certs[index]
        // ec is null when no exam is stored for the slug.
        val ec = examsByCode.value[c.slug]
        // Keyed on c, so the same certificate keeps its tap handler across recompositions.
        val onClick = remember(c) { TapAction(c, 7, selectedCert) }
        ListSection(Modifier.enabledClickable(true, onClick)) {
            CertCard(c, ec, expanded, onOpenCert, scope, selectedCert, context, busyState, messageState, errorState, dialogState)
        }
    }
}
