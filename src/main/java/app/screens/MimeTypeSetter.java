package app.screens;

public final class MimeTypeSetter implements kotlin.jvm.functions.Function0 {
    public final int stage;
    public final androidx.activity.compose.ManagedActivityResultLauncher contentResolverHolder;

    public MimeTypeSetter(androidx.activity.compose.ManagedActivityResultLauncher contentResolverHolder, int stage) {
        this.stage = stage;
        this.contentResolverHolder = contentResolverHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.stage) {
            case 0:
                this.contentResolverHolder.launch("*/*");
                return kotlin.Unit.INSTANCE;
            default:
                this.contentResolverHolder.launch("*/*");
                return kotlin.Unit.INSTANCE;
        }
    }
}
