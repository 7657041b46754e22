package unnamed

import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * kind picks the branch invoke runs. 0 uses only initializer; 1 uses flows, resumeIndex, counter
 * and savedFlow. Each constructor leaves the other group null.
 */
class TrackingInitLambda private constructor(
    private val kind: Int,
    private val initializer: AnalyticsInitializer?,
    private val flows: Array<FlowSource>?,
    private val resumeIndex: Int,
    private val counter: AtomicInteger?,
    private val savedFlow: ValueSource?,
) {
    constructor(
        flows: Array<FlowSource>,
        resumeIndex: Int,
        counter: AtomicInteger,
        savedFlow: ValueSource,
    ) : this(1, null, flows, resumeIndex, counter, savedFlow)

    constructor(initializer: AnalyticsInitializer) : this(0, initializer, null, 0, null, null)

    suspend fun invoke() {
        when (kind) {
            // The !! casts rely on the constructors pairing kind with its fields, so they never
            // fail for an instance built here.
            0 -> initializeTracking(initializer!!)
            else -> invokeFlows(flows!!, resumeIndex, counter!!, savedFlow!!)
        }
    }

    private suspend fun initializeTracking(initializer: AnalyticsInitializer) {
        val repository = initializer.subscriptionRepository
        val userId = initializer.userIdProvider.getUserId()
        (repository as SubscriptionRepositoryImpl).initialize(userId, "YOUR_SELNODEX_PUBLIC_SDK_KEY", "premium")
        repository.setFallback("selnodex_fallback.json")
        repository.setIntegrationId(
            IntegrationIdKey.FACEBOOK_ANONYMOUS_ID.value,
            AnonymousIds.forContext(initializer.context),
        )
        val appMetricaId = (initializer.deviceIdProvider as DeviceIdProviderImpl).getDeviceId()
        // The AppMetrica id is attached only when present, while the Facebook and Adjust ids are
        // always set.
        if (appMetricaId != null) {
            repository.setIntegrationId(IntegrationIdKey.APPMETRICA_DEVICE_ID.value, appMetricaId)
        }
        repository.setIntegrationId(
            IntegrationIdKey.ADJUST_DEVICE_ID.value,
            (initializer.adjustIdProvider as AdjustIdReader).readId(),
        )

        // Requests the app instance id on the analytics executor, creating that executor on first use.
        val instance = FirebaseAnalytics.getInstance(initializer.context)
        val task = try {
            // The check and the assignment share one class-wide lock, so concurrent callers create
            // at most one executor for the instance.
            val executor = synchronized(FirebaseAnalytics::class.java) {
                if (instance.b == null) {
                    // The pool is built with 0 and 1 as its first two arguments, a 30 second
                    // keep-alive and a queue of 100 pending tasks.
                    instance.b = TaskThreadPool(0, 1, 30L, TimeUnit.SECONDS, ArrayBlockingQueue<Runnable>(100))
                }
                instance.b
            }
            TaskFactory.call(executor, AppInstanceIdCallable(instance))
        } catch (e: RuntimeException) {
            val logger = instance.a_2
            logger.submit(ErrorLogTask(logger, "Failed to schedule task for getAppInstanceId", null))
            TaskFactory.failed(e)
        }
        task.addListener(MainExecutors.main, CallbackAdapter(1, InitializerCallback(initializer, 0, repository)))
    }

    // Collects one of the combined flows; the last one to finish closes the shared channel.
    private suspend fun invokeFlows(
        flows: Array<FlowSource>,
        index: Int,
        counter: AtomicInteger,
        savedFlow: ValueSource,
    ) {
        try {
            flows[index].collect(IndexedValueCollector(savedFlow, index))
        } finally {
            // This runs in finally, so the count drops even when collection throws or is
            // cancelled. With 3 flows the counter starts at 3, and only the collector that brings
            // it to 0 closes the channel, once.
            val result = counter.decrementAndGet()
            if (result == 0) {
                savedFlow.close(null)
            }
        }
    }
}
