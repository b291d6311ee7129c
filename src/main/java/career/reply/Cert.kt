/*
 * Chat action naming a certificate by slug, as CareerSearch indexes certificates.
 */
package career.reply

data class OpenCert(val slug: String) : ChatAction()
