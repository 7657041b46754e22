/*
 * Abstract random-access number list that requires subclasses to implement addDouble(double).
 */
package unnamed;

import java.util.RandomAccess;

public abstract class DoubleList extends AbstractNumberList implements RandomAccess, RandomAccessList {

    public abstract void addDouble(double value);

}
