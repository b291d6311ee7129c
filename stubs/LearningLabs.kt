/*
 * Part of the backend stand-in (see StubServer.kt): the practice labs. Notebook labs come from
 * stubs/seed/learning-labs.json; their Python cells are read by a tiny, safe interpreter of a small
 * subset (nothing is ever run on this machine). Shell labs keep a simulated file system per session
 * in memory; the session is named by the opaque state the app sends back, signed with the area's
 * secret.
 */
package stubs

import com.meltalia.telmetia.data.*
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.security.MessageDigest
import kotlin.math.abs
import kotlin.math.floor

/** Seed: a notebook cell, with what a graded cell must print and its model solution. */
@Serializable
class LearnCellSeed(
    val id: String, val type: String = "code", val title: String = "", val source: String = "", val hint: String? = null,
    val graded: Boolean = false, val expect: String = "", val solution: String = "",
)

/** Seed: a notebook lab. */
@Serializable
class LearnNotebookSeed(val id: String, val title: String, val summary: String = "", val cells: List<LearnCellSeed> = emptyList())

/** Seed: a shell lab task; it is done when the command ran, the folder exists, the cwd is reached or the file holds the text. */
@Serializable
class LearnShellTaskSeed(
    val id: String, val text: String, val hint: String = "", val cmd: String? = null, val dir: String? = null,
    val cwd: String? = null, val file: String? = null, val contains: String? = null,
)

/** Seed: a shell lab with its starting folders and files. */
@Serializable
class LearnShellSeed(
    val id: String, val title: String, val intro: String = "", val home: String = "/home/learner",
    val dirs: List<String> = emptyList(), val files: Map<String, String> = emptyMap(), val tasks: List<LearnShellTaskSeed> = emptyList(),
)

/** Seed: all labs. */
@Serializable
class LearnLabSeed(val notebooks: List<LearnNotebookSeed> = emptyList(), val shells: List<LearnShellSeed> = emptyList())

/** One account's progress in one notebook: saved code per cell, passed cells, completion. */
class LearnNotebook {
    val saved = mutableMapOf<String, String>()
    val passed = mutableSetOf<String>()
    var completed = false
}

/** The folder that holds [p]; the root's parent is the root. */
fun learnParent(p: String) = p.substringBeforeLast('/').ifEmpty { "/" }

/** A shell lab session: the lab, its owner (null for a guest) and a simulated file system. */
class LearnShell(val lab: LearnShellSeed, val owner: String?) {
    var cwd = lab.home
    val dirs = mutableSetOf("/")
    val files = lab.files.toMutableMap()
    val ran = mutableSetOf<String>()
    val done = mutableSetOf<String>()

    init { (lab.dirs + lab.home + files.keys.map { learnParent(it) }).forEach { mkdirs(it) } }

    fun mkdirs(p: String) { var d = p; while (dirs.add(d)) d = learnParent(d) }

    /** An absolute, normalised path for [p] as typed at the prompt. */
    fun abs(p: String): String {
        val raw = when { p == "~" || p.startsWith("~/") -> lab.home + p.drop(1); p.startsWith("/") -> p; else -> "$cwd/$p" }
        val parts = ArrayDeque<String>()
        raw.split('/').forEach { when (it) { "", "." -> {}; ".." -> parts.removeLastOrNull(); else -> parts.addLast(it) } }
        return "/" + parts.joinToString("/")
    }

    fun prompt() = "learner@lab:" + (if (cwd == lab.home || cwd.startsWith(lab.home + "/")) "~" + cwd.removePrefix(lab.home) else cwd) + "$ "

    fun tasks() = lab.tasks.map { ShellTaskDto(it.id, it.text, it.hint, it.id in done) }

    /**
     * Neither . nor .. is ever among the children, so ls -a here lists only the hidden names,
     * while a real ls -a also prints . and .. first.
     */
    private fun children(p: String) = (dirs + files.keys).filter { it != p && learnParent(it) == p }
        .map { it.substringAfterLast('/') + if (it in dirs) "/" else "" }.sorted()

    /** Runs one command line against the simulated file system: its output and exit code. */
    fun exec(line: String): Pair<String, Int> {
        val words = learnSplit(line) ?: return "sh: unterminated quote" to 2
        if (words.isEmpty()) return "" to 0
        val r = words.indexOfFirst { it == ">" || it == ">>" }
        // A redirection is taken only as the last two words, so echo hi > f works but > f echo hi
        // is a syntax error here, though real shells accept it anywhere on the line.
        if (r >= 0 && r != words.size - 2) return "sh: syntax error near '${words[r]}'" to 2
        val (out, code) = command(if (r >= 0) words.subList(0, r) else words)
        if (r < 0 || code != 0) return out to code
        val target = abs(words.last())
        if (target in dirs) return "sh: ${words.last()}: Is a directory" to 1
        if (learnParent(target) !in dirs) return "sh: ${words.last()}: No such file or directory" to 1
        // A trailing newline is always added to what is written, so echo -n cannot suppress it.
        files[target] = (if (words[r] == ">>") files[target].orEmpty() else "") + out + "\n"
        return "" to 0
    }

    private fun command(w: List<String>): Pair<String, Int> {
        val cmd = w[0]
        // Flags are split out for every command, but echo reads the raw words, so echo -n hi
        // outputs "-n hi" where bash's echo would print "hi" with no newline.
        val flags = w.drop(1).filter { it.startsWith("-") && it.length > 1 }.joinToString("")
        val rest = w.drop(1).filterNot { it.startsWith("-") && it.length > 1 }
        val res: Pair<String, Int> = when (cmd) {
            "pwd" -> cwd to 0
            "whoami" -> "learner" to 0
            "echo" -> w.drop(1).joinToString(" ") to 0
            "help" -> "Commands: pwd, ls, cd, mkdir, touch, cat, echo, rm, cp, mv, whoami, clear, tasks, help" to 0
            "ls" -> rest.ifEmpty { listOf(".") }.map { t ->
                when (val p = abs(t)) {
                    in dirs -> children(p).filter { 'a' in flags || !it.startsWith(".") }.joinToString("  ").let { if (rest.size > 1) "$t:\n$it" else it }
                    in files -> t
                    else -> return "ls: cannot access '$t': No such file or directory" to 2
                }
            }.joinToString("\n") to 0
            "cd" -> {
                val t = rest.firstOrNull() ?: "~"
                when (val p = abs(t)) { in dirs -> { cwd = p; "" to 0 }; in files -> "cd: not a directory: $t" to 1; else -> "cd: no such file or directory: $t" to 1 }
            }
            "mkdir" -> {
                if (rest.isEmpty()) return "mkdir: missing operand" to 1
                for (t in rest) {
                    val p = abs(t)
                    when {
                        p in dirs || p in files -> if ('p' !in flags) return "mkdir: cannot create directory '$t': File exists" to 1
                        learnParent(p) !in dirs && 'p' !in flags -> return "mkdir: cannot create directory '$t': No such file or directory" to 1
                        else -> mkdirs(p)
                    }
                }
                "" to 0
            }
            "touch" -> {
                if (rest.isEmpty()) return "touch: missing file operand" to 1
                for (t in rest) {
                    val p = abs(t)
                    if (p in dirs || p in files) continue
                    if (learnParent(p) !in dirs) return "touch: cannot touch '$t': No such file or directory" to 1
                    files[p] = ""
                }
                "" to 0
            }
            "cat" -> rest.map { t ->
                val p = abs(t)
                // With no operands the map is empty and cat succeeds with no output, whereas a
                // real cat would wait to read standard input.
                files[p]?.removeSuffix("\n") ?: return (if (p in dirs) "cat: $t: Is a directory" else "cat: $t: No such file or directory") to 1
            }.joinToString("\n") to 0
            "rm" -> {
                if (rest.isEmpty()) return "rm: missing operand" to 1
                for (t in rest) {
                    val p = abs(t)
                    when {
                        p in files -> files.remove(p)
                        p in dirs && 'r' in flags && p != "/" -> { dirs.removeAll { it == p || it.startsWith("$p/") }; files.keys.removeAll { it.startsWith("$p/") } }
                        p in dirs -> return "rm: cannot remove '$t': Is a directory" to 1
                        else -> return "rm: cannot remove '$t': No such file or directory" to 1
                    }
                }
                // Removing the current folder moves cwd to home (or /), while a real shell keeps
                // the deleted folder as its working directory.
                if (cwd !in dirs) cwd = lab.home.takeIf { it in dirs } ?: "/"
                "" to 0
            }
            "cp", "mv" -> {
                if (rest.size != 2) return "$cmd: expects a source and a target" to 1
                val src = abs(rest[0])
                val dst = abs(rest[1]).let { if (it in dirs) abs(rest[1] + "/" + src.substringAfterLast('/')) else it }
                when {
                    src !in files -> return (if (src in dirs) "$cmd: this lab copies and moves files only" else "$cmd: cannot stat '${rest[0]}': No such file or directory") to 1
                    learnParent(dst) !in dirs -> return "$cmd: cannot create '${rest[1]}': No such file or directory" to 1
                }
                files[dst] = files.getValue(src)
                if (cmd == "mv" && dst != src) files.remove(src)
                "" to 0
            }
            else -> "$cmd: command not found" to 127
        }
        if (res.second == 0) ran += cmd
        return res
    }
}

/** Splits a command line into words: quotes group words, and > or >> become words of their own. */
fun learnSplit(line: String): List<String>? {
    val out = mutableListOf<String>()
    val cur = StringBuilder()
    var quote: Char? = null
    var quoted = false
    var prev = ' '
    fun flush() { if (cur.isNotEmpty() || quoted) { out += cur.toString(); cur.clear(); quoted = false } }
    for (c in line) {
        when {
            quote != null -> if (c == quote) quote = null else cur.append(c)
            c == '"' || c == '\'' -> { quote = c; quoted = true }
            c.isWhitespace() -> flush()
            c == '>' -> { flush(); if (prev == '>') out[out.lastIndex] = ">>" else out += ">" }
            else -> cur.append(c)
        }
        prev = c
    }
    if (quote != null) return null
    flush()
    return out
}

/** Whether the session now meets this task. */
fun LearnShellTaskSeed.met(s: LearnShell) = when {
    cmd != null -> cmd in s.ran
    dir != null -> dir in s.dirs
    cwd != null -> s.cwd == cwd
    file != null -> s.files[file]?.contains(contains.orEmpty()) == true
    else -> false
}

/** Raised by the practice runner; [msg] reads like a Python error line. */
class LearnPyError(val msg: String) : Exception(msg)

/** Python's None in the practice runner. */
object LearnNone { override fun toString() = "None" }

/**
 * The notebook's Python stand-in. It runs nothing: it reads a tiny safe subset (assignments,
 * print(), input(), numbers, text, booleans, arithmetic, comparisons and a few built-ins) and
 * answers anything else with an error that says so.
 */
class LearnPy(private val inputs: MutableList<String>) {
    private val vars = mutableMapOf<String, Any>()
    private val out = StringBuilder()
    private var toks = listOf<String>()
    private var i = 0
    private val keywords = setOf("if", "elif", "else", "for", "while", "def", "class", "import", "from", "with", "try", "except", "return", "lambda", "global", "del", "pass", "break", "continue", "raise", "yield", "assert", "in", "is")

    private fun unsupported(what: String) = LearnPyError("NotSupported: $what cannot run here. This practice runner is not full Python: " +
        "it reads print(), input(), assignments, numbers, text, arithmetic and comparisons.")

    fun run(code: String): PyOut {
        val start = System.nanoTime()
        var result: String? = null
        try {
            for (raw in code.lines()) {
                val line = stripComment(raw).trimEnd()
                if (line.isBlank()) continue
                if (line[0].isWhitespace()) throw unsupported("Indented blocks")
                result = null
                val m = Regex("^([A-Za-z_]\\w*)\\s*([-+*/%]?)=(?!=)\\s*(.+)$").find(line)
                if (m != null && m.groupValues[1] !in keywords) {
                    val (name, op, expr) = m.destructured
                    var v = eval(expr)
                    if (op.isNotEmpty()) v = binary(op, vars[name] ?: throw LearnPyError("NameError: name '$name' is not defined"), v)
                    vars[name] = v
                } else {
                    val v = eval(line)
                    if (v !== LearnNone) result = repr(v)
                }
            }
        } catch (e: LearnPyError) {
            return PyOut(out.toString(), e.msg, null, e.msg, ms = ms(start))
        } catch (e: ArithmeticException) {
            return PyOut(out.toString(), "OverflowError: number too large for the practice runner", null, "OverflowError: number too large for the practice runner", ms = ms(start))
        }
        return PyOut(out.toString(), "", result, null, ms = ms(start))
    }

    private fun ms(start: Long) = ((System.nanoTime() - start) / 1_000_000).toInt()

    private fun stripComment(s: String): String {
        var q: Char? = null
        for ((k, c) in s.withIndex()) {
            if (q != null) { if (c == q) q = null } else if (c == '"' || c == '\'') q = c else if (c == '#') return s.substring(0, k)
        }
        return s
    }

    private fun tokens(s: String): List<String> {
        val t = mutableListOf<String>()
        var k = 0
        while (k < s.length) {
            val c = s[k]
            when {
                c.isWhitespace() -> k++
                c == '"' || c == '\'' -> {
                    // A text token is kept with a leading " so it cannot be mistaken for a name.
                    val sb = StringBuilder("\"")
                    k++
                    while (k < s.length && s[k] != c) {
                        if (s[k] == '\\' && k + 1 < s.length) { k++; sb.append(when (s[k]) { 'n' -> '\n'; 't' -> '\t'; else -> s[k] }) } else sb.append(s[k])
                        k++
                    }
                    if (k >= s.length) throw LearnPyError("SyntaxError: unterminated string literal")
                    k++
                    t += sb.toString()
                }
                c.isDigit() || (c == '.' && s.getOrNull(k + 1)?.isDigit() == true) -> {
                    val m = Regex("\\d*\\.?\\d*(?:[eE][-+]?\\d+)?").find(s, k)!!.value
                    t += m; k += m.length
                }
                c.isLetter() || c == '_' -> {
                    val m = Regex("\\w+").find(s, k)!!.value
                    if (m.length == 1 && m in "fFrRbB" && s.getOrNull(k + 1) in listOf('"', '\'')) throw unsupported("Prefixed strings such as f\"...\"")
                    t += m; k += m.length
                }
                else -> {
                    val op = listOf("**", "//", "==", "!=", "<=", ">=").firstOrNull { s.startsWith(it, k) } ?: c.toString()
                    if (op !in setOf("+", "-", "*", "/", "%", "(", ")", ",", "<", ">", ".", "=", "**", "//", "==", "!=", "<=", ">=")) throw unsupported("Code with '$c'")
                    t += op; k += op.length
                }
            }
        }
        return t
    }

    private fun eval(src: String): Any {
        Regex("^[A-Za-z_]\\w*").find(src.trim())?.value?.let { if (it in keywords) throw unsupported("'$it' statements") }
        toks = tokens(src)
        i = 0
        val v = or()
        if (i < toks.size) throw LearnPyError("SyntaxError: invalid syntax near '${toks[i].removePrefix("\"")}'")
        return v
    }

    private fun peek() = toks.getOrNull(i)
    private fun eat(t: String) = (peek() == t).also { if (it) i++ }
    private fun need(t: String) { if (!eat(t)) throw LearnPyError("SyntaxError: expected '$t'") }

    /**
     * Both sides of or and of and are always evaluated, so True or print("x") prints x here,
     * unlike Python, which short-circuits; only the value returned matches Python.
     */
    private fun or(): Any { var v = and(); while (eat("or")) { val r = and(); if (!truth(v)) v = r }; return v }
    private fun and(): Any { var v = not(); while (eat("and")) { val r = not(); if (truth(v)) v = r }; return v }
    private fun not(): Any = if (eat("not")) !truth(not()) else cmp()

    private fun cmp(): Any {
        val l = add()
        val op = peek()
        // Only one comparison is read, so 1 < 2 < 3 leaves tokens over and eval raises
        // SyntaxError, while Python chains it to True.
        if (op !in setOf("==", "!=", "<", ">", "<=", ">=")) return l
        i++
        return compare(op!!, l, add())
    }

    private fun add(): Any { var v = mul(); while (peek() == "+" || peek() == "-") { val op = toks[i++]; v = binary(op, v, mul()) }; return v }
    private fun mul(): Any { var v = unary(); while (peek() in setOf("*", "/", "//", "%")) { val op = toks[i++]; v = binary(op, v, unary()) }; return v }

    private fun unary(): Any = when {
        eat("-") -> when (val v = unary()) { is Long -> Math.negateExact(v); is Double -> -v; is Boolean -> if (v) -1L else 0L; else -> throw LearnPyError("TypeError: bad operand type for unary -: '${type(v)}'") }
        eat("+") -> unary()
        else -> postfix().let { if (eat("**")) binary("**", it, unary()) else it }
    }

    private fun postfix(): Any {
        var v = atom()
        while (eat(".")) {
            val m = toks.getOrNull(i++) ?: throw LearnPyError("SyntaxError: invalid syntax")
            need("(")
            need(")")
            v = when {
                v !is String -> throw unsupported("The .$m() method on ${type(v)}")
                m == "upper" -> v.uppercase()
                m == "lower" -> v.lowercase()
                m == "strip" -> v.trim()
                m == "title" -> learnTitleCase(v.lowercase())
                else -> throw unsupported("The .$m() method")
            }
        }
        return v
    }

    private fun atom(): Any {
        val t = toks.getOrNull(i++) ?: throw LearnPyError("SyntaxError: unexpected end of line")
        return when {
            t.startsWith("\"") -> t.substring(1)
            t[0].isDigit() || t[0] == '.' -> if (t.any { it in ".eE" }) t.toDouble() else t.toLongOrNull() ?: throw LearnPyError("OverflowError: number too large for the practice runner")
            t == "(" -> or().also { need(")") }
            t == "True" -> true
            t == "False" -> false
            t == "None" -> LearnNone
            t[0].isLetter() || t[0] == '_' -> if (eat("(")) call(t) else vars[t] ?: throw LearnPyError("NameError: name '$t' is not defined")
            else -> throw LearnPyError("SyntaxError: invalid syntax near '$t'")
        }
    }

    private fun call(name: String): Any {
        val args = mutableListOf<Any>()
        val kw = mutableMapOf<String, Any>()
        if (!eat(")")) {
            do {
                if (peek()?.first()?.isLetter() == true && toks.getOrNull(i + 1) == "=") { val k = toks[i]; i += 2; kw[k] = or() } else args += or()
            } while (eat(","))
            need(")")
        }
        fun one(): Any = args.singleOrNull() ?: throw LearnPyError("TypeError: $name() takes exactly one argument (${args.size} given)")
        return when (name) {
            "print" -> {
                // A sep or end of None prints the text None here, while Python's print falls back
                // to the defaults " " and "\n".
                out.append(args.joinToString(str(kw["sep"] ?: " ")) { str(it) }).append(str(kw["end"] ?: "\n"))
                if (out.length > 10_000) throw LearnPyError("OutputError: output is limited to 10,000 characters here")
                LearnNone
            }
            "input" -> { args.firstOrNull()?.let { out.append(str(it)) }; inputs.removeFirstOrNull() ?: throw LearnPyError("EOFError: EOF when reading a line") }
            "len" -> (one() as? String)?.length?.toLong() ?: throw LearnPyError("TypeError: object of type '${type(one())}' has no len()")
            "str" -> str(one())
            "int" -> when (val v = one()) {
                is String -> v.trim().toLongOrNull() ?: throw LearnPyError("ValueError: invalid literal for int() with base 10: '$v'")
                else -> num(v).let { if (it is Double) it.toLong() else it }
            }
            "float" -> when (val v = one()) {
                is String -> v.trim().toDoubleOrNull() ?: throw LearnPyError("ValueError: could not convert string to float: '$v'")
                else -> num(v).toDouble()
            }
            "abs" -> num(one()).let { if (it is Long) abs(it) else abs(it.toDouble()) }
            "round" -> {
                val x = num(args.getOrNull(0) ?: throw LearnPyError("TypeError: round() needs a number")).toDouble()
                val n = args.getOrNull(1)?.let { num(it).toInt() }
                // With one argument, round(nan) gives 0 and round(inf) gives Long.MAX_VALUE here,
                // while Python raises ValueError and OverflowError.
                if (n == null) Math.rint(x).toLong() else BigDecimal(x).setScale(n, java.math.RoundingMode.HALF_EVEN).toDouble()
            }
            "max", "min" -> {
                if (args.isEmpty()) throw LearnPyError("TypeError: $name expected at least 1 argument")
                args.reduce { a, b -> if (compare(if (name == "max") ">" else "<", b, a)) b else a }
            }
            else -> throw unsupported("$name()")
        }
    }

    private fun num(v: Any): Number = when (v) {
        is Long -> v
        is Double -> v
        is Boolean -> if (v) 1L else 0L
        else -> throw LearnPyError("TypeError: expected a number, got '${type(v)}'")
    }

    private fun zero(): Nothing = throw LearnPyError("ZeroDivisionError: division by zero")

    private fun binary(op: String, l: Any, r: Any): Any {
        if (l is String || r is String || l === LearnNone || r === LearnNone) return when {
            op == "+" && l is String && r is String -> l + r
            // The repeat count is clamped to 0..10,000, so "a" * 20000 yields only 10,000
            // characters, unlike Python.
            op == "*" && l is String && r is Long -> l.repeat(r.coerceIn(0, 10_000).toInt())
            op == "*" && r is String && l is Long -> r.repeat(l.coerceIn(0, 10_000).toInt())
            else -> throw LearnPyError("TypeError: unsupported operand type(s) for $op: '${type(l)}' and '${type(r)}'")
        }
        val a = num(l)
        val b = num(r)
        // Whole numbers are Longs and the exact operations throw ArithmeticException, which run
        // reports as OverflowError; Python ints never overflow, so 2 ** 64 or 10 ** 19 fail here
        // but work in Python.
        if (a is Long && b is Long) return when (op) {
            "+" -> Math.addExact(a, b)
            "-" -> Math.subtractExact(a, b)
            "*" -> Math.multiplyExact(a, b)
            "/" -> if (b == 0L) zero() else a.toDouble() / b
            "//" -> if (b == 0L) zero() else Math.floorDiv(a, b)
            "%" -> if (b == 0L) zero() else Math.floorMod(a, b)
            else -> when {
                // A zero base with a negative exponent gives inf through Math.pow here, where
                // Python raises ZeroDivisionError for 0 ** -1.
                b < 0 -> Math.pow(a.toDouble(), b.toDouble())
                a in -1L..1L -> if (b == 0L) 1L else if (a == -1L && b % 2 == 0L) 1L else a
                else -> { var p = 1L; repeat(b.coerceAtMost(64).toInt()) { p = Math.multiplyExact(p, a) }; p }
            }
        }
        val x = a.toDouble()
        val y = b.toDouble()
        // The float ** branch uses Math.pow, so (-8.0) ** 0.5 gives nan and 10.0 ** 400 gives inf
        // here, where Python returns a complex number and raises OverflowError.
        return when (op) {
            "+" -> x + y
            "-" -> x - y
            "*" -> x * y
            "/" -> if (y == 0.0) zero() else x / y
            "//" -> if (y == 0.0) zero() else floor(x / y)
            "%" -> if (y == 0.0) zero() else x - y * floor(x / y)
            else -> Math.pow(x, y)
        }
    }

    private fun compare(op: String, l: Any, r: Any): Boolean {
        val c = when {
            l is String && r is String -> l.compareTo(r)
            // Numbers are compared as Doubles, so ints above 2^53 that differ can compare equal,
            // e.g. 9007199254740993 == 9007199254740992 is True here but False in Python.
            l !is String && r !is String && l !== LearnNone && r !== LearnNone -> num(l).toDouble().compareTo(num(r).toDouble())
            op == "==" -> return l == r
            op == "!=" -> return l != r
            else -> throw LearnPyError("TypeError: '$op' not supported between instances of '${type(l)}' and '${type(r)}'")
        }
        return when (op) { "==" -> c == 0; "!=" -> c != 0; "<" -> c < 0; ">" -> c > 0; "<=" -> c <= 0; else -> c >= 0 }
    }

    private fun truth(v: Any) = when (v) { is Boolean -> v; is Long -> v != 0L; is Double -> v != 0.0; is String -> v.isNotEmpty(); else -> false }

    private fun type(v: Any) = when (v) { is String -> "str"; is Long -> "int"; is Double -> "float"; is Boolean -> "bool"; else -> "NoneType" }

    private fun str(v: Any): String = when (v) {
        is Boolean -> if (v) "True" else "False"
        is Double -> when {
            v.isNaN() -> "nan"
            v.isInfinite() -> if (v > 0) "inf" else "-inf"
            v == floor(v) && abs(v) < 1e16 -> "${v.toLong()}.0"
            abs(v) >= 1e-4 && abs(v) < 1e16 -> BigDecimal(v.toString()).toPlainString()
            else -> v.toString().split('E').let { (m, e) -> m.removeSuffix(".0") + "e" + (if (e.startsWith("-")) "-" else "+") + e.removePrefix("-").padStart(2, '0') }
        }
        else -> v.toString()
    }

    private fun repr(v: Any) = if (v is String) "'" + v.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "'" else str(v)
}

/** The seeded notebook with [id]; an unknown one is a 404. */
fun LearningArea.notebook(id: String) = labs.notebooks.firstOrNull { it.id == id } ?: throw ApiError(404, "not_found", "Lab not found.")

/** The signature of a shell session's state, so the app cannot hand back a state it did not get. */
fun LearningArea.sign(lab: String, state: String) =
    MessageDigest.getInstance("SHA-256").digest("$secret:$lab:$state".toByteArray()).joinToString("") { "%02x".format(it) }.take(24)

/** Notebook, Python and shell lab routes. */
fun StubServer.learningLabRoutes() {
    get("api/v1/lab/notebooks/{id}") {
        val a = state.learning
        val nb = a.notebook(param("id"))
        val prog = userOrNull()?.let { a.notebooks["${it.id}:${nb.id}"] }
        NbDef(nb.title, nb.summary, nb.cells.map { NbCell(it.id, it.type, it.title, it.source, it.hint.orEmpty(), it.graded) }, true,
            prog?.completed, prog?.saved?.toMap())
    }
    put("api/v1/lab/notebooks/{id}") {
        val u = user()
        val a = state.learning
        val nb = a.notebook(param("id"))
        val b = body<NbSaveBody>()
        if (b.code.values.any { it.length > 20_000 }) throw ApiError(400, "too_long", "A cell can hold up to 20,000 characters.")
        val ids = nb.cells.filter { it.type == "code" }.map { it.id }.toSet()
        val prog = a.notebooks.getOrPut("${u.id}:${nb.id}") { LearnNotebook() }
        prog.saved.putAll(b.code.filterKeys { it in ids })
        // Each graded cell passes when its saved code prints what the exercise expects.
        val graded = nb.cells.filter { it.graded }
        val failing = graded.filterNot { c -> prog.saved[c.id]?.let { LearnPy(mutableListOf()).run(it) }?.let { it.error == null && it.stdout.trim() == c.expect.trim() } == true }
        val completed = graded.map { it.id } - failing.map { it.id }.toSet()
        if (!b.submit) return@put NbSaved(true, completed)
        // A submit with every exercise passing completes the notebook.
        if (failing.isEmpty()) prog.completed = true
        NbSaved(true, completed, if (failing.isEmpty()) "All ${graded.size} exercises pass. Notebook complete!"
            else "${completed.size} of ${graded.size} exercises pass. Still to fix: " + failing.joinToString(", ") { it.title.ifBlank { it.id } } + ".")
    }
    post("api/v1/lab/py/run") {
        val b = body<PyRunBody>()
        if (b.code.length > 20_000) throw ApiError(400, "too_long", "Code can be up to 20,000 characters.")
        userOrNull()?.let { state.learning.lastRun[it.id] = b.code }
        LearnPy(b.inputs.toMutableList()).run(b.code)
    }
    post("api/v1/lab/py/check") {
        val u = user()
        val a = state.learning
        val b = body<PyCheckBody>()
        val nb = a.notebook(b.labId)
        val cell = nb.cells.firstOrNull { it.id == b.cellId && it.graded } ?: throw ApiError(404, "not_found", "That cell is not an exercise.")
        val prog = a.notebooks.getOrPut("${u.id}:${nb.id}") { LearnNotebook() }
        // The code checked is the last code this account ran, or else the code saved for the cell.
        val codes = listOfNotNull(a.lastRun[u.id], prog.saved[cell.id]).distinct()
        if (codes.isEmpty()) return@post PyCheck(false, "Run your code first, then check it.", prog.completed, prog.passed.toList())
        val outs = codes.map { LearnPy(mutableListOf()).run(it) }
        val ok = outs.any { it.error == null && it.stdout.trim() == cell.expect.trim() }
        val o = outs.first()
        val message = when {
            ok -> "Correct!"
            o.error != null -> "Your code stopped with an error: ${o.error}"
            else -> "Expected to see:\n${cell.expect}\nYour code printed:\n${o.stdout.trim().ifEmpty { "(nothing)" }}"
        }
        var reward: RewardDto? = null
        if (ok && prog.passed.add(cell.id)) {
            val all = nb.cells.filter { it.graded }.all { it.id in prog.passed }
            reward = a.reward(u.id, 5, if (all && !prog.completed) 10 else 0)
            if (all) prog.completed = true
        }
        PyCheck(ok, message, prog.completed, prog.passed.toList(), reward)
    }
    post("api/v1/lab/py/solution") {
        val b = body<PyCheckBody>()
        val cell = state.learning.notebook(b.labId).cells.firstOrNull { it.id == b.cellId && it.solution.isNotEmpty() }
            ?: throw ApiError(404, "not_found", "There is no solution for that cell.")
        SolutionDto(cell.solution)
    }
    post("api/v1/lab/py/reset") {
        val u = user()
        val a = state.learning
        a.notebooks.keys.removeAll { it.startsWith("${u.id}:") }
        a.lastRun.remove(u.id)
        a.shellCredit.removeAll { it.startsWith("${u.id}:") }
        a.shells.values.removeAll { it.owner == u.id }
        SavedOk(true)
    }
    get("api/v1/lab/shell/{id}") {
        val a = state.learning
        val lab = a.labs.shells.firstOrNull { it.id == param("id") } ?: throw ApiError(404, "not_found", "Lab not found.")
        val sh = LearnShell(lab, userOrNull()?.id)
        val sid = state.newId("sh") + state.newSecret().take(8)
        a.shells[sid] = sh
        if (a.shells.size > 500) a.shells.remove(a.shells.keys.first())
        ShellStart(lab.id, lab.title, lab.intro, sh.tasks(), sh.prompt(), sid, a.sign(lab.id, sid))
    }
    post("api/v1/lab/shell/{id}/run") {
        val a = state.learning
        val b = body<ShellRunBody>()
        if (b.sig != a.sign(param("id"), b.state)) throw ApiError(400, "bad_state", "This lab session could not be verified. Restart the lab.")
        val sh = a.shells[b.state]?.takeIf { it.lab.id == param("id") } ?: throw ApiError(400, "session_ended", "This lab session has ended. Restart the lab.")
        if (b.line.length > 500) throw ApiError(400, "too_long", "Commands can be up to 500 characters.")
        val (out, code) = sh.exec(b.line)
        sh.lab.tasks.filter { it.met(sh) }.forEach { sh.done += it.id }
        val finished = sh.done.size == sh.lab.tasks.size
        // Each task earns points once per account, and finishing the whole lab once more.
        val reward = sh.owner?.let { uid ->
            val fresh = sh.done.filter { a.shellCredit.add("$uid:${sh.lab.id}:$it") }
            if (fresh.isEmpty()) null else a.reward(uid, 5 * fresh.size, if (finished && a.shellCredit.add("$uid:${sh.lab.id}:*")) 10 else 0)
        }
        ShellRun(out, code, sh.tasks(), finished, sh.prompt(), b.state, b.sig, reward)
    }
}
