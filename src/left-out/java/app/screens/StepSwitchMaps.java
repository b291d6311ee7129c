package app.screens;

/**
 * The array index is a Screen ordinal and the value is the case label. An entry left at 0 matches
 * no case.
 */
public abstract class StepSwitchMaps {
    // Maps Screen ordinals to the case labels of switches over Screen.
    public static final int[] $SwitchMap$app$screens$Screen;

    static {
        // The array is sized from Screen.values(), so Screen needs at least 14 constants. A
        // shorter enum throws ArrayIndexOutOfBoundsException, which these catches do not handle.
        int[] ordinalMap = new int[Screen.values().length];
        // Each write is guarded on its own, so one failing entry leaves the others set.
        try {
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[7] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            // From ordinal 8 on, labels are not in ordinal order: 13→9, 10→10, 11→11, 12→12, 9→13,
            // 8→14. Reordering Screen constants shifts these.
            ordinalMap[13] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[10] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[11] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[12] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[9] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[8] = 14;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$screens$Screen = ordinalMap;
    }
}
