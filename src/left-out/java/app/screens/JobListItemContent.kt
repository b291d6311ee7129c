package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.telmetia.ui.AccountState
import com.meltalia.telmetia.data.JobDto

/**
 * One item of the job list: the job card, marked when the job is saved, plus a
 * banner after every 8th job.
 */
internal class JobListItemContent(
    val job: JobDto,
    val savedState: AccountState,
    val onOpen: (String) -> Unit,
    val onDismiss: () -> Unit,
    val index: Int,
    val checkedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The zero-based index means index 7 is the eighth job: (7 + 1) % 8 == 0 gives a banner
        // keyed "jobs7".
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // The card is marked saved only when this job's id is in the account's saved
            // collection.
            val saved = job.id in savedState.saved
            JobListItem(job, saved, JobSaveAction(savedState, onOpen, job, onDismiss), ActionClickHandler(job, 12, checkedState))
            // Banner after every 8th job, keyed by the job's index.
            if ((index + 1) % 8 == 0) Components.adBanner("jobs$index")
        }
    }
}
