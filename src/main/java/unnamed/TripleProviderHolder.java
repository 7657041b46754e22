package unnamed;

/**
 * Holds three adapters over one source, told apart by the tags 0, 1 and 2.
 */
public final class TripleProviderHolder extends ActionDispatch {
    public final ThunkFunction firstProvider;
    public final ThunkFunction secondProvider;
    public final ThunkFunction thirdProvider;

    public TripleProviderHolder(final MapTypeModel descriptor) {
        this.firstProvider = new ListAdapter2(descriptor, 0);
        this.secondProvider = new ListAdapter2(descriptor, 1);
        this.thirdProvider = new ListAdapter2(descriptor, 2);
    }

    public TripleProviderHolder(final ValueSource source) {
        super();
        this.firstProvider = new SourceAdapter(source, 0);
        this.secondProvider = new SourceAdapter(source, 1);
        this.thirdProvider = new SourceAdapter(source, 2);
    }
}
