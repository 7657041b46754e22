/*
 * One class serves several callback interfaces. apply picks its behaviour from type, and the other
 * methods each have one fixed use; first, second and third hold what that use needs and are cast
 * on use. apply turns event-store cursors into PersistedEvents (type 5) or client metrics (type 6)
 * and hands any other type to the screenshot module. storeEvent saves one event and schedules its
 * destination, observeUpdates launches a coroutine tied to a future, buildBindings builds text
 * track entries, and parse opens the Remote Config realtime connection. Fields of the wrong type
 * for the chosen path cause a ClassCastException.
 */
package unnamed;

import android.app.ActivityManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventStoreFunction implements TaskResultParser, SchedulerTask, UpdateObserver, TrackInfoFactory, GuardedAction, FunctionWithThrowable {
    /**
     * Selects the apply branch: 5, 6, or any other value.
     */
    public final int type;

    /**
     * What first, second and third hold depends on the method or apply branch in use; the casts at
     * the top of each show the expected types.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public EventStoreFunction(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            // Adds one PersistedEvent per row to the list in second, all for the destination in
            // third. Expected columns: 0 id, 1 transport name, 2 event ms, 3 uptime ms, 4
            // encoding, 5 inline bytes, 6 code, 7 inline flag, 8 product id, 9 pseudonymous id, 10
            // and 11 experiment id blobs.
            case 5: {
                EventStore store = (EventStore) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                Destination destination = (Destination) this.third;
                Cursor cursor = (Cursor) obj;
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    // A nonzero column 7 means the payload bytes are in column 5; otherwise they
                    // are stored as chunks in event_payloads.
                    boolean inlinePayload = cursor.getInt(7) != 0;
                    EventBuilder builder = new EventBuilder();
                    builder.metadata = new HashMap();
                    String transportName = cursor.getString(1);
                    if (transportName == null) {
                        CoroutineLog.throwNull("Null transportName");
                        break;
                    }
                    builder.transportName = transportName;
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inlinePayload) {
                        String string2 = cursor.getString(4);
                        // A null encoding column falls back to the store's default encoding.
                        Encoding encoding = string2 == null ? EventStore.DEFAULT_ENCODING : new Encoding(string2);
                        byte[] blob = cursor.getBlob(5);
                        builder.payload = new EncodedPayload(encoding, blob);
                    } else {
                        String string3 = cursor.getString(4);
                        Encoding encoding2 = string3 == null ? EventStore.DEFAULT_ENCODING : new Encoding(string3);
                        // Chunks come back ordered by sequence_num, so joining them restores the
                        // stored byte order.
                        Cursor query = store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        byte[] bytes;
                        try {
                            ArrayList arrayList2 = new ArrayList();
                            int i = 0;
                            // The first pass sums the chunk lengths so the result array is sized
                            // once; chunks of 3 and 5 bytes give an 8-byte array, with the second
                            // chunk copied at offset 3.
                            while (query.moveToNext()) {
                                byte[] blob2 = query.getBlob(0);
                                arrayList2.add(blob2);
                                i += blob2.length;
                            }
                            bytes = new byte[i];
                            int i2 = 0;
                            for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                                byte[] chunk = (byte[]) arrayList2.get(i3);
                                System.arraycopy(chunk, 0, bytes, i2, chunk.length);
                                i2 += chunk.length;
                            }
                        } finally {
                            // Closing in finally releases the chunk cursor even if a read or a
                            // copy fails.
                            query.close();
                        }
                        builder.payload = new EncodedPayload(encoding2, bytes);
                    }
                    // Optional columns are copied only when not null; otherwise the builder keeps
                    // its defaults.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    if (!cursor.isNull(8)) {
                        builder.productId = cursor.getInt(8);
                    }
                    if (!cursor.isNull(9)) {
                        builder.pseudonymousId = cursor.getString(9);
                    }
                    if (!cursor.isNull(10)) {
                        builder.clearExperimentIds = cursor.getBlob(10);
                    }
                    if (!cursor.isNull(11)) {
                        builder.encryptedExperimentIds = cursor.getBlob(11);
                    }
                    arrayList.add(new PersistedEvent(eventId, destination, builder.build()));
                }
                // The branch returns null, and its results reach the caller through the list.
                return null;
            }
            // Groups dropped-event rows by log source into the map in second, then fills the
            // MetricsBuilder in third with the upload window, the storage size and the package
            // name. Expected columns: 0 log source, 1 drop reason number, 2 a long kept with the
            // reason.
            case 6: {
                EventStore store2 = (EventStore) this.first;
                HashMap hashMap = (HashMap) this.second;
                MetricsBuilder metricsBuilder = (MetricsBuilder) this.third;
                ArrayList arrayList3 = (ArrayList) metricsBuilder.sourceMetrics;
                Cursor cursor2 = (Cursor) obj;
                store2.getClass();
                while (cursor2.moveToNext()) {
                    String logSource = cursor2.getString(0);
                    DropReason reason = DropReason.REASON_UNKNOWN;
                    // Matches the stored number against each known reason in turn; a number that
                    // matches none of the seven logs a warning and becomes REASON_UNKNOWN.
                    int i4 = cursor2.getInt(1);
                    if (i4 != reason.getNumber()) {
                        DropReason match = DropReason.MESSAGE_TOO_OLD;
                        if (i4 != match.getNumber()) {
                            match = DropReason.CACHE_FULL;
                            if (i4 != match.getNumber()) {
                                match = DropReason.PAYLOAD_TOO_BIG;
                                if (i4 != match.getNumber()) {
                                    match = DropReason.MAX_RETRIES_REACHED;
                                    if (i4 != match.getNumber()) {
                                        match = DropReason.INVALID_PAYLOD;
                                        if (i4 != match.getNumber()) {
                                            match = DropReason.SERVER_ERROR;
                                            if (i4 != match.getNumber()) {
                                                TextBindings.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", i4);
                                                match = reason;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        reason = match;
                    }
                    long j2 = cursor2.getLong(2);
                    // Creates the list for a source the first time it appears, so later rows for
                    // the same source append to it.
                    if (!hashMap.containsKey(logSource)) {
                        hashMap.put(logSource, new ArrayList());
                    }
                    List list = (List) hashMap.get(logSource);
                    list.add(new DroppedEvent(j2, reason));
                }
                // Each source becomes one SourceMetrics with a read-only list, in HashMap
                // iteration order, which is not fixed.
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    arrayList3.add(new SourceMetrics((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
                }
                long time = store2.clock.getTime();
                SQLiteDatabase database = store2.getDatabase();
                // Reads the last upload time inside a transaction; WindowReader, given the current
                // clock time, turns that row into the window.
                database.beginTransaction();
                TimeWindow window;
                try {
                    window = (TimeWindow) EventStore.tryWithCursor(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new WindowReader(time));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                metricsBuilder.window = window;
                // Database size in bytes is page count times page size; for example, 100 pages of
                // 4096 bytes give 409600.
                long simpleQueryForLong = store2.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * store2.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // The reported limit is the default config's maximum storage size.
                long j3 = StoreConfig.DEFAULT.maxStorageSize;
                StorageMetrics storageMetrics = new StorageMetrics(simpleQueryForLong, j3);
                metricsBuilder.globalMetrics = new GlobalMetrics(storageMetrics);
                metricsBuilder.namespace = (String) store2.packageName.get();
                // The builder's fields are stored as Object, so they are cast back when the result
                // is put together.
                return new ClientMetrics((TimeWindow) metricsBuilder.window, Collections.unmodifiableList(arrayList3), (GlobalMetrics) metricsBuilder.globalMetrics, (String) metricsBuilder.namespace);
            }
            // Any other type passes the three fields and the ActivityManager argument to the
            // screenshot module's d0.a.
            default:
                return io.appmetrica.analytics.screenshot.impl.d0.a((io.appmetrica.analytics.screenshot.impl.g0) this.first,
                        (io.appmetrica.analytics.screenshot.impl.d0) this.second, (io.appmetrica.analytics.screenshot.impl.n) this.third,
                        (ActivityManager) obj);
        }
    }

    /**
     * Scheduler, destination and event come from first, second and third. The event is written
     * inside a store transaction, and only then is the destination handed to the work scheduler,
     * so the stored event exists before any scheduled work runs.
     */
    @Override
    public Object storeEvent() {
        EventScheduler scheduler = (EventScheduler) this.first;
        Destination destination = (Destination) this.second;
        Event event = (Event) this.third;
        EventStore store = scheduler.eventStore;
        store.getClass();
        Priority priority = destination.priority;
        String name = event.transportName;
        String destinationName = destination.name;
        String tag = "TRuntime.".concat("SQLiteEventStore");
        // The message is built only when debug logging is on for the TRuntime.SQLiteEventStore
        // tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + name + " for destination " + destinationName);
        }
        ((Long) store.inTransaction(new IndexedCallable(5, store, event, destination))).getClass();
        scheduler.workScheduler.schedule(destination, 1, false);
        return null;
    }

    /**
     * Launches block in a scope built from the context. A listener on the callback's future runs
     * an action that holds the context's job, so the future's completion reaches that job.
     */
    @Override
    public Object observeUpdates(ResultCallback2 resultCallback2) {
        TaskContext context = (TaskContext) this.first;
        StartMode start = (StartMode) this.second;
        SuspendBlock block = (SuspendBlock) this.third;
        TaskJob job = (TaskJob) context.get(SharedUtils.JOB_KEY);
        IndexedRunnable cancelAction = new IndexedRunnable(27, job);
        DirectExecutor executor = DirectExecutor.INSTANCE;
        ListenableFutureBase future = resultCallback2.future;
        // With no future, no listener is attached, and the coroutine is launched anyway.
        if (future != null) {
            future.addListener(cancelAction, executor);
        }
        return CoroutineBuilders.launch(Scopes.scopeOf(context), null, start, new IndexedSuspendLambda(block, resultCallback2, null, 5), 1);
    }

    /**
     * Builds one TextTrackEntry per track in the group. Each entry gets its track index, the value
     * from iArr at that index, the selector params and the two strings, so iArr must be at least
     * as long as the group.
     */
    @Override
    public TrackInfoList buildBindings(int i, MediaTrackGroup group, int[] iArr) {
        SelectorParams params = (SelectorParams) this.first;
        String firstString = (String) this.second;
        String secondString = (String) this.third;
        ImmutableSeqBuilder builder = ImmutableSeq.builder();
        for (int i1 = 0; i1 < group.length; i1++) {
            builder.add(new TextTrackEntry(i, group, i1, params, iArr[i1], firstString, secondString));
        }
        return builder.build();
    }

    /**
     * Both installation tasks must have succeeded. The token task is checked first, so when both
     * fail the error names the token. On success the realtime URL is built for the client's
     * namespace, a connection is opened and its headers are set from the ID and the token.
     */
    @Override
    public Object parse(Task task) {
        RealtimeHttpClient client = (RealtimeHttpClient) this.first;
        Task tokenTask = (Task) this.second;
        Task idTask = (Task) this.third;
        if (!tokenTask.isSuccessful()) {
            return TaskUtils.failed(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.",
                    tokenTask.getException(), 0));
        }
        if (!idTask.isSuccessful()) {
            return TaskUtils.failed(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.",
                    idTask.getException(), 0));
        }
        HttpURLConnection connection;
        try {
            URL url;
            try {
                url = new URL(client.buildUrl(client.namespace));
            } catch (MalformedURLException e) {
                Log.e("FirebaseRemoteConfig", "URL is malformed");
                url = null;
            }
            connection = (HttpURLConnection) url.openConnection();
            String token = ((InstallationToken) tokenTask.getResult()).token;
            client.setRequestHeaders(connection, (String) idTask.getResult(), token);
        } catch (IOException e) {
            return TaskUtils.failed(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e, 0));
        }
        return TaskUtils.succeeded(connection);
    }
}
