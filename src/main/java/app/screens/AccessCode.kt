/*
 * Wraps an access code string; toString returns the raw code unchanged.
 */
package app.screens

class AccessCode(val code: String) {
    override fun toString(): String = code
}
