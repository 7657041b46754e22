/*
 * Interface extending WrappedConverter that declares no members of its own.
 */
package unnamed;

public interface MetricsListener extends WrappedConverter {}
