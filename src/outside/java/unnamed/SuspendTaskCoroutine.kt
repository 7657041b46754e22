/*
 * Runs one of several suspend bodies, chosen by taskId, as a state machine in which label records
 * where to resume. create copies the captured values into a fresh instance for a given
 * continuation. invoke calls create and then invokeSuspend with Unit, and invokeSuspend hands
 * control to the private run method for that taskId. Each run method reads its inputs from
 * primary, secondary and tertiary and sets label before its suspending call, so a resume re-enters
 * the right branch. It returns either the COROUTINE_SUSPENDED marker or its result; bodies 3 and 8
 * share a PendingResult, with 8 filling its value and 3 consuming it.
 */
package unnamed

import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent

import androidx.work.Worker

import java.util.ArrayList
import java.util.concurrent.CancellationException

// One suspend lambda class serving several bodies; taskId picks the body and the
// captured values live in primary, secondary and tertiary.
class SuspendTaskCoroutine : SuspendLambda, BinaryFunction {
    /**
     * 0 on first entry, 1 (or 2 in runWorker) after a suspending call; any other value reaches the
     * ErrorReporter branch and the body returns null.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed at construction; create and invokeSuspend both switch on it, and any id other than 1,
     * 3, 4, 5, 6, 7, 8 and 10 falls into the else branches, which build and run the worker body.
     */
    @JvmField
    val taskId: Int

    /**
     * Mutable because create assigns it from its value argument for bodies 1, 5 and 7, and
     * runDeferredJob stores its PendingResult here so the label 1 branch can read it after
     * resuming.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Filled with the Uri by the Uri-taking constructor, otherwise with the last captured value.
     */
    @JvmField
    val tertiary: Any?

    @JvmField
    val secondary: Any?

    constructor(primary: Any?, uri: Uri?, secondary: Any?, completion: CoroutineContinuation, taskId: Int) : super(2, completion) {
        // Stores its uri argument in tertiary and its third argument in secondary.
        this.taskId = taskId
        this.primary = primary
        this.tertiary = uri
        this.secondary = secondary
    }

    /**
     * Leaves primary null; create then sets it from value for bodies 1, 5 and 7, while body 8
     * leaves it null until runDeferredJob stashes its PendingResult there.
     */
    constructor(secondary: Any?, tertiary: Any?, completion: CoroutineContinuation, taskId: Int) : super(2, completion) {
        this.taskId = taskId
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Fills all three slots in argument order; used by create for bodies 3, 4, 10 and the worker
     * body.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, completion: CoroutineContinuation, taskId: Int) : super(2, completion) {
        this.taskId = taskId
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Builds a new instance with the same taskId for each call, so every run starts with label 0
     * and its own state. Example: for body 5 with value set to a scope, the copy holds that scope
     * in primary, and runResultCallback reads it as a CoroutineScope.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        return when (taskId) {
            1 -> {
                val task = SuspendTaskCoroutine(secondary as UploadAction?, tertiary, completion, 1)
                task.primary = value
                task
            }
            3 -> SuspendTaskCoroutine(primary as PendingResult?, secondary as ProducerScope?, tertiary as ChannelSession?, completion, 3)
            4 -> SuspendTaskCoroutine(primary as DownloadSession?, secondary as DownloadRequest?, tertiary as Long?, completion, 4)
            5 -> {
                val task = SuspendTaskCoroutine(secondary as SuspendWork?, tertiary as ResultCallback2?, completion, 5)
                task.primary = value
                task
            }
            // The three-value constructor with a Uri stores its second argument in tertiary. So
            // for body 6, passing tertiary second and secondary third keeps each value in its own
            // slot.
            6 -> SuspendTaskCoroutine(primary as ShareActionHandler?, tertiary as Uri?, secondary as InputEvent?, completion, 6)
            7 -> {
                val task = SuspendTaskCoroutine(secondary as ConstraintSet?, tertiary as NetworkRegistration?, completion, 7)
                task.primary = value
                task
            }
            8 -> SuspendTaskCoroutine(secondary as PendingResult?, tertiary as SuspendSupplier?, completion, 8)
            10 -> SuspendTaskCoroutine(primary as ContentFilterSet?, secondary as WorkSpec?, tertiary as FlowCollector?, completion, 10)
            else -> SuspendTaskCoroutine(primary as WorkerWrapper?, secondary as Worker?, tertiary as WorkerConfig?, completion, 11)
        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // Starts the new body at once with Unit as its first resume value; the result is either
        // the suspension marker or the body's own return value.
        return (create(value, completion as CoroutineContinuation) as SuspendTaskCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(param: Any?): Any? {
        // Each run method is re-entered with the resumed value as param after a suspension, so it
        // switches on label rather than starting over.
        return when (taskId) {
            1 -> runSecondaryCollect(param)
            3 -> runPendingResult(param)
            4 -> runDownloadCollect(param)
            5 -> runResultCallback(param)
            6 -> runShareAction(param)
            7 -> runNetworkConstraint(param)
            8 -> runDeferredJob(param)
            10 -> runUploadFilter(param)
            else -> runWorker(param)
        }
    }

    /**
     * Runs UploadAction.perform with tertiary as its argument and turns the outcome into a
     * ChannelResult: Unit on success, ChannelClosed on failure. Errors thrown by perform, or
     * raised while checking a resumed value, are caught and wrapped, so they do not propagate.
     */
    private fun runSecondaryCollect(param: Any?): Any? {
        val outcome: Any? = when (label) {
            0 -> {
                Coroutines.checkResult(param)
                val action = secondary as UploadAction
                val context = tertiary
                try {
                    // Set before the call so that a suspended perform resumes into branch 1.
                    label = 1
                    if (action.perform(this, context) === CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED
                    }
                    Unit
                } catch (t: Throwable) {
                    // Wrapping the throwable instead of rethrowing is what lets the code below map
                    // it to ChannelClosed.
                    CoroutineUtils2Result(t)
                }
            }
            1 -> {
                try {
                    Coroutines.checkResult(param)
                    Unit
                } catch (t: Throwable) {
                    CoroutineUtils2Result(t)
                }
            }
            else -> {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // A failed outcome is reported as a closed channel result.
        val channelOutcome: Any = if (outcome !is CoroutineUtils2Result) {
            Unit
        } else {
            // exceptionOf takes the throwable back out of the wrapper so it travels inside the
            // closed result.
            ChannelClosed(ResultErrors.exceptionOf(outcome))
        }
        return ChannelResult(channelOutcome)
    }

    /**
     * Consumes the value that runDeferredJob stored in the PendingResult. If there is one, it is
     * cleared and sent on the ProducerScope channel, which may suspend. If there is none, the
     * session is marked inactive and its channel is cancelled and replaced, without suspending.
     */
    private fun runPendingResult(param: Any?): Any? {
        when (label) {
            0 -> {
                Coroutines.checkResult(param)
                val pending = primary as PendingResult
                val key = pending.value
                if (key != null) {
                    // Cleared before sending, so a later run of this body sees null and takes the
                    // reset branch instead of sending the same value again.
                    pending.value = null
                    val request = secondary as ProducerScope
                    label = 1
                    if (request.channel.send(this, key) === CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED
                    }
                } else {
                    val session = tertiary as ChannelSession
                    session.active = false
                    (session.channel as ChannelTarget).cancel(null)
                    // The session keeps working with a fresh channel after the old one is
                    // cancelled.
                    session.channel = ChannelFactory.create(0, 7, null)
                }
            }
            1 -> {
                Coroutines.checkResult(param)
            }
            else -> {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Wraps the request and Long in a DownloadCollector and passes it to the session's updater.
     * Whatever update returns, including the suspension marker, is returned unchanged. On resume,
     * param itself becomes the result.
     */
    private fun runDownloadCollect(param: Any?): Any? {
        return when (label) {
            0 -> {
                Coroutines.checkResult(param)
                val collector = (primary as DownloadSession).updater
                val downloadCollector = DownloadCollector(
                    secondary as DownloadRequest?,
                    tertiary as Long?,
                    null
                )
                label = 1
                collector.update(UpdateBlock(downloadCollector, null, 1), this)
            }
            1 -> {
                Coroutines.checkResult(param)
                param
            }
            else -> {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                null
            }
        }
    }

    /**
     * Runs the SuspendWork with the scope in primary and reports the outcome to the
     * ResultCallback2 in tertiary. A normal result goes to complete, cancellation marks the
     * callback cancelled, and any other error goes to completeExceptionally. The first-entry check
     * sits outside the try, so it propagates, but the resume-time check at label 1 is inside and
     * reaches the callback.
     */
    private fun runResultCallback(param: Any?): Any? {
        val callback = tertiary as ResultCallback2
        val firstRun = label == 0
        if (firstRun) {
            Coroutines.checkResult(param)
        } else if (label != 1) {
            ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            val result: Any?
            if (firstRun) {
                val scope = primary as CoroutineScope?
                val task = secondary as SuspendWork
                label = 1
                result = task.invoke(scope, this)
                if (result === CoroutineState.COROUTINE_SUSPENDED) {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            } else {
                Coroutines.checkResult(param)
                result = param
            }
            callback.complete(result)
        } catch (ex: CancellationException) {
            callback.cancelled = true
            val waiter = callback.pendingFuture
            // The key, future and cancel handle are cleared only when there is a pending future
            // and its delegate reports a successful cancel; otherwise they are left as they were.
            if (waiter != null && waiter.delegate.cancel(true)) {
                callback.key = null
                callback.pendingFuture = null
                callback.cancelHandle = null
            }
        } catch (t: Throwable) {
            callback.completeExceptionally(t)
        }
        return Unit
    }

    /**
     * Passes the Uri and InputEvent to the handler's delegate and returns Unit once it finishes,
     * suspending if the delegate does.
     */
    private fun runShareAction(param: Any?): Any? {
        when (label) {
            0 -> {
                Coroutines.checkResult(param)
                val handler = (primary as ShareActionHandler).delegate
                val uri = tertiary as Uri?
                val event = secondary as InputEvent?
                label = 1
                if (handler.handle(uri, event, this) === CoroutineState.COROUTINE_SUSPENDED) {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                Coroutines.checkResult(param)
            }
            else -> {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Turns a ConstraintSet into a NetworkRequest and streams constraint results for it through
     * the ProducerScope in primary. It uses the set's own request if present; otherwise it builds
     * one from networkType, with NOT_REQUIRED giving none, which closes the channel and returns
     * without suspending. With a request it launches a BeaconCoroutine, registers a network
     * callback that feeds a NetworkCallbackHandle, and then suspends in awaitClose, holding an
     * unregistration object.
     */
    private fun runNetworkConstraint(param: Any?): Any? {
        when (label) {
            0 -> {
                Coroutines.checkResult(param)
                val action = primary as ProducerScope
                var network = (secondary as ConstraintSet).networkRequest()
                if (network == null) {
                    val type = (secondary as ConstraintSet).networkType
                    network = if (type == NetworkType.NOT_REQUIRED) {
                        null
                    } else {
                        // These capability changes apply to every network type that reaches the
                        // builder; only the branches below differ.
                        var builder = NetworkRequest.Builder()
                            .addCapability(12).addCapability(16)
                            .removeCapability(15).removeCapability(13)
                        // On API 30 and later, TEMPORARILY_UNMETERED adds one extra capability and
                        // builds. On older releases that type reaches the else of the when below
                        // and gets only the base request. Example: SDK 29 with
                        // TEMPORARILY_UNMETERED builds the base request.
                        if (Build.VERSION.SDK_INT >= 30 &&
                            type == NetworkType.TEMPORARILY_UNMETERED
                        ) {
                            builder.addCapability(25).build()
                        } else {
                            when (type) {
                                // METERED adds a transport type rather than a capability; types
                                // with no case here build with the base settings.
                                NetworkType.METERED -> builder = builder.addTransportType(0)
                                NetworkType.UNMETERED -> builder = builder.addCapability(11)
                                NetworkType.NOT_ROAMING -> builder = builder.addCapability(18)
                                else -> {}
                            }
                            builder.build()
                        }
                    }
                }
                if (network == null) {
                    action.channel.close(null, false)
                    return Unit
                }
                val job = CoroutineLauncher.launch(
                    action,
                    null,
                    null,
                    BeaconCoroutine(tertiary as NetworkRegistration?, action, null, 16),
                    3
                )
                // The waiter receives constraint outcomes through invoke, either
                // ConstraintSuccess.instance or a ConstraintFailure.
                val waiter = NetworkCallbackHandle(job, 5, action)
                val registration: Any
                // API 30 and later share one default-network callback across all requests; older
                // releases register one callback per request.
                if (Build.VERSION.SDK_INT >= 30) {
                    val host = NetworkRequestConstraintController.instance
                    val manager = (tertiary as NetworkRegistration).connectivityManager
                    // The lock guards the shared requests map and the cached capability state, so
                    // adding a waiter and deciding whether to register happen together.
                    synchronized(NetworkRequestConstraintController.lock) {
                        val requests = NetworkRequestConstraintController.requests
                        // Read before the put, so only the first waiter into an empty map triggers
                        // registration of the shared callback.
                        val isEmpty = requests.isEmpty()
                        requests.put(waiter, network)
                        if (isEmpty) {
                            LoggerProvider.get().debug(
                                NetworkTags.tag,
                                "NetworkRequestConstraintController register shared callback"
                            )
                            manager.registerDefaultNetworkCallback(host)
                        } else if (NetworkRequestConstraintController.capabilitiesReceived &&
                            NetworkRequestConstraintController.blocked != null
                        ) {
                            LoggerProvider.get().debug(
                                NetworkTags.tag,
                                "NetworkRequestConstraintController send initial capabilities"
                            )
                            // Later waiters get an immediate answer from the cached state.
                            // Example: blocked is false and the last capabilities satisfy the
                            // request, so the waiter gets ConstraintSuccess; if blocked is true it
                            // gets ConstraintFailure.
                            val capabilities = NetworkRequestConstraintController.lastCapabilities
                            val blocked: Boolean = NetworkRequestConstraintController.blocked
                            waiter.invoke(
                                if (!blocked && network.canBeSatisfiedBy(capabilities)) ConstraintSuccess.instance else ConstraintFailure(7)
                            )
                        }
                    }
                    // Bound to this waiter and the manager, so only this request's entry is undone
                    // when the producer closes.
                    registration = NetworkUnregistration(waiter, 8, manager)
                } else {
                    val manager = (tertiary as NetworkRegistration).connectivityManager
                    val callback = NetworkCallbackAdapter(waiter)
                    val flag = ResultFlag()
                    try {
                        LoggerProvider.get().debug(
                            NetworkTags.tag,
                            "NetworkRequestConstraintController register callback"
                        )
                        manager.registerNetworkCallback(network, callback)
                        // Set only after registration succeeds, and passed to
                        // CallbackUnregistration along with the manager and callback.
                        flag.value = true
                    } catch (ex: RuntimeException) {
                        val isTooMany = CoroutineUtils2.contains(
                            ex.javaClass.name,
                            "TooManyRequestsException",
                            false
                        )
                        // Only exceptions whose class name contains TooManyRequestsException are
                        // absorbed; any other RuntimeException escapes the body.
                        if (!isTooMany) {
                            throw ex
                        }
                        val logger = LoggerProvider.get()
                        val tag = NetworkTags.tag
                        if (logger.minimumLevel <= 3) {
                            Log.d(tag, "NetworkRequestConstraintController couldn't register callback", ex)
                        }
                        // Reports failure right away, so the collector sees the constraint as
                        // unmet instead of waiting on a callback that was never registered.
                        waiter.invoke(
                            ConstraintFailure(7)
                        )
                    }
                    registration = CallbackUnregistration(
                        1,
                        flag,
                        manager,
                        callback
                    )
                }
                // Passed to awaitClose together with the scope, which keeps this body suspended at
                // label 1.
                val trigger = ResultMapper(23, registration)
                label = 1
                if (ProducerScopes.awaitClose(action, trigger, this) === CoroutineState.COROUTINE_SUSPENDED) {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                Coroutines.checkResult(param)
            }
            else -> {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Gets a value from the SuspendSupplier and stores it in the PendingResult, where
     * runPendingResult later takes it. Locals do not survive a suspension, so the PendingResult is
     * parked in primary before the call and read back from there on resume.
     */
    private fun runDeferredJob(param: Any?): Any? {
        val pending: PendingResult
        val value: Any?
        when (label) {
            0 -> {
                Coroutines.checkResult(param)
                pending = secondary as PendingResult
                val supplier = tertiary as SuspendSupplier
                primary = pending
                label = 1
                value = supplier.get(this)
                if (value === CoroutineState.COROUTINE_SUSPENDED) {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                pending = primary as PendingResult
                Coroutines.checkResult(param)
                value = param
            }
            else -> {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Reached either with the direct result or with the resumed param, so both paths store the
        // value the same way.
        pending.value = value
        return Unit
    }

    /**
     * Keeps the filters that match the WorkSpec and maps each to a flow for the spec's
     * constraints. The flows are combined through MapType and FlowBridge.wrap and collected into a
     * LoadFiltersContinuation that sends to the FlowCollector in tertiary. Example: three filters
     * with two matching give two sources.
     */
    private fun runUploadFilter(param: Any?): Any? {
        val entry = secondary as WorkSpec
        when (label) {
            0 -> {
                Coroutines.checkResult(param)
                val session = primary as ContentFilterSet
                val items = session.filters
                val matched = ArrayList<Any?>()
                for (item in items) {
                    if ((item as FilterItem).matches(entry)) {
                        matched.add(item)
                    }
                }
                val mapped = ArrayList<ValueSource>(CollectionHelpers.collectionSizeOrDefault(matched, 10))
                val iterator = matched.iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next() as FilterItem
                    mapped.add(element.flowFor(entry.constraints))
                }
                val sources = ListHelpers.toList(mapped).toTypedArray()
                val flow = FlowBridge.wrap(MapType(sources))
                val collector = LoadFiltersContinuation(
                    tertiary as FlowCollector?,
                    2,
                    entry
                )
                label = 1
                if (flow.collect(collector, this) === CoroutineState.COROUTINE_SUSPENDED) {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                Coroutines.checkResult(param)
            }
            else -> {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Runs the Worker for the WorkerWrapper's spec in up to three stages. If the spec needs the
     * foreground and SDK is below 31, a WorkerJob first runs on the task executor's dispatcher.
     * Then the work is logged and submitted as a WorkCallable through an ExecutorTask, and the
     * future is awaited. The value resumed at label 2 is the body's result.
     */
    private fun runWorker(param: Any?): Any? {
        val worker = secondary as Worker
        val wrapper = primary as WorkerWrapper
        val work = wrapper.spec
        when (label) {
            0 -> {
                Coroutines.checkResult(param)
                val context = wrapper.context
                val params = tertiary as WorkerConfig?
                val stopToken = wrapper.taskExecutor
                label = 1
                val state: Any?
                if (work.needsForeground && Build.VERSION.SDK_INT < 31) {
                    val executor = stopToken.executor as ExecutorHandle
                    val dispatcher = CoroutineHelpers.asDispatcher(executor)
                    val coroutine = WorkerJob(
                        worker,
                        work,
                        params,
                        context,
                        null
                    )
                    val result = CoroutineLauncher.runInContext(dispatcher, coroutine, this)
                    // A non-suspended result is discarded as Unit; only whether the foreground
                    // step suspended matters here.
                    state = if (result !== CoroutineState.COROUTINE_SUSPENDED) Unit else result
                } else {
                    state = Unit
                }
                if (state === CoroutineState.COROUTINE_SUSPENDED) {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                Coroutines.checkResult(param)
            }
            // Resumed after the await below; the awaited value is returned as the body's result.
            2 -> {
                Coroutines.checkResult(param)
                return param
            }
            else -> {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        // Reached on first entry when the foreground step did not suspend, or on resume at label 1
        // after it did.
        val tag = WorkerRunner.tag
        LoggerProvider.get().debug(tag, "Starting work for ${work.name}")
        val executor2 = worker.b.b
        val input = WorkCallable(1, worker)
        val future = ExecutorTask(executor2, 16, input)
        val resultFuture = FutureAdapters.submit(future)
        // Set before awaiting so that a suspended await resumes into branch 2.
        label = 2
        // A non-suspended await result is returned directly; the also block only returns the
        // marker early when the await suspends.
        return WorkerRunner.await(resultFuture, worker, this).also {
            if (it === CoroutineState.COROUTINE_SUSPENDED) {
                return CoroutineState.COROUTINE_SUSPENDED
            }
        }
    }
}
