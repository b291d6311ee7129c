package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.SessionTokenProvider
import app.resume.singletonListOf
import com.meltalia.telmetia.data.DiagramReq
import com.meltalia.telmetia.data.PfProject

/**
 * blockIndex selects the project that receives the diagram. An index outside the list updates no
 * project, but the success message is still shown.
 */
suspend fun DrawDiagramAction(block: PfProject, viewModel: PortfolioViewModel, blockIndex: Int) {
    val state = viewModel.state
    runCatching {
        // Context is the description, each highlight, then all tech joined by ", " on one line.
        // Blank entries are dropped and the rest are newline-separated.
        ApiHolder.api.drawDiagram(
            DiagramReq(
                profileContext = "project",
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
                context = (singletonListOf(block.description) + block.highlights + block.tech.joinToString(", "))
                        .filterNot { it.isBlank() }
                        .joinToString("\n"),
                null,
                aiConsent = SessionTokenProvider.hasToken(),
            )
        )
    }.onSuccess { diagramRef ->
        viewModel.updatePortfolio { portfolio ->
            portfolio.copy(
                projects = portfolio.projects.mapIndexed { index, project ->
                    if (index == blockIndex) project.copy(diagram = diagramRef) else project
                }
            )
        }
        state.value = state.value.copy(
            busy    = false,
            message = "Diagram added. Save to publish it on your page.",
        )
    }.onFailure { throwable ->
        state.value = state.value.copy(
            busy    = false,
            message = ErrorMapper.getErrorMessage(throwable),
        )
    }
}
