/*
 * Builds the app's components through static factory methods, each returning a new instance. Most
 * methods reject null arguments with Objects.requireNonNull before constructing, so a missing
 * dependency fails here with NullPointerException rather than later inside the object. The
 * list-like states get a fresh ArrayList and a callback assigned before use, and two of them then
 * run setUp. No state is kept between calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Objects;

public abstract class ModuleFactory implements ValueProvider {
    /**
     * The worker variants differ only in the integer passed to the constructor: 6, 7 and 8 here,
     * and 4 and 5 at the end of the class.
     */
    public static WorkerVariant newWorkerPool() { return new WorkerVariant(6); }
    public static WorkerVariant newWorkerQueue() { return new WorkerVariant(7); }
    public static WorkerVariant newBackoffTimer() { return new WorkerVariant(8); }
    public static EventHub newEventBus() { return new EventHub(); }

    public static UpdaterWrapper wrapUpdater(Updater updater) {
        Objects.requireNonNull(updater);
        return new UpdaterWrapper(updater);
    }

    public static ListState newListState() {
        ListState listState = new ListState();
        listState.items = new ArrayList<>();
        listState.callback = new ListCallback(21);
        // setUp runs last, so it sees both items and callback already assigned.
        listState.setUp();
        return listState;
    }

    public static Counter newCounter() { return new Counter(1); }
    public static ResourceReader newResourceReader(Resources resources) {
        Objects.requireNonNull(resources);
        return new ResourceReader(resources);
    }

    /**
     * All eleven arguments are checked in declaration order, and the first null one stops the call
     * before the view model is built.
     */
    public static EditorViewModel newEditorViewModel(EditorSource source, LazyValue filters, LazyValue effects, LazyValue presets, EditorTracker tracker, LazyValue overlays, ValueConverter inputConverter, ValueConverter outputConverter, StorageHelper storageHelper, DisplayHelper displayHelper, AppOptions options) {
        Objects.requireNonNull(source);
        Objects.requireNonNull(filters);
        Objects.requireNonNull(effects);
        Objects.requireNonNull(presets);
        Objects.requireNonNull(tracker);
        Objects.requireNonNull(overlays);
        Objects.requireNonNull(inputConverter);
        Objects.requireNonNull(outputConverter);
        Objects.requireNonNull(storageHelper);
        Objects.requireNonNull(displayHelper);
        Objects.requireNonNull(options);
        return new EditorViewModel(source, filters, effects, presets, tracker, overlays, inputConverter, outputConverter, storageHelper, displayHelper, options);
    }

    public static EditorState newEditorState() {
        EditorState adapter = new EditorState();
        adapter.items = new ArrayList<>();
        adapter.callback = new ListCallback(24);
        adapter.setUp();
        return adapter;
    }

    /**
     * context is passed through without a null check; only the other three arguments are checked.
     */
    public static StorageHelper newStorageHelper(Context context, ValueConverter converter, SettingsStore settings, SessionTracker sessionTracker) {
        Objects.requireNonNull(converter);
        Objects.requireNonNull(settings);
        Objects.requireNonNull(sessionTracker);
        return new StorageHelper(context, converter, settings, sessionTracker);
    }

    public static DisplayHelper newDisplayHelper(Resources resources, TimerState timer) {
        Objects.requireNonNull(resources);
        Objects.requireNonNull(timer);
        return new DisplayHelper(resources, timer);
    }

    public static TimerState newTimerState() {
        TimerState timer = new TimerState();
        // Set to -1 after construction, replacing whatever value the constructor left.
        timer.timestamp = -1L;
        return timer;
    }

    public static SettingsStore newSettingsStore() { return new SettingsStore(); }
    public static SessionTracker newSessionTracker() { return new SessionTracker(); }

    public static LogBuffer newLogBuffer() { return new LogBuffer(); }

    public static AdapterWrapper wrapAdapter(ContentAdapter adapter) {
        Objects.requireNonNull(adapter);
        return new AdapterWrapper(adapter);
    }

    public static HistoryList newHistoryList() {
        // Unlike newListState and newEditorState, this method never calls setUp; the list only
        // receives its items and callback.
        HistoryList historyList = new HistoryList();
        historyList.items = new ArrayList<>();
        historyList.callback = new ListCallback(29);
        return historyList;
    }

    public static LayoutCache newLayoutCache() { return new LayoutCache(); }

    public static PreferenceLoader wrapLoader(PreferenceReader loader) {
        Objects.requireNonNull(loader);
        return new PreferenceLoader(loader);
    }

    /**
     * context is passed through without a null check.
     */
    public static PreferenceReader newPreferenceReader(Context context) { return new PreferenceReader(context); }
    public static BitmapQueue newBitmapQueue() { return new BitmapQueue(); }

    public static SeekState newSeekState() {
        SeekState seek = new SeekState();
        // Position starts at -1 once the object is built.
        seek.position = -1;
        return seek;
    }

    public static SignalBus newSignalBus() { return new SignalBus(); }

    public static ExportPipeline newExportPipeline(ValueConverter inputConverter, ValueConverter outputConverter, ExportRepository repository, AppOptions options) {
        Objects.requireNonNull(inputConverter);
        Objects.requireNonNull(outputConverter);
        Objects.requireNonNull(repository);
        Objects.requireNonNull(options);
        return new ExportPipeline(inputConverter, outputConverter, repository, options);
    }

    public static BitmapSink wrapBitmapSink(BitmapQueue sink) {
        Objects.requireNonNull(sink);
        return new BitmapSink(sink);
    }

    public static SeekStateWrapper wrapSeekState(SeekState seek) {
        Objects.requireNonNull(seek);
        return new SeekStateWrapper(seek);
    }

    /**
     * Only activity is checked, so listener may be null.
     */
    public static FragmentRouter newFragmentRouter(androidx.fragment.app.o activity, RouteListener listener) {
        Objects.requireNonNull(activity);
        return new FragmentRouter(activity, listener);
    }

    public static WorkerVariant newWorkerPool2() { return new WorkerVariant(4); }
    public static WorkerVariant newWorkerQueue2() { return new WorkerVariant(5); }
}
