package unnamed;

/**
 * Runs one of two handler actions of the owner's dispatcher, chosen by mode.
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final RequestManagerFactory owner;

    public DispatchRunnable(RequestManagerFactory rm, int i) {
        mode = i;
        owner = rm;
    }

    @Override
    public final void run() {
        RequestManagerFactory rm = owner;
        switch (mode) {
            case 0:
                ((RequestDispatcher) rm.component).handler.start();
                return;
            // Any mode other than 0 stops the handler.
            default:
                ((RequestDispatcher) rm.component).handler.stop();
        }
    }
}
