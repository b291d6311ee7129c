/*
 * Composable body that draws CareerUi.showPreviewBytes again with the name, bytes and flags
 * captured at construction. Both mode branches make the identical call.
 */
package app.screens;

import app.core.Unit;
import app.functions.Function2;
import app.resume.CareerUi;
import app.runtime.ComposeUpdater;
import app.runtime.Composer;

public final class ByteArrayComposable implements Function2 {
    public ByteArrayComposable(String str, byte[] bArr, int i, int i2) {
        this.mode = i2;
        this.name = str;
        this.bytes = bArr;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                // Bit 0 is set on the stored flags before they go through updateChangedFlags, so
                // flags 4 are passed on as 5.
                CareerUi.showPreviewBytes(this.name, this.bytes, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                CareerUi.showPreviewBytes(this.name, this.bytes, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }

    public final String name;

    public final byte[] bytes;

    public final int flags;

    public final int mode;
}
