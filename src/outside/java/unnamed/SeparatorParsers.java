/*
 * Holds two shared parsers built when the class loads, one around a ':' separator and one around
 * '*', plus per-instance cursor, item list and count.
 */
package unnamed;

import java.util.ArrayList;

public final class SeparatorParsers {
    public static final TrackSampleData colonParser;
    public static final TrackSampleData starParser;
    public int cursor;
    public final ArrayList items = new ArrayList();
    public int count = 0;

    static {
        CharSeparator charSeparator = new CharSeparator(':');
        colonParser = new TrackSampleData(new OwnerRef(charSeparator));
        CharSeparator charSeparator2 = new CharSeparator('*');
        starParser = new TrackSampleData(new OwnerRef(charSeparator2));
    }
}
