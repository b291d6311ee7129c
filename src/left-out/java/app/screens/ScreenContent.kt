/*
 * Supplies the fixed labels and text blocks that screens place inside their own buttons, cards and
 * list items. Each function is a composable with no parameters that emits Text, a Row, a spinner,
 * or a call to titledBody or ListSection into whatever layout the caller has open. Several
 * functions emit two or three sibling Text elements with no container of their own, so the
 * caller's Column or Row decides how they stack. The functions share no state, and they can be
 * called in any order. Only whereToUseIt reads outside data while composing, taking its rows from
 * FeatureList.featureList and PlanQuotaRepository.quotaLabel.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import app.api.PlanQuotaRepository

/** Content blocks for list items, cards and buttons. */
internal object ScreenContent {

    @Composable
    fun thinking() {
        // Centres the spinner and the label on one line with a 10dp gap, so the small 18dp
        // indicator lines up with the bodySmall text beside it.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // No progress value is passed, so the indicator is the indeterminate kind and keeps
            // spinning for as long as this block stays in the composition.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
            )
            Text("Thinking…", style = MaterialTheme.typography.bodySmall)
        }
    }

    @Composable
    fun sendButton() {
        Text("Send")
    }

    @Composable
    fun careerAdvisorCard() {
        // These three Texts are siblings with no wrapper, so a caller that places them in a Row
        // rather than a Column would lay them side by side.
        Text("Career path advisor", color = AppColors.errorColor, style = MaterialTheme.typography.labelMedium)
        Text("What will be the best career path for me?", color = AppColors.errorColor, style = MaterialTheme.typography.titleMedium)
        Text("A few short rounds on money, location and what you enjoy, then honest recommendations.", color = AppColors.errorColor, style = MaterialTheme.typography.bodySmall)
    }

    @Composable
    fun newJobCard() {
        Text("New", color = AppColors.textColor, style = MaterialTheme.typography.labelMedium)
        Text("Compare yourself to a job", style = MaterialTheme.typography.titleMedium)
        Text("Paste a job, see the gap between you and it, then learn only what is missing.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }

    @Composable
    fun learningNotesCard() {
        Text("Learning notes", style = MaterialTheme.typography.titleMedium)
        Text("Daily practical notes on Kubernetes, DevOps, cloud, interviews and careers.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }

    @Composable
    fun portfolioCard() {
        Text("Your portfolio", style = MaterialTheme.typography.titleMedium)
        Text("Turn your resume into a public portfolio page you can share.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }

    @Composable
    fun careerRoadmaps() {
        titledBody("Your career roadmaps")
    }

    @Composable
    fun whyRoadmap() {
        titledBody("Why a roadmap")
    }

    @Composable
    fun roadmapComplete() {
        Text("Roadmap complete. Nicely done.", color = AppColors.textColor, fontWeight = FontWeight.SemiBold)
        Text("Now turn it into an offer: polish your resume and rehearse the interview from the Tools tab.")
    }

    @Composable
    fun backButton() {
        Text("← Back")
    }

    @Composable
    fun backToLastPartButton() {
        Text("← Back to the last part")
    }

    @Composable
    fun noNotesMatch() {
        Text("No notes match that.", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    @Composable
    fun loadingText() {
        Text("Loading…", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    @Composable
    fun signInToKeepButton() {
        Text("Sign in to keep it")
    }

    @Composable
    fun skipForNowButton() {
        Text("Skip for now")
    }

    @Composable
    fun usePrimaryResumeButton() {
        // maxLines = 1 keeps this label on a single line inside a narrow button, and any text that
        // does not fit is cut off.
        Text("Use my primary resume", maxLines = 1)
    }

    @Composable
    fun signInButton() {
        Text("Sign in")
    }

    @Composable
    fun projectsItem() {
        titledBody("Projects", "Each can carry an architecture diagram, drawn natively and shown on your public page.")
    }

    @Composable
    fun removeButton() {
        Text("Remove")
    }

    @Composable
    fun saveButton() {
        Text("Save")
    }

    @Composable
    fun createPortfolioButton() {
        Text("Create my portfolio")
    }

    @Composable
    fun cancelButton() {
        Text("Cancel")
    }

    @Composable
    fun checkButton() {
        Text("✓")
    }

    @Composable
    fun runButton() {
        Text("Run")
    }

    @Composable
    fun whereToUseIt() {
        Text("Where to use it", style = MaterialTheme.typography.titleMedium)
        Text(
            "Every tool asks, before each try, whether to use your free allowance or a premium token. Premium is never used unless you pick it.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // One row per feature: its label and the free allowance still left for it
        for ((feature, label) in FeatureList.featureList) {
            // SpaceBetween pushes the quota text to the right edge of each row.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // weight(1f) gives the feature label all the width the quota text leaves free. A
                // long label then wraps inside its own share instead of pushing the quota off the
                // row.
                Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                // The quota text is built again from quotaLabel(feature) for each feature every
                // time this block composes. The call's result goes between "free " and " left", so
                // a result of "3" reads "free 3 left".
                Text(
                    "free ${PlanQuotaRepository.quotaLabel(feature)} left",
                    color = AppColors.textColor,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    @Composable
    fun placeholderItem() {
        // The list entries come from ComposeLambdaKeysThree.placeholderContent, and ListSection
        // lays them out.
        ListSection(items = ComposeLambdaKeysThree.placeholderContent)
    }

    @Composable
    fun orderHistory() {
        titledBody("Order history")
    }

    @Composable
    fun noPurchases() {
        Text("No purchases yet.", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    @Composable
    fun premiumTokenNote() {
        // Works like placeholderItem but draws its entries from premiumTokenNoteContent.
        ListSection(
            items = ComposeLambdaKeysThree.premiumTokenNoteContent,
        )
    }

    @Composable
    fun recentPremiumUses() {
        titledBody("Recent premium uses")
    }
}
