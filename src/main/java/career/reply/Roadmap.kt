/*
 * Chat action that carries a single roadmap goal string.
 */
package career.reply

data class OpenRoadmap(val goal: String) : ChatAction()
