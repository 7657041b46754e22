/*
 * Holds a public, mutable name and a raw, untyped list of items.
 */
package unnamed;

import java.util.ArrayList;

public final class NamedItemList {
    public String name;
    public final ArrayList items = new ArrayList();
}
