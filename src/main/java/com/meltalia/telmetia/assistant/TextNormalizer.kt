package com.meltalia.telmetia.assistant

/** Lowercases, replaces characters other than a-z, 0-9, '+', '#', '.' and space with a space, collapses whitespace, trims and removes dots. */
fun String.normalize(): String =
    lowercase().replace(Regex("[^a-z0-9+#. ]+"), " ").replace(Regex("\\s+"), " ").trim().replace(".", "")
