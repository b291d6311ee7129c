/*
 * Four build stages; ordinal() follows declaration order, from Goal at 0 to Building at 3.
 */
package app.telmetia.ui;

public enum BuildStage {
    Goal,
    Checking,
    Questions,
    Building
}
