/*
 * Json builder block that lets decoding skip undeclared keys.
 */
package app.telmetia.ui

import kotlinx.serialization.json.JsonBuilder

internal val IgnoreUnknownKeys: JsonBuilder.() -> Unit = { ignoreUnknownKeys = true }
