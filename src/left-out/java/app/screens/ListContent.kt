/*
 * Serves a chat list in three roles chosen by mode: filling the message list, handling a keyboard
 * action, and submitting typed text. The three public constructors differ only in parameter order,
 * which selects mode 1, 2 or 0, so callers pick the role by how they order arguments. Both submit
 * paths hand their work to ChatScreen.submit.
 */
package app.screens

import career.reply.CareerSearch

// mode 0 — содержимое списка, 1 — действие клавиатуры, 2 — отправка введённого текста
class ListContent private constructor(
    private val mode: Int,
    private val expanded: H.c0_2<Any?>,
    private val items: R.u_2<Any?>,
    private val session: CareerSearch,
    private val scope: w3.d_2,
    private val input: H.c0_2<Any?>,
    private val onSubmit: () -> Unit,
    private val label: String
) : Function1<Any?, Unit> {

    /**
     * The first parameter here fills the expanded field, which mode 1 reads as a String while mode
     * 0 reads the same field as a Boolean, so each constructor must be given the state its mode
     * expects.
     */
    constructor(
        expanded: H.c0_2<Any?>,
        items: R.u_2<Any?>,
        session: CareerSearch,
        scope: w3.d_2,
        input: H.c0_2<Any?>,
        onSubmit: () -> Unit,
        label: String
    ) : this(1, expanded, items, session, scope, input, onSubmit, label)

    constructor(
        items: R.u_2<Any?>,
        session: CareerSearch,
        scope: w3.d_2,
        expanded: H.c0_2<Any?>,
        input: H.c0_2<Any?>,
        onSubmit: () -> Unit,
        label: String
    ) : this(2, expanded, items, session, scope, input, onSubmit, label)

    constructor(
        items: R.u_2<Any?>,
        onSubmit: () -> Unit,
        expanded: H.c0_2<Any?>,
        session: CareerSearch,
        scope: w3.d_2,
        label: String,
        input: H.c0_2<Any?>
    ) : this(0, expanded, items, session, scope, input, onSubmit, label)

    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                val listScope = it as r.f_2
                val size = items.size
                val contentType = ContentTypeLambda(1, items)
                val rowContent = ListRowContent(items, onSubmit, 0)
                // One row per entry in items is added through ListRowContent, passing null as the
                // key.
                listScope.b(size, null, contentType, P.a_2(-632812321, rowContent, true))
                ChatScreen.defaultItems
                if (expanded.value as Boolean) {
                    r.f_2.a(listScope, null, ChatSingletons.pendingItem, 3)
                }
                // The StarterContent block is added only when items holds exactly one entry; zero
                // or two entries skip it.
                if (items.size == 1) {
                    val starter = StarterContent(expanded, items, session, scope, input, onSubmit, label)
                    r.f_2.a(listScope, null, P.a_2(-259660294, starter, true), 3)
                }
            }
            1 -> {
                it as w.V_2
                ChatScreen.defaultItems
                // The text comes from the expanded field, not from the argument, which is only
                // cast and throws ClassCastException on another type.
                val text = expanded.value as String
                ChatScreen.submit(items, session, scope, input, expanded, onSubmit, label, text)
            }
            else -> {
                val text = it as String
                // Here expanded and input go to ChatScreen.submit in the opposite positions from
                // mode 1, and the text is the argument itself.
                ChatScreen.submit(items, session, scope, expanded, input, onSubmit, label, text)
            }
        }
    }
}
