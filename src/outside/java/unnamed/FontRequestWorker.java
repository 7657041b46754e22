/*
 * Fetches fonts synchronously and builds a Typeface from them, caching results by key in a
 * 16-entry LRU cache. getFontSync checks the cache first, then fetches and folds the fetch status
 * and per-font result codes into one int. It builds the typeface from a single font set, or with
 * fallback when there are several. Every failure returns a FontResult that carries a code instead
 * of a typeface. The executor, lock and pending-request map are static state shared by callers of
 * this class.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontRequestWorker {
    public static final SimpleLruCache typefaceCache = new SimpleLruCache(16);


    public static final ThreadPoolExecutor executor;

    static {
        // At most one worker thread. Core size 0 with core timeout allowed lets it exit after 10
        // seconds idle, and the unbounded deque queues any extra tasks.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), new WorkerThreadFactory(2));
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    /**
     * Joins each request's identifier with the style, separated by semicolons; identifiers "a" and
     * "b" with style 1 give "a-1;b-1", and an empty list gives "".
     */
    public static String createFontIdentifier(List requests, int style) {
        StringBuilder string = new StringBuilder();
        for (int i = 0; i < requests.size(); ++i) {
            string.append(((FontDescriptor) requests.get(i)).identifier);
            string.append("-");
            string.append(style);
            if (i >= requests.size() - 1) continue;
            string.append(";");
        }
        return string.toString();
    }

    public static final Object lock = new Object();

    public static final PendingRequestMap pendingRequests = new PendingRequestMap(0);

    public static FontResult getFontSync(String key, final Context context, final List callback, final int style) {
        Typeface typeface;
        Trace.beginSection(Coroutines.traceSectionName("getFontSync"));
        try {
            // A cache hit returns at once, with no fetch.
            typeface = (Typeface) typefaceCache.get(key);
            if (typeface != null) {
                return new FontResult(typeface);
            }
            FontFetchResult result;
            try {
                result = FontFetcher.fetchFonts(context, callback);
            } catch (PackageManager.NameNotFoundException unused) {
                // A package lookup failure is reported as -1.
                return new FontResult(-1);
            }

            List fonts = (List) result.fonts;
            int fetchFonts = result.statusCode;
            // 0 = ok, 1 = no fonts, -2 = fetch status 1, -3 = other failure, else the first font's own result code
            final int fetchFontsToInt;
            if (fetchFonts == 0) {
                // Only the first font set is checked for result codes, even when several sets come
                // back.
                FontInfo[] infos = (FontInfo[]) fonts.get(0);
                if (infos == null || infos.length == 0) {
                    fetchFontsToInt = 1;
                } else {
                    int code = 0;
                    for (FontInfo info : infos) {
                        if (info.resultCode != 0) {
                            // The first nonzero code wins. Codes {0, 2} give 2, and {-5} gives -3,
                            // because all negative codes are folded together.
                            code = info.resultCode < 0 ? -3 : info.resultCode;
                            break;
                        }
                    }
                    fetchFontsToInt = code;
                }
            } else if (fetchFonts == 1) {
                fetchFontsToInt = -2;
            } else {
                fetchFontsToInt = -3;
            }

            if (fetchFontsToInt != 0) {
                return new FontResult(fetchFontsToInt);
            }

            if (fonts.size() > 1) {
                TypefaceImpl impl = TypefaceFactory.impl;
                Trace.beginSection(Coroutines.traceSectionName("TypefaceCompat.createFromFontInfoWithFallback"));
                try {
                    typeface = impl.createFromFontInfoWithFallback(context, fonts, style);
                } finally {
                    Trace.endSection();
                }
            } else {
                typeface = TypefaceFactory.createFromFontInfo(context, (FontInfo[]) fonts.get(0), style);
            }

            // Only non-null typefaces are cached, so a failed build is retried on the next call.
            if (typeface != null) {
                typefaceCache.put(key, typeface);
                return new FontResult(typeface);
            }
            return new FontResult(-3);

        } finally {
            // Closes the outer trace section on every path, including cache hits and early
            // failures.
            Trace.endSection();
        }


    }
}
