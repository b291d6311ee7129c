/*
 * Part of the backend stand-in (see StubServer.kt): careers, certs, exams, market, the career-path
 * advisor, skill-gap analysis and mock interviews. The "AI" of the real service is replaced by
 * plain computations: keyword matching against the seed catalogue, counting, and text templated
 * from the user's own input.
 */
package stubs

import com.meltalia.telmetia.data.*
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.File
import java.net.URLDecoder
import java.time.LocalDate
import kotlin.math.ceil
import kotlin.math.roundToInt

/** An exam attempt of one account; [result] is set once it is finished. */
class LearnAttempt(val id: String, val owner: String, val cert: String, val mode: String, val qs: List<LearnQuestion>) {
    var result: ExamResult? = null
}

/** A career-path conversation: the vision, the answers so far and, when done, the result. */
class LearnPath(val id: String, val owner: String?, val vision: String) {
    var round = 1
    var status = "asking"
    var note: String? = null
    val answers = mutableMapOf<String, String>()
    var skipped = 0
    var result: PathResult? = null
}

/** A skill-gap target of one account, with its full text. */
class LearnTarget(val owner: String, val dto: GapTarget, val text: String)

/** A gap snapshot: the target, the profile it was made with, the skills needed and what the user said about each. */
class LearnGap(val owner: String, var dto: GapSnapshotDto, val target: LearnTarget, val profile: GapProfileBody, val need: List<Pair<String, String>>) {
    val said = mutableMapOf<String, String>()
}

/** A mock interview of one account: its request, planned questions and the turns so far. */
class LearnInterview(val id: String, val owner: String, val body: StartInterviewBody, val topics: List<String>, val questions: List<String>) {
    val created = learnNow()
    val turns = mutableListOf<InterviewTurn>()
    var status = "active"
    var finalScore: Int? = null
    var summary: String? = null
    var coachUsed = 0

    fun dto(reward: RewardDto? = null) = InterviewDto(id, body.role.trim(), body.level, status, turns.toList(), finalScore, summary, topics, body.mode, created, reward)
}

/** Texts of the job posts in any stubs/seed file named *job*.json, read loosely: each JSON object with a title is a post. */
fun learnJobTexts(): List<String> {
    fun text(e: JsonElement): String = when (e) {
        is JsonPrimitive -> e.content
        is JsonArray -> e.joinToString(" ") { text(it) }
        is JsonObject -> e.values.joinToString(" ") { text(it) }
    }
    fun posts(e: JsonElement): List<String> = when (e) {
        is JsonArray -> e.flatMap { posts(it) }
        is JsonObject -> if ("title" in e) listOf(text(e)) else e.values.flatMap { posts(it) }
        else -> emptyList()
    }
    return File("stubs/seed").listFiles().orEmpty().filter { "job" in it.name && it.name.endsWith(".json") }
        .flatMap { f -> runCatching { posts(Json.parseToJsonElement(f.readText())) }.getOrDefault(emptyList()) }
}

/** What the sample job posts say about a career: how many name it, and which of its skills and cities they mention. */
fun LearningArea.insights(c: CareerDetail): InsightsDto? {
    val posts = jobTexts.filter { j -> (c.titles + c.title).any { learnMentions(j, it) } }
    if (posts.isEmpty()) return null
    fun pct(n: Int) = n * 100 / posts.size
    return InsightsDto("Sample job posts", posts.size, "Posts that name this role",
        pct(posts.count { Regex("(?i)fresher|entry.level|graduate|trainee|0\\s*-\\s*1 y").containsMatchIn(it) }),
        c.skills.map { s -> SkillPct(s, pct(posts.count { learnMentions(it, s) })) }.sortedByDescending { it.pct },
        extra(c.slug).cities.map { city -> MentionPct(city, pct(posts.count { learnMentions(it, city) })) },
        "Counted from the sample job posts this server holds.")
}

/** A cert's exam summary, with the account's last domain scores and mock results. */
fun LearningArea.examCert(c: CertDto, uid: String?): ExamCert {
    val qs = questions.filter { it.first == c.slug }.map { it.second }
    val done = attempts.filter { it.owner == uid && it.cert == c.slug && it.result != null }
    val mocks = done.filter { it.mode == "mock" }
    return ExamCert(c.slug, qs.size, qs.size >= 5, c.domains.map { d ->
        ExamCertDomain(d.name, d.weight, qs.count { it.domain == d.name }, done.lastOrNull { d.name in it.result!!.domainScores }?.result?.domainScores?.get(d.name))
    }, mocks.size, mocks.lastOrNull()?.result?.score, mocks.maxOfOrNull { it.result!!.score })
}

/** The kinds of work the career-path advisor offers, and the career field each points to. */
private val learnWork = mapOf(
    "Building things people use" to "software", "Finding patterns in data" to "data",
    "Keeping systems running" to "cloud", "Checking that things work" to "support",
)

/** The questions of a career-path round; answers may be keyed by question id or text. */
fun LearningArea.pathQuestions(p: LearnPath): List<PathQuestion> = if (p.round == 1) listOf(
    PathQuestion("fit", "Which of these sounds closest to what you want?", true,
        careers.sortedByDescending { learnOverlap(p.vision, it.title + " " + it.summary + " " + it.skills.joinToString(" ")) }.map { it.title }.take(4) + "Not sure yet"),
    PathQuestion("work", "What kind of work do you enjoy most?", false, learnWork.keys.toList()),
    PathQuestion("start", "Where are you starting from?", false, listOf("Student", "Graduate, no job yet", "Working in another field", "Already in tech")),
) else listOf(
    PathQuestion("hours", "How many hours a week can you study?", false, listOf("Under 5", "5 to 10", "10 to 20", "More than 20")),
    PathQuestion("priority", "What matters most in your first job?", false, listOf("Pay", "Learning", "Stability", "Remote work")),
    PathQuestion("city", "Where would you like to work?", false, careerExtras.flatMap { it.cities }.distinct().take(4) + "Remote" + "Anywhere"),
)

/** A career path as the app reads it; questions only while it is still asking. */
fun LearningArea.pathView(p: LearnPath) =
    CareerPathView(p.id, p.vision, p.status, p.round, p.note, if (p.status == "asking") pathQuestions(p) else emptyList(), p.result)

/** Ranks the careers for a vision and answers and explains the top three. */
fun LearningArea.pathResult(p: LearnPath): PathResult {
    val ans = p.answers
    val text = p.vision + " " + ans.values.joinToString(" ")
    val field = learnWork[ans["work"]]
    val hours = learnHours(listOfNotNull(ans["hours"]), 6)
    val ranked = careers.map { c ->
        var fit = 45 + 8 * learnOverlap(text, c.title + " " + c.summary + " " + c.skills.joinToString(" ") + " " + c.titles.joinToString(" ")).coerceAtMost(4)
        if (ans["fit"]?.contains(c.title) == true) fit += 20
        if (field != null && field == extra(c.slug).field) fit += 12
        c to fit.coerceAtMost(96)
    }.sortedByDescending { it.second }.take(3)
    val months = when { hours < 5 -> "9 to 12 months"; hours < 10 -> "6 to 9 months"; hours < 20 -> "4 to 6 months"; else -> "3 to 4 months" }
    val recs = ranked.map { (c, fit) ->
        val ex = extra(c.slug)
        val why = listOfNotNull(
            "Your vision matches what a ${c.title} does: ${c.summary.replaceFirstChar { it.lowercase() }}",
            if (ans["fit"]?.contains(c.title) == true) "You picked it yourself." else null,
            if (field != null && field == ex.field) "It is the kind of work you enjoy." else null,
        ).joinToString(" ")
        val city = ans["city"]?.takeIf { it in ex.cities }
        val track = tracks.firstOrNull { t -> c.trackInfo.any { it.slug == t.slug } }
        PathRecommendation(c.title, fit, why, c.stages.firstOrNull()?.name ?: c.title, c.salaryIndia.fresher, c.salaryIndia.mid,
            listOfNotNull(city) + ex.cities.filter { it != city }, months,
            listOfNotNull(c.honest, if (hours < 5) "With under 5 hours a week progress is slow; keep a fixed study slot." else null),
            listOfNotNull(track?.let { "Start the ${it.title} track" }, c.projects.firstOrNull()?.let { "Build: $it" }, "Practise a mock interview for ${c.stages.firstOrNull()?.name ?: c.title}"),
            "Become a ${c.title}")
    }
    val (top, second) = ranked[0].first to ranked.getOrNull(1)?.first
    return PathResult(
        "${top.title} fits you best (${ranked[0].second}% fit).", recs,
        second?.let { "${top.title} starts around ${top.salaryIndia.fresher}; ${it.title} around ${it.salaryIndia.fresher}. ${it.honest}" }.orEmpty(),
        "Based on your vision" + (ans["start"]?.let { ", starting as: ${it.lowercase()}" } ?: "") + ", and about $hours study hours a week" +
            (if (p.skipped > 0) "; you skipped ${p.skipped} round(s), so the picks lean on your vision." else "."),
    )
}

/** The skills a target asks for, most mentioned first, with their importance: core, important or nice. */
fun LearningArea.need(t: LearnTarget): List<Pair<String, String>> {
    val found = vocab.filter { learnMentions(t.text, it) }
        .sortedByDescending { s -> Regex("(?i)(?<![a-z0-9])" + Regex.escape(s) + "(?![a-z0-9])").findAll(t.text).count() }
    val career = careerFor(t.text)
    val names = if (t.dto.kind == "role") career?.skills ?: found else found.ifEmpty { career?.skills.orEmpty() }
    return names.take(8).mapIndexed { i, s -> s to when { i < 3 -> "core"; i < 6 -> "important"; else -> "nice" } }
}

/** Compares the skills a gap target needs with what the user listed, learnt in roadmaps and said in answers. */
fun LearningArea.assess(g: LearnGap, acct: Account, before: Int?): GapSnapshotDto {
    val p = g.profile
    val mine = if (p.useLearning) roadmaps.filter { it.owner == g.owner } else emptyList()
    val passed = mine.flatMap { rm -> rm.modules.filter { it.status == "done" }.map { m -> m.title + " " + m.topics.joinToString(" ") { it.title } } }
    val studied = mine.flatMap { rm -> rm.modules.flatMap { m -> m.topics.filter { it.done }.map { it.title } } }
    val skills = g.need.map { (s, imp) ->
        val why = if (g.target.dto.kind == "role") "A ${if (imp == "core") "core" else "common"} skill for a ${g.dto.role}." else "The job post asks for $s."
        val (status, ev) = when {
            g.said[s] != null -> g.said.getValue(s) to "From your answers."
            p.skills.any { it.equals(s, true) || learnMentions(it, s) } -> "have" to "In the skills you listed."
            passed.any { learnMentions(it, s) } -> "have" to "You passed a roadmap section on it."
            studied.any { learnMentions(it, s) } -> "partial" to "You have studied it in a roadmap."
            p.skills.isEmpty() && passed.isEmpty() && studied.isEmpty() -> "unclear" to ""
            else -> "missing" to ""
        }
        GapSkillDto(s, imp, status, ev, why)
    }
    val weight = mapOf("core" to 3, "important" to 2, "nice" to 1)
    val level = mapOf("have" to 2, "partial" to 1)
    val match = skills.sumOf { weight.getValue(it.importance) * (level[it.status] ?: 0) } * 50 / skills.sumOf { weight.getValue(it.importance) }
    val hours = skills.sumOf { mapOf("core" to 20, "important" to 12, "nice" to 6).getValue(it.importance) * (2 - (level[it.status] ?: 0)) } / 2
    val perWeek = p.hoursPerWeek.coerceIn(1, 60)
    val gaps = skills.filter { it.status != "have" }.sortedByDescending { weight.getValue(it.importance) }
    val needsProfile = skills.all { it.status == "unclear" }
    val questions = if (g.dto.rounds >= g.dto.maxRounds) emptyList() else skills.filter { (it.status == "unclear" || it.status == "missing") && it.name !in g.said }
        .take(3).map { GapQuestionDto("q-" + learnSlug(it.name), "How comfortable are you with ${it.name}?", listOf("I use it often", "I have tried it", "Not yet"), it.name) }
    val summary = if (needsProfile) "Tell us what you already know (your skills, a roadmap, or the questions below) to compare it with what a ${g.dto.role} needs."
    else "You cover ${skills.count { it.status == "have" }} of ${skills.size} skills for ${g.dto.role} ($match% match). " +
        (if (gaps.isEmpty()) "You cover everything we found." else "Focus first on ${gaps.take(3).joinToString(", ") { it.name }}: about $hours hours of study.")
    val sources = listOfNotNull(if (g.target.dto.kind == "role") "the role ${g.target.dto.title}" else "the job post",
        if (p.skills.isNotEmpty()) "your skills" else null, if (skills.any { "roadmap" in it.evidence }) "your learning" else null,
        if (g.said.isNotEmpty()) "your answers" else null)
    return g.dto.copy(summary = summary, match = match, weeks = ceil(hours / perWeek.toDouble()).toInt(), hoursNeeded = hours, hoursPerWeek = perWeek,
        skills = skills, topGaps = gaps.take(3).map { it.name }, questions = questions, premium = acct.tier != "free",
        needsProfile = needsProfile, sources = sources, before = before)
}

/** The questions of a mock interview; with [prior] ("continue") the weak answers of the earlier one come back first. */
fun LearningArea.interviewQuestions(b: StartInterviewBody, topics: List<String>, prior: LearnInterview?, seed: String): List<String> {
    val role = b.role.trim()
    val jd = vocab.filter { learnMentions(b.jd, it) && it !in topics }.take(2)
    val cv = vocab.filter { learnMentions(b.resume, it) && it !in topics && it !in jd }.take(1)
    val again = prior?.turns.orEmpty().filter { (it.evaluation?.score ?: 10) < 6 }.map { "Let's revisit one from last time: ${it.question}" }
    val ask = topics.map { t ->
        when (b.level) {
            "senior" -> "How would you set up $t for a whole team, and what trade-offs would you weigh?"
            "mid" -> "Describe a project where you used $t. What would you do differently today?"
            else -> "Explain $t to a new teammate, with one example from your studies or projects."
        }
    } + jd.map { "This job post asks for $it. Tell me about a time you used it." } + cv.map { "Your resume mentions $it. What exactly did you do with it?" }
    return listOf("Tell me about yourself and why you want to work as a $role.") + (again + ask.learnMix(seed)).distinct().take(4) +
        "Tell me about a time something went wrong in a project. What did you do?"
}

/** Scores one interview answer from 0 to 10 by its detail, reasoning, relevance and measurable results. */
fun learnEvaluate(question: String, answer: String): InterviewEval {
    val words = answer.split(Regex("\\s+")).count { it.isNotBlank() }
    val markers = listOf("because", "for example", "for instance", "first", "then", "result", "learned", "so that", "which meant", "i built", "i used")
        .count { answer.lowercase().contains(it) }
    val numbers = Regex("\\d").containsMatchIn(answer)
    val depth = when { words >= 80 -> 9; words >= 50 -> 8; words >= 30 -> 6; words >= 15 -> 4; else -> 2 }
    val clarity = (3 + 2 * markers + if (answer.count { it in ".!?" } >= 2) 2 else 0).coerceIn(1, 10)
    val relevance = (3 + 2 * learnOverlap(answer, question)).coerceIn(1, 10)
    val score = ((depth + clarity + relevance) / 3.0 + if (numbers) 0.5 else 0.0).roundToInt().coerceIn(0, 10)
    return InterviewEval(score, when { score >= 8 -> "strong"; score >= 5 -> "good"; else -> "needs work" },
        listOfNotNull(if (depth >= 6) "Gave enough detail" else null, if (markers > 0) "Explained the reasoning" else null,
            if (numbers) "Used numbers to show impact" else null, if (relevance >= 7) "Stayed on the question" else null),
        listOfNotNull(if (words < 30) "Too short to show your experience" else null, if (markers == 0) "No example or reasoning" else null,
            if (!numbers) "No measurable result" else null, if (relevance < 5) "Drifted from the question" else null),
        "Answer in the STAR shape: the situation, your task, the actions you took and the result, ideally with a number.",
        "A strong answer names a concrete project, explains why each choice was made, mentions one trade-off and ends with a result such as time saved or errors avoided.",
        mapOf("clarity" to clarity, "depth" to depth, "relevance" to relevance))
}

/** The coach's answer to a question about one interview turn. */
fun learnCoachReply(t: InterviewTurn, question: String, role: String): String {
    val q = question.lowercase()
    val parts = mutableListOf("\"${t.question}\" checks whether you can show real experience as a $role, not only define terms.")
    val ev = t.evaluation
    if (t.answer == null) parts += "Start with one sentence that answers it directly, then give one concrete example and its result."
    else if (ev != null) parts += "Your answer scored ${ev.score}/10 (${ev.rating})." +
        (if (ev.weaknesses.isNotEmpty()) " To improve: ${ev.weaknesses.joinToString("; ").lowercase()}." else "") + " " + ev.howToImprove
    if ("example" in q || "sample" in q) parts += "A shape to follow: \"In my project, I used <skill> to <task>. Because <reason>, I <action>. The result was <number>.\""
    if (Regex("long|short|how much|length").containsMatchIn(q)) parts += "Aim for 60 to 120 words, about one minute spoken."
    if (Regex("nervous|anxious|scared|blank").containsMatchIn(q)) parts += "It is fine to pause and say \"let me think for a moment\"; then start with the situation."
    return parts.joinToString("\n\n")
}

/** The signed-in account's gap snapshot named by the path; another account's is a 404. */
fun Call.learnGap(): LearnGap {
    val u = user()
    return state.learning.gaps.firstOrNull { it.owner == u.id && it.dto.id == param("id") } ?: throw ApiError(404, "not_found", "Analysis not found.")
}

/** The signed-in account's interview named by the path; another account's is a 404. */
fun Call.learnInterview(): LearnInterview {
    val u = user()
    return state.learning.interviews.firstOrNull { it.owner == u.id && it.id == param("id") } ?: throw ApiError(404, "not_found", "Interview not found.")
}

/** Careers, certs, exams, market, career path, skill gap and interview routes. */
fun StubServer.learningAdviceRoutes() {
    get("api/v1/careers") { CareerListResp(state.learning.careers.map { CareerBrief(it.slug, it.title, it.summary, it.titles) }) }
    get("api/v1/careers/{slug}") {
        val a = state.learning
        val c = a.careers.firstOrNull { it.slug == param("slug") } ?: throw ApiError(404, "not_found", "Career not found.")
        c.copy(insights = a.insights(c))
    }
    get("api/v1/certs") { CertsResp(state.learning.certs) }
    get("api/v1/exams") { val a = state.learning; val uid = userOrNull()?.id; ExamsResp(a.certs.map { a.examCert(it, uid) }) }
    post("api/v1/exams") {
        val u = user()
        val b = body<StartExamBody>()
        val a = state.learning
        val c = a.certs.firstOrNull { it.slug == b.cert } ?: throw ApiError(404, "not_found", "Certification not found.")
        val all = a.questions.filter { it.first == c.slug }.map { it.second }
        if (all.isEmpty()) throw ApiError(409, "not_ready", "This exam has no questions yet.")
        val id = state.newId("ex")
        val (qs, minutes) = when (b.mode) {
            "mock" -> all.learnMix(id) to ceil(all.size * 1.5).toInt()
            "drill", "practice", "domain" -> {
                // A drill without a domain picks the account's weakest one (never tried counts as weakest).
                val dom = b.domain ?: a.examCert(c, u.id).domains.filter { it.questions > 0 }.minByOrNull { it.score ?: -1 }?.name
                val picked = all.filter { it.domain.equals(dom, true) }
                if (picked.isEmpty()) throw ApiError(400, "no_questions", "There are no questions for that domain yet.")
                picked.learnMix(id) to 0
            }
            else -> throw ApiError(400, "bad_mode", "Choose a mock exam or a drill.")
        }
        a.attempts += LearnAttempt(id, u.id, c.slug, b.mode, qs)
        ExamAttempt(id, b.mode, minutes, qs.map { ExamQ(it.id, it.domain, it.kind, it.q, it.options, it.correct.size) })
    }
    post("api/v1/exams/{id}/finish") {
        val u = user()
        val a = state.learning
        val at = a.attempts.firstOrNull { it.id == param("id") && it.owner == u.id } ?: throw ApiError(404, "not_found", "Exam not found.")
        if (at.result != null) throw ApiError(409, "finished", "This exam is already finished.")
        val given = body<FinishExamBody>().answers
        val review = at.qs.map { q ->
            val g = given[q.id].orEmpty().distinct().sorted()
            ReviewItem(q.id, q.domain, q.q, q.options, q.correct, g, g == q.correct.sorted(), q.why)
        }
        val right = review.count { it.ok }
        val score = right * 100 / review.size
        val byDomain = review.groupBy { it.domain }.mapValues { (_, l) -> l.count { it.ok } * 100 / l.size }
        val reward = if (right > 0) a.reward(u.id, right * 2, if (score >= 70) 10 else 0) else null
        ExamResult(score, right, review.size, byDomain, byDomain.filterValues { it < 70 }.keys.toList(), review, reward).also { at.result = it }
    }
    post("api/v1/exams/questions/{id}/flag") {
        user()
        val a = state.learning
        if (a.questions.none { it.second.id == param("id") }) throw ApiError(404, "not_found", "Question not found.")
        a.flagged += param("id")
        SavedOk(true)
    }
    get("api/v1/market") {
        val a = state.learning
        val jobs = a.jobTexts
        val rows = a.careers.map { c -> c to if (jobs.isEmpty()) a.extra(c.slug).demand else jobs.count { j -> (c.titles + c.title).any { learnMentions(j, it) } } }
        MarketResponse(LocalDate.now().toString(),
            if (jobs.isEmpty()) "Demand index from the stand-in's career catalogue." else "Counted from ${jobs.size} sample job posts.",
            rows.sortedByDescending { it.second }.map { (c, n) ->
                val tags = if (jobs.isEmpty()) c.skills.take(3) else c.skills.sortedByDescending { s -> jobs.count { learnMentions(it, s) } }.take(3)
                MarketRoleDto(c.slug, c.title, "Become a ${c.title}",
                    if (jobs.isEmpty()) "Demand index $n. ${c.honest}" else "$n of ${jobs.size} sample job posts are for this role.",
                    tags, c.stages.firstOrNull()?.name ?: c.title)
            })
    }
    post("api/v1/career-path") {
        val vision = body<VisionBody>().vision.trim()
        if (learnWords(vision).size < 2) throw ApiError(400, "vision_too_short", "Describe in a sentence or two what you want your work life to look like.")
        val p = LearnPath(state.newId("cp"), userOrNull()?.id, vision.take(400))
        // What the advisor "understood": the two careers whose words are closest to the vision.
        p.note = "your words point towards " + state.learning.careers
            .sortedByDescending { learnOverlap(vision, it.title + " " + it.summary + " " + it.skills.joinToString(" ")) }.take(2).joinToString(" or ") { it.title } + "."
        state.learning.paths += p
        state.learning.pathView(p)
    }
    post("api/v1/career-path/{id}") {
        val a = state.learning
        val uid = userOrNull()?.id
        val p = a.paths.firstOrNull { it.id == param("id") && (it.owner == null || it.owner == uid) } ?: throw ApiError(404, "not_found", "Career path not found.")
        if (p.status != "asking") return@post a.pathView(p)
        val given = body<PathAnswerBody>().answers.filterValues { it.isNotBlank() }
        val qs = a.pathQuestions(p)
        qs.forEach { q -> (given[q.id] ?: given[q.text])?.let { p.answers[q.id] = it.take(200) } }
        // An empty round counts as skipped; the advisor goes on with what it has.
        if (qs.none { it.id in p.answers }) p.skipped++
        if (p.round == 1) {
            p.round = 2
            p.note = if (p.skipped > 0) "you skipped round 1, so I'm going on your vision alone." else "you said " + p.answers.values.joinToString("; ") + "."
        } else {
            p.status = "done"
            p.note = if (p.skipped > 0) "You skipped some questions, so these picks lean on your vision." else null
            p.result = a.pathResult(p)
        }
        a.pathView(p)
    }
    get("api/v1/gap") { val u = user(); GapListResponse(state.learning.gaps.filter { it.owner == u.id }.reversed().map { it.dto }) }
    get("api/v1/gap/targets") { val u = user(); GapTargetsResponse(state.learning.targets.filter { it.owner == u.id }.map { it.dto }, 3) }
    post("api/v1/gap/targets") {
        val u = user()
        val b = body<GapTargetBody>()
        val a = state.learning
        if (a.targets.count { it.owner == u.id } >= 3) throw ApiError(409, "too_many", "You can keep 3 targets. Delete one first.")
        val text = b.text.orEmpty().trim()
        val (title, full) = when (b.kind) {
            "role" -> if (text.length < 2) throw ApiError(400, "empty", "Type a role, for example Data Analyst.") else learnTitleCase(text.take(80)) to text
            "jd" -> if (text.length < 40) throw ApiError(400, "too_short", "Paste the whole job post, not just its title.")
            else (a.careerFor(text)?.let { "${it.title} job post" } ?: text.lineSequence().first().take(60)) to text
            "url" -> {
                val url = b.url.orEmpty().trim()
                if (!Regex("^https?://[^\\s/]+\\.[^\\s]+$").matches(url)) throw ApiError(400, "bad_url", "Enter a link that starts with http:// or https://.")
                // Nothing is fetched: a seeded job post with this link is used, or else the words of the link.
                val words = a.jobTexts.firstOrNull { url in it } ?: URLDecoder.decode(url, "UTF-8").replace(Regex("[/_\\-.?=&:]+"), " ")
                (a.careerFor(words)?.let { "${it.title} job post" } ?: url.substringAfter("://").substringBefore('/')) to words
            }
            else -> throw ApiError(400, "bad_kind", "Choose a role, a job post or a link.")
        }
        LearnTarget(u.id, GapTarget(state.newId("gt"), b.kind, title, full.length), full).also { a.targets += it }.dto
    }
    delete("api/v1/gap/targets/{id}") {
        val u = user()
        if (!state.learning.targets.removeIf { it.owner == u.id && it.dto.id == param("id") }) throw ApiError(404, "not_found", "Target not found.")
        OkResponse(saved = true)
    }
    post("api/v1/gap") {
        val u = user()
        val b = body<GapAnalyzeBody>()
        val a = state.learning
        val t = a.targets.firstOrNull { it.owner == u.id && it.dto.id == b.targetId } ?: throw ApiError(404, "not_found", "Pick a target first.")
        val need = a.need(t)
        if (need.isEmpty()) throw ApiError(400, "no_skills", "We could not find skills in this target. Try a role such as Data Analyst, or paste the full job post.")
        val role = if (t.dto.kind == "role") t.dto.title else a.careerFor(t.text)?.title ?: t.dto.title
        val g = LearnGap(u.id, GapSnapshotDto(state.newId("gap"), t.dto.id, role, maxRounds = 2), t, b.profile, need)
        g.dto = a.assess(g, u, null)
        a.gaps += g
        g.dto
    }
    post("api/v1/gap/{id}/refine") {
        val g = learnGap()
        val answers = body<GapRefineBody>().answers.filterValues { it.isNotBlank() }
        if (answers.isEmpty()) throw ApiError(400, "empty", "Answer at least one question.")
        if (g.dto.rounds >= g.dto.maxRounds) throw ApiError(409, "no_more_rounds", "You have answered every round of questions for this analysis.")
        answers.forEach { (k, v) ->
            val skill = g.need.firstOrNull { (s, _) -> k == "q-" + learnSlug(s) || k.equals(s, true) }?.first ?: return@forEach
            g.said[skill] = when {
                Regex("(?i)often|yes|daily|confident|expert").containsMatchIn(v) -> "have"
                Regex("(?i)tried|some|little|basic|bit").containsMatchIn(v) -> "partial"
                else -> "missing"
            }
        }
        g.dto = g.dto.copy(rounds = g.dto.rounds + 1)
        g.dto = state.learning.assess(g, user(), g.dto.before)
        g.dto
    }
    post("api/v1/gap/{id}/recheck") {
        val u = user()
        val g = learnGap()
        if (u.tier == "free" && g.dto.rechecks >= 3) throw ApiError(403, "limit", "Free plans include 3 re-checks per analysis.")
        // "before" keeps the match of the first analysis, so the app can show progress since the start.
        val before = g.dto.before ?: g.dto.match
        g.dto = g.dto.copy(rechecks = g.dto.rechecks + 1)
        g.dto = state.learning.assess(g, u, before)
        g.dto
    }
    post("api/v1/gap/{id}/roadmap") {
        val u = user()
        val g = learnGap()
        val a = state.learning
        g.dto.roadmapId?.let { id -> a.roadmaps.firstOrNull { it.id == id }?.let { it.reused = true; return@post it.dto() } }
        val gaps = g.dto.skills.filter { it.status != "have" }.take(5)
        if (gaps.isEmpty()) throw ApiError(409, "no_gaps", "You already cover every skill we found. Try a re-check or another target.")
        val role = g.dto.role
        val plan = LearnPlan("Close my gap for $role", role.lowercase(), role, a.careerFor(role)?.let { a.extra(it.slug).field } ?: "general",
            g.dto.hoursPerWeek, gaps.map { s ->
                LearnSectionSeed("${s.name} for a $role", "Close your gap in ${s.name}.", listOf(
                    LearnTopicSeed("${s.name} basics", "The ideas and words of ${s.name} that a $role uses."),
                    LearnTopicSeed("${s.name} in practice", "Use ${s.name} on a small, realistic task."),
                    LearnTopicSeed("Show ${s.name} in a project", "Add ${s.name} to a project you can point to."),
                ))
            }, title = "Close the gap: $role")
        val rm = a.newRoadmap(state, u.id, plan, "gap")
        g.dto = g.dto.copy(roadmapId = rm.id)
        rm.dto()
    }
    get("api/v1/interviews") {
        val u = user()
        InterviewListResponse(state.learning.interviews.filter { it.owner == u.id }.reversed()
            .map { InterviewRow(it.id, it.body.role.trim(), it.body.level, it.status, it.finalScore, it.created) })
    }
    get("api/v1/interviews/roles") {
        val a = state.learning
        RolesResponse(a.careers.map { RoleDto(it.title, a.extra(it.slug).field, it.skills.take(5)) })
    }
    post("api/v1/interviews") {
        val u = user()
        val b = body<StartInterviewBody>()
        val a = state.learning
        if (b.role.isBlank()) throw ApiError(400, "empty_role", "Pick or type a role first.")
        if (b.level !in listOf("fresher", "mid", "senior")) throw ApiError(400, "bad_level", "Choose fresher, mid or senior.")
        if (b.build != null && b.build !in listOf("continue", "fresh")) throw ApiError(400, "bad_build", "Choose to continue or to start fresh.")
        // The same role, job post and resume as a finished interview: the app must choose to build on it or start fresh.
        val prior = a.interviews.lastOrNull {
            it.owner == u.id && it.status == "complete" && it.body.role.trim().equals(b.role.trim(), true) && it.body.jd.trim() == b.jd.trim() && it.body.resume.trim() == b.resume.trim()
        }
        if (prior != null && b.build == null) throw ApiError(409, "choose_build",
            "You practised this role with the same job post and resume before (last score ${prior.finalScore}/10). Build on that evaluation, or start fresh?",
            StubServer.json.encodeToJsonElement(ChooseBuildBody.serializer(), ChooseBuildBody(PriorInfo(prior.id, prior.finalScore, prior.created))) as JsonObject)
        val id = state.newId("iv")
        val topics = b.topics.ifEmpty { a.careerFor(b.role, true)?.skills?.take(3) ?: listOf(b.role.trim()) }.take(3)
        val iv = LearnInterview(id, u.id, b, topics, a.interviewQuestions(b, topics, prior.takeIf { b.build == "continue" }, id))
        iv.turns += InterviewTurn(iv.questions[0])
        a.interviews += iv
        iv.dto()
    }
    get("api/v1/interviews/{id}") { learnInterview().dto() }
    post("api/v1/interviews/{id}/answer") {
        val iv = learnInterview()
        val text = body<AnswerBody>().answer.trim()
        if (iv.status != "active") throw ApiError(409, "finished", "This interview is finished.")
        if (text.isEmpty()) throw ApiError(400, "empty", "Type or say an answer first.")
        if (text.length > 5000) throw ApiError(400, "too_long", "Keep the answer under 5,000 characters.")
        val last = iv.turns.lastIndex
        iv.turns[last] = iv.turns[last].copy(answer = text, evaluation = learnEvaluate(iv.turns[last].question, text))
        if (iv.turns.size < iv.questions.size) {
            iv.turns += InterviewTurn(iv.questions[iv.turns.size])
            return@post iv.dto()
        }
        val evals = iv.turns.mapNotNull { it.evaluation }
        iv.status = "complete"
        iv.finalScore = evals.map { it.score }.average().roundToInt()
        val best = iv.turns.maxBy { it.evaluation?.score ?: 0 }
        val weak = evals.flatMap { it.weaknesses }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(2).map { it.key.lowercase() }
        iv.summary = "You answered ${iv.turns.size} questions with an average of ${iv.finalScore}/10. Your strongest answer was to \"${best.question}\"." +
            (if (weak.isEmpty()) "" else " Work on: ${weak.joinToString("; ")}.")
        iv.dto(state.learning.reward(iv.owner, 15))
    }
    post("api/v1/interviews/{id}/coach") {
        val u = user()
        val iv = learnInterview()
        val b = body<CoachBody>()
        if (b.question.trim().length < 2) throw ApiError(400, "empty", "Type a question for the coach.")
        val idx = b.turn ?: iv.turns.indexOfLast { it.answer != null }.takeIf { it >= 0 } ?: iv.turns.lastIndex
        val turn = iv.turns.getOrNull(idx) ?: throw ApiError(400, "bad_turn", "There is no such question in this interview.")
        val premium = u.tier != "free"
        if (!premium && iv.coachUsed >= 3) throw ApiError(402, "coach_limit", "You have used the 3 free coach questions for this interview.")
        iv.coachUsed++
        CoachResponse(learnCoachReply(turn, b.question, iv.body.role.trim()), idx, if (premium) 99 else 3 - iv.coachUsed)
    }
}
