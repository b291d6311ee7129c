/*
 * Draws the panel for the selected ToolKind inside a full-size box filled with the current colour
 * scheme's background. A null kind draws only a spacer. Any other kind creates or reuses the box
 * node, then builds the panel's callbacks. Each callback is built once and stored with the
 * composer, and a few are rebuilt when the view models they capture change. The panels share the
 * same goalState, pickState, selection, textState and resultState objects held by this class, so
 * actions from different panels update common state.
 */
package app.screens

import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.c_2
import app.telmetia.ui.AccountState
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.RoadmapViewModel
import app.core.UnitValue
import app.errors.NoBranchMatchedException
import app.functions.Action
import app.functions.Callback
import app.functions.Callback3
import app.groups.Groups
import app.home.HomePanel
import app.layout.BoxPolicies
import app.layout.Spacers
import app.material.ColorScheme
import app.material.ColorSchemes
import app.modifier.Alignments
import app.modifier.ModifierMaterializer
import app.modifier.Modifiers
import app.node.NodeSetters
import app.portfolio.PortfolioPanel
import app.roadmap.RoadmapPanel
import app.runtime.Composer
import app.runtime.ComposerDefaults
import app.runtime.MutableState
import app.runtime.RuntimeCalls
import app.saved.SavedPanel
import app.settings.FeedbackPanel
import app.settings.SettingsPanel
import app.shape.Shapes
import app.support.NodeHashes
import com.meltalia.telmetia.data.LabRefDto

/**
 * The MutableState fields are handed to the action and callback objects each branch builds. The
 * expanded flag and the view models are passed straight to the panels or captured in callbacks.
 */
class ToolMenuContent(
    val owner: AuthViewModel,
    val showSaved: Boolean,
    val onDark: Callback,
    val expanded: Boolean,
    val store: RoadmapViewModel,
    val goalState: MutableState,
    val pickState: MutableState,
    val resultState: MutableState,
    val selection: MutableState,
    val textState: MutableState,
) : Callback3
{

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any
    {
        val kind = o as ToolKind?
        val composer = o1 as Composer
        val changed = (o2 as Number).toInt()
        // Bit values 4 and 2 record whether kind changed, unless the caller already set bits 6.
        // For example, changed = 16 with an unchanged kind gives dirty = 18.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(kind)) 4 else 2) else changed
        // With dirty = 18, the masked value 18 and 0x13 equals 18, so the whole menu is skipped
        // when the composer is skipping. A changed kind sets bit 4 and forces drawing.
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else if (kind == null) {
            composer.startReplaceGroup(1346297578)
            Spacers.spacer(composer, c_2.j(Modifiers.NONE, 0))
            composer.end(false)
        } else {
            composer.startReplaceGroup(1346301257)
            // Full-size box on the scheme's background colour that hosts the selected panel
            val boxModifier = a_2.b(
                c_2.c,
                (composer.consume(ColorSchemes.LOCAL) as ColorScheme).background,
                Shapes.RECTANGLE,
            )
            // Children are placed at the start alignment, and the second argument is false.
            val measurePolicy = BoxPolicies.measurePolicy(Alignments.START, false)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentLocals()
            val materialized = ModifierMaterializer.materialize(composer, boxModifier)
            val factory = NodeSetters.CONSTRUCTOR
            // A new node is created only while the composer is inserting. Otherwise the existing
            // node is reused, and the setters below refresh its measure policy, locals, key hash
            // and modifier.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeCalls.setNodeValue(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy)
            RuntimeCalls.setNodeValue(composer, NodeSetters.SET_LOCALS, locals)
            val setKeyHash = NodeSetters.SET_KEY_HASH
            // The key hash is written on insertion, or when the remembered value differs from the
            // current compound key hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                NodeHashes.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            RuntimeCalls.setNodeValue(composer, NodeSetters.SET_MODIFIER, materialized)
            // Every remember block below compares against this sentinel to decide whether to build
            // its object for the first time.
            val empty = ComposerDefaults.EMPTY
            val owner = this.owner
            val store = this.store
            val resultState = this.resultState
            val expanded = this.expanded
            val goalState = this.goalState
            val pickState = this.pickState
            val selection = this.selection
            val textState = this.textState
            when (kind) {
                null -> {
                    composer.startReplaceGroup(-590933358)
                    composer.end(false)
                }
                ToolKind.WELCOME -> {
                    // Branches that start with Groups.rememberedInGroups close with two end(false)
                    // calls, one before the panel call and one after it. This mirrors branches
                    // such as ACCOUNT, which open their two replace groups by hand.
                    var remembered = Groups.rememberedInGroups(composer, -1681708194, -1681707488)
                    if (remembered === empty) {
                        // None of the objects created in this branch depend on changing inputs, so
                        // they are built once and never replaced.
                        remembered = StateTask(goalState, 29)
                        composer.updateRememberedValue(remembered)
                    }
                    val goalAction = remembered as Action
                    var rememberedPick = Groups.rememberedInNextGroup(composer, false, -1681706273)
                    if (rememberedPick === empty) {
                        rememberedPick = StateAction(pickState, 0)
                        composer.updateRememberedValue(rememberedPick)
                    }
                    val pickAction = rememberedPick as Action
                    composer.end(false)
                    WelcomePanel.show(goalAction, pickAction, composer, 54)
                    composer.end(false)
                }
                ToolKind.ACCOUNT -> {
                    composer.startReplaceGroup(-1681704091)
                    // resultState must hold an AccountState whenever ACCOUNT, SAVED or PROFILE is
                    // shown, or this cast throws.
                    val account = resultState.value as AccountState
                    composer.startReplaceGroup(-1681702263)
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = StateAction(goalState, 8)
                        composer.updateRememberedValue(remembered)
                    }
                    val goalAction = remembered as Action
                    composer.end(false)
                    val onDark = this.onDark
                    // The account panel receives the owner, the showSaved flag and the onDark
                    // callback unchanged from this class, plus the remembered goal action as its
                    // close action.
                    AccountPanel(account, owner, showSaved, onDark, goalAction, composer, 24576)
                    composer.end(false)
                }
                ToolKind.SAVED -> {
                    composer.startReplaceGroup(-1681699881)
                    val account = resultState.value as AccountState
                    composer.startReplaceGroup(-1681699389)
                    // The toggleSave reference is bound to the owner instance, so it is rebuilt
                    // whenever a different AuthViewModel is passed in.
                    val ownerChanged = composer.changedInstance(owner)
                    var remembered = composer.rememberedValue()
                    if (ownerChanged || remembered === empty) {
                        // The reference targets AuthViewModel.toggleSave, which takes a String and
                        // returns a Job, and is then used as a plain Callback.
                        remembered = MemberReference(
                            1, 0, AuthViewModel::class.java, owner, "toggleSave",
                            "toggleSave(Ljava/lang/String;)Lkotlinx/coroutines/Job;",
                        )
                        composer.updateRememberedValue(remembered)
                    }
                    val toggleSave = remembered as Callback
                    var rememberedPick = Groups.rememberedInNextGroup(composer, false, -1681698177)
                    if (rememberedPick === empty) {
                        rememberedPick = StateAction(pickState, 9)
                        composer.updateRememberedValue(rememberedPick)
                    }
                    val pickAction = rememberedPick as Action
                    composer.end(false)
                    // The saved panel receives the account snapshot read above, so it is drawn
                    // again when resultState changes.
                    SavedPanel.show(account, toggleSave, pickAction, null, composer, 384)
                    composer.end(false)
                }
                ToolKind.HOME -> {
                    var remembered = Groups.rememberedInGroups(composer, -1681696106, -1681695456)
                    if (remembered === empty) {
                        remembered = StateAction(goalState, 10)
                        composer.updateRememberedValue(remembered)
                    }
                    val goalAction = remembered as Action
                    composer.end(false)
                    // The home panel receives only the goal action.
                    HomePanel.show(goalAction, null, composer, 6)
                    composer.end(false)
                }
                ToolKind.SETTINGS -> {
                    var remembered = Groups.rememberedInGroups(composer, -1681693181, -1681692033)
                    if (remembered === empty) {
                        remembered = StateAction(pickState, 11)
                        composer.updateRememberedValue(remembered)
                    }
                    val pickAction = remembered as Action
                    var rememberedGoal = Groups.rememberedInNextGroup(composer, false, -1681691136)
                    if (rememberedGoal === empty) {
                        rememberedGoal = StateAction(goalState, 12)
                        composer.updateRememberedValue(rememberedGoal)
                    }
                    val goalAction = rememberedGoal as Action
                    composer.end(false)
                    // The settings panel receives the expanded flag, then the pick and goal
                    // actions, in that order.
                    SettingsPanel.show(expanded, pickAction, goalAction, null, composer, 432)
                    composer.end(false)
                }
                ToolKind.GOAL -> {
                    var remembered = Groups.rememberedInGroups(composer, -1681688640, -1681687649)
                    if (remembered === empty) {
                        remembered = StateAction(pickState, 13)
                        composer.updateRememberedValue(remembered)
                    }
                    val pickAction = remembered as Action
                    var rememberedGoal = Groups.rememberedInNextGroup(composer, false, -1681686752)
                    if (rememberedGoal === empty) {
                        rememberedGoal = StateAction(goalState, 14)
                        composer.updateRememberedValue(rememberedGoal)
                    }
                    val goalAction = rememberedGoal as Action
                    composer.end(false)
                    composer.startReplaceGroup(-1681684425)
                    // The submit callback is rebuilt only when expanded or the store instance
                    // changes. The selection, goal and text states are not compared, so the
                    // first-captured state objects stay in use until one of those two inputs
                    // changes.
                    val inputsChanged = composer.changedBoolean(expanded) or composer.changedInstance(store)
                    var rememberedSubmit = composer.rememberedValue()
                    if (inputsChanged || rememberedSubmit === empty) {
                        rememberedSubmit = GoalCallback(expanded, store, selection, goalState, textState)
                        composer.updateRememberedValue(rememberedSubmit)
                    }
                    val onSubmit = rememberedSubmit as Callback
                    composer.end(false)
                    // The goal panel receives the expanded flag, both actions and the submit
                    // callback that captures the shared states.
                    GoalPanel.show(expanded, pickAction, goalAction, onSubmit, null, composer, 432)
                    composer.end(false)
                }
                ToolKind.PICKER -> {
                    var remembered = Groups.rememberedInGroups(composer, -1681678435, -1681677697)
                    if (remembered === empty) {
                        remembered = StateAction(pickState, 7)
                        composer.updateRememberedValue(remembered)
                    }
                    val pickAction = remembered as Action
                    var rememberedGoal = Groups.rememberedInNextGroup(composer, false, -1681676800)
                    if (rememberedGoal === empty) {
                        rememberedGoal = StateAction(goalState, 15)
                        composer.updateRememberedValue(rememberedGoal)
                    }
                    val goalAction = rememberedGoal as Action
                    composer.end(false)
                    composer.startReplaceGroup(-1681674574)
                    val storeChanged = composer.changedInstance(store)
                    var rememberedStore = composer.rememberedValue()
                    if (storeChanged || rememberedStore === empty) {
                        // PICKER and ROADMAP both build a StoreCallback over the same store,
                        // selection and goalState, and differ only in the last argument (2 here, 1
                        // in ROADMAP).
                        rememberedStore = StoreCallback(store, selection, goalState, 2)
                        composer.updateRememberedValue(rememberedStore)
                    }
                    val storeCallback = rememberedStore as Callback
                    var rememberedFirst = Groups.rememberedInNextGroup(composer, false, -1681672009)
                    if (rememberedFirst === empty) {
                        // Two SelectionActions over the same selection and goalState are stored in
                        // separate groups and differ only in their last argument, 3 and 4.
                        rememberedFirst = SelectionAction(selection, goalState, 3)
                        composer.updateRememberedValue(rememberedFirst)
                    }
                    val firstSelectionAction = rememberedFirst as Action
                    var rememberedSecond = Groups.rememberedInNextGroup(composer, false, -1681670190)
                    if (rememberedSecond === empty) {
                        rememberedSecond = SelectionAction(selection, goalState, 4)
                        composer.updateRememberedValue(rememberedSecond)
                    }
                    val secondSelectionAction = rememberedSecond as Action
                    composer.end(false)
                    // The picker panel receives six inputs: the expanded flag, the pick and goal
                    // actions, the store callback and both selection actions.
                    PickerPanel.show(
                        expanded, pickAction, goalAction, storeCallback, firstSelectionAction,
                        secondSelectionAction, null, composer, 221616,
                    )
                    composer.end(false)
                }
                ToolKind.NOTES -> {
                    composer.startReplaceGroup(-1681667399)
                    // textState must hold a String here, or this cast throws. Reading it makes the
                    // notes panel follow text changes.
                    val text = textState.value as String
                    composer.startReplaceGroup(-1681666208)
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = StateAction(goalState, 16)
                        composer.updateRememberedValue(remembered)
                    }
                    val goalAction = remembered as Action
                    var rememberedPick = Groups.rememberedInNextGroup(composer, false, -1681665089)
                    if (rememberedPick === empty) {
                        rememberedPick = StateAction(pickState, 17)
                        composer.updateRememberedValue(rememberedPick)
                    }
                    val pickAction = rememberedPick as Action
                    var rememberedInput = Groups.rememberedInNextGroup(composer, false, -1681662874)
                    if (rememberedInput === empty) {
                        // The input handler is a three-argument callback writing to textState. It
                        // is built once because it depends only on that state object.
                        rememberedInput = TextInputHandler(textState, 0)
                        composer.updateRememberedValue(rememberedInput)
                    }
                    val onInput = rememberedInput as Callback3
                    composer.end(false)
                    // The notes panel gets the current text together with the handler that updates
                    // the same state.
                    NotesPanel.show(expanded, text, goalAction, pickAction, onInput, null, composer, 28032)
                    composer.end(false)
                }
                ToolKind.FEEDBACK -> {
                    var remembered = Groups.rememberedInGroups(composer, -1681659424, -1681658630)
                    if (remembered === empty) {
                        // This callback captures no state and is created once for the lifetime of
                        // the group.
                        remembered = IndexedCallback(17)
                        composer.updateRememberedValue(remembered)
                    }
                    val indexedCallback = remembered as Callback
                    var rememberedGoal = Groups.rememberedInNextGroup(composer, false, -1681656728)
                    if (rememberedGoal === empty) {
                        // In this branch goalState is wrapped as a Callback rather than an Action,
                        // matching what FeedbackPanel.show takes.
                        rememberedGoal = StateCallback(goalState, 8)
                        composer.updateRememberedValue(rememberedGoal)
                    }
                    val goalCallback = rememberedGoal as Callback
                    composer.end(false)
                    FeedbackPanel.show(indexedCallback, goalCallback, composer, 54)
                    composer.end(false)
                }
                ToolKind.ROADMAP -> {
                    var remembered = Groups.rememberedInGroups(composer, -1681653216, -1681652257)
                    if (remembered === empty) {
                        remembered = StateAction(pickState, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val pickAction = remembered as Action
                    composer.end(false)
                    composer.startReplaceGroup(-1681651086)
                    val storeChanged = composer.changedInstance(store)
                    var rememberedStore = composer.rememberedValue()
                    if (storeChanged || rememberedStore === empty) {
                        // This is rebuilt when the store instance changes. Selection and goalState
                        // are captured once along with it.
                        rememberedStore = StoreCallback(store, selection, goalState, 1)
                        composer.updateRememberedValue(rememberedStore)
                    }
                    val storeCallback = rememberedStore as Callback
                    var rememberedGoal = Groups.rememberedInNextGroup(composer, false, -1681648567)
                    if (rememberedGoal === empty) {
                        rememberedGoal = StateAction(goalState, 2)
                        composer.updateRememberedValue(rememberedGoal)
                    }
                    val goalAction = rememberedGoal as Action
                    composer.end(false)
                    // The roadmap panel receives the pick action, store callback and goal action
                    // in that order.
                    RoadmapPanel.show(expanded, pickAction, storeCallback, goalAction, composer, 3120)
                    composer.end(false)
                }
                ToolKind.PORTFOLIO -> {
                    var remembered = Groups.rememberedInGroups(composer, -1681646174, -1681645121)
                    if (remembered === empty) {
                        remembered = StateAction(pickState, 3)
                        composer.updateRememberedValue(remembered)
                    }
                    val pickAction = remembered as Action
                    composer.end(false)
                    // The portfolio panel receives only the expanded flag and the pick action.
                    PortfolioPanel.show(expanded, pickAction, composer, 48)
                    composer.end(false)
                }
                ToolKind.LAB -> {
                    composer.startReplaceGroup(-591315619)
                    // LAB reads its data from LabSelection.current instead of this class's fields.
                    // When no lab is selected, the group opens and closes with nothing drawn
                    // inside it.
                    val lab = LabSelection.current.value as LabRefDto?
                    if (lab != null) {
                        composer.startReplaceGroup(781458558)
                        var remembered = composer.rememberedValue()
                        if (remembered === empty) {
                            remembered = StateAction(pickState, 4)
                            composer.updateRememberedValue(remembered)
                        }
                        val pickAction = remembered as Action
                        composer.end(false)
                        LabPanel.show(lab, pickAction, composer, 48)
                    }
                    composer.end(false)
                }
                ToolKind.PREMIUM -> {
                    var remembered = Groups.rememberedInGroups(composer, -1681639388, -1681638273)
                    if (remembered === empty) {
                        remembered = StateAction(pickState, 5)
                        composer.updateRememberedValue(remembered)
                    }
                    val pickAction = remembered as Action
                    composer.end(false)
                    // The premium panel receives only the expanded flag and the pick action.
                    PremiumPanel.show(expanded, pickAction, composer, 48)
                    composer.end(false)
                }
                ToolKind.PROFILE -> {
                    composer.startReplaceGroup(-1681636095)
                    val account = resultState.value as AccountState
                    composer.startReplaceGroup(-1681635134)
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        // This callback captures both textState and goalState, so the profile
                        // panel can affect the text and goal states through one call.
                        remembered = TwoStateCallback(textState, goalState, 6)
                        composer.updateRememberedValue(remembered)
                    }
                    val textCallback = remembered as Callback
                    var rememberedPick = Groups.rememberedInNextGroup(composer, false, -1681632097)
                    if (rememberedPick === empty) {
                        rememberedPick = StateAction(pickState, 6)
                        composer.updateRememberedValue(rememberedPick)
                    }
                    val pickAction = rememberedPick as Action
                    composer.end(false)
                    // The profile panel receives the account snapshot, the two-state callback and
                    // the pick action.
                    ProfilePanel.show(account, textCallback, pickAction, null, composer, 432)
                    composer.end(false)
                }
                else -> {
                    // Any ToolKind value not listed above closes its group and then throws
                    // NoBranchMatchedException.
                    composer.startReplaceGroup(-1681707733)
                    composer.end(false)
                    throw NoBranchMatchedException()
                }
            }
            // end(true) pairs with startReusableNode above, and the following end(false) closes
            // replace group 1346301257.
            composer.end(true)
            composer.end(false)
        }
        return UnitValue.INSTANCE
    }
}
