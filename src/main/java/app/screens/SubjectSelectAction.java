/*
 * Each invocation passes one MainTab value, or null, to onSelect, chosen by the kind fixed at
 * construction.
 */
package app.screens;

// Selects a fixed destination, or none for the last kind.
public final class SubjectSelectAction implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final kotlin.jvm.functions.Function1 onSelect;

    public SubjectSelectAction(int kind, kotlin.jvm.functions.Function1 onSelect) {
        this.kind = kind;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects Mpi, 1 RocketCv and 2 Studio; every other value, negatives included,
        // passes null, so onSelect must accept null.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    onSelect.invoke(null);
                    return kotlin.Unit.INSTANCE;
                }
                onSelect.invoke(MainTab.Studio);
                return kotlin.Unit.INSTANCE;
            }
            onSelect.invoke(MainTab.RocketCv);
            return kotlin.Unit.INSTANCE;
        }
        onSelect.invoke(MainTab.Mpi);
        return kotlin.Unit.INSTANCE;
    }
}
