/*
 * Base for components set up once. The constructor counts the component on its host, and
 * initialize runs onInitialize once and bumps the host's initialized count.
 */
package unnamed;

public abstract class OneShotInitializer extends HostedComponent {
    public abstract void onInitialize();
    public boolean initialized;

    public OneShotInitializer(ComponentHost owner) {
        super(owner);
        host.registeredComponentCount += 1;
    }

    public final void checkInitialized() {
        if (initialized) {
            return;
        }
        ErrorReporter.report("Not initialized");
    }

    public final void initialize() {
        if (!initialized) {
            onInitialize();
            host.initializedComponentCount += 1;
            // Set after the hook, so an exception from onInitialize leaves the component
            // uninitialized and uncounted.
            initialized = true;
            return;
        }
        ErrorReporter.report("Can't initialize twice");
    }
}
