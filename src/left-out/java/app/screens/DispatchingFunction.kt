/*
 * Routes one-argument calls to a behaviour chosen by caseId, casting the bound receiver and the
 * argument to the types that case expects. Cases 0 to 11 pass a String to a view model, and some
 * cut it to a length limit first. Cases 12 and 13 move Android focus into and out of an embedded
 * view. Case 14 registers a listener and case 15 runs a focus search in the root view. Any other
 * id treats the argument as a key event for a text field, and the handler keeps any pending
 * dead-key accent between calls.
 */
package app.screens

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import app.telmetia.ui.AdminViewModel
import app.telmetia.ui.CareerPathViewModel
import app.telmetia.ui.CoachViewModel
import app.telmetia.ui.GoalViewModel
import app.telmetia.ui.IntakeViewModel
import app.telmetia.ui.PortfolioViewModel
import app.telmetia.ui.PortfolioViewModel2
import app.telmetia.ui.ResumeViewModel
import app.telmetia.ui.RoadmapViewModel
import editing.CommitTextCommand
import focus.FocusDirection
import focus.FocusInterop
import focus.FocusResult
import graphics.GraphicsUtils
import interop.FocusGroupNode
import interop.FocusGroupViews
import keys.KeyTypes
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.j_2
import node.NodeOwners
import platform.ComposeRootView
import runtime.KeyCommandAction
import selection.PreparedSelection
import text.TextRanges
import textfield.TextFieldKeyHandler
import ui.KeyInput
import ui.UiValues

/**
 * Bound function reference that dispatches on [caseId]: text setters on view models,
 * focus entry and exit for embedded views, focus search in the root view, and
 * hardware key input for text fields.
 */
class DispatchingFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int,
) : j_2(arity, flags, owner, boundReceiver, name, signature), (Any?) -> Any {
    /**
     * A receiver or argument of the wrong type for the case fails with a ClassCastException. Text
     * cases return Unit, focus cases 12 and 13 return a FocusResult, and case 15 and the key path
     * return a Boolean.
     */
    override fun invoke(p1: Any?): Any = when (caseId) {
        0 -> {
            val viewModel = receiver as AdminViewModel
            // Keeps only the first 80 characters of the query; shorter strings pass unchanged and
            // the rest of the state is copied as is.
            viewModel.state.value = viewModel.state.value.copy(query = (p1 as String).take(80))
            Unit
        }
        1 -> {
            val viewModel = receiver as ResumeViewModel
            // The text, cut to 120 characters, goes into the error field, and loading is set to
            // true in the same copy.
            viewModel.state.value = viewModel.state.value.copy(error = (p1 as String).take(120), loading = true)
            Unit
        }
        2 -> {
            (receiver as CareerPathViewModel).setFreeText(p1 as String)
            Unit
        }
        3 -> {
            (receiver as CoachViewModel).sendMessage(p1 as String)
            Unit
        }
        4 -> {
            val viewModel = receiver as PortfolioViewModel
            // Answers are capped at 2048 characters.
            viewModel.state.value = viewModel.state.value.copy(answers = (p1 as String).take(2048))
            Unit
        }
        5 -> {
            val viewModel = receiver as PortfolioViewModel
            // Text is capped at 8000 characters; case 4 writes answers on the same state instead.
            viewModel.state.value = viewModel.state.value.copy(text = (p1 as String).take(8000))
            Unit
        }
        6 -> {
            (receiver as IntakeViewModel).updateGoal(p1 as String)
            Unit
        }
        7 -> {
            (receiver as RoadmapViewModel).setInputText(p1 as String)
            Unit
        }
        8 -> {
            val viewModel = receiver as GoalViewModel
            viewModel.state.value = viewModel.state.value.copy(query = (p1 as String).take(80))
            Unit
        }
        // Both ids lead to the same note update.
        9, 10 -> {
            (receiver as PortfolioViewModel2).updateNote(p1 as String)
            Unit
        }
        11 -> {
            (receiver as RoadmapViewModel).setInputText(p1 as String)
            Unit
        }
        12 -> {
            // Entering the group: move Android focus into the embedded view
            val direction = (p1 as FocusDirection).value
            val node = receiver as FocusGroupNode
            val view = FocusGroupViews.embeddedView(node)
            // If the embedded view already has focus or contains it, nothing is requested and
            // DEFAULT lets the move go on.
            if (!view.isFocused && !view.hasFocus()) {
                val focusOwner = (NodeOwners.requireOwner(node) as ComposeRootView).focusOwner
                val hostView = NodeOwners.requireOwner(node) as View
                // Focus is requested with the converted direction and the rect of the current
                // focus; if the embedded view refuses, CANCEL is returned.
                if (FocusInterop.requestFocus(view, FocusInterop.toAndroidDirection(direction), FocusGroupViews.focusedRect(focusOwner, hostView, view))) {
                    FocusResult.DEFAULT
                } else {
                    FocusResult.CANCEL
                }
            } else {
                FocusResult.DEFAULT
            }
        }
        13 -> {
            // Leaving the group: try the next view inside it, otherwise give focus back to the host
            val direction = (p1 as FocusDirection).value
            val node = receiver as FocusGroupNode
            val view = FocusGroupViews.embeddedView(node)
            // Focus is not inside the embedded view, so leaving needs no Android work.
            if (!view.hasFocus()) {
                FocusResult.DEFAULT
            } else {
                val focusOwner = (NodeOwners.requireOwner(node) as ComposeRootView).focusOwner
                val hostView = NodeOwners.requireOwner(node) as View
                // A plain view has no children to move to, so focus goes straight back to the
                // host, which throws if it refuses.
                if (view !is ViewGroup) {
                    if (!hostView.requestFocus()) {
                        throw IllegalStateException("host view did not take focus")
                    }
                    FocusResult.DEFAULT
                } else {
                    val rect = FocusGroupViews.focusedRect(focusOwner, hostView, view)
                    // Directions with no Android equivalent fall back to FOCUS_DOWN.
                    val androidDirection = FocusInterop.toAndroidDirection(direction) ?: View.FOCUS_DOWN
                    val finder = FocusFinder.getInstance()
                    val focusedChild = node.focusedChild
                    // The search starts from the focused child when there is one, otherwise from
                    // the focused rect, and it covers the whole host view group.
                    val next = if (focusedChild != null) {
                        finder.findNextFocus(hostView as ViewGroup, focusedChild, androidDirection)
                    } else {
                        finder.findNextFocusFromRect(hostView as ViewGroup, rect, androidDirection)
                    }
                    // If the next view is still inside the embedded view, it takes focus and
                    // CANCEL keeps the move inside the group. If the target is outside, or there
                    // is none, focus goes back to the host.
                    if (next != null && FocusGroupViews.containsDescendant(view, next)) {
                        next.requestFocus(androidDirection, rect)
                        FocusResult.CANCEL
                    } else {
                        if (!hostView.requestFocus()) {
                            throw IllegalStateException("host view did not take focus")
                        }
                        FocusResult.DEFAULT
                    }
                }
            }
        }
        14 -> {
            val listener = p1 as () -> Any?
            val listeners = (receiver as ComposeRootView).changeListeners
            // Adding a listener that is already present does nothing, so each listener is held
            // once.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
            Unit
        }
        15 -> {
            val direction = (p1 as FocusDirection).value
            val rootView = receiver as ComposeRootView
            var moved = false
            // For directions equal to 7 or 8 no search is made and false is returned.
            if (!FocusDirection.isSame(direction, 7) && !FocusDirection.isSame(direction, 8)) {
                val androidDirection = FocusInterop.toAndroidDirection(direction)
                    ?: throw IllegalStateException("Invalid focus direction")
                val bounds = rootView.focusedBounds()
                val rect = if (bounds != null) GraphicsUtils.toAndroidRect(bounds) else null
                val finder = FocusFinder.getInstance()
                // Without focused bounds, the search starts from the view that currently has
                // Android focus.
                val next = if (rect == null) {
                    finder.findNextFocus(rootView, rootView.findFocus(), androidDirection)
                } else {
                    finder.findNextFocusFromRect(rootView, rect, androidDirection)
                }
                if (next != null) {
                    // The result tells whether the view that was found accepted focus; with no
                    // candidate it stays false.
                    moved = FocusInterop.requestFocus(next, androidDirection, rect)
                }
            }
            moved
        }
        else -> {
            val event = (p1 as KeyInput).nativeEvent
            val handler = receiver as TextFieldKeyHandler
            var handled = true
            val commit: CommitTextCommand?
            if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                val combiner = handler.deadKeyCombiner
                val unicodeChar = event.unicodeChar
                val codePoint: Int?
                if ((KeyCharacterMap.COMBINING_ACCENT and unicodeChar) != 0) {
                    // An accent key: keep it until the next character arrives
                    combiner.pendingDeadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                    codePoint = null
                } else {
                    val deadChar = combiner.pendingDeadChar
                    if (deadChar != null) {
                        combiner.pendingDeadChar = null
                        // getDeadChar returns 0 when the accent cannot combine with the character;
                        // the plain character is then typed and the accent is dropped.
                        val combined = KeyCharacterMap.getDeadChar(deadChar, unicodeChar)
                        codePoint = if (combined == 0) unicodeChar else combined
                    } else {
                        codePoint = unicodeChar
                    }
                }
                commit = if (codePoint != null) {
                    // appendCodePoint writes a supplementary code point as two chars, so
                    // characters outside the BMP are committed whole.
                    CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                } else {
                    null
                }
            } else {
                commit = null
            }
            val selectionState = handler.selectionState
            val editable = handler.editable
            var consumed = false
            if (commit != null) {
                // In a read-only field the typed character is not applied and the event is
                // reported as not consumed.
                if (editable) {
                    handler.applyCommands(listOf(commit))
                    selectionState.cachedX = null
                } else {
                    handled = false
                }
                consumed = handled
            } else if (KeyTypes.isSame(UiValues.keyType(event), 2)) {
                val command = handler.keyMapping.commandFor(event)
                // Command 0 means the key maps to nothing, so the event stays unconsumed.
                if (command != 0) {
                    // Commands that change the text only run in an editable field
                    val editsText = when (command) {
                        in 1..17, in 26..43 -> false
                        in 18..25, in 44..48 -> true
                        else -> throw NullPointerException()
                    }
                    // Commands that do not edit the text run even in a read-only field; editing
                    // commands are skipped there and the event stays unconsumed.
                    if (!editsText || editable) {
                        val result = Ref.BooleanRef()
                        result.element = true
                        // result starts as true, and the action can clear it to report the key as
                        // unhandled.
                        val action = KeyCommandAction(command, handler, result)
                        val layoutResult = handler.fieldState.layoutResult()
                        val value = handler.value
                        val offsetMapping = handler.offsetMapping
                        val preparedSelection = PreparedSelection(value, offsetMapping, layoutResult, selectionState)
                        action.invoke(preparedSelection)
                        // onValueChange fires only when the action changed the text or the
                        // selection, so a command that changes neither sends no update.
                        if (!TextRanges.isSame(preparedSelection.selection, value.selection) || preparedSelection.text != value.text) {
                            val selection = preparedSelection.selection
                            val newValue = value.copy(text = preparedSelection.text, selection = selection)
                            handler.onValueChange.invoke(newValue)
                        }
                        val undoManager = handler.undoManager
                        if (undoManager != null) {
                            // Each command that runs forces the next undo snapshot, whether or not
                            // the value changed.
                            undoManager.forceNextSnapshot = true
                        }
                        consumed = result.element
                    }
                }
            }
            // True only when the key became text in an editable field, or a command ran and left
            // result true.
            consumed
        }
    }
}
