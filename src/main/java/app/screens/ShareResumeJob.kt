/*
 * Opens the system share sheet for an exported resume file, then clears the export from the view
 * model's state so it is handed off only once. Nothing happens while no export is present.
 */
package app.screens

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.compose.runtime.State
import app.telmetia.ui.ResumeViewModel
import app.telmetia.ui.BuilderUiState

internal suspend fun ShareResumeJob(
    resumeState: State<BuilderUiState>,
    context: Context,
    viewModel: ResumeViewModel,
) {
    val exported = resumeState.value.exported
    if (exported != null) {
        val (file, ext) = exported
        // getUriForFile needs a FileProvider registered under this authority, the package name
        // plus .files, whose paths cover the file.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        // Any extension other than pdf is given the Word document type.
        val mime = if (ext == "pdf") "application/pdf"
        else "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        // The read grant lets the receiving app open the content URI.
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType(mime)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                "Share your resume",
            ),
        )
        // The export has been handed off, so clear it.
        val stateFlow = viewModel.mutableState
        stateFlow.value = stateFlow.value.copy(exported = null)
    }
}
