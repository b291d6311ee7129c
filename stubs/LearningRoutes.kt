/*
 * Part of the backend stand-in (see StubServer.kt): roadmaps, tracks, notes, labs, careers, certs,
 * exams, market, career path, skill gap and interviews. This file holds the learning area's state,
 * its seed catalogues (stubs/seed/learning-*.json), the roadmap builder (goal -> plan -> sections and
 * topics, built over a couple of polls), tracks and notes. LearningLabs.kt has the labs and
 * LearningAdvice.kt the careers, certs, exams, market, career path, skill gap and interviews.
 */
package stubs

import com.meltalia.telmetia.data.*
import kotlinx.serialization.Serializable
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import kotlin.math.ceil

/** Seed: one topic of a track section; [lab] links a practice lab. */
@Serializable
class LearnTopicSeed(val title: String, val summary: String = "", val lab: LabRefDto? = null)

/** Seed: one section of a track. */
@Serializable
class LearnSectionSeed(val title: String, val objective: String = "", val topics: List<LearnTopicSeed> = emptyList())

/** Seed: a track's sections and the words that point to it (same file as the TrackDto fields). */
@Serializable
class LearnTrackPlan(val slug: String, val domain: String = "", val aliases: List<String> = emptyList(), val plan: List<LearnSectionSeed> = emptyList())

/** Seed: what a career entry adds to CareerDetail (same file): field, demand index and cities. */
@Serializable
class LearnCareerExtra(val slug: String, val field: String = "", val demand: Int = 0, val cities: List<String> = emptyList())

/** Seed: an exam question with the indices of its right options. */
@Serializable
class LearnQuestion(val id: String, val domain: String = "", val kind: String = "single", val q: String, val options: List<String> = emptyList(), val correct: List<Int> = emptyList(), val why: String = "")

/** Seed: the exam questions of one cert (same file as the CertDto fields). */
@Serializable
class LearnCertQuestions(val slug: String, val questions: List<LearnQuestion> = emptyList())

/** What a goal turns into: subject, role, domain, weekly hours, sections and notes on what was left out. */
class LearnPlan(
    val goal: String, val subject: String, val role: String, val domain: String, val hours: Int,
    val sections: List<LearnSectionSeed>, val track: String? = null, val scope: List<String> = emptyList(),
    val title: String = learnTitleCase(subject),
) {
    val weeks get() = ceil(sections.sumOf { learnSectionHours(it) } / hours.toDouble()).toInt().coerceAtLeast(1)
}

/** A topic of a roadmap section; status goes pending -> generating -> ready while its section builds. */
class LearnTopic(val title: String, val summary: String, val lab: LabRefDto?) {
    var status = "pending"
    var done = false
}

/** A roadmap section ("module"): status locked/active/done; build none/queued/building/built. */
class LearnModule(val position: Int, val title: String, val objective: String, val topics: List<LearnTopic>) {
    var status = "locked"
    var build = "none"
    var score: Int? = null
    var tried = false

    fun built() { build = "built"; topics.forEach { it.status = "ready" } }
}

/** A roadmap of one account; [source] is "goal", "track" or "gap". */
class LearnRoadmap(val id: String, val owner: String, val plan: LearnPlan, val modules: List<LearnModule>, val brief: RoadmapBrief, val source: String) {
    var status = "building"
    var version = 1
    var reused: Boolean? = null
    val events = mutableListOf<RoadmapEvent>()
    /** The next section build fails (a goal that spans several tracks is too broad to write at once). */
    var failNext = false
}

/** Learning area state: the seed catalogues and, per account, roadmaps, chats, labs, exams, paths, gaps, interviews and points. */
class LearningArea {
    val tracks: List<TrackDto> = StubState.seed("learning-tracks.json")
    val plans: List<LearnTrackPlan> = StubState.seed("learning-tracks.json")
    val careers: List<CareerDetail> = StubState.seed("learning-careers.json")
    val careerExtras: List<LearnCareerExtra> = StubState.seed("learning-careers.json")
    val certs: List<CertDto> = StubState.seed("learning-certs.json")
    val questions: List<Pair<String, LearnQuestion>> =
        StubState.seed<List<LearnCertQuestions>>("learning-certs.json").flatMap { c -> c.questions.map { c.slug to it } }
    val notes: List<NoteDetailDto> = StubState.seed("learning-notes.json")
    val noteRows: List<NoteDto> = StubState.seed("learning-notes.json")
    val labs: LearnLabSeed = StubState.seed("learning-labs.json")

    /** Every skill the catalogue knows, for reading job posts, resumes and answers. */
    val vocab: List<String> = careers.flatMap { it.skills }.distinct()

    /** Texts of the sample job posts of the stand-in, if any (see learnJobTexts). */
    val jobTexts: List<String> by lazy { learnJobTexts() }
    val roadmaps = mutableListOf<LearnRoadmap>()
    val chats = mutableMapOf<String, MutableList<ChatMessage>>()
    val points = mutableMapOf<String, Int>()
    val streaks = mutableMapOf<String, Pair<LocalDate, Int>>()
    val notebooks = mutableMapOf<String, LearnNotebook>()
    val lastRun = mutableMapOf<String, String>()
    val shells = mutableMapOf<String, LearnShell>()
    val shellCredit = mutableSetOf<String>()
    val attempts = mutableListOf<LearnAttempt>()
    val flagged = mutableSetOf<String>()
    val paths = mutableListOf<LearnPath>()
    val targets = mutableListOf<LearnTarget>()
    val gaps = mutableListOf<LearnGap>()
    val interviews = mutableListOf<LearnInterview>()
    val secret = UUID.randomUUID().toString()
}

/** The learning area's state, made on first use. */
val StubState.learning get() = area("learning") { LearningArea() }

/** Filler words left out when matching text. */
private val learnStop = setOf(
    "a", "an", "the", "and", "or", "to", "of", "in", "on", "for", "with", "i", "want", "become", "learn", "how",
    "my", "me", "be", "is", "it", "as", "at", "from", "into", "get", "like", "would", "what", "do", "you", "your",
    "can", "will", "this", "that", "am", "are", "we", "so", "some", "more", "about", "then", "there", "they",
)

/** Lower-case words of [text] without filler words: "Become a Data Analyst" gives [data, analyst]. */
fun learnWords(text: String): List<String> =
    Regex("[a-z0-9+#]+").findAll(text.lowercase()).map { it.value }.filter { it.length > 1 && it !in learnStop }.toList()

/** How many distinct words of [a] also occur in [b]. */
fun learnOverlap(a: String, b: String): Int = learnWords(b).toSet().let { w -> learnWords(a).distinct().count { it in w } }

/** Whether [text] names [term] as a whole word or phrase ("SQL" inside "MySQL" does not count). */
fun learnMentions(text: String, term: String) =
    term.isNotBlank() && Regex("(?<![a-z0-9])" + Regex.escape(term.lowercase()) + "(?![a-z0-9])").containsMatchIn(text.lowercase())

/** The current time as an ISO-8601 instant. */
fun learnNow(): String = Instant.now().toString()

/** A URL-style slug: "SQL for analysis" gives "sql-for-analysis". */
fun learnSlug(s: String) = s.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')

/** Every word with a capital first letter. */
fun learnTitleCase(s: String) = s.split(' ').joinToString(" ") { w -> w.replaceFirstChar { it.uppercase() } }

/** A fixed order that depends on [seed] only, so the same input always gives the same shuffle. */
fun <T> List<T>.learnMix(seed: String) = sortedBy { (seed + it.toString()).hashCode() }

/** An integer path parameter; anything else is a 400. */
fun Call.learnInt(name: String) = param(name).toIntOrNull() ?: throw ApiError(400, "bad_request", "Invalid $name.")

/** Hours a section takes: 1.5 per topic plus 1.5 for its checkpoint. */
fun learnSectionHours(s: LearnSectionSeed) = (s.topics.size * 3 + 3) / 2

/** Days a section of [hours] takes at [perWeek] hours a week. */
fun learnDays(hours: Int, perWeek: Int) = ceil(hours * 7.0 / perWeek.coerceAtLeast(1)).toInt()

/** Adds points to an account and keeps its daily streak; the answer is the app's reward event. */
fun LearningArea.reward(uid: String, amount: Int, bonus: Int = 0): RewardDto {
    val today = LocalDate.now()
    val (last, streak) = streaks[uid] ?: (today.minusDays(2) to 0)
    val s = when (last) { today -> streak; today.minusDays(1) -> streak + 1; else -> 1 }
    streaks[uid] = today to s
    val balance = (points[uid] ?: 0) + amount + bonus
    points[uid] = balance
    return RewardDto(amount + bonus, balance, s, bonus)
}

/** The goal with tidy spacing, a capital first letter and no trailing punctuation. */
fun learnTidy(goal: String) = goal.trim().replace(Regex("\\s+"), " ").trimEnd('.', '!', '?').replaceFirstChar { it.uppercase() }

/** What the goal is about: "I want to become a data analyst in 6 months" gives "data analyst". */
fun learnSubject(goal: String): String = learnTidy(goal)
    .replace(Regex("^(i\\s+)?(want|would like|'d like|wanna|need|plan)?\\s*(to\\s+)?(become|be|learn|get into|start|master|study|work as|switch to)?\\s*(an?\\s+|the\\s+)?", RegexOption.IGNORE_CASE), "")
    .replace(Regex("\\s+(in|within|by|before)\\s+\\d.*$", RegexOption.IGNORE_CASE), "")
    .trim().ifEmpty { learnTidy(goal) }.take(60)

/** Weekly hours picked in answers such as "5 to 8 hours", "More than 15" or "Under 5". */
fun learnHours(answers: Collection<String>, default: Int = 6): Int {
    for (a in answers) {
        Regex("(\\d+)\\s*(?:to|-)\\s*(\\d+)").find(a)?.let { return (it.groupValues[1].toInt() + it.groupValues[2].toInt()) / 2 }
        Regex("(?i)(more than|over)\\s*(\\d+)").find(a)?.let { return it.groupValues[2].toInt() + 3 }
        Regex("(?i)under\\s*(\\d+)").find(a)?.let { return (it.groupValues[1].toInt() - 2).coerceAtLeast(2) }
    }
    return default
}

/** The track whose names the text mentions most, if any. */
fun LearningArea.trackFor(text: String): LearnTrackPlan? = plans.map { p ->
    val t = tracks.first { it.slug == p.slug }
    p to (p.aliases + t.title + t.role).count { learnMentions(text, it) }
}.filter { it.second > 0 }.maxByOrNull { it.second }?.first

/** The career whose titles (and, with [skills], skills) the text mentions most, if any. */
fun LearningArea.careerFor(text: String, skills: Boolean = false): CareerDetail? = careers.map { c ->
    c to (c.titles + c.title + (if (skills) c.skills else emptyList())).count { learnMentions(text, it) }
}.filter { it.second > 0 }.maxByOrNull { it.second }?.first

/** The seed extras of a career (field, demand, cities). */
fun LearningArea.extra(slug: String) = careerExtras.firstOrNull { it.slug == slug } ?: LearnCareerExtra(slug)

/** A practice lab for a topic whose title names the command line or Python. */
fun LearningArea.labFor(title: String): LabRefDto? = when {
    Regex("(?i)command line|linux|terminal|shell|bash").containsMatchIn(title) -> labs.shells.firstOrNull()?.let { LabRefDto("shell", it.id) }
    Regex("(?i)python").containsMatchIn(title) -> labs.notebooks.firstOrNull()?.let { LabRefDto("notebook", it.id) }
    else -> null
}

/** Four sections for a goal that no track covers, built around its subject. */
fun learnGenericSections(subject: String): List<LearnSectionSeed> {
    val s = learnTitleCase(subject)
    fun sec(title: String, objective: String, vararg t: Pair<String, String>) = LearnSectionSeed(title, objective, t.map { LearnTopicSeed(it.first, it.second) })
    return listOf(
        sec("$s foundations", "Understand what $s is and the words people use.",
            "What $s is and where it is used" to "Where $s shows up at work and why it matters.",
            "Key terms in $s" to "The words you will hear every day in $s.",
            "Setting up your $s toolkit" to "Open the tools of $s and try them once."),
        sec("Core $s skills", "Do the everyday tasks of $s on your own.",
            "The core workflow of $s" to "The steps you repeat in most $s work.",
            "Common $s tasks step by step" to "Three $s tasks you will be asked to do.",
            "Checking your own $s work" to "How to spot and fix your own $s mistakes."),
        sec("A hands-on $s project", "Build something small that you can show.",
            "Pick a small $s project" to "Choose a $s project you can finish in two weeks.",
            "Build it piece by piece" to "Split the project and finish one part at a time.",
            "Explain your project" to "Describe what you built, why, and what you learned."),
        sec("Getting job-ready in $s", "Show employers what you can do.",
            "$s interview questions" to "The $s questions you are likely to be asked.",
            "$s on your resume" to "Turn your $s project into strong resume lines.",
            "Your next 30 days in $s" to "A plan to keep going after this roadmap."),
    )
}

/** Turns a goal, its domain and the intake answers into a plan: the matching track's sections or generic ones. */
fun LearningArea.plan(goal: String, domain: String, answers: Map<String, String>, context: String? = null): LearnPlan {
    val text = goal + " " + context.orEmpty()
    val track = trackFor(text)
    val trackDto = tracks.firstOrNull { it.slug == track?.slug }
    val career = careerFor(text)
    val subject = learnSubject(goal)
    val picked = answers.values.joinToString(" ").lowercase()
    val scope = mutableListOf<String>()
    var sections = track?.plan ?: learnGenericSections(subject)
    if (sections.size > 2 && ("used it at work" in picked || "know the basics" in picked)) {
        scope += "Starts after \"${sections[0].title}\" because you know the basics."
        sections = sections.drop(1)
    }
    if ("interview" in picked && sections.none { "interview" in it.title.lowercase() }) sections = sections + LearnSectionSeed(
        "Interview practice", "Answer common $subject interview questions with confidence.", listOf(
            LearnTopicSeed("Questions about $subject", "The $subject questions interviewers ask most, and how to answer them."),
            LearnTopicSeed("Explaining your projects", "Walk through what you built, why, and the result."),
            LearnTopicSeed("Questions to ask them", "Show interest and learn whether the job fits you."),
        ))
    val cert = certs.firstOrNull { it.slug in trackDto?.certs.orEmpty() }
    if ("certif" in picked && cert != null) sections = sections + LearnSectionSeed(
        "Prepare for ${cert.name}", "Cover every exam domain, then sit a mock exam.",
        cert.domains.map { LearnTopicSeed(it.name, "What the ${cert.code} exam expects in \"${it.name}\".") })
    val role = career?.title ?: trackDto?.role ?: learnTitleCase(subject)
    val dom = domain.ifBlank { track?.domain ?: career?.let { extra(it.slug).field } ?: "general" }
    return LearnPlan(learnTidy(goal), subject, role, dom, learnHours(answers.values, trackDto?.hoursPerWeek?.takeIf { it > 0 } ?: 6),
        sections, track?.slug, scope, trackDto?.title ?: learnTitleCase(subject))
}

/** The intake of a goal: whether it can be planned, and three questions about it (the app adds the study-time one). */
fun LearningArea.intake(b: GoalBody): IntakeResponse {
    val goal = learnTidy(b.goal)
    val ideas = tracks.map { "Become a ${it.role}" }
    if (goal.count { it.isLetter() } < 3) return IntakeResponse(false, "Tell us a little more: what do you want to learn or become?", suggestions = ideas)
    if (goal.length > 200) return IntakeResponse(false, "Keep the goal under 200 characters.", suggestions = ideas)
    val p = plan(goal, "", emptyMap(), b.context)
    val s = p.subject
    val focus = p.sections.map { it.title }.take(4) + "Interview practice" +
        (if (tracks.firstOrNull { it.slug == p.track }?.certs.orEmpty().isNotEmpty()) listOf("Certification") else emptyList())
    val why = if (Regex("(?i)switch|change|move").containsMatchIn(goal)) "Switch careers" else "Get my first job"
    return IntakeResponse(true, "", goal, p.domain, listOf(
        IntakeQuestion("level", "How much do you already know about $s?", false, listOf("Starting from zero", "Know the basics", "Used it at work"), listOf("Starting from zero")),
        IntakeQuestion("focus", "What should the roadmap cover?", true, focus, focus.take(2)),
        IntakeQuestion("why", "What is it for?", false, listOf("Get my first job", "Switch careers", "Grow in my current role", "Personal interest"), listOf(why)),
    ), ideas.filter { !learnMentions(goal, it.removePrefix("Become a ")) })
}

/** The outline of a plan; for a guest, sections after the second are locked until sign-in. */
fun LearnPlan.outline(guest: Boolean) = PlanOutline(goal, role,
    "${sections.size} sections to reach \"$goal\", about $weeks weeks at $hours h/week.", weeks, hours,
    sections.mapIndexed { i, s ->
        PlanSection(s.title, s.objective, learnDays(learnSectionHours(s), hours), guest && i >= 2, s.topics.map { PlanTopic(it.title, it.summary) })
    })

/** Makes a roadmap from a plan: the first section starts building (or, for a track, every section is ready). */
fun LearningArea.newRoadmap(state: StubState, owner: String, p: LearnPlan, source: String): LearnRoadmap {
    val modules = p.sections.mapIndexed { i, s -> LearnModule(i, s.title, s.objective, s.topics.map { LearnTopic(it.title, it.summary, it.lab ?: labFor(it.title)) }) }
    val brief = RoadmapBrief(
        p.role, "What a ${p.role} needs first, in ${modules.size} sections.", p.sections.first().topics.map { it.title },
        p.sections.map { it.title },
        listOf("Explain ${p.subject} in your own words", "Finish a small project you can show", "Answer common interview questions on ${p.subject}"),
        p.weeks, p.hours, "At ${p.hours} h/week a section takes about ${learnDays(learnSectionHours(p.sections.first()), p.hours)} days.",
        p.scope.joinToString(" ").ifEmpty { null }, listOf("Specialisations beyond a first ${p.role} job"),
    )
    val rm = LearnRoadmap(state.newId("rm"), owner, p, modules, brief, source)
    modules.first().status = "active"
    if (source == "track") {
        modules.forEach { it.built() }
        rm.status = "ready"
        rm.events += RoadmapEvent(learnNow(), "Started the ${p.title} track")
    } else {
        modules.first().build = "queued"
        rm.events += RoadmapEvent(learnNow(), "Planning ${modules.size} sections for \"${p.goal}\"")
    }
    roadmaps += rm
    return rm
}

/** One poll of a building roadmap: a building section becomes built, a queued one starts building. */
fun LearnRoadmap.tick() {
    if (failNext && modules.any { it.build == "building" }) {
        failNext = false
        status = "failed"
        modules.filter { it.build == "building" }.forEach { m -> m.build = "none"; m.topics.forEach { it.status = "pending" } }
        events += RoadmapEvent(learnNow(), "Could not write the first section: the goal spans several fields. Retry to build it.")
        return
    }
    modules.filter { it.build == "building" }.forEach { it.built() }
    modules.filter { it.build == "queued" }.forEach { m ->
        m.build = "building"
        m.topics.forEach { it.status = "generating" }
        events += RoadmapEvent(learnNow(), "Writing section ${m.position + 1}: ${m.title}")
    }
    if (status == "building" && modules.any { it.build == "built" }) {
        status = "ready"
        events += RoadmapEvent(learnNow(), "Your roadmap is ready")
    }
}

/** Queues a section that has not been built yet; it is built by the next poll. */
fun LearnRoadmap.startBuild(m: LearnModule) {
    if (m.build != "none") return
    m.build = "building"
    m.topics.forEach { it.status = "generating" }
    events += RoadmapEvent(learnNow(), "Writing section ${m.position + 1}: ${m.title}")
}

/** The sub-steps shown under a topic: the idea, trying it, checking yourself. */
fun LearnTopic.subtopics() = listOf(
    SubtopicDto("The idea", listOf(summary)),
    SubtopicDto("Try it", listOf("Follow one small example of ${title.lowercase()}.", "Repeat it with your own data or code.")),
    SubtopicDto("Check yourself", listOf("Explain ${title.lowercase()} in two sentences.")),
)

/** The roadmap as the app reads it, with progress counted over topics done and sections passed. */
fun LearnRoadmap.dto(): RoadmapDto {
    val topics = modules.flatMap { it.topics }
    val done = topics.count { it.done } + modules.count { it.status == "done" }
    val current = modules.firstOrNull { it.status != "done" }?.position ?: modules.lastIndex
    return RoadmapDto(id, plan.title, plan.goal, plan.domain, "${modules.size} sections, about ${plan.weeks} weeks at ${plan.hours} h/week.",
        status, current, done * 100 / (topics.size + modules.size), modules.map { m ->
            val est = learnSectionHours(LearnSectionSeed(m.title, topics = m.topics.map { LearnTopicSeed(it.title) }))
            RoadmapModuleDto(m.position, learnSlug(m.title), m.title, m.objective, est, learnDays(est, plan.hours), m.status, m.score,
                m.build == "built", m.build == "built", m.build == "built", m.build,
                m.topics.mapIndexed { i, t -> TopicStub(i, t.title, t.summary, 45, t.status, t.done, t.subtopics()) })
        }, reused, version, if (status == "ready" || status == "failed") status else "building", brief, events.toList())
}

/** The checkpoint of a section: one question per topic with its right option. */
fun LearnRoadmap.quiz(m: LearnModule): List<Pair<CheckpointQuestion, Int>> {
    val pool = modules.flatMap { it.topics }.map { it.summary } +
        listOf("Something only experts with ten years of experience need.", "A shortcut that removes the need to practise.")
    return m.topics.map { t ->
        val opts = (pool.filter { it != t.summary }.distinct().learnMix(id + t.title).take(2) + t.summary).learnMix(t.title)
        CheckpointQuestion("Which sentence best describes \"${t.title}\"?", opts) to opts.indexOf(t.summary)
    }
}

/** Scores a checkpoint; a first pass (60% or more) finishes the section, opens the next one and earns points. */
fun LearningArea.grade(rm: LearnRoadmap, m: LearnModule, answers: List<Int>): CheckpointResponse {
    if (m.build != "built") m.built()
    val quiz = rm.quiz(m)
    if (answers.size != quiz.size) throw ApiError(400, "bad_answers", "Answer all ${quiz.size} questions first.")
    val results = quiz.mapIndexed { i, (q, right) ->
        CheckpointResult(answers[i] == right, (if (answers[i] == right) "Right: " else "The answer is: ") + q.options[right], right)
    }
    val score = results.count { it.correct } * 100 / quiz.size
    val passed = score >= 60
    var reward: RewardDto? = null
    m.score = maxOf(m.score ?: 0, score)
    m.tried = true
    if (passed && m.status != "done") {
        m.status = "done"
        rm.events += RoadmapEvent(learnNow(), "Passed \"${m.title}\" with $score%")
        rm.modules.getOrNull(m.position + 1)?.let { n -> if (n.status == "locked") n.status = "active"; rm.startBuild(n) }
        reward = reward(rm.owner, 20, if (rm.modules.all { it.status == "done" }) 50 else 0)
    }
    return CheckpointResponse(score, passed, rm.modules.firstOrNull { it.status != "done" }?.position, rm.modules.all { it.status == "done" }, results, reward)
}

/** The lesson of a topic, written from its title and summary and the roadmap it belongs to. */
fun LearnRoadmap.lesson(m: LearnModule, t: LearnTopic): TopicContentDto {
    val x = t.title.lowercase()
    return TopicContentDto(
        "${t.title} is part of \"${m.title}\" in your ${plan.title} roadmap. ${t.summary}",
        listOf(
            TopicPart("Why it matters", "${m.objective} ${t.title} is one of the steps that gets you there."),
            TopicPart("How it works", "${t.summary} Start with the smallest example you can run, then change one thing at a time and watch what happens."),
            TopicPart("At work", "People in ${plan.role} roles use $x in everyday tasks; being able to show it in a small project is what employers look for."),
        ),
        listOf("Reading about $x without trying it yourself.", "Rushing past the basics of $x to advanced tricks."),
        listOf(
            TopicPractice("Write, in your own words, what $x means and one place you would use it.", "Start from the summary of this topic.", t.summary),
            TopicPractice("Spend 15 minutes on one small exercise about $x and note what surprised you.", "Keep it small enough to finish.", "Any finished exercise counts; compare it with the lesson above."),
        ),
        listOf(t.summary, "Practise $x once more tomorrow so it sticks."),
        t.summary,
    )
}

/** Links for reading more about a topic. */
fun learnResources(t: LearnTopic): List<TopicResource> {
    val q = URLEncoder.encode(t.title, "UTF-8")
    return listOf(
        TopicResource("article", "Beginner guides: ${t.title}", "https://duckduckgo.com/?q=$q+beginner+guide", "Web search", "Compare another explanation with this lesson."),
        TopicResource("video", "Videos: ${t.title}", "https://www.youtube.com/results?search_query=$q", "YouTube search", "Watch someone do it step by step."),
    )
}

/** The mentor's answer to a question about a roadmap section, built from the question and the section's topics. */
fun learnMentorReply(rm: LearnRoadmap, m: LearnModule, msg: String): String {
    val q = msg.lowercase()
    val parts = mutableListOf<String>()
    val next = m.topics.firstOrNull { !it.done } ?: rm.modules.flatMap { it.topics }.firstOrNull { !it.done }
    if (Regex("how long|how much time|hours|weeks|days").containsMatchIn(q))
        parts += "At ${rm.plan.hours} h/week, \"${m.title}\" takes about ${learnDays(learnSectionHours(LearnSectionSeed(m.title, topics = m.topics.map { LearnTopicSeed(it.title) })), rm.plan.hours)} days and the whole roadmap about ${rm.plan.weeks} weeks."
    if (Regex("next|after this|what now|where do i start|start").containsMatchIn(q))
        parts += next?.let { "Next up: \"${it.title}\". ${it.summary}" } ?: "You have finished every topic. Take the checkpoint of each section you have not passed yet."
    if (Regex("stuck|confus|understand|hard|difficult|lost").containsMatchIn(q))
        parts += "Being stuck is normal. Go back to the smallest example, change one thing, and say out loud what you expect before you run it."
    val topic = m.topics.map { it to learnOverlap(msg, it.title + " " + it.summary) }.filter { it.second > 0 }.maxByOrNull { it.second }?.first
    if (topic != null) parts += "About \"${topic.title}\": ${topic.summary} Try explaining it in two sentences, then do one 15-minute exercise on it."
    if (parts.isEmpty()) parts += "Good question. In \"${m.title}\" the aim is: ${m.objective} " +
        (next?.let { "A good place to look is \"${it.title}\": ${it.summary}" } ?: "Try the checkpoint to see what has stuck.")
    return parts.joinToString("\n\n")
}

/** The signed-in account's roadmap named by the path; another account's is a 404. */
fun Call.learnRoadmap(): LearnRoadmap {
    val u = user()
    return state.learning.roadmaps.firstOrNull { it.id == param("id") && it.owner == u.id } ?: throw ApiError(404, "not_found", "Roadmap not found.")
}

/** The section at [pos]; a position outside the roadmap is a 404. */
fun LearnRoadmap.module(pos: Int) = modules.getOrNull(pos) ?: throw ApiError(404, "not_found", "Section not found.")

/** Roadmap, intake, preview, track and note routes, then the labs and the career tools. */
fun StubServer.learningRoutes() {
    get("api/v1/roadmaps") {
        val u = user()
        RoadmapListResponse(state.learning.roadmaps.filter { it.owner == u.id }.reversed().map { it.dto() })
    }
    post("api/v1/roadmaps") {
        val u = user()
        val b = body<CreateRoadmapBody>()
        val a = state.learning
        if (b.goal.count { it.isLetter() } < 3) throw ApiError(400, "invalid_goal", "Tell us what you want to learn first.")
        val p = a.plan(b.goal, b.domain, b.answers)
        // The same goal with the same sections gives back the roadmap that already exists.
        a.roadmaps.lastOrNull { it.owner == u.id && it.plan.goal.equals(p.goal, true) && it.plan.sections.map { s -> s.title } == p.sections.map { s -> s.title } }
            ?.let { it.reused = true; return@post it.dto() }
        val fields = a.tracks.count { t -> (a.plans.first { it.slug == t.slug }.aliases + t.title + t.role).any { learnMentions(b.goal, it) } }
        a.newRoadmap(state, u.id, p, "goal").also { it.failNext = fields >= 2 }.dto()
    }
    get("api/v1/roadmaps/{id}") { learnRoadmap().also { it.tick() }.dto() }
    post("api/v1/roadmaps/{id}/retry") {
        val rm = learnRoadmap()
        rm.version++
        rm.status = "building"
        val m = rm.modules.firstOrNull { it.status != "done" } ?: rm.modules.last()
        m.build = "queued"
        m.topics.forEach { it.status = "pending" }
        rm.events += RoadmapEvent(learnNow(), "Rebuilding from section ${m.position + 1}")
        OkResponse(saved = true)
    }
    post("api/v1/roadmaps/intake") { user(); state.learning.intake(body()) }
    post("api/v1/preview/intake") { state.learning.intake(body()) }
    post("api/v1/preview/outline") {
        val b = body<PreviewOutlineBody>()
        if (b.goal.count { it.isLetter() } < 3) throw ApiError(400, "invalid_goal", "Tell us what you want to learn first.")
        state.spendPreview(userOrNull())
        state.learning.plan(b.goal, b.domain, b.answers).outline(userOrNull() == null)
    }
    post("api/v1/roadmaps/{id}/sections/{s}/build") {
        val rm = learnRoadmap()
        val m = rm.module(learnInt("s"))
        rm.startBuild(m)
        BuildStateResponse(m.build)
    }
    get("api/v1/roadmaps/{id}/sections/{s}/quiz") {
        val rm = learnRoadmap()
        val m = rm.module(learnInt("s"))
        if (m.build != "built") m.built()
        SectionQuizResponse(rm.quiz(m).map { QuizQuestion(it.first.q, it.first.options) }, m.score,
            if (m.status == "done") "passed" else if (m.tried) "failed" else "open")
    }
    post("api/v1/roadmaps/{id}/sections/{s}/quiz") {
        val rm = learnRoadmap()
        state.learning.grade(rm, rm.module(learnInt("s")), body<CheckpointBody>().answers)
    }
    get("api/v1/roadmaps/{id}/sections/{s}/topics/{t}") {
        val rm = learnRoadmap()
        val m = rm.module(learnInt("s"))
        val i = learnInt("t")
        val t = m.topics.getOrNull(i) ?: throw ApiError(404, "not_found", "Topic not found.")
        // A section that has not been written yet is written on the spot.
        if (m.build != "built") m.built()
        TopicResponse(SectionRef(m.position, m.title), TopicMeta(i, t.title, t.summary, 45, t.subtopics(), t.done), rm.lesson(m, t),
            learnResources(t), i < m.topics.lastIndex, m.topics.size, t.lab)
    }
    post("api/v1/roadmaps/{id}/sections/{s}/topics/{t}/complete") {
        val rm = learnRoadmap()
        val t = rm.module(learnInt("s")).topics.getOrNull(learnInt("t")) ?: throw ApiError(404, "not_found", "Topic not found.")
        val first = !t.done
        t.done = true
        CompleteDto(true, if (first) state.learning.reward(rm.owner, 5) else null)
    }
    post("api/v1/roadmaps/{id}/modules/{pos}/open") {
        val rm = learnRoadmap()
        val m = rm.module(learnInt("pos"))
        val reused = m.build == "built"
        if (!reused) m.built()
        OpenModuleResponse(m.position, m.title, m.objective, m.status, m.score, reused, ModuleContentDto(
            "${m.objective} This section has ${m.topics.size} topics; finish them, then pass the checkpoint to open the next section.",
            m.topics.map { LessonSection(it.title, "${it.summary} Try one small example, then explain it in your own words.") },
            m.topics.map { PracticeItem("In one or two sentences: what is \"${it.title}\" for?", "Think of where you would use it at work.", it.summary) },
            m.topics.map { it.summary },
            rm.quiz(m).map { it.first },
            "After this section you can: ${m.objective.replaceFirstChar { it.lowercase() }}",
        ))
    }
    post("api/v1/roadmaps/{id}/modules/{pos}/checkpoint") {
        val rm = learnRoadmap()
        state.learning.grade(rm, rm.module(learnInt("pos")), body<CheckpointBody>().answers)
    }
    post("api/v1/roadmaps/{id}/chat") {
        val rm = learnRoadmap()
        val b = body<ChatBody>()
        val msg = b.message.trim()
        if (msg.length < 2) throw ApiError(400, "empty", "Type a question first.")
        val a = state.learning
        val today = LocalDate.now(ZoneOffset.UTC).toString()
        val used = a.chats.filterKeys { it.startsWith(rm.id + ":") }.values.sumOf { l -> l.count { it.role == "user" && it.createdAt.startsWith(today) } }
        if (used >= 30) throw ApiError(429, "chat_limit", "You have used today's 30 mentor questions for this roadmap. They refill tomorrow.")
        val m = rm.modules.getOrNull(b.position) ?: rm.module(rm.dto().currentIndex)
        val reply = learnMentorReply(rm, m, msg)
        val log = a.chats.getOrPut("${rm.id}:${m.position}") { mutableListOf() }
        log += ChatMessage(state.newId("msg"), "user", msg, learnNow())
        log += ChatMessage(state.newId("msg"), "assistant", reply, learnNow())
        val next = m.topics.firstOrNull { !it.done } ?: m.topics.first()
        ChatResponse(reply, listOf("Explain \"${next.title}\" simply", "Give me a practice task", "What should I do next?"), 30 - used - 1)
    }
    get("api/v1/roadmaps/{id}/chat") {
        val rm = learnRoadmap()
        ChatHistory(state.learning.chats["${rm.id}:${query("position")?.toIntOrNull() ?: 0}"].orEmpty().toList())
    }
    get("api/v1/tracks") {
        val a = state.learning
        val uid = userOrNull()?.id
        TracksResp(a.tracks.map { t ->
            val p = a.plans.first { it.slug == t.slug }.plan
            val rm = a.roadmaps.lastOrNull { it.owner == uid && it.source == "track" && it.plan.track == t.slug }
            val n = p.sumOf { it.topics.size }
            t.copy(sections = p.size, topics = n, readyTopics = n, labs = p.sumOf { s -> s.topics.count { it.lab != null } },
                roadmapId = rm?.id, progress = rm?.dto()?.progress)
        })
    }
    post("api/v1/tracks/{slug}/start") {
        val u = user()
        val a = state.learning
        val t = a.tracks.firstOrNull { it.slug == param("slug") } ?: throw ApiError(404, "not_found", "Track not found.")
        a.roadmaps.lastOrNull { it.owner == u.id && it.source == "track" && it.plan.track == t.slug }?.let { return@post StartedTrack(it.id, true) }
        val p = a.plans.first { it.slug == t.slug }
        val plan = LearnPlan("Become a ${t.role}", t.role.lowercase(), t.role, p.domain, t.hoursPerWeek.coerceAtLeast(1), p.plan, t.slug, title = t.title)
        StartedTrack(a.newRoadmap(state, u.id, plan, "track").id, false)
    }
    get("api/v1/notes") {
        val a = state.learning
        val words = learnWords(query("q").orEmpty())
        val hits = a.notes.filter { n ->
            val text = (n.title + " " + n.blocks.joinToString(" ") { b -> b.text.orEmpty() + " " + b.items.orEmpty().joinToString(" ") }).lowercase()
            words.all { it in text }
        }
        val track = query("track")
        val shown = hits.filter { track == null || it.track == track }.sortedByDescending { it.publishedAt }
        val limit = (query("limit")?.toIntOrNull() ?: 18).coerceIn(1, 50)
        val offset = (query("offset")?.toIntOrNull() ?: 0).coerceAtLeast(0)
        NotesResponse(shown.size, hits.groupBy { it.track }.map { NoteTrack(it.key, it.value.size) },
            shown.drop(offset).take(limit).map { n -> a.noteRows.first { it.slug == n.slug } })
    }
    get("api/v1/notes/{slug}") { state.learning.notes.firstOrNull { it.slug == param("slug") } ?: throw ApiError(404, "not_found", "Note not found.") }
    learningLabRoutes()
    learningAdviceRoutes()
}
