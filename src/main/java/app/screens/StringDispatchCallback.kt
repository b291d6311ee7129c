/*
 * Sends the text to the roadmap editor's input when enabled; otherwise passes it to fallback.
 */
package app.screens

import app.telmetia.ui.RoadmapViewModel

internal class StringDispatchCallback(
	private val enabled: Boolean,
	private val editor: RoadmapViewModel,
	private val fallback: (String) -> Unit
) : (String) -> Unit {
	override fun invoke(p1: String) {
		if (enabled) {
			editor.setInputText(p1)
		} else {
			fallback(p1)
		}
	}
}
