package career.reply

data class Cert(val slug: String) : ChatAction()
