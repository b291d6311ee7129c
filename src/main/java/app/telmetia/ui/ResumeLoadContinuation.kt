/*
 * Loads the resume screen's data in four steps, each in its own try, so one failure does not stop
 * the rest. Only a failed document list records an error; the other steps keep their previous
 * values.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.TelmetiaApi
import com.meltalia.telmetia.data.PrimaryResume
import com.meltalia.telmetia.data.ResumeHistoryResponse
import com.meltalia.telmetia.data.TemplatesResponse
import app.api.ApiHolder
import app.api.ErrorMapper

suspend fun resumeLoadContinuation(viewModel: ResumeViewModel) {
    val state = viewModel.mutableState
    try { val api: TelmetiaApi = ApiHolder.api; val resp = api.resumeDocs(); val prev = state.value; state.value = prev.copy(docs = resp.docs) } catch (e: Throwable) { val prev = state.value; state.value = prev.copy(error = ErrorMapper.getErrorMessage(e)) }
    // A blank primary text is stored as null.
    try { val api: TelmetiaApi = ApiHolder.api; val resp: PrimaryResume = api.primaryResume(); val prev = state.value; val t = resp.text; state.value = prev.copy(primaryText = if (t.isNotBlank()) t else null) } catch (_: Throwable) { /* keep */ }
    // Only runs of kind "tailor" are kept, at most the first six.
    try { val api: TelmetiaApi = ApiHolder.api; val resp: ResumeHistoryResponse = api.resumeHistory(); val prev = state.value; state.value = prev.copy(tailored = resp.runs.filter { it.kind == "tailor" }.take(6)) } catch (_: Throwable) { }
    // Templates are fetched only while none are held, so later loads reuse them.
    if (state.value.templates.isNotEmpty()) return
    try { val api: TelmetiaApi = ApiHolder.api; val resp: TemplatesResponse = api.resumeTemplates(); val prev = state.value; state.value = prev.copy(templates = resp.templates) } catch (_: Throwable) { }
}
