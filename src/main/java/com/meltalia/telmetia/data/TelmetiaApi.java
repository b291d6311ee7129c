package com.meltalia.telmetia.data;

import payload.ExportFile;
import payload.FileBody;
import payload.FilePart;

import coroutines.Continuation;

import http.BodyParam;
import http.DeleteRequest;
import http.GetRequest;
import http.HeaderParam;
import http.MultipartRequest;
import http.PartParam;
import http.PatchRequest;
import http.PathParam;
import http.PostRequest;
import http.PutRequest;
import http.QueryParam;
import http.StreamingResponse;

/**
 * Backend HTTP endpoints.
 */
public interface TelmetiaApi
{
    /**
     * Every endpoint takes a Continuation as its last argument and returns Object, the coroutine
     * calling convention. The Object is either the result typed by the Continuation or a
     * suspension marker. Paths carry no leading slash, so they resolve relative to the client's
     * base URL. This path is shared with gapTargets (GET), and deleteGapTarget appends an id.
     */
    @PostRequest("api/v1/gap/targets")
    Object addGapTarget(@BodyParam GapTargetBody gapTargetBody, Continuation<? super GapTarget> continuation);

    @GetRequest("api/v1/admin/overview")
    Object adminOverview(Continuation<? super AdminOverview> continuation);

    @PatchRequest("api/v1/admin/users/{id}")
    Object adminPatch(@PathParam("id") String id, @BodyParam AdminPatch adminPatch, Continuation<? super AdminApplied> continuation);

    /**
     * limit is a primitive int, so a value is always sent. There is no offset parameter, so users
     * past the first limit results cannot be paged from here.
     */
    @GetRequest("api/v1/admin/users")
    Object adminUsers(@QueryParam("q") String query, @QueryParam("limit") int limit, Continuation<? super AdminUsers> continuation);

    @GetRequest("api/v1/ads")
    Object ads(Continuation<? super AdConfig> continuation);

    /**
     * answer, interview and startInterview all answer with InterviewDto, so one view can render
     * the result of any of them.
     */
    @PostRequest("api/v1/interviews/{id}/answer")
    Object answer(@PathParam("id") String id, @BodyParam AnswerBody answerBody, Continuation<? super InterviewDto> continuation);

    @PostRequest("api/v1/career-path/{id}")
    Object answerPath(@PathParam("id") String id, @BodyParam PathAnswerBody pathAnswerBody, Continuation<? super CareerPathView> continuation);

    @PostRequest("api/v1/assistant")
    Object assistant(@BodyParam AssistantBody assistantBody, Continuation<? super AssistantReply> continuation);

    /**
     * Sends no body. The path alone names the roadmap and section index, and the answer is a
     * BuildStateResponse rather than the section content.
     */
    @PostRequest("api/v1/roadmaps/{id}/sections/{s}/build")
    Object buildSection(@PathParam("id") String id, @PathParam("s") int section, Continuation<? super BuildStateResponse> continuation);

    @GetRequest("api/v1/careers/{slug}")
    Object career(@PathParam("slug") String slug, Continuation<? super CareerDetail> continuation);

    @GetRequest("api/v1/careers")
    Object careers(Continuation<? super CareerListResp> continuation);

    @GetRequest("api/v1/certs")
    Object certs(Continuation<? super CertsResp> continuation);

    @PostRequest("api/v1/me/email")
    Object changeEmail(@BodyParam NewEmailBody newEmailBody, Continuation<? super SentResponse> continuation);

    /**
     * Answers with TokenOnly, unlike changeEmail, which answers with SentResponse and needs
     * confirmEmailChange to finish.
     */
    @PostRequest("api/v1/me/password")
    Object changePassword(@BodyParam PasswordChangeBody passwordChangeBody, Continuation<? super TokenOnly> continuation);

    @PostRequest("api/v1/roadmaps/{id}/chat")
    Object chat(@PathParam("id") String id, @BodyParam ChatBody chatBody, Continuation<? super ChatResponse> continuation);

    /**
     * GET on the same path that chat POSTs to. position is a primitive int and is always sent.
     */
    @GetRequest("api/v1/roadmaps/{id}/chat")
    Object chatHistory(@PathParam("id") String id, @QueryParam("position") int position, Continuation<? super ChatHistory> continuation);

    @PostRequest("api/v1/portfolio/check")
    Object checkPortfolio(@BodyParam PfCheckBody pfCheckBody, Continuation<? super PfCheckResponse> continuation);

    /**
     * Uses the same CheckpointBody and CheckpointResponse as submitSectionQuiz. This one targets a
     * module by position, that one a section.
     */
    @PostRequest("api/v1/roadmaps/{id}/modules/{pos}/checkpoint")
    Object checkpoint(@PathParam("id") String id, @PathParam("pos") int position, @BodyParam CheckpointBody checkpointBody, Continuation<? super CheckpointResponse> continuation);

    @PostRequest("api/v1/rewards/referral")
    Object claimReferral(@BodyParam CodeBody codeBody, Continuation<? super WelcomeDto> continuation);

    @PostRequest("api/v1/interviews/{id}/coach")
    Object coach(@PathParam("id") String id, @BodyParam CoachBody coachBody, Continuation<? super CoachResponse> continuation);

    /**
     * Three path segments: roadmap id, then section and topic indices. topic reads the same triple
     * with GET.
     */
    @PostRequest("api/v1/roadmaps/{id}/sections/{s}/topics/{t}/complete")
    Object completeTopic(@PathParam("id") String id, @PathParam("s") int section, @PathParam("t") int topic, Continuation<? super CompleteDto> continuation);

    @GetRequest("api/v1/config")
    Object config(Continuation<? super AppConfig> continuation);

    @PostRequest("api/v1/me/email/confirm")
    Object confirmEmailChange(@BodyParam TokenBody tokenBody, Continuation<? super EmailConfirmed> continuation);

    /**
     * Sends no body, like handoff, redeemPoints, pyReset, flagQuestion and retryRoadmap. The call
     * itself is the whole request.
     */
    @PostRequest("api/v1/consent")
    Object consent(Continuation<? super OkResponse> continuation);

    @PostRequest("api/v1/resume-docs")
    Object createResumeDoc(@BodyParam CreateDocBody createDocBody, Continuation<? super CreatedDoc> continuation);

    @PostRequest("api/v1/resume-docs/{id}/share")
    Object createResumeShare(@PathParam("id") String id, @BodyParam ShareBody shareBody, Continuation<? super ShareDto> continuation);

    @PostRequest("api/v1/roadmaps")
    Object createRoadmap(@BodyParam CreateRoadmapBody createRoadmapBody, Continuation<? super RoadmapDto> continuation);

    /**
     * DELETE on api/v1/me, the same path that me reads with GET.
     */
    @DeleteRequest("api/v1/me")
    Object deleteAccount(Continuation<? super OkResponse> continuation);

    @DeleteRequest("api/v1/gap/targets/{id}")
    Object deleteGapTarget(@PathParam("id") String id, Continuation<? super OkResponse> continuation);

    @DeleteRequest("api/v1/jobs/preferences/{id}")
    Object deleteJobPref(@PathParam("id") String id, Continuation<? super OkResponse> continuation);

    @DeleteRequest("api/v1/resume-docs/{id}")
    Object deleteResumeDoc(@PathParam("id") String id, Continuation<? super OkResponse> continuation);

    @DeleteRequest("api/v1/resume/history/{id}")
    Object deleteResumeRun(@PathParam("id") String id, Continuation<? super OkResponse> continuation);

    @PostRequest("api/v1/auth/dev")
    Object dev(@BodyParam DevBody devBody, Continuation<? super AuthResponse> continuation);

    @GetRequest("api/v1/diagrams/{id}")
    Object diagram(@PathParam("id") String id, Continuation<? super DiagramView> continuation);

    @PostRequest("api/v1/diagrams")
    Object drawDiagram(@BodyParam DiagramReq diagramReq, Continuation<? super DiagramRef> continuation);

    @GetRequest("api/v1/exams")
    Object exams(Continuation<? super ExamsResp> continuation);

    /**
     * Marked streaming, like previewResume, and typed ExportFile rather than a response DTO.
     * format travels in the query string, not the path.
     */
    @GetRequest("api/v1/resume-docs/{id}/export")
    @StreamingResponse
    Object exportResumeDoc(@PathParam("id") String id, @QueryParam("format") String format, Continuation<? super ExportFile> continuation);

    /**
     * Carries the file inside a FileBody request body, as onboarding and previewResume do.
     * jobsProfileFile instead sends it as a multipart part.
     */
    @PostRequest("api/v1/resume/extract")
    Object extractResume(@BodyParam FileBody fileBody, Continuation<? super ExtractedText> continuation);

    @PostRequest("api/v1/jds/fetch")
    Object fetchJd(@BodyParam UrlBody urlBody, Continuation<? super FetchJdDto> continuation);

    @PostRequest("api/v1/exams/{id}/finish")
    Object finishExam(@PathParam("id") String id, @BodyParam FinishExamBody finishExamBody, Continuation<? super ExamResult> continuation);

    @PostRequest("api/v1/exams/questions/{id}/flag")
    Object flagQuestion(@PathParam("id") String id, Continuation<? super SavedOk> continuation);

    @PostRequest("api/v1/auth/forgot")
    Object forgotPassword(@BodyParam EmailBody emailBody, Continuation<? super SentResponse> continuation);

    /**
     * gapAnalyze, gapRecheck and gapRefine all answer with GapSnapshotDto. Only analyze and refine
     * send a body; recheck sends just the id.
     */
    @PostRequest("api/v1/gap")
    Object gapAnalyze(@BodyParam GapAnalyzeBody gapAnalyzeBody, Continuation<? super GapSnapshotDto> continuation);

    @GetRequest("api/v1/gap")
    Object gapList(Continuation<? super GapListResponse> continuation);

    @PostRequest("api/v1/gap/{id}/recheck")
    Object gapRecheck(@PathParam("id") String id, Continuation<? super GapSnapshotDto> continuation);

    @PostRequest("api/v1/gap/{id}/refine")
    Object gapRefine(@PathParam("id") String id, @BodyParam GapRefineBody gapRefineBody, Continuation<? super GapSnapshotDto> continuation);

    /**
     * Answers with RoadmapDto, the same type that createRoadmap and roadmap return.
     */
    @PostRequest("api/v1/gap/{id}/roadmap")
    Object gapRoadmap(@PathParam("id") String id, Continuation<? super RoadmapDto> continuation);

    @GetRequest("api/v1/gap/targets")
    Object gapTargets(Continuation<? super GapTargetsResponse> continuation);

    @PostRequest("api/v1/auth/google")
    Object google(@BodyParam IdTokenBody idTokenBody, Continuation<? super AuthResponse> continuation);

    @PostRequest("api/v1/auth/handoff")
    Object handoff(Continuation<? super HandoffDto> continuation);

    @PostRequest("api/v1/portfolio/import")
    Object importPortfolio(@BodyParam PortfolioImportBody portfolioImportBody, Continuation<? super PortfolioImportResponse> continuation);

    /**
     * Same GoalBody and IntakeResponse as previewIntake; only the path differs.
     */
    @PostRequest("api/v1/roadmaps/intake")
    Object intake(@BodyParam GoalBody goalBody, Continuation<? super IntakeResponse> continuation);

    @GetRequest("api/v1/interviews/{id}")
    Object interview(@PathParam("id") String id, Continuation<? super InterviewDto> continuation);

    @GetRequest("api/v1/interviews/roles")
    Object interviewRoles(Continuation<? super RolesResponse> continuation);

    @GetRequest("api/v1/interviews")
    Object interviews(Continuation<? super InterviewListResponse> continuation);

    @GetRequest("api/v1/jobs/preferences")
    Object jobPrefs(Continuation<? super JobPrefsResponse> continuation);

    @GetRequest("api/v1/jobs/{id}/preview")
    Object jobPreview(@PathParam("id") String id, Continuation<? super JobPreviewResponse> continuation);

    /**
     * Same GET path as jobsSearch, but sends only limit.
     */
    @GetRequest("api/v1/jobs")
    Object jobs(@QueryParam("limit") int limit, Continuation<? super JobsResponse> continuation);

    /**
     * Same POST path as jobsProfileText. This variant sends the file as a multipart part, and that
     * one sends a TextBody. Both answer with ResumeProfileDto.
     */
    @MultipartRequest
    @PostRequest("api/v1/jobs/profile")
    Object jobsProfileFile(@PartParam FilePart filePart, Continuation<? super ResumeProfileDto> continuation);

    @PostRequest("api/v1/jobs/profile")
    Object jobsProfileText(@BodyParam TextBody textBody, Continuation<? super ResumeProfileDto> continuation);

    /**
     * limit and offset are primitive ints and are always sent. facets, it and walkin are boxed
     * Integers, so unlike the int parameters they can be null.
     */
    @GetRequest("api/v1/jobs")
    Object jobsSearch(@QueryParam("q") String query, @QueryParam("exp") String exp, @QueryParam("roles") String roles, @QueryParam("cities") String cities, @QueryParam("skills") String skills, @QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("offset") int offset, @QueryParam("facets") Integer facets, @QueryParam("it") Integer it, @QueryParam("walkin") Integer walkIn, Continuation<? super JobsSearchResponse> continuation);

    @PostRequest("api/v1/auth/login")
    Object loginEmail(@BodyParam LoginBody loginBody, Continuation<? super AuthResponse> continuation);

    /**
     * The caller supplies the whole Authorization header value for this request, so the caller
     * decides which token it carries.
     */
    @PostRequest("api/v1/auth/logout")
    Object logoutWith(@HeaderParam("Authorization") String authorization, Continuation<? super OkResponse> continuation);

    @GetRequest("api/v1/market")
    Object market(Continuation<? super MarketResponse> continuation);

    @GetRequest("api/v1/me")
    Object me(Continuation<? super MeDto> continuation);

    @PostRequest("api/v1/me/newsletter")
    Object newsletter(@BodyParam NewsletterBody newsletterBody, Continuation<? super SubscribedDto> continuation);

    @GetRequest("api/v1/notes/{slug}")
    Object note(@PathParam("slug") String slug, Continuation<? super NoteDetailDto> continuation);

    @GetRequest("api/v1/lab/notebooks/{id}")
    Object notebook(@PathParam("id") String id, Continuation<? super NbDef> continuation);

    /**
     * limit and offset page through the notes and are always sent as primitive ints. track and
     * query are Strings.
     */
    @GetRequest("api/v1/notes")
    Object notes(@QueryParam("track") String track, @QueryParam("q") String query, @QueryParam("limit") int limit, @QueryParam("offset") int offset, Continuation<? super NotesResponse> continuation);

    @PostRequest("api/v1/onboarding")
    Object onboarding(@BodyParam FileBody fileBody, Continuation<? super OnboardingResult> continuation);

    @PostRequest("api/v1/roadmaps/{id}/modules/{pos}/open")
    Object openModule(@PathParam("id") String id, @PathParam("pos") int position, Continuation<? super OpenModuleResponse> continuation);

    @GetRequest("api/v1/billing/orders")
    Object orders(Continuation<? super OrdersResponse> continuation);

    @PatchRequest("api/v1/me/profile")
    Object patchProfile(@BodyParam ProfilePatch profilePatch, Continuation<? super SavedOk> continuation);

    @PostRequest("api/v1/billing/play")
    Object playVerify(@BodyParam PlayVerifyBody playVerifyBody, Continuation<? super PlayVerifyDto> continuation);

    @GetRequest("api/v1/portfolio")
    Object portfolio(Continuation<? super PortfolioDto> continuation);

    @GetRequest("api/v1/me/prefs")
    Object prefs(Continuation<? super PrefsDto> continuation);

    /**
     * Shares GoalBody and IntakeResponse with intake, under the preview path.
     */
    @PostRequest("api/v1/preview/intake")
    Object previewIntake(@BodyParam GoalBody goalBody, Continuation<? super IntakeResponse> continuation);

    @PostRequest("api/v1/preview/outline")
    Object previewOutline(@BodyParam PreviewOutlineBody previewOutlineBody, Continuation<? super PlanOutline> continuation);

    /**
     * A POST carrying a FileBody whose response is streamed back as an ExportFile, like
     * exportResumeDoc.
     */
    @PostRequest("api/v1/resume/preview")
    @StreamingResponse
    Object previewResume(@BodyParam FileBody fileBody, Continuation<? super ExportFile> continuation);

    @GetRequest("api/v1/resume-docs/primary")
    Object primaryResume(Continuation<? super PrimaryResume> continuation);

    @GetRequest("api/v1/me/profile")
    Object profile(Continuation<? super ProfileResponse> continuation);

    /**
     * PUT with a PrefsPatch body. It answers with the full PrefsDto, the same type prefs returns.
     */
    @PutRequest("api/v1/me/prefs")
    Object putPrefs(@BodyParam PrefsPatch prefsPatch, Continuation<? super PrefsDto> continuation);

    @PostRequest("api/v1/lab/py/check")
    Object pyCheck(@BodyParam PyCheckBody pyCheckBody, Continuation<? super PyCheck> continuation);

    @PostRequest("api/v1/lab/py/reset")
    Object pyReset(Continuation<? super SavedOk> continuation);

    @PostRequest("api/v1/lab/py/run")
    Object pyRun(@BodyParam PyRunBody pyRunBody, Continuation<? super PyOut> continuation);

    @PostRequest("api/v1/lab/py/solution")
    Object pySolution(@BodyParam PyCheckBody pyCheckBody, Continuation<? super SolutionDto> continuation);

    @GetRequest("api/v1/quotas")
    Object quotas(Continuation<? super QuotasResponse> continuation);

    @PostRequest("api/v1/rewards/redeem")
    Object redeemPoints(Continuation<? super RedeemedDto> continuation);

    @PostRequest("api/v1/auth/register")
    Object registerEmail(@BodyParam RegisterBody registerBody, Continuation<? super SentResponse> continuation);

    @PostRequest("api/v1/auth/resend")
    Object resendVerification(@BodyParam EmailBody emailBody, Continuation<? super SentResponse> continuation);

    @PostRequest("api/v1/auth/reset")
    Object resetPassword(@BodyParam ResetBody resetBody, Continuation<? super AuthResponse> continuation);

    @PostRequest("api/v1/resume/analyze")
    Object resumeAnalyze(@BodyParam ResumeBody resumeBody, Continuation<? super ResumeAnalyzeResponse> continuation);

    @GetRequest("api/v1/resume-docs/{id}")
    Object resumeDoc(@PathParam("id") String id, Continuation<? super ResumeDocFull> continuation);

    @GetRequest("api/v1/resume-docs")
    Object resumeDocs(Continuation<? super ResumeDocList> continuation);

    @GetRequest("api/v1/resume/history")
    Object resumeHistory(Continuation<? super ResumeHistoryResponse> continuation);

    @PostRequest("api/v1/resume/improve")
    Object resumeImprove(@BodyParam ResumeBody resumeBody, Continuation<? super ResumeImproveResponse> continuation);

    @GetRequest("api/v1/resume/history/{id}")
    Object resumeRun(@PathParam("id") String id, Continuation<? super ResumeRunDetail> continuation);

    @GetRequest("api/v1/resume-docs/{id}/share")
    Object resumeShares(@PathParam("id") String id, Continuation<? super ShareList> continuation);

    @GetRequest("api/v1/resume-docs/templates")
    Object resumeTemplates(Continuation<? super TemplatesResponse> continuation);

    @PostRequest("api/v1/roadmaps/{id}/retry")
    Object retryRoadmap(@PathParam("id") String id, Continuation<? super OkResponse> continuation);

    @GetRequest("api/v1/rewards")
    Object rewards(Continuation<? super RewardsDto> continuation);

    @GetRequest("api/v1/roadmaps/{id}")
    Object roadmap(@PathParam("id") String id, Continuation<? super RoadmapDto> continuation);

    @GetRequest("api/v1/roadmaps")
    Object roadmaps(Continuation<? super RoadmapListResponse> continuation);

    @PostRequest("api/v1/saved-jobs")
    Object save(@BodyParam JobIdBody jobIdBody, Continuation<? super OkResponse> continuation);

    @PostRequest("api/v1/jobs/preferences")
    Object saveJobPref(@BodyParam PrefBody prefBody, Continuation<? super JobPrefDto> continuation);

    @PutRequest("api/v1/lab/notebooks/{id}")
    Object saveNotebook(@PathParam("id") String id, @BodyParam NbSaveBody nbSaveBody, Continuation<? super SavedOk> continuation);

    /**
     * Sends and answers with PortfolioDto, the type portfolio returns.
     */
    @PutRequest("api/v1/portfolio")
    Object savePortfolio(@BodyParam PortfolioDto portfolioDto, Continuation<? super PortfolioDto> continuation);

    @PutRequest("api/v1/resume-docs/{id}")
    Object saveResumeDoc(@PathParam("id") String id, @BodyParam SaveDocBody saveDocBody, Continuation<? super SavedOk> continuation);

    @GetRequest("api/v1/saved-jobs")
    Object saved(Continuation<? super SavedJobsResponse> continuation);

    /**
     * GET on the path that submitSectionQuiz POSTs to. section is an int index, as in buildSection
     * and topic.
     */
    @GetRequest("api/v1/roadmaps/{id}/sections/{s}/quiz")
    Object sectionQuiz(@PathParam("id") String id, @PathParam("s") int section, Continuation<? super SectionQuizResponse> continuation);

    @PostRequest("api/v1/resume-docs/{id}/primary")
    Object setPrimaryDoc(@PathParam("id") String id, Continuation<? super SavedOk> continuation);

    @GetRequest("api/v1/lab/shell/{id}")
    Object shellLab(@PathParam("id") String id, Continuation<? super ShellStart> continuation);

    @PostRequest("api/v1/lab/shell/{id}/run")
    Object shellRun(@PathParam("id") String id, @BodyParam ShellRunBody shellRunBody, Continuation<? super ShellRun> continuation);

    @PostRequest("api/v1/exams")
    Object startExam(@BodyParam StartExamBody startExamBody, Continuation<? super ExamAttempt> continuation);

    @PostRequest("api/v1/interviews")
    Object startInterview(@BodyParam StartInterviewBody startInterviewBody, Continuation<? super InterviewDto> continuation);

    @PostRequest("api/v1/career-path")
    Object startPath(@BodyParam VisionBody visionBody, Continuation<? super CareerPathView> continuation);

    @PostRequest("api/v1/tracks/{slug}/start")
    Object startTrack(@PathParam("slug") String slug, Continuation<? super StartedTrack> continuation);

    /**
     * Reuses checkpoint's CheckpointBody and CheckpointResponse, addressed by section instead of
     * module position.
     */
    @PostRequest("api/v1/roadmaps/{id}/sections/{s}/quiz")
    Object submitSectionQuiz(@PathParam("id") String id, @PathParam("s") int section, @BodyParam CheckpointBody checkpointBody, Continuation<? super CheckpointResponse> continuation);

    @GetRequest("api/v1/roadmaps/{id}/sections/{s}/topics/{t}")
    Object topic(@PathParam("id") String id, @PathParam("s") int section, @PathParam("t") int topic, Continuation<? super TopicResponse> continuation);

    @GetRequest("api/v1/tracks")
    Object tracks(Continuation<? super TracksResp> continuation);

    /**
     * Unlike save, which sends the job id in a JobIdBody, this DELETE carries it as the jobId
     * query parameter.
     */
    @DeleteRequest("api/v1/saved-jobs")
    Object unsave(@QueryParam("jobId") String jobId, Continuation<? super OkResponse> continuation);

    @GetRequest("api/v1/portfolio/available")
    Object usernameAvailable(@QueryParam("username") String username, Continuation<? super AvailableDto> continuation);

    @PostRequest("api/v1/auth/verify")
    Object verifyEmailToken(@BodyParam TokenBody tokenBody, Continuation<? super AuthResponse> continuation);
}
