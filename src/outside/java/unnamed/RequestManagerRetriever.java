/*
 * Chooses the RequestManager for a Context. On the main thread, a FragmentActivity gets one from
 * the factory, tied to its lifecycle and fragment manager, and other wrappers are unwrapped and
 * tried again. Every other case (a background thread, an Application, or a context that can't be
 * unwrapped) shares one application-level manager created lazily. findActivity and
 * collectChildFragments are static helpers that walk context wrappers and fragment view trees.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public final class RequestManagerRetriever implements Handler.Callback {
    public static final GlideComponent FACTORY = new GlideComponent(24);
    public volatile RequestManager requestManager;
    public final FragmentViewMap viewToFragment = new FragmentViewMap(0);
    public final RequestManagerFactory factory = new RequestManagerFactory(RequestManagerRetriever.FACTORY);
    public final EmptyFragmentLoader listener;

    public RequestManagerRetriever() {
        // Reading this field initialises its holder class.
        File cacheDir = CacheDirectories.cacheDir;
        this.listener = new EmptyFragmentLoader(15);
    }

    /**
     * Follows base contexts down the wrapper chain. A chain ending in a context that is neither an
     * Activity nor a wrapper, such as the application, yields null.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        return findActivity(((ContextWrapper) context).getBaseContext());
    }

    /**
     * Records each fragment that has a view under that view, then descends into its child
     * fragments. Null lists and fragments without views add nothing.
     */
    public static void collectChildFragments(List list, FragmentViewMap fragmentViewMap) {
        if (list != null) {
            for (Fragment next : (List<Fragment>) list) {
                if (!(next == null || next.getView() == null)) {
                    fragmentViewMap.put(next.getView(), next);
                    collectChildFragments(next.getChildFragmentManager().c.f(), fragmentViewMap);
                }
            }
        }
    }

    public final RequestManager get(Context context) {
        if (context != null) {
            char[] chars = CharTable.CHARS;
            if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
                if (context instanceof FragmentActivity) {
                    return getFromActivity((FragmentActivity) context);
                }
                // Unwrapping stops at a base context whose application context is null; that case
                // falls through to the shared manager.
                if ((context instanceof ContextWrapper) && ((ContextWrapper) context).getBaseContext().getApplicationContext() != null) {
                    return get(((ContextWrapper) context).getBaseContext());
                }
            }
            // Double-checked creation: the field is volatile, so the unlocked read sees a fully
            // built manager, and the locked re-check keeps two racing threads from each building
            // one.
            if (this.requestManager == null) {
                synchronized (this) {
                    if (this.requestManager == null) {
                        Glide glide = Glide.get(context.getApplicationContext());
                        GlideComponent component = new GlideComponent(9);
                        GlideNode node = new GlideNode(16);
                        Context applicationContext = context.getApplicationContext();
                        this.requestManager = new RequestManager(glide, component, node, applicationContext);
                    }
                }
            }
            return this.requestManager;
        }
        Checks.fail("You cannot start a load on a null Context");
        return null;
    }

    public final RequestManager getFromActivity(FragmentActivity activity) {
        char[] chars = CharTable.CHARS;
        // Off the main thread, the call goes through get with the application context, which ends
        // at the shared manager.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return get(activity.getApplicationContext());
        }
        if (!activity.isDestroyed()) {
            // A FragmentActivity is itself an Activity, so findActivity returns it and the last
            // argument is just whether the activity is not finishing.
            Activity hostActivity = findActivity(activity);
            return this.factory.build(activity, Glide.get(activity.getApplicationContext()), activity.getLifecycle(), activity.getSupportFragmentManager(), hostActivity == null || !hostActivity.isFinishing());
        }
        Checks.fail("You cannot start a load for a destroyed activity");
        return null;
    }

    @Override
    public final boolean handleMessage(Message message) {
        return false;
    }
}
