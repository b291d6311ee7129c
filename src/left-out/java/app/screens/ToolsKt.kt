/*
 * Defines a fixed map of tool keys to display labels, and draws the account panel. AccountPanel
 * packs one change flag per argument into dirty, keeps a remembered flag for whether the admin
 * dialog is open, and starts an effect keyed by the current session key. It then shows either the
 * admin dialog or a lazy column whose content object is rebuilt only when one of its inputs
 * changes. Both exits register an AccountPanelRestart carrying the same arguments and the original
 * changed value.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.telmetia.ui.AccountState
import app.telmetia.ui.AuthViewModel
import app.collections.Maps
import app.core.Entry
import app.functions.Action
import app.functions.Callback
import app.functions.Callback2
import app.layout.Arrangements
import app.list.LazyLists
import app.runtime.Composer
import app.runtime.ComposerDefaults
import app.runtime.MutableState
import app.runtime.RuntimeCalls
import app.runtime.Singletons

/**
 * The map holds eleven entries, each pairing a short key with its label, for example "gap" with
 * "Job comparisons".
 */
val toolItems: Any =
    Maps.mapOf(
        Entry("resume", "Resume tailoring"),
        Entry("interview", "Mock interviews"),
        Entry("roadmap", "Roadmaps"),
        Entry("portfolio", "Portfolio"),
        Entry("pylearn", "Python practice"),
        Entry("diagram", "Diagrams"),
        Entry("coach", "Coach questions"),
        Entry("gap", "Job comparisons"),
        Entry("intake", "Goal checks"),
        Entry("module", "Module builds"),
        Entry("ask", "Mentor questions"),
    )

/**
 * onClose may be null, and owner may be null, in which case null is what gets captured by the
 * refresh and list content.
 */
fun AccountPanel(
    acct: AccountState,
    owner: AuthViewModel?,
    showSaved: Boolean,
    onDark: Callback,
    onClose: Action?,
    composer: Composer,
    changed: Int,
)
{
    composer.startRestartGroup(1988883361)
    // Bits 6 hold acct's slot: 4 means changed and 2 means unchanged. Bit 8 in changed selects an
    // instance comparison instead of composer.changed. For example, changed = 0 with an unchanged
    // acct gives dirty = 2.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composer.changed(acct) else composer.changedInstance(acct)) 4 else 2) or changed
    } else {
        changed
    }
    // Each later argument gets its own slot: owner uses 16 or 32, showSaved 128 or 256, onDark
    // 1024 or 2048, and onClose 8192 or 16384.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (if ((changed and 0x40) == 0) composer.changed(owner) else composer.changedInstance(owner)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedBoolean(showSaved)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDark)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClose)) 16384 else 8192)
    }
    // 9362 equals 2 + 16 + 128 + 1024 + 8192, the "unchanged" value of every slot. So the body is
    // skipped only when all five arguments are unchanged and the composer is skipping.
    if ((dirty and 0x2493) == 9362 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val empty = ComposerDefaults.EMPTY
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        composer.startReplaceGroup(1554630909)
        var remembered = composer.rememberedValue()
        if (remembered === empty) {
            // The dialog flag starts as false and is created once. It uses the equality policy
            // from Singletons.
            remembered = RuntimeCalls.mutableStateOf(java.lang.Boolean.FALSE, Singletons.equalityPolicy)
            composer.updateRememberedValue(remembered)
        }
        val adminDialogOpen = remembered as MutableState
        composer.endGroup(false)
        // The session key is the key passed to the launched effect below, next to the refresh
        // callback.
        val key = SessionKeys.current()
        composer.startReplaceGroup(1554633195)
        val ownerBits = dirty and 0x70
        val alwaysTrue = true
        // ownerChanged is 1 when owner's slot is 32, or when bit 0x40 is set and the instance has
        // changed. The refresh object is rebuilt in that case.
        val ownerChanged = if (ownerBits != 32 && ((dirty and 0x40) == 0 || !composer.changedInstance(owner))) 0 else 1
        var rememberedRefresh = composer.rememberedValue()
        if (ownerChanged != 0 || rememberedRefresh === empty) {
            rememberedRefresh = AccountRefresh(owner, null)
            composer.updateRememberedValue(rememberedRefresh)
        }
        val refresh = rememberedRefresh as Callback2
        composer.endGroup(false)
        RuntimeCalls.launchedEffect(composer, refresh, key)
        composer.startReplaceGroup(1554636920)
        val dialogVisible = adminDialogOpen.value as Boolean
        val me = acct.me
        // The admin dialog takes the place of the list while it is open
        if (dialogVisible && me?.role == "admin") {
            // The dialog shows only when the flag is set and me has the role "admin". If me is
            // null or has another role, the list is drawn even when the flag is true.
            composer.startReplaceGroup(1554638800)
            var rememberedDismiss = composer.rememberedValue()
            if (rememberedDismiss === empty) {
                rememberedDismiss = FlagAction(adminDialogOpen, 0)
                composer.updateRememberedValue(rememberedDismiss)
            }
            val onDismiss = rememberedDismiss as Action
            composer.endGroup(false)
            AdminDialog.show(onDismiss, null, composer, 6)
            composer.endGroup(false)
            // This early return ends the restart group itself and registers a restart whose last
            // argument is 0. The normal path below uses 1.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = AccountPanelRestart(acct, owner, showSaved, onDark, onClose, changed, 0)
            }
            return
        }
        composer.endGroup(false)
        val fill: FillElement = c_2.c
        val padding = a_2.c(0.0f, 0.0f, 120, 7)
        // List items are separated by 14 units.
        val spacing = Arrangements.spacedBy(14)
        composer.startReplaceGroup(1554655019)
        // The content object is rebuilt when me, acct, owner, context, onClose, showSaved or
        // onDark changes. The last term is true only when onDark's slot is 2048.
        val inputsChanged = composer.changed(me) or
            ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.changedInstance(acct)) or
            (ownerBits == 32 || (dirty and 0x40) != 0 && composer.changedInstance(owner)) or
            composer.changedInstance(context) or
            ((0xe000 and dirty) == 16384) or
            ((dirty and 0x380) == 256) or
            (if ((dirty and 0x1c00) != 2048) false else alwaysTrue)
        var rememberedContent = composer.rememberedValue()
        if (inputsChanged || rememberedContent === empty) {
            // The list content receives the adminDialogOpen state along with the account data and
            // the callbacks.
            val content = AccountListContent(me, acct, owner, context, onClose, showSaved, onDark, adminDialogOpen)
            composer.updateRememberedValue(content)
            rememberedContent = content
        }
        val listContent = rememberedContent as Callback
        composer.endGroup(false)
        LazyLists.column(fill, null, padding, false, spacing, null, null, false, listContent, composer, 24966, 234)
    }
    // The restart registered here repeats the call with the caller's original changed value, not
    // with dirty.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = AccountPanelRestart(acct, owner, showSaved, onDark, onClose, changed, 1)
    }
}
