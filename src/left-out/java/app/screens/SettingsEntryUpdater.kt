package app.screens

/**
 * Records an intake answer on [receiver]: either stores it and moves on to the
 * next question, or applies it through a [StateReducer].
 */
class SettingsEntryUpdater(
    private val receiver: Any,
) : (Any?, Any?, Any?) -> Any? {
    private val variant: Int = 0

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                // p1 is the question key, p2 the answer text and p3 whether it is a choice; any
                // other type throws ClassCastException.
                val key = p1 as String
                val text = p2 as String
                val isChoice = p3 as Boolean
                val vm = receiver as IntakeViewModel
                if (!isChoice) {
                    vm.mutableState.value = vm.mutableState.value.let { s ->
                        val updated = if (s.answers.isEmpty())
                            java.util.Collections.singletonMap(key, text)
                        else LinkedHashMap(s.answers).also { it[key] = text }
                        // A free-text answer moves to the next question by exactly one.
                        s.copy(questionIndex = s.questionIndex + 1, answers = updated)
                    }
                } else {
                    // Choice answers are applied by StateReducer rather than stored here.
                    val reducer = StateReducer(key, 0, text)
                    vm.mutableState.value = reducer(vm.mutableState.value)
                }
            }
            else -> {
                if (p1 != null) {
                    throw ClassCastException()
                }
                val size = (p2 as Z.f_2).a
                @Suppress("UNCHECKED_CAST")
                val drawBlock = p3 as (Any?) -> Unit
                val view = receiver as t0.t_2
                val resources = view.context.resources
                val density = resources.displayMetrics.density
                val fontScale = resources.configuration.fontScale
                val shadowBuilder = W.a_2(N0.c_2(density, fontScale), size, drawBlock)
                return t0.H_2.a.a(view, null, shadowBuilder)
            }
        }
        return Unit
    }
}
