/*
 * Exercises playInteraction and its neighbours against the sample screen "home", whose states
 * "start" and "checkout" hold speakables for the title, Start and Pay views. setUp captures the
 * SDK's media-player shadow and names raw resources by their offset, so bundled prompts can be
 * told apart. It also logs every source the player is given, and can fail one source or delay
 * preparation. ready() shows the assistant, sets the screen and language, and waits for the audio
 * download. Each test then plays a request and compares the listener's log with the played list.
 * Several tests rewrite the backend's JSON before ready(), so the SDK fetches the altered data.
 */
package com.fenbevik.sdk

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.common.views.AssistantFingerAnimationSize
import com.fenbevik.sdk.SdkTestSupport.app
import com.fenbevik.sdk.SdkTestSupport.showOnHost
import com.fenbevik.sdk.SdkTestSupport.storedEvents
import com.fenbevik.sdk.SdkTestSupport.advanceUntil
import com.fenbevik.sdk.SdkTestSupport.waitFor
import com.fenbevik.sdk.internal.interaction.CoordinateInteractionRequest
import com.fenbevik.sdk.internal.interaction.StateInteractionRequest
import com.fenbevik.sdk.internal.interaction.ViewInteractionRequest
import java.io.File
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource

/** Jobs 11, 15 and 16: playInteraction, isTTSAvailable, stopFenbevikInteraction / clearFenbevik / flush. */
@RunWith(RobolectricTestRunner::class)
class InteractionTest {
    /**
     * Its dataDir holds the files that tests edit before the SDK first reads them, such as
     * deployment.json, screen_interactions.json and the audio folder.
     */
    @get:Rule
    val backend = TestBackend()

    /** What the SDK gave the media player, in order. */
    private val played = CopyOnWriteArrayList<DataSource>()

    /** A file the media player cannot open (as if it were missing). */
    private var unplayable: DataSource? = null

    /** How long the media player takes to prepare a file, in ms. */
    private var preparation = 0

    /** The SDK's media player. */
    private lateinit var player: ShadowMediaPlayer

    @Before
    fun setUp() {
        // Fires for each media player created, so player always refers to the most recently
        // created one.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        // Raw resources reach the media player as (file descriptor, offset): name them by offset.
        DataSource.setFileDescriptorTransform { _, offset -> "raw@$offset" }
        // Called when a source is set, so recording here keeps the order in which the SDK chose
        // files.
        ShadowMediaPlayer.setMediaInfoProvider {
            played += it
            // Returning null for unplayable gives the shadow no media for that source. preparation
            // sets how long it stays in PREPARING before it is prepared.
            if (it == unplayable) null else ShadowMediaPlayer.MediaInfo(1000, preparation)
        }
    }

    @After
    fun tearDown() = SdkTestSupport.flush()

    /** Records the listener's callbacks, with the finger animations on the host screen at each speech end. */
    private class InteractionEvents(private val host: () -> ViewGroup) : AssistantInteractionListener {
        // A copy-on-write list lets the test read the log while callbacks append to it, whichever
        // thread they arrive on.
        val seen = CopyOnWriteArrayList<String>()
        override fun assistantSpeechDataDownloaded(language: FenbevikLanguages) { seen += "downloaded $language" }
        override fun assistantSpeechDataDownloadError() { seen += "downloadError" }
        override fun assistantSpeechStart(interaction: FenbevikSpeakable) {
            // The viewId is printed as given: a view speakable shows the host's numeric id, while
            // a coordinate request shows a string such as x40y80.
            seen += "start ${interaction.translation} on ${interaction.viewId}"
        }
        override fun assistantSpeechEnd(interaction: FenbevikSpeakable, isInteractionInterrupted: Boolean) {
            // Counts the Lottie views under the host content at the moment the speech ends, which
            // shows the finger is still up at that point.
            seen += "end ${interaction.translation} interrupted=$isInteractionInterrupted fingers=${fingers(host()).size}"
        }
        override fun assistantSpeechError(interaction: FenbevikSpeakable, ex: Exception?) {
            seen += "error ${interaction.translation}"
        }
    }


    /**
     * Bundles what ready() set up. content is looked up on each access, so views the SDK adds
     * later are found.
     */
    private class Ready(val activity: HostActivity, val fenbevik: Fenbevik, val events: InteractionEvents) {
        val content: ViewGroup get() = activity.findViewById(android.R.id.content)
    }

    /** The assistant shown on the host, screen "home" set and [language]'s audio downloaded. */
    private fun ready(language: FenbevikLanguages = FenbevikLanguages.ENGLISH): Ready {
        val (activity, fenbevik) = showOnHost()
        // The host lookup is deferred because speech ends are reported long after construction,
        // once the SDK has added its finger views.
        val events = InteractionEvents { activity.findViewById(android.R.id.content) }
        fenbevik.setAssistantInteractionListener(events)
        fenbevik.setScreenName("home")
        fenbevik.setLanguage(language)
        // Playing is only tested after the language's audio is reported downloaded, so each
        // speakable has its local file.
        advanceUntil("the audio to be downloaded") { "downloaded $language" in events.seen }
        // Dropping the download entry makes each test's log begin with its own interaction.
        events.seen.clear()
        return Ready(activity, fenbevik, events)
    }

    /**
     * The downloaded English audio lives under filesDir/navana_audio/lang-en, and these are the
     * exact paths the SDK passes to the player.
     */
    private fun audioFile(name: String) = DataSource.toDataSource(File(app.filesDir, "navana_audio/lang-en/$name").path)

    /**
     * Identifies a raw resource by its start offset, matching the transform in setUp. The use
     * block closes the descriptor after the offset is read.
     */
    private fun raw(id: Int) = DataSource.toDataSource("raw@" + app.resources.openRawResourceFd(id).use { it.startOffset })

    /**
     * Counts only finished speeches, because starts and errors land in the same log.
     */
    private fun ended(ready: Ready) = ready.events.seen.count { it.startsWith("end") }

    @Test
    fun playInteractionPlaysTheStatesSpeakablesInOrderFromTheirFilesWithTheFingerOverEachView() {
        val r = ready()
        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("start").build())
        // State "start" has two speakables, so two ends mean the whole interaction has run.
        advanceUntil("both speakables to end") { ended(r) == 2 }

        assertEquals(
            listOf(
                "start Welcome to the sample app. on ${R.id.txt_title}",
                "end Welcome to the sample app. interrupted=false fingers=1",
                "start Tap Start to begin. on ${R.id.btn_start}",
                "end Tap Start to begin. interrupted=false fingers=1"
            ),
            r.events.seen
        )
        // Each speakable plays from its own downloaded file, in the interaction's order.
        assertEquals(listOf(audioFile("en_title.wav"), audioFile("en_start.wav")), played)
        // The finger and the speaking animation are removed after the last speech rather than at
        // its end callback, so this polls.
        waitFor("the finger and speak animations to stop") {
            fingers(r.content).isEmpty() && !r.activity.findViewById<View>(R.id.assist_speak_anim).isShown
        }
    }

    @Test
    fun aTextToSpeechLanguageSpeaksTheTranslations() {
        // Hindi is a text-to-speech language here: nothing goes to the media player, and the
        // translation goes to the TTS engine.
        val r = ready(FenbevikLanguages.HINDI)
        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("checkout").build())
        advanceUntil("the speakable to end") { ended(r) == 1 }

        assertEquals(
            listOf("start ऑर्डर पूरा करने के लिए पे दबाएँ। on ${R.id.btn_pay}", "end ऑर्डर पूरा करने के लिए पे दबाएँ। interrupted=false fingers=1"),
            r.events.seen
        )
        // The TTS shadow records each text it is asked to speak, so this shows the exact
        // translation was spoken once.
        assertEquals(listOf("ऑर्डर पूरा करने के लिए पे दबाएँ।"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList)
        assertTrue(played.isEmpty())
    }

    @Test
    fun aViewRequestPointsInsideItsRootViewAndACoordinateRequestAtItsPoint() {
        val r = ready()
        // The Pay button's parent becomes the root view, so the finger must be added inside that
        // column and not at the content root.
        val column = r.activity.findViewById<View>(R.id.btn_pay).parent as ViewGroup
        r.fenbevik.playInteraction(
            ViewInteractionRequest.Builder().setState("checkout").setRootView(column).setViewId(R.id.btn_pay).build()
        )
        advanceUntil("the view request's speakable to start") { r.events.seen.isNotEmpty() }
        // Drains the main thread's queued work, so views posted alongside the start callback are
        // in place before they are inspected.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("start Tap Pay to finish your order. on ${R.id.btn_pay}"), r.events.seen)
        // Exactly one finger exists, and its parent is the root view that was given.
        assertEquals(listOf(column), fingers(r.content).map { it.parent })
        advanceUntil("the view request's speakable to end") { ended(r) == 1 }

        // index 1 of state "start" is the Start button's speakable, pointed at (40, 80) dp by a finger of the size set
        r.events.seen.clear()
        r.fenbevik.setAssistantFingerAnimationSize(AssistantFingerAnimationSize.LARGE)
        r.fenbevik.playInteraction(
            CoordinateInteractionRequest.Builder().setState("start").setIndex(1).setX(40).setY(80).build()
        )
        advanceUntil("the coordinate request's speakable to start") { r.events.seen.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("start Tap Start to begin. on x40y80"), r.events.seen)
        // Coordinates and size are in dp and scaled by the display density. At a density of 1.5,
        // for example, (40, 80) dp becomes x = 60 px and y = 120 px.
        val density = r.activity.resources.displayMetrics.density
        val finger = fingers(r.content).single()
        assertEquals(40 * density, finger.x, 0.01f)
        assertEquals(80 * density, finger.y, 0.01f)
        // The finger is square: LARGE's size times the density, truncated to an Int, for both
        // width and height.
        val size = (AssistantFingerAnimationSize.LARGE.size * density).toInt()
        assertEquals(size to size, finger.layoutParams.width to finger.layoutParams.height)
    }

    @Test
    fun withNoInteractionForTheStateTheNoInteractionPromptPlaysAndIsRecorded() {
        val r = ready()
        // There are no speakables for "nowhere", so the SDK falls back to its bundled prompt
        // instead of any listener callbacks.
        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("nowhere").build())
        waitFor("the prompt to be given to the player") { played.isNotEmpty() }

        // This is the f-variant of the bundled prompt. The next test changes assistant_gender to
        // check that the m-variant is chosen instead.
        assertEquals(listOf(raw(R.raw.navana_error_nosi_f_en)), played)
        waitFor("SCREEN_INTERACTION_NOT_FOUND to be stored") { "SCREEN_INTERACTION_NOT_FOUND" in storedEvents() }
        // The prompt raises no listener callback, so the end of playback is read from the audio
        // manager's flag.
        advanceUntil("the prompt to end") { !FenbevikImpl.implInstance().audioManager.isAudioPlaying }
        assertTrue(r.events.seen.isEmpty())
    }

    @Test
    fun theNoInteractionPromptIsInTheAssistantsConfiguredVoice() {
        val config = File(backend.dataDir, "deployment.json")
        // deployment.json carries the assistant settings as JSON escaped inside a string, hence
        // the backslash-quoted pattern. The edit is made before ready(), so the SDK fetches the
        // changed gender.
        config.writeText(config.readText().replace("\\\"assistant_gender\\\": \\\"f\\\"", "\\\"assistant_gender\\\": \\\"m\\\""))
        val r = ready()
        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("nowhere").build())
        waitFor("the prompt to be given to the player") { played.isNotEmpty() }

        // Guards the test: if both resources shared an offset, the next assertion would prove
        // nothing.
        assertTrue(raw(R.raw.navana_error_nosi_m_en) != raw(R.raw.navana_error_nosi_f_en))
        assertEquals(listOf(raw(R.raw.navana_error_nosi_m_en)), played)
    }

    @Test
    fun aSpeakablesViewIsFoundByNameThenByIdAndDroppedWhenNeitherFindsIt() {
        // btn_pay's speakable under a name the host has no view for, with btn_pay's id;
        // btn_start's under an unknown name and no id
        val interactions = File(backend.dataDir, "screen_interactions.json")
        // The replaced text includes the fixture's newline and indentation. The new id is written
        // as 0x followed by R.id.btn_pay in hex.
        interactions.writeText(
            interactions.readText()
                .replace("\"element_id\": \"0\",\n        \"element_label\": \"btn_pay\"",
                    "\"element_id\": \"0x${Integer.toHexString(R.id.btn_pay)}\",\n        \"element_label\": \"old_pay_button\"")
                .replace("\"element_label\": \"btn_start\"", "\"element_label\": \"old_start_button\"")
        )
        val r = ready()

        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("checkout").build())
        advanceUntil("the checkout speakable to end") { ended(r) == 1 }
        // Pay's speakable still reaches the Pay button through its id after its name finds no
        // view.
        assertEquals("start Tap Pay to finish your order. on ${R.id.btn_pay}", r.events.seen.first())

        r.events.seen.clear()
        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("start").build())
        // Only the title's speakable ends, because Start's has neither a matching name nor an id.
        advanceUntil("the start speakables to end") { ended(r) == 1 }
        // Waits for playback to drain, so a late speech for the Start button would already be in
        // the log.
        advanceUntil("nothing more to play") { !FenbevikImpl.implInstance().audioManager.isAudioPlaying }
        assertEquals(
            listOf("start Welcome to the sample app. on ${R.id.txt_title}", "end Welcome to the sample app. interrupted=false fingers=1"),
            r.events.seen
        )
        // A dropped speakable is stored as INCORRECT_VIEW_ID_FOR_INTERACTION.
        waitFor("the dropped view to be recorded") { "INCORRECT_VIEW_ID_FOR_INTERACTION" in storedEvents() }

        // with every view of the state missing from the host screen, the no-interaction prompt plays unrecorded
        r.activity.findViewById<View>(R.id.btn_pay).let { (it.parent as ViewGroup).removeView(it) }
        played.clear()
        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("checkout").build())
        waitFor("the prompt to be given to the player") { played.isNotEmpty() }
        assertEquals(listOf(raw(R.raw.navana_error_nosi_f_en)), played)
        assertFalse("SCREEN_INTERACTION_NOT_FOUND" in storedEvents())
    }

    @Test
    fun aSpeakableWhoseListRowIsNotOnTheScreenIsDropped() {
        // btn_start's speakable is about row 3 of the host's list, which holds one row
        val interactions = File(backend.dataDir, "screen_interactions.json")
        // The edit swaps the null se_metadata for type 1 with a parent_name and child_index, which
        // ties the speakable to a row of that list.
        interactions.writeText(
            interactions.readText().replace(
                "\"element_label\": \"btn_start\",\n        \"se_metadata\": null",
                "\"element_label\": \"btn_start\",\n        \"se_metadata\": {\"se_type\": \"1\", \"parent_name\": \"rv_language\", \"child_index\": 3}"
            )
        )
        val r = ready()
        // A one-row RecyclerView carrying the id the metadata names, so child_index 3 lies past
        // its last row.
        val list = RecyclerView(r.activity).apply {
            id = R.id.rv_language
            layoutManager = LinearLayoutManager(r.activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 1
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
        }
        (r.activity.findViewById<View>(R.id.txt_title).parent as ViewGroup).addView(list)

        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("start").build())
        advanceUntil("the title's speakable to end") { ended(r) == 1 }
        advanceUntil("nothing more to play") { !FenbevikImpl.implInstance().audioManager.isAudioPlaying }
        // Only the title plays: the row speakable is dropped with no error callback and no start.
        assertEquals(
            listOf("start Welcome to the sample app. on ${R.id.txt_title}", "end Welcome to the sample app. interrupted=false fingers=1"),
            r.events.seen
        )
    }

    @Test
    fun aSpeakableThatCannotPlayIsReportedAndTheNextOnePlays() {
        val r = ready()
        // Only the title's file fails, while en_start.wav stays playable.
        unplayable = audioFile("en_title.wav")
        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("start").build())
        // One end is enough, since the failed speakable logs an error instead of a start and an
        // end.
        advanceUntil("the second speakable to end") { ended(r) == 1 }

        assertEquals(
            listOf(
                "error Welcome to the sample app.",
                "start Tap Start to begin. on ${R.id.btn_start}",
                "end Tap Start to begin. interrupted=false fingers=1"
            ),
            r.events.seen
        )
    }

    @Test
    fun stopWhileTheAudioIsStillLoadingKeepsItFromPlaying() {
        val r = ready()
        // A 500 ms preparation holds the player in PREPARING long enough to stop the interaction
        // there.
        preparation = 500
        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("start").build())
        waitFor("the first speakable's audio to be loading") { player.state == ShadowMediaPlayer.State.PREPARING }

        r.fenbevik.stopFenbevikInteraction()
        // 1000 ms covers the preparation, so any play that was waiting for it would have run by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // Checks both the shadow's real playback state and the SDK's own flag.
        assertFalse(player.isReallyPlaying)
        assertFalse(FenbevikImpl.implInstance().audioManager.isAudioPlaying)
    }

    @Test
    fun anIdleSoundPromptedWhileTheInteractionsAudioIsStillLoadingPlays() {
        val r = ready()
        // as on a device, the media player refuses a call that its state does not allow
        player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        preparation = 500
        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("start").build())
        waitFor("the first speakable's audio to be loading") { player.state == ShadowMediaPlayer.State.PREPARING }

        val sound = File(app.filesDir, "idle.wav").apply { writeBytes(File(backend.dataDir, "audio/en_help.wav").readBytes()) }
        // An offset of 0 plays the sound at once, while the interaction's player is still
        // preparing.
        r.fenbevik.promptIdleAnimation(0, Uri.fromFile(sound))
        // 600 ms passes the 500 ms preparation, so the interaction's own audio also has time to
        // become ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The idle sound is the last source given, so the interaction's pending file did not
        // replace it.
        assertEquals(DataSource.toDataSource(sound.path), played.last())
        assertTrue(player.isReallyPlaying)
    }

    @Test
    fun isTTSAvailableTellsWhetherTheEngineHasTheLocale() {
        // A plain init without the host screen is enough here, because only the TTS engine is
        // queried.
        val fenbevik = SdkTestSupport.init()
        // The TTS shadow reports only registered locales as available: hi-IN is registered and
        // Japan is not.
        ShadowTextToSpeech.addLanguageAvailability(Locale("hi", "IN"))
        assertTrue(fenbevik.isTTSAvailable(Locale("hi", "IN")))
        assertFalse(fenbevik.isTTSAvailable(Locale.JAPAN))
    }

    @Test
    fun stopEndsThePlayingInteractionClearHidesTheAssistantAndFlushEndsTheSdk() {
        val r = ready()
        r.fenbevik.playInteraction(StateInteractionRequest.Builder().setState("start").build())
        advanceUntil("the first speakable to start") { r.events.seen.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()

        r.fenbevik.stopFenbevikInteraction()
        // Stopping reports the current speech as interrupted at once, while its finger is still on
        // screen.
        assertEquals("end Welcome to the sample app. interrupted=true fingers=1", r.events.seen.last())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Nothing more is logged in three seconds, so the second speakable never starts.
        assertEquals(2, r.events.seen.size)
        assertTrue(fingers(r.content).isEmpty())

        r.fenbevik.clearFenbevik()
        // With ?. and == true, an avatar that has been removed counts as hidden as well.
        assertFalse(r.activity.findViewById<View>(R.id.img_assitant)?.isShown == true)

        r.fenbevik.flush()
        // After flush the singleton is gone, just as before init.
        assertThrows(InitException::class.java) { Fenbevik.getInstance() }
    }

    private companion object {
        /** The finger animations the SDK put on the host's screen. */
        fun fingers(view: View): List<LottieAnimationView> = when (view) {
            is LottieAnimationView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { fingers(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
