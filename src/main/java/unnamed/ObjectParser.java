/*
 * Pairs a Class with a method that parses a byte array into an object.
 */
package unnamed;

public interface ObjectParser {
    Class getType();

    Object parse(byte[] bArr);
}
