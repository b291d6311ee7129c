/*
 * Shows one piece of an open module by variant: 0 is the mentor prompt that names the module's
 * title, 1 is a takeaways heading with one bulleted line per takeaway, and any other value shows
 * variant 1 again inside a card.
 */
package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.AppColors
import com.meltalia.telmetia.data.OpenModuleResponse

class ModuleContentItems(
    private val variant: Int,
    private val module: OpenModuleResponse,
) {
    @Composable
    operator fun invoke() {
        // Branches 0 and 1 emit their Texts straight into the caller's layout, so the caller
        // decides how they stack.
        when (variant) {
            0 -> {
                Text("Ask your mentor", style = MaterialTheme.typography.titleLarge)
                Text("Questions about ${module.title}. It knows what you've learned so far.", style = MaterialTheme.typography.bodySmall)
            }
            1 -> {
                Text("Key takeaways", color = AppColors.textColor, style = MaterialTheme.typography.titleMedium)
                // An empty takeaways list leaves only the heading.
                module.content.takeaways.forEach { point ->
                    Text("•  $point", color = AppColors.textColor, style = MaterialTheme.typography.bodyMedium)
                }
            }
            // The takeaways are shown inside a card
            else -> SoftCard(color = AppColors.cardColor) { ModuleContentItems(1, module)() }
        }
    }
}
