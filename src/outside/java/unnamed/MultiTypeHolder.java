/*
 * Hosts many unrelated jobs behind one final `delegate` field, whose runtime type is fixed by
 * whichever constructor built the instance. Each method casts `delegate` to the type it needs, so
 * a caller may only use the methods that match that constructor; any other call ends in a
 * ClassCastException. The int constructor builds message-info composites, a two-entry
 * schema-source array, atomic, list and state containers, or a lazily loaded preferences value.
 * Other constructors wrap coded outputs, a database helper, a flag or a connection owner. The
 * methods cover protobuf field writing, keyset key creation, header list edits, a compare-and-set
 * state cell, listener registration, app-link campaign storage, JSON conversion and database name
 * checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;

import androidx.core.splashscreen.R;
import androidx.fragment.app.Fragment;

import com.selnodex.utils.SelnodexResult;
import com.selnodex.utils.ResultCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.gson.internal.bind.TreeTypeAdapter;

import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Implements many callback and factory interfaces at once; each interface method works only on an
 * instance whose delegate has the type that method casts to.
 */
public class MultiTypeHolder implements EngineFactory, ConnectionFailedCallback, FirstListener, SqlDriver, ResultCallback, SuccessCallback, EnabledFlag, FieldWriter, AppLinkReader, SplashThemeApplier, MessageSchemaSource {
    public static final CountLimiter defaultLimiter = new CountLimiter(5);
    /**
     * Fallback used in case 1 when the reflective lookup of the descriptor-based factory fails for
     * any reason.
     */
    public static final TinkGeneratedInfoFactory defaultFactory = new TinkGeneratedInfoFactory(1);
    /**
     * Fallback used in case 2, in the same way as defaultFactory in case 1.
     */
    public static final LiteGeneratedInfoFactory liteFactory = new LiteGeneratedInfoFactory(1);
    /**
     * Second of the two schema sources paired in case 3; it is consulted only when the first
     * source does not support the type.
     */
    public static final SchemaSourceFallback schedulerDefault = new SchemaSourceFallback(28);
    public static volatile MultiTypeHolder sInstance;
    /**
     * The only instance state; every method reads it and casts it, so its type decides which
     * methods are usable.
     */
    public final Object delegate;

    /**
     * Chooses the delegate by kind; any value not listed, including 0, falls to the default branch
     * and builds the LazyValue that getSharedPreferences expects.
     */
    public MultiTypeHolder(int kind) {
        switch (kind) {
            case 1:
                TinkMessageInfoFactory tinkFactory;
                try {
                    // Calls the static getInstance reflectively; a missing class, a missing method
                    // or a failed invocation all land in the catch and select defaultFactory.
                    tinkFactory = (TinkMessageInfoFactory) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    tinkFactory = defaultFactory;
                }
                // The generated factory is placed first and the descriptor-based one or its
                // fallback second; that array order is what the composite receives.
                TinkMessageInfoFactory[] tinkFactories = {TinkGeneratedInfoFactory.generated, tinkFactory};
                CompositeTinkInfoFactory tinkComposite = new CompositeTinkInfoFactory();
                tinkComposite.factories = tinkFactories;
                this.delegate = tinkComposite;
                return;
            case 2:
                LiteMessageInfoFactory liteInfoFactory;
                try {
                    liteInfoFactory = (LiteMessageInfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    liteInfoFactory = liteFactory;
                }
                LiteMessageInfoFactory[] liteFactories = {LiteGeneratedInfoFactory.generated, liteInfoFactory};
                CompositeLiteInfoFactory liteComposite = new CompositeLiteInfoFactory();
                liteComposite.factories = liteFactories;
                this.delegate = liteComposite;
                return;
            case 3:
                // Wraps the two sources in an inner holder through the Object constructor, so
                // getFactory and supportsType on that inner holder see the array; both loops
                // assume exactly two entries.
                MessageSchemaSource[] sources = {ReportSetup.schemaSource, schedulerDefault};
                this.delegate = new MultiTypeHolder(sources);
                return;
            case 7:
                // Starts empty, holding null.
                this.delegate = new AtomicReference(null);
                return;
            case 10:
                TickerSource ticker = TickerSource.SYSTEM;
                TimedWindow timedWindow = new TimedWindow(ticker);
                this.delegate = timedWindow;
                return;
            case 12:
                // Starts the cell at BugMarker.idle, which updateState treats like a reset state,
                // so the first update always replaces it.
                this.delegate = StateCells.create(BugMarker.idle);
                return;
            case 15:
                this.delegate = new FrameMetricsTracker();
                return;
            case 16:
                // Holds header names and values alternately, name at even indices, which
                // removeHeaderIgnoreCase and getHeaderNames rely on.
                this.delegate = new ArrayList(20);
                return;
            case 27:
                this.delegate = new ListenerRegistry();
                return;
            default:
                PreferencesLoader loader = PreferencesLoader.instance;
                this.delegate = new LazyValue(loader);
                return;
        }
    }

    /**
     * The duplicate check and the insert happen inside one synchronized block on the list, so two
     * concurrent calls with an equal listener cannot both add it. A new proxy is registered
     * directly on the service when one exists; otherwise, or when that call throws, a
     * RegisterListenerTask is queued instead.
     */
    public void addEventListener(MeasurementEventListener listener) {
        MeasurementSdk sdk = (MeasurementSdk) this.delegate;
        ArrayList<Pair<MeasurementEventListener, EventListenerProxy>> listeners = sdk.eventListeners;
        EventListenerProxy proxy;
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listener.equals(listeners.get(i).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            proxy = new EventListenerProxy(listener);
            listeners.add(new Pair<>(listener, proxy));
        }
        // With no service yet, the code skips straight to the queued task.
        if (sdk.service != null) {
            try {
                sdk.service.registerOnMeasurementEventListener(proxy);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        sdk.enqueue(new RegisterListenerTask(sdk, proxy));
    }

    /**
     * Creates key data from the template, gives it a fresh key id via createKey, and appends it to
     * the keyset under construction. The nested lock on the same monitor is reentrant, so it
     * cannot deadlock.
     */
    public void addNewKey(KeyTemplate template) throws GeneralSecurityException {
        synchronized (this) {
            KeysetKey key;
            synchronized (this) {
                key = createKey(KeyDataFactory.newKeyData(template), template.getOutputPrefixType());
            }
            MessageBuilder builder = (KeysetBuilder) this.delegate;
            // Makes the builder hold its own mutable instance before Keyset.addKey changes it
            // directly.
            builder.copyOnWrite();
            Keyset.addKey((Keyset) builder.instance, key);
        }
    }

    /**
     * Resolves splash attributes into one shared TypedValue, which each resolve overwrites. Only
     * the animated icon and the post-splash theme results are acted on; the theme is switched only
     * when its resource id is non-zero.
     */
    public void applySplashTheme() {
        TypedValue typedValue = new TypedValue();
        RootActivity rootActivity = (RootActivity) this.delegate;
        Resources.Theme theme = rootActivity.getTheme();
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true);
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            SplashScreenHelper.applyAnimatedIcon(rootActivity, typedValue.resourceId);
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true);
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true) && typedValue.resourceId != 0) {
            rootActivity.setTheme(typedValue.resourceId);
        }
    }

    /**
     * Reads a value of the requested Type by wrapping the tree node in an ElementReader and
     * pairing it with a TypeRef built from that Type; the getClass call throws early if the held
     * object is null.
     */
    public Object fromJson(JsonNode node, Type type) {
        com.google.gson.a gson = ((TreeTypeAdapter) this.delegate).c;
        gson.getClass();
        TypeRef typeRef = TypeRef.get(type);
        return gson.b(new ElementReader(node), typeRef);
    }

    /**
     * Returns the cell's current value without changing it; updateState is the only writer shown
     * here.
     */
    public StateValue getCurrentState() {
        return (StateValue) ((StateCell) this.delegate).getValue();
    }

    @Override
    public MessageSchemaInfo getFactory(Class cls) {
        for (int i = 0; i < 2; i++) {
            MessageSchemaSource source = ((MessageSchemaSource[]) this.delegate)[i];
            if (source.supportsType(cls)) {
                return source.getFactory(cls);
            }
        }
        Log2.throwUnsupported("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    /**
     * Copies the whole alternating name/value list, values included, into a String array for the
     * HeaderList.
     */
    public HeaderList getHeaderNames() {
        return new HeaderList((String[]) ((ArrayList) this.delegate).toArray(new String[0]));
    }

    /**
     * Builds the keyset under the same monitor as addNewKey, so the handle never sees a half-added
     * key.
     */
    public KeysetHandle getKeysetHandle() {
        KeysetHandle handle;
        synchronized (this) {
            handle = KeysetHandle.fromKeyset((Keyset) ((KeysetBuilder) this.delegate).build());
        }
        return handle;
    }

    /**
     * Returns null while this object is in ReportFlag.crashingObjects. Otherwise it loads or
     * reuses the lazy preferences; any Throwable is reported and turned into null.
     */
    public SharedPreferences getSharedPreferences() {
        if (ReportFlag.crashingObjects.contains(this)) {
            return null;
        }
        try {
            return (SharedPreferences) ((LazyValue) this.delegate).getValue();
        } catch (Throwable th) {
            ReportFlag.handleThrowable(th, this);
            return null;
        }
    }

    /**
     * Does nothing when the launching intent carries no data Uri; otherwise it hands the intent
     * and Uri to parseAppLinkData, and reports any Throwable instead of rethrowing it.
     */
    public void handleDeepLink(Activity activity) {
        if (!ReportFlag.crashingObjects.contains(this)) {
            try {
                Uri data = activity.getIntent().getData();
                if (data == null) {
                    return;
                }
                Intent intent = activity.getIntent();
                intent.getClass();
                parseAppLinkData(intent, data);
            } catch (Throwable th) {
                ReportFlag.handleThrowable(th, this);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Looks up campaign ids and stores them under "campaign_ids" in the shared preferences. The
     * crashing-object check is repeated before each step, and every step reports its own
     * throwables, so a failure in the query step still lets the extras step run.
     */
    public void parseAppLinkData(Intent intent, Uri uri) {
        Set crashing = ReportFlag.crashingObjects;
        if (!crashing.contains(this)) {
            try {
                String str = null;
                // Campaign ids come from the link's query first, then from the intent extras.
                if (!crashing.contains(this)) {
                    try {
                        String queryParameter = uri.getQueryParameter("al_applink_data");
                        if (queryParameter != null) {
                            try {
                                // If the query value is not valid JSON or has no "campaign_ids"
                                // key, an exception is thrown and logged, str stays null, and the
                                // extras are tried next.
                                str = new JSONObject(queryParameter).getString("campaign_ids");
                            } catch (Exception e) {
                                Log.d("AppLinkManager", "Fail to parse Applink data from Uri");
                            }
                        }
                    } catch (Throwable th) {
                        ReportFlag.handleThrowable(th, this);
                    }
                }
                if (str == null) {
                    String fromExtras = null;
                    if (!crashing.contains(this)) {
                        try {
                            Bundle bundleExtra = intent.getBundleExtra("al_applink_data");
                            if (bundleExtra != null) {
                                fromExtras = bundleExtra.getString("campaign_ids");
                            }
                        } catch (Throwable th2) {
                            ReportFlag.handleThrowable(th2, this);
                        }
                    }
                    str = fromExtras;
                }
                // When neither the query nor the extras supply ids, nothing is written.
                if (str != null) {
                    // If getSharedPreferences returns null, the edit call throws and the outer
                    // catch reports it.
                    getSharedPreferences().edit().putString("campaign_ids", str).apply();
                }
            } catch (Throwable th3) {
                ReportFlag.handleThrowable(th3, this);
            }
        }
    }

    /**
     * Rejects a null name or value through the getClass calls, validates the name and then the
     * value, and only then adds the pair.
     */
    public void setCustomHeader(String name, String value) {
        name.getClass();
        value.getClass();
        HeaderValidator.checkName(name);
        HeaderValidator.checkValue(value, name);
        HeaderValidator.addLenient(this, name, value);
    }

    @Override
    public boolean supportsType(Class cls) {
        for (int i = 0; i < 2; i++) {
            if (((MessageSchemaSource[]) this.delegate)[i].supportsType(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResultData result = (ActivityResultData) object;
        androidx.fragment.app.z manager = (androidx.fragment.app.z) this.delegate;
        LaunchedFragment launched = (LaunchedFragment) manager.F.pollLast();
        if (launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = launched.who;
        int requestCode = launched.requestCode;
        Fragment fragment = manager.c.c(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(requestCode, result.resultCode, result.data);
    }

    /**
     * Passes the failure unchanged to the delegate's handler.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ((ConnectionFailureHandler) this.delegate).onConnectionFailed(connectionResult);
    }

    /**
     * Resumes the waiting continuation with the result; any Exception it throws is logged through
     * ErrorLogger rather than passed on. The getClass call rejects a null result before that.
     */
    @Override
    public void onResult(Object obj) {
        SelnodexResult selnodexResult = (SelnodexResult) obj;
        selnodexResult.getClass();
        try {
            ((ResultContinuation) this.delegate).resumeWith(selnodexResult);
        } catch (Exception e) {
            ErrorLogger.log(e, false, 1);
        }
    }

    /**
     * Ignores the result value and refreshes the client reached through the owner's connection
     * state.
     */
    @Override
    public void onSuccess(Object result) {
        ((ServiceConnectionState) ((ServiceConnectionOwner) this.delegate).connection).client.refresh();
    }

    @Override
    public Object getInstance(String algorithm) {
        EngineWrapper engine = (EngineWrapper) this.delegate;
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList<Provider> providers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Exception firstError = null;
        for (Provider provider : providers) {
            try {
                return engine.getInstance(algorithm, provider);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        return engine.getInstance(algorithm, null);
    }

    /**
     * Links the output back to this holder, so schemas that write through output.wrapper reach
     * these write methods.
     */
    public MultiTypeHolder(GmsCodedOutput output) {
        this.delegate = output;
        output.wrapper = this;
    }

    @Override
    public SqlConnection openDatabase(String name) {
        name.getClass();
        DatabaseHelper helper = (DatabaseHelper) this.delegate;
        String databaseName = helper.getDatabaseName();
        if (databaseName != null) {
            if (!databaseName.equals(name) && !StringExtensions.substringAfterLast('/', databaseName, databaseName).equals(StringExtensions.substringAfterLast('/', name, name))) {
                ParseLogger.failJoined("This driver is configured to open a database named '", helper.getDatabaseName(), "' but '", name, "' was requested.");
                return null;
            }
        } else if (!name.equals(":memory:")) {
            ErrorHelper.fail(TextJoin.join("This driver is configured to open an in-memory database but a file-based named '", name, "' was requested."));
            return null;
        }
        return new DriverConnection(helper.getWritableConnection());
    }

    /**
     * Emits the object into a StringWriter using the config's adapters and flags, then finishes
     * and flushes. An IOException is swallowed, so whatever text was written so far is returned.
     */
    public String toJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonConfig config = (JsonConfig) this.delegate;
            JsonEmitter emitter = new JsonEmitter(stringWriter, config.typeAdapters, config.serializeNulls, config.prettyPrint, config.lenient);
            emitter.emit(obj);
            emitter.finish();
            emitter.out.flush();
        } catch (IOException e) {
        }
        return stringWriter.toString();
    }

    /**
     * Removes the first weak reference that points at this activity, then always detaches the
     * frame listener from its window.
     */
    public void unregisterFrameListener(Activity activity) {
        FrameMetricsTracker tracker = (FrameMetricsTracker) this.delegate;
        ArrayList list = (ArrayList) tracker.activities;
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            WeakReference weakReference = (WeakReference) it.next();
            if (weakReference.get() == activity) {
                list.remove(weakReference);
                // Stopping right after list.remove avoids using the iterator again after the list
                // changed, which would throw ConcurrentModificationException.
                break;
            }
        }
        activity.getWindow().removeOnFrameMetricsAvailableListener((FrameMetricsListener) tracker.frameListener);
    }

    /**
     * Does a linear scan of the current key ids. It is reentrant on this monitor, so createKey can
     * call it while holding the lock.
     */
    public boolean hasKeyId(int keyId) {
        boolean found;
        synchronized (this) {
            Iterator it = Collections.unmodifiableList(((Keyset) ((KeysetBuilder) this.delegate).instance).getKeyList()).iterator();
            while (true) {
                if (it.hasNext()) {
                    if (((KeysetKey) it.next()).getKeyId() == keyId) {
                        found = true;
                        break;
                    }
                } else {
                    found = false;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Treats the list as name/value pairs and removes every pair whose name matches, ignoring
     * case. After a removal, i is set back 2 and then moved forward 2, so the pair that shifted
     * into slot i is checked next. With [a,1,B,2,b,3] and "b", index 2 matches twice, leaving
     * [a,1].
     */
    public void removeHeaderIgnoreCase(String name) {
        ArrayList arrayList = (ArrayList) this.delegate;
        int i = 0;
        while (i < arrayList.size()) {
            if (name.equalsIgnoreCase((String) arrayList.get(i))) {
                arrayList.remove(i);
                arrayList.remove(i);
                i -= 2;
            }
            i += 2;
        }
    }

    /**
     * Draws random ids until one is not already in the keyset, then builds an ENABLED key.
     * UNKNOWN_PREFIX is rejected with GeneralSecurityException only after an id has been drawn.
     */
    public KeysetKey createKey(KeyData keyData, OutputPrefixType prefixType) throws GeneralSecurityException {
        int keyId;
        synchronized (this) {
            do {
                keyId = KeyIdGenerator.newKeyId();
            } while (hasKeyId(keyId));
            if (prefixType != OutputPrefixType.UNKNOWN_PREFIX) {
                KeysetKeyBuilder builder = KeysetKey.newBuilder();
                builder.setKeyData(keyData);
                builder.setKeyId(keyId);
                builder.setStatus(KeyStatusType.ENABLED);
                builder.setOutputPrefixType(prefixType);
                return (KeysetKey) builder.build();
            }
            throw new GeneralSecurityException("unknown output prefix type");
        }
    }

    /**
     * Lock-free update through a compare-and-set loop. From a reset or idle state the new state
     * always wins. From a ranked state it wins only with strictly higher priority, so priority 2
     * over 2 keeps the current one and 3 over 2 replaces it. A terminal state is kept, and any
     * other type hits noBranchMatched. Nulls are mapped to NULL_VALUE before the swap, and a lost
     * race re-reads and retries.
     */
    public void updateState(StateValue newState) {
        newState.getClass();
        StateCell cell = (StateCell) this.delegate;
        Object value;
        Object next;
        do {
            value = cell.getValue();
            StateValue current = (StateValue) value;
            next = current;
            if (!(current instanceof ResetState) && !Preconditions.areEqual(current, BugMarker.idle)) {
                if (!(current instanceof RankedState)) {
                    if (!(current instanceof TerminalState)) {
                        ExhaustiveWhen.noBranchMatched();
                        return;
                    }
                } else if (newState.priority > current.priority) {
                    next = newState;
                }
            } else {
                next = newState;
            }
            FlowSymbol nullSymbol = FlowSymbols.NULL_VALUE;
            if (value == null) {
                value = nullSymbol;
            }
            if (next == null) {
                next = nullSymbol;
            }
        } while (!cell.compareAndSet(value, next));
    }

    /**
     * Keeps only the owner; outer is checked for null but not stored.
     */
    public MultiTypeHolder(MultiTypeHolder outer, ServiceConnectionOwner owner) {
        this.delegate = owner;
        Objects.requireNonNull(outer);
    }

    /**
     * Stores any object as it is; case 3 uses this to hold the schema-source array.
     */
    public MultiTypeHolder(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Rejects a null output, then links it back to this holder the way the other coded-output
     * constructors do.
     */
    public MultiTypeHolder(TinkCodedOutput output) {
        TinkChecks.checkNotNull(output, "output");
        this.delegate = output;
        output.wrapper = this;
    }

    public MultiTypeHolder(LiteCodedOutput output) {
        LiteChecks.checkNotNull(output, "output");
        this.delegate = output;
        output.wrapper = this;
    }

    /**
     * The getClass call rejects a null helper before it is stored.
     */
    public MultiTypeHolder(DatabaseHelper helper) {
        helper.getClass();
        this.delegate = helper;
    }

    /**
     * The flag is stored, but isEnabled returns true without reading it.
     */
    public MultiTypeHolder(boolean enabled) {
        this.delegate = new AtomicBoolean(enabled);
    }

    public MultiTypeHolder(PayloadSource source, PayloadSink sink) {
        this.delegate = source;
    }

    /**
     * Writes a varint tag (wire type 0) followed by a single byte, 1 for true and 0 for false.
     */
    public void writeBool(int fieldNumber, boolean value) {
        TinkCodedOutput output = (TinkCodedOutput) this.delegate;
        output.writeTag(fieldNumber, 0);
        output.writeRawByte((byte) (value ? 1 : 0));
    }

    /**
     * Writes wire type 2, a length prefix and then the bytes. Only literal byte strings are
     * accepted; any other kind fails the cast.
     */
    public void writeBytes(int fieldNumber, TinkByteString bytes) {
        TinkCodedOutput output = (TinkCodedOutput) this.delegate;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(bytes.size());
        TinkLiteralByteString literal = (TinkLiteralByteString) bytes;
        output.writeRawBytes(literal.bytes, literal.offset(), literal.size());
    }

    /**
     * Writes the raw IEEE bits as fixed64, so NaN payloads are kept as they are.
     */
    public void writeDouble(int fieldNumber, double value) {
        TinkCodedOutput output = (TinkCodedOutput) this.delegate;
        output.getClass();
        output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public void writeEnum(int fieldNumber, int value) {
        TinkCodedOutput output = (TinkCodedOutput) this.delegate;
        output.writeTag(fieldNumber, 0);
        output.writeInt32NoTag(value);
    }

    public void writeFixed32(int fieldNumber, int value) {
        ((TinkCodedOutput) this.delegate).writeFixed32(fieldNumber, value);
    }

    public void writeFixed64(int fieldNumber, long value) {
        ((TinkCodedOutput) this.delegate).writeFixed64(fieldNumber, value);
    }

    public void writeFloat(int fieldNumber, float value) {
        TinkCodedOutput output = (TinkCodedOutput) this.delegate;
        output.getClass();
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * Encloses the message between a start-group tag (3) and an end-group tag (4) with the same
     * field number; the body is written through output.wrapper.
     */
    public void writeGroup(int fieldNumber, Object obj, TinkSchema schema) {
        TinkCodedOutput output = (TinkCodedOutput) this.delegate;
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    /**
     * Same group framing as writeGroup, but for the other protobuf runtime's output and schema.
     */
    public void writeGroupLite(int fieldNumber, Object obj, LiteSchema schema) throws IOException {
        LiteCodedOutput output = (LiteCodedOutput) this.delegate;
        androidx.datastore.preferences.protobuf.a message = (androidx.datastore.preferences.protobuf.a) obj;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public void writeInt32(int fieldNumber, int value) {
        TinkCodedOutput output = (TinkCodedOutput) this.delegate;
        output.writeTag(fieldNumber, 0);
        output.writeInt32NoTag(value);
    }

    /**
     * Writes the value through the 64-bit varint path shared with writeUInt64.
     */
    public void writeInt64(int fieldNumber, long value) {
        ((TinkCodedOutput) this.delegate).writeUInt64(fieldNumber, value);
    }

    /**
     * Writes wire type 2 and the size computed by the schema before the body, so a reader knows
     * where the message ends; the body is written into this holder.
     */
    public void writeLengthDelimitedMessage(int fieldNumber, Object obj, GmsSchema schema) {
        GmsCodedOutput output = (GmsCodedOutput) this.delegate;
        GmsMessage message = (GmsMessage) obj;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(message.getSerializedSize(schema));
        schema.writeTo(message, this);
    }

    /**
     * Tag, then a varint length computed from the message and schema, then the body through the
     * output's wrapper.
     */
    public void writeMessage(int fieldNumber, Object obj, TinkSchema schema) {
        TinkCodedOutput output = (TinkCodedOutput) this.delegate;
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(message.b(schema));
        schema.writeTo(message, output.wrapper);
    }

    public void writeBytesLite(int fieldNumber, LiteByteString bytes) throws IOException {
        ((LiteCodedOutput) this.delegate).writeBytes(fieldNumber, bytes);
    }

    /**
     * Signed fixed32 has the same bit pattern as unsigned, so it shares the fixed32 writer.
     */
    public void writeSFixed32(int fieldNumber, int value) {
        ((TinkCodedOutput) this.delegate).writeFixed32(fieldNumber, value);
    }

    /**
     * Shares the fixed64 writer for the same reason as writeSFixed32.
     */
    public void writeSFixed64(int fieldNumber, long value) {
        ((TinkCodedOutput) this.delegate).writeFixed64(fieldNumber, value);
    }

    /**
     * Example: -1 gives (-1 ^ -2) = 1 and 1 gives (0 ^ 2) = 2, so small negative numbers stay
     * small varints.
     */
    public void writeSInt32(int fieldNumber, int value) {
        TinkCodedOutput output = (TinkCodedOutput) this.delegate;
        output.writeTag(fieldNumber, 0);
        // ZigZag encoding
        output.writeUInt32NoTag((value >> 31) ^ (value << 1));
    }

    /**
     * Example: -2 gives (-1 ^ -4) = 3 and 2 gives 4, alternating negatives and positives in the
     * 64-bit range.
     */
    public void writeSInt64(int fieldNumber, long value) {
        // ZigZag encoding
        ((TinkCodedOutput) this.delegate).writeUInt64(fieldNumber, (value >> 63) ^ (value << 1));
    }

    /**
     * The int is written as an unsigned varint after a wire-type-0 tag.
     */
    public void writeUInt32(int fieldNumber, int value) {
        TinkCodedOutput output = (TinkCodedOutput) this.delegate;
        output.writeTag(fieldNumber, 0);
        output.writeUInt32NoTag(value);
    }

    public void writeUInt64(int fieldNumber, long value) {
        ((TinkCodedOutput) this.delegate).writeUInt64(fieldNumber, value);
    }
}
