package career.reply

data class Career(val slug: String) : ChatAction()
