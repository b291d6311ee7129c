/*
 * Draws one section of a career detail, chosen by kind. Kinds 0, 1, 3 and 5 draw bare text: the
 * title, summary and job titles; the honest take; the projects; and pay in India. Kinds 2 and 4,
 * and any kind outside 0 to 5, wrap sections 1, 3 and 5 in a SoftCard. They do this by building a
 * second instance with the inner kind. Only kind 2 passes the surface color; the other cards use
 * SoftCard's own default.
 */
package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.AppColors
import com.meltalia.telmetia.data.CareerDetail

/** Sections of the career detail screen; [kind] selects the section or the card wrapping it. */
class CareerDetailContent(
    private val detail: CareerDetail,
    private val kind: Int,
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                Text(
                    text = detail.title,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = detail.summary,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // With empty titles only the label is shown.
                Text(
                    text = "Typical job titles: " + detail.titles.joinToString(", "),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            1 -> {
                Text(
                    text = "Honest take",
                    color = AppColors.textColor,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(text = detail.honest)
            }
            2 -> SoftCard(color = AppColors.surfaceColor()) {
                // The inner instance always gets a bare-text kind, so the nesting stops after one
                // card.
                CareerDetailContent(detail, 1).Content()
            }
            3 -> {
                Text(
                    text = "Projects that prove it",
                    style = MaterialTheme.typography.titleMedium,
                )
                // One bullet line is drawn per project, in list order, so an empty list leaves
                // only the heading.
                for (project in detail.projects) {
                    Text(
                        text = "\u2022  " + project,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            4 -> SoftCard {
                CareerDetailContent(detail, 3).Content()
            }
            5 -> {
                Text(
                    text = "Pay in India (rough)",
                    style = MaterialTheme.typography.titleMedium,
                )
                val salary = detail.salaryIndia
                // The mid figure is labelled Experienced. For example, fresher "A" and mid "B"
                // give two lines: "Fresher: A" and "Experienced: B".
                Text(text = "Fresher: " + salary.fresher + "\nExperienced: " + salary.mid)
                Text(
                    text = detail.salaryIndia.note,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            else -> SoftCard {
                // Any kind other than 0 to 5, such as 6 or -1, lands here and shows the pay card.
                CareerDetailContent(detail, 5).Content()
            }
        }
    }
}
