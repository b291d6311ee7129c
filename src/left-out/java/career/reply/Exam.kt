package career.reply

data class Exam(val cert: String, val drill: Boolean) : ChatAction()
