/*
 * Supplies one of four objects held by an asset module, chosen by the index fixed at construction.
 * get reads the holder field anew on each call, casts it and passes it through requireProvided
 * before returning it. Instances that share one holder therefore act as separate providers.
 */
package unnamed;

public final class ProviderSwitch implements ValueProvider {
    public final int index;
    public final AssetModule holder;

    public ProviderSwitch(AssetModule holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        int index = this.index;
        AssetModule holder = this.holder;
        switch (index) {
            case 0:
                AssetLoader loader = (AssetLoader) holder.loader;
                CoroutineLauncher.requireProvided(loader);
                return loader;
            case 1:
                AssetCache cache = (AssetCache) holder.cache;
                CoroutineLauncher.requireProvided(cache);
                return cache;
            case 2:
                AssetStore store = (AssetStore) holder.store;
                CoroutineLauncher.requireProvided(store);
                return store;
            // Index 3, and any other value outside 0 to 2, returns the remote store.
            default:
                AssetStore remoteStore = (AssetStore) holder.remoteStore;
                CoroutineLauncher.requireProvided(remoteStore);
                return remoteStore;
        }
    }
}
