/*
 * Part of the backend stand-in (see StubServer.kt): roadmaps, tracks, notes, labs, careers, certs,
 * exams, market, career path, skill gap and interviews.
 */
package stubs

fun StubServer.learningRoutes() {
}
