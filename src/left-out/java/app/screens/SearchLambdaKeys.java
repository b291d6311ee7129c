/*
 * Builds seven static P.a_2 keys once, each from a fixed int, one shared content object and false.
 * Four keys wrap ScreenSlotLambda instances 0 to 3. The other three wrap a TextAlignLambda, a
 * TopicSpacerLambda and a RoadmapBlocks entry.
 */
package app.screens;

public abstract class SearchLambdaKeys {
    public static final P.a_2 SearchBarKey;
    public static final P.a_2 ClearKey;
    public static final P.a_2 FiltersKey;
    public static final P.a_2 PrimaryKey;
    public static final P.a_2 SheetKey;
    public static final P.a_2 PasteHintKey;
    public static final P.a_2 NameHintKey;

    static {
        TextAlignLambda textAlignLambda = TextAlignLambda.defaultSearchHint;
        SearchBarKey = new P.a_2(540427686, textAlignLambda, false);
        // ClearKey and FiltersKey wrap indexes 0 and 1, the two ScreenSlotLambda branches that
        // draw icons instead of text.
        ScreenSlotLambda screenSlotLambda = ScreenSlotLambda.ClearLabel;
        ClearKey = new P.a_2(482531427, screenSlotLambda, false);
        ScreenSlotLambda screenSlotLambda2 = ScreenSlotLambda.FiltersIcon;
        FiltersKey = new P.a_2(1201892942, screenSlotLambda2, false);
        TopicSpacerLambda topicSpacerLambda = TopicSpacerLambda.sectionSpacer;
        PrimaryKey = new P.a_2(-1844266709, topicSpacerLambda, false);
        // SheetKey wraps NO_OPENINGS_EMPTY, so go by the entry rather than the key name when
        // tracing what it shows.
        RoadmapBlocks roadmapBlocks = RoadmapBlocks.NO_OPENINGS_EMPTY;
        SheetKey = new P.a_2(-1645292026, roadmapBlocks, false);
        ScreenSlotLambda screenSlotLambda3 = ScreenSlotLambda.PasteResumeHint;
        PasteHintKey = new P.a_2(425619651, screenSlotLambda3, false);
        ScreenSlotLambda screenSlotLambda4 = ScreenSlotLambda.NameSearchHint;
        NameHintKey = new P.a_2(-345194456, screenSlotLambda4, false);
    }
}
