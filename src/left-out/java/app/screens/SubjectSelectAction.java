package app.screens;

// Selects a fixed destination, or none for the last kind.
public final class SubjectSelectAction implements g3.a_2 {

    public final int kind;
    public final g3.c_2 onSelect;

    public SubjectSelectAction(int kind, g3.c_2 onSelect) {
        this.kind = kind;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects Mpi, kind 1 RocketCv, and kind 2 Studio.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Any other kind passes null, so onSelect must accept it.
                    onSelect.invoke(null);
                    return R2.z_2.a;
                }
                onSelect.invoke(MainTab.Studio);
                return R2.z_2.a;
            }
            onSelect.invoke(MainTab.RocketCv);
            return R2.z_2.a;
        }
        onSelect.invoke(MainTab.Mpi);
        return R2.z_2.a;
    }
}
