/*
 * Holds a reply, its actions and two flags; sourced sets autoRun false, confident true.
 */
package career.reply

data class LocalResult(
    val reply: String,
    val actions: List<ChatAction>,
    val autoRun: Boolean,
    val confident: Boolean,
)
