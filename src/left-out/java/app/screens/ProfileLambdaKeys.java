/*
 * Builds ten static P.a_2 keys once, when the class is first used. Each key is made from a fixed
 * int, one shared content object and false. One key wraps the ScreenSlotLambda.CommandHint
 * instance, whose index 4 shows the command hint text, and the other nine wrap RoadmapBlocks
 * entries.
 */
package app.screens;

public abstract class ProfileLambdaKeys {
    public static final P.a_2 CommandHintKey;
    public static final P.a_2 TitleKey;
    public static final P.a_2 DescriptionKey;
    public static final P.a_2 NameKey;
    public static final P.a_2 HeadlineKey;
    public static final P.a_2 LocationKey;
    public static final P.a_2 ValueKey;
    public static final P.a_2 QueryKey;
    public static final P.a_2 PasswordKey;
    public static final P.a_2 PageAddressKey;

    static {
        // Reading these shared instances here makes their classes finish static setup before any
        // key is built from them.
        ScreenSlotLambda screenSlotLambda = ScreenSlotLambda.CommandHint;
        CommandHintKey = new P.a_2(-878356653, screenSlotLambda, false);
        // The key names differ from the entries they wrap (TitleKey holds RUN_BUTTON, for
        // example), so go by the entry when tracing what a key shows.
        RoadmapBlocks roadmapBlocks = RoadmapBlocks.RUN_BUTTON;
        TitleKey = new P.a_2(925088636, roadmapBlocks, false);
        RoadmapBlocks roadmapBlocks2 = RoadmapBlocks.PREVIOUS_BUTTON;
        DescriptionKey = new P.a_2(2137855096, roadmapBlocks2, false);
        RoadmapBlocks roadmapBlocks3 = RoadmapBlocks.RESET_MACHINE_BUTTON;
        NameKey = new P.a_2(1310639265, roadmapBlocks3, false);
        RoadmapBlocks roadmapBlocks4 = RoadmapBlocks.SPACER_200_ITEM;
        HeadlineKey = new P.a_2(-608721851, roadmapBlocks4, false);
        RoadmapBlocks roadmapBlocks5 = RoadmapBlocks.CHECK_BUTTON;
        LocationKey = new P.a_2(153600077, roadmapBlocks5, false);
        RoadmapBlocks roadmapBlocks6 = RoadmapBlocks.HINT_BUTTON;
        ValueKey = new P.a_2(-405588401, roadmapBlocks6, false);
        RoadmapBlocks roadmapBlocks7 = RoadmapBlocks.SHOW_SOLUTION_BUTTON;
        QueryKey = new P.a_2(148694534, roadmapBlocks7, false);
        RoadmapBlocks roadmapBlocks8 = RoadmapBlocks.RESET_BUTTON;
        PasswordKey = new P.a_2(-859531596, roadmapBlocks8, false);
        RoadmapBlocks roadmapBlocks9 = RoadmapBlocks.RESTART_KERNEL_BUTTON;
        PageAddressKey = new P.a_2(694183783, roadmapBlocks9, false);
    }
}
