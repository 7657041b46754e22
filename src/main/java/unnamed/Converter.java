package unnamed;

/** Turns a value into another, given optional arguments. */
public interface Converter {
    Object convert(Object obj, Object[] objArr);
}
