/*
 * Abstract base holding one shared companion instance, created at class load.
 */
package unnamed;

public abstract class JsonElements {
    public static final JsonElementsCompanion Companion = new JsonElementsCompanion();
}
