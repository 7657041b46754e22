package unnamed;

public final class CostState {
    public static final CostState INITIAL = new CostState(EncodingToken.EMPTY, 0, 0, 0);

    public final EncodingToken tail;
    public final int mode;
    public final int length;
    public final int cost;

    public CostState(EncodingToken tail, int mode, int length, int bitCost) {
        this.tail = tail;
        this.mode = mode;
        this.length = length;
        this.cost = bitCost;
    }

    /** Adds one byte to the pending run: latches from mode 4 or 2 to mode 0 first, adds the
     *  run's bit cost, and closes the run once it reaches 2078 bytes. */
    public final CostState advance(int nextIndex) {
        EncodingToken ns = tail;
        int nm = mode;
        int nc = cost;
        if (nm == 4 || nm == 2) {
            int exitToken = ModeTables.LATCH_TABLE[nm][0];
            int exitBits = exitToken >> 16;
            ns = new ValueToken(ns, exitToken & 0xFFFF, exitBits);
            nc += exitBits;
            nm = 0;
        }
        int opcodeBits = length != 0 && length != 31 ? length == 62 ? 9 : 8 : 18;
        CostState next = new CostState(ns, nm, length + 1, nc + opcodeBits);
        // The run is closed at its maximum length.
        if (next.length == 2078) {
            return next.closeRun(nextIndex + 1);
        }
        return next;
    }

    /** Closes the pending run into a token ending before {@code prevIndex}.
     *  Returns this unchanged if there is no pending run. */
    public final CostState closeRun(int prevIndex) {
        if (length == 0) return this;
        EncodingToken runTail = new RunToken(tail, prevIndex - length, length);
        return new CostState(runTail, mode, 0, cost);
    }

    /** Returns true if this state is at least as cheap as {@code other}. */
    public final boolean canReach(CostState other) {
        int bias = ModeTables.LATCH_TABLE[mode][other.mode] >> 16;
        int ourTotal = cost + bias;
        if (other.length > 0 && (length == 0 || length > other.length)) {
            ourTotal += 10;
        }
        return ourTotal <= other.cost;
    }

    /** Latches to {@code nextMode} if needed and appends a value in that mode. */
    public final CostState appendCommand(int nextMode, int wordOffset) {
        int nc = cost;
        EncodingToken ns = tail;
        int cm = mode;
        if (nextMode != cm) {
            int enterToken = ModeTables.LATCH_TABLE[cm][nextMode];
            int enterBits = enterToken >> 16;
            ns = new ValueToken(ns, enterToken & 0xFFFF, enterBits);
            nc += enterBits;
        }
        int commandBits = nextMode == 2 ? 4 : 5;
        ns = new ValueToken(ns, wordOffset, commandBits);
        return new CostState(ns, nextMode, 0, nc + commandBits);
    }

    /** Appends a shift into mode {@code id} followed by the 5-bit value {@code n},
     *  staying in the current mode. */
    public final CostState appendDistance(int id, int n) {
        int nm = mode;
        int modeExitBits = nm == 2 ? 4 : 5;
        int exitToken = ModeTables.SHIFT_TABLE[nm][id];
        EncodingToken ns =
                new ValueToken(tail, exitToken, modeExitBits);
        ns = new ValueToken(ns, n, 5);
        return new CostState(ns, nm, 0, cost + modeExitBits + 5);
    }

    /**
     * Renders this state as {@code "<mode-name> bits=<n> bytes=<len>"}.
     */
    @Override
    public final String toString() {
        return String.format(
                "%s bits=%d bytes=%d", ModeTables.MODE_NAMES[mode], cost, length);
    }
}
