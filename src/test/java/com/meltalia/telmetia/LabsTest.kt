/*
 * Exercises the practice labs reached from the More sheet: the Linux terminal, the Python
 * notebook, the SQL playground, the practice sheet and the architecture diagram. It also tests
 * FormulaEvaluator on its own. Before each test the server at the cloud_base address is started
 * and the intro is marked seen. openTool launches MainActivity, optionally restores a session from
 * a token made by newAccount, walks to the tool by its title, and runs the test body inside the
 * open scenario. The two formula tests build an evaluator over a plain map of cells and use no UI.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.screens.Deployment
import app.screens.FormulaEvaluator
import app.telmetia.ui.AuthViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltalia.telmetia.data.DevBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.StubServer
import java.util.UUID

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h860dp")
class LabsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    // Read per test: each test runs with a new Application.
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)

    @Before
    fun pastTheIntro() {
        // The server must be running before any API call or launch. intro_seen is committed
        // synchronously, before the activity starts.
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        prefs.edit().putBoolean("intro_seen", true).commit()
    }

    /** A new, confirmed account on the stand-in: its session token. */
    private fun newAccount(): String {
        // Deployment is loaded before this test's first API call. The random UUID gives every call
        // a distinct address, so each account is new.
        Deployment.load(app)
        return runBlocking { ApiHolder.api.dev(DevBody("lab-${UUID.randomUUID()}@example.com")).token }
    }

    /**
     * Launches the app (signed in with [token] when given), opens Practice labs from the More
     * sheet, then the tool titled [tool].
     */
    private fun openTool(tool: String, token: String? = null, test: () -> Unit) {
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            if (token != null) {
                // The session the app would restore; it sends the app Home once it is back.
                it.onActivity { a -> ApiHolder.accessToken = token; ViewModelProvider(a)[AuthViewModel::class.java].refreshSession() }
                waitFor("Hi lab-", substring = true)
            }
            rule.onNodeWithContentDescription("More").performClick()
            // The sheet opens half way: drag it up to reach the last section.
            rule.onNodeWithText("Jobs").performTouchInput { swipeUp() }
            rule.onNodeWithText("Practice labs").performClick()
            rule.onNodeWithText(tool).performClick()
            // The body runs while the scenario is open; use closes the scenario afterwards, even
            // if the body fails.
            test()
        }
    }

    private fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun shellLabRunsCommandsAndTicksItsTasks() = openTool("Practice terminal: Linux") {
        // Each task line shows "[ ]" until done and "[x]" after. "mkdir projects" ticks task 2.
        waitFor("[ ] 2. Create a folder named projects")
        // performTextReplacement clears the command field first, so each command runs on its own.
        rule.onNode(hasSetTextAction()).performTextReplacement("mkdir projects")
        rule.onNodeWithText("Run").performClick()
        waitFor("[x] 2. Create a folder named projects")
        rule.onNode(hasSetTextAction()).performTextReplacement("cd nowhere")
        rule.onNodeWithText("Run").performClick()
        waitFor("cd: no such file or directory: nowhere")
    }

    @Test
    fun notebookShowsTheSolutionChecksItAndSubmits() {
        openTool("Python notebook", newAccount()) {
            waitFor("Say hello")
            // The first cell's Solution fills in the answer code. Check then runs it and shows
            // "Correct!" and the printed output.
            rule.onAllNodesWithText("Solution")[0].performClick()
            waitFor("print(\"Hello, data!\")")
            rule.onAllNodesWithText("Check")[0].performClick()
            waitFor("Correct!")
            waitFor("Hello, data!")
            // Submit sits below the cells, so the cell list is scrolled to it. Only the first
            // exercise is solved, so one of three passes and the other two are named.
            rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Cell ", substring = true))).performScrollToNode(hasText("Submit"))
            rule.onNodeWithText("Submit").performClick()
            waitFor("1 of 3 exercises pass. Still to fix: Net sales, Average per day.")
            rule.onNodeWithText("1/3").assertExists()
        }
    }

    @Test
    fun failingPythonCheckSaysWhatWasExpected() {
        openTool("Python notebook", newAccount()) {
            waitFor("Say hello")
            // The starter cell is found by its comment text. The replacement prints the wrong
            // case, and the message shows the expected and the actual output, each on its own
            // line.
            rule.onNode(hasSetTextAction() and hasText("# Print the text", substring = true)).performTextReplacement("print('hello')")
            rule.onAllNodesWithText("Check")[0].performClick()
            waitFor("Expected to see:\nHello, data!\nYour code printed:\nhello")
        }
    }

    @Test
    fun sqlPlaygroundRunsAQueryAndTicksAnExercise() = openTool("SQL playground") {
        // The default query runs first and shows the first customer row.
        rule.onNodeWithText("Run").performClick()
        rule.onNodeWithText("1 | Asha | Hyderabad").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("SELECT COUNT(*) FROM orders")
        rule.onNodeWithText("Run").performClick()
        rule.onNodeWithText("12").assertExists()
        // The second Check belongs to the total-orders exercise. After the count query it turns
        // into a tick.
        rule.onAllNodesWithText("Check")[1].performScrollTo().performClick()
        rule.onNodeWithText("✓ How many orders are there in total?").assertExists()
    }

    @Test
    fun sqlSyntaxErrorIsShown() = openTool("SQL playground") {
        rule.onNode(hasSetTextAction()).performTextReplacement("SELEC name FROM customers")
        rule.onNodeWithText("Run").performClick()
        rule.onNodeWithText("syntax error", substring = true).assertExists()
        rule.onNodeWithText("COUNT", substring = true).assertDoesNotExist()
    }

    @Test
    fun sheetChallengeTicksWhenTheFormulaIsRight() = openTool("Practice sheet") {
        // Challenges show ○ until met and ✓ after. Setting the formula shows 300 and ticks the E2
        // challenge.
        rule.onNodeWithText("○ In E2, multiply Units by Price to get the total.").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("=C2*D2")
        rule.onNodeWithText("Set").performClick()
        rule.onNodeWithText("300").assertExists()
        rule.onNodeWithText("✓ In E2, multiply Units by Price to get the total.").assertExists()
    }

    @Test
    fun sheetsLastChallengeCellK2IsDrawnAndTakesTheFilter() = openTool("Practice sheet") {
        // The grid scrolls both ways on one node, so it is swiped left rather than scrolled to.
        repeat(2) { rule.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText("K"))).onLast().performTouchInput { swipeLeft() } }
        val column = rule.onNodeWithText("K").fetchSemanticsNode().boundsInRoot
        val row = rule.onNodeWithText("Total units:").fetchSemanticsNode().boundsInRoot
        // K2 lies below the column's heading, level with I2's label.
        rule.onNodeWithText("K").performTouchInput { click(center + Offset(0f, row.center.y - column.center.y)) }
        rule.onNode(hasSetTextAction()).performTextReplacement("=FILTER(A2:A9, B2:B9=\"North\")")
        rule.onNodeWithText("Set").performClick()
        // The FILTER result spills down from K2, and its challenge is ticked.
        rule.onNodeWithText("✓ In K2, list the products sold in the North with FILTER (the list spills down).").assertExists()
    }

    @Test
    fun formulaErrorsBecomeCodesThatSpreadToDependentCells() {
        val cells = mapOf("A1" to "=1/0", "A2" to "=A1+1", "A3" to "=IFERROR(A1, 7)", "A4" to "=NOPE(1)", "A5" to "=A5", "A6" to "=(1")
        // The evaluator reads each cell's raw text through the lambda; cells not in the map read
        // as "".
        val ev = FormulaEvaluator { cells[it].orEmpty() }
        // A1 divides by zero. A2 adds 1 to A1 and takes on #DIV/0!. A3's IFERROR replaces the
        // error with 7. A4 calls an unknown function. A5 refers to itself. A6 has an unclosed
        // bracket.
        assertEquals(listOf("#DIV/0!", "#DIV/0!", "7", "#NAME?", "#CYCLE!", "#ERROR!"), (1..6).map { ev.displayOf("A$it") })
    }

    @Test
    fun formulaFunctionsKeepOneCellRangesEmptyCellsMixedSortsNotAndLongNumbers() {
        val cells = mapOf("A1" to "5", "A2" to "b", "A3" to "1", "C1" to "k",
            "B1" to "=INDEX(SORT(A1:A3), 1, 1)", "B2" to "=INDEX(A1:A1, 1)", "B3" to "=VLOOKUP(\"k\", C1:D1, 2)",
            "B4" to "=NOT(5)", "B5" to "=120000.4", "B6" to "=0.0000000001")
        val ev = FormulaEvaluator { cells[it].orEmpty() }
        // SORT of 5, "b", 1 puts 1 first. A one-cell range still indexes to 5. VLOOKUP returns D1,
        // which is empty. NOT(5) is FALSE. 120000.4 shows as 120000. 0.0000000001 shows in
        // exponent form.
        assertEquals(listOf("1", "5", "", "FALSE", "120000", "1e-10"), (1..6).map { ev.displayOf("B$it") })
    }

    @Test
    fun diagramIsDrawnForAProjectAndOpensWithFitZoomAndPan() {
        openTool("Architecture diagram", newAccount()) {
            rule.onNode(hasSetTextAction() and hasText("Project title")).performTextReplacement("Shop")
            rule.onNode(hasSetTextAction() and hasText("How it works")).performTextReplacement("Mobile app -> API -> Database")
            // The arrows split the flow into three boxes, which are named in the diagram's content
            // description.
            rule.onNodeWithText("Draw diagram").performClick()
            waitFor("Open diagram")
            rule.onNodeWithContentDescription("Diagram: Mobile app, API, Database").assertExists()
            // Scroll to the end, clear of the tab bar.
            rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Open diagram"))).performTouchInput { swipeUp() }
            rule.onNodeWithText("Open diagram").performClick()
            rule.onNodeWithText("Close").assertExists()
            val zoom = { s: String -> SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, s) }
            // Once the diagram is opened, the full-size copy is the second node with that
            // description. Its state description reports the zoom.
            val full = rule.onAllNodesWithContentDescription("Diagram: Mobile app, API, Database")[1]
            full.assert(zoom("Zoom 100%"))
            // Two fingers start 10 px on either side of the centre and spread to 200 px, zooming
            // in so the state leaves 100%. A double tap then fits the diagram back to 100%.
            full.performTouchInput { pinch(center - Offset(10f, 0f), center - Offset(200f, 0f), center + Offset(10f, 0f), center + Offset(200f, 0f)) }
            rule.waitForIdle()
            full.assert(!zoom("Zoom 100%"))
            full.performTouchInput { doubleClick() }
            rule.waitForIdle()
            full.assert(zoom("Zoom 100%"))
            // Close returns to the lab, where "Open diagram" shows again.
            rule.onNodeWithText("Close").performClick()
            rule.onNodeWithText("Open diagram").assertExists()
        }
    }
}
