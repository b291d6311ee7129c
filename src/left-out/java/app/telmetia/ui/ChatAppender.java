/*
 * Builds the next UI state once a chat response arrives. invoke makes a new message list from the
 * state's messages plus an assistant ChatMessage holding response.reply, chooses the chips, and
 * returns a copy of the state with both lists and several boolean arguments set to false.
 */
package app.telmetia.ui;

import com.meltalia.telmetia.data.ChatMessage;
import com.meltalia.telmetia.data.ChatResponse;

import java.util.ArrayList;
import java.util.List;

// Appends the assistant reply to a CareerUiState (kind 0) or a LearnUiState (any other kind).
public final class ChatAppender implements g3.c_2 {
    public final int kind;
    public final ChatResponse response;

    public ChatAppender(final ChatResponse response, final int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (this.kind) {
            case 0: {
                // Any other object type fails this cast with a ClassCastException.
                CareerUiState state = (CareerUiState) obj;
                ArrayList messages = S2.l_2.j0(state.messages,
                        new ChatMessage(i.r_2.g("a", System.nanoTime()), "assistant", this.response.reply));
                List chips = this.response.chips;
                // response.chips must be non-null; an empty list falls back to
                // LearnUiState.defaultChips in both branches.
                if (chips.isEmpty()) {
                    chips = LearnUiState.defaultChips;
                }
                return CareerUiState.copy(state, null, null, null, false, null, null, null, messages, chips, false, null, null, 3199);
            }
            default: {
                LearnUiState state = (LearnUiState) obj;
                ArrayList messages = S2.l_2.j0(state.messages,
                        new ChatMessage(i.r_2.g("a", System.nanoTime()), "assistant", this.response.reply));
                List chips = this.response.chips;
                if (chips.isEmpty()) {
                    chips = LearnUiState.defaultChips;
                }
                return LearnUiState.copy(state, null, null, null, null, null, 0, null, null, null, null, false, null, null,
                        false, messages, chips, false, false, false, null, null, 1982463);
            }
        }
    }
}
