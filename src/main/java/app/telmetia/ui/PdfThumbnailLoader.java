/*
 * Renders the leading pages of a PDF file into bitmaps and returns them as a list. invokeSuspend
 * opens a file descriptor, wraps it in a PdfRenderer, then opens, renders and closes each page in
 * turn. On both success and failure the three resources are closed in reverse order of opening.
 * invoke builds a fresh instance through create and runs the body at once; the body has no
 * suspension point, so the list comes back directly.
 */
package app.telmetia.ui;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class PdfThumbnailLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;

    public PdfThumbnailLoader(final File file, final Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        return new PdfThumbnailLoader(this.file, continuation);
    }

    // Renders at most the first four pages into 1000 px wide bitmaps on a white background.
    @Override
    public final Object invokeSuspend(final Object result) {
        try {
            // A failed resume result is thrown here, before the file is opened.
            ResultKt.throwOnFailure(result);
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(this.file, 268435456);
            Collection collection;
            try {
                PdfRenderer renderer = new PdfRenderer(descriptor);
                try {
                    // Indices run from 0 to min(pageCount, 4) - 1, so 0 to 3 for a seven-page
                    // file; a file with no pages yields an empty list.
                    Iterable pageIndices = RangesKt.until(0, Math.min(renderer.getPageCount(), 4));
                    collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(pageIndices, 10));
                    Iterator it = pageIndices.iterator();
                    while (it.hasNext()) {
                        int pageIndex = ((IntIterator) it).nextInt();
                        PdfRenderer.Page page = renderer.openPage(pageIndex);
                        Bitmap bitmap;
                        try {
                            // The height keeps the page's aspect ratio at width 1000: a 612 by 792
                            // page gives 792000 / 612 = 1294.1, truncated to 1294.
                            bitmap = Bitmap.createBitmap(1000, (int) ((float) (page.getHeight() * 1000) / page.getWidth()), Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(-1);
                            // With a null clip and a null transform, PdfRenderer scales the page
                            // to fill the whole bitmap.
                            page.render(bitmap, null, null, 1);
                        } catch (Throwable p0) {
                            try {
                                throw p0;
                            } catch (Throwable th) {
                                // closeFinally adds any close failure to the original as
                                // suppressed before the original is rethrown.
                                AutoCloseableKt.closeFinally(page, p0);
                                throw th;
                            }
                        }
                        // Each page is closed before the next openPage, because PdfRenderer allows
                        // only one open page at a time.
                        AutoCloseableKt.closeFinally(page, null);
                        collection.add(bitmap);
                    }
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } catch (Throwable th3) {
                        AutoCloseableKt.closeFinally(renderer, th2);
                        throw th3;
                    }
                }
                AutoCloseableKt.closeFinally(renderer, null);
            } catch (Throwable p02) {
                try {
                    throw p02;
                } catch (Throwable th4) {
                    CloseableKt.closeFinally(descriptor, p02);
                    throw th4;
                }
            }
            CloseableKt.closeFinally(descriptor, null);
            return collection;
        } catch (Throwable thrown) {
            // Any failure, including an IOException from opening the file, reaches the caller
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object continuation) {
        return ((PdfThumbnailLoader) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
