/*
 * Prefixes a line of text with a bullet mark and a space.
 */
package app.screens

val BulletFormatter: (String) -> String = { line -> "• " + line }
