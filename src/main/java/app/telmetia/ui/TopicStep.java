/*
 * Identifies a topic view by a section index and a topic index. Equality needs both to match, and
 * toString prints TopicV(s=..., t=...).
 */
package app.telmetia.ui;

public final class TopicStep implements CareerView {
    public final int sectionIndex;
    public final int topicIndex;

    public TopicStep(final int sectionIndex, final int topicIndex) {
        this.sectionIndex = sectionIndex;
        this.topicIndex = topicIndex;
    }

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicStep)) {
            return false;
        }
        TopicStep other = (TopicStep) obj;
        return this.sectionIndex == other.sectionIndex && this.topicIndex == other.topicIndex;
    }

    public final int hashCode() {
        // Example: section 2, topic 3 hashes to 2 * 31 + 3 = 65. The pairs (1, 0) and (0, 31) both
        // give 31, and equals still tells them apart.
        return (Integer.hashCode(this.sectionIndex) * 31) + Integer.hashCode(this.topicIndex);
    }

    public final String toString() {
        return "TopicV(s=" + this.sectionIndex + ", t=" + this.topicIndex + ")";
    }
}
