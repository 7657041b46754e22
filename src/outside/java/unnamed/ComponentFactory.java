/*
 * Builds dependency-injection bindings on demand. Each instance is fixed at construction to one
 * (group, index) pair, and get() sends that pair through a nested switch to a factory method or
 * constructor. Arguments come from two places: provider fields on the shared ComponentHolder, each
 * resolved with its own get(), and provider fields on the module passed in, which is cast to the
 * module type its group requires. Nothing here caches a result, so whether two get() calls share
 * an object depends only on the factories and providers called.
 */
package unnamed;

import android.content.res.Resources;
import android.media.MediaMetadataRetriever;

import java.util.Timer;

/**
 * Provider that builds one binding per (group, index) pair on every get() call. The switch alone
 * decides what each pair returns, so renumbering a case changes what every provider built with
 * that pair yields.
 */
public final class ComponentFactory implements Provider {
    public final int group;
    /**
     * Shared source of holder-level providers. Group 0 index 0 and most feature cases call get()
     * on its fields, and cases 2, 11, 13, 26 and 40 also read its contextModule.
     */
    public final ComponentHolder holder;
    /**
     * Kept as the base type and cast inside get() to ApplicationModule, ResourceModule or
     * FeatureModule according to group. A module of the wrong type shows up only as a
     * ClassCastException at the first get().
     */
    public final ModuleBase module;
    /**
     * Each group has its own valid range: 0 to 1 for group 0, 0 to 16 for group 1, and 0 to 73 for
     * the feature branch. For example, group 1 with index 17 reaches the inner default and throws
     * AssertionError(17).
     */
    public final int index;

    /**
     * group picks the module type (0 application, 1 resource, any other value feature) and index
     * picks the binding within it. Neither is checked until get().
     */
    public ComponentFactory(ComponentHolder holder, ModuleBase module, int index, int group) {
        // The parameter order is (holder, module, index, group), with index before group. Swapping
        // the two ints still compiles: (h, m, 1, 0) yields CoreFactories.createSecondary(), while
        // (h, m, 0, 1) casts m to ResourceModule and calls createDefaults().
        this.group = group;
        this.holder = holder;
        this.module = module;
        this.index = index;
    }

    /**
     * Dependencies are resolved eagerly and in argument order, and only for the case selected. For
     * example, group 1 index 4 calls createClock() and touches no provider at all.
     */
    @Override
    public final Object get() {
        // Fields are copied to locals once, and every branch reads only these.
        int group = this.group;
        int index = this.index;
        ComponentHolder componentHolder = this.holder;
        ModuleBase moduleBase = this.module;
        // Group values other than 0 and 1, negative ones included, all fall through to the feature
        // branch.
        switch (group) {
            case 0:
                // The cast to ApplicationModule happens only for index 0, so index 1 works with
                // any module type.
                if (index == 0) {
                    // The AppContext is fetched from the application module's provider first and
                    // the PrefsStore from the holder second, and both go to createWithContext.
                    return CoreFactories.createWithContext((AppContext) ((ApplicationModule) moduleBase).appContext.get(), (PrefsStore) componentHolder.prefsStore.get());
                }
                if (index == 1) {
                    // Index 1 needs no dependencies, so neither moduleBase nor componentHolder is
                    // read on this path.
                    return CoreFactories.createSecondary();
                }
                // An index outside a group's cases fails at get(), not at construction.
                throw new AssertionError(index);
            case 1:
                // This cast runs before the index switch. A module that is not a ResourceModule
                // throws ClassCastException even for cases that never touch it, such as index 0.
                ResourceModule resourceModule = (ResourceModule) moduleBase;
                switch (index) {
                    case 0:
                        // Cases 0, 1, 4, 5, 6, 8 to 11, 13, 15 and 16 take no arguments. They
                        // still need the ResourceModule cast above to succeed.
                        return CoreFactories.createDefaults();
                    case 1:
                        return ModuleFactory.newHistoryList();
                    case 2:
                        // Cases 2 and 3 each call resources.get() on their own. Whether they
                        // receive the same Resources is up to that provider.
                        return CoreFactories.createStrings((Resources) componentHolder.resources.get());
                    case 3:
                        return CoreFactories.createLayout((Resources) componentHolder.resources.get());
                    case 4:
                        return CoreFactories.createClock();
                    case 5:
                        return CoreFactories.createDispatcher();
                    case 6:
                        return ViewFactories.createHandler();
                    case 7:
                        // The router target is built from the two holder providers first, then
                        // handed to the router together with the module's host.
                        return ModuleFactory.newFragmentRouter(resourceModule.host, MiscFactories.createRouterTarget((LocaleUpdater) componentHolder.routerLocaleUpdater.get(), (Converter) componentHolder.routerConverter.get()));
                    case 8:
                        return ModuleFactory.newEditorState();
                    case 9:
                        return ModuleFactory.newListState();
                    case 10:
                        return MiscFactories.createBuffer();
                    case 11:
                        return ModuleFactory.newBitmapQueue();
                    case 12:
                        // Cases 12 and 14 are the only group-1 entries that call get() on
                        // ResourceModule providers. Case 7 reads the module's host field directly,
                        // with no provider call.
                        return ModuleFactory.wrapBitmapSink((BitmapSink) resourceModule.bitmapSink.get());
                    case 13:
                        return ModuleFactory.newLogBuffer();
                    case 14:
                        return ModuleFactory.wrapSeekState((SeekStateSource) resourceModule.seekStateSource.get());
                    case 15:
                        return ModuleFactory.newSeekState();
                    case 16:
                        return MiscFactories.createTicker();
                    default:
                        throw new AssertionError(index);
                }
            default:
                // As in group 1, the cast precedes the switch, so every feature index needs a
                // FeatureModule, even ones that use only holder bindings.
                FeatureModule featureModule = (FeatureModule) moduleBase;
                switch (index) {
                    case 0:
                        // Built with new, so every call returns a fresh ApplyFilterViewModel. Its
                        // three module providers are read in order: filter state, exporter, then
                        // timer.
                        return new ApplyFilterViewModel((FilterState) featureModule.filterState.get(), (MediaExporter) featureModule.mediaExporter.get(), (Timer) featureModule.timer.get());
                    case 1:
                        return CoreFactories.createBitmapFilter((FilterBitmap) featureModule.filterBitmap.get());
                    case 2:
                        // Cases 2, 11, 13, 26 and 40 read appContext directly from the context
                        // module rather than through a provider.
                        return CoreFactories.createSource(componentHolder.contextModule.appContext);
                    case 3:
                        // Fifteen dependencies are resolved left to right. A provider that throws
                        // stops the later ones from being fetched.
                        return CoreFactories.createAnalytics((Dispatcher) componentHolder.analyticsDispatcher.get(), (Dispatcher) componentHolder.analyticsSecondaryDispatcher.get(), (Logger) componentHolder.logger.get(), (LocaleUpdater) componentHolder.analyticsLocaleUpdater.get(), (Converter) featureModule.converterA.get(), (Converter) featureModule.converterB.get(), (FilterRepository) componentHolder.filterRepository.get(), (HistoryFactory) featureModule.historyFactory.get(), (StorageFactory) featureModule.storageFactory.get(), (LayoutFactory) featureModule.layoutFactory.get(), (MediaRepository) componentHolder.mediaRepository.get(), (SettingsStore) componentHolder.settingsStore.get(), (PaywallPurchases) componentHolder.paywallPurchases.get(), (Preferences) componentHolder.preferences.get(), (LoaderFactory) featureModule.loaderFactory.get());
                    case 4:
                        return CoreFactories.createEmpty();
                    case 5:
                        // Only this case uses converterD. Converters are spread across separate
                        // module fields (A to F, Q, R), so each consumer can be changed without
                        // affecting the others.
                        return CoreFactories.createConverter((Converter) featureModule.converterD.get());
                    case 6:
                        return CoreFactories.createNone();
                    case 7:
                        // Cases 7 and 11 both resolve featureModule.sourceFactory, each with its
                        // own get() call.
                        return CoreFactories.createSourceFactory((SourceFactory) featureModule.sourceFactory.get());
                    case 8:
                        return CoreFactories.createDefaultCache();
                    case 9:
                        // Cases 8 and 10 need nothing. Case 9 is the only cache entry that reads a
                        // module provider, cacheFactory.
                        return CoreFactories.createCacheFactory((CacheFactory) featureModule.cacheFactory.get());
                    case 10:
                        return CoreFactories.createMemoryCache();
                    case 11:
                        return CoreFactories.createUriFactory(componentHolder.contextModule.appContext, (UriSourceFactory) featureModule.uriSourceFactory.get(), (SourceFactory) featureModule.sourceFactory.get());
                    case 12:
                        return CoreFactories.createResolver((Resources) componentHolder.resources.get());
                    case 13:
                        // This is the only case that passes an
                        // android.media.MediaMetadataRetriever, taken from the module's retriever
                        // provider, together with the raw app context.
                        return MiscFactories.createRetriever(componentHolder.contextModule.appContext, (MediaMetadataRetriever) featureModule.retriever.get());
                    case 14:
                        return MiscFactories.createRetrieverDefault();
                    case 15:
                        return CoreFactories.createDefaultSink();
                    case 16:
                        // Constructed directly, so each get() creates a new LocaleSession from the
                        // module's localeStore and localeRepository providers.
                        return new LocaleSession((LocaleStore) featureModule.localeStore.get(), (LocaleRepository) featureModule.localeRepository.get());
                    case 17:
                        return CoreFactories.createFormatter();
                    case 18:
                        // Each consumer of a LocaleUpdater reads its own holder field. This case
                        // uses localeToolUpdater, while the router, analytics, button, session,
                        // feature and grid cases each name another field, so retargeting one field
                        // affects only the cases that read it.
                        return CoreFactories.createLocaleTool((LocaleUpdater) componentHolder.localeToolUpdater.get(), (LocaleResources) featureModule.localeResources.get());
                    case 19:
                        // The Resources comes from the holder and the LocaleBundle from the
                        // module, fetched in that order.
                        return CoreFactories.createLocaleBundle((Resources) componentHolder.resources.get(), (LocaleBundle) featureModule.localeBundle.get());
                    case 20:
                        return ViewFactories.createFlags();
                    case 21:
                        return new DoubleType((ParamSource) featureModule.paramSource.get());
                    case 22:
                        return ViewFactories.createParams();
                    case 23:
                        // The sink factory and sink options are both module providers, read left
                        // to right before IntType is constructed.
                        return new IntType((SinkFactory) featureModule.sinkFactory.get(), (SinkOptions) featureModule.sinkOptions.get());
                    case 24:
                        return ViewFactories.createTypes();
                    case 25:
                        // componentHolder.scheduler() is a method call, not a provider field like
                        // the other arguments.
                        return ViewFactories.createButtons((LocaleUpdater) componentHolder.buttonLocaleUpdater.get(), componentHolder.scheduler(), (Preferences) componentHolder.preferences.get(), (PurchasesApi) componentHolder.purchasesApi.get(), (ButtonStyleFactory) featureModule.buttonStyleFactory.get(), (Updater) componentHolder.updater.get(), (Permissions) componentHolder.permissions.get());
                    case 26:
                        return ViewFactories.createHolder(componentHolder.contextModule.appContext);
                    case 27:
                        // Both ShareRouter inputs come from the module, and none from the holder.
                        return new ShareRouter((ShareSource) featureModule.shareSource.get(), (ShareTarget) featureModule.shareTarget.get());
                    case 28:
                        return ViewFactories.createSession((LocaleUpdater) componentHolder.sessionLocaleUpdater.get());
                    case 29:
                        return ViewFactories.createEmptyHolder();
                    case 30:
                        // SearchHolder is built from two module providers, the repository first
                        // and then the options.
                        return new SearchHolder((SearchRepository) featureModule.searchRepository.get(), (SearchOptions) featureModule.searchOptions.get());
                    case 31:
                        return ModuleFactory.newResourceReader((Resources) componentHolder.resources.get());
                    case 32:
                        // Four Dispatchers and two Converters are passed by position, so swapping
                        // arguments of the same type still compiles.
                        return ModuleFactory.newEditorViewModel((LocaleUpdater) componentHolder.featureLocaleUpdater.get(), (Dispatcher) componentHolder.editorDispatcher.get(), (Dispatcher) componentHolder.editorSecondaryDispatcher.get(), (Dispatcher) componentHolder.editorTertiaryDispatcher.get(), (Logger) componentHolder.logger.get(), (Dispatcher) componentHolder.editorQuaternaryDispatcher.get(), (Converter) featureModule.converterE.get(), (Converter) featureModule.converterF.get(), (MediaRepository) componentHolder.mediaRepository.get(), (GridStateSource) featureModule.gridStateSource.get(), (Preferences) componentHolder.preferences.get());
                    case 33:
                        return ModuleFactory.newIdleTimer();
                    case 34:
                        return ModuleFactory.newRetryPolicy();
                    case 35:
                        // The only case that combines holder Resources with the module's
                        // displayHelperSource.
                        return ModuleFactory.newDisplayHelper((Resources) componentHolder.resources.get(), (DisplayHelperSource) featureModule.displayHelperSource.get());
                    case 36:
                        return ModuleFactory.newTimerState();
                    case 37:
                        // Cases 37 and 51 share one shape: a view model built with new from a
                        // module state provider and a module arguments provider.
                        return new DialogViewModel((DialogState) featureModule.dialogState.get(), (DialogArguments) featureModule.dialogArguments.get());
                    case 38:
                        return ModuleFactory.newSettingsStore();
                    case 39:
                        // The module's loaderSource is resolved here and passed to wrapLoader.
                        // Case 3 instead reads a different provider, loaderFactory.
                        return ModuleFactory.wrapLoader((LoaderSource) featureModule.loaderSource.get());
                    case 40:
                        return ModuleFactory.newPreferenceReader(componentHolder.contextModule.appContext);
                    case 41:
                        return new MediaUriController((MediaItemSource) featureModule.mediaItemSource.get(), (FilterListBuilder) featureModule.mediaItemBuilder.get());
                    case 42:
                        return ModuleFactory.newSignalBus();
                    case 43:
                        // Both converters come from the module, converterQ before converterR. The
                        // filter repository and preferences come from the holder, in the order
                        // passed.
                        return ModuleFactory.newExportPipeline((Converter) featureModule.converterQ.get(), (Converter) featureModule.converterR.get(), (FilterRepository) componentHolder.filterRepository.get(), (Preferences) componentHolder.preferences.get());
                    case 44:
                        return ModuleFactory.newEventBus();
                    case 45:
                        return ModuleFactory.newCounter();
                    case 46:
                        // Case 47 builds a new TrackingViewModel on every call; this case gets its
                        // instance through featureModule.trackingViewModel instead.
                        return new TrackingLifecycleObserver((TrackingViewModel) featureModule.trackingViewModel.get(), (TrackingSettings) featureModule.trackingSettings.get());
                    case 47:
                        // Built with no arguments, so this binding never reads the holder or the
                        // module.
                        return new TrackingViewModel();
                    case 48:
                        // All dependencies are fetched before any is checked, so every provider
                        // runs even when an earlier result is null.
                        TrackingSource trackingSource = (TrackingSource) featureModule.trackingSource.get();
                        Preferences preferences = (Preferences) componentHolder.preferences.get();
                        Adapter adapter = (Adapter) componentHolder.adapter.get();
                        Scheduler scheduler = componentHolder.scheduler();
                        Logger logger = (Logger) componentHolder.logger.get();
                        LocaleUpdater localeUpdater = (LocaleUpdater) componentHolder.featureLocaleUpdater.get();
                        // getClass() acts as a null check: a null dependency throws
                        // NullPointerException before the constructor runs. scheduler is passed
                        // without this check.
                        trackingSource.getClass();
                        preferences.getClass();
                        adapter.getClass();
                        logger.getClass();
                        localeUpdater.getClass();
                        return new TrackingSettings(trackingSource, preferences, adapter, scheduler, logger, localeUpdater);
                    case 49:
                        // Unlike case 48, only two dependencies are fetched here: Resources from
                        // the holder, then sourceOptions from the module. Both are fetched before
                        // either one is checked.
                        Resources resources = (Resources) componentHolder.resources.get();
                        SourceOptions sourceOptions = (SourceOptions) featureModule.sourceOptions.get();
                        // Both inputs are null-checked before construction.
                        resources.getClass();
                        sourceOptions.getClass();
                        return new TrackingSource(resources, sourceOptions);
                    case 50:
                        // No arguments are needed. Case 49 still gets its SourceOptions through
                        // featureModule.sourceOptions rather than by calling this case.
                        return new SourceOptions();
                    case 51:
                        return new PaywallViewModel((PaywallState) featureModule.paywallState.get(), (PaywallArguments) featureModule.paywallArguments.get());
                    case 52:
                        // Cases 52, 55 and 58 are no-argument MiscFactories calls.
                        return MiscFactories.createPaywallGate();
                    case 53:
                        // createMarker() is invoked on every call instead of coming from a
                        // provider.
                        return MiscFactories.createPaywall((PurchasesApi) componentHolder.purchasesApi.get(), (PaywallGateSource) featureModule.paywallGateSource.get(), (Adapter) componentHolder.adapter.get(), (Preferences) componentHolder.preferences.get(), (Dispatcher) componentHolder.paywallDispatcher.get(), (Logger) componentHolder.logger.get(), (LocaleUpdater) componentHolder.featureLocaleUpdater.get(), (Converter) featureModule.converterC.get(), CoreFactories.createMarker());
                    case 54:
                        // Only the module's paywallStateSource is read. The resulting state is
                        // built by MiscFactories rather than with new.
                        return MiscFactories.createPaywallState((PaywallStateSource) featureModule.paywallStateSource.get());
                    case 55:
                        return MiscFactories.createPaywallDefaults();
                    case 56:
                        // Holder Resources is the only input here, as in cases 12, 31 and 56,
                        // which each call resources.get() separately.
                        return MiscFactories.createPaywallResources((Resources) componentHolder.resources.get());
                    case 57:
                        // Constructed directly from two module providers. The no-argument
                        // createCrossPromo() sits in the next case.
                        return new CrossPromoSource((CrossPromoA) featureModule.crossPromoA.get(), (CrossPromoB) featureModule.crossPromoB.get());
                    case 58:
                        return MiscFactories.createCrossPromo();
                    case 59:
                        // Three holder providers only. The feature module is cast but never read
                        // on this path.
                        return MiscFactories.createCrossPromoState((Preferences) componentHolder.preferences.get(), (SettingsStore) componentHolder.settingsStore.get(), (Logger) componentHolder.logger.get());
                    case 60:
                        // Cases 61 and 62 construct ObservableSource and CrossPromoRepository
                        // directly. This case, however, reads both through featureModule providers
                        // rather than through those cases.
                        return new ObservableModel((ObservableSource) featureModule.observableSource.get(), (CrossPromoRepository) featureModule.crossPromoRepository.get());
                    case 61:
                        return new ObservableSource();
                    case 62:
                        // Eighteen dependencies are resolved first, in this order. The null checks
                        // come after, so a failing check happens only once every provider has run.
                        Dispatcher dispatcher = (Dispatcher) componentHolder.crossPromoDispatcher.get();
                        Dispatcher dispatcher2 = (Dispatcher) componentHolder.crossPromoSecondaryDispatcher.get();
                        Logger logger2 = (Logger) componentHolder.crossPromoLogger.get();
                        Logger logger3 = (Logger) componentHolder.logger.get();
                        PaywallGate paywallGate = (PaywallGate) componentHolder.paywallGate.get();
                        Clock clock = (Clock) componentHolder.clock.get();
                        Permissions permissions = (Permissions) componentHolder.permissions.get();
                        Adapter adapter2 = (Adapter) componentHolder.adapter.get();
                        Scheduler scheduler2 = componentHolder.scheduler();
                        Preferences preferences2 = (Preferences) componentHolder.preferences.get();
                        SettingsStore settingsStore = (SettingsStore) componentHolder.settingsStore.get();
                        // Of the eighteen dependencies, profileBuilder is the only one read from
                        // featureModule. Every other one comes from the holder, with scheduler2
                        // coming through a method call.
                        ProfileBuilder profileBuilder = (ProfileBuilder) featureModule.profileBuilder.get();
                        PurchasesApi purchasesApi = (PurchasesApi) componentHolder.purchasesApi.get();
                        SessionRepository sessionRepository = (SessionRepository) componentHolder.sessionRepository.get();
                        Updater updater = (Updater) componentHolder.updater.get();
                        NavigationStack navigationStack = (NavigationStack) componentHolder.navigationStack.get();
                        CrashLog crashLog = (CrashLog) componentHolder.crashLog.get();
                        AppInfoReporter appInfoReporter = (AppInfoReporter) componentHolder.appInfoReporter.get();
                        // Every argument except scheduler2 is null-checked; the order of these
                        // checks decides which null is reported first.
                        dispatcher.getClass();
                        dispatcher2.getClass();
                        logger2.getClass();
                        logger3.getClass();
                        paywallGate.getClass();
                        clock.getClass();
                        permissions.getClass();
                        adapter2.getClass();
                        preferences2.getClass();
                        settingsStore.getClass();
                        profileBuilder.getClass();
                        purchasesApi.getClass();
                        sessionRepository.getClass();
                        updater.getClass();
                        navigationStack.getClass();
                        crashLog.getClass();
                        appInfoReporter.getClass();
                        // Argument order must match the constructor. Neighbours share types (two
                        // Dispatchers, two Loggers), so a swap would still compile.
                        return new CrossPromoRepository(dispatcher, dispatcher2, logger2, logger3, paywallGate, clock, permissions, adapter2, scheduler2, preferences2, settingsStore, profileBuilder, purchasesApi, sessionRepository, updater, navigationStack, crashLog, appInfoReporter);
                    case 63:
                        // The ProfileSource comes from the module provider and is not built by
                        // calling case 64. A null from that provider fails at the check below,
                        // before the constructor runs.
                        ProfileSource profileSource = (ProfileSource) featureModule.profileSource.get();
                        // The single dependency is null-checked before construction.
                        profileSource.getClass();
                        return new ProfileBuilder(profileSource);
                    case 64:
                        return new ProfileSource();
                    case 65:
                        // ZoomMeter is built with new from two module providers, zoomSourceA and
                        // then zoomSourceB.
                        return new ZoomMeter((ZoomSourceA) featureModule.zoomSourceA.get(), (ZoomSourceB) featureModule.zoomSourceB.get());
                    case 66:
                        return MiscFactories.createGrid();
                    case 67:
                        return MiscFactories.createGridState((LocaleUpdater) componentHolder.gridLocaleUpdater.get());
                    case 68:
                        // Constructed from two module providers, like cases 57, 65 and 71. Its
                        // no-argument counterpart, createJoin(), is case 69.
                        return new JoinType((JoinSourceA) featureModule.joinSourceA.get(), (JoinSourceB) featureModule.joinSourceB.get());
                    case 69:
                        return MiscFactories.createJoin();
                    case 70:
                        // All five dependencies come from the holder, and the module goes unread.
                        // It reuses analyticsLocaleUpdater, the same field case 3 reads.
                        return MiscFactories.createMediaSession((FilterRepository) componentHolder.filterRepository.get(), (PaywallPurchases) componentHolder.paywallPurchases.get(), (SettingsStore) componentHolder.settingsStore.get(), (MediaRepository) componentHolder.mediaRepository.get(), (LocaleUpdater) componentHolder.analyticsLocaleUpdater.get());
                    case 71:
                        // PresetSource is built from two module providers. Case 72 is the matching
                        // no-argument createPreset().
                        return new PresetSource((PresetA) featureModule.presetA.get(), (PresetB) featureModule.presetB.get());
                    case 72:
                        return MiscFactories.createPreset();
                    case 73:
                        // Index 73 is the highest feature case. It reads only the holder's
                        // settingsStore and permissions, in that order.
                        return MiscFactories.createPresetState((SettingsStore) componentHolder.settingsStore.get(), (Permissions) componentHolder.permissions.get());
                    default:
                        // Indices below 0 or above 73 throw an AssertionError carrying the index.
                        throw new AssertionError(index);
                }
        }
    }
}
