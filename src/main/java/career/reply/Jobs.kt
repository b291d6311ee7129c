/*
 * Chat action carrying a job search query, which may be null.
 */
package career.reply

data class SearchJobs(val query: String?) : ChatAction()
