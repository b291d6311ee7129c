/*
 * Holds several composable bodies in one Function2 class: id picks which UI to emit, and owner and
 * extra are cast to what that body needs. Every branch follows the same composer protocol. It
 * skips when the caller reports no change, and wraps each remembered object in a replace group
 * with a fixed key. It then reads rememberedValue and stores a new object only on first
 * composition, or when its key input changed. The click handlers built this way come from
 * ActionHandler2 and sibling action classes, so remembering them hands the same instance to
 * TextButton across recompositions.
 */
package app.ui

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.SettingsViewModel
import app.screens.DialogSingletons
import app.screens.FormSingletons
import app.screens.OptionSelector
import app.screens.SettingsSingletons
import app.screens.SignInSingletons
import app.screens.StateAction
import app.screens.TextContent
import app.screens.ValueChangeHandler
import app.screens.ViewModelAction
import com.meltalia.telmetia.MainActivity

/**
 * changed carries the caller's change bits; only the low two are tested.
 */
class ContentLambda(
    private val owner: Any,
    private val id: Int,
    private val extra: Any?,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (id) {
            0 -> {
                // When the low two bits equal 0b10 and the composer is skipping, the body is
                // skipped and the output from the last composition stays; every branch uses this
                // same check.
                if ((changed and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val prefs = owner as SharedPreferences
                    // Each remembered slot sits in its own replace group under a fixed key, so
                    // rememberedValue on later passes returns the object written on the first
                    // pass.
                    composer.startReplaceGroup(-1515042912)
                    var darkState = composer.rememberedValue()
                    // Composer.Empty marks first composition: dark mode is read from the "dark"
                    // preference, false if absent, and kept; later changes to the preference are
                    // not re-read here.
                    if (darkState === Composer.Empty) {
                        darkState = mutableStateOf(prefs.getBoolean("dark", false))
                        composer.updateRememberedValue(darkState)
                    }
                    val dark = darkState as MutableState<Boolean>
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1515039257)
                    var introState = composer.rememberedValue()
                    if (introState === Composer.Empty) {
                        // The intro shows when intro_seen is false or missing.
                        introState = mutableStateOf(!prefs.getBoolean("intro_seen", false))
                        composer.updateRememberedValue(introState)
                    }
                    val introShown = introState as MutableState<Boolean>
                    composer.endReplaceGroup()
                    // Reading dark.value during composition makes this body recompose when the
                    // state changes, passing the new flag to AppTheme.
                    val value = dark.value
                    // AppContent receives the same remembered state objects and the activity from
                    // extra, so writes to them inside it are seen by this body.
                    AppTheme(
                        48,
                        composer,
                        rememberComposableLambda(
                            1163399609,
                            true,
                            AppContent(prefs, extra as MainActivity, dark, introShown),
                            composer,
                        ),
                        value,
                    )
                }
            }
            1 -> {
                if ((changed and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1123545981)
                    val vm = owner as AuthViewModel
                    // The handler is rebuilt on first run or when a different view model instance
                    // arrives; otherwise the stored one is reused.
                    val vmChanged = composer.changedInstance(vm)
                    var onClick = composer.rememberedValue()
                    if (vmChanged || onClick === Composer.Empty) {
                        onClick = ViewModelAction(vm, extra as MutableState<*>, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    TextButton(
                        onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        SignInSingletons.buttonLabel, composer, 805306368, 510,
                    )
                }
            }
            2 -> {
                if ((changed and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-835371832)
                    val vm = owner as SettingsViewModel
                    val vmChanged = composer.changedInstance(vm)
                    var onClick = composer.rememberedValue()
                    if (vmChanged || onClick === Composer.Empty) {
                        // ActionHandler2 id 6 clears the flag passed as extra and resets progress
                        // on the view model.
                        onClick = ActionHandler2(vm, 6, extra as MutableState<*>)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    TextButton(
                        onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        SettingsSingletons.confirmLabel, composer, 805306368, 510,
                    )
                }
            }
            3 -> {
                if ((changed and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-445165542)
                    var onClick = composer.rememberedValue()
                    // Remembered with no key input, so the StateAction is created once on first
                    // composition and reused after that.
                    if (onClick === Composer.Empty) {
                        onClick = StateAction(owner as MutableState<*>, 20)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    // The label text from extra is shown through TextContent, wrapped by
                    // rememberComposableLambda under a fixed key.
                    TextButton(
                        onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        rememberComposableLambda(371768884, true, TextContent(extra as String, 8), composer),
                        composer, 805306374, 510,
                    )
                }
            }
            4 -> {
                if ((changed and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // 10 dp is both the vertical gap between the column's children and the corner
                    // radius of each text field.
                    val spacing = 10.dp
                    val arrangement = Arrangement.spacedBy(spacing)
                    val modifier = Modifier
                    // A Column is emitted by hand: a measure policy built from the spacing and
                    // start alignment, then one layout node whose properties are set below.
                    val measurePolicy = columnMeasurePolicy(arrangement, Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // inserting is true only when the node is new; otherwise the existing node is
                    // reused and only its properties are updated.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is applied only for a new node or when the stored
                    // hash differs.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

                    // owner and extra are the form's two text states; the three change handlers
                    // are remembered without keys, so each is created once on first composition.
                    val first = owner as MutableState<String>
                    val firstValue = first.value
                    composer.startReplaceGroup(1957275721)
                    var onFirstChange = composer.rememberedValue()
                    if (onFirstChange === Composer.Empty) {
                        onFirstChange = ValueChangeHandler(first, 16)
                        composer.updateRememberedValue(onFirstChange)
                    }
                    composer.endReplaceGroup()
                    OutlinedTextField(
                        firstValue, onFirstChange as (String) -> Unit,
                        modifier.fillMaxWidth(1.0F).heightIn(min = 90.dp), false, false, null,
                        FormSingletons.firstLabel, null, null, null, null, null, null, false, null, null, null,
                        false, 0, 0, null, RoundedCornerShape(spacing), null, composer, 1573296, 0, 0, 6291384,
                    )

                    // The second state is given both to OptionSelector and to the second text
                    // field, so both show and receive the same value.
                    val second = extra as MutableState<String>
                    val secondValue = second.value
                    composer.startReplaceGroup(1957281870)
                    var onSelect = composer.rememberedValue()
                    if (onSelect === Composer.Empty) {
                        onSelect = ValueChangeHandler(second, 17)
                        composer.updateRememberedValue(onSelect)
                    }
                    composer.endReplaceGroup()
                    OptionSelector(secondValue, false, onSelect as (String) -> Unit, composer, 384, 2)

                    val secondText = second.value
                    composer.startReplaceGroup(1957284494)
                    var onSecondChange = composer.rememberedValue()
                    if (onSecondChange === Composer.Empty) {
                        onSecondChange = ValueChangeHandler(second, 18)
                        composer.updateRememberedValue(onSecondChange)
                    }
                    composer.endReplaceGroup()
                    OutlinedTextField(
                        secondText, onSecondChange as (String) -> Unit,
                        modifier.fillMaxWidth(1.0F).heightIn(min = 110.dp), false, false, null,
                        FormSingletons.secondLabel, null, null, null, null, null, null, false, null, null, null,
                        false, 0, 0, null, RoundedCornerShape(spacing), null, composer, 1573296, 0, 0, 6291384,
                    )
                    // Closes the node opened by startReusableNode above; the two calls must stay
                    // paired.
                    composer.endNode()
                }
            }
            else -> {
                if ((changed and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(595066876)
                    val onConfirm = owner as () -> Unit
                    // composer.changed compares onConfirm with the value from the last
                    // composition, so a new callback rebuilds the DialogAction instead of reusing
                    // the stored one.
                    val confirmChanged = composer.changed(onConfirm)
                    var onClick = composer.rememberedValue()
                    if (confirmChanged || onClick === Composer.Empty) {
                        onClick = DialogAction(onConfirm, extra as MutableState<*>, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    TextButton(
                        onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        DialogSingletons.confirmLabel, composer, 805306368, 510,
                    )
                }
            }
        }
    }
}
