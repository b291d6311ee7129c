/*
 * Holds one task's prompt, its explanation and the cells it checks (address to expected text).
 */
package app.screens

data class SheetTask(
  val prompt: String,
  val explain: String,
  val checks: List<Pair<String, String>>,
)
