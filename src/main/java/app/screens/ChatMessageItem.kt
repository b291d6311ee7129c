package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meltalia.telmetia.data.ChatMessage

/**
 * The sender decides the rendering, so identical content shows plainly or formatted.
 */
@Composable
fun ChatMessageItem(message: ChatMessage, fromUser: Boolean) {
    Box(Modifier.padding(12.dp)) {
        if (fromUser) {
            // The visitor's own words are shown exactly as typed —
            // never parsed as markup.
            Text(message.content)
        } else {
            // Replies render as formatted Markdown.
            markdownText(message.content)
        }
    }
}
