package app.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.meltalia.telmetia.data.CertDto
import com.meltalia.telmetia.data.ExamCert

/**
 * Renders one certificate row from certs by index.
 */
class CertItem(
    private val certs: List<CertDto>,
    private val examsByCode: MutableState<Map<String, ExamCert>>,
    private val selectedCert: MutableState<String?>,
    // onOpenCert asks a guest to sign in before practising.
    private val signedIn: Boolean,
    private val onOpenCert: () -> Unit,
    private val context: Context,
    // The slug of the cert whose exam is starting, and the error of the last start.
    private val busyState: MutableState<String?>,
    private val errorState: MutableState<String?>,
) {
    @Composable
    fun render(index: Int) {
        // index must be below certs.size.
        val c = certs[index]
        // ec is null when no exam is stored for the slug.
        val ec = examsByCode.value[c.slug]
        // Keyed on c, so the same certificate keeps its tap handler across recompositions. A tap
        // opens the row, and a tap on the open row closes it.
        val onClick = remember(c) { { selectedCert.value = if (selectedCert.value == c.slug) null else c.slug } }
        ListSection(Modifier.enabledClickable(true, onClick)) {
            CertCard(c, ec, selectedCert.value == c.slug, signedIn, onOpenCert, context, busyState.value == c.slug, errorState)
        }
    }
}

/**
 * A certificate: name, vendor and code, and the practice on offer. Open, it lists the exam domains
 * with the last score in each, and offers a timed mock and a drill of the weakest domain (both
 * go through ExamThemeTokens' pending exam), or sign-in for a guest, and the official page.
 */
@Composable
fun CertCard(
    c: CertDto, ec: ExamCert?, open: Boolean, signedIn: Boolean, onSignIn: () -> Unit, context: Context,
    starting: Boolean, errorState: MutableState<String?>,
) {
    Text(c.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    TextCaption(listOf(c.vendor, c.code, c.level).filter { it.isNotBlank() }.joinToString(" · "))
    if (ec != null) {
        TextCaption(if (!ec.ready) "Practice questions are on the way." else "${ec.questions} practice questions · ${ec.mocks} mocks taken" + (ec.best?.let { " · best $it%" } ?: ""))
    }
    if (!open) return
    if (c.format.isNotBlank()) Text(c.format, style = MaterialTheme.typography.bodySmall)
    FieldLabel("Exam domains")
    for (d in c.domains) {
        // A domain never practised has no score, so it adds no suffix.
        val score = ec?.domains?.firstOrNull { it.name == d.name }?.score?.let { " · last $it%" } ?: ""
        Text("${d.name}${d.weight?.let { " ($it%)" } ?: ""}$score", maxLines = 1, style = MaterialTheme.typography.bodyMedium)
    }
    c.note?.let { TextCaption(it) }
    if (ec?.ready == true) {
        PrimaryButton(if (starting) "Starting…" else if (signedIn) "Start a timed mock" else "Sign in to practise", enabled = !starting) {
            if (signedIn) ExamThemeTokens.titleTextStyle.value = c.slug to false else onSignIn()
        }
        if (signedIn) SecondaryButton("Drill my weakest domain", enabled = !starting) { ExamThemeTokens.titleTextStyle.value = c.slug to true }
    }
    if (c.official.isNotBlank()) {
        TextButton(onClick = { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(c.official)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) } }) {
            Text("Official page")
        }
    }
    errorState.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
}
