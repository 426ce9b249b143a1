/*
 * Checks the avatar's tap and long press as the end user meets them. A tap plays the current
 * state's speakables and a second tap pauses them, while a tap before any language, or a long
 * press, opens the language picker. readyOnHomeStart brings the host to English, screen home and
 * state start, with speech data downloaded and the avatar idle. Tests then click the avatar,
 * advance Robolectric's main looper, and check the recorded callbacks, the stored events and the
 * picker dialog.
 */
package com.fenbevik.sdk

import android.app.Dialog
import android.os.Looper
import android.view.View
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.sdk.SdkTestSupport.showOnHost
import com.fenbevik.sdk.SdkTestSupport.storedEvents
import com.fenbevik.sdk.SdkTestSupport.waitFor
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** Job 6: the end user's tap and long press on the avatar. */
@RunWith(RobolectricTestRunner::class)
class AvatarTapTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Playback only starts and ends as the main looper is advanced past these times.
     */
    @Before
    fun setUp() {
        // Audio takes a second to play; it is prepared one (fake) millisecond after it is asked for.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 1) }
    }

    @After
    fun tearDown() = SdkTestSupport.flush()

    /** Records callbacks; one that comes off the UI thread, against Fenbevik's promise, is recorded as such. */
    private class Events : AssistantStateListener, AssistantInteractionListener {
        // Adds a suffix to a callback that runs off the main looper, so a test asserting on the
        // plain name also checks that it came on the UI thread.
        private fun onUi(name: String) = if (Looper.myLooper() == Looper.getMainLooper()) name else "$name off the UI thread"
        // Counts only clicks that came on the UI thread. An off-thread click never reaches the
        // count the tests wait on.
        val clicks get() = seen.count { it == "clicked" }
        val seen = CopyOnWriteArrayList<String>()
        val spoken = CopyOnWriteArrayList<FenbevikSpeakable>()
        override fun assistantAvailable() { seen += "available" }
        override fun assistantClicked() { seen += onUi("clicked") }
        override fun assistantLanguageNotSupported() { seen += "notSupported" }
        override fun assistantSpeechDataDownloaded(language: FenbevikLanguages) { seen += onUi("downloaded") }
        override fun assistantSpeechDataDownloadError() { seen += "downloadError" }
        // Keeps each started speakable itself, in order, so tests can check which view each one
        // spoke for.
        override fun assistantSpeechStart(interaction: FenbevikSpeakable) { spoken += interaction }
        override fun assistantSpeechEnd(interaction: FenbevikSpeakable, isInteractionInterrupted: Boolean) {}
        override fun assistantSpeechError(interaction: FenbevikSpeakable, ex: Exception?) { seen += "speechError" }
    }

    /**
     * Runs the main-looper tasks that fall due within ms on Robolectric's clock, which moves media
     * playback and delayed UI work forward.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The host sets English, the screen and its state, and waits until the speech data is there. */
    private fun readyOnHomeStart(): Triple<HostActivity, Fenbevik, Events> {
        val events = Events()
        val (activity, fenbevik) = showOnHost(events)
        fenbevik.setAssistantInteractionListener(events)
        fenbevik.setLanguage(FenbevikLanguages.ENGLISH)
        fenbevik.setScreenName("home")
        fenbevik.setCurrentState("start")
        // The wait below ends only when every one of these loading views is hidden.
        val avatarBusy = listOf(R.id.progress_circular, R.id.assistant_loading_anim, R.id.img_assitant_network)
            .map { activity.findViewById<View>(it) }
        waitFor("the speech data and the avatar ready for taps") {
            // Advancing inside the condition lets looper work progress on each poll.
            advance(10)
            "downloaded" in events.seen && avatarBusy.none { it.visibility == View.VISIBLE }
        }
        return Triple(activity, fenbevik, events)
    }

    /**
     * Returns only the latest dialog, and only while it is showing, so a dismissed picker reads as
     * null.
     */
    private fun picker(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun aTapPlaysTheCurrentStatesInteractionAndATapWhilePlayingPausesIt() {
        val (activity, _, events) = readyOnHomeStart()
        val avatar = activity.findViewById<View>(R.id.img_assitant)

        avatar.performClick()
        waitFor("the tap to be handled") { events.clicks == 1 }
        // 1 ms is the prepare delay set in setUp, after which the first speakable can start.
        advance(1)
        waitFor("the state's first speakable to play") { events.spoken.isNotEmpty() }
        assertEquals("txt_title", events.spoken[0].viewIdName)

        avatar.performClick()
        waitFor("the second tap to be handled") { events.clicks == 2 }
        // Checked as soon as the second tap is handled: the pause stops playback at once.
        assertFalse(FenbevikImpl.implInstance().audioManager.isAudioPlaying)
        waitFor("ASSISTANT_PAUSE to be stored") { "ASSISTANT_PAUSE" in storedEvents() }
        // paused: the rest of the state's interaction (btn_start) does not play
        advance(3000)
        // Each clip lasts 1000 ms, so within 3000 ms btn_start would have started if the
        // interaction had carried on.
        assertEquals(listOf("txt_title"), events.spoken.map { it.viewIdName })
        // Pausing by tap opens no picker.
        assertEquals(null, picker())
    }

    @Test
    fun aTapBeforeAnyLanguageOpensTheLanguagePicker() {
        // No setLanguage: with no language chosen, the tap opens the picker instead of playing.
        val (activity, _) = showOnHost()
        activity.findViewById<View>(R.id.img_assitant).performClick()
        waitFor("the language picker") { picker() != null }
    }

    @Test
    fun aLongPressStopsWhatPlaysAndOpensTheLanguagePicker() {
        val (activity, _, events) = readyOnHomeStart()
        val avatar = activity.findViewById<View>(R.id.img_assitant)
        avatar.performClick()
        waitFor("the tap to be handled") { events.clicks == 1 }
        advance(1)
        waitFor("the interaction to play") { events.spoken.isNotEmpty() }

        // performLongClick returns true only when a long-click listener handled it, so this also
        // checks that the avatar has one.
        assertTrue(avatar.performLongClick())
        waitFor("the language picker") { picker() != null }
        waitFor("ASSISTANT_PAUSE to be stored") { "ASSISTANT_PAUSE" in storedEvents() }
        // the rest of the state's interaction (btn_start) does not play
        advance(3000)
        assertEquals(listOf("txt_title"), events.spoken.map { it.viewIdName })
    }
}
