/*
 * Declares collection through a two-argument function, plus a data getter.
 */
package unnamed;

public interface DataFlow {
    Object collect(TwoArgFunction fn, ContinuationImpl continuation);

    ValueSource getData();
}
