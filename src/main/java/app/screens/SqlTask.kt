/*
 * Groups an SQL task's text, reference and hint strings as one value.
 */
package app.screens

data class SqlTask(val text: String, val reference: String, val hint: String)
