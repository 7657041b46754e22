/*
 * Subclass of RectLayoutBase with two constructors; the one taking options null-checks the host
 * after passing it to the superclass.
 */
package unnamed;

public final class RectLayoutHelper extends RectLayoutBase {
    public RectLayoutHelper(LayoutHost layoutHost, LayoutOptions layoutOptions) {
        super(layoutHost);
        layoutHost.getClass();
    }

    public RectLayoutHelper(LayoutHost layoutHost) {
        super(layoutHost);
    }
}
