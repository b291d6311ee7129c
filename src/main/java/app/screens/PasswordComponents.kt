package app.screens

/**
 * Keys already marked as seen in this run of the app; StateUpdater2 mode 0 adds its key as it sets
 * its flag. Java reads it as PasswordComponentsKt.seenKeys.
 */
@JvmField
val seenKeys: MutableSet<String> = mutableSetOf()
