/*
 * Groups many small callback implementations in one class. kind is fixed at construction and picks
 * the branch taken by setEnabled and getRegistrar; the other methods ignore it. The static helpers
 * build a message from a prefix and a value and always throw. apply serializes a message into a
 * byte array of exactly its computed size, and parseHmacKey turns a Tink key envelope holding an
 * HmacKey proto into a built key. For kind 24, setEnabled installs a crash handler under a lock
 * and uploads stored crash reports as one request batch; the remaining methods forward to library
 * calls.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.appmetrica.analytics.impl.G0;
import io.appmetrica.analytics.impl.Id;
import io.appmetrica.analytics.impl.Rd;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompositeHandler implements InitializerA, InitializerB, ConfigListener, ValueHandler, LifecycleHandler, AsyncHandler, ResultHandler, Rd, CallbackHandler {
    /**
     * Read only by setEnabled (24, 25, anything else) and getRegistrar (5, 7, 10, anything else).
     */
    public final int kind;

    public CompositeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Every static helper from here through throwIllegalState ends in a throw and never returns.
     * The message is the prefix followed by the value: prefix "size: " with 5 gives "size: 5".
     */
    public static void throwIllegalArgument(int value, String prefix) {
        String message = prefix + value;
        throw new IllegalArgumentException(message);
    }

    /**
     * The message is whatever builder already holds plus value, and builder itself is changed by
     * the append.
     */
    public static void throwIndexOutOfBounds(int value, StringBuilder builder) {
        String message = builder.append(value).toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalArgumentWithValue(Object value, String prefix) {
        String message = prefix + value;
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws a checked IOException without declaring it: the catch hands the same object to
     * rethrowUnchecked, which throws it unchanged.
     */
    public static void throwIOException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Example: prefix "bad ", o "x" and c 65 give "bad xA".
     */
    public static void throwIllegalArgumentWithChar(String prefix, int c, Object o) {
        StringBuilder sb = new StringBuilder(prefix);
        // The message is prefix, then o, then c appended as a char rather than a number.
        String message = sb.append(o).append((char) c).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentPair(String prefix, Object a, Object b) {
        String message = prefix + a + b;
        throw new IllegalArgumentException(message);
    }

    /**
     * Keeps e as the cause, so its stack trace stays attached beneath the prefix + c + d message.
     */
    public static void throwRuntimeWithCause(String prefix, Object c, Object d, Throwable e) {
        StringBuilder sb = new StringBuilder(prefix);
        String message = sb.append(c).append(d).toString();
        throw new RuntimeException(message, e);
    }

    public static void throwRuntime(Throwable e) {
        throw new RuntimeException(e);
    }

    /**
     * Unlike throwIOException, this one declares the checked exception, so callers must handle it.
     */
    public static void throwIOExceptionWithValue(Object value, String prefix) throws IOException {
        String message = prefix + value;
        throw new IOException(message);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwIllegalState(Object value, String prefix) {
        String message = prefix + value;
        throw new IllegalStateException(message);
    }

    @Override
    public Object createEmpty(Factory factory) {
        // Ignores factory and returns a fresh EmptyValue on every call.
        return new EmptyValue();
    }

    @Override
    public Object apply(Object obj) {
        com.google.protobuf.b message = (SerializableMessage) obj;
        // Makes a null argument fail with NullPointerException before any sizing or allocation.
        message.getClass();

        try {
            if (false) {
                throw (IOException) null;
            }
            int size = message.h(null);
            // The array is allocated at exactly the computed size, and the sink is bounded by that
            // same size.
            byte[] bytes = new byte[size];
            ByteSink output = new ByteSink(bytes, size);
            message.i(output);
            // Any gap between size and output.d throws, so a partly filled array is never
            // returned.
            if (size - output.d != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
            return bytes;

        } catch (IOException e) {
            StringBuilder sb = new StringBuilder("Serializing ");
            sb.append(SerializableMessage.class.getName());
            sb.append(" to a byte array threw an IOException (should never happen).");
            // IOException is wrapped as unchecked, with the message class name included for
            // context.
            throw new RuntimeException(sb.toString(), e);
        }
    }

    @Override
    public Factory parseHmacKey(KeyEnvelope wrapper) {
        try {
            // Only this exact type URL is parsed. Any other URL goes to ErrorReporter.reject, and
            // null is returned if reject comes back.
            if (((String) wrapper.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                try {
                    if (false) {
                        throw (InvalidProtocolBufferException) null;
                    }
                    HmacKeyProto hmacKey = HmacKeyProto.parse(
                            (ByteBuffer2) wrapper.value,
                            ExtensionRegistry.empty());

                    // GeneralSecurityException is not caught by the inner catch. It reaches the
                    // outer catch and is rethrown unchanged.
                    if (hmacKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }

                    // Key size comes from the length of the key bytes, so a 32-byte key gives key
                    // size 32. Tag size and hash come from the proto params, and the variant comes
                    // from the envelope's template.
                    HmacKeyBuilder params = new HmacKeyBuilder(14);
                    params.setKeySize(hmacKey.getKeyValue().size());
                    params.setTagSize(hmacKey.getParams().getTagSize());
                    params.setHashType(HashTypeMapper.toHashType(hmacKey.getParams().getHash()));
                    params.setVariant(HashTypeMapper.toVariant((KeyTemplate) wrapper.template));
                    HmacParameters parameters = params.build();

                    KeysetBuilder keysetBuilder = new KeysetBuilder(21, false);
                    keysetBuilder.setParameters(parameters);

                    byte[] raw = hmacKey.getKeyValue().toByteArray();

                    keysetBuilder.setKeyBytes(new MultiTypeHolder(BytesUtil.copyFrom(raw)));
                    // The envelope's id becomes the id requirement of the built key.
                    keysetBuilder.setIdRequirement((Integer) wrapper.id);

                    return keysetBuilder.build();

                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    // A parse failure or a builder's IllegalArgumentException is reported here;
                    // null is returned only if fail comes back.
                    ParseErrors.fail("Parsing HmacKey failed");
                    return null;
                }
            }
            ErrorReporter.reject("Wrong type URL in call to HmacProtoSerialization.parseKey");
            return null;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // For every kind, passing false does nothing.
        switch (this.kind) {
            case 24:
                if (enabled) {
                    // Under the lock, a second enable logs a warning and leaves the installed
                    // handler in place. The first enable wraps the previous default handler in a
                    // new CrashShield.
                    synchronized (CrashShield.LOCK) {
                        if (ReportingState.isAllowed()) {
                            ReportSetup.start();
                        }
                        if (CrashShield.instance != null) {
                            Log.w("sm0", "Already enabled!");
                        } else {
                            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                            Thread.setDefaultUncaughtExceptionHandler(CrashShield.instance = new CrashShield(defaultUncaughtExceptionHandler));
                        }
                    }
                    FeatureName featureName = FeatureName.CrashShield;
                    if (FeatureFlags.isEnabled(featureName)) {
                        CrashState.enabled = true;
                        if (ReportingState.isAllowed() && !BindingAdapters.isRestricted()) {
                            File file = Coroutines.reportsDirectory();
                            // A null directory or a null listing becomes an empty array, so the
                            // loop simply runs zero times.
                            File[] fileArr = file == null ? new File[0] : file.listFiles(new FileFilter(2));
                            if (fileArr == null) {
                                fileArr = new File[0];
                            }
                            ArrayList arrayList = new ArrayList();
                            for (File reportFile : fileArr) {
                                CrashReport report = CrashReader.read(reportFile);
                                // Invalid reports are skipped. A JSONException drops only that one
                                // report, and the others still get sent.
                                if (report.isValid()) {
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("crash_shield", report.toString());
                                        // The request path is the app id plus "/instruments", so
                                        // id "123" gives "123/instruments".
                                        arrayList.add(GraphRequestFactory.newRequest(null, String.format("%s/instruments", Arrays.copyOf(new Object[]{ExecutorProvider.getAppId()}, 1)), jSONObject, new RequestCallback(1, report)));
                                    } catch (JSONException ignored) {
                                    }
                                }
                            }
                            // A batch is built and sent on the provided executor only when at
                            // least one request was made.
                            if (!arrayList.isEmpty()) {
                                GraphRequestBatch graphRequestBatch = new GraphRequestBatch(arrayList);
                                Preconditions.validate(graphRequestBatch);
                                new BatchExecutor(graphRequestBatch).executeOnExecutor(ExecutorProvider.getExecutor(), new Void[0]);
                            }
                        }
                        // Set whenever the CrashShield flag is on, even when reporting was not
                        // allowed or no reports were found.
                        ReportFlag.enabled = true;
                    }
                    // The result of this check is discarded.
                    FeatureFlags.isEnabled(FeatureName.ThreadCheck);
                    return;
                }
                return;
            // Kind 25 starts SessionStarter, and any kind other than 24 or 25 calls
            // Initializer.initialize.
            case 25:
                if (enabled) {
                    SessionStarter.start();
                    return;
                }
                return;
            default:
                if (enabled) {
                    Initializer.initialize();
                    return;
                }
                return;
        }
    }

    @Override
    public Object getRegistrar(KeyEnvelope container) {
        // Any kind other than 5, 7 or 10 falls through to FirebaseSessionsRegistrar.a.
        switch (kind) {
            case 5:
                return FirebaseInstallationsRegistrar.a(container);
            case 7:
                return FirebasePerfRegistrar.a(container);
            case 10:
                return FirebaseSessionsRegistrar.b(container);
            default:
                return FirebaseSessionsRegistrar.a(container);
        }
    }

    @Override
    public void recordException(Exception e) {
        FirebaseCrashlytics.a(e);
    }

    @Override
    public Task then(Object o) {
        // The cast throws ClassCastException for a non-null value of another type; otherwise the
        // input is unused.
        TaskInput input = (TaskInput) o;
        return Flows.forResult(null);
    }

    @Override
    public io.appmetrica.analytics.impl.al a(G0 event) {
        return Id.a(event);
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as is, whether checked or not.
     * The RuntimeException return type lets callers write "throw rethrowUnchecked(t)", but this
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable p0) throws T {
        throw (T) p0;
    }
}
