/*
 * Each call first sets the shared stuck flag to true and then posts a composed help request for
 * the chosen practice task to the coach view model.
 */
package app.screens;

import app.telmetia.ui.CoachViewModel;
import com.meltalia.telmetia.data.TopicPractice;
import com.meltalia.telmetia.data.TopicResponse;

// Marks the task as stuck and asks the coach for guidance on it.
public final class StuckHelpAction implements g3.a_2 {

    public final CoachViewModel chat;
    public final int index;
    public final TopicResponse topic;
    public final TopicPractice practice;
    public final H.c0_2 stuckState;

    public StuckHelpAction(CoachViewModel chat, int index, TopicResponse topic, TopicPractice practice, H.c0_2 stuckState) {
        this.chat = chat;
        this.index = index;
        this.topic = topic;
        this.practice = practice;
        this.stuckState = stuckState;
    }

    @Override
    public final Object invoke() {
        stuckState.setValue(Boolean.TRUE);
        // index is zero-based here, so index 0 is reported as task 1 and index 2 as task 3.
        int i = index + 1;
        String title = topic.topic.title;
        // The task text goes through o3.n_2.o0 with 160 before being placed after the quoted
        // title.
        String task = o3.n_2.o0(practice.task, 160);
        chat.sendMessage(A.m_2.p(new StringBuilder("I'm stuck on task ").append(i).append(" of \"").append(title).append("\": "), task, " Can you guide me?"));
        return R2.z_2.a;
    }
}
