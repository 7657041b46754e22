package unnamed;

/**
 * format passes this option and the context to ErrorFormatter whatever $name holds; getDescription
 * returns the stored text.
 */
public abstract class DescriptiveOption implements DescriptionProvider {
    public final int $name;
    public final String description;

    public DescriptiveOption(String description, int $name) {
        this.$name = $name;
        this.description = description;
    }

    @Override
    public final String format(FormatContext data) {
        switch ($name) {
            case 0:
                return ErrorFormatter.format(this, data);
            default:
                return ErrorFormatter.format(this, data);
        }
    }

    @Override
    public final String getDescription() {
        int diff = $name;
        return description;
    }
}
