/*
 * Wraps a WorkIdentity and rejects null with NullPointerException at construction.
 */
package unnamed;

public final class ConfigHolder {
    public final WorkIdentity delegate;

    public ConfigHolder(WorkIdentity workIdentity) {
        workIdentity.getClass();
        this.delegate = workIdentity;
    }
}
