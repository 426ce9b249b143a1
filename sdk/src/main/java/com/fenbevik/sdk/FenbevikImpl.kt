/*
 * Implements the SDK's singleton entry point. A companion object holds process-wide state: a weak
 * context, the token, session and device ids, and the current screen and state. initialize uses it
 * to build a fresh instance through dependency injection. The instance syncs the remote assistant
 * configuration, builds the assistant and language screen UI from it unless the host supplied its
 * own, and listens for connectivity changes to reset its coroutine job and resync. Playing an
 * interaction fetches speakables for the current screen, language and state, resolves each to a
 * view, coordinates or no view, and plays them one at a time; the player's stop and error
 * callbacks pop the head of the queue and play the next. The host must call initialize before
 * getInstance, set a language before interactions can play, and call show with a root view before
 * the assistant appears.
 */
package com.fenbevik.sdk

import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.lyft.kronos.KronosClock
import com.fenbevik.common.Fail
import com.fenbevik.common.NavanaUtils
import com.fenbevik.common.Operation
import com.fenbevik.common.Pass
import com.fenbevik.common.commons.Constants
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.common.commons.Sandbox
import com.fenbevik.common.data.DeploymentConfiguration
import com.fenbevik.common.data.api.models.ScreenMetadata
import com.fenbevik.common.data.models.AccessToken
import com.fenbevik.common.player.AudioManager
import com.fenbevik.common.player.AudioPlayingRequest
import com.fenbevik.common.player.PlayerListener
import com.fenbevik.common.utils.AccessTokenUtils
import com.fenbevik.common.utils.AnalyticsManager
import com.fenbevik.common.utils.AssistantType
import com.fenbevik.common.utils.NetworkConditions
import com.fenbevik.common.utils.FenbevikMap
import com.fenbevik.common.views.AnimationClickNormal
import com.fenbevik.common.views.AssistantFingerAnimation
import com.fenbevik.common.views.AssistantFingerAnimationSize
import com.fenbevik.common.views.AssistantSpeakAnimation
import com.fenbevik.common.views.BlueWaveAnimation
import com.fenbevik.common.views.DarkBlueWaveAnimation
import com.fenbevik.common.views.OrangeGlowAnimation
import com.fenbevik.common.views.RedWaveAnimation
import com.fenbevik.sdk.internal.Analytics
import com.fenbevik.sdk.internal.ConnectivityReceiver
import com.fenbevik.sdk.internal.InteractionFetchedListener
import com.fenbevik.sdk.internal.data.DataManager
import com.fenbevik.sdk.internal.di.DaggerNavanaComponents
import com.fenbevik.sdk.internal.di.NavanaComponents
import com.fenbevik.sdk.internal.di.modules.IoDispatcher
import com.fenbevik.sdk.internal.di.modules.MainDispatcher
import com.fenbevik.sdk.internal.interaction.CoordinateInteractionRequest
import com.fenbevik.sdk.internal.interaction.Interaction
import com.fenbevik.sdk.internal.interaction.ViewInteractionRequest
import com.fenbevik.sdk.internal.utils.AudioDownloadManager
import com.fenbevik.sdk.internal.viewfinder.IdViewFinder
import com.fenbevik.sdk.internal.viewfinder.NameViewFinder
import com.fenbevik.sdk.internal.viewfinder.ViewFinder
import com.fenbevik.sdk.internal.views.AssistantUiManager
import com.fenbevik.sdk.internal.views.InteractionPlayer
import com.fenbevik.sdk.internal.views.LanguageUiManager
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Random
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The constructor is private, so instances are only created inside initialize, and each new
 * instance registers itself as implInstance in its init block.
 */
@Keep
class FenbevikImpl private constructor() : Fenbevik, LifecycleObserver {

    companion object {
        /**
         * Held weakly so the SDK does not keep the Context alive; every use goes through get() and
         * skips the work when the reference has been cleared.
         */
        internal lateinit var context: WeakReference<Context>
        /**
         * Built in initialize and assigned before the constructor runs, because the init block
         * injects the new instance through it.
         */
        private lateinit var applicationInject: NavanaComponents

        /**
         * An empty value means no screen. setScreenName rejects blank names, clearScreen resets it
         * to empty, and setLanguage only re-applies the screen when it is not blank.
         */
        internal var currentScreenName: String = ""
        /**
         * Matches both generic connectivity changes and Wi-Fi state changes, so the connectivity
         * receiver is notified on either.
         */
        private val networkChangeFilter = IntentFilter().apply {
            @Suppress("DEPRECATION")
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        /**
         * Null means no state. It is set only by setCurrentState, which rejects empty strings, and
         * cleared by clearState.
         */
        internal var currentState: String? = null
            private set
        /**
         * Regenerated on every initialize call from a random float; see the derivation there.
         */
        internal var sessionID: Long = 0
            private set
        internal var deviceID: String = ""
            private set
        /**
         * Image resource given at initialize. When present it wins over the remote configuration's
         * image URL when the assistant UI is built from configuration.
         */
        private var clientAssistantImage: Int? = null
        /**
         * Milliseconds spent inside initialize, reported as the benchmark_first_start event.
         */
        private var initializationDuration: Long = 0

        /**
         * Never blank once set, because parseInitializeParam throws first. It must be assigned
         * before the instance is created, since the init block decodes it into accessTokenInfo.
         */
        @JvmStatic
        lateinit var accessToken: String
            private set
        /**
         * The setter mirrors the flag into Sandbox.enabled so common code sees the same value.
         * When it is true at construction time, the init block shows a long warning toast.
         */
        internal var sandbox = false
            set(value) {
                Sandbox.enabled = value
                field = value
            }

        /**
         * Public reference returned by getInstance. It is null before initialize and after flush,
         * and getInstance then throws InitException.
         */
        internal var instance: Fenbevik? = null
        /**
         * The same object typed as the concrete class. It is assigned from inside the init block,
         * so it is already set before initialize returns.
         */
        private var implInstance: FenbevikImpl? = null

        /**
         * Validation runs before any other setup: an empty or whitespace-only token throws
         * AccessTokenException before DI or instance creation. A null assistantImage leaves any
         * image from an earlier initialize call in place.
         */
        @Throws(AccessTokenException::class)
        private fun parseInitializeParam(initializeParams: InitializeParams) {
            if (initializeParams.accessToken.isBlank()) {
                throw AccessTokenException
            }
            accessToken = initializeParams.accessToken
            initializeParams.assistantImage?.let {
                clientAssistantImage = it
            }
        }


        /**
         * Call this before initialize for the sandbox toast to appear, because the toast is only
         * shown in the init block.
         */
        @JvmStatic
        fun setSandbox(sandbox: Boolean) {
            this.sandbox = sandbox
        }


        /**
         * Initiates the SDK with the provided parameters.
         */
        @JvmStatic
        fun initialize(initializeParams: InitializeParams): Fenbevik {
            // Start time for initializationDuration, which covers token parsing, DI setup and
            // instance creation.
            val before = System.currentTimeMillis()
            parseInitializeParam(initializeParams)
            // Logging is skipped when no Timber tree is planted, and the same guard is used around
            // the log calls throughout this class.
            if (Timber.treeCount() > 0) {
                Timber.i("Fenbevik - DI setup")
            }
            // A new component is built on every call, so a repeated initialize injects a fresh set
            // of dependencies into the new instance.
            applicationInject = DaggerNavanaComponents.builder()
                .application(initializeParams.context)
                .build()


            // The instance is replaced below, so the old one stops listening for network changes.
            implInstance?.let { old -> context.get()?.unregisterReceiver(old.connectivityReceiver) }
            // Replaced only after the previous instance's receiver has been unregistered through
            // the old context.
            context = WeakReference(initializeParams.context)
            // Construction runs the init block, which loads the native library, injects
            // dependencies, registers the connectivity receiver and starts the clock sync.
            instance = FenbevikImpl()

            // nextFloat is in [0, 1), so the id ranges from 0 up to just under 10^12; for example,
            // a draw of 0.25 gives 250000000000.
            sessionID = (Random().nextFloat() * 10.0.pow(12.0)).roundToLong()

            // Device id from the secure settings
            deviceID =
                Settings.Secure.getString(initializeParams.context.contentResolver, Settings.Secure.ANDROID_ID)

            if (Timber.treeCount() > 0) {
                Timber.i("Fenbevik - project info received | Created instance")
                Timber.i("Current Kotlin version - " + KotlinVersion.CURRENT)
                Timber.i("Current SDK version name - 0.1.2-react-native")
            }

            // Measured after the instance was built, so the time spent in the init block is
            // included.
            initializationDuration = System.currentTimeMillis() - before

            // implInstance here is the instance just built, so the event is recorded by that
            // instance's analytics.
            implInstance?.analytics?.addBenchmarkEvent(
                "benchmark_first_start",
                initializationDuration
            )
            // Never null at this point, because instance was assigned above.
            return instance!!
        }

        /**
         * Throws InitException when initialize has not run yet or flush has cleared the instance.
         */
        @JvmStatic
        fun getInstance(): Fenbevik {
            return instance ?: throw InitException
        }

        /**
         * Forwards the flag to NavanaUtils; the confirming log line only appears if a Timber tree
         * is already planted.
         */
        @JvmStatic
        fun setDebug(enableLogs: Boolean) {
            NavanaUtils.setIsDebug(enableLogs)
            if (Timber.treeCount() > 0) {
                Timber.d("setDebug called, Fenbevik sdk logs are now ${if (enableLogs) "enabled" else "disabled"}")
            }
        }

        /**
         * Concrete-typed accessor for code inside the SDK; it throws InitException while no
         * instance is registered, as after flush.
         */
        fun implInstance() = implInstance ?: throw InitException
    }

    @Inject
    internal lateinit var dataManager: DataManager

    /**
     * The qualifier selects the IO dispatcher here and the main dispatcher below; sync, database
     * and download work is launched on this one.
     */
    @IoDispatcher
    @Inject
    internal lateinit var ioDispatcher: CoroutineDispatcher

    @MainDispatcher
    @Inject
    internal lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    internal lateinit var audioManager: AudioManager

    @Inject
    internal lateinit var analyticsManager: AnalyticsManager

    @Inject
    internal lateinit var analytics: Analytics

    @Inject
    internal lateinit var kronosClock: KronosClock

    @Inject
    internal lateinit var accessTokenUtils: AccessTokenUtils

    @Inject
    internal lateinit var audioDownloadManager: AudioDownloadManager

    /**
     * Set to ONLINE or OFFLINE by the connectivity callback, or by setAssistantType.
     * getAssistantType throws while neither has run yet.
     */
    private lateinit var assistantType: AssistantType

    /**
     * Parent of the sync, language, screen and interaction coroutines. It is cancelled on every
     * connectivity change and by hide, and most launch sites recreate it first when it is
     * cancelled or completed. Cancelling it therefore stops all work started on it.
     */
    internal var supervisorJob: CompletableJob = SupervisorJob()

    /**
     * Separate parent for the idle prompt animation, so stopIdleAnimation can cancel that work
     * without touching anything else.
     */
    internal var promptAnimationJob: CompletableJob = SupervisorJob()

    /**
     * Handle of the latest sync. syncData checks whether it is still an active child of
     * supervisorJob so that it does not start a second sync.
     */
    private var syncJob: Job = Job()

    /**
     * Collection for the current screen, replaced on each setScreenName call.
     */
    internal var screenJob: Job? = null

    /**
     * Cancelled only in flush. The UI manager's scope and the audio callback handlers run on it,
     * so they survive the resets of supervisorJob.
     */
    private val applicationJob: Job = SupervisorJob()

    /**
     *  View manager to show interactions, customize ui, show loadings and handle click callbacks
     */
    internal val assistantUiManager by lazy {
        // Created on first use, after injection, because it needs the injected mainDispatcher.
        AssistantUiManager(CoroutineScope(applicationJob + mainDispatcher))
    }

    internal val languageUiManager by lazy {
        LanguageUiManager(mainDispatcher)
    }

    /**
     * Used for storing speakables at the time of processing to play
     */
    internal var fenbevikSpeakables: MutableList<FenbevikSpeakable> = mutableListOf()

    /**
     *  Fenbevik language set by developer
     */
    internal lateinit var clientFenbevikLanguage: FenbevikLanguages

    /**
     *  Deployment language id
     */
    private lateinit var clientLanguageId: String

    /**
     * True only until the assistant is first shown; showAssistant passes it on and then clears it,
     * so later shows skip the reveal animation.
     */
    private var revealAnimation = true

    /**
     * Starts as Fail, so the first reconnect triggers a sync and showAssistant shows nothing until
     * a sync passes.
     */
    private var syncResult: Operation<*> = Fail<String>()

    /**
     *  AssistantUi set by developer or built from the remote configuration
     */
    private lateinit var clientAssistantUi: AssistantUi

    /**
     *  LanguageScreenUi set by developer or built from the remote configuration
     */
    private lateinit var clientLanguageUi: LanguageScreenUi

    /**
     *  Assistant's gender
     */
    private var assistantGender = "f"

    /**
     *   Idle finger animation size
     */
    private var defaultFingerAnimationSize = AssistantFingerAnimationSize.MEDIUM

    /**
     *   Idle finger animation
     */
    private var defaultFingerAnimation: AssistantFingerAnimation = AnimationClickNormal

    /**
     * Autoplay flag of the last setScreenName call, reused when setLanguage re-applies the screen.
     * Pause and clearFenbevik reset it to false.
     */
    internal var latestAutoplay: Boolean = false
    /**
     * Once true, further interaction audio starts skip the billing event.
     */
    internal var isBillingDoneForTheSession: Boolean = false
    /**
     * Decoded from accessToken in the init block.
     */
    internal var accessTokenInfo: AccessToken? = null

    /**
     * Registered in the init block. It is unregistered in flush, or by initialize when a new
     * instance replaces this one.
     */
    private val connectivityReceiver = ConnectivityReceiver(object :
        ConnectivityReceiver.ConnectivityReceiverListener {
        // Cancelling and replacing supervisorJob first stops any sync, screen collection or
        // language work started under the old network state, so the branches below start from a
        // fresh parent.
        override fun onNetworkConnectionChanged(isConnected: Boolean) {
            //reset supervisor job
            supervisorJob.cancel()

            supervisorJob = SupervisorJob()

            if (Timber.treeCount() > 0) {
                Timber.i("Connectivity changed received in Fenbevik class | isConnected - $isConnected")
            }

            // hide language screen
            languageUiManager.hide()

            // When connected, this resyncs only if the last sync failed, clears the network error,
            // and re-selects the language so translations and the current screen are fetched
            // again.
            if (isConnected) {
                assistantType = AssistantType.ONLINE
                when (syncResult) {
                    is Fail<*> -> {
                        syncData()
                    }
                    is Pass<*> -> {
                        if (Timber.treeCount() > 0) {
                            Timber.i("Data Synced")
                        }
                    }
                }

                assistantUiManager.hideNetworkError()

                // Skipped until a language has been set, since setLanguage needs a concrete
                // language.
                if (::clientFenbevikLanguage.isInitialized) {
                    setLanguage(clientFenbevikLanguage)
                }

            } else {
                // When offline, only the type and the loading indicator change; the language
                // screen was already hidden above.
                assistantType = AssistantType.OFFLINE
                assistantUiManager.hideLoading()
            }
        }
    })


    /**
     * Callback which indicates the state of the assistant.
     */
    internal var assistantStateListener: AssistantStateListener? = null

    /**
     * Callback which indicates the state of the interaction play/pause/stop.
     */
    internal var assistantInteractionListener: AssistantInteractionListener? = null

    /**
     * Only set and cleared in this class; clearFenbevik drops it together with the other
     * listeners.
     */
    private var interactionFetchedListener: InteractionFetchedListener? = null

    /**
     * this block of code is executed as soon as the sdk is initialized using the initialize function
     */
    init {
        // Assigned first, so implInstance() already works for anything called later in this block.
        implInstance = this

        val before = System.currentTimeMillis()
        // A missing native library throws UnsatisfiedLinkError here, which aborts construction
        // before injection.
        System.loadLibrary("fenbevikJNI")

        if (Timber.treeCount() > 0) {
            Timber.i("Fenbevik - invoked | Inject into Fenbevik class")
        }

        // This must come before every use of an injected field below, including the audio callback
        // and the token decoding.
        applicationInject.inject(this)

        // The player listener is installed once per instance, before any interaction can play.
        registerAudioCallback()
        // Registered once, before any download run can end, so every failed run shows the error.
        audioDownloadManager.callback(LaunchNetworkErrorCallback(this))

        if (Timber.treeCount() > 0) {
            Timber.i("Fenbevik - invoked | Inject into Fenbevik class")
        }


        // Uses the token assigned by parseInitializeParam before the constructor ran.
        accessTokenInfo = accessTokenUtils.decoded(accessToken)

        context.get()?.let {
            it.registerReceiver(connectivityReceiver, networkChangeFilter)
            // Runs before the benchmark events below, which read upSpeed and downSpeed; a null
            // speed is reported as 0.
            NetworkConditions.calculateCondition(it)

            //Toast for sandbox mode
            if (sandbox) {
                Toast.makeText(
                    it,
                    "Fenbevik: Sandbox mode, Do not ship in production!!!",
                    Toast.LENGTH_LONG
                ).show()
            }
        }


        // Starts the network time sync without blocking construction.
        kronosClock.syncInBackground()

        val after = System.currentTimeMillis()

        analytics.addBenchmarkEvent("benchmark_fenbevik_init", after - before)
        analytics.addBenchmarkEvent("benchmark_up_speed", NetworkConditions.upSpeed?.toLong() ?: 0L)
        analytics.addBenchmarkEvent("benchmark_down_speed", NetworkConditions.downSpeed?.toLong() ?: 0L)
        analytics.addBenchmarkEvent("benchmark_first_start", initializationDuration)
    }

    /**
     * Downloads the assistant configuration and shows the assistant once it is available.
     */
    private fun syncData() {
        // skip if a sync is already running
        if (supervisorJob.children.contains(syncJob)) {
            return
        }

        // The sync runs on the IO dispatcher under supervisorJob, so a connectivity change or hide
        // cancels it together with its monitor child.
        syncJob = CoroutineScope(supervisorJob).launch(ioDispatcher) {
            launch {
                // The monitor runs concurrently as a child of the sync coroutine and is cancelled
                // with it.
                SyncMonitor(this@FenbevikImpl)(this)
            }

            val timeBeforeSync = System.currentTimeMillis()
            // Written from this coroutine and read by showAssistant and the connectivity callback
            // to decide whether to show or resync.
            syncResult = dataManager.syncOrDownloadAssistantInitData()
            val timeAfterSync = System.currentTimeMillis()

            analytics.addBenchmarkEvent("benchmark_sync_call", timeAfterSync - timeBeforeSync)

            if (syncResult is Fail<*>) analytics.addAnalyticsEvent("ASSISTANT_CONFIG_DOWNLOAD_FAILED")

            // Show Assistant by bringing the overlay on the screen, except on a 403 error
            when (val syncOutcome = syncResult) {
                is Fail<*> -> {
                    // An error of "403" suppresses the call. Any other error, or a null error,
                    // still calls showAssistant, which then shows nothing because syncResult is
                    // Fail; for example, an error of "500" reaches showAssistant but nothing
                    // appears.
                    syncOutcome.error?.let {
                        if (it != "403") {
                            showAssistant()
                        }
                    } ?: showAssistant()
                }
                is Pass<*> -> {
                    showAssistant()
                }
            }
        }
    }

    /**
     * Empties the queue in place; the player callbacks then find no head to notify or remove.
     */
    internal fun clearSpeakables() {
        fenbevikSpeakables.clear()
    }

    /**
     * Stops any playing interaction when the screen pauses
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun cleanup() {
        if (Timber.treeCount() > 0) {
            Timber.i("ON PAUSE | Cleaning up SDK remains")
        }
        // Audio is stopped whenever the observed lifecycle pauses, so an interaction never keeps
        // playing behind another screen.
        stopFenbevikInteraction()
        // Cleared so that a later language change does not autoplay the paused screen.
        latestAutoplay = false
    }

    /**
     * When the observed lifecycle is destroyed only the benchmark is saved; the instance and its
     * receiver stay alive until flush.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clearOwnerInstance() {
        analytics.saveBenchmark()
    }

    /**
     * Set by show and cleared by flush. showAssistant needs it, and view lookups for speakables
     * fall back to it when a speakable carries no root view of its own.
     */
    internal var rootView: View? = null

    /**
     *  Shows the Fenbevik assistant on the screen once a root view is set and the sync has not failed.
     */
    private fun showAssistant() {

        // Read once into a local, so the launched coroutine uses the view that was current when
        // this was called.
        val parentView = rootView

        // Both a root view and a non-failed sync are needed. show and syncData both call this, so
        // whichever of the two happens last actually shows the assistant.
        if (parentView != null && syncResult !is Fail<*>) {

            when (syncResult) {
                is Fail<*> -> {

                }
                is Pass<*> -> {
                    if (Timber.treeCount() > 0) {
                        Timber.d("Assistant Ready")
                    }

                    // Check Job and re-instantiate in case it is not functional
                    if (supervisorJob.isCancelled || supervisorJob.isCompleted) {
                        supervisorJob = SupervisorJob()
                    }

                    //Need to initialize sdk on main thread
                    CoroutineScope(supervisorJob).launch(
                        mainDispatcher
                    ) {
                        // Read on the main dispatcher; when the configuration disables the
                        // assistant, nothing below runs and no listener is told it is available.
                        val assistantData = dataManager.getDeploymentConfigFromLocal()
                        if (assistantData.isDisable_assistant) return@launch

                        if (Timber.treeCount() > 0) {
                            Timber.e("Assistant data $assistantData")
                        }

                        //Assign values only if they are not passed by developer (static)
                        if (!::clientLanguageUi.isInitialized) {
                            applyLanguageScreenCustomizationFromConfiguration(assistantData)
                        }

                        if (!::clientAssistantUi.isInitialized) {
                            applyAssistantUiCustomizationFromConfiguration(assistantData)
                        }

                        // The view is registered before the UI is applied and shown, so the
                        // manager knows where to attach the overlay.
                        assistantUiManager.registerView(parentView)
                        assistantUiManager.setAssistantUI(clientAssistantUi)
                        assistantStateListener?.assistantAvailable()
                        // Uses the reveal animation only on the first successful show of this
                        // instance.
                        assistantUiManager.showAssistantUI(revealAnimation)
                        revealAnimation = false

                        languageUiManager.setActivity(parentView)
                        // A null gender in the configuration keeps the previous value, which
                        // starts as "f" and selects the female prompt in playNoSIAudio.
                        assistantData.assistantGender?.let { assistantGender = it }
                        languageUiManager.setLanguageScreenUi(
                            clientLanguageUi,
                            assistantData.assistantGender
                        )
                        analytics.addAnalyticsEvent("ASSISTANT_SHOW")

                        // Click callbacks receive the same configuration that was used to build
                        // this UI.
                        assistantUiManager.clickCallbacks(
                            ClickCallback(this@FenbevikImpl, assistantData)
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the assistant UI from the remote configuration.
     * The location is split at "|" and the matching gravity flags are or-ed together.
     */
    private fun applyAssistantUiCustomizationFromConfiguration(assistantData: DeploymentConfiguration) {

        if (Timber.treeCount() > 0) {
            Timber.i("default Fenbevik configurations applied from remote config")
        }


        // Pipe-separated gravity names; when null, gravity stays 0 and no position is set on the
        // builder.
        val tempPos = assistantData.defaultAssistantLocation

        // Flags accumulate with bitwise or, and any name not listed, including an empty piece from
        // a stray pipe, adds TOP. For example, "BOTTOM|END" gives BOTTOM or END, while "LEFT"
        // gives TOP.
        var gravity = 0
        for (pos in tempPos?.split("|").orEmpty()) {
            gravity = when (pos) {
                "BOTTOM" -> {
                    gravity or Gravity.BOTTOM
                }
                "CENTER_VERTICAL" -> {
                    gravity or Gravity.CENTER_VERTICAL
                }
                "CENTER" -> {
                    gravity or Gravity.CENTER
                }
                "START" -> {
                    gravity or Gravity.START
                }
                "END" -> {
                    gravity or Gravity.END
                }
                "CENTER_HORIZONTAL" -> {
                    gravity or Gravity.CENTER_HORIZONTAL
                }
                else -> {
                    gravity or Gravity.TOP
                }
            }
        }

        // Codes 0 to 3 select an animation, and any other value falls back to BlueWaveAnimation.
        val assistantAnim: AssistantSpeakAnimation = when (assistantData.assistantAnimation) {

            0 -> {
                BlueWaveAnimation
            }
            1 -> {
                RedWaveAnimation
            }
            2 -> {
                DarkBlueWaveAnimation
            }
            3 -> {
                OrangeGlowAnimation
            }
            else -> {
                BlueWaveAnimation

            }
        }


        // The size is width and height separated by x; for example, "120x80" gives Pair(120, 80).
        // A string without x uses the same number for both, and non-numeric parts throw
        // NumberFormatException.
        val dimens = assistantData.assistantSize?.run {
            Pair(this.split("x").first().toInt(), this.split("x").last().toInt())

        }


        AssistantUi.Builder().run {
            // The position is only overridden when the configuration names one; otherwise the
            // builder keeps its default.
            if (tempPos != null) setAssistantPosition(CUSTOM_POSITION(gravity))
            setSpeakAnimation(assistantAnim)


            // With no size in the configuration, the builder's default size is kept.
            dimens?.let { setAssistantSize(it.first, it.second) }


            // The image resource passed at initialize takes precedence over the configuration's
            // image URL.
            clientAssistantImage?.let { setAssistantImage(it) }
                ?: setAssistantImageUrl(assistantData.assistantImage)


            //Do not move this code above conditional block
            clientAssistantUi = build()

        }
    }

    /**
     * Builds clientLanguageUi from configuration colors given as hex digits without the leading #,
     * which is prepended here.
     */
    private fun applyLanguageScreenCustomizationFromConfiguration(assistantData: DeploymentConfiguration) {

        if (Timber.treeCount() > 0) {
            Timber.i("default fenbevik language screen customization applied from remote config")
        }

        //fetch color
        val tempLanguageTitleColor = assistantData.languageTitleColor
        val tempLanguageItemHighlightColor = assistantData.languageItemHighlightColor
        val tempLanguageScreenGradient = assistantData.languageScreenGradient

        LanguageScreenUi.Builder().run {
            if (tempLanguageTitleColor != null) {
                setLanguageTitleColor("#$tempLanguageTitleColor")
            }
            if (tempLanguageItemHighlightColor != null) {
                setLanguageItemHighlightColor("#$tempLanguageItemHighlightColor")
            }
            if (tempLanguageScreenGradient != null) {
                // The gradient string is split on " | " with surrounding spaces. One color becomes
                // a gradient from white to that color, two are used as given, and any other count
                // keeps the builder's default gradient. For example, "ff0000 | 0000ff" yields red
                // to blue.
                val colorCodes = tempLanguageScreenGradient.split(" | ")
                colorCodes.apply {
                    if (this.size == 1) {
                        setLanguagePickerBgGradientColor(
                            listOf(
                                Color.parseColor("#ffffff"),
                                Color.parseColor("#${this[0]}")
                            )
                        )
                    } else if (this.size == 2) {
                        // If either of the two colors fails to parse, the gradient falls back to
                        // white to black instead of failing the whole build.
                        val selectedColorcodes = try {
                            listOf(
                                Color.parseColor("#${this[0]}"),
                                Color.parseColor("#${this[1]}")
                            )
                        } catch (e: Exception) {
                            listOf(
                                Color.parseColor("#FFFFFF"),
                                Color.parseColor("#000000")
                            )
                        }
                        setLanguagePickerBgGradientColor(
                            selectedColorcodes
                        )
                    }
                }
            }
            clientLanguageUi = build()
        }


    }

    /**
     * Installs the single player listener that drives the speakable queue: start fires analytics
     * and billing, while stop and error notify the host and move on.
     */
    private fun registerAudioCallback() {

        // One holder shared by the start, stop and error handlers, so all of them see the same
        // InteractionPlayer reference across callbacks.
        val playerRef = Ref.ObjectRef<InteractionPlayer?>()

        audioManager.setPlayerListener(object : PlayerListener {
            override fun onMessageAudioStart(utterance: String) {
                if (Timber.treeCount() > 0) {
                    Timber.e("Utterance ID $utterance")
                }

                // Only interaction audio, tagged SI_ID, reports speech start, play analytics and
                // billing; the no-interaction prompt is tagged ERROR_ID and skips this block.
                if (utterance == Constants.AUDIO_UTTERENCE.SI_ID) {
                    assistantInteractionListener?.let {
                        if (fenbevikSpeakables.isNotEmpty())
                            it.assistantSpeechStart(fenbevikSpeakables[0])
                    }

                    // Returns a job, which the billing coroutine joins so the billing record
                    // follows the stored play event.
                    val audioPlayEvent = analytics.addAnalyticsEvent("ASSISTANT_AUDIO_PLAY")

                    //fire billing event
                    if (!isBillingDoneForTheSession) {
                        if (Timber.treeCount() > 0) {
                            Timber.i("Adding billing event")
                        }

                        // Set here, on the main thread, so the next audio start does not bill again.
                        isBillingDoneForTheSession = true
                        CoroutineScope(supervisorJob).launch(ioDispatcher) {
                            // The billing event is the audio play event: it must be stored first.
                            audioPlayEvent.join()
                            BillingEventRecorder(this@FenbevikImpl).run(this)
                        }
                    }
                }

                // UI handling for every utterance runs on applicationJob, so it still happens
                // after supervisorJob has been reset.
                CoroutineScope(applicationJob).launch(mainDispatcher) {
                    AudioStartHandler(utterance, this@FenbevikImpl, playerRef).run(this)
                }
            }

            override fun onMessageAudioStop(
                utterance: String,
                isAudioInterrupted: Boolean
            ) {
                // The UI stop handler is launched on the main dispatcher, while the queue
                // bookkeeping below runs directly in the callback.
                CoroutineScope(applicationJob).launch(mainDispatcher) {
                    AudioStopHandler(this@FenbevikImpl, playerRef, utterance).run(this)
                }



                // The host is notified and the head removed only for interaction audio with a
                // queued speakable; other utterances fall through to the branch below.
                if (fenbevikSpeakables.isNotEmpty() && utterance == Constants.AUDIO_UTTERENCE.SI_ID) {

                    if (Timber.treeCount() > 0) {
                        Timber.i("Fenbevik interaction audio stopped")
                    }

                    assistantInteractionListener?.assistantSpeechEnd(
                        fenbevikSpeakables[0],
                        isAudioInterrupted
                    )
                    try {
                        // Removes the head that just finished, by value; the catch covers the
                        // queue having been emptied meanwhile.
                        fenbevikSpeakables.remove(fenbevikSpeakables[0])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                // Interrupted audio clears the queue, otherwise the next utterance is played
                if (isAudioInterrupted) {
                    clearSpeakables()
                } else {
                    playInteraction()
                }
            }

            // Unlike stop, an error always moves on to the next speakable, whether or not anything
            // was interrupted.
            override fun onMessageAudioError(utterance: String, e: Exception) {
                CoroutineScope(applicationJob).launch(mainDispatcher) {
                    AudioErrorHandler(this@FenbevikImpl, playerRef).run(this)
                }

                if (fenbevikSpeakables.isNotEmpty() && utterance == Constants.AUDIO_UTTERENCE.SI_ID) {
                    if (Timber.treeCount() > 0) {
                        Timber.i("Fenbevik interaction audio stopped")
                    }

                    assistantInteractionListener?.assistantSpeechError(
                        fenbevikSpeakables[0],
                        e
                    )

                    try {
                        fenbevikSpeakables.remove(fenbevikSpeakables[0])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                playInteraction()
            }
        })
    }

    /**
     * Throws NoDefaultLanguage without a language. Otherwise it replaces the queue with the
     * speakables resolved for the current screen, language and state, then plays them or the
     * no-interaction prompt.
     */
    internal suspend fun fetchInteraction(interaction: Interaction) {
        if (Timber.treeCount() > 0) {
            Timber.d("fetch interaction called to get interactions from db")
        }

        if (!::clientFenbevikLanguage.isInitialized) {
            throw NoDefaultLanguage
        }
        val languageCode = clientFenbevikLanguage.code

        // The player's callbacks read and remove speakables on the main thread.
        withContext(mainDispatcher) { clearSpeakables() }



        // This function handles ViewInteractionRequest and CoordinateInteractionRequest.

        val speakables = if (interaction !is CoordinateInteractionRequest) {
            // View requests and plain state requests are looked up by screen, language and state
            // only.
            dataManager.getSpeakables(
                activity = currentScreenName,
                languageCode = languageCode,
                state = interaction.state
            )
        } else {
            // Coordinate requests also pass their index to the lookup.
            dataManager.getSpeakables(
                activity = currentScreenName,
                languageCode = languageCode,
                state = interaction.state,
                index = interaction.index
            )
        }


        // Fenbevik NO SI audio is played when there is no speakable for the screen
        if (speakables.isNullOrEmpty()) {
            if (Timber.treeCount() > 0) {
                Timber.i("Speakable size after trimming ${speakables?.size} | screenName $currentScreenName | languageCode $languageCode | state ${currentState}")
            }
            // The prompt only plays while the context is still alive.
            context.get()?.let {
                playNoSIAudio(languageCode)
            }
        } else {

            // The request type decides how each speakable is targeted: view requests point at the
            // given view, coordinate requests at a point, and plain requests keep the stored
            // target.
            when (interaction) {
                is ViewInteractionRequest -> {
                    for (speakable in speakables) {
                        speakable.viewId = interaction.viewId
                        speakable.rootView = interaction.rootView
                        speakable.assistantAnimation = interaction.fingerAnimation
                    }
                }
                is CoordinateInteractionRequest -> {
                    for (speakable in speakables) {
                        // Encodes the point as x<x>y<y>; for example, x=120 and y=45 give
                        // "x120y45", the same prefix the plain branch below treats as coordinates.
                        speakable.viewId = "x" + interaction.x + "y" + interaction.y
                        speakable.viewType = FenbevikSpeakable.VIEW_TYPE.VIEW_XY_COORDINATES
                        speakable.interactionIndex = interaction.index
                        speakable.assistantAnimation = interaction.fingerAnimation

                    }
                }
                else -> {
                    // The stored id decides the type: "-1" means no view, an id starting with x or
                    // X means coordinates, and anything else is an Android view id.
                    for (speakable in speakables) {
                        speakable.assistantAnimation = interaction.fingerAnimation
                        when {
                            speakable.viewId == "-1" -> {
                                speakable.viewType = FenbevikSpeakable.VIEW_TYPE.NO_VIEW
                            }
                            speakable.viewId.startsWith("x", true) -> {
                                speakable.viewType = FenbevikSpeakable.VIEW_TYPE.VIEW_XY_COORDINATES
                            }
                            else -> {
                                speakable.viewType = FenbevikSpeakable.VIEW_TYPE.VIEW_ANDROID_ID
                            }
                        }
                    }
                }
            }


            val fenbevikSpeakablesWithProperView = arrayListOf<FenbevikSpeakable>()

            // RecyclerView speakables are first re-rooted at their item view or dropped, so the
            // lookup below searches inside that item.
            for (speakable in handleScreenMetadata(speakables)) {
                when (speakable.viewType) {
                    FenbevikSpeakable.VIEW_TYPE.NO_VIEW -> fenbevikSpeakablesWithProperView.add(speakable)
                    FenbevikSpeakable.VIEW_TYPE.VIEW_ANDROID_ID -> {
                        // Find the view by name, falling back to the decoded view id.
                        val view = runCatching {
                            // The name finder is tried first, then the id. Long.decode accepts
                            // decimal, 0x or # hex, and leading-zero octal, and the result is
                            // narrowed to Int. Any failure, including a bad id, no matching view
                            // or no root view at all, makes the result a failure.
                            ViewFinder.Builder()
                                .addFinder(NameViewFinder(speakable.rootView ?: rootView!!, speakable.viewIdName))
                                .addFinder(
                                    IdViewFinder(
                                        speakable.rootView ?: rootView!!,
                                        java.lang.Long.decode(speakable.viewId).toInt()
                                    )
                                )
                                .find()
                        }

                        if (view.isSuccess) {
                            fenbevikSpeakablesWithProperView.add(speakable)
                            // The stored id becomes the found view's numeric id in decimal,
                            // whichever finder matched.
                            speakable.viewId = view.getOrNull()!!.id.toString()
                        } else {
                            analytics.addAnalyticsEvent("INCORRECT_VIEW_ID_FOR_INTERACTION")
                        }
                    }
                    FenbevikSpeakable.VIEW_TYPE.VIEW_XY_COORDINATES -> fenbevikSpeakablesWithProperView.add(speakable)
                }
            }
            // The queue is replaced in one assignment; speakables whose view could not be resolved
            // are not part of it.
            fenbevikSpeakables = fenbevikSpeakablesWithProperView.toMutableList()

            if (fenbevikSpeakables.isNotEmpty()) {
                playInteraction()
            } else {
                // Every speakable was dropped for an unresolved view, whose events are already logged.
                playNoSIAudio(languageCode, logAnalytics = false)
            }
        }
    }

    /**
     * Without a root view the list is returned unchanged; otherwise each RecyclerView speakable is
     * re-rooted at its item view or dropped.
     */
    private fun handleScreenMetadata(
        fenbevikSpeakables: List<FenbevikSpeakable>
    ): List<FenbevikSpeakable> {
        val parentView = rootView
            ?: return fenbevikSpeakables

        val returnList = mutableListOf<FenbevikSpeakable>()
        fenbevikSpeakables.forEach { speakable ->
            val returnSpeakable = if (speakable.screenMetadata is ScreenMetadata.RecyclerViewMetadata) {
                handleRecyclerViewMetadata(parentView, speakable)
            } else {
                speakable
            }

            if (returnSpeakable != null) {
                returnList.add(returnSpeakable)
            }
        }

        return returnList
    }

    private fun handleRecyclerViewMetadata(rootView: View, fenbevikSpeakable: FenbevikSpeakable): FenbevikSpeakable? {
        val screenMetadata = fenbevikSpeakable.screenMetadata as ScreenMetadata.RecyclerViewMetadata
        // A failed lookup of any kind drops the speakable without an analytics event, unlike the
        // checks below.
        val recyclerView = try {
            NameViewFinder(rootView, screenMetadata.parentName).findView()
        } catch (e: Throwable) {
            return null
        }


        if (recyclerView !is RecyclerView) {
            analytics.addAnalyticsEvent("INCORRECT_VIEW_ID_FOR_INTERACTION")
            return null
        }

        if (recyclerView.adapter == null) {
            analytics.addAnalyticsEvent("INCORRECT_VIEW_ID_FOR_INTERACTION")
            return null
        }

        // Indices greater than itemCount are rejected here. An index with no laid-out holder, such
        // as one equal to itemCount or scrolled off screen, is caught by the null check below.
        if (recyclerView.adapter!!.itemCount < screenMetadata.childIndex) {
            analytics.addAnalyticsEvent("INCORRECT_VIEW_ID_FOR_INTERACTION")
            return null
        }

        val childViewHolder = recyclerView.findViewHolderForAdapterPosition(screenMetadata.childIndex)

        if (childViewHolder == null) {
            analytics.addAnalyticsEvent("INCORRECT_VIEW_ID_FOR_INTERACTION")
            return null
        }

        // Re-rooted at the item view and marked as a view id, so the name and id finders search
        // inside that item only.
        fenbevikSpeakable.rootView = childViewHolder.itemView
        fenbevikSpeakable.viewType = FenbevikSpeakable.VIEW_TYPE.VIEW_ANDROID_ID

        return fenbevikSpeakable
    }

    /**
     * Plays the local no-interaction prompt tagged ERROR_ID, so the start callback skips
     * interaction handling. Gender "f" selects the female map, and a language with no entry plays
     * nothing and logs nothing.
     */
    private fun playNoSIAudio(languageCode: String, logAnalytics: Boolean = true) {
        val audioName = if (assistantGender == "f") {
            FenbevikMap.noSIFemale[clientFenbevikLanguage.code]
        } else {
            FenbevikMap.noSIMale[languageCode]
        }
        if (audioName != null) {
            try {
                audioManager.play(
                    AudioPlayingRequest(
                        AudioManager.AudioType.LOCAL,
                        audioValue = audioName.toString(),
                        utteranceID = Constants.AUDIO_UTTERENCE.ERROR_ID,
                        languageCode = languageCode,
                        isFullPath = false
                    )
                )
            } catch (e: Exception) {
                // If the first play throws, the English female prompt is played instead, still
                // under the requested language code.
                audioManager.play(
                    AudioPlayingRequest(
                        AudioManager.AudioType.LOCAL,
                        //The default language audio is returned when the audio for current language doesnt exist.
                        FenbevikMap.noSIFemale["en"].toString(),
                        Constants.AUDIO_UTTERENCE.ERROR_ID, languageCode, false
                    )
                )

            }
            // The event is logged only when a prompt was found, and callers pass false when the
            // drops were already logged.
            if (logAnalytics) analytics.addAnalyticsEvent("SCREEN_INTERACTION_NOT_FOUND")
        }
    }

    /**
     * Plays only the head of the queue; the stop and error callbacks remove it and call back here,
     * so the queue drains one item at a time. audioType "2" plays remote audio by name, and any
     * other type speaks the translation through TTS.
     */
    private fun playInteraction() {
        if (fenbevikSpeakables.isNotEmpty()) {
            val speakable = fenbevikSpeakables[0]
            if (speakable.audioType == "2") {
                audioManager.play(
                    AudioPlayingRequest(
                        AudioManager.AudioType.REMOTE,
                        speakable.audioName!!,
                        Constants.AUDIO_UTTERENCE.SI_ID,
                        clientLanguageId,
                        false
                    )
                )
            } else {
                audioManager.play(
                    AudioPlayingRequest(
                        AudioManager.AudioType.TTS,
                        speakable.translation!!,
                        Constants.AUDIO_UTTERENCE.SI_ID,
                        clientLanguageId,
                        false
                    )
                )
            }
        }
    }


    /**
     * Advances the loading progress by one every 50 ms until maxProgress is reached
     */
    internal suspend fun smoothProgressBarUpdater(maxProgress: Int) {
        // For example, going from 40 to 60 takes 20 steps, about one second; if progress is
        // already at or above maxProgress it returns at once.
        while (assistantUiManager.getProgressValue() < maxProgress) {
            delay(50)
            val value = assistantUiManager.getProgressValue() + 1
            assistantUiManager.showLoading(value)
        }
    }

    /**
     * Stores the language immediately. It then shows loading, syncs translations, queues
     * downloads, hides loading, loads the deployment language id and re-applies the current
     * screen, all in the background.
     */
    override fun setLanguage(languages: FenbevikLanguages) {
        if (Timber.treeCount() > 0) {
            Timber.d("Fenbevik SDK Language set to $languages")
        }

        // The audio locale changes synchronously, before the translations for it are synced.
        audioManager.setLocale(languages.code)
        clientFenbevikLanguage = languages


        //Check Job and re-instantiate in case it is not functional
        if (supervisorJob.isCancelled || supervisorJob.isCompleted) {
            supervisorJob = SupervisorJob()
        }
        //get deployment lang id and store it
        CoroutineScope(supervisorJob).launch(ioDispatcher) {
            launch(mainDispatcher) { ShowLoadingCoroutine(this@FenbevikImpl)() }

            // On failure the host listener is notified on the main thread and no downloads are
            // queued; loading is still hidden below.
            when (dataManager.syncAudioTranslation(languages.code)) {
                is Fail -> {
                    launch(mainDispatcher) { assistantInteractionListener?.assistantSpeechDataDownloadError() }
                    analytics.addAnalyticsEvent("ASSISTANT_AUDIO_DOWNLOAD_FAILED")
                }
                is Pass -> {
                    audioDownloadManager.queueDownload()
                }
            }

            launch(mainDispatcher) { HideLanguageAndLoadingCoroutine(this@FenbevikImpl)() }

            // A missing id is stored as an empty string. It must be assigned before the screen is
            // re-applied below, since setScreenName returns early while this field was never set.
            clientLanguageId = dataManager.getDeploymentLangIdForLanguage(languages.code).orEmpty()

            // Re-apply the current screen for the new language
            if (currentScreenName.isNotBlank())
                // Reuses the last autoplay flag, so a language switch replays the screen only if
                // it was set to autoplay.
                setScreenName(currentScreenName, latestAutoplay)
        }

        // Logged synchronously, before any of the background work above finishes.
        analytics.addAnalyticsEvent("LANGUAGE_SELECT")
    }

    /**
     * The offset is given in seconds and converted to milliseconds; for example, 5 becomes 5000.
     */
    override fun promptIdleAnimation(offset: Int, animAudio: Uri?) {
        if (Timber.treeCount() > 0) {
            Timber.i("promptIdleAnimation called, idle anim starting now")
        }

        // Recreated after stopIdleAnimation has cancelled it, since launching into a cancelled job
        // would do nothing.
        if (promptAnimationJob.isCancelled || promptAnimationJob.isCompleted) {
            promptAnimationJob = SupervisorJob()
        }


        CoroutineScope(promptAnimationJob).launch(mainDispatcher) {
            PlayAudioAndShowFinger(offset * 1000, animAudio, this@FenbevikImpl)()
        }

    }

    override fun stopIdleAnimation() {
        // Cancels only the idle prompt work; interaction audio and other jobs keep running.
        promptAnimationJob.cancel()

        if (Timber.treeCount() > 0) {
            Timber.i("stopIdleAnimation called, idle anim stopped")
        }
        assistantUiManager.stopFingerAnimation()
    }

    /**
     * The autoplay flag is recorded before the blank check, so it is updated even when the name is
     * rejected.
     */
    override fun setScreenName(screenName: String, autoplay: Boolean) {
        if (Timber.treeCount() > 0) {
            Timber.d("setScreenName called, current screen name set to $screenName")
        }

        latestAutoplay = autoplay

        if (screenName.isBlank()) {
            throw InvalidScreenName
        }

        currentScreenName = screenName

        // Screen audio downloads are queued only once a language is known.
        if (::clientFenbevikLanguage.isInitialized) {
            audioDownloadManager.queueDownload(screenName)
        }

        //Check Job and re-instantiate in case it is not functional
        if (supervisorJob.isCancelled || supervisorJob.isCompleted) {
            supervisorJob = SupervisorJob()
        }
        // Only the latest screen is collected; the previous screen's collection is cancelled.
        screenJob?.cancel()
        // Returns early without a deployment language id; a screen set before setLanguage finishes
        // is picked up when setLanguage re-applies currentScreenName.
        screenJob = CoroutineScope(supervisorJob).launch(ioDispatcher) {
            if (!::clientLanguageId.isInitialized) {
                if (Timber.treeCount() > 0) {
                    Timber.e("lang not initialized")
                }
                return@launch
            }
            // Collection suspends until screenJob or supervisorJob is cancelled, so each emission
            // for this screen reaches the collector while it is the current screen.
            dataManager.fileStateForScreen(
                screenName,
                clientLanguageId
            ).shareIn(
                this,
                SharingStarted.WhileSubscribed()
            )
                .collect(ScreenFlowCollector(this@FenbevikImpl, this, autoplay, screenName))
        }
    }

    /**
     * Only an empty string throws; a whitespace-only state is accepted.
     */
    override fun setCurrentState(state: String) {
        if (Timber.treeCount() > 0) {
            Timber.d("setCurrentState called, current state is set to $state")
        }

        if (state.isEmpty()) {
            throw InvalidStateException
        }

        currentState = state
    }


    override fun clearState() {
        if (Timber.treeCount() > 0) {
            Timber.i("clearState called, state is now cleared")
        }
        // Plain state lookups in fetchInteraction then use no state.
        currentState = null
    }

    override fun clearScreen() {
        if (Timber.treeCount() > 0) {
            Timber.i("clearScreen called, screen name is now cleared")
        }
        // With an empty name, setLanguage no longer re-applies a screen.
        currentScreenName = ""
    }


    override fun setAssistantType(type: AssistantType) {
        assistantType = type
    }

    /**
     * Throws if neither the connectivity callback nor setAssistantType has set the type yet.
     */
    fun getAssistantType(): AssistantType = assistantType


    /**
     * Takes effect the next time the assistant is shown, and from then on stops the remote
     * configuration from replacing it.
     */
    override fun setLanguageScreenCustomization(languageScreenUi: LanguageScreenUi) {
        if (Timber.treeCount() > 0) {
            Timber.d("external customization applied for Fenbevik language screen")
        }
        clientLanguageUi = languageScreenUi
    }

    /**
     * Same rule as the language screen: a host value set before showAssistant runs wins over the
     * remote configuration.
     */
    override fun setAssistantUi(assistantUi: AssistantUi) {
        if (Timber.treeCount() > 0) {
            Timber.d("external customization applied for Fenbevik assistant UI")
        }

        clientAssistantUi = assistantUi
    }

    override fun setDefaultFingerAnimation(fingerAnimation: AssistantFingerAnimation) {
        if (Timber.treeCount() > 0) {
            Timber.i("default finger animation set for Fenbevik")
        }
        defaultFingerAnimation = fingerAnimation
    }

    override fun setAssistantFingerAnimationSize(fingerAnimationSize: AssistantFingerAnimationSize) {
        if (Timber.treeCount() > 0) {
            Timber.i("default finger animation size set for Fenbevik")
        }
        defaultFingerAnimationSize = fingerAnimationSize
    }

    override fun setAssistantStateListener(stateListener: AssistantStateListener?) {
        if (Timber.treeCount() > 0) {
            Timber.i("Fenbevik AssistantStateListener bound to activity")
        }
        assistantStateListener = stateListener
    }

    override fun setAssistantInteractionListener(interactionListener: AssistantInteractionListener?) {
        if (Timber.treeCount() > 0) {
            Timber.i("Fenbevik AssistantInteractionListener bound to activity")
        }
        assistantInteractionListener = interactionListener
    }

    /**
     * For internal usage of Fenbevik SDK
     */
    fun setInteractionFetchedListener(fetchListener: InteractionFetchedListener) {
        if (Timber.treeCount() > 0) {
            Timber.i("Fenbevik InteractionFetchedListener bound to activity")
        }
        interactionFetchedListener = fetchListener
    }

    @Deprecated(
        message = "This method will be removed from in our future releases, consider replacing this with" +
            " the identical method which has different arguments.",
        replaceWith = ReplaceWith(
            expression = "show(rootView = rootView, lifecycle = lifecycle)",
            imports = ["com.fenbevik.sdk"])
    )
    /**
     * Clears the previous screen first; exceptions from clearing are printed and ignored so show
     * still proceeds.
     */
    override fun show(activity: AppCompatActivity) {
        // Clear Fenbevik to make sure we do not have references to any previous screen
        try {
            clearFenbevik()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val timeBeforeFunction = System.currentTimeMillis()

        if (Timber.treeCount() > 0) {
            Timber.d("Fenbevik show function called for screen")
        }

        // Uses the window's root view, so the overlay attaches over the whole activity.
        rootView = activity.window.decorView.rootView

        clearSpeakables()

        // Add this observer to Lifecycle to stop interactions on pause
        activity.lifecycle.addObserver(this)

        // Shows nothing yet if the sync has not passed; syncData calls showAssistant again once it
        // does.
        showAssistant()

        val timeAfterFunctionCall = System.currentTimeMillis()
        analytics.addBenchmarkEvent(
            "benchmark_assistant_show",
            timeAfterFunctionCall - timeBeforeFunction
        )
    }

    /**
     * Same steps as the activity overload, with the host choosing both the root view and the
     * lifecycle to observe.
     */
    override fun show(rootView: View, lifecycle: Lifecycle) {
        // Clear Fenbevik to make sure we do not have references to any previous screen
        try {
            clearFenbevik()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val timeBeforeFunction = System.currentTimeMillis()

        if (Timber.treeCount() > 0) {
            Timber.d("Fenbevik show function called for screen")
        }

        // Replaces any earlier root view, so later view lookups search this hierarchy.
        this.rootView = rootView
        clearSpeakables()

        // Add this observer to Lifecycle to stop interactions on pause
        lifecycle.addObserver(this)

        showAssistant()

        val timeAfterFunctionCall = System.currentTimeMillis()
        analytics.addBenchmarkEvent(
            "benchmark_assistant_show",
            timeAfterFunctionCall - timeBeforeFunction
        )
    }


    override fun hide() {
        if (Timber.treeCount() > 0) {
            Timber.d("Fenbevik hide function called")
        }

        assistantUiManager.stopFingerAnimation()
        // Cancelling stops sync, language and screen work; later calls recreate the job before
        // launching.
        supervisorJob.cancel()

        assistantUiManager.hideAssistantUI()
    }

    override fun stopFenbevikInteraction() {
        if (Timber.treeCount() > 0) {
            Timber.i("Fenbevik interaction stop called")
        }

        // Stopping the player goes through the audio manager, which owns the playback callbacks.
        audioManager.stop()
    }


    /**
     * Only logs when no language is set. Otherwise, on the main dispatcher, it stops current audio
     * and the speak animation, then fetches on IO as a child, so cancelling supervisorJob stops
     * both.
     */
    override fun playInteraction(interaction: Interaction) {

        if (Timber.treeCount() > 0) {
            Timber.i("Fenbevik playInteraction called")
        }

        if (::clientFenbevikLanguage.isInitialized) {
            //Check Job and re-instantiate in case it is not functional
            if (supervisorJob.isCancelled || supervisorJob.isCompleted) {
                supervisorJob = SupervisorJob()
            }
            //fetch interaction from db
            CoroutineScope(supervisorJob).launch(mainDispatcher) {

                stopFenbevikInteraction()

                assistantUiManager.stopSpeakAnimation()

                launch(ioDispatcher) {
                    FetchInteractionCoroutine(this@FenbevikImpl, interaction)()
                }
            }

        } else {
            if (Timber.treeCount() > 0) {
                Timber.e("PlayInteraction called but Fenbevik language not set.")
            }
        }
    }

    /**
     * Resets per-screen state and listeners but keeps rootView, the language, the receiver and the
     * jobs; flush tears those down as well.
     */
    override fun clearFenbevik() {

        if (Timber.treeCount() > 0) {
            Timber.i("clearAssistant | Cleaning up SDK remains")
        }

        stopFenbevikInteraction()
        //Remove idle finger animation when fenbevik screen is hidden
        stopIdleAnimation()

        assistantUiManager.hideAssistantUI()
        assistantUiManager.clear()
        //Hide and clean up the language screen
        languageUiManager.hide()
        languageUiManager.cleanup()
        //Clear assistant state
        clearState()
        //Clear assistant screen
        clearScreen()
        //Clear assistant listeners
        assistantStateListener = null
        assistantInteractionListener = null
        interactionFetchedListener = null
        // Reset autoplay to false
        latestAutoplay = false
    }

    /**
     * After this, getInstance and implInstance throw InitException until initialize runs again.
     */
    override fun flush() {
        clearFenbevik()
        rootView = null
        // Cancels the UI manager's scope and any audio callback handlers still running.
        applicationJob.cancel()
        audioDownloadManager.cancel()

        // Unregistered here so a flushed instance no longer reacts to network changes.
        context.get()?.unregisterReceiver(connectivityReceiver)
        instance = null
        implInstance = null
    }

    override fun isTTSAvailable(locale: Locale): Boolean {
        return audioManager.isTTSAvailableForLocale(locale)
    }

    fun getDefaultFingerAnimation() = defaultFingerAnimation

    fun getAssistantFingerAnimationSize() = defaultFingerAnimationSize


    /**
     * Replaces the queue with a prepared list. An empty list plays the no-interaction prompt,
     * which reads clientFenbevikLanguage, so a language must be set first.
     */
    fun submitInteractionWithPosition(list: List<FenbevikSpeakable>) {
        fenbevikSpeakables = list.toMutableList()
        if (fenbevikSpeakables.isEmpty()) {
            context.get()?.let {
                playNoSIAudio(clientFenbevikLanguage.code)
            }
        } else {
            playInteraction()
        }

    }

    /**
     * Bypasses the speakable queue, playing the request directly through the audio manager.
     */
    internal fun playAudio(audioRequest: AudioPlayingRequest) {
        audioManager.play(audioRequest)
    }

    internal fun getAccessToken() = accessTokenInfo

    /**
     * Null until setLanguage has run, instead of throwing like the lateinit field would.
     */
    fun getSelectedLanguage(): String? =
        if (::clientFenbevikLanguage.isInitialized) clientFenbevikLanguage.code else null

    fun getCurrentScreenName() = currentScreenName

    fun getCurrentStateName() = currentState
}
