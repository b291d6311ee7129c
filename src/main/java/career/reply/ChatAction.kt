package career.reply

/** What a chat answer offers to do: open a screen, career, certificate or track, start an exam, search jobs or plan a roadmap. */
sealed class ChatAction
