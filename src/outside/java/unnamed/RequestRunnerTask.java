/*
 * Captures a runner and a delay so that run forwards both to the static
 * LifecycleAwareRequestRunner.a. Construction does nothing besides storing them.
 */
package unnamed;

import com.selnodex.internal.utils.LifecycleAwareRequestRunner;

public final class RequestRunnerTask
        implements Runnable {

    public final LifecycleAwareRequestRunner runner;
    public final long delayMillis;

    public RequestRunnerTask(LifecycleAwareRequestRunner runner, long delayMillis) {
        this.runner = runner;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        LifecycleAwareRequestRunner.a(runner, delayMillis);
    }
}
