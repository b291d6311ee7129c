package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.SessionTokenProvider
import com.meltalia.telmetia.data.DiagramRef
import com.meltalia.telmetia.data.DiagramReq
import com.meltalia.telmetia.data.PfProject

/**
 * Draws the architecture diagram of one project (`diagrams`). [onDone] gets the new diagram and the
 * message to show, or null and the failure's message; the caller stores the diagram on its
 * project (a portfolio's project index, for example).
 */
suspend fun DrawDiagramAction(block: PfProject, onDone: (DiagramRef?, String) -> Unit) {
    runCatching {
        // Context is the description, each highlight, then all tech joined by ", " on one line.
        // Blank entries are dropped and the rest are newline-separated.
        ApiHolder.api.drawDiagram(
            DiagramReq(
                scope = "project",
                topic = buildString {
                    // Title "Shop" with kicker "Web" gives "Architecture of Shop (Web)". A blank
                    // kicker drops the parentheses.
                    append("Architecture of ")
                    append(block.title)
                    if (block.kicker.isNotBlank()) {
                        append(" (")
                        append(block.kicker)
                        append(')')
                    }
                },
                context = (listOf(block.description) + block.highlights + block.tech.joinToString(", "))
                        .filterNot { it.isBlank() }
                        .joinToString("\n"),
                type = null,
                aiConsent = SessionTokenProvider.hasToken(),
            )
        )
    }.onSuccess { diagramRef ->
        onDone(diagramRef, "Diagram added. Save to publish it on your page.")
    }.onFailure { throwable ->
        onDone(null, ErrorMapper.getErrorMessage(throwable))
    }
}
