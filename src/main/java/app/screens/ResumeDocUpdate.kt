/*
 * Turns one edited string into an updated copy of a state object, and kind picks both the field
 * and the input type. Kinds 0 to 11 edit ResumeDocData, 12 and 13 an OnboardDraft, 14 to 21 a
 * PortfolioDto, 23 GapUiState, and any other kind a ProfileUi. Every branch
 * returns a data-class copy, so the object passed in is never modified.
 */
package app.screens

import app.telmetia.ui.GapUiState
import app.telmetia.ui.OnboardDraft
import app.telmetia.ui.ProfileUi
import app.resume.ui.ResumeComposeUtils
import com.meltalia.telmetia.data.DocLink
import com.meltalia.telmetia.data.DocSkillGroup
import com.meltalia.telmetia.data.PfStat
import com.meltalia.telmetia.data.PortfolioDto
import com.meltalia.telmetia.data.ResumeDocData
import com.meltalia.telmetia.data.ResumeDocRow
import java.util.Locale

// Applies an edited text value to the state selected by kind.
class ResumeDocUpdate(
  private val value: String,
  private val kind: Int,
) : (Any?) -> Any {
  /**
   * The argument is cast to the type its kind expects, so a null or wrongly typed argument makes
   * the cast throw.
   */
  public override fun invoke(it: Any?): Any {
    return when (kind) {
      0 -> {
        val data = it as ResumeDocData
        data.copy(style = data.style.copy(accent = value))
      }
      1 -> {
        val data = it as ResumeDocData
        data.copy(style = data.style.copy(font = value))
      }
      2 -> {
        val data = it as ResumeDocData
        data.copy(style = data.style.copy(density = value))
      }
      3 -> {
        val data = it as ResumeDocData
        data.copy(certifications = ResumeComposeUtils.splitNonBlankLines(value))
      }
      4 -> {
        val data = it as ResumeDocData
        data.copy(contact = data.contact.copy(phone = value))
      }
      5 -> {
        val data = it as ResumeDocData
        data.copy(contact = data.contact.copy(email = value))
      }
      6 -> {
        val data = it as ResumeDocData
        // One link per line as "label|url".
        data.copy(contact = data.contact.copy(links =
          ResumeComposeUtils.splitNonBlankLines(value).map { line ->
            val parts = line.split("|", limit = 2)
            val label = parts[0].trim()
            // A line without a pipe keeps its whole text as the label and gets an empty url, so
            // "Portfolio" becomes DocLink("Portfolio", ""). Only the first pipe splits the line,
            // so any later pipes stay in the url.
            val url = (if (1 < parts.size) parts[1] else "").trim()
            DocLink(label, url)
          }))
      }
      7 -> {
        val data = it as ResumeDocData
        data.copy(contact = data.contact.copy(name = value))
      }
      8 -> {
        val data = it as ResumeDocData
        data.copy(contact = data.contact.copy(location = value))
      }
      9 -> {
        val data = it as ResumeDocData
        data.copy(contact = data.contact.copy(headline = value))
      }
      10 -> {
        val data = it as ResumeDocData
        data.copy(summary = value)
      }
      11 -> {
        val data = it as ResumeDocData
        // One group per line; a short "name:" prefix names the group.
        data.copy(skills =
          ResumeComposeUtils.splitNonBlankLines(value).map { row ->
            val idx = row.indexOf(':')
            // A colon at index 1 to 40 names the group, so "Languages: Kotlin, Java" gives the
            // name "Languages" and the items Kotlin and Java. No colon, a leading colon, or a
            // colon at index 41 or later gives an unnamed group whose items come from splitting
            // the whole row, colon included. Empty items are dropped in both cases.
            if (idx < 1 || idx >= 41) DocSkillGroup("",
              row.split(",").map { s ->
                s.trim()
              }.filter { s -> s.length > 0 }) else DocSkillGroup(row.substring(0, idx).trim(),
                row.substring(idx + 1).split(",").map { s ->
                  s.trim()
                }.filter { s -> s.length > 0 })
          })
      }
      12 -> {
        val state = it as OnboardDraft
        // Picking the value that is already set clears it to empty, so the same option works as a
        // toggle; the level branch below does the same.
        state.copy(linkedin = if (state.linkedin == value) "" else value)
      }
      13 -> {
        val state = it as OnboardDraft
        state.copy(level = if (state.level == value) "" else value)
      }
      14 -> {
        val dto = it as PortfolioDto
        // Lowercases the value, then keeps only letters, digits and hyphens, capped at 24
        // characters: "My Page_01!" becomes "mypage01".
        dto.copy(username = value.lowercase(Locale.ROOT).filter { ch ->
          Character.isLetterOrDigit(ch) || ch == '-'
        }.take(24))
      }
      15 -> {
        val dto = it as PortfolioDto
        dto.copy(data = dto.data.copy(kicker = value.take(60)))
      }
      16 -> {
        val dto = it as PortfolioDto
        dto.copy(data = dto.data.copy(skills = value.split(",").map { s ->
          s.trim()
        }.filter { s -> s.length > 0 }))
      }
      17 -> {
        val dto = it as PortfolioDto
        dto.copy(data = dto.data.copy(about = value))
      }
      18 -> {
        val dto = it as PortfolioDto
        dto.copy(data = dto.data.copy(location = value))
      }
      19 -> {
        val dto = it as PortfolioDto
        dto.copy(data = dto.data.copy(headline = value))
      }
      20 -> {
        val dto = it as PortfolioDto
        dto.copy(data = dto.data.copy(name = value))
      }
      21 -> {
        val dto = it as PortfolioDto
        // One stat per line as "label|value".
        dto.copy(data = dto.data.copy(stats =
          value.split("\n").map { s -> s.trim() }.filter { s -> s.contains("|") }.takeLast(4).map { row ->
            val p = row.split("|", limit = 2)
            // Only trimmed lines that contain a pipe are kept, and then only the last four of
            // them, so p[1] always exists; "Years|5" gives PfStat("Years", "5").
            PfStat(p[0].trim(), p[1].trim())
          }))
      }
      23 -> {
        val state = it as GapUiState
        // Removes every target whose id equals value, and clears the selection to empty if the
        // selected target was one of them.
        state.copy(
          targets = state.targets.filter { t -> t.id != value },
          targetId = if (state.targetId == value) "" else state.targetId,
        )
      }
      else -> {
        val state = it as ProfileUi
        // Rebuilds every row with its last argument true only where the row id equals value, and
        // clears any earlier error.
        state.copy(
          docs = state.docs.map { r ->
            ResumeDocRow(r.id, r.title, r.template, r.targetRole, r.updatedAt, r.id == value)
          },
          note = "Primary resume updated.",
          error = null,
        )
      }
    }
  }
}
