package app.screens;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/** Reads every byte behind the given content URI, or yields null when no stream can be opened. */
public final class ReadUriBytesTask extends Y2.i_2 implements g3.e_2 {
    public final Context context;
    public final Uri uri;

    public ReadUriBytesTask(W2.d_2 continuation, Context context, Uri uri) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final W2.d_2 d(W2.d_2 continuation, Object obj) {
        return new ReadUriBytesTask(continuation, context, uri);
    }

    @Override
    public final Object h(Object obj) {
        try {
            R2.a_2.e(obj);
            // A URI that cannot be opened makes openInputStream throw rather than return null.
            // That exception leaves h through sneakyThrow.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            byte[] bytes = null;
            if (stream != null) {
                try {
                    bytes = c.g_2.w(stream);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        b1.b_2.j(stream, e);
                    }
                }
                b1.b_2.j(stream, null);
            }
            return bytes;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r3.v_2 coroutineScope = (r3.v_2) obj;
        // Each call builds a fresh copy through d and runs it at once, always with the captured
        // context and uri.
        return ((ReadUriBytesTask) d((W2.d_2) obj2, coroutineScope)).h(R2.z_2.a);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
