/*
 * Three actions share this g3.a_2 class, chosen by variant. Variants 0 and 1 set formatState to
 * "pdf" or "docx" and clear the error state. They then hand a ResumePdfExportTask or
 * ResumeDocxExportTask, built from context, name and summary, to r3.w_2.q with scope. The second
 * constructor always sets variant 2, which builds a CellRunTask for an NbCell instead. The Object
 * fields hold different types depending on the constructor, so each branch casts them back.
 */
package app.screens;

import android.content.Context;

import com.meltalia.telmetia.data.NbCell;
import com.meltalia.telmetia.data.ResumeRunSummary;

public final class ResumeExportTask implements g3.a_2 {
    /**
     * With the first constructor, variant should be 0 or 1. Any other value reaches the default
     * branch, whose cast to NbCell throws ClassCastException when errorOrCell holds a non-null
     * H.c0_2.
     */
    public final int variant;
    public final w3.d_2 scope;
    public final H.c0_2 formatState;
    /**
     * errorOrCell holds the error H.c0_2 for variants 0 and 1 and the NbCell for variant 2.
     * contextOrSource, nameOrResult and summaryOrOutput switch in the same way, between Context,
     * String and ResumeRunSummary and the three R.x_2 values.
     */
    public final Object errorOrCell;
    public final Object contextOrSource;
    public final Object nameOrResult;
    public final Object summaryOrOutput;

    public ResumeExportTask(w3.d_2 scope, H.c0_2 formatState, H.c0_2 errorState, Context context, String name, ResumeRunSummary summary, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.formatState = formatState;
        this.errorOrCell = errorState;
        this.contextOrSource = context;
        this.nameOrResult = name;
        this.summaryOrOutput = summary;
    }

    public ResumeExportTask(w3.d_2 scope, NbCell cell, R.x_2 source, H.c0_2 formatState, R.x_2 result, R.x_2 output) {
        this.variant = 2;
        this.scope = scope;
        this.errorOrCell = cell;
        this.contextOrSource = source;
        this.formatState = formatState;
        this.nameOrResult = result;
        this.summaryOrOutput = output;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // The format is set and the error cleared before the task is built and handed
                    // to r3.w_2.q, so readers of these states already see the new format and no
                    // earlier error.
                    this.formatState.setValue("pdf");
                    ((H.c0_2) this.errorOrCell).setValue(null);
                    H.c0_2 formatState = this.formatState;
                    Context context = (Context) this.contextOrSource;
                    String name = (String) this.nameOrResult;
                    ResumeRunSummary summary = (ResumeRunSummary) this.summaryOrOutput;
                    H.c0_2 errorState = (H.c0_2) this.errorOrCell;
                    ResumePdfExportTask task = new ResumePdfExportTask(context, name, summary, errorState, formatState, null);
                    r3.w_2.q(scope, null, 0, task, 3);
                    return R2.z_2.a;
                }
            case 1:
                {
                    // This branch mirrors variant 0 step for step, differing only in the "docx"
                    // value and the task class, so a change to one export path usually needs the
                    // same change here.
                    this.formatState.setValue("docx");
                    ((H.c0_2) this.errorOrCell).setValue(null);
                    H.c0_2 formatState = this.formatState;
                    Context context = (Context) this.contextOrSource;
                    String name = (String) this.nameOrResult;
                    ResumeRunSummary summary = (ResumeRunSummary) this.summaryOrOutput;
                    H.c0_2 errorState = (H.c0_2) this.errorOrCell;
                    ResumeDocxExportTask task = new ResumeDocxExportTask(context, name, summary, errorState, formatState, null);
                    r3.w_2.q(scope, null, 0, task, 3);
                    return R2.z_2.a;
                }
            default:
                {
                    // In variant 2, formatState is the H.c0_2 from the second constructor, and it
                    // goes to CellRunTask between source and result.
                    NbCell cell = (NbCell) this.errorOrCell;
                    R.x_2 output = (R.x_2) this.summaryOrOutput;
                    R.x_2 source = (R.x_2) this.contextOrSource;
                    H.c0_2 formatState = this.formatState;
                    R.x_2 result = (R.x_2) this.nameOrResult;
                    CellRunTask task = new CellRunTask(cell, source, formatState, result, output, null);
                    r3.w_2.q(scope, null, 0, task, 3);
                    return R2.z_2.a;
                }
        }
    }
}
