/*
 * BaseCueTrack that passes its other three arguments to the superclass and returns the stored
 * CaptionDescriptor from getDescriptor.
 */
package unnamed;

public final class ContextualCueTrack extends BaseCueTrack {
    public final CaptionDescriptor key;

    public ContextualCueTrack(CaptionDescriptor key, CallArgs throttleGroup, CaptionCueTrack tracker, CaptionOptions callback) {
        super(throttleGroup, tracker, callback);
        this.key = key;
    }

    @Override
    public final CaptionDescriptor getDescriptor() {
        return this.key;
    }
}
