/*
 * Renders one list row chosen by kind. It takes items[index], casts it and the three untyped
 * parameters to the types that kind expects, and wraps the matching card in a row container. Every
 * branch passes selectedState through to its card, so all rows built from one state share a single
 * selection.
 */
package app.screens

import com.meltalia.telmetia.data.AdminUserRow
import com.meltalia.telmetia.data.JobDto
import com.meltalia.telmetia.data.TopicPractice
import com.meltalia.telmetia.data.TopicResponse
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.telmetia.ui.AccountState
import app.telmetia.ui.AdminViewModel
import app.telmetia.ui.CoachViewModel

/** Item bodies of the admin user list (0), the topic practice list (1) and the job list (other kinds). */
@Composable
internal fun ItemRowContent(
    kind: Int,
    index: Int,
    items: List<*>,
    selectedState: MutableState<Any?>,
    secondary: Any?,
    tertiary: Any?,
    provider: Any?,
) {
    // The caller must pair kind with arguments of the matching types, and index must lie within
    // items. Otherwise a cast or the lookup throws, because secondary, tertiary and provider carry
    // different objects in each branch; for example, provider is the view model for kind 0 but
    // tertiary is for kind 1.
    when (kind) {
        0 -> {
            val row = items[index] as AdminUserRow
            // Tapping anywhere on the row stores this row as the selection. UserRowContent
            // receives the same state object.
            ClickableRow(
                modifier = Modifier.tappable(true) { selectedState.value = row },
            ) {
                UserRowContent(
                    row,
                    selectedState,
                    provider as AdminViewModel,
                    secondary as MutableState<*>,
                    tertiary as MutableState<*>,
                )
            }
        }

        1 -> {
            val practice = items[index] as TopicPractice
            // Unlike kind 0, no row-level tap sets the selection here; TopicPracticeCard gets the
            // index and selectedState instead.
            ClickableRow(color = MaterialTheme.colorScheme.surfaceVariant) {
                TopicPracticeCard(
                    index,
                    practice,
                    secondary as SnapshotStateList<*>,
                    tertiary as CoachViewModel,
                    provider as TopicResponse,
                    selectedState,
                )
            }
        }

        else -> {
            val job = items[index] as JobDto
            IndexedRow(index, Modifier.padding(horizontal = 20.dp)) {
                JobListItem(
                    job,
                    secondary as AccountState,
                    tertiary as (JobDto) -> kotlin.Unit,
                    provider as () -> kotlin.Unit,
                    index,
                    selectedState,
                )
            }
        }
    }
}
