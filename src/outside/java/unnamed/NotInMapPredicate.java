/*
 * Predicate that returns true when a record's key id is absent from the owner's entries map.
 */
package unnamed;

public final class NotInMapPredicate implements ParamProvider {
    public final int kind;
    public final OwnerState owner;

    public NotInMapPredicate(final OwnerState owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object from) {
        final boolean contains;
        final OwnerState owner = this.owner;
        KeyedRecord record = (KeyedRecord) from;
        // Both kinds run the same lookup, so kind does not change the result; a null record fails
        // at getClass.
        switch (this.kind) {
            case 0:
                record.getClass();

                contains = owner.entries.containsKey(record.key.id);
                break;
            default:
                record.getClass();

                contains = owner.entries.containsKey(record.key.id);
                break;
        }

        return !contains;
    }
}
