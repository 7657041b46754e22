/*
 * Forwards the request down the chain and, when the response carries set-cookie headers, logs how
 * many arrived, saves them as a JSON list in shared preferences, then copies cookies from storage
 * into the WebView CookieManager for every configured host. When the manager is unavailable it
 * logs a failure instead. After either branch it launches a task on the main dispatcher. A
 * response with no set-cookie headers is returned with none of these side effects. The response
 * itself is always returned unchanged.
 */
package unnamed;

import android.content.SharedPreferences;
import android.webkit.CookieManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CookieInterceptor implements ResponseInterceptor {
    public final CoroutineScope scope;
    public final CookieSync cookieSetup;
    public final LocaleUpdater tracker;

    public CookieInterceptor(CoroutineScope scope, CookieSync cookieSetup, LocaleUpdater tracker) {
        this.scope = scope;
        this.cookieSetup = cookieSetup;
        this.tracker = tracker;
    }

    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        // The request must complete first, because only the response headers are inspected; values
        // collects every header named set-cookie, not just the first.
        HttpResponse response = chain.proceed(chain.request);
        Collection setCookies = response.headers.values("set-cookie");
        // No set-cookie headers means nothing to store or log, so the response passes straight
        // through.
        if (setCookies.isEmpty()) {
            return response;
        }
        CookieSync setup = this.cookieSetup;
        String urlPath = setup.tag;
        TrackerLogger logger = Analytics.logger;
        LogSource logSource = LogSource.COOKIES;
        LogParam[] logParams = new LogParam[1];
        String logUrl = urlPath;
        // Only the count is logged; cookie values are session secrets.
        LogParam logParam = new LogParam("cookies", setCookies.size());
        logParams[0] = logParam;
        EventLogger.logEvent(logger, logSource, logUrl, "store cookies", logParams);
        CookieStorage storage = setup.storage;
        storage.getClass();
        SharedPreferences prefs = storage.preferences.sharedPreferences;
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        com.google.gson.a gson = new com.google.gson.a();
        // The whole header collection becomes one JSON list, and putString replaces whatever was
        // stored under the key rather than merging with it.
        String json = gson.j(List.class, setCookies);
        String cookieJson = json;
        editor.putString("android_sdk_cookie_cookies", cookieJson);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // this call does not block on disk.
        editor.apply();
        LogParam[] logParams2 = new LogParam[1];
        LogParam logParam3 = new LogParam("reset", Boolean.FALSE);
        logParams2[0] = logParam3;
        EventLogger.logEvent(logger, logSource, urlPath, "update manager cookies", logParams2);
        CookieManager cookieManager = (CookieManager) setup.cookieManager.getValue();
        if (cookieManager != null) {
            Iterable cookiesList = storage.cookies();
            // The count is per stored cookie, not per host: with 3 cookies and 2 hosts, setCookie
            // runs 6 times but the logged count is 3.
            int cookieCount = 0;
            Iterator iterator = cookiesList.iterator();
            while (iterator.hasNext()) {
                String cookie = (String) iterator.next();
                cookieCount++;
                Iterator hostIterator = setup.hosts.iterator();
                while (hostIterator.hasNext()) {
                    String host = (String) hostIterator.next();
                    String cookieValue = cookie;
                    cookieManager.setCookie(host, cookieValue);
                }
            }
            LogParam[] logParams3 = new LogParam[2];
            LogParam logParam4 = new LogParam("reset", Boolean.FALSE);
            logParams3[0] = logParam4;
            LogParam logParam5 = new LogParam("cookies", cookieCount);
            logParams3[1] = logParam5;
            EventLogger.logEvent(logger, logSource, urlPath, "update manager cookies success", logParams3);
        } else {
            LogParam[] logParams4 = new LogParam[2];
            LogParam logParam6 = new LogParam("error", "cookie manager not available");
            logParams4[0] = logParam6;
            LogParam logParam7 = new LogParam("reset", Boolean.FALSE);
            logParams4[1] = logParam7;
            EventLogger.logFailure(logger, logSource, urlPath, "update manager cookies failure", logParams4);
        }
        DispatcherProvider dispatcher = DispatcherDefaults.provider;
        UiContext uiDispatcher = UiContext.MAIN;
        SuspendTask block = new SuspendTask(this, null, 3);
        // This launch sits after both branches, so it runs whether or not the cookie manager
        // exists, and the response is returned without waiting for it.
        Coroutines.launch(this.scope, uiDispatcher, null, block, 2);
        return response;
    }
}
