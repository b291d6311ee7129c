package app.telmetia.ui;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class PdfThumbnailLoader extends Y2.i_2 implements g3.e_2 {
    public final File file;

    public PdfThumbnailLoader(final File file, final W2.d_2 continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final W2.d_2 d(final W2.d_2 continuation, final Object value) {
        return new PdfThumbnailLoader(this.file, continuation);
    }

    // Renders at most the first four pages into 1000 px wide bitmaps on a white background.
    @Override
    public final Object h(final Object result) {
        try {
            R2.a_2.e(result);
            // 268435456 is ParcelFileDescriptor.MODE_READ_ONLY, so the file is opened for reading
            // only.
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(this.file, 268435456);
            Collection collection;
            try {
                PdfRenderer renderer = new PdfRenderer(descriptor);
                try {
                    // Caps the output at four pages. A document with no pages yields an empty
                    // list.
                    Iterable pageIndices = b2.e_2.q0(0, Math.min(renderer.getPageCount(), 4));
                    collection = new ArrayList(S2.n_2.R(pageIndices, 10));
                    Iterator it = pageIndices.iterator();
                    while (it.hasNext()) {
                        int pageIndex = ((l3.f_2) it).a();
                        PdfRenderer.Page page = renderer.openPage(pageIndex);
                        Bitmap bitmap;
                        try {
                            // Height keeps the page aspect ratio at a width of 1000. For example,
                            // a 600×800 page gives a 1000×1333 bitmap.
                            bitmap = Bitmap.createBitmap(1000, (int) ((float) (page.getHeight() * 1000) / page.getWidth()), Bitmap.Config.ARGB_8888);
                            // -1 is opaque white. Without it, transparent page areas would stay
                            // transparent in the bitmap.
                            bitmap.eraseColor(-1);
                            // Mode 1 is PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY.
                            page.render(bitmap, null, null, 1);
                        } catch (Throwable p0) {
                            try {
                                throw p0;
                            } catch (Throwable th) {
                                // Each page is closed, with any failure attached, before the next
                                // one opens, because PdfRenderer allows only one open page at a
                                // time.
                                b2.c_2.l(page, p0);
                                throw th;
                            }
                        }
                        b2.c_2.l(page, null);
                        collection.add(bitmap);
                    }
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } catch (Throwable th3) {
                        // The renderer closes after its pages and before the descriptor, which it
                        // reads from.
                        b2.c_2.l(renderer, th2);
                        throw th3;
                    }
                }
                b2.c_2.l(renderer, null);
            } catch (Throwable p02) {
                try {
                    throw p02;
                } catch (Throwable th4) {
                    b1.b_2.j(descriptor, p02);
                    throw th4;
                }
            }
            // Everything is closed in reverse order of opening before the bitmaps are returned.
            b1.b_2.j(descriptor, null);
            return collection;
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked ones included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object continuation) {
        // Each call builds a fresh instance, so no state carries over between invocations.
        return ((PdfThumbnailLoader) d((W2.d_2) continuation, coroutineScope)).h(R2.z_2.a);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
