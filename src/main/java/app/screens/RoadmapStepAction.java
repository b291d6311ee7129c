/*
 * Hands either the roadmap's id or MainTab.Learn to one of two callbacks, based only on the
 * roadmap version; kind selects between two branches that contain identical logic.
 */
package app.screens;

import com.meltalia.telmetia.data.RoadmapDto;

// Opens the roadmap from version 3 on, otherwise sends the user to Learn.
public final class RoadmapStepAction implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final RoadmapDto roadmap;
    public final kotlin.jvm.functions.Function1 onComplete;
    public final kotlin.jvm.functions.Function1 onLearn;

    public RoadmapStepAction(RoadmapDto roadmap, kotlin.jvm.functions.Function1 onComplete, kotlin.jvm.functions.Function1 onLearn, int kind) {
        this.kind = kind;
        this.roadmap = roadmap;
        this.onComplete = onComplete;
        this.onLearn = onLearn;
    }

    @Override
    public final Object invoke() {
        kotlin.jvm.functions.Function1 fn;
        Object arg;
        // The kind != 0 branch and the kind 0 fall-through give the same result, so any kind value
        // behaves the same.
        if (kind != 0) {
            // The boundary is inclusive: version 3 opens roadmap.getId() through onComplete, and
            // version 2 passes MainTab.Learn to onLearn.
            if (roadmap.getVersion() >= 3) {
                arg = roadmap.getId();
                fn = onComplete;
            } else {
                arg = MainTab.Learn;
                fn = onLearn;
            }
            fn.invoke(arg);
            return kotlin.Unit.INSTANCE;
        }
        // A version 5 roadmap sends getId() to onComplete; version 0 or a negative version sends
        // MainTab.Learn to onLearn.
        if (roadmap.getVersion() >= 3) {
            arg = roadmap.getId();
            fn = onComplete;
        } else {
            arg = MainTab.Learn;
            fn = onLearn;
        }
        fn.invoke(arg);
        return kotlin.Unit.INSTANCE;
    }
}
