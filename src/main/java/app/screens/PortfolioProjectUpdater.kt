/*
 * Returns a copy of the portfolio in which only the project at index gets value as its new title
 * or description; all other projects and fields are carried over unchanged.
 */
package app.screens

import com.meltalia.telmetia.data.PfProject
import com.meltalia.telmetia.data.PortfolioData
import com.meltalia.telmetia.data.PortfolioDto

internal class PortfolioProjectUpdater(
	private val index: Int,
	private val mode: Int,
	private val value: String
) : (PortfolioDto) -> PortfolioDto {
	override fun invoke(p1: PortfolioDto): PortfolioDto {
		val data: PortfolioData = p1.data
		// Mode 0 replaces the title of the project at index, any other mode its description
		val projects: List<PfProject> = when (mode) {
			// An index outside the list matches no project, so the projects come back with the
			// same content.
			0 -> data.projects.mapIndexed { i, project ->
				if (i == index) project.copy(title = value) else project
			}
			else -> data.projects.mapIndexed { i, project ->
				if (i == index) project.copy(description = value) else project
			}
		}
		return p1.copy(data = data.copy(projects = projects))
	}
}
