/*
 * Abstract contract that decides whether a MediaTrack is selectable and produces continuations for
 * it.
 */
package unnamed;

public abstract class TrackSelectorBase {
    public abstract boolean isSelectable(MediaTrack mediaTrack);

    public abstract SuspendContinuation[] selectTracks(MediaTrack mediaTrack);
}
