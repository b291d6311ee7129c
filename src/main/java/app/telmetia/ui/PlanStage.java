/*
 * Five plan stages; ordinal() follows declaration order, from Goal at 0 to Outline at 4.
 */
package app.telmetia.ui;

public enum PlanStage {
    Goal,
    Checking,
    Questions,
    Sketching,
    Outline,
}
