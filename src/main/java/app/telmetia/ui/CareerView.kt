package app.telmetia.ui

/**
 * What the roadmap viewer (CoachViewModel) shows: the overview, a section summary, a topic
 * (TopicStep) or a section quiz.
 */
interface CareerView {
    /** Nothing selected: the roadmap overview. */
    object NoCareerView : CareerView
}
