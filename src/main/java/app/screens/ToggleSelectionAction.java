/*
 * Toggles a nullable Integer selection in a MutableState: if it already holds $idx it becomes
 * null, and otherwise it becomes $idx. Both $kind branches do the same thing.
 */
package app.screens;

public final class ToggleSelectionAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState $mark$delegate;
    public final int $kind;
    public final int $idx;

    /**
     * The first argument is the index, the second is the state and the third is the kind.
     */
    public ToggleSelectionAction(int i, androidx.compose.runtime.MutableState mutableState, int i2) {
        this.$kind = i2;
        this.$idx = i;
        this.$mark$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        androidx.compose.ui.text.TextStyle textStyle = PracticeScreensKt.getTextStyle();
        androidx.compose.runtime.MutableState mutableState = this.$mark$delegate;
        switch (this.$kind) {
            case 0:
                Object value = mutableState.getValue();
                int i = this.$idx;
                // Example: with $idx 2, a value of null or 5 becomes 2 and a value of 2 becomes
                // null; a value that is not a Number throws on the cast.
                mutableState.setValue(value == null || ((Number) value).intValue() != i ? Integer.valueOf(i) : null);
                return kotlin.Unit.INSTANCE;
            default:
                Object value2 = mutableState.getValue();
                int i2 = this.$idx;
                mutableState.setValue(value2 == null || ((Number) value2).intValue() != i2 ? Integer.valueOf(i2) : null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
