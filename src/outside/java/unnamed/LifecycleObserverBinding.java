/*
 * Adds one listener to a registration's shared CopyOnWriteArrayList when the event upTo(state)
 * arrives, and takes it out on downFrom(state) or ON_DESTROY.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleObserverBinding implements LifecycleEventCallback {
    public final LifecycleRegistration registration;
    public final LifecycleState state;
    public final LifecycleListener listener;

    public LifecycleObserverBinding(LifecycleRegistration lifecycleRegistration, LifecycleState lifecycleState, LifecycleListener lifecycleListener) {
        this.registration = lifecycleRegistration;
        this.state = lifecycleState;
        this.listener = lifecycleListener;
    }

    @Override
    public final void onStateChanged(LifecycleHost lifecycleHost, LifecycleEvent lifecycleEvent) {
        LifecycleRegistration lifecycleRegistration = this.registration;
        Runnable runnable = lifecycleRegistration.invalidateCallback;
        CopyOnWriteArrayList copyOnWriteArrayList = lifecycleRegistration.listeners;
        LifecycleState lifecycleState = this.state;
        LifecycleListener lifecycleListener = this.listener;
        // The upward event is tested first and returns early; both the add path and the downward
        // remove path run invalidateCallback after the list changes.
        if (lifecycleEvent == LifecycleEvent.upTo(lifecycleState)) {
            copyOnWriteArrayList.add(lifecycleListener);
            runnable.run();
            return;
        }
        if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
            // On destroy, the registration's removeListener does the removal instead of the list,
            // and invalidateCallback is not run here.
            lifecycleRegistration.removeListener(lifecycleListener);
        } else if (lifecycleEvent == LifecycleEvent.downFrom(lifecycleState)) {
            copyOnWriteArrayList.remove(lifecycleListener);
            runnable.run();
        }
    }
}
