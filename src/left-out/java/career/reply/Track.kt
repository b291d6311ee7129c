package career.reply

data class Track(val slug: String) : ChatAction()
