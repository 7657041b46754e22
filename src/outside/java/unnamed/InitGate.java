/*
 * Holds a process-wide flag that markInitialized sets to true. Loading the class also builds, and
 * discards, a ConfiguredWorker with the default config. markInitialized does nothing when
 * ContractAdapter lists this class as crashing, and passes any throwable to
 * ContractAdapter.handleThrowable.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public abstract class InitGate {

    @NotNull
    public static final AtomicBoolean initialized;

    static {
        InitGate.class.toString().getClass();
        WorkerConfig config = WorkerConfig.DEFAULT;
        new ConfiguredWorker(config);
        initialized = new AtomicBoolean(false);
    }

    public static final void markInitialized() {
        if (ContractAdapter.crashingClasses.contains(InitGate.class)) {
            return;
        }
        try {
            initialized.set(true);
        } catch (final Throwable th) {
            ContractAdapter.handleThrowable(th, InitGate.class);
        }
    }
}
