/*
 * Enumerates four outcomes for encoding digits, FNC_1 included, with no attached data.
 */
package unnamed;

public enum DigitEncoding {
    UNCODABLE,
    ONE_DIGIT,
    TWO_DIGITS,
    FNC_1
}
