package career.reply

data class Screen(val id: String) : ChatAction()
