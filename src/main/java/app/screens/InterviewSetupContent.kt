/*
 * Builds the interview setup card from these parts: a role field with suggestion chips, optional
 * focus-topic chips for a recognised role, level and answer-mode pickers, and a toggle that
 * reveals resume and job-post fields. Every input is a hoisted state owned by the caller, and this
 * code only reads and writes those states. Role matching works on the trimmed query and ignores
 * case. Suggestions use a substring test, while the picked role needs exact equality. Level and
 * answer mode are stored as indexes into fixed label lists.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.telmetia.ui.InterviewUi
import androidx.compose.animation.AnimatedVisibility
import app.ui.AppColors

/**
 * Wraps the setup content in a `SoftCard` so the whole form occupies a single lazy-list item. The
 * states pass straight through in the content's parameter order.
 */
@Composable
internal fun LazyItemScope.InterviewSetupItem(
    queryState: MutableState<String>,
    topicsState: MutableState<Set<String>>,
    rolesState: State<InterviewUi>,
    levelIndex: MutableIntState,
    modeIndex: MutableIntState,
    hasResume: MutableState<Boolean>,
    resumeState: MutableState<String>,
    jobPostState: MutableState<String>,
) {
  SoftCard {
      InterviewSetupContent(
          queryState, topicsState, rolesState, levelIndex, modeIndex, hasResume, resumeState, jobPostState,
      )
  }
}

@Composable
private fun ColumnScope.InterviewSetupContent(
    queryState: MutableState<String>,
    topicsState: MutableState<Set<String>>,
    rolesState: State<InterviewUi>,
    levelIndex: MutableIntState,
    modeIndex: MutableIntState,
    hasResume: MutableState<Boolean>,
    resumeState: MutableState<String>,
    jobPostState: MutableState<String>,
) {
              Text("Fed up with generic interview questions?", style = MaterialTheme.typography.titleMedium)
              Text(
                  "Wondering what the interviewer might ask, based on the job? Want a realistic, scenario-based interview instead?",
                  style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium,
              )
              // A highlighted quote row: a large opening-quote glyph beside the advice text, both
              // in the error colour, on a rounded highlight background.
              Row(
                  horizontalArrangement = Arrangement.spacedBy(10.dp),
                  modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(AppColors.highlightColor()).padding(12.dp),
              ) {
                  Text("“", color = AppColors.errorColor, fontSize = 30.sp, fontWeight = FontWeight.Bold)
                  Text(
                      "Take it seriously. Answer as if the offer depended on it, and your history here becomes an honest record of how far you have come.",
                      style = MaterialTheme.typography.bodyMedium, color = AppColors.errorColor, fontWeight = FontWeight.Medium,
                  )
              }
              Text(
                  "Scenario questions from your role, one at a time, with honest feedback. The interviewer’s " +
                      "point of view changes every session.",
                  style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant,
              )
              // Each edit also clears the chosen topics, because they belong to whichever role was
              // matched before. A set picked for one role would otherwise carry over to a role
              // whose topic list lacks them.
              OutlinedTextField(
                  value = queryState.value,
                  onValueChange = {
                      queryState.value = it
                      topicsState.value = emptySet()
                  },
                  modifier = Modifier.fillMaxWidth(),
                  label = { Text("Role") },
                  singleLine = true,
                  shape = RoundedCornerShape(10.dp),
              )
              // The query is trimmed and lowercased for every role checked; comparing the
              // lowercased role name against it gives a case-insensitive substring match.
              val q = queryState.value
              // An empty or all-space query lists the first 10 roles. Otherwise only roles
              // containing the query appear, capped at 10. For example, the query " dev " against
              // "Android Developer", "DevOps" and "Designer" keeps the first two.
              val suggestions = rolesState.value.roles.filter {
                  q.trim().lowercase().isEmpty() || it.role.lowercase().contains(q.trim().lowercase())
              }.take(10)
              // Suggestions are hidden once the query already names a known role.
              if (suggestions.isNotEmpty() &&
                  rolesState.value.roles.none { it.role.equals(queryState.value.trim(), ignoreCase = true) }
              ) {
                  // Tapping a chip writes that role's exact name into the query. The exact-match
                  // test above then becomes true, so the chips disappear on the next
                  // recomposition.
                  optionChips(suggestions.map { it.role }, "") { it ->
                      queryState.value = it
                      topicsState.value = emptySet()
                  }
              }
              // Uses the same trimmed, case-insensitive equality as the test that hides
              // suggestions, so topic chips appear only once the query names a known role.
              val picked = rolesState.value.roles.firstOrNull { it.role.equals(queryState.value.trim(), ignoreCase = true) }
              if (picked != null && picked.topics.isNotEmpty()) {
                  Text("Focus topics (optional)", style = MaterialTheme.typography.bodySmall)
                  // Toggling builds a new set with `-` or `+` and assigns it, replacing the state
                  // value so readers recompose. Topics are optional, so an empty set is valid.
                  multiSelectChips(
                      options = picked.topics,
                      selected = topicsState.value,
                      onToggle = { topic ->
                          topicsState.value =
                              if (topic in topicsState.value) topicsState.value - topic else topicsState.value + topic
                      },
                  )
              }
              // The index maps 0 to "Fresher", 1 to "Mid-level" and 2 to "Senior". `tabRow` turns
              // the tapped label back into its position in this list.
              tabRow(listOf("Fresher", "Mid-level", "Senior"), levelIndex.intValue, { levelIndex.intValue = it })
              Text("Answer by", style = MaterialTheme.typography.bodySmall)
              // The index maps 0 to "Typing" and 1 to "Speaking".
              tabRow(listOf("Typing", "Speaking"), modeIndex.intValue, { modeIndex.intValue = it })
              // The whole panel is one tap target that flips `hasResume`. Its border switches to
              // the success colour while it is on, and falls back to the theme outline while it is
              // off.
              Column(
                  modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                      .border(
                          1.dp,
                          if (hasResume.value) AppColors.success else MaterialTheme.colorScheme.outline,
                          RoundedCornerShape(12.dp),
                      )
                      .enabledClickable(true) { hasResume.value = !hasResume.value }.padding(12.dp),
                  verticalArrangement = Arrangement.spacedBy(2.dp),
              ) {
                  Text("Keep it realistic for you", fontWeight = FontWeight.SemiBold, color = AppColors.colorPrimary)
                  // The "Tap to add." hint is appended only while the toggle is off, since the
                  // fields below are already visible once it is on.
                  Text(
                      "Based on your experience, on what you actually did. Add your resume and the job post " +
                          "and the questions follow them." + if (hasResume.value) "" else "  Tap to add.",
                      style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant,
                  )
              }
              // Hiding the fields does not clear `resumeState` or `jobPostState`, so text entered
              // earlier is still there when the panel is reopened.
              AnimatedVisibility(visible = hasResume.value) { ContentBox(resumeState, jobPostState) }
}

/** A one-of-n choice as a row of chips; [onSelect] gets the index of the picked label. */
@Composable
private fun tabRow(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) =
    optionChips(labels, labels.getOrNull(selected)) { onSelect(labels.indexOf(it)) }

/** The resume and job post the questions follow, pasted as text. */
@Composable
private fun ContentBox(resume: MutableState<String>, jobPost: MutableState<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Pasted text is cut to its first 6000 characters instead of being rejected, so longer
        // input is shortened silently.
        OutlinedTextField(resume.value, { resume.value = it.take(6000) }, Modifier.fillMaxWidth(), label = { Text("Your resume (paste the text)") }, minLines = 3, shape = RoundedCornerShape(10.dp))
        // The job post gets the same 6000-character cut as the resume.
        OutlinedTextField(jobPost.value, { jobPost.value = it.take(6000) }, Modifier.fillMaxWidth(), label = { Text("The job post") }, minLines = 3, shape = RoundedCornerShape(10.dp))
    }
}
