package app.screens

import app.telmetia.ui.ResumeViewModel

class StringValueSetter(private val sink: ResumeViewModel, private val kind: Int) :
  (String) -> Unit {
  override fun invoke(v: String) {
    // Kinds 0–7 map to fixed update numbers; any other kind, including negatives, falls through to
    // 11.
    when (kind) {
      0 -> sink.updateResume(ResumeDocUpdate(v, 3))
      1 -> sink.updateResume(ResumeDocUpdate(v, 7))
      2 -> sink.updateResume(ResumeDocUpdate(v, 5))
      3 -> sink.updateResume(ResumeDocUpdate(v, 4))
      4 -> sink.updateResume(ResumeDocUpdate(v, 8))
      5 -> sink.updateResume(ResumeDocUpdate(v, 9))
      6 -> sink.updateResume(ResumeDocUpdate(v, 6))
      7 -> sink.updateResume(ResumeDocUpdate(v, 10))
      else -> sink.updateResume(ResumeDocUpdate(v, 11))
    }
  }
}
