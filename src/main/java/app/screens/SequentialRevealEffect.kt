package app.screens

import kotlinx.coroutines.delay

suspend fun SequentialRevealEffect(firstDelay: Long, items: List<Any>, stepDelay: Long, counter: androidx.compose.runtime.MutableIntState, onFinished: () -> Unit) {
    delay(firstDelay)
    // Reveal one more entry per step until every item is shown.
    while (true) {
        // Checked before each increment, so the counter stops at items.size; an empty list calls
        // onFinished after firstDelay only.
        if (counter.intValue >= items.size) {
            break
        }
        counter.intValue = counter.intValue + 1
        delay(stepDelay)
    }
    onFinished()
}
