/*
 * Builds the practice labs screens: a spreadsheet practice grid, an in-memory SQLite query
 * playground, and a list that routes to them or to other labs. In the sheet, raw cell text lives
 * in a SnapshotStateMap, and a FormulaEvaluator reads cells through a lookup lambda. Every commit
 * goes through commitCell, which stores the draft, clears the evaluator's arrayResults and values,
 * and bumps a revision counter. That bump re-runs the challenge checks and redraws the grid. In
 * the SQL playground, one seeded database lives as long as the composable, and runQuery turns any
 * result into string lists so that user and reference queries can be compared with plain equality.
 */
package app.screens

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors
import com.meltalia.telmetia.data.LabRefDto
import java.util.regex.Pattern

/**
 * Shared monospace style for the formula bar, the SQL query box and the SQL result lines, so
 * columns of text line up.
 */
val textStyle: TextStyle = TextStyle(fontSize = 13.sp, fontFamily = FontFamily.Monospace)

/** A scrolling column with the playgrounds' padding and spacing. */
@Composable
fun boxedContent(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) { content() }
}

/** A full-screen practice tool: "sheet" opens the practice sheet, anything else the SQL playground. */
@Composable
fun playgroundPanel(title: String, onClose: () -> Unit) {
    // The system back gesture closes the panel the same way as the Close label.
    BackHandler(onBack = onClose)
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).systemBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("✕ Close", Modifier.tappable(true, onClose).padding(8.dp), color = AppColors.textColor, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            Text(
                if (title == "sheet") "Practice sheet" else "SQL playground",
                fontWeight = FontWeight.Bold
            )
        }
        Box(Modifier.weight(1f)) {
            // Only the exact title "sheet" opens the spreadsheet; "sql" and any other string fall
            // through to the SQL playground.
            if (title == "sheet") spreadsheetView() else sqlPlayground()
        }
    }
}

/**
 * Eleven letters, A to K. They drive both the header row and the per-row cell loop, so adding a
 * letter widens the grid by one 88 dp column.
 */
val columnLetters = ('A'..'K').toList()

val initialCells: Map<String, String> = mapOf(
    "A1" to "Product", "B1" to "Region", "C1" to "Units", "D1" to "Price", "E1" to "Total",
    "A2" to "Keyboard", "B2" to "North",  "C2" to "12", "D2" to "25",
    "A3" to "Mouse",    "B3" to "South",  "C3" to "30", "D3" to "12",
    "A4" to "Monitor",  "B4" to "North",  "C4" to "5",  "D4" to "180",
    "A5" to "Laptop",   "B5" to "East",   "C5" to "3",  "D5" to "650",
    "A6" to "Keyboard", "B6" to "East",   "C6" to "8",  "D6" to "25",
    "A7" to "Mouse",    "B7" to "North",  "C7" to "22", "D7" to "12",
    "A8" to "Monitor",  "B8" to "South",  "C8" to "7",  "D8" to "180",
    "A9" to "Laptop",   "B9" to "North",  "C9" to "2",  "D9" to "650",
    "G1" to "Product",  "H1" to "Supplier",
    "G2" to "Keyboard", "H2" to "KeyCo",
    "G3" to "Mouse",    "H3" to "ClickCorp",
    "G4" to "Monitor",  "H4" to "ViewMax",
    "G5" to "Laptop",   "H5" to "CompuOne",
    "I1" to "Challenge answers", "I2" to "Total units:", "I3" to "Supplier of Monitor:",
    "I4" to "Price of Laptop:", "I5" to "Units sold in North:", "I6" to "(FILTER spills from K2)"
)

/**
 * Each SheetTask is given its prompt, the explanation shown on tap or with Show answers, and a
 * list of (cell, expected display text) checks. Expected values follow from initialCells, for
 * example J2 is 12+30+5+3+8+22+7+2 = 89 and J5 adds the North rows, 12+5+22+2 = 41.
 */
val challenges = listOf(
    SheetTask("In E2, multiply Units by Price to get the total.", "Type =C2*D2 in E2.", listOf("E2" to "300")),
    SheetTask("Fill the same formula down to E9.", "In E9 type =C9*D9 (the same pattern, row by row).", listOf("E9" to "1300")),
    SheetTask("In J2, add up all the units.", "=SUM(C2:C9)", listOf("J2" to "89")),
    SheetTask("In J3, look up the supplier of Monitor with XLOOKUP.", "=XLOOKUP(\"Monitor\", G2:G5, H2:H5)", listOf("J3" to "ViewMax")),
    SheetTask("In J4, find the price of Laptop with INDEX and MATCH.", "=INDEX(D2:D9, MATCH(\"Laptop\", A2:A9, 0))", listOf("J4" to "650")),
    SheetTask("In J5, total the units sold in the North region.", "=SUMIF(B2:B9, \"North\", C2:C9)", listOf("J5" to "41")),
    SheetTask("In K2, list the products sold in the North with FILTER (the list spills down).", "=FILTER(A2:A9, B2:B9=\"North\")", listOf("K2" to "Keyboard", "K3" to "Monitor"))
)

/** The practice sheet: an 11 × 16 grid with a formula bar and seven challenges checked by [FormulaEvaluator]. */
@Composable
fun spreadsheetView() {
    // Raw cell text, with formulas kept as typed. Missing keys read as empty through the
    // evaluator's lookup lambda.
    val cells = remember { SnapshotStateMap<String, String>().apply { putAll(initialCells) } }
    val evaluator = remember { FormulaEvaluator { cells[it].orEmpty() } }
    // Bumped by commitCell. It keys the results computation below and is read inside the grid, so
    // a commit refreshes both.
    val revision = remember { mutableIntStateOf(0) }
    val selected = remember { mutableStateOf("E2") }
    // E2 has no entry in initialCells, so the draft starts empty.
    val draft = remember { mutableStateOf(cells["E2"] ?: "") }
    val showAnswers = remember { mutableStateOf(false) }
    val openTask = remember { mutableStateOf<Int?>(null) }
    // Recomputed only when revision changes, giving one Boolean per challenge in the same order as
    // challenges. The evaluator's arrayResults and values are cleared first, as commitCell does,
    // before displayOf is called. Matching ignores case, so "viewmax" passes J3. For the FILTER
    // task, K2 must hold a formula, while K3 only needs to display "Monitor".
    val results = remember(revision.intValue) {
        evaluator.arrayResults.clear()
        evaluator.values.clear()
        challenges.map { task ->
            // the first checked cell only counts when it holds a formula
            task.checks.all { (cell, expected) ->
                evaluator.displayOf(cell).equals(expected, ignoreCase = true) &&
                    ((cells[cell] ?: "").trim().startsWith("=") || cell != task.checks.first().first)
            }
        }
    }
    Column(Modifier.fillMaxSize().padding(horizontal = 10.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                selected.value,
                Modifier.clip(RoundedCornerShape(8.dp)).background(AppColors.highlightColor()).padding(horizontal = 12.dp, vertical = 10.dp),
                color = AppColors.textColor,
                fontWeight = FontWeight.SemiBold
            )
            OutlinedTextField(
                value = draft.value,
                onValueChange = { draft.value = it },
                modifier = Modifier.weight(1f),
                textStyle = textStyle,
                placeholder = { Text("Value or =formula") },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { commitCell(cells, evaluator, selected, draft, revision) }),
                singleLine = true
            )
            // The Set button and the keyboard Done action both commit the same way.
            Button(onClick = { commitCell(cells, evaluator, selected, draft, revision) }) {
                Text("Set")
            }
        }

        // Scrolls both ways because 11 columns of 88 dp plus the 34 dp row labels usually exceed
        // the screen width.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).horizontalScroll(rememberScrollState())) {
            // read so the grid recomposes after each commit
            revision.intValue
            Row {
                Box(Modifier.width(34.dp))
                for (letter in columnLetters) {
                    Box(
                        Modifier.width(88.dp).height(30.dp)
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .border(0.5.dp, MaterialTheme.colorScheme.outline),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(letter.toString(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
            // The grid draws rows 1 to 16 and columns A to K, so K2 and K3, used by the last
            // challenge, are drawn and can be selected.
            for (row in 1..16) {
                Row {
                    Box(
                        Modifier.width(34.dp).height(38.dp)
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .border(0.5.dp, MaterialTheme.colorScheme.outline),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(row.toString(), fontSize = 12.sp)
                    }
                    for (letter in columnLetters) {
                        val address = "" + letter + row
                        val isSelected = address == selected.value
                        // Asks the evaluator for each of the 176 addresses on every grid
                        // recomposition. The result is display text, and a leading "#" turns it
                        // red below.
                        val shown = evaluator.displayOf(address)
                        Box(
                            Modifier.width(88.dp).height(38.dp)
                                .background(if (isSelected) AppColors.highlightColor() else MaterialTheme.colorScheme.surface)
                                .border(
                                    if (isSelected) 2.dp else 0.5.dp,
                                    if (isSelected) AppColors.warning else MaterialTheme.colorScheme.outline
                                )
                                .tappable(true) {
                                    // Commits the current draft to the previously selected cell
                                    // before switching. If the order were reversed, the draft
                                    // would be written into the newly tapped cell. Each tap
                                    // commits and bumps revision even when the text is unchanged.
                                    commitCell(cells, evaluator, selected, draft, revision)
                                    selected.value = address
                                    // Loads the raw text, not the displayed value, so a formula
                                    // cell shows its formula for editing.
                                    draft.value = cells[address] ?: ""
                                }
                                .padding(horizontal = 5.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                shown,
                                color = if (shown.startsWith("#")) AppColors.errorColor else MaterialTheme.colorScheme.onSurface,
                                fontSize = 13.sp,
                                fontWeight = if (row == 1) FontWeight.SemiBold else FontWeight.Normal,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
        SoftCard(Modifier.heightIn(max = 260.dp)) {
            challenges.forEachIndexed { index, task ->
                Text(
                    (if (results[index]) "✓ " else "○ ") + task.prompt,
                    Modifier.tappable(true) { openTask.value = if (openTask.value == index) null else index }
                )
                // Show answers reveals every explanation. Otherwise only the tapped task's
                // explanation appears.
                if (showAnswers.value || openTask.value == index) Text(task.explain, fontSize = 12.sp)
            }
            TextButton(onClick = { showAnswers.value = !showAnswers.value }) {
                Text(if (showAnswers.value) "Hide answers" else "Show answers")
            }
        }
    }
}

/**
 * Writes the draft verbatim, so an empty draft stores "" rather than removing the key. Clearing
 * arrayResults and values, then incrementing counter, makes the next read of the evaluator start
 * over and triggers the results recomputation keyed on the counter.
 */
fun commitCell(values: SnapshotStateMap<String, String>, state: FormulaEvaluator, cell: MutableState<String>, draft: MutableState<String>, counter: MutableIntState) {
    values[cell.value] = draft.value
    state.arrayResults.clear()
    state.values.clear()
    counter.intValue = counter.intValue + 1
}

/**
 * Run in list order when the playground database is created, so the three tables exist before
 * their INSERT statements.
 */
val seedStatements = listOf(
    "CREATE TABLE customers (id INTEGER PRIMARY KEY, name TEXT, city TEXT)",
    "CREATE TABLE products (id INTEGER PRIMARY KEY, name TEXT, category TEXT, price REAL)",
    "CREATE TABLE orders (id INTEGER PRIMARY KEY, customer_id INTEGER, product_id INTEGER, qty INTEGER, order_date TEXT)",
    "INSERT INTO customers VALUES (1,'Asha','Hyderabad'),(2,'Ravi','Bengaluru'),(3,'Meera','Hyderabad'),(4,'John','Chennai'),(5,'Fatima','Bengaluru'),(6,'Kiran','Pune')",
    "INSERT INTO products VALUES (1,'Keyboard','Accessories',25),(2,'Mouse','Accessories',12),(3,'Monitor','Displays',180),(4,'Laptop','Computers',650),(5,'Webcam','Accessories',40)",
    "INSERT INTO orders VALUES (1,1,4,1,'2026-01-05'),(2,1,2,2,'2026-01-09'),(3,2,3,2,'2026-02-01'),(4,3,1,3,'2026-02-11'),(5,3,4,1,'2026-02-12'),(6,4,2,5,'2026-03-02'),(7,5,5,1,'2026-03-07'),(8,2,1,2,'2026-03-15'),(9,6,3,1,'2026-03-20'),(10,5,4,2,'2026-04-01'),(11,1,5,2,'2026-04-04'),(12,4,3,1,'2026-04-09')"
)

/**
 * Each SqlTask holds the prompt text, the reference query whose output the Check button compares
 * against, and the hint. For the last task, per-customer spend works out as, for instance, 40 +
 * 2×650 = 1340 for customer 5. Three of the six customers exceed 500.
 */
val sqlExercises = listOf(
    SqlTask(
        "List the names of customers who live in Hyderabad.",
        "SELECT name FROM customers WHERE city = 'Hyderabad'",
        "SELECT name FROM customers WHERE city = ..."
    ),
    SqlTask(
        "How many orders are there in total?",
        "SELECT COUNT(*) FROM orders",
        "COUNT(*) counts rows."
    ),
    SqlTask(
        "Show each product name with the total quantity ordered (join orders to products).",
        "SELECT p.name, SUM(o.qty) FROM orders o JOIN products p ON p.id = o.product_id GROUP BY p.name",
        "JOIN products p ON p.id = o.product_id ... GROUP BY p.name"
    ),
    SqlTask(
        "Which customers spent more than 500 in total? Show the name and the amount.",
        "SELECT c.name, SUM(o.qty * p.price) FROM orders o JOIN customers c ON c.id = o.customer_id JOIN products p ON p.id = o.product_id GROUP BY c.name HAVING SUM(o.qty * p.price) > 500",
        "Join all three tables, GROUP BY c.name, then HAVING SUM(o.qty * p.price) > 500."
    )
)

/** The SQL playground: a query box, its result rows, and four exercises with Check and Hint. */
@Composable
fun sqlPlayground() {
    // SQLiteDatabase.create(null) gives an in-memory database. remember keeps it, with its seed
    // data and any changes the user's statements make, across recompositions.
    val database = remember { SQLiteDatabase.create(null).apply { seedStatements.forEach { execSQL(it) } } }
    // Closes the database when the playground leaves composition. A later visit creates and seeds
    // a fresh one.
    DisposableEffect(Unit) {
        onDispose { database.close() }
    }
    val query = remember { mutableStateOf("SELECT * FROM customers") }
    val columns = remember { mutableStateOf<List<String>>(emptyList()) }
    val rows = remember { mutableStateOf<List<List<String>>>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }
    val solved = remember { mutableStateListOf<Int>() }
    val openHint = remember { mutableStateOf<Int?>(null) }
    boxedContent {
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = textStyle
        )
        // On success, the columns and rows are replaced and the error is cleared. On failure, only
        // the error is set, so the previous result stays visible under the message.
        Button(onClick = {
            try {
                val (names, data) = runQuery(database, query.value)
                columns.value = names
                rows.value = data
                error.value = null
            } catch (e: Exception) {
                error.value = e.message
            }
        }) {
            Text("Run")
        }
        // A thrown exception with a null message sets error to null, and then no message appears.
        error.value?.let { Text(it, color = AppColors.errorColor) }
        // Results show only once a query has returned at least one column name.
        if (columns.value.isNotEmpty()) {
            Text(columns.value.joinToString(" | "), fontWeight = FontWeight.SemiBold, style = textStyle)
            rows.value.forEach { Text(it.joinToString(" | "), style = textStyle) }
        }
        sqlExercises.forEachIndexed { index, task ->
            Text((if (index in solved) "✓ " else "○ ") + task.text)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = {
                    val matches = runCatching { runQuery(database, query.value) == runQuery(database, task.reference) }.getOrDefault(false)
                    if (matches && index !in solved) solved.add(index)
                }) {
                    Text("Check")
                }
                TextButton(onClick = { openHint.value = if (openHint.value == index) null else index }) {
                    Text("Hint")
                }
            }
            if (openHint.value == index) Text(task.hint, style = textStyle)
        }
    }
}

/** Runs [sql] as typed and returns its column names and up to 200 rows as text. */
fun runQuery(database: SQLiteDatabase, sql: String): Pair<List<String>, List<List<String>>> {
    // Passes null selection arguments, so the SQL runs exactly as typed. use closes the cursor
    // even when reading throws.
    database.rawQuery(sql, null).use { cursor: Cursor ->
        val columns = cursor.columnNames.toList()
        val rows = buildList {
            // Stops once 200 rows have been collected. An empty result gives the column names with
            // no rows.
            while (cursor.moveToNext() && size < 200) {
                add(columns.indices.map { index ->
                    if (cursor.isNull(index)) "NULL"
                    else cursor.getString(index).let { text ->
                        val number = text.toDoubleOrNull()
                        // Numeric text whose value is whole is printed without a fraction. A REAL
                        // such as "25.0" becomes "25", while "12.5" stays "12.5", and non-numeric
                        // text is returned unchanged.
                        if (number != null) { val rounded = number.toLong(); if (number == rounded.toDouble()) rounded.toString() else number.toString() } else text
                    }
                })
            }
        }
        return columns to rows
    }
}

/**
 * True when any literal appears with a word boundary on each side, for example "name" matches in
 * "SELECT name" but not in "rename". The literal is quoted, so its regex characters match
 * literally. With no literals, the result is false.
 */
fun containsWholeWord(text: String, vararg literals: String): Boolean =
    literals.any { literal -> Regex("\\b${Pattern.quote(literal)}\\b").containsMatchIn(text) }

/**
 * The Practice labs section: the practice terminal, the Python notebook, the SQL playground, the
 * practice sheet and the architecture diagram tool. A lab that a link asked for (LabLinks) opens
 * first; closing any of them returns to the list.
 */
@Composable
fun PracticeLabs() {
    // Holds either a LabRefDto, a tool name string, or null for the list. It starts from
    // LabLinks.pending.value, read when the state is first remembered.
    val open = remember { mutableStateOf<Any?>(LabLinks.pending.value) }
    // Clears the pending link as well as the open state, so the same link does not reopen the lab
    // when the screen is composed again.
    val close = { open.value = null; LabLinks.pending.value = null }
    // null and any unrecognised string both fall through to the list of labs.
    when (val tool = open.value) {
        is LabRefDto -> Column(Modifier.fillMaxSize()) {
            BackHandler(onBack = close)
            Text("✕ Close", Modifier.tappable(true, close).padding(horizontal = 20.dp, vertical = 12.dp), color = AppColors.textColor, fontWeight = FontWeight.SemiBold)
            Box(Modifier.weight(1f)) { renderLabRef(tool, close) }
        }
        "sheet", "sql" -> playgroundPanel(tool as String, close)
        "diagram" -> ProjectDiagramTool(close)
        else -> boxedContent {
            Text("Practice labs", Modifier.padding(top = 8.dp), style = MaterialTheme.typography.headlineMedium)
            // Title, line, and what a tap opens: a lab reference or a tool name.
            listOf(
                Triple("Practice terminal: Linux", "A Linux server to explore with real commands, like Termux.", LabRefDto("linux-basics")),
                Triple("Python notebook", "Run, check and fix short Python exercises.", LabRefDto("notebook", "py-basics")),
                Triple("SQL playground", "Run real SELECT queries on a small sample database.", "sql"),
                Triple("Practice sheet", "Excel and Google Sheets style formulas, with a sample table and challenges.", "sheet"),
                Triple("Architecture diagram", "Draw a project's architecture, then zoom and pan it.", "diagram"),
            ).forEach { (title, line, target) ->
                SoftCard(Modifier.tappable(true) { open.value = target }) {
                    Text(title, fontWeight = FontWeight.SemiBold)
                    TextCaption(line)
                }
            }
            Spacer(Modifier.height(96.dp))
        }
    }
}
