/*
 * Chat action that names a career by its slug; equality compares slugs.
 */
package career.reply

data class OpenCareer(val slug: String) : ChatAction()
