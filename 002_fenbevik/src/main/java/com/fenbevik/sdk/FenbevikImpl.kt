/*
 * Implements the SDK's single voice-assistant instance. initialize builds the dependency graph and
 * creates one instance, show attaches it to a view tree and a lifecycle, and setLanguage and
 * setScreenName drive the translation and audio downloads for the current screen. Network changes,
 * screen file-state emissions and sync results decide when the assistant button appears.
 * playInteraction loads speakables for the screen and state, resolves their target views and
 * queues them in fenbevikSpeakables. The audio player callbacks then pop that queue one item at a
 * time, notifying the interaction listener and driving animations. Most background work runs under
 * supervisorJob, which hide and network changes cancel and later calls recreate; animations and UI
 * scopes use applicationJob, which only flush cancels.
 */
package com.fenbevik.sdk

import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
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
import com.fenbevik.common.utils.d
import com.fenbevik.common.utils.i
import com.fenbevik.common.views.AnimationClickNormal
import com.fenbevik.common.views.AssistantFingerAnimation
import com.fenbevik.common.views.AssistantFingerAnimationSize
import com.fenbevik.common.views.BlueWaveAnimation
import com.fenbevik.common.views.DarkBlueWaveAnimation
import com.fenbevik.common.views.OrangeGlowAnimation
import com.fenbevik.common.views.RedWaveAnimation
import com.fenbevik.sdk.internal.Analytics
import com.fenbevik.sdk.internal.ConnectivityReceiver
import com.fenbevik.sdk.internal.commons.Constants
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
import com.fenbevik.sdk.internal.views.LanguageUiManager
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Random
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlin.math.pow
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The constructor is private, so instances come only from initialize. The init block relies on the
 * companion's applicationInject and context already being set when it runs.
 */
@Keep
internal class FenbevikImpl private constructor() : Fenbevik, LifecycleObserver {

    /**
     * CoroutineJobs
     */
    private var supervisorJob: CompletableJob = SupervisorJob()
    /**
     * This is kept apart from supervisorJob, so stopIdleAnimation cancels only idle finger
     * animations. hide and network changes leave it alone.
     */
    private var promptAnimationJob: CompletableJob = SupervisorJob()
    /**
     * Holds the most recent sync coroutine. syncData checks it to avoid starting a second sync
     * while one is still a child of the current supervisorJob.
     */
    private var syncJob: Job = Job()
    /**
     * Holds the current screen's file-state collection. Each setScreenName cancels it before
     * starting a new one.
     */
    private var screenJob: Job? = null
    /**
     * Lives until flush. The UI manager scope and the speak animations use it, so they keep
     * running when supervisorJob is cancelled by hide or a network change.
     */
    private val applicationJob = SupervisorJob()

    @Inject
    internal lateinit var dataManager: DataManager

    @Inject
    @IoDispatcher
    internal lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    @MainDispatcher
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
     * Lazily built on first use. Its scope combines applicationJob with the main dispatcher, so
     * its work ends only when flush cancels applicationJob.
     */
    private val assistantUiManager by lazy {
        AssistantUiManager(CoroutineScope(applicationJob + mainDispatcher))
    }

    private val languageUiManager by lazy {
        LanguageUiManager(mainDispatcher)
    }

    /**
     * lateinit: it gets its value from the connectivity receiver or from setAssistantType.
     * getAssistantType and the screen collection in setScreenName read it.
     */
    private lateinit var assistantType: AssistantType
    private lateinit var clientFenbevikLanguage: FenbevikLanguages
    /**
     * Assigned only at the end of setLanguage's coroutine. The private playInteraction sends it
     * with every audio request, and the screen collection returns early until it is set.
     */
    private lateinit var clientLanguageId: String
    /**
     * Queue of resolved speakables. Index 0 is the item playing now. The audio callbacks remove it
     * when it stops or fails, then play the next item.
     */
    private var fenbevikSpeakables = mutableListOf<FenbevikSpeakable>()
    /**
     * True only until the first showAssistant run, so the reveal animation plays once per
     * instance.
     */
    private var revealAnimation = true
    /**
     * Starts as Fail, so the first online connectivity event triggers syncData, and showAssistant
     * refuses to show anything until a sync returns Pass.
     */
    private var syncResult: Operation<String> = Fail()

    // Setter variable for Assistant customization
    private lateinit var clientAssistantUi: AssistantUi
    private lateinit var clientLanguageUi: LanguageScreenUi
    /**
     * Only "f" selects the female no-interaction clips in playNoSIAudio. Any other value selects
     * the male set.
     */
    private var assistantGender = "f"

    private var defaultFingerAnimationSize: AssistantFingerAnimationSize =
        AssistantFingerAnimationSize.MEDIUM
    private var defaultFingerAnimation: AssistantFingerAnimation = AnimationClickNormal

    /**
     * Remembered so that setLanguage can replay setScreenName with the same autoplay flag. It is
     * reset on lifecycle pause and in clearFenbevik.
     */
    internal var latestAutoplay = false

    /**
     * While this is false, each start of the main interaction audio launches a billing coroutine.
     */
    private var isBillingDoneForTheSession = false
    private var accessTokenInfo: AccessToken? = null

    private var assistantStateListener: AssistantStateListener? = null
    private var assistantInteractionListener: AssistantInteractionListener? = null
    /**
     * Set by show and cleared by flush. When it is null, showAssistant returns early,
     * handleScreenMetadata skips metadata resolution, and view lookups that fall back to it cannot
     * resolve.
     */
    private var rootView: View? = null

    /**
     * Every connectivity broadcast restarts supervisorJob. Any in-flight sync, screen collection,
     * language change or interaction is aborted, and the online branch starts the needed work
     * again.
     */
    private val connectivityReceiver = ConnectivityReceiver(object : ConnectivityReceiver.ConnectivityReceiverListener {
        override fun onNetworkConnectionChanged(isConnected: Boolean) {
            supervisorJob.cancel()
            supervisorJob = SupervisorJob()
            i { "Network connected: $isConnected" }
            languageUiManager.hide()
            if (isConnected) {
                assistantType = AssistantType.ONLINE
                // A Fail here includes the initial value, so reconnecting retries the sync until a
                // Pass is stored. After that, a reconnect does not sync again.
                if (syncResult is Fail) {
                    syncData()
                } else if (syncResult is Pass) {
                    i { "Assistant data already synced" }
                }
                assistantUiManager.hideNetworkError()
                // Re-running setLanguage restarts the translation sync and audio download that the
                // cancellation above aborted. Its coroutine then calls setScreenName again.
                if (this@FenbevikImpl::clientFenbevikLanguage.isInitialized) {
                    setLanguage(clientFenbevikLanguage)
                }
            } else {
                // Offline mode skips syncData. The screen collection in setScreenName then calls
                // showAssistant directly.
                assistantType = AssistantType.OFFLINE
                assistantUiManager.hideLoading()
            }
        }
    })

    init {
        // Published before injection, so implInstance() works for code reached from the rest of
        // this block.
        implInstance = this
        val initStartTime = System.currentTimeMillis()
        System.loadLibrary("fenbevikJNI")
        i { "Initializing Fenbevik" }
        // Injection must come before registerAudioCallback and every later line, because they use
        // the injected audioManager, accessTokenUtils, analytics and kronosClock.
        applicationInject.inject(this)
        registerAudioCallback()
        i { "Audio callback registered" }

        // Decodes the token parsed in initialize. getAccessToken returns the result, which may be
        // null.
        accessTokenInfo = accessTokenUtils.decoded(accessToken)

        // The context is held weakly. If it has already been collected, the receiver registration,
        // the network measurement and the sandbox toast are all skipped.
        context.get()?.apply {
            /**
             * Register on Connectivity Change
             */
            registerReceiver(connectivityReceiver, networkChangeFilter)

            /**
             * Identify the network conditions
             */
            NetworkConditions.calculateCondition(this)

            // Don't ship in Prod..
            if (sandbox) {
                Toast.makeText(
                    this,
                    "Fenbevik: Sandbox mode, Do not ship in production!!!",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Starts background time sync on the injected clock. The rest of init does not wait for it
        // to finish.
        kronosClock.syncInBackground()
        analytics.addBenchmarkEvent("benchmark_fenbevik_init", System.currentTimeMillis() - initStartTime)
        // A speed that NetworkConditions has not measured is recorded as 0.
        analytics.addBenchmarkEvent("benchmark_up_speed", NetworkConditions.upSpeed?.toLong() ?: 0L)
        analytics.addBenchmarkEvent("benchmark_down_speed", NetworkConditions.downSpeed?.toLong() ?: 0L)
        // Records whatever initializationDuration holds at construction time. initialize computes
        // the new value only after the constructor returns.
        analytics.addBenchmarkEvent("benchmark_first_start", initializationDuration)
    }

    private fun clearSpeakables() = fenbevikSpeakables.clear()

    /**
     * Registered through show's addObserver. When the host pauses, any playing audio stops, and
     * autoplay is forgotten so a later language change does not auto-play.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun cleanup() {
        i { "Lifecycle paused, cleaning up" }
        stopFenbevikInteraction()
        latestAutoplay = false
    }

    /**
     * Runs when the observed lifecycle is destroyed and saves the collected benchmark events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clearOwnerInstance() {
        analytics.saveBenchmark()
    }

    /**
     * Sync data before showing assistant.
     */
    private fun syncData() {
        // Returns without syncing if the previous sync job is still an active child of the current
        // supervisorJob. After supervisorJob is replaced, the old job is no longer its child, so a
        // new sync can start.
        if (supervisorJob.children.contains(syncJob)) return
        syncJob = CoroutineScope(supervisorJob).launch(ioDispatcher) {

            // The analytics upload is a child coroutine that runs alongside the sync without
            // delaying it.
            launch {
                SendAnalyticsEventCoroutine().runSuspend(this@FenbevikImpl)
            }

            val syncStartTime = System.currentTimeMillis()

            // Sync the deploymentAssistantConfig
            syncResult = dataManager.syncOrDownloadAssistantInitData()
            // Benchmark API calls
            analytics.addBenchmarkEvent(
                "benchmark_sync_call",
                System.currentTimeMillis() - syncStartTime
            )

            // Logged for every failed result, before the 403 case is separated out below.
            if (syncResult is Fail) {
                analytics.addAnalyticsEvent("ASSISTANT_CONFIG_DOWNLOAD_FAILED")
            }

            // A Fail with error "403" returns without calling showAssistant. Any other outcome
            // calls showAssistant, which itself returns while syncResult is a Fail.
            when (val syncRes = syncResult) {
                is Fail -> {
                    when (syncRes.error) {
                        // The assistant is not shown on a 403 error.
                        "403" -> return@launch
                        else -> showAssistant()
                    }
                }
                is Pass -> showAssistant()
            }
        }
    }

    /**
     * Show assistant on screen.
     */
    private fun showAssistant() {
        // Needs both a root view from show and a Pass sync result. Otherwise it returns without
        // doing anything.
        val parentView = rootView ?: return // Do not proceed if no root view is set.
        if (syncResult is Fail) return
        d { "Showing assistant" }
        // Launching in a cancelled job does nothing, so a fresh SupervisorJob is created first.
        if (supervisorJob.isCancelled || supervisorJob.isCompleted) {
            supervisorJob = SupervisorJob()
        }
        // Runs on the main dispatcher because it registers views and changes UI state.
        CoroutineScope(supervisorJob).launch(mainDispatcher) {
            // Get the config file from database.
            val config = dataManager.getDeploymentConfigFromLocal()

            // Terminate if the assistant is disabled.
            if (config.isDisable_assistant) {
                return@launch
            }

            Timber.e("Assistant data $config")

            // Only apply defaults to the assistant screen if user
            // didn't supply their own customization.
            if (!this@FenbevikImpl::clientLanguageUi.isInitialized) applyLanguageScreenCustomizationFromConfiguration(config)

            // These UI changes should be done in the Main Thread Only.
            if (!this@FenbevikImpl::clientAssistantUi.isInitialized) applyAssistantUiCustomizationFromConfiguration(config)
            // Registering the parent view must come before setAssistantUI and showAssistantUI,
            // which act on that view.
            assistantUiManager.registerView(parentView)
            assistantUiManager.setAssistantUI(clientAssistantUi)
            // Notify Client.
            assistantStateListener?.assistantAvailable()
            // Show the Assistant button.
            // Pass the reveal animation logic to the assistant UI Manager to show loading.
            assistantUiManager.showAssistantUI(revealAnimation = revealAnimation)
            // Cleared after the first show, so later shows skip the reveal animation.
            revealAnimation = false

            // Pre-Set the Language button gradient.
            languageUiManager.setActivity(parentView)
            // The language screen receives the configured assistant gender alongside the UI
            // settings.
            languageUiManager.setLanguageScreenUi(
                clientLanguageUi,
                config.assistantGender
            )
            analytics.addAnalyticsEvent("ASSISTANT_SHOW")

            // Tapping the assistant opens or closes the language picker at the assistant's
            // gravity.
            assistantUiManager.clickCallbacks {
                languageUiManager.toggle(rootView!!, clientAssistantUi.positionGravity)
            }
        }
    }

    private fun applyAssistantUiCustomizationFromConfiguration(config: DeploymentConfiguration) {
        i { "Applying assistant UI customization from configuration" }
        // The whole builder runs only when a default location is configured. Without one,
        // clientAssistantUi stays as it was.
        config.defaultAssistantLocation?.let {
            var position = 0
            for (pos in it.split("|")) {
                // Tokens are OR-ed into one gravity value. For example, "BOTTOM|END" gives
                // Gravity.BOTTOM or Gravity.END, and any unknown token adds Gravity.TOP.
                position = position or when (pos) {
                    "TOP" -> Gravity.TOP
                    "BOTTOM" -> Gravity.BOTTOM
                    "START" -> Gravity.START
                    "END" -> Gravity.END
                    "CENTER" -> Gravity.CENTER
                    "CENTER_HORIZONTAL" -> Gravity.CENTER_HORIZONTAL
                    "CENTER_VERTICAL" -> Gravity.CENTER_VERTICAL
                    else -> Gravity.TOP
                }
            }

            // Indexes 0 to 3 select the four animations, and any other value falls back to
            // BlueWaveAnimation.
            val animation = when (config.assistantAnimation) {
                0 -> BlueWaveAnimation
                1 -> RedWaveAnimation
                2 -> DarkBlueWaveAnimation
                3 -> OrangeGlowAnimation
                else -> BlueWaveAnimation
            }

            // "120x80" becomes Pair(120, 80). Because first and last are used, "120" alone becomes
            // Pair(120, 120). A part that is not a number makes toInt throw.
            val size = config.assistantSize?.let {
                val sizeParts = it.split("x")
                Pair(sizeParts.first().toInt(), sizeParts.last().toInt())
            }

            val assistantBuilder = AssistantUi.Builder()
                .setAssistantPosition(CUSTOM_POSITION(position))
                .setSpeakAnimation(animation)

            if (size != null) assistantBuilder.setAssistantSize(size.first, size.second)
            // An image set in InitializeParams takes precedence over the image URL from the
            // configuration.
            clientAssistantImage?.let { assistantBuilder.setAssistantImage(it) }
                ?: assistantBuilder.setAssistantImageUrl(config.assistantImage)

            clientAssistantUi = assistantBuilder.build()
        }
    }

    private fun applyLanguageScreenCustomizationFromConfiguration(config: DeploymentConfiguration) {
        i { "Applying language screen customization from configuration" }
        val languageTitleColor = config.languageTitleColor
        val languageItemHighlightColor = config.languageItemHighlightColor
        val gradientColors = config.languageScreenGradient

        val languageScreenUiBuilder = LanguageScreenUi.Builder()
        // The configuration stores colors without a leading hash, so "FF0000" is passed as
        // "#FF0000".
        languageTitleColor?.let { languageScreenUiBuilder.setLanguageTitleColor("#$it") }
        languageItemHighlightColor?.let {
            languageScreenUiBuilder.setLanguageItemHighlightColor(
                "#$it"
            )
        }
        // The separator includes the spaces, so "FF0000 | 0000FF" splits into two colors, while
        // "FF0000|0000FF" stays one token.
        gradientColors?.let { gradients ->
            val gradient = gradients.split(" | ")

            // A single color is drawn as a gradient from white to that color. Three or more parts
            // leave the picker gradient unset.
            if (gradient.size == 1)
                languageScreenUiBuilder.setLanguagePickerBgGradientColor(
                    listOf(
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#${gradient[0]}")
                    )
                )
            else if (gradient.size == 2)
                // Only this two-color case has a fallback: if either color fails to parse, a
                // white-to-black gradient is used.
                languageScreenUiBuilder.setLanguagePickerBgGradientColor(
                    try {
                        listOf(
                            Color.parseColor("#${gradient[0]}"),
                            Color.parseColor("#${gradient[1]}")
                        )
                    } catch (ex: Exception) {
                        listOf(Color.parseColor("#FFFFFF"), Color.parseColor("#000000"))
                    }
                )
        }
        clientLanguageUi = languageScreenUiBuilder.build()
    }

    /**
     * This callback takes care of
     * Speak Animation.
     */
    private fun registerAudioCallback() {
        // This listener drives the speakable queue. A start of the main interaction audio notifies
        // the client, and a stop or an error pops the queue head and plays the next item.
        audioManager.setPlayerListener(object : PlayerListener {
            override fun onMessageAudioStart(utterance: String) {
                Timber.e("Utterance ID $utterance")
                // The SI utterance id is the main interaction.
                if (utterance == Constants.AUDIO_UTTERENCE.SI_ID) {
                    // The listener receives the queue head, which is the speakable that belongs to
                    // this audio.
                    if (fenbevikSpeakables.isNotEmpty()) {
                        assistantInteractionListener?.assistantSpeechStart(fenbevikSpeakables[0])
                    }
                    analytics.addAnalyticsEvent("ASSISTANT_AUDIO_PLAY")
                    // Launched under supervisorJob, so hide or a network change can cancel a
                    // billing call that is still pending.
                    if (!isBillingDoneForTheSession) {
                        i { "Sending billing event" }
                        CoroutineScope(supervisorJob).launch(ioDispatcher) {
                            SendBillingEventCoroutine().runSuspend(this@FenbevikImpl)
                        }
                    }
                }

                // Runs for every utterance, not only the main interaction, and uses applicationJob
                // so hide does not cut the animation short.
                CoroutineScope(applicationJob).launch(mainDispatcher) {
                    PlayInteractionAnimationCoroutine().runSuspend(utterance, this@FenbevikImpl)
                }
            }

            override fun onMessageAudioStop(utterance: String, isAudioInterrupted: Boolean) {

                CoroutineScope(applicationJob).launch(mainDispatcher) {
                    StopSpeakAnimationCoroutine().runSuspend(this@FenbevikImpl)
                }

                // The end of a language-prompt utterance advances the language UI to its next
                // step.
                if (utterance == Constants.AUDIO_UTTERENCE.LANGUAGE_ID) languageUiManager.next()

                // The SI utterance id is the main interaction.
                if (fenbevikSpeakables.isNotEmpty() && utterance == Constants.AUDIO_UTTERENCE.SI_ID) {
                    i { "Interaction audio stopped" }
                    assistantInteractionListener?.assistantSpeechEnd(
                        fenbevikSpeakables[0],
                        isAudioInterrupted
                    )
                    // Removes the finished head by value, so the next playInteraction call plays
                    // the following speakable.
                    try {
                        fenbevikSpeakables.remove(fenbevikSpeakables[0])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // An interrupted stop drops the remaining queue. A normal stop continues with the
                // next speakable, if one is left.
                if (isAudioInterrupted) {
                    clearSpeakables()
                } else {
                    // Play interaction speakable.
                    playInteraction()
                }
            }

            // Errors pop the head just as a normal stop does, then always continue with the next
            // speakable.
            override fun onMessageAudioError(utterance: String, e: Exception) {

                CoroutineScope(applicationJob).launch(mainDispatcher) {
                    StopSpeakAnimationCoroutine().runSuspend(this@FenbevikImpl)
                }
                // The SI utterance id is the main interaction.
                if (fenbevikSpeakables.isNotEmpty() && utterance == Constants.AUDIO_UTTERENCE.SI_ID) {
                    i { "Interaction audio error" }
                    assistantInteractionListener?.assistantSpeechError(fenbevikSpeakables[0], e)
                    try {
                        fenbevikSpeakables.remove(fenbevikSpeakables[0])
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                // Play interaction speakable.
                playInteraction()
            }
        })
    }

    /**
     * Fetches the speakables for the interaction and plays them.
     */
    private suspend fun fetchInteraction(interaction: Interaction) {
        // Runs on the IO dispatcher from the public playInteraction. It replaces the whole queue
        // with speakables for the current screen, language and interaction state.
        d { "Fetching interaction" }
        // Throws NoDefaultLanguage when no language has been chosen. The public playInteraction
        // already checks for this before launching.
        val lang = if (this::clientFenbevikLanguage.isInitialized) {
            clientFenbevikLanguage
        } else {
            throw NoDefaultLanguage
        }

        // Clears the old queue first, so callbacks from audio that was stopped do not act on stale
        // items.
        clearSpeakables()
        // Get the corresponding fenbevikSpeakable.
        val speakables = when (interaction) {
            is CoordinateInteractionRequest -> dataManager.getSpeakables(
                currentScreenName,
                language = lang.code,
                state = interaction.state,
                index = interaction.index
            )
            else -> dataManager.getSpeakables(
                currentScreenName,
                language = lang.code,
                state = interaction.state
            )
        }

        // When no speakable exists, the no-interaction clip plays only while the context is still
        // alive, and the queue stays empty.
        if (speakables.isNullOrEmpty()) {
            i { "No speakables found $speakables for ${lang.code}" }

            if (context.get() != null) {
                playNoSIAudio(lang.code)
            }
            return
        }

        // Requests that name a view or coordinates override each speakable's target. For other
        // requests, the target type is derived from each speakable's stored viewId.
        when (interaction) {
            is ViewInteractionRequest -> speakables.forEach {
                it.viewId = interaction.viewId
                it.rootView = interaction.rootView
                it.assistantAnimation = interaction.fingerAnimation
            }
            is CoordinateInteractionRequest -> speakables.forEach {
                // Coordinates are encoded into viewId, so x=120 and y=40 give "x120y40" with the
                // coordinates view type.
                it.viewId = "x${interaction.x}y${interaction.y}"
                it.viewType = FenbevikSpeakable.VIEW_TYPE.VIEW_XY_COORDINATES
                it.interactionIndex = interaction.index
                it.assistantAnimation = interaction.fingerAnimation
            }
            else -> speakables.forEach {

                it.assistantAnimation = interaction.fingerAnimation

                // "-1" means no target view. An id starting with x or X is a coordinate pair.
                // Anything else is treated as an Android view id.
                when {
                    it.viewId == "-1" -> it.viewType = FenbevikSpeakable.VIEW_TYPE.NO_VIEW
                    it.viewId.startsWith("x", true) -> it.viewType =
                        FenbevikSpeakable.VIEW_TYPE.VIEW_XY_COORDINATES
                    else -> it.viewType =
                        FenbevikSpeakable.VIEW_TYPE.VIEW_ANDROID_ID
                }
            }
        }

        // RecyclerView metadata is resolved first. Speakables whose row cannot be found are
        // dropped here.
        val fenbevikSpeakablesForRendering = handleScreenMetadata(speakables)
        val fenbevikSpeakablesWithProperView = arrayListOf<FenbevikSpeakable>()

        // Only speakables whose target resolves are kept. No-view and coordinate speakables always
        // pass.
        for (speakable in fenbevikSpeakablesForRendering) {
            when (speakable.viewType) {
                FenbevikSpeakable.VIEW_TYPE.NO_VIEW -> fenbevikSpeakablesWithProperView.add(speakable)
                FenbevikSpeakable.VIEW_TYPE.VIEW_ANDROID_ID -> {
                    // Find the view by name, falling back to the decoded view id.
                    val view = runCatching {
                        // Searches by view name first, then by numeric id. Long.decode accepts
                        // decimal or 0x hex ids. Any exception, including a bad id string or a
                        // missing root view, makes the result a failure.
                        ViewFinder.Builder()
                            .addFinder(
                                NameViewFinder(
                                    speakable.rootView ?: rootView!!,
                                    speakable.viewIdName
                                )
                            )
                            .addFinder(
                                IdViewFinder(
                                    speakable.rootView ?: rootView!!,
                                    java.lang.Long.decode(speakable.viewId).toInt()
                                )
                            )
                            .find()
                    }

                    // On success, viewId is overwritten with the resolved view's id in decimal, so
                    // later consumers get the actual id.
                    if (view.isSuccess) {
                        fenbevikSpeakablesWithProperView.add(speakable)
                        speakable.viewId = view.getOrNull()!!.id.toString()
                    } else {
                        analytics.addAnalyticsEvent("INCORRECT_VIEW_ID_FOR_INTERACTION")
                    }
                }
                FenbevikSpeakable.VIEW_TYPE.VIEW_XY_COORDINATES -> fenbevikSpeakablesWithProperView.add(
                    speakable
                )
            }
        }
        // The filtered list replaces the queue as a new mutable list.
        fenbevikSpeakables = fenbevikSpeakablesWithProperView.toMutableList()

        if (fenbevikSpeakables.isNotEmpty()) {
            playInteraction()
        } else {
            // Every speakable was dropped for an unresolved view. The no-interaction clip still
            // plays, but SCREEN_INTERACTION_NOT_FOUND is not logged for this case.
            playNoSIAudio(lang.code, logAnalytics = false)
        }
    }

    private fun handleScreenMetadata(list: List<FenbevikSpeakable>): List<FenbevikSpeakable> {
        // Without a root view, the list is returned unchanged, and RecyclerView metadata stays
        // unresolved.
        if (rootView == null) return list // Without a root view the metadata can't be resolved.

        val updatedList = arrayListOf<FenbevikSpeakable>()
        for (fenbevikSpeakable in list) {
            // A null from the RecyclerView handler skips that speakable. All other speakables are
            // copied through as they are.
            val data = when {
                fenbevikSpeakable.screenMetadata is ScreenMetadata.RecyclerViewMetadata -> handleRecyclerViewMetadata(
                    rootView!!, fenbevikSpeakable
                )
                else -> fenbevikSpeakable
            } ?: continue

            updatedList.add(data)
        }
        return updatedList
    }

    /**
     * Turns a speakable that targets a RecyclerView row into a normal Android-id speakable rooted
     * at that row's item view, or returns null when the row is not available.
     */
    private fun handleRecyclerViewMetadata(
        rootView: View,
        fenbevikSpeakable: FenbevikSpeakable
    ): FenbevikSpeakable? {
        val metadata = fenbevikSpeakable.screenMetadata as ScreenMetadata.RecyclerViewMetadata
        val view = runCatching { NameViewFinder(rootView, metadata.parentName).findView() }

        // A name lookup that throws drops the speakable without logging an analytics event. The
        // checks that follow do log one.
        if (view.isFailure) return null
        val recyclerView = view.getOrNull()
        if (recyclerView !is RecyclerView) {
            analytics.addAnalyticsEvent("INCORRECT_VIEW_ID_FOR_INTERACTION")
            return null
        }

        if (recyclerView.adapter == null) {
            analytics.addAnalyticsEvent("INCORRECT_VIEW_ID_FOR_INTERACTION")
            return null
        }

        // With 5 items, childIndex 6 is rejected here, while childIndex 5 passes this check and is
        // then handled by the view-holder lookup.
        if (recyclerView.adapter!!.itemCount < metadata.childIndex) {
            analytics.addAnalyticsEvent("INCORRECT_VIEW_ID_FOR_INTERACTION")
            return null
        }

        // Returns null for rows that are not currently laid out, for example rows scrolled off
        // screen, so the interaction can only target visible rows.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(metadata.childIndex)
        if (viewHolder == null) {
            analytics.addAnalyticsEvent("INCORRECT_VIEW_ID_FOR_INTERACTION")
            return null
        }

        // Later view lookups search inside this row's item view instead of the whole screen.
        fenbevikSpeakable.rootView = viewHolder.itemView
        fenbevikSpeakable.viewType = FenbevikSpeakable.VIEW_TYPE.VIEW_ANDROID_ID

        return fenbevikSpeakable
    }

    /**
     * If Speakable Interaction not found, then inform user.
     */
    private fun playNoSIAudio(languageCode: String, logAnalytics: Boolean = true) {
        // Chooses the female clip keyed by the selected language's code or the male clip keyed by
        // the given code. If no clip exists for the key, nothing plays.
        val noSIAudio = if (assistantGender == "f") {
            FenbevikMap.noSIFemale[clientFenbevikLanguage.code]
        } else {
            FenbevikMap.noSIMale[languageCode]
        }
        noSIAudio ?: return
        // If starting the clip throws, the English female clip is played instead, still tagged
        // with the error utterance id.
        try {
            audioManager.play(
                AudioPlayingRequest(
                    AudioManager.AudioType.LOCAL,
                    noSIAudio.toString(),
                    Constants.AUDIO_UTTERENCE.ERROR_ID,
                    languageCode,
                    false
                )
            )
        } catch (ex: Exception) {
            audioManager.play(
                AudioPlayingRequest(
                    AudioManager.AudioType.LOCAL,
                    FenbevikMap.noSIFemale["en"].toString(),
                    Constants.AUDIO_UTTERENCE.ERROR_ID,
                    languageCode,
                    false
                )
            )
        }

        // Callers pass false when speakables existed but none could be resolved to a view.
        if (logAnalytics) {
            analytics.addAnalyticsEvent("SCREEN_INTERACTION_NOT_FOUND")
        }
    }

    /**
     * Play the result Interaction on screen.
     */
    private fun playInteraction() {
        // Plays only the queue head. The audio callbacks call this again after each stop or error
        // to move through the queue.
        if (fenbevikSpeakables.isNotEmpty()) {
            val speakable = fenbevikSpeakables[0]

            // Audio type "2" plays a remote file named by audioName. Every other type is spoken
            // through TTS from translation. Either field must be non-null for its branch.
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
     * Advances the loading bar by one step every 50 ms until it reaches maxProgress. Going from 40
     * to 70 takes 30 steps, about 1.5 seconds.
     */
    private suspend fun smoothProgressBarUpdater(
        maxProgress: Int
    ) {
        while (assistantUiManager.progressValue < maxProgress) {
            delay(50)
            assistantUiManager.showLoading(assistantUiManager.progressValue + 1)
        }
    }

    fun getAssistantType(): AssistantType = assistantType

    /**
     * Companion state is shared by every instance and survives flush and re-initialization, so
     * screen, state, session and device values carry over.
     */
    companion object {

        private var currentScreenName: String = ""
        internal var currentState: String? = null
            private set
        /**
         * Regenerated on each initialize call, with a value from 0 up to about 10^12.
         */
        internal var sessionID: Long = 0
            private set
        internal var deviceID: String = ""
            private set
        private var clientAssistantImage: Int? = null
        private var initializationDuration = 0L

        @JvmStatic
        lateinit var accessToken: String
            private set
        /**
         * Every assignment is forwarded to Sandbox before the field is stored. init reads it to
         * decide whether to show the sandbox toast.
         */
        internal var sandbox: Boolean = false
            set(value) {
                Sandbox.setEnabled(value)
                field = value
            }
        internal var instance: Fenbevik? = null
        private var implInstance: FenbevikImpl? = null
        private lateinit var applicationInject: NavanaComponents
        private lateinit var context: WeakReference<Context>

        /**
         * Covers connectivity changes and Wi-Fi state changes. Both are delivered to the same
         * listener.
         */
        private val networkChangeFilter = IntentFilter().apply {
            addAction(CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }

        @JvmStatic
        fun getInstance(): Fenbevik {
            // Throws InitException before initialize has run or after flush has cleared the
            // instance.
            return instance ?: throw InitException
        }

        fun implInstance(): FenbevikImpl {
            return implInstance ?: throw InitException
        }

        /**
         * Initializes the SDK with the given parameters.
         */
        @JvmStatic
        fun initialize(initializeParams: InitializeParams): Fenbevik {
            // The order matters. The token is validated first, the old receiver is unregistered
            // while the old context is still stored, and the component and context are set before
            // the constructor's init block reads them.
            val init = System.currentTimeMillis()
            parseInitializeParam(initializeParams)
            // The instance is replaced below, so the old one stops listening for network changes.
            implInstance?.let { old -> context.get()?.unregisterReceiver(old.connectivityReceiver) }
            i { "Setting up dependencies" }
            // Built before FenbevikImpl() because the init block injects itself from this
            // component.
            applicationInject = DaggerNavanaComponents.builder()
                .application(initializeParams.context)
                .build()
            context = WeakReference(initializeParams.context)
            instance = FenbevikImpl()

            // nextFloat is below 1, so 0.5 gives 500000000000, and the result always stays below
            // 10^12.
            sessionID = (Random().nextFloat() * 10.0.pow(12.0)).roundToLong()
            // Reads the device's ANDROID_ID from secure settings.
            deviceID = Settings.Secure.getString(
                initializeParams.context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            i { "Project initialized" }
            i { "Kotlin version: ${KotlinVersion.CURRENT}" }
            i { "SDK initialized" }

            // Measures the full initialize call, including the constructor. This value is recorded
            // here rather than by the init block.
            initializationDuration = System.currentTimeMillis() - init
            implInstance?.analytics?.addBenchmarkEvent(
                "benchmark_first_start",
                initializationDuration
            )

            // Calling initialize again replaces the instance without flushing the old one; only
            // its receiver is unregistered above.
            return instance!!
        }

        /**
         * Set debug logging enabled
         */
        @JvmStatic
        fun setDebug(enableLogs: Boolean) {
            NavanaUtils.setIsDebug(enableLogs)
            d { "Debug logs enabled: $enableLogs" }
        }

        @JvmStatic
        fun setSandbox(enableSandbox: Boolean) {
            sandbox = enableSandbox
        }

        private fun parseInitializeParam(initializeParams: InitializeParams) {
            // A blank token throws AccessTokenException before any other state changes.
            if (initializeParams.accessToken.isBlank()) throw AccessTokenException
            accessToken = initializeParams.accessToken
            // Get Client Assistant Image
            if (initializeParams.assistantImage != null) {
                // An image passed here takes precedence over the configured image URL when the
                // assistant UI is built from configuration.
                clientAssistantImage = initializeParams.assistantImage!!
            }
        }
    }

    override fun setLanguage(languages: FenbevikLanguages) {
        d { "Language set: ${languages.code}" }
        // The player locale and the stored language change right away. The download work and the
        // language id follow in the coroutine.
        audioManager.setLocale(languages.code)
        clientFenbevikLanguage = languages
        // The language change runs under supervisorJob, so a network change cancels it and
        // setLanguage is run again from the receiver. A fresh job is needed after hide().
        if (supervisorJob.isCancelled || supervisorJob.isCompleted) supervisorJob =
            SupervisorJob()
        // Shows loading, syncs translations for the language, queues audio downloads when the sync
        // passes, hides loading, then looks up the language id used by audio requests.
        CoroutineScope(supervisorJob).launch(ioDispatcher) {
            // Show audio download loading.. block user interaction until audio download is finished.
            launch(mainDispatcher) { ShowLoadingTask().run(this@FenbevikImpl) }
            // Sync(Download) Interaction Translation and queue Audio.
            val audioTransLoaded = dataManager.syncAudioTranslation(languages.code)
            // A failed sync notifies the client and skips the download queue. Loading is still
            // hidden afterwards.
            if (audioTransLoaded is Fail) {
                assistantInteractionListener?.assistantSpeechDataDownloadError()
                analytics.addAnalyticsEvent("ASSISTANT_AUDIO_DOWNLOAD_FAILED")
            } else if (audioTransLoaded is Pass) {
                audioDownloadManager.queueDownload()
            }
            // Hide audio download loading.
            launch(mainDispatcher) { HideLoadingTask().run(this@FenbevikImpl) }
            // Audio Download Queued -> Language change complete.

            // Set Language ID for selected language.
            clientLanguageId = dataManager.getDeploymentLangIdForLanguage(languages.code)

            // Replaying the current screen starts its file-state collection, which returns early
            // until clientLanguageId is set. Setting it above lets a screen named before the
            // language was chosen proceed.
            if (currentScreenName.isNotBlank()) {
                setScreenName(currentScreenName, latestAutoplay)
            }
        }
        // Logged as soon as the call is made, without waiting for the coroutine to finish.
        analytics.addAnalyticsEvent("LANGUAGE_SELECT")
    }

    /**
     * Replaces promptAnimationJob if it was cancelled, so a prompt after stopIdleAnimation can run
     * again.
     */
    override fun promptIdleAnimation(offset: Int, animAudio: Uri?) {
        i { "Prompting idle animation" }
        if (promptAnimationJob.isCancelled || promptAnimationJob.isCompleted)
            promptAnimationJob = SupervisorJob()

        CoroutineScope(promptAnimationJob).launch(mainDispatcher) {
            PlayFingerAnimationCoroutine().runSuspend(offset, animAudio, this@FenbevikImpl)
        }
    }

    /**
     * Cancelling the job stops pending animation coroutines. The UI manager then stops any
     * animation already on screen.
     */
    override fun stopIdleAnimation() {
        promptAnimationJob.cancel()
        i { "Idle animation stopped" }
        assistantUiManager.stopFingerAnimation()
    }

    override fun setScreenName(screenName: String, autoplay: Boolean) {
        d { "Screen name set: $screenName" }
        // The autoplay flag is stored before the blank-name check, so it changes even when the
        // call then throws InvalidScreenName.
        latestAutoplay = autoplay
        if (screenName.isBlank()) throw InvalidScreenName
        currentScreenName = screenName
        // Queue sequential download of all screen audios.
        if (this::clientFenbevikLanguage.isInitialized) audioDownloadManager.queueDownload(screenName)
        // A fresh job is needed after hide(), because launching in a cancelled scope does nothing.
        if (supervisorJob.isCancelled || supervisorJob.isCompleted) supervisorJob =
            SupervisorJob()
        // Only the latest screen is collected; the previous screen's collection is cancelled.
        screenJob?.cancel()
        // A screen named before the language id exists ends here. setLanguage later calls
        // setScreenName again for it.
        screenJob = CoroutineScope(supervisorJob).launch(ioDispatcher) {
            if (!this@FenbevikImpl::clientLanguageId.isInitialized){
                Timber.e("lang not initialized")
                return@launch
            }
            // Collection runs until the next setScreenName or until supervisorJob is cancelled.
            // Each DOWNLOADED_SUCCESS emission repeats the sync check and autoplay.
            dataManager.fileStateForScreen(screenName, clientLanguageId).shareIn(this, SharingStarted.WhileSubscribed()).collect {
                // Each DOWNLOADED_SUCCESS waits for the curtain reveal, then sets the loading bar
                // to 70. The work that follows depends on assistantType.
                if (it.state == DOWNLOADED_SUCCESS) {
                    launch(mainDispatcher) {
                        delay(AssistantUiConfig.CURTAIN_REVEAL_DURATION)
                        assistantUiManager.showLoading(70)
                    }
                    // Online, syncData runs, and it skips a duplicate sync that is still running.
                    // When autoplay is true, the first interaction is played with the default
                    // finger animation.
                    if (assistantType == AssistantType.ONLINE) {
                        syncData()
                        if (autoplay) {
                            playInteraction(FetchInSpecificStateAndPlay(
                                assistantFingerAnimation = defaultFingerAnimation,
                                index = 0
                            ))
                        }
                    } else {
                        // Offline, the assistant is shown directly. showAssistant still needs an
                        // earlier Pass sync result to display anything.
                        showAssistant()
                    }
                }
            }
        }
    }

    override fun setCurrentState(state: String) {
        d { "Current state set: $state" }
        // Throws InvalidStateException for an empty state. The value is kept in the companion.
        if (state.isEmpty()) throw InvalidStateException
        currentState = state
    }

    override fun clearState() {
        i { "State cleared" }
        currentState = null
    }

    override fun clearScreen() {
        i { "Screen cleared" }
        currentScreenName = ""
    }

    override fun setAssistantType(type: AssistantType) {
        assistantType = type
    }

    /**
     * A value set here before the assistant is shown keeps showAssistant from applying the
     * configured language screen defaults.
     */
    override fun setLanguageScreenCustomization(languageScreenUi: LanguageScreenUi) {
        d { "Language screen customization applied" }
        clientLanguageUi = languageScreenUi
    }

    /**
     * A value set here before the assistant is shown keeps showAssistant from building the
     * assistant UI from configuration.
     */
    override fun setAssistantUi(assistantUi: AssistantUi) {
        d { "Assistant UI customization applied" }
        clientAssistantUi = assistantUi
    }

    override fun setDefaultFingerAnimation(fingerAnimation: AssistantFingerAnimation) {
        i { "Default finger animation set" }
        defaultFingerAnimation = fingerAnimation
    }

    override fun setAssistantFingerAnimationSize(fingerAnimationSize: AssistantFingerAnimationSize) {
        i { "Finger animation size set" }
        defaultFingerAnimationSize = fingerAnimationSize
    }

    override fun setAssistantStateListener(stateListener: AssistantStateListener?) {
        i { "Assistant state listener bound" }
        assistantStateListener = stateListener
    }

    override fun setAssistantInteractionListener(interactionListener: AssistantInteractionListener?) {
        i { "Assistant interaction listener bound" }
        assistantInteractionListener = interactionListener
    }

    @Deprecated("This method will be removed from in our future releases, consider replacing this with the identical method which " +
        "has different arguments.",
        ReplaceWith("show(rootView = rootView, lifecycle = lifecycle)",
            "com.fenbevik.sdk"))
    /**
     * Uses the activity window's root decor view as the root view and the activity's lifecycle for
     * pause and destroy handling. Otherwise it behaves like the view-based show.
     */
    override fun show(activity: AppCompatActivity) {
        try {
            // Resets any previous session, including audio, animations, UI, state, screen and
            // listeners. Errors are printed and do not stop the show.
            clearFenbevik()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val showStartTime = System.currentTimeMillis()
        d { "Showing assistant for activity" }
        this.rootView = activity.window.decorView.rootView
        clearSpeakables()

        // Each show adds this object as an observer, so pause stops audio and destroy saves
        // benchmarks.
        activity.lifecycle.addObserver(this)

        showAssistant()

        analytics.addBenchmarkEvent(
            "benchmark_assistant_show",
            System.currentTimeMillis() - showStartTime
        )
    }

    /**
     * Resets any previous session, stores the given root view, clears the queue, observes the
     * lifecycle, then shows the assistant if the sync has passed.
     */
    override fun show(rootView: View, lifecycle: Lifecycle) {
        try {
            clearFenbevik()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val showStartTime = System.currentTimeMillis()
        d { "Showing assistant for view" }
        this.rootView = rootView
        clearSpeakables()

        lifecycle.addObserver(this)

        showAssistant()

        analytics.addBenchmarkEvent(
            "benchmark_assistant_show",
            System.currentTimeMillis() - showStartTime
        )
    }

    /**
     * Cancelling supervisorJob aborts sync, screen collection, language work and pending
     * interactions. Later calls create a fresh job before launching.
     */
    override fun hide() {
        d { "Hiding assistant" }
        assistantUiManager.stopFingerAnimation()
        supervisorJob.cancel()
        assistantUiManager.hideAssistantUI()
    }

    /**
     * Stopping playback triggers the player's stop callback. Whether it counts as interrupted
     * decides if the queue is cleared.
     */
    override fun stopFenbevikInteraction() {
        i { "Stopping interaction" }
        audioManager.stop()
    }

    /**
     * Does nothing except log an error when no language is chosen. Otherwise it stops the current
     * audio and speak animation on the main thread, then fetches speakables on IO.
     */
    override fun playInteraction(interaction: Interaction) {
        i { "Playing interaction" }
        // Only play once a language has been selected.
        if (::clientFenbevikLanguage.isInitialized) {
            if (supervisorJob.isCancelled || supervisorJob.isCompleted) supervisorJob =
                SupervisorJob()
            CoroutineScope(supervisorJob).launch(mainDispatcher) {
                // Stop any interaction audio that is being played.
                stopFenbevikInteraction()
                // Stop animations
                assistantUiManager.stopSpeakAnimation()
                // Do non-UI thread stuff.
                launch(ioDispatcher) {
                    fetchInteraction(interaction)
                }
            }
        } else {
            if (Timber.treeCount() > 0) {
                Timber.e("PlayInteraction called but Fenbevik language not set.")
            }
        }
    }

    /**
     * Resets per-screen state and UI but keeps rootView, jobs, the receiver and the singleton.
     * flush does the full teardown.
     */
    override fun clearFenbevik() {
        i { "Clearing Fenbevik" }
        // prevent audio from playing
        stopFenbevikInteraction()

        // stop animations
        stopIdleAnimation()

        // release
        assistantUiManager.hideAssistantUI()
        assistantUiManager.clear()

        languageUiManager.hide()
        languageUiManager.cleanup()

        clearState()
        clearScreen()
        // The listeners are cleared here, so clients need to bind them again after show or
        // clearFenbevik.
        assistantStateListener = null
        assistantInteractionListener = null

        latestAutoplay = false
    }

    /**
     * Full teardown. After it, applicationJob is cancelled for good, so this object's UI
     * coroutines cannot run again. getInstance throws until initialize is called again.
     */
    override fun flush() {
        clearFenbevik()
        rootView = null

        // applicationJob is never recreated, which ends the UI manager scope and the speak
        // animations for this instance.
        applicationJob.cancel()
        audioDownloadManager.cancel()
        context.get()?.unregisterReceiver(connectivityReceiver)
        instance = null
        implInstance = null
    }

    override fun isTTSAvailable(locale: Locale): Boolean {
        return audioManager.isTTSAvailableForLocale(locale)
    }

    fun getDefaultFingerAnimation() = defaultFingerAnimation

    fun getAssistantFingerAnimationSize() = defaultFingerAnimationSize

    internal fun playAudio(audioRequest: AudioPlayingRequest) {
        audioManager.play(audioRequest)
    }

    /**
     * Returns null until setLanguage has run, instead of throwing on the uninitialized field.
     */
    fun getSelectedLanguage(): String? = if (this::clientFenbevikLanguage.isInitialized) clientFenbevikLanguage.code else null

    fun getCurrentScreenName(): String = currentScreenName

    fun getCurrentStateName(): String? = currentState

    internal fun getAccessToken(): AccessToken? = accessTokenInfo
}
