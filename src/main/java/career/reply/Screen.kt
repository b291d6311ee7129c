/*
 * Chat action naming a screen by id, as CareerSearch indexes screens.
 */
package career.reply

data class OpenScreen(val screenId: String) : ChatAction()
