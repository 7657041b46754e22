/*
 * Holds three inset sizes as an immutable value with field-by-field equality. Two snapshots with
 * the same top, safe-bottom and IME values compare equal and hash alike.
 */
package unnamed;

/**
 * Snapshot of the inset values at a single point in time.
 */
public final class InsetState {
    public final int topSystemBar;
    public final int safeBottom;
    public final int imeBottom;

    public InsetState(int topSystemBar, int safeBottom, int imeBottom) {
        this.topSystemBar = topSystemBar;
        this.safeBottom = safeBottom;
        this.imeBottom = imeBottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InsetState)) {
            return false;
        }
        InsetState other = (InsetState) o;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (topSystemBar != other.topSystemBar) {
            return false;
        }
        if (safeBottom != other.safeBottom) {
            return false;
        }
        return imeBottom == other.imeBottom;
    }

    @Override
    public final int hashCode() {
        // Combines topSystemBar times 31 with safeBottom through GenHelpers.hashStep, then adds
        // imeBottom's hash. Every field used by equals therefore feeds the hash.
        int result = Integer.hashCode(this.topSystemBar) * 31;
        int mixed = GenHelpers.hashStep(safeBottom, result, 31);
        return Integer.hashCode(imeBottom) + mixed;
    }

    @Override
    public final String toString() {
        return GenHelpers.finishWithInt(TextBuilders.begin("InsetState(topSystemBar=", topSystemBar, ", safeBottom=", safeBottom, ", imeBottom="), imeBottom, ")");
    }
}
