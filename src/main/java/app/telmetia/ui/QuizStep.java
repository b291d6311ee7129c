/*
 * Identifies a quiz view by one step number. equals and hashCode use only step, so two QuizStep
 * objects with the same step compare equal and hash alike. toString prints QuizV(s=step).
 */
package app.telmetia.ui;

public final class QuizStep implements CareerView {
    public final int step;

    public QuizStep(final int step) {
        this.step = step;
    }

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof QuizStep) && this.step == ((QuizStep) obj).step;
    }

    public final int hashCode() {
        return Integer.hashCode(this.step);
    }

    public final String toString() {
        return new StringBuilder("QuizV(s=").append(this.step).append(")").toString();
    }
}
