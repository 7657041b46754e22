package unnamed;

/** Turns one value into another; some converters read extra arguments that the caller passes. */
public interface Converter {
    Object convert(Object from, Object... args);
}
