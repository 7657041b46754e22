/*
 * A coroutine context that also reports its own key through getKey.
 */
package unnamed;

public interface ContextElement extends CoroutineContext {
    ContextKey getKey();
}
