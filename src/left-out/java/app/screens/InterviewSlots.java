/*
 * Wraps RoadmapBlocks.LEARN_MORE_BUTTON in one static P.a_2 built with a fixed int and false.
 */
package app.screens;

public abstract class InterviewSlots {
    public static final P.a_2 InterviewKey = new P.a_2(-1805299486, RoadmapBlocks.LEARN_MORE_BUTTON, false);
}
