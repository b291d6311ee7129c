package career.reply

data class Roadmap(val goal: String) : ChatAction()
