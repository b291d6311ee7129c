/*
 * Part of the backend stand-in (see StubServer.kt): resumes, resume documents, jobs and portfolio.
 * The real service scores and rewrites resumes with AI; here the scores come from section
 * presence, length, bullets and keyword overlap, and the rewrite is built from the user's own text.
 */
package stubs

import com.meltalia.telmetia.data.*
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.LocalDate
import java.util.zip.Inflater
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** One analyze ("score") or improve ("tailor") run of an account, with when it ran. */
private class ResumeRun(val detail: ResumeRunDetail, val createdAt: String)

/** A Studio resume document of an account, with the share links made for it. */
private class StudioDoc(val id: String, var title: String, val targetRole: String, var doc: ResumeDocData, var updatedAt: String) {
    val shares = mutableListOf<ShareDto>()
}

/** Career tools state: per account id runs, documents, saved jobs, searches and portfolios; diagrams by id. */
private class CareerArea {
    val runs = mutableMapOf<String, MutableList<ResumeRun>>()
    val docs = mutableMapOf<String, MutableList<StudioDoc>>()
    val primary = mutableMapOf<String, String>()
    val saved = mutableMapOf<String, MutableList<String>>()
    val prefs = mutableMapOf<String, MutableList<JobPrefDto>>()
    val portfolios = mutableMapOf<String, PortfolioDto>()
    val diagrams = mutableMapOf<String, DiagramView>()
    val jobs = loadJobs()
}

/** This area's state, made on first use. */
private val StubState.careerTools get() = area("careertools") { CareerArea() }

/** The seeded jobs, dated relative to today from the seed's "daysAgo" and "walkInDays". */
private fun loadJobs(): List<JobDto> {
    val today = LocalDate.now()
    return StubState.seed<List<JsonObject>>("careertools-jobs.json").map { o ->
        val days = { k: String -> o[k]?.jsonPrimitive?.intOrNull?.toLong() }
        StubServer.json.decodeFromJsonElement(JobDto.serializer(), o).copy(
            postedAt = today.minusDays(days("daysAgo") ?: 0).toString(),
            walkInEnd = days("walkInDays")?.let { today.plusDays(it).toString() },
        )
    }
}

// ---- Reading resume text ------------------------------------------------------------------------

/** The skills the stand-in recognises, by portfolio skill group. */
private val SKILL_GROUPS = mapOf(
    "Languages" to "Java,Python,JavaScript,TypeScript,Kotlin,C++,C#,Swift,SQL",
    "Frontend" to "React,Angular,Vue,HTML,CSS,Tailwind,Jetpack Compose",
    "Backend" to "Node.js,Express,Spring Boot,Django,Flask,.NET,REST,GraphQL,Microservices",
    "Data" to "MySQL,PostgreSQL,MongoDB,Redis,Pandas,NumPy,Power BI,Tableau,Machine Learning,Spark,Kafka",
    "Cloud & DevOps" to "Docker,Kubernetes,AWS,Azure,GCP,Linux,Jenkins,CI/CD,Terraform,Ansible",
    "Mobile" to "Android,Flutter,iOS",
    "Testing" to "Selenium,Manual Testing,Automation Testing,Postman,JUnit",
    "Tools" to "Git,Jira,Agile,Scrum,Networking,Windows Server,ITIL,ServiceNow",
).mapValues { it.value.split(',') }

/** Job role keys with their label and the words that point to them. */
private val ROLES = mapOf(
    "backend" to ("Backend developer" to "Java,Spring Boot,Node.js,Django,Flask,.NET,Microservices,backend"),
    "frontend" to ("Frontend developer" to "React,Angular,Vue,HTML,CSS,frontend,front-end"),
    "fullstack" to ("Full-stack developer" to "full stack,full-stack,fullstack,MERN"),
    "data" to ("Data & analytics" to "Power BI,Tableau,Pandas,NumPy,Machine Learning,data analyst,analytics"),
    "devops" to ("DevOps & cloud" to "Docker,Kubernetes,AWS,Azure,Terraform,Jenkins,CI/CD,DevOps"),
    "qa" to ("QA & testing" to "Selenium,Manual Testing,Automation Testing,Postman,QA,tester"),
    "mobile" to ("Mobile developer" to "Android,Flutter,iOS,Jetpack Compose"),
    "support" to ("IT support" to "Networking,ITIL,ServiceNow,Windows Server,help desk,desktop support"),
).mapValues { (_, v) -> v.first to v.second.split(',') }

// Experience band labels, cities looked for in text, section order, and words never taken as keywords.
private val EXPERIENCE = mapOf("fresher" to "Fresher", "1-3" to "1–3 years", "3-5" to "3–5 years", "5+" to "5+ years")
private val CITIES = "Hyderabad,Bengaluru,Bangalore,Chennai,Pune,Mumbai,Delhi,Noida,Gurugram,Kolkata,Kochi,Ahmedabad,Remote".split(',')
private val ORDER = listOf("summary", "experience", "projects", "education", "skills", "certifications", "achievements")
private val STOP = ("about able across after also among application applications based being build building candidate " +
    "company create description develop developer engineer ensure excellent experience good great have help including " +
    "knowledge looking must needed other preferred required responsibilities role should skills strong support team " +
    "their these this using various will with within work working years your").split(' ').toSet()

/** Matches [term] as a whole word, case-insensitively (C++, .NET and Node.js included). */
private fun wordRx(term: String) = Regex("(?<![A-Za-z0-9+#.])" + Regex.escape(term) + "(?![A-Za-z0-9+#])", RegexOption.IGNORE_CASE)
private val SKILL_RX = SKILL_GROUPS.values.flatten().associateWith { wordRx(it) }

/** Known skills named in [text], in vocabulary order. */
private fun skillsIn(text: String) = SKILL_RX.filterValues { it.containsMatchIn(text) }.keys.toList()

// Patterns for contact details, date ranges ("Jun 2024 - Present") and section headings.
private val EMAIL = Regex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")
private val PHONE = Regex("\\+?\\d[\\d\\s()-]{8,}\\d")
private val URL = Regex("(?:https?://|www\\.|(?:github|linkedin)\\.com/)[^\\s|,)]+")
private val DATES = Regex("((?:[A-Za-z]{3,9}\\.? )?\\d{4})\\s*(?:-|–|—|to)\\s*((?:[A-Za-z]{3,9}\\.? )?\\d{4}|[Pp]resent|[Cc]urrent|[Nn]ow)")
private val HEADINGS = mapOf(
    "summary" to "summary|profile|objective|about|about me|professional summary|career objective",
    "experience" to "experience|work experience|employment|internships?|work history|professional experience",
    "education" to "education|academics|qualifications?",
    "skills" to "skills|technical skills|key skills|core skills|tech stack|also relevant",
    "projects" to "projects|personal projects|academic projects",
    "certifications" to "certifications?|certificates|licenses",
    "achievements" to "achievements|awards|accomplishments|honou?rs",
).mapValues { Regex(it.value) }

// Small text helpers: heading name of a line, bullets, sentences, comma lists, word count.
private fun headingOf(s: String) = s.trim().trim('#', '*', ' ', ':').lowercase().let { h -> HEADINGS.entries.firstOrNull { it.value.matches(h) }?.key }
private fun isBullet(s: String) = s.first() in "-•*–·▪"
private fun unbullet(s: String) = s.trimStart('-', '•', '*', '–', '·', '▪', ' ').trim()
private fun sentencesOf(s: String) = s.split(Regex("(?<=[.!?])\\s+(?=[A-Z0-9])")).map { it.trim().trimEnd('.') }.filter { it.isNotEmpty() }
private fun splitItems(s: String) = s.split(',', ';', '|', '•').map { it.trim().trimEnd('.') }.filter { it.isNotEmpty() }
private fun words(s: String) = s.split(Regex("\\s+")).count { it.isNotBlank() }

/** The resume's lines by section ("head" for what comes before the first heading); "Skills: a, b" opens a section too. */
private fun sections(text: String): Map<String, List<String>> {
    val out = linkedMapOf<String, MutableList<String>>()
    var cur = "head"
    for (raw in text.lines()) {
        val line = raw.trim()
        if (line.isEmpty()) continue
        val own = headingOf(line)
        val m = Regex("^([A-Za-z][A-Za-z ]{1,28}):\\s*(.+)$").find(line)
        val inline = m?.let { headingOf(it.groupValues[1]) }
        when {
            own != null -> { cur = own; out.getOrPut(cur) { mutableListOf() } }
            inline != null -> { cur = inline; out.getOrPut(cur) { mutableListOf() } += m.groupValues[2] }
            else -> out.getOrPut(cur) { mutableListOf() } += line
        }
    }
    return out
}

/** Name, headline, e-mail, phone, location and links from the lines above the first section. */
private fun contactOf(head: List<String>, text: String): DocContact {
    val segs = head.flatMap { it.split('|', '•', '·') }.map { it.trim().trimStart('#').trim().trim(',') }.filter { it.isNotEmpty() }
    val name = segs.firstOrNull()?.takeIf { Regex("[\\p{L} .'-]{2,40}").matches(it) && words(it) <= 5 } ?: ""
    val rest = segs.filter { it != name && !EMAIL.containsMatchIn(it) && !PHONE.containsMatchIn(it) && !URL.containsMatchIn(it) }
    val headline = rest.firstOrNull { words(it) >= 2 && (words(it) > 3 || !CITIES.any { c -> it.contains(c, true) }) } ?: ""
    val links = URL.findAll(text).map { it.value.trimEnd('.') }.distinct().map { u ->
        DocLink(listOf("github", "linkedin").firstOrNull { u.contains(it, true) }?.replaceFirstChar { it.uppercase() } ?: "Website", u)
    }.toList()
    return DocContact(name, headline, EMAIL.find(text)?.value ?: "", PHONE.find(text)?.value?.trim() ?: "",
        rest.firstOrNull { it != headline && words(it) <= 3 } ?: "", links)
}

/** Jobs from lines like "Role, Company, Jun 2024 - Present. Did this. Did that." plus bullet lines below. */
private fun experienceOf(lines: List<String>): List<DocExperience> {
    val out = mutableListOf<DocExperience>()
    for (line in lines) {
        val s = sentencesOf(unbullet(line))
        if (s.isEmpty()) continue
        val d = DATES.find(s[0])
        if (out.isNotEmpty() && (isBullet(line) || d == null && words(line) > 8)) {
            out[out.lastIndex] = out.last().let { it.copy(bullets = it.bullets + s) }
            continue
        }
        var parts = s[0].replace(d?.value ?: "\u0000", "").split(',', '|').map { it.trim().trim('(', ')', '-', '–', ' ') }.filter { it.isNotEmpty() }
        if (parts.size == 1 && " at " in parts[0]) parts = parts[0].split(" at ", limit = 2)
        out += DocExperience(parts.getOrElse(0) { "" }, parts.getOrElse(1) { "" }, parts.getOrElse(2) { "" },
            d?.groupValues?.get(1) ?: "", d?.groupValues?.get(2) ?: "", s.drop(1))
    }
    return out
}

/** Education lines like "B.Tech CSE, ABC College, 2022-2026, CGPA 8.1". */
private fun educationOf(lines: List<String>) = lines.map { l ->
    val year = Regex("\\d{4}(?:\\s*(?:-|–|to)\\s*\\d{4})?").find(l)?.value ?: ""
    val parts = splitItems(unbullet(l).replace(year.ifEmpty { "\u0000" }, ""))
    val school = parts.drop(1).firstOrNull { Regex("(?i)universit|college|institut|school|academy|\\b[IN]IT\\b").containsMatchIn(it) } ?: ""
    DocEducation(parts.getOrElse(0) { "" }, school, year, (parts.drop(1) - school).joinToString(", "))
}

/** Projects from "Name - what it is. More." sentences, a short line as a name, and bullet lines below. */
private fun projectsOf(lines: List<String>): List<DocProject> {
    val out = mutableListOf<DocProject>()
    fun add(b: String) { if (out.isEmpty()) out += DocProject(b.take(60)) else out[out.lastIndex] = out.last().let { it.copy(bullets = it.bullets + b) } }
    for (line in lines) {
        if (isBullet(line)) { add(unbullet(line)); continue }
        sentencesOf(line).forEachIndexed { i, s ->
            val m = Regex("^(.{2,50}?)\\s+[-–—]\\s+(.+)$").find(s)
            val link = URL.find(s)?.value ?: ""
            when {
                m != null -> out += DocProject(m.groupValues[1], link, listOf(m.groupValues[2]))
                i == 0 && words(s) <= 6 -> out += DocProject(s.replace(link, "").trim().trim('(', ')', ' '), link)
                else -> add(s)
            }
        }
    }
    return out
}

/** Skill lines, each "Group: a, b" or a plain list; plain lists fall in one group. */
private fun skillGroupsOf(lines: List<String>): List<DocSkillGroup> {
    val groups = lines.map { unbullet(it) }.map { l ->
        val m = Regex("^([A-Za-z &/]{2,30}):\\s*(.+)$").find(l)
        DocSkillGroup(m?.groupValues?.get(1) ?: "Skills", splitItems(m?.groupValues?.get(2) ?: l))
    }
    return groups.groupBy { it.group }.map { (g, v) -> DocSkillGroup(g, v.flatMap { it.items }.distinct()) }
}

/** A structured resume document read from pasted text. */
private fun docFromText(text: String, template: TemplateDto = TEMPLATES[0]): ResumeDocData {
    val s = sections(text)
    val l = { k: String -> s[k].orEmpty() }
    val skills = skillGroupsOf(l("skills")).ifEmpty { skillsIn(text).takeIf { it.isNotEmpty() }?.let { listOf(DocSkillGroup("Skills", it)) }.orEmpty() }
    return ResumeDocData(contactOf(l("head"), text), l("summary").joinToString(" ") { unbullet(it) }, experienceOf(l("experience")),
        educationOf(l("education")), skills, projectsOf(l("projects")), l("certifications").map(::unbullet), l("achievements").map(::unbullet),
        (s.keys.filter { it in ORDER } + if (skills.isEmpty()) emptyList() else listOf("skills")).distinct(), DocStyle(template.id, template.accent))
}

/** The document as lines of text: markdown headings when [md], upper-case headings otherwise. */
private fun docLines(d: ResumeDocData, md: Boolean): List<String> {
    val out = mutableListOf<String>()
    val c = d.contact
    if (c.name.isNotBlank()) out += if (md) "# ${c.name}" else c.name
    if (c.headline.isNotBlank()) out += c.headline
    (listOf(c.email, c.phone, c.location) + c.links.map { it.url }).filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }?.let { out += it.joinToString(" | ") }
    fun section(title: String, body: List<String>) { if (body.isNotEmpty()) { out += ""; out += if (md) "## $title" else title.uppercase(); out += body } }
    val join = { xs: List<String> -> xs.filter { it.isNotBlank() }.joinToString(", ") }
    for (k in (d.sectionOrder + ORDER).distinct()) when (k) {
        "summary" -> section("Summary", listOf(d.summary).filter { it.isNotBlank() })
        "experience" -> section("Experience", d.experience.flatMap { e ->
            listOf(join(listOf(e.role, e.company, e.location, join(listOf(e.start, e.end)).replace(", ", " - ")))) + e.bullets.map { "- $it" } })
        "education" -> section("Education", d.education.map { join(listOf(it.degree, it.school, it.year, it.details)) })
        "skills" -> section("Skills", d.skills.filter { it.items.isNotEmpty() }.map { g -> (if (g.group.isBlank() || g.group == "Skills") "" else "${g.group}: ") + g.items.joinToString(", ") })
        "projects" -> section("Projects", d.projects.flatMap { p -> listOf(p.name + if (p.link.isBlank()) "" else " (${p.link})") + p.bullets.map { "- $it" } })
        "certifications" -> section("Certifications", d.certifications.map { "- $it" })
        "achievements" -> section("Achievements", d.achievements.map { "- $it" })
    }
    return out
}

// ---- Scoring and improving ----------------------------------------------------------------------

/** The keywords a resume is matched against: skills and repeated terms of the job post, or skills of seeded jobs for the role. */
private fun keywordsFor(jd: String, role: String, jobs: List<JobDto>): List<String> {
    if (jd.isNotBlank()) {
        val terms = Regex("[A-Za-z][A-Za-z+#.-]{3,}").findAll(jd).map { it.value.trimEnd('.').lowercase() }
            .filter { it !in STOP && SKILL_RX.keys.none { s -> s.equals(it, true) } }.groupingBy { it }.eachCount()
            .filter { it.value >= 2 }.entries.sortedByDescending { it.value }.take(6).map { it.key }
        return (skillsIn(jd) + terms).take(20)
    }
    val rw = role.lowercase().split(Regex("[^a-z+#.]+")).filter { it.length > 2 && it !in STOP }
    if (rw.isEmpty()) return emptyList()
    return jobs.filter { j -> rw.any { j.title.contains(it, true) || j.roles.any { r -> r.contains(it) } || j.skills.any { s -> s.equals(it, true) } } }
        .flatMap { it.skills }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(12).map { it.key }
}

/** A score clamped to 0..100 and rounded to one decimal. */
private fun r1(x: Double) = Math.round(x.coerceIn(0.0, 100.0) * 10) / 10.0

/** Scores a resume: ATS (contact, sections, length, bullets, numbers), readability, and match with the job. */
private fun scoreResume(resume: String, jd: String, role: String, jobs: List<JobDto>): ResumeScores {
    val sec = sections(resume)
    val n = words(resume)
    val lines = resume.lines().map { it.trim() }.filter { it.isNotEmpty() }
    val bullets = lines.count { isBullet(it) }
    var ats = (if (EMAIL.containsMatchIn(resume)) 10.0 else 0.0) + (if (PHONE.containsMatchIn(resume)) 8 else 0) +
        listOf("summary" to 10, "experience" to 16, "education" to 12, "skills" to 14, "projects" to 10).sumOf { (k, w) -> if (sec[k].isNullOrEmpty()) 0 else w }
    ats += when (n) { in 250..900 -> 12; in 120..1400 -> 7; else -> 2 }
    if (bullets >= 3) ats += 4
    if (Regex("\\d+%|\\b\\d{2,}\\b(?! ?-)").containsMatchIn(resume.replace(DATES, "").replace(PHONE, ""))) ats += 4
    val sentences = lines.flatMap { sentencesOf(unbullet(it)) }
    val avg = if (sentences.isEmpty()) 0.0 else sentences.sumOf { words(it) }.toDouble() / sentences.size
    val read = 100.0 - (if (avg > 25) 15 else if (avg > 18) 7 else 0) - minOf(25, 5 * lines.count { it.length > 220 }) -
        (if (bullets == 0) 12 else 0) - (if (n < 120) 15 else 0) - (if (lines.count { '\t' in it || it.count { c -> c == '|' } > 3 } > 2) 10 else 0)
    val kw = keywordsFor(jd, role, jobs)
    val matched = kw.filter { wordRx(it).containsMatchIn(resume) }
    val pct = if (kw.isEmpty()) 0.0 else matched.size * 100.0 / kw.size
    val hasJob = kw.isNotEmpty()
    val roleHit = role.isNotBlank() && resume.contains(role.trim(), true)
    val jdScore = if (hasJob) pct * 0.85 + (if (roleHit) 15 else if (role.isBlank()) 8 else 0) else 0.0
    val overall = if (hasJob) 0.4 * ats + 0.2 * read + 0.4 * jdScore else 0.75 * ats + 0.25 * read
    return ResumeScores(r1(ats), r1(jdScore), r1(overall), r1(pct), r1(read), matched, kw - matched.toSet(), hasJob)
}

/** Weak bullet openings and the verbs that replace them; -ing words after some of them become past tense. */
private val WEAK = listOf("responsible for" to "Owned", "worked on" to "Built", "helped with" to "Supported", "helped" to "Supported",
    "involved in" to "Contributed to", "was part of" to "Contributed to", "assisted in" to "Supported", "did" to "Delivered")

private val GERUNDS = ("building:Built,developing:Developed,fixing:Fixed,testing:Tested,designing:Designed,managing:Managed,creating:Created," +
    "writing:Wrote,maintaining:Maintained,handling:Handled,leading:Led,making:Made,implementing:Implemented,improving:Improved")
    .split(',').associate { it.substringBefore(':') to it.substringAfter(':') }

/** The bullet with a weak opening replaced by a verb ("Responsible for fixing bugs" -> "Fixed bugs"), capitalised. */
private fun strong(b: String): String {
    val weak = WEAK.firstOrNull { b.lowercase().startsWith(it.first + " ") } ?: return b.replaceFirstChar { it.uppercase() }
    val rest = b.substring(weak.first.length).trim()
    val first = rest.substringBefore(' ')
    val verb = GERUNDS[first.lowercase()]?.takeIf { weak.first == "responsible for" || weak.first == "worked on" }
    return verb?.let { it + rest.substring(first.length) } ?: "${weak.second} $rest"
}

/** The improved resume as markdown, and notes on what changed; tailored to the job when one is given. */
private fun improveResume(resume: String, role: String, pre: ResumeScores): Pair<String, List<String>> {
    val d = docFromText(resume)
    val notes = mutableListOf<String>()
    val exp = d.experience.map { e -> e.copy(bullets = e.bullets.map(::strong)) }
    val changed = exp.zip(d.experience).sumOf { (a, b) -> a.bullets.zip(b.bullets).count { (x, y) -> x != y } }
    if (changed > 0) notes += "Started $changed bullet point(s) with a stronger verb."
    val split = d.experience.sumOf { it.bullets.size }
    if (split > 0 && resume.lines().count { it.isNotBlank() && isBullet(it.trim()) } < split) notes += "Put experience details on separate bullet points."
    val skills = d.skills.flatMap { it.items }
    var summary = d.summary
    if (summary.isBlank()) {
        val what = (exp.firstOrNull()?.bullets?.firstOrNull() ?: d.projects.firstOrNull()?.bullets?.firstOrNull())?.let { " ${it.trimEnd('.')}." } ?: ""
        summary = "${role.ifBlank { d.contact.headline.ifBlank { "Candidate" } }} with hands-on work in ${skills.take(4).joinToString(", ").ifBlank { "the tools listed below" }}.$what"
        notes += "Added a short summary built from your experience and skills."
    }
    val add = pre.missingKeywords.filter { SKILL_RX.containsKey(it) }.take(6)
    var groups = d.skills
    var order = d.sectionOrder
    if (add.isNotEmpty()) {
        groups = groups + DocSkillGroup("Also relevant", add)
        order = listOf("summary", "skills") + ORDER.filter { it in order && it != "summary" && it != "skills" }
        notes += "Added ${add.joinToString(", ")} from the job post to Skills. Keep only the ones that are true for you."
        notes += "Moved Skills up so the match shows first."
    }
    if (d.contact.email.isBlank()) notes += "Add your e-mail address at the top."
    if (words(resume) < 250) notes += "The resume is short; add results with numbers to each role or project."
    val out = d.copy(contact = d.contact.copy(headline = d.contact.headline.ifBlank { role }), summary = summary, experience = exp, skills = groups, sectionOrder = order)
    return docLines(out, true).joinToString("\n") to notes
}

// ---- Files: extraction, PDF, DOCX ----------------------------------------------------------------

/** Largest upload accepted, as the app's picker also says (4 MB). */
private const val MAX_UPLOAD = 4 * 1024 * 1024

/** Text of an uploaded file and how it was read: .docx XML, text drawn in a PDF, the text itself, or printable runs. */
private fun textOf(name: String?, bytes: ByteArray): ExtractedText {
    if (bytes.size > MAX_UPLOAD) throw ApiError(413, "file_too_large", "That file is too big (4 MB max).")
    val head = String(bytes.copyOf(minOf(4, bytes.size)), Charsets.ISO_8859_1)
    val utf = String(bytes, Charsets.UTF_8)
    val out = when {
        head == "%PDF" -> ExtractedText(pdfText(bytes), "pdf")
        head.startsWith("PK") -> ExtractedText(docxText(bytes), "docx")
        name.orEmpty().lowercase().endsWith(".txt") || '\u0000' !in utf && '\uFFFD' !in utf -> ExtractedText(utf, "text")
        else -> ExtractedText(Regex("[\\x20-\\x7E\\t]{4,}").findAll(String(bytes, Charsets.ISO_8859_1)).joinToString("\n") { it.value.trim() }, "plain")
    }
    val text = out.text.replace("\r\n", "\n").lines().joinToString("\n") { it.trimEnd() }.replace(Regex("\n{3,}"), "\n\n").trim()
    if (text.isBlank()) throw ApiError(422, "unreadable", "We couldn't read any text in this file. Paste the text instead.")
    return ExtractedText(text, out.via)
}

/** The file part of a multipart request; a missing one is a 400. */
private fun Call.upload(): Pair<String?, ByteArray> =
    parts()["file"] ?: throw ApiError(400, "no_file", "Choose a file to upload.")

/** Paragraph text of a .docx file (word/document.xml without its tags). */
private fun docxText(bytes: ByteArray): String = ZipInputStream(bytes.inputStream()).use { z ->
    if (generateSequence { z.nextEntry }.none { it.name == "word/document.xml" }) "" else z.readBytes().toString(Charsets.UTF_8).replace("</w:p>", "\n").replace("<w:tab/>", "\t").replace(Regex("<[^>]+>"), "")
        .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&")
}

/** Text shown by Tj/TJ operators in the PDF's content streams (deflated ones inflated first). */
private fun pdfText(bytes: ByteArray): String {
    val raw = String(bytes, Charsets.ISO_8859_1)
    val lit = "\\(((?:[^()\\\\]|\\\\.)*)\\)"
    val unesc = { s: String -> s.replace(Regex("\\\\([()\\\\])"), "$1").replace("\\n", "\n") }
    val sb = StringBuilder()
    for (m in Regex("stream\\r?\n").findAll(raw)) {
        val end = raw.indexOf("endstream", m.range.last).takeIf { it > 0 } ?: continue
        val data = bytes.copyOfRange(m.range.last + 1, end)
        val s = runCatching {
            val inf = Inflater().apply { setInput(data) }
            val o = ByteArrayOutputStream()
            val buf = ByteArray(8192)
            while (!inf.finished()) { val k = inf.inflate(buf); if (k == 0) break; o.write(buf, 0, k) }
            String(o.toByteArray(), Charsets.ISO_8859_1)
        }.getOrNull() ?: String(data, Charsets.ISO_8859_1)
        Regex("\\[((?:[^\\]\\\\]|\\\\.)*)\\]\\s*TJ|$lit\\s*(Tj|')|T\\*|-?[\\d.]+ -?[\\d.]+ T[dD]").findAll(s).forEach { t ->
            when {
                t.value.endsWith("TJ") -> Regex(lit).findAll(t.groupValues[1]).forEach { sb.append(unesc(it.groupValues[1])) }
                t.groupValues[3].isNotEmpty() -> sb.append(unesc(t.groupValues[2]))
                else -> sb.append('\n')
            }
        }
    }
    return sb.toString()
}

/** Breaks a line into pieces of at most [width] characters at spaces. */
private fun wrap(line: String, width: Int): List<String> {
    if (line.length <= width) return listOf(line)
    val out = mutableListOf<String>()
    var cur = ""
    for (w in line.split(' ')) {
        if (cur.isNotEmpty() && cur.length + 1 + w.length > width) { out += cur; cur = "" }
        cur = if (cur.isEmpty()) w.take(width) else "$cur $w"
    }
    return out + cur
}

/** A plain A4 PDF (Helvetica 10) of [lines], as many pages as they need, written by hand. */
private fun pdfOf(lines: List<String>): ByteArray {
    val pages = lines.flatMap { wrap(it.replace('\t', ' '), 95) }.chunked(58).ifEmpty { listOf(emptyList()) }
    val esc = { s: String ->
        buildString {
            for (c in s.replace('–', '-').replace('—', '-').replace('•', '-').replace("→", "->"))
                when { c in "()\\" -> append('\\').append(c); c.code in 32..255 -> append(c); else -> append('?') }
        }
    }
    val objs = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
    pages.forEachIndexed { i, page ->
        val content = "BT /F1 10 Tf 13 TL 50 800 Td\n" + page.joinToString("") { "(${esc(it)}) Tj T*\n" } + "ET"
        objs += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * i} 0 R >>"
        objs += "<< /Length ${content.length} >>\nstream\n$content\nendstream"
    }
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objs.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(it.toString().padStart(10, '0') + " 00000 n \n") }
    out.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

/** A minimal Word document (one paragraph per line, headings bold). */
private fun docxOf(lines: List<String>, bold: (String) -> Boolean): ByteArray {
    val x = { s: String -> s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") }
    val head = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
    val files = mapOf(
        "[Content_Types].xml" to "$head<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\"><Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/><Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>",
        "_rels/.rels" to "$head<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>",
        "word/document.xml" to "$head<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" +
            lines.joinToString("") { "<w:p><w:r>${if (bold(it)) "<w:rPr><w:b/></w:rPr>" else ""}<w:t xml:space=\"preserve\">${x(it)}</w:t></w:r></w:p>" } + "</w:body></w:document>",
    )
    val bytes = ByteArrayOutputStream()
    ZipOutputStream(bytes).use { z -> files.forEach { (n, s) -> z.putNextEntry(ZipEntry(n)); z.write(s.toByteArray()); z.closeEntry() } }
    return bytes.toByteArray()
}

// ---- Studio, jobs, portfolio and diagram helpers ------------------------------------------------

/** The Studio templates, each with its accent colour. */
private val TEMPLATES = listOf(
    TemplateDto("classic", "Classic", "ATS", "One column, plain headings. Reads well in every tracking system.", "#1F2937", true),
    TemplateDto("modern", "Modern", "ATS", "Clean one column with a coloured name and rules.", "#2563EB", true),
    TemplateDto("compact", "Compact", "ATS", "Tighter spacing to fit more on one page.", "#0F766E", true),
    TemplateDto("creative", "Creative", "Design", "Two columns with a side bar; best sent as PDF to a person.", "#DB2777", false),
    TemplateDto("executive", "Executive", "Design", "Serif headings for senior roles.", "#7C3AED", false),
)

// Timestamps, the caller's documents and one of them by path id, a seeded job by id, and facet labels.
private fun now() = Instant.now().toString()

private fun Call.docs() = state.careerTools.docs.getOrPut(user().id) { mutableListOf() }

private fun Call.doc(): StudioDoc = docs().firstOrNull { it.id == param("id") } ?: throw ApiError(404, "not_found", "This resume no longer exists.")

private fun Call.job(id: String?): JobDto = state.careerTools.jobs.firstOrNull { it.id == id } ?: throw ApiError(404, "not_found", "This job is no longer listed.")

private fun label(key: String) = EXPERIENCE[key] ?: ROLES[key]?.first ?: key.replaceFirstChar { it.uppercase() }

/** Facet counts of one field over [jobs], most common first. */
private fun facet(jobs: List<JobDto>, of: (JobDto) -> List<String>) =
    jobs.flatMap(of).groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.map { JobFacet(it.key, label(it.key), it.value) }

/** The text a job post page would show, for jds/fetch. */
private fun jdText(j: JobDto) = listOfNotNull("${j.title} — ${j.company}", "Location: ${j.location}",
    "Experience: ${j.experience.joinToString(", ") { label(it) }}", j.summary, "Skills: ${j.skills.joinToString(", ")}".takeIf { j.skills.isNotEmpty() },
    j.walkInEnd?.let { "Walk-in until $it at ${j.walkInVenue}" }).joinToString("\n")

/** Skills, roles, experience band and cities read from resume text. */
private fun profileOf(text: String): ResumeProfileDto {
    if (text.isBlank()) throw ApiError(400, "empty", "Paste your resume or upload a file first.")
    val skills = skillsIn(text)
    val roles = ROLES.mapValues { (_, v) -> v.second.count { wordRx(it).containsMatchIn(text) } }.filterValues { it > 0 }
        .entries.sortedByDescending { it.value }.take(3).map { it.key }
    // Years: the largest "N years" stated, or the span of the dates under Experience.
    val stated = Regex("(\\d{1,2})(?:\\.\\d)?\\+?\\s*(?:years|yrs)", RegexOption.IGNORE_CASE).findAll(text).maxOfOrNull { it.groupValues[1].toInt() } ?: 0
    val spans = DATES.findAll(sections(text)["experience"].orEmpty().joinToString("\n")).map { m ->
        m.groupValues.drop(1).map { Regex("\\d{4}").find(it)?.value?.toInt() ?: LocalDate.now().year }
    }.toList()
    val years = maxOf(stated, if (spans.isEmpty()) 0 else spans.maxOf { it[1] } - spans.minOf { it[0] })
    val exp = when { years >= 5 -> "5+"; years >= 3 -> "3-5"; years >= 1 -> "1-3"; else -> "fresher" }
    val cities = CITIES.filter { wordRx(it).containsMatchIn(text) }.map { if (it == "Bangalore") "bengaluru" else it.lowercase() }.distinct()
    return ResumeProfileDto(skills, roles, exp, cities)
}

// Public usernames: 3 to 24 lower-case letters, digits or single hyphens, some names kept back.
private val USERNAME = Regex("[a-z0-9](?:[a-z0-9-]{1,22})[a-z0-9]")
private val RESERVED = setOf("admin", "api", "app", "www", "help", "support", "login", "settings", "share", "jobs", "resume")

/** Why [name] can't be [self]'s public username ("invalid", "reserved", "taken"), or null when it can. */
private fun StubState.usernameProblem(name: String, self: Account?) = when {
    !USERNAME.matches(name) || "--" in name -> "invalid"
    name in RESERVED -> "reserved"
    accounts.any { it !== self && it.username.equals(name, true) } -> "taken"
    else -> null
}

/** What a portfolio built from [text] would lack, required items first. */
private fun missingIn(text: String): List<PfMissing> {
    val d = docFromText(text)
    val noExp = d.experience.isEmpty()
    val checks = listOf(
        Pair(d.contact.name.isBlank(), PfMissing("name", "Your name", "It heads your page.", "required")),
        Pair(d.contact.email.isBlank(), PfMissing("email", "E-mail address", "Visitors need a way to reach you.", "required")),
        Pair(d.skills.isEmpty(), PfMissing("skills", "Skills", "Recruiters scan skills first.", "required")),
        Pair(d.projects.isEmpty(), PfMissing("projects", "Projects", "Projects show what you can build.", if (noExp) "required" else "recommended")),
        Pair(noExp, PfMissing("experience", "Experience or internships", "Even a short internship adds trust.")),
        Pair(d.summary.isBlank(), PfMissing("summary", "A short summary", "It becomes the About section of your page.")),
        Pair(d.education.isEmpty(), PfMissing("education", "Education", "Degree and year help freshers get shortlisted.")),
        Pair(d.contact.links.isEmpty(), PfMissing("linkedin", "LinkedIn or GitHub link", "Lets people see more of your work.")),
        Pair(d.contact.location.isBlank(), PfMissing("location", "City", "Recruiters filter by location.")),
        Pair(d.contact.phone.isBlank(), PfMissing("phone", "Phone number", "Some recruiters prefer to call.")),
    )
    return checks.filter { it.first }.sortedBy { if (it.second.severity == "required") 0 else 1 }.map { it.second }
}

/** A portfolio draft from pasted resume text; [extra] contact details win over what the text says. */
private fun portfolioFrom(text: String, extra: PfExtra?): PortfolioData {
    val d = docFromText(text)
    val c = d.contact
    val skills = d.skills.flatMap { it.items }.distinct()
    val role = profileOf(text).roles.firstOrNull()?.let { ROLES[it]!!.first }
    val headline = c.headline.ifBlank { listOfNotNull(role, skills.take(3).joinToString(", ").ifBlank { null }).joinToString(" · ") }
    val location = extra?.location?.ifBlank { null } ?: c.location
    val projects = d.projects.map { p ->
        val tech = skillsIn(p.name + " " + p.bullets.joinToString(" "))
        PfProject(p.name, p.bullets.firstOrNull() ?: "", tech, p.link, tech.firstOrNull() ?: "", p.bullets.drop(1))
    }
    val groups = skills.groupBy { s -> SKILL_GROUPS.entries.firstOrNull { g -> g.value.any { it.equals(s, true) } }?.key ?: "Other" }.map { PfSkillGroup(it.key, it.value) }
    return PortfolioData(
        name = extra?.name?.ifBlank { null } ?: c.name, headline = headline,
        about = d.summary.ifBlank { "I build with ${skills.take(3).joinToString(", ").ifBlank { "modern tools" }}${role?.let { " and am looking for $it roles" } ?: ""}." },
        location = location, email = extra?.email?.ifBlank { null } ?: c.email, phone = extra?.phone?.ifBlank { null } ?: c.phone,
        links = (extra?.links.orEmpty() + c.links.map { PfLink(it.label, it.url) }).distinctBy { it.url },
        skills = skills,
        experience = d.experience.map { PfExperience(it.role, it.company, listOf(it.start, it.end).filter(String::isNotBlank).joinToString(" – "), it.bullets) },
        projects = projects,
        education = d.education.map { PfEducation(it.school, it.degree, it.year) },
        kicker = "Open to work" + if (location.isBlank()) "" else " · $location",
        stats = listOf(projects.size to "Projects", d.experience.size to "Roles", skills.size to "Skills").filter { it.first > 0 }.map { PfStat("${it.first}", it.second) },
        skillGroups = groups, certifications = d.certifications,
    )
}

/** A top-to-bottom diagram: one box per step ("A -> B -> C", or one per line or sentence), tech named in a note. */
private fun sceneOf(title: String, type: String, context: String): DiagramScene {
    val chain = context.split("->", "→").map { it.trim() }.filter { it.isNotEmpty() }
    val isTechList = { s: String -> s.split(',').let { p -> p.size > 1 && p.all { words(it) <= 3 } } }
    val steps = (if (chain.size >= 2) chain else context.lines().filterNot { isTechList(it) }.flatMap { sentencesOf(unbullet(it)) })
        .filter { it.isNotBlank() }.ifEmpty { listOf(title) }.take(8)
    val kinds = listOf("client" to "app|client|user|browser|mobile|ui|frontend|react|android|web",
        "data" to "database|db|sql|mongo|redis|cache|storage|s3|postgres", "external" to "third-party|external|payment|gateway|email|sms|razorpay|stripe")
    val (x, w, h, gap) = listOf(40f, 260f, 64f, 44f)
    val nodes = steps.mapIndexed { i, s ->
        val ws = s.split(' ')
        SceneNode("n${i + 1}", ws.take(4).joinToString(" ").take(34), ws.drop(4).joinToString(" ").take(70).ifBlank { null },
            kinds.firstOrNull { Regex("(?i)\\b(${it.second})\\b").containsMatchIn(s) }?.first ?: "backend", x, 40f + i * (h + gap), w, h)
    }
    val edges = nodes.zipWithNext { a, b ->
        val cx = a.x + a.w / 2
        SceneEdge(a.id, b.id, null, "main", listOf(listOf(cx, a.y + a.h), listOf(cx, b.y)), cx + 8, (a.y + a.h + b.y) / 2)
    }
    val tech = skillsIn(context)
    return DiagramScene(type, title, 2 * x + w, 80f + nodes.size * h + (nodes.size - 1) * gap, nodes, edges,
        notes = if (tech.isEmpty()) emptyList() else listOf(SceneNote("Tech", tech)))
}

// ---- Routes ---------------------------------------------------------------------------------------

/** Routes of the career tools: RocketCV, Studio, jobs, portfolio and diagrams. */
fun StubServer.careerToolRoutes() {
    // RocketCV: scoring and tailoring, with each run kept in the account's history.
    /** The resume body of the request; empty or oversized text is refused. */
    fun Call.resumeIn(): ResumeBody = body<ResumeBody>().also {
        if (it.resume.isBlank()) throw ApiError(400, "empty_resume", "Paste your resume text first.")
        if (it.resume.length > 60000) throw ApiError(413, "too_long", "That resume is too long (60,000 characters max).")
    }
    /** Adds a run to the signed-in caller's history (guests keep none). */
    fun Call.record(kind: String, b: ResumeBody, before: Int, after: Int?, out: String?) {
        val u = userOrNull() ?: return
        val role = b.role.ifBlank { b.jd.lines().firstOrNull { it.isNotBlank() }?.trim()?.takeIf { words(it) <= 8 } ?: "" }
        state.careerTools.runs.getOrPut(u.id) { mutableListOf() }.add(0, ResumeRun(ResumeRunDetail(state.newId("run"), kind, role, before, after, b.resume, out), now()))
    }
    post("api/v1/resume/analyze") {
        val b = resumeIn()
        val s = scoreResume(b.resume, b.jd, b.role, state.careerTools.jobs)
        if (!b.quick) record("score", b, s.overall.toInt(), null, null)
        ResumeAnalyzeResponse(s)
    }
    post("api/v1/resume/improve") {
        val b = resumeIn()
        val jobs = state.careerTools.jobs
        val pre = scoreResume(b.resume, b.jd, b.role, jobs)
        val (md, notes) = improveResume(b.resume, b.role, pre)
        val post = scoreResume(md, b.jd, b.role, jobs)
        record("tailor", b, pre.overall.toInt(), post.overall.toInt(), md)
        val runs = userOrNull()?.let { state.careerTools.runs[it.id] }.orEmpty().filter { it.detail.kind == "tailor" }
        val today = runs.count { it.createdAt.startsWith(now().take(10)) }
        ResumeImproveResponse(md, notes, maxOf(1, runs.size), pre, post, maxOf(0, 10 - today))
    }
    get("api/v1/resume/history") {
        ResumeHistoryResponse(state.careerTools.runs[user().id].orEmpty().map { r ->
            r.detail.let { ResumeRunSummary(it.id, it.kind, it.role, it.scoreBefore, it.scoreAfter, r.createdAt) }
        })
    }
    get("api/v1/resume/history/{id}") {
        state.careerTools.runs[user().id].orEmpty().firstOrNull { it.detail.id == param("id") }?.detail
            ?: throw ApiError(404, "not_found", "This run no longer exists.")
    }
    delete("api/v1/resume/history/{id}") {
        if (state.careerTools.runs[user().id]?.removeIf { it.detail.id == param("id") } != true) throw ApiError(404, "not_found", "This run no longer exists.")
        OkResponse()
    }
    post("api/v1/resume/extract") { upload().let { (name, bytes) -> textOf(name, bytes) } }
    file("POST", "api/v1/resume/preview") {
        val (name, bytes) = upload()
        val pdf = if (String(bytes.copyOf(minOf(4, bytes.size)), Charsets.ISO_8859_1) == "%PDF") bytes else pdfOf(textOf(name, bytes).text.lines())
        FileAnswer(pdf, "application/pdf", "preview.pdf")
    }
    post("api/v1/jds/fetch") {
        val url = body<UrlBody>().url.trim()
        if (!Regex("https?://[^\\s/]+\\.[^\\s]+").matches(url)) throw ApiError(400, "invalid_url", "Enter a full link starting with https://.")
        val key = { u: String -> u.substringBefore('#').substringBefore('?').trimEnd('/').lowercase() }
        state.careerTools.jobs.firstOrNull { key(it.sourceUrl) == key(url) }?.let { FetchJdDto(jdText(it)) }
            ?: FetchJdDto(null, true, "We couldn't read that page. Please paste the job description instead.")
    }

    // Studio: resume documents, templates, exports and share links.
    get("api/v1/resume-docs") {
        val primary = state.careerTools.primary[user().id]
        ResumeDocList(docs().sortedByDescending { it.updatedAt }.map { ResumeDocRow(it.id, it.title, it.doc.style.template, it.targetRole, it.updatedAt, it.id == primary) })
    }
    post("api/v1/resume-docs") {
        val b = body<CreateDocBody>()
        val u = user()
        val docs = docs()
        if (docs.size >= 20) throw ApiError(409, "doc_limit", "You can keep up to 20 resumes. Delete one first.")
        // Without pasted text the document starts from the account: the last resume it ran, or just its name and e-mail.
        val text = b.text?.takeIf { it.isNotBlank() }?.take(60000) ?: state.careerTools.runs[u.id]?.firstOrNull()?.detail?.resumeIn ?: "${u.name}\n${u.email}"
        val tpl = TEMPLATES.firstOrNull { it.id == b.template } ?: TEMPLATES[0]
        val d = docFromText(text, tpl).let { it.copy(contact = it.contact.copy(name = it.contact.name.ifBlank { u.name }, email = it.contact.email.ifBlank { u.email })) }
        val title = b.title?.trim()?.take(100)?.ifBlank { null } ?: b.targetRole?.takeIf { it.isNotBlank() }?.let { "$it resume" } ?: d.contact.name.ifBlank { "My" } + " resume"
        val doc = StudioDoc(state.newId("doc"), title, b.targetRole?.trim() ?: "", d, now())
        docs += doc
        state.careerTools.primary.putIfAbsent(u.id, doc.id)
        CreatedDoc(doc.id, doc.title, doc.doc)
    }
    get("api/v1/resume-docs/primary") {
        val u = user()
        docs().firstOrNull { it.id == state.careerTools.primary[u.id] }?.let { PrimaryResume(it.id, it.title, true, docLines(it.doc, false).joinToString("\n")) } ?: PrimaryResume()
    }
    get("api/v1/resume-docs/templates") { TemplatesResponse(TEMPLATES) }
    get("api/v1/resume-docs/{id}") { doc().let { ResumeDocFull(it.id, it.title, it.targetRole, it.doc, it.updatedAt) } }
    put("api/v1/resume-docs/{id}") {
        val b = body<SaveDocBody>()
        val d = doc()
        d.doc = b.doc
        b.title?.trim()?.takeIf { it.isNotEmpty() }?.let { d.title = it.take(100) }
        d.updatedAt = now()
        SavedOk(true)
    }
    delete("api/v1/resume-docs/{id}") {
        val d = doc()
        val docs = docs()
        docs.remove(d)
        val primary = state.careerTools.primary
        if (primary[user().id] == d.id) {
            val next = docs.maxByOrNull { it.updatedAt }
            if (next == null) primary.remove(user().id) else primary[user().id] = next.id
        }
        OkResponse()
    }
    post("api/v1/resume-docs/{id}/primary") { state.careerTools.primary[user().id] = doc().id; SavedOk(true) }
    file("GET", "api/v1/resume-docs/{id}/export") {
        val d = doc()
        val base = d.title.replace(Regex("[^A-Za-z0-9._-]+"), "_").take(60).ifBlank { "resume" }
        when (query("format") ?: "pdf") {
            "pdf" -> FileAnswer(pdfOf(docLines(d.doc, false)), "application/pdf", "$base.pdf")
            "docx" -> FileAnswer(docxOf(docLines(d.doc, false)) { it.isNotBlank() && (it == it.uppercase() && it.any(Char::isLetter) || it == d.doc.contact.name) },
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "$base.docx")
            else -> throw ApiError(400, "bad_format", "Choose PDF or DOCX.")
        }
    }
    post("api/v1/resume-docs/{id}/share") {
        val days = body<ShareBody>().days ?: 30
        if (days !in 1..365) throw ApiError(400, "bad_days", "A link can last from 1 to 365 days.")
        val token = state.newSecret().take(16)
        ShareDto(token, "https://share.example/r/$token", 0).also { doc().shares += it }
    }
    get("api/v1/resume-docs/{id}/share") { ShareList(doc().shares) }

    // Jobs: the seeded list, searched and faceted; saved jobs and saved searches per account.
    get("api/v1/jobs") {
        val list = { k: String -> query(k)?.split(',')?.map { it.trim().lowercase() }?.filter { it.isNotEmpty() }.orEmpty() }
        val (exp, roles, cities, skills) = listOf(list("exp"), list("roles"), list("cities"), list("skills"))
        val q = query("q")?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
        val today = LocalDate.now().toString()
        val base = state.careerTools.jobs.filter { j ->
            val hay = (listOfNotNull(j.title, j.company, j.location, j.summary, j.role) + j.skills).joinToString(" ").lowercase()
            (query("it") != "1" || j.isIt) && (query("walkin") != "1" || (j.walkInEnd ?: "") >= today) && q.all { it in hay }
        }
        val pick = { vs: List<String>, want: List<String> -> want.isEmpty() || vs.any { it.lowercase() in want } }
        val hits = base.filter { pick(it.experience, exp) && pick(it.roles, roles) && pick(it.cities, cities) }.map { j ->
            if (skills.isEmpty() || j.skills.isEmpty()) j else j.copy(matchScore = j.skills.count { it.lowercase() in skills } * 100 / j.skills.size)
        }
        val sorted = if (query("sort") == "match") hits.sortedWith(compareByDescending<JobDto> { it.matchScore ?: -1 }.thenByDescending { it.postedAt })
        else hits.sortedByDescending { it.postedAt }
        val limit = query("limit")?.toIntOrNull()?.coerceIn(1, 100) ?: 20
        val offset = query("offset")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val page = sorted.drop(offset).take(limit)
        // Facets count over the jobs left by q, it and walkin, so other choices stay visible; facets=0 leaves them out.
        val facets = if (query("facets") == "0") null else JobFacets(facet(base) { it.roles }, facet(base) { it.cities }, facet(base) { it.experience })
        JobsSearchResponse(page.size, sorted.size, page, (offset + limit).takeIf { it < sorted.size }?.toString(), facets)
    }
    get("api/v1/jobs/{id}/preview") {
        val j = job(param("id"))
        val blocks = mutableListOf(PreviewBlock("p", listOfNotNull(j.company, j.location).joinToString(" · ")))
        j.summary?.let { blocks += PreviewBlock("h", "About the role"); blocks += PreviewBlock("p", it) }
        if (j.skills.isNotEmpty()) { blocks += PreviewBlock("h", "Skills"); blocks += PreviewBlock("ul", items = j.skills) }
        blocks += PreviewBlock("table", rows = listOf(listOf("Detail", "Value"),
            listOf("Experience", j.experience.joinToString(", ") { label(it) }), listOf("Posted", j.postedAt ?: "")))
        j.walkInEnd?.let {
            blocks += PreviewBlock("h", "Walk-in drive")
            blocks += PreviewBlock("ol", items = listOf("Venue: ${j.walkInVenue}", "Last day: $it", "Carry your resume and a photo ID."))
        }
        JobPreviewResponse(j.id, j.title, j.sourceName, j.sourceUrl, blocks)
    }
    post("api/v1/jobs/profile") {
        profileOf(if (header("Content-Type")?.startsWith("multipart/") == true) upload().let { (n, b) -> textOf(n, b).text } else body<TextBody>().text)
    }
    get("api/v1/jobs/preferences") { JobPrefsResponse(state.careerTools.prefs[user().id].orEmpty(), 5) }
    post("api/v1/jobs/preferences") {
        val b = body<PrefBody>()
        val prefs = state.careerTools.prefs.getOrPut(user().id) { mutableListOf() }
        val name = b.name.trim().take(60).ifEmpty { throw ApiError(400, "empty_name", "Give this search a name.") }
        val i = prefs.indexOfFirst { it.name.equals(name, true) }
        if (i < 0 && prefs.size >= 5) throw ApiError(409, "pref_limit", "You can save up to 5 searches. Delete one first.")
        JobPrefDto(if (i < 0) state.newId("pref") else prefs[i].id, name, b.filters).also { if (i < 0) prefs += it else prefs[i] = it }
    }
    delete("api/v1/jobs/preferences/{id}") {
        if (state.careerTools.prefs[user().id]?.removeIf { it.id == param("id") } != true) throw ApiError(404, "not_found", "This search no longer exists.")
        OkResponse()
    }
    get("api/v1/saved-jobs") { SavedJobsResponse(state.careerTools.saved[user().id].orEmpty()) }
    post("api/v1/saved-jobs") {
        val saved = state.careerTools.saved.getOrPut(user().id) { mutableListOf() }
        val id = job(body<JobIdBody>().jobId).id
        if (id !in saved) saved += id
        OkResponse(saved = true)
    }
    delete("api/v1/saved-jobs") {
        val id = query("jobId") ?: throw ApiError(400, "no_job", "Which job should be removed?")
        state.careerTools.saved[user().id]?.remove(id)
        OkResponse(saved = false)
    }

    // Portfolio: one page per account, its public username being the account's username.
    get("api/v1/portfolio") {
        val u = user()
        state.careerTools.portfolios[u.id]?.copy(username = u.username ?: "") ?: PortfolioDto(u.username ?: "", data = PortfolioData(name = u.name, email = u.email))
    }
    put("api/v1/portfolio") {
        val u = user()
        val b = body<PortfolioDto>()
        val name = b.username.trim().lowercase()
        when (if (name.isEmpty()) null else state.usernameProblem(name, u)) {
            "invalid" -> throw ApiError(400, "invalid_username", "Use 3 to 24 letters, numbers or hyphens.")
            "reserved", "taken" -> throw ApiError(409, "username_taken", "That username is taken. Try another one.")
        }
        if (b.published && name.isEmpty()) throw ApiError(400, "no_username", "Pick a username before publishing.")
        if (b.published && b.data.name.isBlank()) throw ApiError(400, "no_name", "Add your name before publishing.")
        u.username = name.ifEmpty { null }
        b.copy(username = name).also { state.careerTools.portfolios[u.id] = it }
    }
    get("api/v1/portfolio/available") {
        val name = query("username")?.trim()?.lowercase() ?: ""
        val why = state.usernameProblem(name, userOrNull())
        val base = name.replace(Regex("[^a-z0-9-]"), "").trim('-').take(18).ifEmpty { "me" }
        AvailableDto(why == null, why, if (why == null) emptyList() else
            listOf("$base-dev", "$base-in", "${base}1", "${base}2024", "hey-$base").filter { state.usernameProblem(it, userOrNull()) == null }.take(3))
    }
    post("api/v1/portfolio/check") {
        val text = body<PfCheckBody>().text
        if (text.isBlank()) throw ApiError(400, "empty", "Paste your resume text first.")
        PfCheckResponse(missingIn(text))
    }
    post("api/v1/portfolio/import") {
        user()
        val b = body<PortfolioImportBody>()
        if (b.text.isBlank()) throw ApiError(400, "empty", "Paste your resume text first.")
        PortfolioImportResponse(portfolioFrom(b.text.take(60000), b.extra))
    }

    // Diagrams: drawn from the request's description, kept by id (a published portfolio shows them to anyone).
    post("api/v1/diagrams") {
        user()
        val b = body<DiagramReq>()
        if (b.topic.isBlank()) throw ApiError(400, "empty_topic", "Say what the diagram should show.")
        val type = b.type?.ifBlank { null } ?: "flow"
        val view = DiagramView(state.newId("dia"), type, b.topic.trim(), sceneOf(b.topic.trim(), type, b.context.orEmpty()))
        state.careerTools.diagrams[view.id] = view
        DiagramRef(view.id, view.type, view.title)
    }
    get("api/v1/diagrams/{id}") { state.careerTools.diagrams[param("id")] ?: throw ApiError(404, "not_found", "This diagram no longer exists.") }
}
