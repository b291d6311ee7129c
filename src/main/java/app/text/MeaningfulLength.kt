package app.text

/** How much of [s] carries meaning: its letters and digits, so "  a!" counts 1 and "C# dev" counts 4. */
fun meaningfulLength(s: String): Int = s.count { it.isLetterOrDigit() }
