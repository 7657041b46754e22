package unnamed;

/**
 * A shared instance holding the empty string.
 */
public final class EmptyValues {
    public static final TextValue EMPTY
            = new TextValue("");
}
