/*
 * Evaluates spreadsheet-style cells whose raw text comes from the resolver function, turning plain
 * text into numbers, booleans or strings, and formulas (text starting with "=") into values
 * through a tokenizer, FormulaParser and evalFunction. getCellValue is the entry point: it caches
 * results per upper-cased reference in values, guards recursion with the evaluating set, and
 * records list results in arrayResults so empty cells below and to the right of a formula can read
 * their spilled element. Errors travel as thrown ResumeCodeException while a formula runs and as
 * AccessCode values once caught and stored. The conversion helpers rethrow an AccessCode's code
 * when they meet one, so an error in any input carries through to the result.
 */
package app.screens

import kotlin.math.abs
import kotlin.math.pow

class FormulaEvaluator(val resolver: (String) -> String) {
    /**
     * Cache of computed values keyed by upper-cased reference; null results are never stored, so
     * empty cells are looked up again on every call.
     */
    val values = HashMap<String, Any?>()
    /**
     * Keys of formulas now being evaluated; meeting one of them again during its own evaluation
     * yields #CYCLE!.
     */
    val evaluating = HashSet<String>()
    /**
     * The full row-list result of each formula cell that produced a list, keyed like values and
     * read as grid[row offset][column offset].
     */
    val arrayResults = HashMap<String, List<Any>>()

    /**
     * Converts a 1-based column number to letters in bijective base 26: for 28, (27 % 26) appends
     * 'B', num becomes 27 / 26 = 1, which appends 'A', and reversing gives "AB". Zero or a
     * negative number gives "".
     */
    fun columnName(n: Int): String {
        var num = n
        return buildString { while (num > 0) { append('A' + (num - 1) % 26); num = (num - 1) / 26 } }.reversed()
    }

    private fun <T> singletonListOf(value: T): List<T> = listOf(value)

    /**
     * Trims trailing zeros and then a trailing point from the mantissa only, keeping any exponent:
     * "1.50000e+20" becomes "1.5e+20", and "120" without a point is left alone.
     */
    private fun trimFormatted(s: String): String {
        val e = s.indexOfFirst { it == 'e' || it == 'E' }
        val mant = if (e >= 0) s.substring(0, e) else s
        val exp = if (e >= 0) s.substring(e) else ""
        return (if ('.' in mant) mant.trimEnd('0').trimEnd('.') else mant) + exp
    }

    /**
     * Whole doubles below 1e15 print without a fraction (3.0 shows "3"), other doubles use six
     * significant digits, booleans show as TRUE or FALSE, error values show their code and lists
     * show nothing.
     */
    fun displayOf(ref: String): String = when (val v = getCellValue(ref)) {
        null -> ""
        is AccessCode -> v.code
        is List<*> -> ""
        is Double -> if (v == v.toLong().toDouble() && kotlin.math.abs(v) < 1e15) v.toLong().toString() else trimFormatted("%.6g".format(v))
        is Boolean -> v.toString().uppercase()
        else -> v.toString()
    }

    /**
     * The key is upper-cased first, so "a1" and "A1" share one cache entry and one cycle-guard
     * entry.
     */
    fun getCellValue(ref: String): Any? {
        val key = ref.uppercase()
        values[key]?.let { return it }
        val cell = resolver(key).trim()
        var parsed: Any? = if (cell.isEmpty()) {
            // An empty cell may be covered by an array result spilled from a formula cell.
            // Scan up and to the left to see if a multi-cell array result covers this cell.
            var foundSpillValue: Any? = null
            // parseCellRef throws #REF! when the key is not upper-case letters followed by digits.
            val (col, row) = parseCellRef(key)

            // Search up 30 rows and left 10 columns for a potential formula origin
            outer@ for (r_off in 0..30) {
                for (c_off in 0..10) {
                    if (r_off == 0 && c_off == 0) continue // Don't check the cell itself

                    val originCol = col - c_off
                    val originRow = row - r_off
                    if (originCol <= 0 || originRow <= 0) continue

                    val originRef = "${columnName(originCol)}$originRow"
                    if (resolver(originRef).trim().startsWith("=")) {
                        // Found a cell that could be a spill origin. Evaluate it to get the results.
                        getCellValue(originRef) // This populates the `arrayResults` map
                        // After the recursive call, arrayResults holds a grid for the origin only
                        // if its formula produced a list.
                        val resultsGrid = arrayResults[originRef]

                        // Check if the current cell `ref` falls within this grid
                        val valueFromArray = resultsGrid?.getOrNull(r_off)?.let { (it as List<*>).getOrNull(c_off) }
                        // The offsets double as grid indices: a cell 2 rows below and 1 column
                        // right of the origin reads grid[2][1]. Because the search only looks up
                        // and left, only grids anchored at or above and left of this cell are
                        // found, and the nearest rows are tried first.
                        if (resultsGrid != null && resultsGrid.getOrNull(r_off) != null && (resultsGrid[r_off] as List<*>).size > c_off) {
                            foundSpillValue = valueFromArray
                            break@outer // Stop searching
                        }
                    }
                }
            }
            // A spilled value is returned as is, without being cached for this cell
            foundSpillValue?.let { return it }
            null
        } else when {
            // Plain text becomes a Double when it parses as one, otherwise TRUE or FALSE in any
            // case becomes a boolean, otherwise it stays a string.
            !cell.startsWith("=") -> cell.toDoubleOrNull()
                ?: if (cell.equals("TRUE", true)) true
                else if (cell.equals("FALSE", true)) false
                else cell
            else -> {
                // add returns false when the key is already being evaluated, that is, when the
                // formula has reached itself through its references.
                if (!evaluating.add(key)) return AccessCode("#CYCLE!")
                // Thrown error codes become AccessCode values, any other exception becomes
                // #ERROR!, and finally always frees the key so later lookups can evaluate it
                // again.
                try { parseFormula(cell.substring(1)) } catch (e: ResumeCodeException) { AccessCode(e.code) } catch (e: Exception) { AccessCode("#ERROR!") } finally { evaluating.remove(key) }
            }
        }

        // If the result is a spill range (from this cell's own calculation), store it.
        if (parsed is List<*>) {
            @Suppress("UNCHECKED_CAST")
            arrayResults[key] = parsed as List<Any>
            // Return the top-left value as the single value for this cell
            val topLeftValue = (parsed.firstOrNull() as? List<*>)?.firstOrNull()
            // Only the top-left is cached for this cell: for a result [[1, 2], [3, 4]] this cell
            // holds 1, and the rest stays in arrayResults for spill lookups.
            values[key] = topLeftValue
            return topLeftValue
        }

        // Empty results are not cached, so each later lookup of an empty cell searches for a
        // covering spill again.
        if (parsed != null) {
            values[key] = parsed
        }
        return parsed
    }

    fun parseFormula(expr: String): Any? {
        // Tokenize the expression
        val tokens = mutableListOf<String>()
        var index = 0
        while (index < expr.length) {
            val char = expr[index]
            if (char.isWhitespace()) { index++; continue }
            // A string token keeps only its opening quote as a marker, so "ab" becomes the token
            // "ab with no closing quote; an unterminated string runs to the end of the expression.
            if (char == '"') { var closing = index + 1; val str = StringBuilder(); while (closing < expr.length && expr[closing] != '"') { str.append(expr[closing]); closing++ }; tokens.add("\"" + str.toString()); index = closing + 1; continue }
            // A number is a run of digits and points, and may start with a point, as in .5.
            if (char.isDigit() || (char == '.' && index + 1 < expr.length && expr[index + 1].isDigit())) {
                var end = index; while (end < expr.length && (expr[end].isDigit() || expr[end] == '.')) end++; tokens.add(expr.substring(index, end)); index = end; continue
            }
            if (char.isLetter() || char == '_' || char == '$') {
                // Names may contain letters, digits, underscores, dollar signs and points, so A1
                // and $B$2 are each one token.
                var end = index; while (end < expr.length && (expr[end].isLetterOrDigit() || expr[end] == '_' || expr[end] == '$' || expr[end] == '.')) end++; tokens.add(expr.substring(index, end)); index = end; continue
            }
            // The two-character operators <=, >= and <> are kept as single tokens; every other
            // character becomes its own token.
            if ((char == '<' || char == '>') && index + 1 < expr.length && (expr[index + 1] == '=' || (char == '<' && expr[index + 1] == '>'))) { tokens.add(expr.substring(index, index + 2)); index += 2; continue }
            tokens.add(char.toString()); index++
        }

        val parser = FormulaParser(this, tokens)
        // The whole token list must be consumed; leftover tokens throw, and getCellValue turns
        // that exception into #ERROR!.
        return parser.parseComparison().also { if (parser.pos < tokens.size) throw IllegalStateException("extra") }
    }

    /**
     * Arguments arrive as thunks, so each function chooses which to evaluate and when: IF
     * evaluates only the chosen branch, and IFERROR can catch an error thrown by its first
     * argument. arg gives null for a missing index.
     */
    fun evalFunction(name: String, argsThunks: List<() -> Any?>): Any? {
        fun arg(index: Int) = argsThunks.getOrNull(index)?.invoke()

        return when (name) {
            "SUM", "AVERAGE", "MAX", "MIN", "COUNT", "COUNTA", "AND", "OR", "CONCAT", "CONCATENATE" -> {
                // Aggregates evaluate every argument and flatten nested lists into one list of
                // scalars before reducing.
                val flatVals = argsThunks.flatMap { flatten(it()) }
                when(name) {
                    "SUM" -> toNumbers(flatVals).sum()
                    "AVERAGE" -> { val nums = toNumbers(flatVals); if (nums.isEmpty()) throw ResumeCodeException("#DIV/0!") else nums.average() }
                    "MAX" -> toNumbers(flatVals).maxOrNull() ?: 0.0
                    "MIN" -> toNumbers(flatVals).minOrNull() ?: 0.0
                    "COUNT" -> flatVals.count { it is Double }.toDouble()
                    "COUNTA" -> flatVals.count { it != null && it != "" }.toDouble()
                    "AND" -> flatVals.all { it == true || (it is Double && it != 0.0) }
                    "OR" -> flatVals.any { it == true || (it is Double && it != 0.0) }
                    else -> flatVals.joinToString("") { toText(it) }
                }
            }

            "IF" -> {
                val condition = when (val v = arg(0)) {
                    is Boolean -> v
                    is Double -> v != 0.0
                    is AccessCode -> throw ResumeCodeException(v.code)
                    else -> throw ResumeCodeException("#VALUE!")
                }
                // A false condition with no third argument yields false.
                if (condition) arg(1) else (if (argsThunks.size > 2) arg(2) else false)
            }
            "IFERROR" -> try { arg(0) } catch (e: ResumeCodeException) { AccessCode(e.code) }.let { if (it is AccessCode) arg(1) else it }

            "COUNTIF" -> {
                val criteria = parseCriteria(arg(1))
                val range = flatten(arg(0))
                range.count { criteria(it) }.toDouble()
            }
            "SUMIF" -> {
                val range = flatten(arg(0))
                val criteria = parseCriteria(arg(1))
                val sumRange = if (argsThunks.size > 2) flatten(arg(2)) else range
                // Positions match by flattened index: with range [1, 5, 9], criteria ">4" and sum
                // range [10, 20, 30], indices 1 and 2 pass, giving 50.0; non-numeric or missing
                // sum entries add 0.
                range.indices.filter { criteria(range[it]) }.sumOf { (sumRange.getOrNull(it) as? Double) ?: 0.0 }
            }

            "INDEX" -> {
                val array = arg(0) as? List<*> ?: throw ResumeCodeException("#VALUE!")
                val row = toNumber(arg(1)).toInt()
                val col = if (argsThunks.size > 2) toNumber(arg(2)).toInt() else 1
                val targetRow = array.getOrNull(row - 1) as? List<*> ?: throw ResumeCodeException("#REF!")
                // A 1x1 array given only a row returns its single cell; otherwise an out-of-range
                // or null cell gives #REF!.
                if (targetRow.size == 1 && argsThunks.size == 2 && array.size == 1) targetRow.getOrNull(0) else targetRow.getOrNull(col - 1) ?: throw ResumeCodeException("#REF!")
            }
            "MATCH" -> {
                val lookup = arg(0)
                val range = flatten(arg(1))
                val idx = range.indexOfFirst { valuesEqual(it, lookup) }
                // Positions are 1-based: a match at flattened index 0 returns 1.0.
                if (idx == -1) throw ResumeCodeException("#N/A"); (idx + 1).toDouble()
            }
            "VLOOKUP" -> {
                val lookup = arg(0)
                val range = arg(1) as? List<*> ?: throw ResumeCodeException("#VALUE!")
                val colIndex = toNumber(arg(2)).toInt()
                // Rows are matched on their first cell only, and the first matching row wins.
                val row = range.find { valuesEqual((it as List<*>).firstOrNull(), lookup) } as? List<*> ?: throw ResumeCodeException("#N/A")
                if (colIndex in 1..row.size) row[colIndex - 1] else throw ResumeCodeException("#REF!")
            }
            "XLOOKUP" -> {
                val lookup = arg(0)
                val lookupArray = flatten(arg(1))
                val returnArray = arg(2)
                val index = lookupArray.indexOfFirst { valuesEqual(it, lookup) }
                if (index == -1) {
                    if (argsThunks.size > 3) arg(3) else throw ResumeCodeException("#N/A")
                } else {
                    // The return array is flattened as well, so the result sits at the same
                    // flattened position, or is null when that array is shorter.
                    flatten(returnArray).getOrNull(index)
                }
            }
            "XMATCH" -> {
                val array = flatten(arg(1))
                // The lookup value is evaluated again for each candidate
                val idx = array.indexOfFirst { valuesEqual(it, arg(0)) }
                if (idx == -1) throw ResumeCodeException("#N/A")
                (idx + 1).toDouble()
            }

            "FILTER" -> {
                val data = toRowList(arg(0))
                val include = flatten(arg(1))
                // A row is kept when its include entry is true or a nonzero number; rows past the
                // end of the include list are dropped.
                val filtered = data.filterIndexed { index, _ -> include.getOrNull(index) == true || (include.getOrNull(index) as? Double ?: 0.0) != 0.0 }
                if (filtered.isEmpty()) { if (argsThunks.size > 2) arg(2) else throw ResumeCodeException("#CALC!") } else filtered
            }

            "SORT" -> { val data = toRowList(arg(0)); data.sortedWith(Comparator { a, b -> compareValues(a.getOrNull(0), b.getOrNull(0)) }) }
            "UNIQUE" -> { val data = toRowList(arg(0)); data.distinctBy { row -> row.joinToString("|") { toText(it) } } }

            "LEN" -> toText(arg(0)).length.toDouble()
            "LEFT" -> toText(arg(0)).take((arg(1)?.let { toNumber(it) } ?: 1.0).toInt())
            "RIGHT" -> toText(arg(0)).takeLast((arg(1)?.let { toNumber(it) } ?: 1.0).toInt())
            "MID" -> toText(arg(0)).drop(toNumber(arg(1)).toInt() - 1).take(toNumber(arg(2)).toInt())
            "UPPER" -> toText(arg(0)).uppercase()
            "LOWER" -> toText(arg(0)).lowercase()
            "TRIM" -> toText(arg(0)).trim().replace(Regex("\\s+"), " ")

            "ROUND" -> { val d = arg(1)?.let { toNumber(it) } ?: 0.0; val factor = 10.0.pow(d.toInt()); Math.round(toNumber(arg(0)) * factor) / factor }
            "ABS" -> abs(toNumber(arg(0)))
            "NOT" -> arg(0).let { if (it is Double) it == 0.0 else it != true }

            else -> throw ResumeCodeException("#NAME?")
        }
    }

    /**
     * Reads column letters as bijective base 26, the inverse of columnName: "AB12" gives (28, 12).
     */
    fun parseCellRef(ref: String): Pair<Int, Int> {
        val match = Regex("([A-Z]+)(\\d+)").matchEntire(ref) ?: throw ResumeCodeException("#REF!")
        var col = 0; for (ch in match.groupValues[1]) col = col * 26 + (ch - 'A' + 1)
        return Pair(col, match.groupValues[2].toInt())
    }

    fun parseCriteria(v: Any?): (Any?) -> Boolean {
        val s = toText(v)
        // The operator group is optional, so any text matches; a missing operator means equality.
        val m = Regex("^(<=|>=|<>|<|>|=)?(.*)\$").matchEntire(s)!!
        val op = m.groupValues[1].ifEmpty { "=" }
        val t = m.groupValues[2]
        val n = t.toDoubleOrNull()
        // Example: ">=10" keeps cells whose Double is at least 10, and non-numbers count as 0.0;
        // with "apple", equality and <> compare text ignoring case, while ordering operators
        // compare against 0.0 when the text is not numeric.
        return { cv -> when (op) { "<=" -> (cv as? Double ?: 0.0) <= (n ?: 0.0); ">=" -> (cv as? Double ?: 0.0) >= (n ?: 0.0); "<>" -> if (n != null) (cv as? Double ?: 0.0) != n else !toText(cv).equals(t, true); "<" -> (cv as? Double ?: 0.0) < (n ?: 0.0); ">" -> (cv as? Double ?: 0.0) > (n ?: 0.0); else -> if (n != null) (cv as? Double ?: 0.0) == n else toText(cv).equals(t, true) } }
    }

    /**
     * Two Doubles compare exactly; any other pair compares as text ignoring case, so 1.0 equals
     * "1".
     */
    fun valuesEqual(x: Any?, y: Any?): Boolean = if (x is Double && y is Double) x == y else toText(x).equals(toText(y), true)
    /**
     * Numbers and nulls compare numerically with null as 0; any pair involving other types
     * compares lower-cased text.
     */
    fun compareValues(x: Any?, y: Any?): Int { if (x is AccessCode) throw ResumeCodeException(x.code); if (y is AccessCode) throw ResumeCodeException(y.code); return if ((x is Double || x == null) && (y is Double || y == null)) toNumber(x).compareTo(toNumber(y)) else toText(x).lowercase().compareTo(toText(y).lowercase()) }
    fun flatten(v: Any?): List<Any?> = if (v is List<*>) v.flatMap { flatten(it) } else listOf(v)
    /**
     * Items that are not lists become one-cell rows and a scalar becomes [[v]], so FILTER, SORT
     * and UNIQUE always receive rows.
     */
    fun toRowList(v: Any?): List<List<Any?>> = if (v is List<*>) v.map { if (it is List<*>) it.toList() else singletonListOf(it) } else { if (v is AccessCode) throw ResumeCodeException(v.code); singletonListOf(singletonListOf(v)) }
    /**
     * Booleans count as 1 or 0 and null as 0; unparsable text and other types give #VALUE!.
     */
    fun toNumber(v: Any?): Double = when (v) { is Double -> v; is Boolean -> if (v) 1.0 else 0.0; null -> 0.0; is String -> v.toDoubleOrNull() ?: throw ResumeCodeException("#VALUE!"); is AccessCode -> throw ResumeCodeException(v.code); else -> throw ResumeCodeException("#VALUE!") }
    /**
     * Whole doubles lose their fraction, so 2.0 becomes "2"; an error value is rethrown as its
     * code.
     */
    fun toText(v: Any?): String = when (v) { null -> ""; is Double -> if (v == v.toLong().toDouble()) v.toLong().toString() else v.toString(); is Boolean -> v.toString().uppercase(); is AccessCode -> throw ResumeCodeException(v.code); else -> v.toString() }
    /**
     * Keeps only Doubles, dropping text, booleans and nulls, but an error value anywhere fails the
     * whole aggregate.
     */
    fun toNumbers(list: List<Any?>): List<Double> = list.flatMap { flatten(it) }.mapNotNull { if (it is Double) it else if (it is AccessCode) throw ResumeCodeException(it.code) else null }
}
