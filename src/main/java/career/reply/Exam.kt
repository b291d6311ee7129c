/*
 * Chat action that pairs a certificate string with a drill flag.
 */
package career.reply

data class StartExam(val cert: String, val drill: Boolean) : ChatAction()
