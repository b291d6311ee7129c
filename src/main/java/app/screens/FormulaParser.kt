package app.screens

import kotlin.math.pow

/**
 * Recursive-descent evaluator for spreadsheet formulas over a token list, with
 * operator precedence comparison < concatenation (`&`) < additive < multiplicative <
 * power (`^`, right-associative) and unary `+`/`-`.
 *
 * Cell references and function calls are resolved through [ev]; function arguments
 * are handed over as unevaluated token spans.
 */
class FormulaParser(private val ev: FormulaEvaluator, private val tokens: List<String>) {
    private val cellRefPattern = Regex("^\\$?[A-Za-z]{1,2}\\$?\\d{1,3}$")

    var pos = 0

    fun parseComparison(): Any? {
        var left = parseConcatenation()
        while (peekToken() in listOf("=", "<", ">", "<=", ">=", "<>")) {
            val op = consumeToken()
            val right = parseConcatenation()
            left = if (left is List<*>) {
                left.map { row -> (row as List<*>).map { v -> compare(ev, op, v, right) } }
            } else if (right is List<*>) {
                right.map { row -> (row as List<*>).map { v -> compare(ev, op, left, v) } }
            } else compare(ev, op, left, right)
        }
        return left
    }

    fun parseConcatenation(): Any? {
        var left = parseAdditive()
        while (peekToken() == "&") {
            consumeToken()
            val right = parseAdditive()
            left = ev.toText(left) + ev.toText(right)
        }
        return left
    }

    fun parseAdditive(): Any? {
        var left = parseMultiplicative()
        while (peekToken() == "+" || peekToken() == "-") {
            val op = consumeToken()
            val right = parseMultiplicative()
            left = if (op == "+") ev.toNumber(left) + ev.toNumber(right) else ev.toNumber(left) - ev.toNumber(right)
        }
        return left
    }

    fun parseMultiplicative(): Any? {
        var left = parsePower()
        while (peekToken() == "*" || peekToken() == "/") {
            val op = consumeToken()
            val right = parsePower()
            left = if (op == "*") ev.toNumber(left) * ev.toNumber(right) else {
                val d = ev.toNumber(right)
                if (d == 0.0) throw ResumeCodeException("#DIV/0!") else ev.toNumber(left) / d
            }
        }
        return left
    }

    fun parsePower(): Any? {
        var base = parsePrimary()
        if (peekToken() == "^") {
            consumeToken()
            base = ev.toNumber(base).pow(ev.toNumber(parsePower()))
        }
        return base
    }

    fun parsePrimary(): Any? {
        if (peekToken() == "-") {
            consumeToken()
            val operand = parsePrimary()
            return -ev.toNumber(operand)
        }
        if (peekToken() == "+") {
            consumeToken()
            return parsePrimary()
        }
        val token = consumeToken()

        if (token == "(") {
            val inner = parseComparison()
            check(consumeToken() == ")")
            return inner
        }
        if (token.startsWith("\"")) return token.substring(1)
        if (token[0].isDigit() || token[0] == '.') return token.toDouble()

        // Handle booleans
        if (token.equals("TRUE", ignoreCase = true)) return true
        if (token.equals("FALSE", ignoreCase = true)) return false

        // Check if it's a function call (NAME followed by open paren)
        if (peekToken() == "(") {
            consumeToken() // consume '('
            val args = mutableListOf<Pair<Int, Int>>()
            var depth = 0
            var argStart = pos
            if (peekToken() == ")") {
                consumeToken()
            } else {
                while (true) {
                    val t = peekToken() ?: throw IllegalStateException()
                    if (t == "(") depth++
                    if (t == ")") {
                        if (depth == 0) {
                            args += argStart to pos
                            pos++
                            break
                        }
                        depth--
                    }
                    if (t == "," && depth == 0) {
                        args += argStart to pos
                        argStart = pos + 1
                    }
                    pos++
                }
            }
            val end = pos
            val r = try {
                ev.evalFunction(
                    token.uppercase(),
                    // Each argument is evaluated at its own start, then the position is restored.
                    args.map { (a, _) -> { val saved = pos; pos = a; parseComparison().also { pos = saved } } },
                )
            } catch (e: ResumeCodeException) {
                AccessCode(e.code)
            }
            pos = end
            return r
        }

        // Handle cell reference (possibly with range like A1:B10)
        if (cellRefPattern.matches(token)) {
            val cleanRef = token.replace("$", "")
            val upperRef = cleanRef.uppercase()

            if (peekToken() == ":") {
                consumeToken()
                val endRef = consumeToken().replace("$", "").uppercase()
                val (startCol, startRow) = ev.parseCellRef(upperRef)
                val (endCol, endRow) = ev.parseCellRef(endRef)
                val minRow = minOf(startRow, endRow); val maxRow = maxOf(startRow, endRow)
                val minCol = minOf(startCol, endCol); val maxCol = maxOf(startCol, endCol)
                return (minRow..maxRow).map { r ->
                    (minCol..maxCol).map { c -> ev.getCellValue("${ev.columnName(c)}$r") }
                }
            } else {
                return ev.getCellValue(upperRef)
            }
        }

        return AccessCode("#NAME?")
    }

    fun peekToken(): String? = tokens.getOrNull(pos)
    fun consumeToken(): String = tokens[pos++]

    companion object {
        /**
         * Applies one of the six comparison operators (`=`, `<`, `>`, `<=`, `>=`,
         * `<>`) to the ordering from [FormulaEvaluator.compareValues]; any other
         * operator is treated as `<>`. Used by [parseComparison].
         */
        fun compare(ev: FormulaEvaluator, op: String, lhs: Any?, rhs: Any?): Boolean {
            val cmp = ev.compareValues(lhs, rhs)
            return when (op) {
                "<" -> cmp < 0
                ">" -> cmp > 0
                "<=" -> cmp <= 0
                ">=" -> cmp >= 0
                "=" -> cmp == 0
                else -> cmp != 0
            }
        }

    }
}
