/*
 * Serializable wrapper whose only field, data, holds a PortfolioData.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioImportResponse(val data: PortfolioData)
