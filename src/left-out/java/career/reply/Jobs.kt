package career.reply

data class Jobs(val query: String?) : ChatAction()
