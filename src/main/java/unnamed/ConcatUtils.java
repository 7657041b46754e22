/*
 * Joins firstValue, second, secondValue and first in that order, presizing the StringBuilder to
 * both ints' digit counts plus size.
 */
package unnamed;

public final class ConcatUtils {
    public int intValue;
    public long longValue;
    public Object objectValue;
    public int secondIntValue;

    public static String concat(int first, int second, byte size, String firstValue, String secondValue) {
        int aLow = String.valueOf(second).length() + size + String.valueOf(first).length();
        return new StringBuilder(aLow).append(firstValue).append(second).append(secondValue).append(first).toString();
    }
}
