/*
 * Serves several unrelated roles chosen by constructor, with target, items and registered holding
 * different kinds of values in each. Built from a Glide instance and a module list, get creates
 * the Glide registry with a guard against re-entry. Built from a message and an exception, it acts
 * as a result, EMPTY being the successful one. The integer and no-argument forms build a browser
 * view intent. The Context form is the process-wide connectivity monitor, which registers a
 * default-network callback when its set is non-empty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;

public class Registry implements ValueSource {
    public static volatile Registry instance;
    public static final Registry EMPTY = new Registry(true, null, null);

    public final Object target;
    public final Object items;
    public boolean registered;

    @Override
    public Object get() {
        // Here registered is a re-entry flag: it is true only while RegistryFactory.create runs,
        // so a nested get on the same instance reports an error and returns null instead of
        // recursing.
        if (!registered) {
            Trace.beginSection(Coroutines.sectionName("Glide registry"));
            registered = true;

            try {
                return RegistryFactory.create((Glide) target, (ArrayList) items);
            } finally {
                // Cleared in finally, so a failed creation does not leave the instance reporting
                // recursion on every later call.
                registered = false;
                Trace.endSection();
            }
        }

        ErrorReporter.report("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        return null;
    }

    public Registry(Glide glide, ArrayList modules, ViewBindingUtils utils) {
        target = glide;
        items = modules;
    }

    public static Registry ofMessage(String st) {
        return new Registry(false, st, null);
    }

    public static Registry ofException(String st, Exception e) {
        return new Registry(false, st, e);
    }

    public Registry(boolean success, String message, Exception exception) {
        registered = success;
        target = message;
        items = exception;
    }

    public Registry() {
        target = new Intent(Intent.ACTION_VIEW);
        items = new EmptyFragmentLoader(12);
        registered = true;
    }

    public Registry(int variant) {
        target = new Intent(Intent.ACTION_VIEW);
        items = new EmptyFragmentLoader(12);
        registered = true;
    }

    public BrowserIntent buildIntent() {
        Intent browserIntent = (Intent) target;

        if (!browserIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            browserIntent.putExtras(sessionBundle);
        }

        // registered, set to true by the intent constructors, becomes the instant-apps extra.
        browserIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", registered);

        browserIntent.putExtras(new Bundle());

        browserIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        String locale = LocaleProvider.currentLanguage();

        if (!TextUtils.isEmpty(locale)) {
            Bundle appLanguage;

            if (browserIntent.hasExtra("com.android.browser.headers")) {
                appLanguage = browserIntent.getBundleExtra("com.android.browser.headers");
            } else {
                appLanguage = new Bundle();
            }

            // An Accept-Language already in the headers bundle is kept. The current language is
            // added only when that key is absent and the language is non-empty.
            if (!appLanguage.containsKey("Accept-Language")) {
                appLanguage.putString("Accept-Language", locale);
                browserIntent.putExtra("com.android.browser.headers", appLanguage);
            }
        }

        return new BrowserIntent(23, browserIntent);
    }

    public void registerNetworkCallback() {
        // Does nothing once a callback is registered or while the set is empty.
        if (registered || ((HashSet) items).isEmpty()) return;

        ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) target;
        ConnectivityManagerSupplier supplier = (ConnectivityManagerSupplier) connectivityMonitor.supplier;
        ConnectivityManager connectivityManager = (ConnectivityManager) supplier.get();
        Network defaultNetwork = connectivityManager.getActiveNetwork();
        boolean callbackRegistered = false;
        // active reflects whether a network is up at registration time, before any callback
        // arrives.
        connectivityMonitor.active = defaultNetwork != null;

        try {
            ((ConnectivityManager) supplier.get()).registerDefaultNetworkCallback((NetworkCallbackAdapter) connectivityMonitor.callback);
            callbackRegistered = true;
        } catch (RuntimeException e) {
            // A registration failure is logged at warning level (5) and leaves registered false,
            // so a later call tries again.
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
        }

        registered = callbackRegistered;
    }

    public String getLabel() {
        return (String) target;
    }

    public static Registry getInstance(Context context) {
        // Double-checked locking on the volatile field creates one instance per process. That
        // instance holds the application context rather than the caller's context.
        if (instance == null) {
            synchronized (Registry.class) {
                if (instance == null) {
                    instance = new Registry(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Registry(Context context) {
        items = new HashSet();

        AppContextProvider appContextProvider = new AppContextProvider(context, 11);
        ConnectivityManagerSupplier supplier = new ConnectivityManagerSupplier(appContextProvider);
        NetworkListener callbackAdapter = new NetworkListener(this);

        target = new ConnectivityMonitor(supplier, callbackAdapter);
    }
}
