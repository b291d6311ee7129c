package app.screens;

import app.resume.ui.ResumeComposeUtils;
import com.meltalia.telmetia.data.InterviewRow;
import com.meltalia.telmetia.data.ResumeRunSummary;

import java.util.Comparator;

public final class ByFieldComparator implements Comparator {
    public ByFieldComparator(int i) {
        this.mode = i;
    }

    /**
     * Orders by createdAt. Mode 0 compares ResumeRunSummary rows and any other mode compares
     * InterviewRow rows. Mixing the two types throws ClassCastException.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ResumeComposeUtils.compareNullable(((ResumeRunSummary) obj).createdAt, ((ResumeRunSummary) obj2).createdAt);
            default:
                return ResumeComposeUtils.compareNullable(((InterviewRow) obj).createdAt, ((InterviewRow) obj2).createdAt);
        }
    }

    public final int mode;
}
