/*
 * Builds the lazy-list items for a topic lesson and for a career picker or career detail.
 * topicDetailContent joins the topic, roadmap and keyword text, checks it against keyword lists to
 * choose practice tools, then appends worked examples, pitfalls, page resources and the recap,
 * skipping empty sections. Its MutableState parameters are passed on to the child cards, which may
 * change them. careerDetailContent reads error, careers and loading, and shows the career list or
 * the picked career depending on whether detail is null.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import app.telmetia.ui.CoachViewModel
import com.meltalia.telmetia.data.CareerDetail
import com.meltalia.telmetia.data.CareerSummary
import com.meltalia.telmetia.data.LabRefDto
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.TopicResponse

/** The lesson pages: practice tools, worked examples, pitfalls, reading sources and recap. */
fun LazyListScope.topicDetailContent(
    response: TopicResponse,
    roadmap: RoadmapDto,
    openTool: MutableState<PracticeTool?>,
    revealed: R.x_2,
    coach: CoachViewModel,
    bookViewId: MutableState<String?>,
    openReading: MutableState<String?>,
) {
    // run keeps text and tools local, so they cannot clash with names used later in the function.
    run {
        // Practice tools are picked by keywords found in the topic, roadmap and category text.
        val text = listOfNotNull(
            response.topic.title,
            response.roadmap.title,
            roadmap.category,
            response.topic.keywords.joinToString(" ") { keyword -> keyword.name },
        ).joinToString(" ").lowercase()
        val tools = ArrayList<PracticeTool>()
        // The sheet and SQL checks are independent of each other and of the terminal chain, so one
        // topic can add both of these tools.
        if (KeywordMatcher.containsAny(
                text, "excel", "spreadsheet", "spreadsheets", "google sheets", "xlookup", "vlookup", "pivot",
                "formula", "formulas", "lookup",
            )
        ) {
            tools.add(
                PracticeTool(
                    "Practice sheet",
                    "Excel and Google Sheets style formulas, with a sample table and challenges.",
                    "sheet",
                    null,
                ),
            )
        }
        if (KeywordMatcher.containsAny(
                text, "sql", "query", "queries", "database", "databases", "sqlite", "postgres", "mysql",
                "joins", "join",
            )
        ) {
            tools.add(PracticeTool("SQL playground", "Run real SELECT queries on a small sample database.", "sql", null))
        }
        // The terminal labs form an else-if chain, so at most one lab is added, checked in the
        // order Kubernetes, Docker, Git, Terraform, Linux. A topic that mentions both docker and
        // kubectl gets only the Kubernetes lab.
        if (KeywordMatcher.containsAny(text, "kubernetes", "kubectl", "k8s", "pod", "pods")) {
            tools.add(
                PracticeTool(
                    "Practice terminal: Kubernetes",
                    "A safe cluster to run kubectl commands on.",
                    "lab",
                    LabRefDto("sh-k8s-kubectl"),
                ),
            )
        } else if (KeywordMatcher.containsAny(text, "docker", "container", "containers", "dockerfile")) {
            tools.add(
                PracticeTool(
                    "Practice terminal: Docker",
                    "Run your first containers in a safe terminal.",
                    "lab",
                    LabRefDto("sh-docker-run"),
                ),
            )
        } else if (KeywordMatcher.containsAny(text, "git", "github", "branch", "merge", "version control")) {
            tools.add(
                PracticeTool(
                    "Practice terminal: Git",
                    "Your first repository, in a safe terminal.",
                    "lab",
                    LabRefDto("sh-git-basics"),
                ),
            )
        } else if (KeywordMatcher.containsAny(text, "terraform")) {
            tools.add(
                PracticeTool(
                    "Practice terminal: Terraform",
                    "init, plan and apply in a safe terminal.",
                    "lab",
                    LabRefDto("sh-tf-basics"),
                ),
            )
        } else if (KeywordMatcher.containsAny(
                text, "linux", "bash", "shell", "terminal", "command line", "termux", "cli", "command-line",
            )
        ) {
            tools.add(
                PracticeTool(
                    "Practice terminal: Linux",
                    "A Linux server to explore with real commands, like Termux.",
                    "lab",
                    LabRefDto("sh-linux-nav"),
                ),
            )
        }
        // The card is still shown with no tools when the response has a video. With neither, no
        // "tools" item is emitted.
        if (tools.isNotEmpty() || response.video != null) {
            item(key = "tools") {
                PracticeToolsCard(response, tools, openTool)
            }
        }
    }

    val content = response.content
    // The header is added only when examples exist. The itemsIndexed call below emits nothing for
    // an empty list.
    if (content.examples.isNotEmpty()) {
        item(key = "practicehead") { SectionHeader("Practice worked examples") }
    }
    // Keys come from position, and the "ws-" prefix keeps them apart from the fixed keys such as
    // "tools" and "recap". Lazy-list keys must be unique.
    itemsIndexed(
        content.examples,
        key = { index, _ -> "ws-$index" },
    ) { index, example ->
        WorkedExampleCard(
            index = index,
            example = example,
            revealed = revealed,
            coach = coach,
            response = response,
            showAnswer = bookViewId,
        )
    }

    if (content.pitfalls.isNotEmpty()) {
        item(key = "pitfalls") { PitfallsCard(response.content.pitfalls) }
    }

    // Only resources whose kind is "page" become reading cards. They are keyed by id, so ids must
    // be unique within this filtered list.
    val reading = response.resources.filter { resource -> resource.kind == "page" }
    if (reading.isNotEmpty()) {
        item(key = "readinghead") { SectionHeader("Reading sources") }
    }
    items(
        reading,
        key = { resource -> resource.id },
    ) { resource ->
        BookCard(resource = resource, openReading = openReading)
    }

    if (content.recap.isNotEmpty()) {
        item(key = "recap") { RecapCard(response.content.recap) }
    }
}

/** The career list while no career is picked, else the picked career's detail. */
fun LazyListScope.careerDetailContent(
    detail: CareerDetail?,
    error: MutableState<String?>,
    careers: MutableState<List<CareerSummary>?>,
    loading: MutableState<Boolean>,
    onStartRoadmap: (String) -> Unit,
    onOpenRoadmap: (String) -> Unit,
    context: Context,
) {
    // The error banner comes before both branches, so it shows on the list and on the detail view.
    val message = error.value
    if (message != null) {
        item { ErrorBanner(message) }
    }
    if (detail == null) {
        item { CareersIntro() }
        // && binds tighter than ||. The spinner shows while loading is true, or while there is
        // neither a list nor an error. For example, careers null with error "timeout" and loading
        // false shows only the banner.
        if (careers.value == null && error.value == null || loading.value) {
            item { LoadingRow() }
        }
        // A null list renders no rows, leaving the intro and any banner or spinner.
        val list = careers.value ?: emptyList()
        items(list) { career -> CareerRow(career) }
    } else {
        item { CareerHeader(detail) }
        item { CareerOverview(detail) }
        item { CareerStartCard(detail, onStartRoadmap) }
        item { RoadmapsHeader() }
        items(detail.roadmaps) { roadmapItem -> CareerRoadmapRow(roadmapItem, onOpenRoadmap) }
        if (detail.skills.isNotEmpty()) {
            item { CareerSkillsCard(detail) }
        }
        val insights = detail.insights
        // Insights with a sampleSize of 0 are hidden, the same as when insights is null.
        if (insights != null && insights.sampleSize > 0) {
            item { InsightsCard(insights) }
        }
        item { CareerDayCard(detail) }
        item { CoursesHeader() }
        items(detail.courses) { course -> CourseRow(course, context) }
        // The spacer is always the last item of the detail view.
        item { BottomSpacer() }
    }
}
