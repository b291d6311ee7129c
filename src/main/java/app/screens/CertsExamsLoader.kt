package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import com.meltalia.telmetia.data.CertDto
import com.meltalia.telmetia.data.ExamCert

/**
 * Loads the cert and exam catalogs from the backend into the caller's states. The
 * exams are only requested when `loadExams` is set. A failed request leaves its
 * state unchanged.
 */
internal class CertsExamsLoader(
    val loadExams: Boolean,
    val certsState: MutableState<List<CertDto>>,
    val examsState: MutableState<Map<String, ExamCert>>,
) {
    suspend fun loadCertsAndExams() {
        // A failed certs request leaves its state unchanged and does not stop the exams request
        // below.
        runCatching { ApiHolder.api.certs() }.onSuccess { certsState.value = it.certs }
        if (!loadExams) return
        // Keyed by slug; when two exams share a slug, the later one in the list wins.
        runCatching { ApiHolder.api.exams() }.onSuccess { r -> examsState.value = r.certs.associateBy { it.slug } }
    }
}
