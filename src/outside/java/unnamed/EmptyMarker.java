/*
 * Marker interface extending MarkerBase that adds no members.
 */
package unnamed;

public interface EmptyMarker extends MarkerBase {}
