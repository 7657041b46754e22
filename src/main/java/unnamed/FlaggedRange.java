/*
 * Immutable holder of an integer start and end plus a boolean inclusive flag, stored as given.
 */
package unnamed;

public final class FlaggedRange {
    public final int start;
    public final boolean inclusive;
    public final int end;

    public FlaggedRange(int start, boolean inclusive, int end) {
        this.start = start;
        this.inclusive = inclusive;
        this.end = end;
    }
}
