package unnamed;

/**
 * format passes this option and the context to ErrorFormatter whatever kind holds; getDescription
 * returns the stored text.
 */
public abstract class DescriptiveOption implements DescriptionProvider {
    public final int kind;
    public final String description;

    public DescriptiveOption(String description, int kind) {
        this.kind = kind;
        this.description = description;
    }

    @Override
    public final String format(FormatContext data) {
        switch (kind) {
            case 0:
                return ErrorFormatter.format(this, data);
            default:
                return ErrorFormatter.format(this, data);
        }
    }

    @Override
    public final String getDescription() {
        return description;
    }
}
