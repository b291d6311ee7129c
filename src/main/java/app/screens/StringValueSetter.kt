package app.screens

import app.telmetia.ui.ResumeViewModel

class StringValueSetter(private val sink: ResumeViewModel, private val kind: Int) :
  (String) -> Unit {
  override fun invoke(v: String) {
    // Kinds 0–7 edit certifications, name, headline, email, phone, location, links and summary; any
    // other kind, including negatives, falls through to 11 (skills).
    when (kind) {
      0 -> sink.updateResume(ResumeDocUpdate(v, 3))
      1 -> sink.updateResume(ResumeDocUpdate(v, 7))
      2 -> sink.updateResume(ResumeDocUpdate(v, 9))
      3 -> sink.updateResume(ResumeDocUpdate(v, 5))
      4 -> sink.updateResume(ResumeDocUpdate(v, 4))
      5 -> sink.updateResume(ResumeDocUpdate(v, 8))
      6 -> sink.updateResume(ResumeDocUpdate(v, 6))
      7 -> sink.updateResume(ResumeDocUpdate(v, 10))
      else -> sink.updateResume(ResumeDocUpdate(v, 11))
    }
  }
}
