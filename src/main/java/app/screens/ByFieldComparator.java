/*
 * Orders two records by their creation time, ascending. Mode 0 compares ResumeRunSummary values,
 * and any other mode compares InterviewRow values.
 */
package app.screens;

import kotlin.comparisons.ComparisonsKt;
import com.meltalia.telmetia.data.InterviewRow;
import com.meltalia.telmetia.data.ResumeRunSummary;

import java.util.Comparator;

public final class ByFieldComparator implements Comparator {
    public ByFieldComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // compareValues puts a null createdAt before any non-null one, and treats two
                // nulls as equal.
                return ComparisonsKt.compareValues(((ResumeRunSummary) obj).getCreatedAt(), ((ResumeRunSummary) obj2).getCreatedAt());
            default:
                return ComparisonsKt.compareValues(((InterviewRow) obj).getCreatedAt(), ((InterviewRow) obj2).getCreatedAt());
        }
    }

    public final int mode;
}
