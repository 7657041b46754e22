/*
 * Non-negative millisecond duration. The constructor checks the argument, and ZERO is a shared
 * zero span.
 */
package unnamed;

public final class TimeSpan {
    public static final TimeSpan ZERO;
    public final long millis;

    public TimeSpan(long millis) {
        Coroutines.checkArgument(millis >= 0);
        this.millis = millis;
    }

    static {
        ZERO = new TimeSpan(0);
    }
}
