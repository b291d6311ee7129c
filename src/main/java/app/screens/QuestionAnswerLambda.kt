/*
 * Forwards a chosen option string to the view model's selectOption, together with the question
 * fixed at construction; both kind branches make the same call.
 */
package app.screens

import app.telmetia.ui.CareerPathViewModel
import com.meltalia.telmetia.data.PathQuestion

internal class QuestionAnswerLambda(
    val answerHandler: CareerPathViewModel,
    val question: PathQuestion,
    val kind: Int,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        when (kind) {
            0 -> answerHandler.selectOption(question, p1)
            else -> answerHandler.selectOption(question, p1)
        }
        return Unit
    }
}
