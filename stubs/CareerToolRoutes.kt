/*
 * Part of the backend stand-in (see StubServer.kt): resumes, resume documents, jobs and portfolio.
 */
package stubs

fun StubServer.careerToolRoutes() {
}
