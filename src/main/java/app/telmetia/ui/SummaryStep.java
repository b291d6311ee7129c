/*
 * Identifies a summary view by one step number. equals and hashCode use only step, so two
 * SummaryStep objects with the same step compare equal and hash alike. toString prints
 * SummaryV(s=step).
 */
package app.telmetia.ui;

public final class SummaryStep implements CareerView {
    public final int step;

    public SummaryStep(final int step) {
        this.step = step;
    }

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SummaryStep) && this.step == ((SummaryStep) obj).step;
    }

    public final int hashCode() {
        return Integer.hashCode(this.step);
    }

    public final String toString() {
        return new StringBuilder("SummaryV(s=").append(this.step).append(")").toString();
    }
}
