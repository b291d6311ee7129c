/*
 * Chat action naming a track by slug, as CareerSearch indexes tracks.
 */
package career.reply

data class OpenTrack(val slug: String) : ChatAction()
