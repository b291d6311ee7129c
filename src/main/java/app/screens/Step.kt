/*
 * One step of text, with an optional heading and first-of-heading flag.
 */
package app.screens

data class Step(val heading: String?, val text: String, val firstOfHeading: Boolean)
