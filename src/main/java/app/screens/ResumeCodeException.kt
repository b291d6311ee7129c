/*
 * Exception that carries only a string code, with no message or cause.
 */
package app.screens

class ResumeCodeException(val code: String) : Exception()
