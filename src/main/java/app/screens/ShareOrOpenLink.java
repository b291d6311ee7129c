/*
 * Starts an Android activity for a captured string, chosen by mode. Mode 0 opens a share chooser
 * with a fixed subject and the string in the text. Mode 1 opens the string as a URI. Mode 2
 * appends it as a path to a base address. Any other mode opens a video search built from it. A
 * failure from startActivity reaches the caller unwrapped.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.net.URLEncoder;

public final class ShareOrOpenLink implements Function0 {
    public ShareOrOpenLink(int i, Context context, String str) {
        this.mode = i;
        this.context = context;
        this.url = str;
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            Context context = this.context;
            String str = this.url;
            switch (this.mode) {
                case 0:
                    // The chooser wraps the send intent, so the user picks the receiving app; the
                    // text becomes "My resume: " followed by the string.
                    context.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.SUBJECT", "My resume").putExtra("android.intent.extra.TEXT", "My resume: " + str), "Share the link"));
                    return unit;
                case 1:
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    return unit;
                case 2:
                    // trimEnd removes all trailing slashes from the base before one is added, so
                    // the join always has exactly one slash.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringsKt.trimEnd("https://share.example", '/') + "/" + str)));
                    return unit;
                default:
                    // URLEncoder turns spaces into plus signs; for example "Java" gives a query of
                    // "Java+interview+explained+in+5+minutes".
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/results?search_query=" + URLEncoder.encode(str + " interview explained in 5 minutes", "UTF-8"))));
                    return unit;
            }
        } catch (Throwable th) {
            // Any throwable, including checked ones, is rethrown as the same object rather than
            // wrapped.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast never fails and the original throwable is thrown;
        // the return type lets callers write throw.
        throw (T) thrown;
    }

    public final Context context;

    public final String url;

    public final int mode;
}
