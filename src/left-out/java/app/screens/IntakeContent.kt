/*
 * Draws the fallback card for an intake response and its suggestions, using a kind number to pick
 * one of two roles. Kind 0 draws the content itself: a bold heading, the response's reason (or a
 * default sentence when the reason is blank) followed by a question, and the suggestion cards
 * wired to the picker. Any other kind wraps a new kind-0 instance, built from the same response
 * and picker, inside a SoftCard.
 */
package app.screens

import app.telmetia.ui.RoadmapViewModel
import app.core.UnitValue
import app.fonts.FontWeights
import app.functions.Callback
import app.functions.Callback3
import app.lambda.ComposableLambdas
import app.layout.ColumnScope
import app.lazy.ItemScope
import app.material.Texts
import app.runtime.Composer
import app.runtime.ComposerDefaults
import app.text.Strings
import app.ui.AppColors
import com.meltalia.telmetia.data.IntakeResponse

/**
 * One class serves as both the card body and its wrapper, and the wrapper builds the body with
 * kind 0. A kind other than 0 is therefore only useful as the outer entry point.
 */
class IntakeContent(
    val response: IntakeResponse,
    val picker: RoadmapViewModel,
    val kind: Int,
) : Callback3
{

    // The arguments are untyped: o is the ColumnScope or ItemScope, o1 the Composer, and o2 the
    // changed bits as a Number.
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any
    {
        when (kind) {
            0 -> {
                o as ColumnScope
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                // Drawing is skipped only when the 0x11 bits equal exactly 16 and the composer is
                // skipping. For example, changed = 16 gives 16 and 0x11 = 16, so drawing may be
                // skipped, while changed = 17 gives 17 and always draws.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val weight = FontWeights.STRONG
                    Texts.text(
                        "Let's pick something we can build a path for.", null, AppColors.textColor, 0L, null,
                        weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034,
                    )
                    val response: IntakeResponse = this.response
                    val reason = response.reason
                    // If Strings.isBlank reports the reason blank, the default sentence is shown
                    // instead, and " Did you mean one of these?" is appended in both cases.
                    Texts.text(
                        "${if (Strings.isBlank(reason)) "That doesn't look like a career or learning goal." else reason}" +
                            " Did you mean one of these?",
                        null, AppColors.textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 131066,
                    )
                    // The pick callback is built once and reused on later passes. It is rebuilt
                    // only when the picker instance changes or nothing has been remembered yet.
                    composer.startReplaceGroup(986199011)
                    val picker: RoadmapViewModel = this.picker
                    val pickerChanged = composer.changedInstance(picker)
                    var remembered = composer.rememberedValue()
                    if (pickerChanged || remembered === ComposerDefaults.EMPTY) {
                        remembered = SuggestionCallback(picker, 2)
                        composer.updateRememberedValue(remembered)
                    }
                    val onPick = remembered as Callback
                    composer.end(false)
                    Cards.suggestions(response.suggestions, null, false, onPick, composer, 0, 6)
                }
                return UnitValue.INSTANCE
            }
            else -> {
                o as ItemScope
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The card content is a kind-0 IntakeContent passed through
                    // ComposableLambdas.create, so the text and suggestions are drawn by the
                    // branch above.
                    Components.SoftCard(
                        null,
                        AppColors.cardColor,
                        ComposableLambdas.create(205165045, IntakeContent(this.response, this.picker, 0), composer),
                        composer,
                        384,
                        1,
                    )
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
