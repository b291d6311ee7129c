/*
 * Declares the backend's routes under api/v1 for Retrofit, one suspend method per route, ordered
 * by method name rather than by path. @Path values are URL-encoded into the braces, @Query values
 * become the query string and are dropped when null, and @Body objects are serialized as the
 * request body. Several paths serve more than one method by HTTP verb or body kind, for example
 * roadmaps/{id}/chat (GET history, POST message), me/prefs (GET, PUT) and jobs/profile (multipart
 * file or text body).
 */
package com.meltalia.telmetia.data

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Backend HTTP endpoints.
 */
interface TelmetiaApi {
    /**
     * Every endpoint is a suspend function that returns the decoded answer or throws. Paths carry
     * no leading slash, so they resolve relative to the client's
     * base URL. This path is shared with gapTargets (GET), and deleteGapTarget appends an id.
     */
    @POST("api/v1/gap/targets")
    suspend fun addGapTarget(@Body gapTargetBody: GapTargetBody): GapTarget

    @GET("api/v1/admin/overview")
    suspend fun adminOverview(): AdminOverview

    /**
     * admin/users serves the list (adminUsers, GET) and each user by id here (PATCH).
     */
    @PATCH("api/v1/admin/users/{id}")
    suspend fun adminPatch(@Path("id") id: String, @Body adminPatch: AdminPatch): AdminApplied

    /**
     * A null query drops q, so only limit is sent, e.g. admin/users?limit=50.
     */
    @GET("api/v1/admin/users")
    suspend fun adminUsers(@Query("q") query: String?, @Query("limit") limit: Int): AdminUsers

    @GET("api/v1/ads")
    suspend fun ads(): AdConfig

    /**
     * Returns the whole InterviewDto, the same type interview and startInterview return.
     */
    @POST("api/v1/interviews/{id}/answer")
    suspend fun answer(@Path("id") id: String, @Body answerBody: AnswerBody): InterviewDto

    @POST("api/v1/career-path/{id}")
    suspend fun answerPath(@Path("id") id: String, @Body pathAnswerBody: PathAnswerBody): CareerPathView

    @POST("api/v1/assistant")
    suspend fun assistant(@Body assistantBody: AssistantBody): AssistantReply

    /**
     * section is an Int written into the path, e.g. section 2 of roadmap abc posts to
     * roadmaps/abc/sections/2/build.
     */
    @POST("api/v1/roadmaps/{id}/sections/{s}/build")
    suspend fun buildSection(@Path("id") id: String, @Path("s") section: Int): BuildStateResponse

    @GET("api/v1/careers/{slug}")
    suspend fun career(@Path("slug") slug: String): CareerDetail

    @GET("api/v1/careers")
    suspend fun careers(): CareerListResp

    @GET("api/v1/certs")
    suspend fun certs(): CertsResp

    @POST("api/v1/me/email")
    suspend fun changeEmail(@Body newEmailBody: NewEmailBody): SentResponse

    @POST("api/v1/me/password")
    suspend fun changePassword(@Body passwordChangeBody: PasswordChangeBody): TokenOnly

    @POST("api/v1/roadmaps/{id}/chat")
    suspend fun chat(@Path("id") id: String, @Body chatBody: ChatBody): ChatResponse

    /**
     * Same path as chat; GET with position=N reads the stored history, while chat POSTs a
     * ChatBody.
     */
    @GET("api/v1/roadmaps/{id}/chat")
    suspend fun chatHistory(@Path("id") id: String, @Query("position") position: Int): ChatHistory

    @POST("api/v1/portfolio/check")
    suspend fun checkPortfolio(@Body pfCheckBody: PfCheckBody): PfCheckResponse

    /**
     * Takes the same CheckpointBody and returns the same CheckpointResponse as submitSectionQuiz,
     * but addresses a module by pos rather than a section.
     */
    @POST("api/v1/roadmaps/{id}/modules/{pos}/checkpoint")
    suspend fun checkpoint(@Path("id") id: String, @Path("pos") position: Int, @Body checkpointBody: CheckpointBody): CheckpointResponse

    @POST("api/v1/rewards/referral")
    suspend fun claimReferral(@Body codeBody: CodeBody): WelcomeDto

    @POST("api/v1/interviews/{id}/coach")
    suspend fun coach(@Path("id") id: String, @Body coachBody: CoachBody): CoachResponse

    /**
     * Three path values, e.g. roadmap abc, section 1, topic 3 give
     * roadmaps/abc/sections/1/topics/3/complete; topic reads the same address without /complete.
     */
    @POST("api/v1/roadmaps/{id}/sections/{s}/topics/{t}/complete")
    suspend fun completeTopic(@Path("id") id: String, @Path("s") section: Int, @Path("t") topic: Int): CompleteDto

    @GET("api/v1/config")
    suspend fun config(): AppConfig

    /**
     * Shares TokenBody with verifyEmailToken but answers with EmailConfirmed instead of an
     * AuthResponse.
     */
    @POST("api/v1/me/email/confirm")
    suspend fun confirmEmailChange(@Body tokenBody: TokenBody): EmailConfirmed

    /**
     * A POST with no body, so the call itself is the whole request, as with handoff, pyReset and
     * redeemPoints.
     */
    @POST("api/v1/consent")
    suspend fun consent(): OkResponse

    @POST("api/v1/resume-docs")
    suspend fun createResumeDoc(@Body createDocBody: CreateDocBody): CreatedDoc

    @POST("api/v1/resume-docs/{id}/share")
    suspend fun createResumeShare(@Path("id") id: String, @Body shareBody: ShareBody): ShareDto

    @POST("api/v1/roadmaps")
    suspend fun createRoadmap(@Body createRoadmapBody: CreateRoadmapBody): RoadmapDto

    /**
     * DELETE on api/v1/me, the same path me reads with GET.
     */
    @DELETE("api/v1/me")
    suspend fun deleteAccount(): OkResponse

    @DELETE("api/v1/gap/targets/{id}")
    suspend fun deleteGapTarget(@Path("id") id: String): OkResponse

    @DELETE("api/v1/jobs/preferences/{id}")
    suspend fun deleteJobPref(@Path("id") id: String): OkResponse

    @DELETE("api/v1/resume-docs/{id}")
    suspend fun deleteResumeDoc(@Path("id") id: String): OkResponse

    @DELETE("api/v1/resume/history/{id}")
    suspend fun deleteResumeRun(@Path("id") id: String): OkResponse

    @POST("api/v1/auth/dev")
    suspend fun dev(@Body devBody: DevBody): AuthResponse

    @GET("api/v1/diagrams/{id}")
    suspend fun diagram(@Path("id") id: String): DiagramView

    @POST("api/v1/diagrams")
    suspend fun drawDiagram(@Body diagramReq: DiagramReq): DiagramRef

    @GET("api/v1/exams")
    suspend fun exams(): ExamsResp

    @GET("api/v1/resume-docs/{id}/export")
    @Streaming
    suspend fun exportResumeDoc(@Path("id") id: String, @Query("format") format: String?): ResponseBody

    @POST("api/v1/resume/extract")
    suspend fun extractResume(@Body fileBody: MultipartBody): ExtractedText

    @POST("api/v1/jds/fetch")
    suspend fun fetchJd(@Body urlBody: UrlBody): FetchJdDto

    @POST("api/v1/exams/{id}/finish")
    suspend fun finishExam(@Path("id") id: String, @Body finishExamBody: FinishExamBody): ExamResult

    /**
     * The path is exams/questions/{id}, so the id is a question's, unlike finishExam's exams/{id}.
     */
    @POST("api/v1/exams/questions/{id}/flag")
    suspend fun flagQuestion(@Path("id") id: String): SavedOk

    @POST("api/v1/auth/forgot")
    suspend fun forgotPassword(@Body emailBody: EmailBody): SentResponse

    @POST("api/v1/gap")
    suspend fun gapAnalyze(@Body gapAnalyzeBody: GapAnalyzeBody): GapSnapshotDto

    @GET("api/v1/gap")
    suspend fun gapList(): GapListResponse

    @POST("api/v1/gap/{id}/recheck")
    suspend fun gapRecheck(@Path("id") id: String): GapSnapshotDto

    @POST("api/v1/gap/{id}/refine")
    suspend fun gapRefine(@Path("id") id: String, @Body gapRefineBody: GapRefineBody): GapSnapshotDto

    /**
     * Returns a RoadmapDto, the same type as createRoadmap and roadmap.
     */
    @POST("api/v1/gap/{id}/roadmap")
    suspend fun gapRoadmap(@Path("id") id: String): RoadmapDto

    @GET("api/v1/gap/targets")
    suspend fun gapTargets(): GapTargetsResponse

    @POST("api/v1/auth/google")
    suspend fun google(@Body idTokenBody: IdTokenBody): AuthResponse

    @POST("api/v1/auth/handoff")
    suspend fun handoff(): HandoffDto

    @POST("api/v1/portfolio/import")
    suspend fun importPortfolio(@Body portfolioImportBody: PortfolioImportBody): PortfolioImportResponse

    @POST("api/v1/roadmaps/intake")
    suspend fun intake(@Body goalBody: GoalBody): IntakeResponse

    @GET("api/v1/interviews/{id}")
    suspend fun interview(@Path("id") id: String): InterviewDto

    @GET("api/v1/interviews/roles")
    suspend fun interviewRoles(): RolesResponse

    @GET("api/v1/interviews")
    suspend fun interviews(): InterviewListResponse

    @GET("api/v1/jobs/preferences")
    suspend fun jobPrefs(): JobPrefsResponse

    @GET("api/v1/jobs/{id}/preview")
    suspend fun jobPreview(@Path("id") id: String): JobPreviewResponse

    /**
     * Same path as jobsSearch; this form sends limit alone.
     */
    @GET("api/v1/jobs")
    suspend fun jobs(@Query("limit") limit: Int): JobsResponse

    @Multipart
    @POST("api/v1/jobs/profile")
    suspend fun jobsProfileFile(@Part filePart: MultipartBody.Part): ResumeProfileDto

    @POST("api/v1/jobs/profile")
    suspend fun jobsProfileText(@Body textBody: TextBody): ResumeProfileDto

    /**
     * Null arguments vanish from the URL: notifyWalkIns calls jobsSearch(null, null, null, null,
     * null, "newest", 20, 0, 0, 1, 1), which sends only sort=newest, limit=20, offset=0, facets=0,
     * it=1 and walkin=1. Paging is by offset, so the next 20 would use offset 20.
     */
    @GET("api/v1/jobs")
    suspend fun jobsSearch(@Query("q") query: String?, @Query("exp") exp: String?, @Query("roles") roles: String?, @Query("cities") cities: String?, @Query("skills") skills: String?, @Query("sort") sort: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("facets") facets: Int?, @Query("it") it: Int?, @Query("walkin") walkIn: Int?): JobsSearchResponse

    @POST("api/v1/auth/login")
    suspend fun loginEmail(@Body loginBody: LoginBody): AuthResponse

    /**
     * The caller passes the full Authorization header value for this one request.
     */
    @POST("api/v1/auth/logout")
    suspend fun logoutWith(@Header("Authorization") authorization: String): OkResponse

    @GET("api/v1/market")
    suspend fun market(): MarketResponse

    @GET("api/v1/me")
    suspend fun me(): MeDto

    @GET("api/v1/me/summary")
    suspend fun profileSummary(): ProfileSummary

    @POST("api/v1/me/newsletter")
    suspend fun newsletter(@Body newsletterBody: NewsletterBody): SubscribedDto

    @GET("api/v1/notes/{slug}")
    suspend fun note(@Path("slug") slug: String): NoteDetailDto

    /**
     * Same path as saveNotebook; GET returns the NbDef with the learner's savedAnswers and
     * submitted state.
     */
    @GET("api/v1/lab/notebooks/{id}")
    suspend fun notebook(@Path("id") id: String): NbDef

    /**
     * limit and offset page through notes, e.g. limit 20 and offset 40 gives the third page; a
     * null track or q is left off the URL.
     */
    @GET("api/v1/notes")
    suspend fun notes(@Query("track") track: String?, @Query("q") query: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): NotesResponse

    @POST("api/v1/onboarding")
    suspend fun onboarding(@Body fileBody: MultipartBody): OnboardingResult

    @POST("api/v1/roadmaps/{id}/modules/{pos}/open")
    suspend fun openModule(@Path("id") id: String, @Path("pos") position: Int): OpenModuleResponse

    @GET("api/v1/billing/orders")
    suspend fun orders(): OrdersResponse

    /**
     * PATCH on me/profile, the path profile reads with GET.
     */
    @PATCH("api/v1/me/profile")
    suspend fun patchProfile(@Body profilePatch: ProfilePatch): SavedOk

    @POST("api/v1/billing/play")
    suspend fun playVerify(@Body playVerifyBody: PlayVerifyBody): PlayVerifyDto

    @GET("api/v1/portfolio")
    suspend fun portfolio(): PortfolioDto

    @GET("api/v1/me/prefs")
    suspend fun prefs(): PrefsDto

    @POST("api/v1/preview/intake")
    suspend fun previewIntake(@Body goalBody: GoalBody): IntakeResponse

    @POST("api/v1/preview/outline")
    suspend fun previewOutline(@Body previewOutlineBody: PreviewOutlineBody): PlanOutline

    @POST("api/v1/resume/preview")
    @Streaming
    suspend fun previewResume(@Body fileBody: MultipartBody): ResponseBody

    @GET("api/v1/resume-docs/primary")
    suspend fun primaryResume(): PrimaryResume

    @GET("api/v1/me/profile")
    suspend fun profile(): ProfileResponse

    /**
     * PUT on the path prefs reads; both return PrefsDto.
     */
    @PUT("api/v1/me/prefs")
    suspend fun putPrefs(@Body prefsPatch: PrefsPatch): PrefsDto

    /**
     * pyCheck and pySolution share PyCheckBody and differ only in path and result type.
     */
    @POST("api/v1/lab/py/check")
    suspend fun pyCheck(@Body pyCheckBody: PyCheckBody): PyCheck

    @POST("api/v1/lab/py/reset")
    suspend fun pyReset(): SavedOk

    @POST("api/v1/lab/py/run")
    suspend fun pyRun(@Body pyRunBody: PyRunBody): PyOut

    @POST("api/v1/lab/py/solution")
    suspend fun pySolution(@Body pyCheckBody: PyCheckBody): SolutionDto

    @GET("api/v1/quotas")
    suspend fun quotas(): QuotasResponse

    @POST("api/v1/rewards/redeem")
    suspend fun redeemPoints(): RedeemedDto

    @POST("api/v1/auth/register")
    suspend fun registerEmail(@Body registerBody: RegisterBody): SentResponse

    @POST("api/v1/auth/resend")
    suspend fun resendVerification(@Body emailBody: EmailBody): SentResponse

    @POST("api/v1/auth/reset")
    suspend fun resetPassword(@Body resetBody: ResetBody): AuthResponse

    @POST("api/v1/resume/analyze")
    suspend fun resumeAnalyze(@Body resumeBody: ResumeBody): ResumeAnalyzeResponse

    @GET("api/v1/resume-docs/{id}")
    suspend fun resumeDoc(@Path("id") id: String): ResumeDocFull

    @GET("api/v1/resume-docs")
    suspend fun resumeDocs(): ResumeDocList

    @GET("api/v1/resume/history")
    suspend fun resumeHistory(): ResumeHistoryResponse

    @POST("api/v1/resume/improve")
    suspend fun resumeImprove(@Body resumeBody: ResumeBody): ResumeImproveResponse

    @GET("api/v1/resume/history/{id}")
    suspend fun resumeRun(@Path("id") id: String): ResumeRunDetail

    @GET("api/v1/resume-docs/{id}/share")
    suspend fun resumeShares(@Path("id") id: String): ShareList

    @GET("api/v1/resume-docs/templates")
    suspend fun resumeTemplates(): TemplatesResponse

    @POST("api/v1/roadmaps/{id}/retry")
    suspend fun retryRoadmap(@Path("id") id: String): OkResponse

    @GET("api/v1/rewards")
    suspend fun rewards(): RewardsDto

    @GET("api/v1/roadmaps/{id}")
    suspend fun roadmap(@Path("id") id: String): RoadmapDto

    @GET("api/v1/roadmaps")
    suspend fun roadmaps(): RoadmapListResponse

    /**
     * save sends the job id in a JSON body, while unsave sends it as the jobId query on DELETE to
     * the same path.
     */
    @POST("api/v1/saved-jobs")
    suspend fun save(@Body jobIdBody: JobIdBody): OkResponse

    @POST("api/v1/jobs/preferences")
    suspend fun saveJobPref(@Body prefBody: PrefBody): JobPrefDto

    /**
     * PUT to the path notebook reads; an NbSaveBody built from code alone leaves submit false.
     */
    @PUT("api/v1/lab/notebooks/{id}")
    suspend fun saveNotebook(@Path("id") id: String, @Body nbSaveBody: NbSaveBody): NbSaved

    /**
     * Sends and receives PortfolioDto, the type portfolio returns, so a fetched portfolio can be
     * sent back edited.
     */
    @PUT("api/v1/portfolio")
    suspend fun savePortfolio(@Body portfolioDto: PortfolioDto): PortfolioDto

    @PUT("api/v1/resume-docs/{id}")
    suspend fun saveResumeDoc(@Path("id") id: String, @Body saveDocBody: SaveDocBody): SavedOk

    @GET("api/v1/saved-jobs")
    suspend fun saved(): SavedJobsResponse

    /**
     * sectionQuiz and submitSectionQuiz share this path, GET to read the quiz and POST to answer
     * it.
     */
    @GET("api/v1/roadmaps/{id}/sections/{s}/quiz")
    suspend fun sectionQuiz(@Path("id") id: String, @Path("s") section: Int): SectionQuizResponse

    @POST("api/v1/resume-docs/{id}/primary")
    suspend fun setPrimaryDoc(@Path("id") id: String): SavedOk

    @GET("api/v1/lab/shell/{id}")
    suspend fun shellLab(@Path("id") id: String): ShellStart

    @POST("api/v1/lab/shell/{id}/run")
    suspend fun shellRun(@Path("id") id: String, @Body shellRunBody: ShellRunBody): ShellRun

    @POST("api/v1/exams")
    suspend fun startExam(@Body startExamBody: StartExamBody): ExamAttempt

    @POST("api/v1/interviews")
    suspend fun startInterview(@Body startInterviewBody: StartInterviewBody): InterviewDto

    @POST("api/v1/career-path")
    suspend fun startPath(@Body visionBody: VisionBody): CareerPathView

    /**
     * Addresses a track by slug, as career does for careers, not by id.
     */
    @POST("api/v1/tracks/{slug}/start")
    suspend fun startTrack(@Path("slug") slug: String): StartedTrack

    @POST("api/v1/roadmaps/{id}/sections/{s}/quiz")
    suspend fun submitSectionQuiz(@Path("id") id: String, @Path("s") section: Int, @Body checkpointBody: CheckpointBody): CheckpointResponse

    @GET("api/v1/roadmaps/{id}/sections/{s}/topics/{t}")
    suspend fun topic(@Path("id") id: String, @Path("s") section: Int, @Path("t") topic: Int): TopicResponse

    @GET("api/v1/tracks")
    suspend fun tracks(): TracksResp

    /**
     * A null jobId drops the only query, leaving a DELETE on saved-jobs with no job named.
     */
    @DELETE("api/v1/saved-jobs")
    suspend fun unsave(@Query("jobId") jobId: String?): OkResponse

    /**
     * A null username is omitted, so the server gets no name to check.
     */
    @GET("api/v1/portfolio/available")
    suspend fun usernameAvailable(@Query("username") username: String?): AvailableDto

    /**
     * Returns AuthResponse, as loginEmail, google, dev and resetPassword do.
     */
    @POST("api/v1/auth/verify")
    suspend fun verifyEmailToken(@Body tokenBody: TokenBody): AuthResponse
}
