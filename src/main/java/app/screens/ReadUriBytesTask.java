/*
 * A suspend lambda. create makes a fresh copy bound to a continuation, invokeSuspend opens the URI
 * through the context's ContentResolver and reads the stream to the end, and invoke chains the
 * two. Nothing inside suspends, so invoke returns the byte array or null directly. Any exception
 * from opening, reading or closing propagates to the caller.
 */
package app.screens;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Reads every byte behind the given content URI, or yields null when no stream can be opened. */
public final class ReadUriBytesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Uri uri;

    public ReadUriBytesTask(Continuation continuation, Context context, Uri uri) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadUriBytesTask(continuation, context, uri);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // If the value passed in is a failed Result, it is rethrown here, before any I/O
            // starts.
            ResultKt.throwOnFailure(obj);
            // openInputStream can throw, for example FileNotFoundException for a missing file;
            // this is not caught but passed on through sneakyThrow below.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            byte[] bytes = null;
            if (stream != null) {
                try {
                    bytes = ByteStreamsKt.readBytes(stream);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(stream, e);
                    }
                }
                // Reached only when readBytes returned normally; closeFinally with null simply
                // closes the stream, and an error from close still propagates.
                CloseableKt.closeFinally(stream, null);
            }
            return bytes;
        } catch (Throwable undeclared) {
            // Lets the checked IOExceptions from opening and closing leave invokeSuspend without
            // being wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ReadUriBytesTask) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
