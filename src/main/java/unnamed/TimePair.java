/*
 * Holds a start and end value; the no-argument constructor sets both to Long.MIN_VALUE + 1.
 */
package unnamed;

public final class TimePair {
    public long start;
    public long end;

    public TimePair() {
        this.start = -9223372036854775807L;
        this.end = -9223372036854775807L;
    }

    public TimePair(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
