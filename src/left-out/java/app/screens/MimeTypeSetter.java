package app.screens;

public final class MimeTypeSetter implements g3.a_2 {
    public final int stage;
    public final c.k_2 contentResolverHolder;

    public MimeTypeSetter(c.k_2 contentResolverHolder, int stage) {
        this.stage = stage;
        this.contentResolverHolder = contentResolverHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.stage) {
            case 0:
                this.contentResolverHolder.H("*/*");
                return R2.z_2.a;
            default:
                this.contentResolverHolder.H("*/*");
                return R2.z_2.a;
        }
    }
}
