package app.screens;

import com.meltalia.telmetia.data.RoadmapDto;

// Opens the roadmap from version 3 on, otherwise sends the user to Learn.
public final class RoadmapStepAction implements g3.a_2 {

    public final int kind;
    public final RoadmapDto roadmap;
    public final g3.c_2 onComplete;
    public final g3.c_2 onLearn;

    public RoadmapStepAction(RoadmapDto roadmap, g3.c_2 onComplete, g3.c_2 onLearn, int kind) {
        this.kind = kind;
        this.roadmap = roadmap;
        this.onComplete = onComplete;
        this.onLearn = onLearn;
    }

    @Override
    public final Object invoke() {
        g3.c_2 fn;
        Object arg;
        // Both kinds decide the same way.
        if (kind != 0) {
            // The boundary is inclusive: version 3 opens roadmap.id through onComplete, and
            // version 2 passes MainTab.Learn to onLearn.
            if (roadmap.version >= 3) {
                arg = roadmap.id;
                fn = onComplete;
            } else {
                arg = MainTab.Learn;
                fn = onLearn;
            }
            fn.invoke(arg);
            return R2.z_2.a;
        }
        if (roadmap.version >= 3) {
            arg = roadmap.id;
            fn = onComplete;
        } else {
            arg = MainTab.Learn;
            fn = onLearn;
        }
        fn.invoke(arg);
        return R2.z_2.a;
    }
}
