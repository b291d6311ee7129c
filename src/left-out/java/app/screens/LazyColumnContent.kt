package app.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.telmetia.ui.AccountState
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.GapUiState
import app.telmetia.ui.PortfolioViewModel
import com.meltalia.telmetia.data.GapSnapshotDto
import com.meltalia.telmetia.data.MeDto
import com.meltalia.telmetia.data.TrackDto
import kotlinx.coroutines.CoroutineScope

// The account page: greeting and notices, then sign-in, consent or the
// account actions, and a footer.
fun LazyListScope.renderAccountItems(
    me: MeDto?,
    account: AccountState,
    authViewModel: AuthViewModel,
    context: Context,
    onAction: () -> Unit,
    flag: Boolean,
    onOpen: (String) -> Unit,
    stateHolder: MutableState<Boolean>,
) {
    // The greeting always comes first, even while signed out.
    item { homeGreeting(me) }

    // While signed out, the error only shows when e-mail sign-in is off.
    if (me != null || !account.emailSignIn) {
        account.errorCode?.let { code ->
            item { errorNotice(code) }
        }
    }
    // Notices are shown only to signed-in users.
    if (me != null) {
        account.notice?.let { notice ->
            item { noticeBanner(notice) }
        }
    }

    // Consent is checked only once signed in, and the account actions appear only after consent.
    if (me == null) {
        item { signInPrompt(account, authViewModel, context) }
    } else if (!me.consented) {
        item { consentPrompt(authViewModel) }
    } else {
        item {
            accountActions(me, authViewModel, onAction)
        }
        item { AccountExtras(account, me) }
    }

    // The footer always comes last, in every sign-in state.
    item { accountFooter(me, authViewModel, flag, onOpen, context, stateHolder) }
}

// The gap-analysis page: a sign-in prompt, a busy notice while analysing,
// the inputs when nothing is saved yet, or the saved snapshot.
fun LazyListScope.renderGapItems(
    signedIn: Boolean,
    snapshot: GapSnapshotDto?,
    onSignIn: () -> Unit,
    state: MutableState<GapUiState>,
    viewModel: PortfolioViewModel,
    onOpen: (String) -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
) {
    if (!signedIn) {
        item { gapSignInPrompt(onSignIn) }
    } else if (state.value.busyAction == "analyze") {
        item { gapAnalyzing() }
    } else {
        // The error sits above both the inputs and the saved snapshot.
        state.value.error?.let { error ->
            item { gapError(error) }
        }
        if (snapshot == null) {
            item { gapInputs(viewModel, state) }
            item { gapAnalyzeAction(viewModel, state) }
            if (state.value.pending.isNotEmpty()) {
                item { gapPendingList(state, viewModel) }
            }
        } else {
            item { gapSummary(snapshot) }
            if (snapshot.assessments.isNotEmpty()) {
                item { gapAssessments(snapshot) }
            }
            item { gapTopGaps(snapshot) }
            // Offer more sources only while some are still unshown.
            if (snapshot.sources.isNotEmpty() && snapshot.shownSources < snapshot.totalSources) {
                item { gapMoreSources(snapshot, viewModel, state) }
            }
            item {
                gapActions(snapshot, onOpen, viewModel, onPrimaryAction, onSecondaryAction, state)
            }
        }
    }
}

// The topic list: header, error or loading notice, one row per track, footer.
fun LazyListScope.renderTopicItems(
    stateHolder: MutableState<String?>,
    value: MutableState<List<TrackDto>?>,
    onStarted: (String) -> Unit,
    flag: Boolean,
    onAction: () -> Unit,
    scope: CoroutineScope,
    starting: MutableState<Boolean?>,
    secondAction: () -> Unit,
) {
    item { topicHeader() }

    val error = stateHolder.value
    if (error != null) {
        item { topicError(error) }
    }

    // This notice shows only while there is no list and no error; an error stands on its own.
    if (value.value == null && stateHolder.value == null) {
        item { topicEmpty() }
    }

    // A missing list renders no rows.
    val list = value.value ?: emptyList()
    items(list) { track ->
        topicItem(track, onStarted, flag, onAction, scope, starting, stateHolder)
    }

    item { topicFooter(secondAction) }
}
