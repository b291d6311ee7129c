package app.screens

import kotlinx.coroutines.delay

suspend fun SequentialRevealEffect(firstDelay: Long, items: List<Any>, stepDelay: Long, counter: H.g0_2, onFinished: () -> Unit) {
    delay(firstDelay)
    // Reveal one more entry per step until every item is shown.
    while (true) {
        revealSteps
        // Checked before each increment, so the counter stops at items.size; an empty list calls
        // onFinished after firstDelay only.
        if (counter.e() >= items.size) {
            break
        }
        counter.g(counter.e() + 1)
        delay(stepDelay)
    }
    onFinished()
}
