/*
 * Holds one task's text, its check items and a hint.
 */
package app.screens

data class SheetTask(
  val text: String,
  val checks: List<String>,
  val hint: String,
)
