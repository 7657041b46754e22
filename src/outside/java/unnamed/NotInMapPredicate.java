package unnamed;

public final class NotInMapPredicate implements ParamProvider {
    public final int kind;
    public final OwnerState owner;

    public NotInMapPredicate(final OwnerState owner, final int i) {
        this.kind = i;
        this.owner = owner;
    }

    /**
     * True when the record's key id is absent from the owner's entries. Both kind values behave
     * the same.
     */
    @Override
    public final Object invoke(Object from) {
        final boolean contains;
        final OwnerState despond = this.owner;
        KeyedRecord upstream = (KeyedRecord) from;
        switch (this.kind) {
            case 0:
                // A null record throws NullPointerException here.
                upstream.getClass();

                contains = despond.entries.containsKey(upstream.key.id);
                break;
            default:
                upstream.getClass();

                contains = despond.entries.containsKey(upstream.key.id);
                break;
        }

        return !contains;
    }
}
