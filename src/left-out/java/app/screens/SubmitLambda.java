/*
 * Re-runs one of two functions that take a Composer, using values fixed at construction. Kind 0 is
 * set by the String constructor and calls titledList. Kind 1 is set by the T.o_2 constructor; it
 * reaches the default branch and calls ListSection. value and list hold different types for each
 * kind, and invoke casts them back, so each constructor keeps the pair consistent. timestamp and
 * extra pass through unchanged.
 */
package app.screens;

import java.util.List;

import g3.Function2;
import H.Composer;
import R2.Unit;

public final class SubmitLambda implements Function2 {
    public final int kind;
    public final long timestamp;
    public final int flags;
    public final int extra;
    public final Object value;
    public final Object list;

    public SubmitLambda(T.o_2 value, long timestamp, g3.f_2 list, int flags, int extra) {
        this.kind = 1;
        this.value = value;
        this.timestamp = timestamp;
        this.list = list;
        this.flags = flags;
        this.extra = extra;
    }

    public SubmitLambda(String value, List list, long timestamp, int flags, int extra) {
        this.kind = 0;
        this.value = value;
        this.list = list;
        this.timestamp = timestamp;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // flags has its lowest bit set before updateChangedFlags, so 2 becomes 3. The
                // result goes in fifth position in both branches, just ahead of extra.
                int updatedFlags = H.d_2.updateChangedFlags(flags | 1);
                List list = (List) this.list;
                long timestamp = this.timestamp;
                int extra = this.extra;
                RoadmapScreensKt.titledList((String) value, list, timestamp, composer, updatedFlags, extra);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int updatedFlags = H.d_2.updateChangedFlags(flags | 1);
                g3.f_2 list = (g3.f_2) this.list;
                int extra = this.extra;
                PasswordComponentsKt.ListSection((T.o_2) value, this.timestamp, list, composer, updatedFlags, extra);
                return Unit.INSTANCE;
            }
        }
    }
}
