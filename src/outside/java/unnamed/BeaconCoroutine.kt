/*
 * Runs many unrelated suspend bodies through one class: the case number fixed at construction
 * picks the body that invokeSuspend executes, and label records how far that body got, so a later
 * resume continues at the right step. Callers go through invoke, which calls create to copy the
 * captured values into a fresh instance and then starts it with invokeSuspend(Unit). Each body
 * stores its next step in label before calling a function that may return the COROUTINE_SUSPENDED
 * marker, and passes that marker straight back; on re-entry it reads the awaited value from
 * result. The bodies cover a receiver-backed listener, web view scripts, flow collection and
 * emission, a preference lookup, plugin-bridge requests, and the Beacon identify and
 * push-subscribe calls.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.helpscout.beacon.internal.data.remote.api.IdentifyCustomerRequestBody
import com.helpscout.beacon.internal.data.remote.api.PushApiService
import com.helpscout.beacon.internal.domain.model.BeaconUser
import com.helpscout.beacon.internal.domain.model.CustomerStatus
import com.helpscout.beacon.internal.domain.model.CustomerStatusApi
import com.helpscout.beacon.internal.presentation.webview.BeaconWebView
import io.flutter.plugin.common.MethodChannel
import java.util.Arrays
import retrofit2.HttpException

/**
 * Suspend lambda shared by several call sites: [caseIndex] selects the body that runs,
 * [firstArg] and [secondArg] hold its captured values and [label] the point to resume at.
 */
class CoroutineBlock : o45, pv1 {
    /**
     * Resume point: 0 on first entry, then set to 1 or 2 just before each call that may suspend.
     * Any value a body does not expect makes it report the resume-before-invoke message and return
     * null.
     */
    var label: Int = 0
    /**
     * Fixed per instance and read by both create and invokeSuspend. Both must agree on which slot
     * holds which value for a given case.
     */
    val caseIndex: Int
    /**
     * Mutable because cases 6, 8, 10 and 15 overwrite it while running. They use it to keep a
     * value across a suspension, or in case 10 to clear it.
     */
    var firstArg: Any? = null
    /**
     * Immutable capture. In most cases it is the object the body works on, such as a controller, a
     * flow or a view model.
     */
    val secondArg: Any?

    constructor(completion: uk0?, block: bv1, database: rj4) : super(2, completion) {
        caseIndex = 7
        firstArg = database
        secondArg = block
    }

    /**
     * Case 5 only: firstArg holds the value later passed to the block.
     */
    constructor(block: xz1, value: Any?, completion: uk0?) : super(2, completion) {
        caseIndex = 5
        secondArg = block
        firstArg = value
    }

    /**
     * Leaves firstArg null. The create branches for cases 0, 2, 6, 10 and 18 set it right after
     * construction, and cases 8 and 15 fill it themselves before suspending.
     */
    constructor(captured: Any?, completion: uk0?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        secondArg = captured
    }

    /**
     * General form for cases that capture two values. The argument order matches the firstArg and
     * secondArg slots.
     */
    constructor(first: Any?, second: Any?, completion: uk0?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        firstArg = first
        secondArg = second
    }

    /**
     * The captured values are copied into a new instance. For cases 0, 2, 6, 10 and 18, value
     * becomes firstArg. All other cases ignore value.
     */
    override fun create(value: Any?, completion: uk0): uk0 {
        return when (caseIndex) {
            0 -> {
                val block = CoroutineBlock(secondArg as cw, completion, 0)
                block.firstArg = value
                block
            }
            1 -> CoroutineBlock(firstArg as az5, secondArg as BeaconWebView, completion, 1)
            2 -> {
                val block = CoroutineBlock(secondArg as d70, completion, 2)
                block.firstArg = value
                block
            }
            3 -> CoroutineBlock(firstArg as pv1, secondArg as dz3, completion, 3)
            4 -> CoroutineBlock(firstArg as pv1, secondArg as jc4, completion, 4)
            // firstArg is carried over from this instance, so the create argument never reaches
            // case 5.
            5 -> CoroutineBlock(secondArg as xz1, firstArg, completion)
            6 -> {
                val block = CoroutineBlock(secondArg as ky, completion, 6)
                block.firstArg = value
                block
            }
            7 -> {
                val database = firstArg as rj4
                // Keeps the database in firstArg by going through the dedicated case-7
                // constructor.
                CoroutineBlock(completion, secondArg as bv1, database)
            }
            8 -> CoroutineBlock(secondArg as CrossPromoController, completion, 8)
            9 -> CoroutineBlock(firstArg as CrossPromoController, secondArg as RouteHandler, completion, 9)
            10 -> {
                val block = CoroutineBlock(secondArg as vn1, completion, 10)
                block.firstArg = value
                block
            }
            11 -> CoroutineBlock(firstArg as PermissionRequester, secondArg as Map<*, *>, completion, 11)
            13 -> CoroutineBlock(firstArg as PreferenceStore, secondArg as d04, completion, 13)
            14 -> CoroutineBlock(firstArg as UriOpener, secondArg as Uri, completion, 14)
            15 -> CoroutineBlock(secondArg as UriListViewModel, completion, 15)
            16 -> CoroutineBlock(firstArg as qm3, secondArg as j24, completion, 16)
            17 -> CoroutineBlock(firstArg as RequestViewModel, secondArg as androidx.fragment.app.t, completion, 17)
            18 -> {
                val block = CoroutineBlock(secondArg as xn1, completion, 18)
                block.firstArg = value
                block
            }
            19 -> CoroutineBlock(firstArg as vn1, secondArg as gk0, completion, 19)
            20 -> CoroutineBlock(firstArg as xj6, secondArg as BeaconUser, completion, 20)
            else -> CoroutineBlock(firstArg as mz5, secondArg as String, completion, 21)
        }
    }

    /**
     * Every call builds a new instance through create, so label starts at 0 and concurrent
     * invocations never share resume state. p1 is the value create may place in firstArg, and p2
     * must be the completion.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as uk0) as CoroutineBlock).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Marker compared by identity with each awaited call's return. A match means the
                // body has parked and must hand the marker back at once.
                val suspended = em0.COROUTINE_SUSPENDED
                // Label 1 means the suspension below has completed, so the body only finishes.
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                } else {
                    th6.B(result)
                    val scope = firstArg as j24
                    val controller = secondArg as cw
                    val listener = ru(controller, scope)
                    val tracker = controller.a
                    // Registration and the first-listener setup happen under tracker.c, so two
                    // listeners added at once cannot both run the setup. Example: the first add
                    // makes the set size 1, so the tracker reads its initial state into e and
                    // registers receiver f. A second add skips that setup and only gets the cached
                    // state.
                    synchronized(tracker.c) {
                        // add returns false for a listener that is already present. In that case
                        // no state is delivered and no receiver is registered a second time.
                        if (tracker.d.add(listener)) {
                            if (tracker.d.size == 1) {
                                tracker.e = tracker.b()
                                d33.d().a(qj0.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                                d33.d().a(hz.a, tracker.javaClass.simpleName + ": registering receiver")
                                tracker.b.registerReceiver(tracker.f, tracker.a())
                            }
                            // Pushes the current cached state to the new listener straight away,
                            // so it does not wait for the next broadcast.
                            listener.a(tracker.e)
                        }
                    }
                    // Built with the same controller and listener. It is then handed to xp0.b
                    // together with the scope, and the body waits on that call.
                    val onClose = rl(secondArg as cw, 1, listener)
                    label = 1
                    if (xp0.b(scope, onClose, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            1 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                // Labels 0, 1 and 2 are the only valid ones: 0 starts, 1 resumes after loading the
                // script, and 2 resumes after running it.
                if (label != 0 && label != 1 && label != 2) {
                    fd5.q("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (label == 0) th6.B(result)
                // Covers both the load and the run. Any exception is swallowed after optional
                // logging, so the caller gets Unit even when the script fails.
                try {
                    if (label == 2) {
                        th6.B(result)
                    } else {
                        val script: Any?
                        if (label == 1) {
                            th6.B(result)
                            script = result
                        } else {
                            m51.a
                            // Loads the script text through cm on pu0.b. The run step below uses
                            // c53.a, so each step executes on a different context.
                            val load = cm(firstArg as az5, secondArg as BeaconWebView, null, 4)
                            label = 1
                            script = ei.p(pu0.b, load, this)
                            if (script === suspended) {
                                return suspended
                            }
                        }
                        val command = script as String
                        m51.a
                        val run = cm(secondArg as BeaconWebView, command, null, 3)
                        label = 2
                        // The run step is the last one, so on resume with label 2 the body only
                        // checks result and falls through to return Unit.
                        if (ei.p(c53.a, run, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Exception) {
                    // Logging is attempted only when rz5.a.e() says it is enabled. An exception
                    // from that check counts as disabled instead of escaping the catch block.
                    val loggingEnabled = try { rz5.a.e() } catch (ignored: Exception) { false }
                    if (loggingEnabled) {
                        val log = f85.a
                        log.t("BeaconWebView")
                        log.k(e, "Error processing command")
                    }
                }
                return Unit
            }
            2 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                } else {
                    th6.B(result)
                    val collector = firstArg as xn1
                    val source = secondArg as d70
                    label = 1
                    // Hands the collector to the source's f and waits for it to finish. The body
                    // has nothing else to do afterwards.
                    if (source.f(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            3 -> {
                if (label != 0) {
                    if (label == 1) {
                        th6.B(result)
                        // Whatever the block produced on resume becomes this body's result. Cases
                        // 3, 4 and 7 pass values through rather than returning Unit.
                        return result
                    }
                    fd5.q("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                th6.B(result)
                val block = firstArg as pv1
                val argument = secondArg as dz3
                label = 1
                // Returns the block's return value directly. If that is the suspension marker, it
                // propagates up, and the real value arrives later through the label-1 branch.
                return block.invoke(argument, this)
            }
            4 -> {
                if (label != 0) {
                    if (label == 1) {
                        th6.B(result)
                        return result
                    }
                    fd5.q("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                th6.B(result)
                val block = firstArg as pv1
                // Case 4 differs from case 3 only here: it passes the a field of the captured jc4
                // rather than the object itself.
                val argument = (secondArg as jc4).a
                label = 1
                return block.invoke(argument, this)
            }
            5 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                } else {
                    th6.B(result)
                    val block = secondArg as xz1
                    val value = firstArg
                    label = 1
                    // The value comes from firstArg, set by the case-5 constructor and never by
                    // create.
                    if (block.invoke(value, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            6 -> {
                val scope = firstArg as j24
                val suspended = em0.COROUTINE_SUSPENDED
                var sent: Boolean
                if (label != 0) {
                    // The flag is rebuilt from label on resume. Label 1 means the send just
                    // finished, so the next step is the delay. Label 2 means the delay finished,
                    // so the next step is another send.
                    if (label == 1) {
                        th6.B(result)
                        sent = true
                    } else {
                        if (label != 2) {
                            fd5.q("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        th6.B(result)
                        sent = false
                    }
                } else {
                    th6.B(result)
                    sent = false
                }
                // Sends Unit, waits 150 ms, and repeats until cancelled
                while (true) {
                    if (sent) {
                        // The scope is written back to firstArg before each suspension, so it is
                        // still available when the body resumes.
                        firstArg = scope
                        label = 2
                        if (kx5.o(150L, this) === suspended) {
                            return suspended
                        }
                        sent = false
                    } else {
                        firstArg = scope
                        label = 1
                        // Sends Unit through the scope's d channel. The first iteration on a fresh
                        // start always sends before it waits.
                        if (scope.d.b(this, Unit) === suspended) {
                            return suspended
                        }
                        sent = true
                    }
                }
            }
            7 -> {
                if (label != 0) {
                    if (label == 1) {
                        th6.B(result)
                        return result
                    }
                    fd5.q("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                th6.B(result)
                val database = firstArg as rj4
                // The transaction wraps the captured block, and database.q runs it with false as
                // its first argument. Its result is returned as-is, as in case 3.
                val transaction = yo0(database, null, secondArg as bv1, 1)
                label = 1
                return database.q(false, transaction, this)
            }
            8 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                val value: Any?
                val target: TextTarget
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the target comes back from firstArg, where it was saved before
                    // suspending. secondArg is not read again.
                    target = firstArg as TextTarget
                    th6.B(result)
                    value = result
                } else {
                    th6.B(result)
                    val controller = secondArg as CrossPromoController
                    target = controller.textTarget
                    val bridge = controller.bridge
                    // The target is saved before the request, because the response may only arrive
                    // through a later resume.
                    firstArg = target
                    label = 1
                    value = (bridge as PluginBridgeImpl).requestString(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The response must be a String. It is written into the target's state holder
                // through xp0.f.
                xp0.f(target.state, value as String)
                return Unit
            }
            9 -> {
                // Read before the label check, because both the start and the resume paths need
                // the controller.
                val controller = firstArg as CrossPromoController
                val suspended = em0.COROUTINE_SUSPENDED
                val enabled: Any?
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                    enabled = result
                } else {
                    th6.B(result)
                    label = 1
                    val repository = controller.pluginRepository as FlutterPluginRepository
                    // The continuation is created around this coroutine and handed to
                    // InitDebugCallback, which is expected to complete it with the channel's
                    // reply. Its b() result is either that reply or the suspension marker.
                    val continuation = zl4(ei.g(this))
                    CategoryLogger.log(f85.a, LogCategory.CROSS_PROMO, "FlutterPluginRepository", "cross promo init debug")
                    repository.prepare()
                    val channel: MethodChannel? = repository.channel
                    // If the repository has no channel, invokeMethod is skipped, but the body
                    // still waits on continuation.b().
                    channel?.invokeMethod(
                        PluginMethod.CROSS_PROMO_INIT_DEBUG.value,
                        y91.a,
                        InitDebugCallback(repository, continuation),
                    )
                    enabled = continuation.b()
                    if (enabled === suspended) {
                        return suspended
                    }
                }
                // Only a true reply routes anywhere. The route is an ACTIVITY route to the
                // repository's targetValue(), and a false reply ends with Unit and no navigation.
                if (enabled as Boolean) {
                    (secondArg as RouteHandler).invoke(
                        Route(RouteType.ACTIVITY, (controller.pluginRepository as FlutterPluginRepository).targetValue()),
                    )
                }
                return Unit
            }
            10 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                } else {
                    th6.B(result)
                    val scope = firstArg as j24
                    val flow = secondArg as vn1
                    val collector = bo1(0, scope)
                    // The scope lives on only inside the collector. Clearing firstArg means this
                    // instance no longer holds a reference to it while collection runs.
                    firstArg = null
                    label = 1
                    // Collects the captured flow into bo1 with mode 0, and returns only when
                    // collection ends.
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            11 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                } else {
                    th6.B(result)
                    val handler = (firstArg as PermissionRequester).handler
                    @Suppress("UNCHECKED_CAST")
                    val results = secondArg as Map<String, Boolean>
                    // The label is set before checking the map. With an empty map no send happens,
                    // the label stays 1 and the body returns Unit.
                    label = 1
                    // Only the first key becomes the permission sent out. Any other keys affect
                    // only the granted flag.
                    val permission = results.keys.firstOrNull()
                    if (permission != null &&
                        (handler.events as EventChannel).send(
                            PermissionResult(
                                (handler.mapper as PermissionMapper).map(permission) as Permission,
                                !results.containsValue(false),
                            ),
                            this,
                        ) === suspended
                    ) {
                        return suspended
                    }
                }
                return Unit
            }
            13 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                    value = result
                } else {
                    th6.B(result)
                    val data = (firstArg as PreferenceStore).dataStore.data
                    label = 1
                    // Reads the store's data once through mi6.o. The result is a single snapshot,
                    // not a subscription.
                    value = mi6.o(data, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                val preferences = value as mh3?
                if (preferences != null) {
                    val key = secondArg as d04
                    // Looks up the captured key in the preferences' a map. The key type is d04, so
                    // the stored value can be any supported type.
                    var stored: Any? = preferences.a[key]
                    if (stored is ByteArray) {
                        // Byte arrays are returned as a copy, so a caller changing the array does
                        // not change the stored preference data.
                        stored = Arrays.copyOf(stored, stored.size)
                    }
                    if (stored != null) {
                        return stored
                    }
                }
                // -1L stands for both a null preferences snapshot and a missing key. Example: an
                // empty store returns -1L, while a stored 42L returns 42L.
                return -1L
            }
            14 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                } else {
                    th6.B(result)
                    val handler = (firstArg as UriOpener).handler
                    val uri = secondArg as Uri
                    label = 1
                    // Passes the captured Uri to the opener's handler and waits for it. Whatever
                    // the handler returns is ignored, and the body returns Unit.
                    if (handler.handle(uri, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            15 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                val items: Any?
                val viewModel: UriListViewModel
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the view model is read from firstArg, where the first pass saved
                    // it before suspending.
                    viewModel = firstArg as UriListViewModel
                    th6.B(result)
                    items = result
                } else {
                    th6.B(result)
                    viewModel = secondArg as UriListViewModel
                    val loader = viewModel.loader
                    val uri = viewModel.uri
                    firstArg = viewModel
                    label = 1
                    // Loads items for the view model's own uri. The result must be a List, as the
                    // cast below requires.
                    items = loader.load(uri, this)
                    if (items === suspended) {
                        return suspended
                    }
                }
                val list = items as List<*>
                val scope = lf5.k(viewModel)
                m51.a
                // Launches the follow-up in the view model's scope on c53.a and does not wait for
                // it, so this body returns as soon as it is started.
                ei.h(scope, c53.a, null, cm(viewModel, list, null, 9), 2)
                return Unit
            }
            16 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                } else {
                    th6.B(result)
                    label = 1
                    // Waits 1000 ms first. The fallback below runs only if this coroutine is still
                    // alive when the wait ends.
                    if (kx5.o(1000L, this) === suspended) {
                        return suspended
                    }
                }
                // Logs the timeout through d33 under the tag zu5.a. The message text names the
                // callbacks the controller was waiting for.
                d33.d().a(
                    zu5.a,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms",
                )
                (secondArg as j24).c(zj0(7))
                return Unit
            }
            17 -> {
                // Read before the label check, because the result handler after the request needs
                // the view model on both paths.
                val viewModel = firstArg as RequestViewModel
                val suspended = em0.COROUTINE_SUSPENDED
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        // Label 2 means the handler launched below has finished, so the body ends
                        // with Unit.
                        if (label == 2) {
                            th6.B(result)
                            return Unit
                        }
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                    outcome = result
                } else {
                    th6.B(result)
                    val useCase = viewModel.useCase
                    val activity = secondArg as androidx.fragment.app.t
                    label = 1
                    val bridge = useCase.bridge
                    val settings = useCase.settingsProvider.settings
                    val primaryKey = settings.primaryKey
                    val secondaryKey = settings.secondaryKey
                    // Sends the activity and both settings keys over the plugin bridge. The reply
                    // must be a RequestResult.
                    outcome = (bridge as PluginBridgeImpl).requestResult(activity, primaryKey, secondaryKey, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val requestResult = outcome as RequestResult
                m51.a
                // The reply goes to gw3 together with the view model. gw3 then runs on c53.a, and
                // the body waits for it to finish.
                val handler = gw3(viewModel, requestResult, null, 0)
                label = 2
                if (ei.p(c53.a, handler, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            18 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                } else {
                    th6.B(result)
                    val value = firstArg
                    val collector = secondArg as xn1
                    label = 1
                    // Emits the value captured through create, then waits until the collector
                    // accepts it.
                    if (collector.emit(value, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            19 -> {
                val suspended = em0.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        fd5.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    th6.B(result)
                } else {
                    th6.B(result)
                    val flow = firstArg as vn1
                    val target = secondArg as gk0
                    // Same pattern as case 10, but with bo1 mode 1 and the captured gk0 target in
                    // place of a scope.
                    val collector = bo1(1, target)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            20 -> return identifyCustomer(result)
            else -> return subscribePush(result)
        }
    }

    /**
     * Makes a single identify request. It returns a CustomerStatus, the suspension marker, or null
     * for an invalid label. Missing prerequisites give NOT_CREATED without any request, and a
     * failed request is logged and rethrown.
     */
    private fun identifyCustomer(result: Any?): Any? {
        val suspended = em0.COROUTINE_SUSPENDED
        if (label != 0 && label != 1) {
            fd5.q("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (label == 0) th6.B(result)
        try {
            val response: Any?
            if (label == 0) {
                // The beacon id comes from the SharedPreferences reached through three nested b
                // fields of the captured xj6. It is read under the key beacon_id.
                val beaconId = ((((firstArg as xj6).b as xj6).b as xj6).b as SharedPreferences).getString(
                    "beacon_id",
                    null,
                )

                // A missing or whitespace-only id stops the call before any request is sent.
                // Because this is a plain return, the catch block below does not run.
                if (beaconId == null || beaconId.isBlank()) {
                    val loggingEnabled = try { rz5.a.e() } catch (ignored: Exception) { false }
                    if (loggingEnabled) {
                        val log = f85.a
                        log.t("BeaconApiClient")
                        log.u("Cannot identify customer: beaconId is blank")
                    }
                    return CustomerStatus.NOT_CREATED
                }

                val user = secondArg as BeaconUser
                // Null, empty and blank emails are all rejected, again with a plain return of
                // NOT_CREATED.
                if (user.email.isNullOrBlank()) {
                    val loggingEnabled = try { rz5.a.e() } catch (ignored: Exception) { false }
                    if (loggingEnabled) {
                        val log = f85.a
                        log.t("BeaconApiClient")
                        log.u("Cannot identify customer: email is blank")
                    }
                    return CustomerStatus.NOT_CREATED
                }

                val userAgent = xj6.e(firstArg as xj6)
                val body = IdentifyCustomerRequestBody(
                    email = user.email,
                    name = user.name,
                    company = user.company,
                    jobTitle = user.jobTitle,
                    avatar = user.avatar,
                    customerProperties = user.customerProperties,
                )
                val service = (firstArg as xj6).c as PushApiService
                label = 1
                // Sends the user agent from xj6.e, the beacon id and the body built from the
                // user's fields. The call goes through the PushApiService held in the captured
                // xj6's c field.
                response = service.identifyCustomer(userAgent, beaconId, body, this)
                if (response === suspended) {
                    return suspended
                }
            } else {
                th6.B(result)
                response = result
            }

            val apiResponse = response as ai4
            // The body is read only when apiResponse.a.p is true. Otherwise the response becomes
            // an HttpException, which the catch below logs and rethrows.
            val okStatus = if (apiResponse.a.p) {
                apiResponse.b as CustomerStatusApi?
            } else {
                throw HttpException(apiResponse)
            }
            // A successful response with a null body still ends as NOT_CREATED, the same status as
            // the early exits.
            val status = okStatus?.status ?: CustomerStatus.NOT_CREATED
            val loggingEnabled = try { rz5.a.e() } catch (ignored: Exception) { false }
            if (loggingEnabled) {
                val log = f85.a
                log.t("BeaconApiClient")
                log.o("Customer identified successfully: $status")
            }
            return status
        } catch (e: Exception) {
            val loggingEnabled = try { rz5.a.e() } catch (ignored: Exception) { false }
            if (loggingEnabled) {
                val log = f85.a
                log.t("BeaconApiClient")
                log.k(e, "Error identifying customer")
            }
            // The exception is rethrown after logging, unlike subscribePush, so the caller sees
            // every failure that reaches this catch.
            throw e
        }
    }

    /**
     * Subscribes the captured push token through the a field of the captured mz5. Both success and
     * failure end in Unit, and failures are logged only when logging is enabled.
     */
    private fun subscribePush(result: Any?): Any? {
        val suspended = em0.COROUTINE_SUSPENDED
        if (label != 0 && label != 1) {
            fd5.q("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (label == 0) th6.B(result)
        try {
            if (label == 1) {
                th6.B(result)
            } else {
                val subscriptions = (firstArg as mz5).a
                val pushToken = secondArg as String
                label = 1
                // Only the suspension marker is checked. Any value the subscription call returns
                // is otherwise ignored.
                if (subscriptions.c(pushToken, this) === suspended) {
                    return suspended
                }
            }
            val loggingEnabled = try { rz5.a.e() } catch (ignored: Exception) { false }
            if (loggingEnabled) {
                val log = f85.a
                log.t("PushSubscriptionHandler")
                log.o("Successfully subscribed to push notifications")
            }
        } catch (e: Exception) {
            val loggingEnabled = try { rz5.a.e() } catch (ignored: Exception) { false }
            if (loggingEnabled) {
                val log = f85.a
                log.t("PushSubscriptionHandler")
                log.k(e, "Failed to subscribe to push notifications")
            }
        }
        return Unit
    }
}
