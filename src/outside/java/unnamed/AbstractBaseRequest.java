/*
 * Abstract FloatFormat subclass that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseRequest extends FloatFormat {
    public AbstractBaseRequest() {
        super();
    }
}
