package app.screens;

/**
 * The array index is a Section ordinal and the value is the case label. An entry left at 0 matches
 * no case.
 */
public abstract class StepSwitchMaps {
    // Maps Section ordinals to the case labels of switches over Section.
    public static final int[] $SwitchMap$app$screens$Section;

    static {
        // The array is sized from Section.values(), so Section needs at least 14 constants. It has
        // 13, so the write at 13 throws ArrayIndexOutOfBoundsException, which these catches do not
        // handle: loading this class fails, and nothing loads it.
        int[] ordinalMap = new int[Section.values().length];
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
            // 8→14. Reordering Section constants shifts these.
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
        $SwitchMap$app$screens$Section = ordinalMap;
    }
}
