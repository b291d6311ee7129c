package app.screens

/** Sections that a deep link or shortcut opens over the tabs. */
enum class TabTarget { Jobs, CareerPath }
