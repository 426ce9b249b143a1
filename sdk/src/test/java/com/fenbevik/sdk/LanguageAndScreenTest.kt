/*
 * Covers choosing the language, screen and current state. This includes downloading a language's
 * audio with the avatar's loading, progress and network-error views, the downloaded and error
 * callbacks, and autoplay of the current state's interaction. It also covers the screen and state
 * stored with each analytics event. Tests seed failures by deleting backend files before the SDK
 * asks for them. The listener logs callbacks as text and the media-player shadow logs sources.
 * runMainTasksUntil steps the looper one task at a time where a view is shown only briefly, and
 * screenAndStateOf reads the SDK's analytics table directly.
 */
package com.fenbevik.sdk

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.sdk.SdkTestSupport.app
import com.fenbevik.sdk.SdkTestSupport.showOnHost
import com.fenbevik.sdk.SdkTestSupport.storedEvents
import com.fenbevik.sdk.SdkTestSupport.advanceUntil
import com.fenbevik.sdk.SdkTestSupport.waitFor
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Jobs 7, 9 and 10: setLanguage, setScreenName, setCurrentState / clearState / clearScreen. */
@RunWith(RobolectricTestRunner::class)
class LanguageAndScreenTest {
    @get:Rule
    val backend = TestBackend()

    private val played = CopyOnWriteArrayList<DataSource>()

    @Before
    fun setUp() {
        // Each source is recorded and reports a 1000 ms length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun tearDown() = SdkTestSupport.flush()

    /**
     * Logs only the translations, without view ids or finger counts, since these tests check order
     * and outcome rather than placement.
     */
    private class InteractionEvents : AssistantInteractionListener {
        val seen = CopyOnWriteArrayList<String>()
        override fun assistantSpeechDataDownloaded(language: FenbevikLanguages) { seen += "downloaded $language" }
        override fun assistantSpeechDataDownloadError() { seen += "downloadError" }
        override fun assistantSpeechStart(interaction: FenbevikSpeakable) { seen += "start ${interaction.translation}" }
        override fun assistantSpeechEnd(interaction: FenbevikSpeakable, isInteractionInterrupted: Boolean) {
            seen += "end ${interaction.translation}"
        }
        override fun assistantSpeechError(interaction: FenbevikSpeakable, ex: Exception?) { seen += "error ${interaction.translation}" }
    }


    /** Runs the main looper's tasks one at a time until [done] holds, so a state that the next task undoes is seen. */
    private fun runMainTasksUntil(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        // A 15-second wall-clock deadline, so a condition that never holds fails the test instead
        // of looping forever.
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // When nothing is due, sleeps briefly so background threads can post work. Otherwise
            // it runs exactly one task and rechecks, so a view shown by one task and hidden by the
            // next is still seen.
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
    }

    private fun audioFile(name: String) = File(app.filesDir, "navana_audio/lang-en/$name")

    /** Screen and state recorded with each stored event of that name, oldest first. */
    private fun screenAndStateOf(eventName: String): List<Pair<String?, String?>> {
        // Opens the SDK's fenbevik_db read-only. generateSequence stops at the first null, that
        // is, once the cursor has no more rows, and null columns come back as null strings.
        SQLiteDatabase.openDatabase(app.getDatabasePath("fenbevik_db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT screenIdentifier, state FROM FenbevikAnalytics WHERE eventName = ? ORDER BY eventId", arrayOf(eventName)).use { c ->
                return generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
            }
        }
    }

    @Test
    fun setLanguageDownloadsThatLanguagesAudioWithLoadingShownThenReportsIt() {
        val (activity, fenbevik) = showOnHost()
        val events = InteractionEvents()
        fenbevik.setAssistantInteractionListener(events)
        fenbevik.setScreenName("home")

        fenbevik.setLanguage(FenbevikLanguages.ENGLISH)
        // The loading animation is visible only between tasks of the download, so it is caught one
        // task at a time.
        runMainTasksUntil("the loading animation on the avatar") {
            activity.findViewById<View>(R.id.assistant_loading_anim).isShown
        }
        advanceUntil("the download to be reported") { "downloaded ENGLISH" in events.seen }

        // All four English files of the screen's speakables must be on disk, each checked by name.
        for (name in listOf("en_title.wav", "en_start.wav", "en_pay.wav", "en_help.wav")) {
            assertTrue(name, audioFile(name).isFile)
        }
        assertFalse("downloadError" in events.seen)
        waitFor("the loading to end") { !activity.findViewById<View>(R.id.assistant_loading_anim).isShown }
        // a finished download is no network error
        assertFalse(activity.findViewById<View>(R.id.img_assitant_network).isShown)
        waitFor("LANGUAGE_SELECT to be stored") { "LANGUAGE_SELECT" in storedEvents() }
    }

    @Test
    fun setLanguageReportsAnErrorForALanguageTheDeploymentLacksOrWhoseAudioTheBackendRefuses() {
        // Removing Hindi's translation list makes its fetch fail, while Telugu is tried as the
        // language the deployment lacks.
        File(backend.dataDir, "audio_translations/lang-hi.json").delete()
        val (_, fenbevik) = showOnHost()
        val events = InteractionEvents()
        fenbevik.setAssistantInteractionListener(events)

        fenbevik.setLanguage(FenbevikLanguages.TELUGU)
        // Each failed language gives exactly one downloadError, in call order, and never a
        // downloaded callback.
        waitFor("the error for Telugu") { events.seen == listOf("downloadError") }
        fenbevik.setLanguage(FenbevikLanguages.HINDI)
        waitFor("the error for Hindi") { events.seen == listOf("downloadError", "downloadError") }
        // Both failures are also stored, once each, as ASSISTANT_AUDIO_DOWNLOAD_FAILED.
        waitFor("both failures to be stored") { storedEvents().count { it == "ASSISTANT_AUDIO_DOWNLOAD_FAILED" } == 2 }
    }

    @Test
    fun anAudioFileThatFailsToDownloadKeepsTheProgressThenShowsTheNetworkError() {
        // Deleting en_pay.wav leaves one of the screen's four files unobtainable.
        File(backend.dataDir, "audio/en_pay.wav").delete()
        val (activity, fenbevik) = showOnHost()
        val events = InteractionEvents()
        fenbevik.setAssistantInteractionListener(events)
        val progress = activity.findViewById<ProgressBar>(R.id.progress_circular)
        val networkError = activity.findViewById<View>(R.id.img_assitant_network)

        fenbevik.setScreenName("home")
        fenbevik.setLanguage(FenbevikLanguages.ENGLISH)
        // three of the screen's four files arrive and the fourth fails: the run ends with the network error
        advanceUntil("the network error on the avatar") { networkError.isShown }
        // the progress ring of the files that arrived does not come back over it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // After four more seconds the network error is still shown.
        assertTrue(networkError.isShown)
        assertFalse(progress.isShown)
        // A partial download never reports the language as downloaded.
        assertTrue(events.seen.none { it.startsWith("downloaded") })
    }

    @Test
    fun aScreenSetAgainIsReportedDownloadedOnceWhenItsAudioArrives() {
        val pay = File(backend.dataDir, "audio/en_pay.wav")
        // Keeps the bytes, so the file can be restored once the failure has shown.
        val payAudio = pay.readBytes()
        pay.delete()
        val (activity, fenbevik) = showOnHost()
        val events = InteractionEvents()
        fenbevik.setAssistantInteractionListener(events)
        fenbevik.setScreenName("home")
        fenbevik.setLanguage(FenbevikLanguages.ENGLISH)
        advanceUntil("the network error on the avatar") { activity.findViewById<View>(R.id.img_assitant_network).isShown }

        // the host comes back to the screen twice, now that its last file can be had
        pay.writeBytes(payAudio)
        // Two calls for the same screen once its audio is available must still yield a single
        // downloaded report.
        fenbevik.setScreenName("home")
        fenbevik.setScreenName("home")
        advanceUntil("the download to be reported") { "downloaded ENGLISH" in events.seen }
        // any other collection of the screen would report in the meantime
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one entry, so neither call reported the language a second time.
        assertEquals(listOf("downloaded ENGLISH"), events.seen)
    }

    @Test
    fun audioQueuedAfterTheDownloadsWereCancelledIsStillDownloaded() {
        val (_, fenbevik) = showOnHost()
        val events = InteractionEvents()
        fenbevik.setAssistantInteractionListener(events)
        // Cancels the download manager before any audio is queued, so the later setLanguage must
        // still fetch and report.
        FenbevikImpl.implInstance().audioDownloadManager.cancel()

        fenbevik.setScreenName("home")
        fenbevik.setLanguage(FenbevikLanguages.ENGLISH)
        advanceUntil("the download to be reported") { "downloaded ENGLISH" in events.seen }
    }

    @Test
    fun setScreenNameWithAutoplayPlaysTheCurrentStatesInteractionOnceItsAudioIsDownloaded() {
        val (_, fenbevik) = showOnHost()
        val events = InteractionEvents()
        fenbevik.setAssistantInteractionListener(events)

        // The state is set before the screen, so autoplay has a state to play.
        fenbevik.setCurrentState("checkout")
        // The true flag asks for autoplay: once the audio is in, checkout plays without a
        // playInteraction call.
        fenbevik.setScreenName("home", true)
        fenbevik.setLanguage(FenbevikLanguages.ENGLISH)
        advanceUntil("the checkout interaction to play") { "end Tap Pay to finish your order." in events.seen }

        // The download report comes first, then checkout's single speakable starts and ends.
        assertEquals(
            listOf("downloaded ENGLISH", "start Tap Pay to finish your order.", "end Tap Pay to finish your order."),
            events.seen
        )
        // Only en_pay.wav plays, and it plays from the downloaded file.
        assertEquals(listOf(DataSource.toDataSource(audioFile("en_pay.wav").path)), played)
        // A screen name of only a space is refused with InvalidScreenName.
        assertThrows(InvalidScreenName::class.java) { fenbevik.setScreenName(" ") }
    }

    @Test
    fun onceTheAssistantIsHiddenTheLanguageAndTheScreenCanStillBeSet() {
        val (_, fenbevik) = showOnHost()
        val events = InteractionEvents()
        fenbevik.setAssistantInteractionListener(events)

        // Hiding the assistant does not stop the screen or language from being set and downloaded.
        fenbevik.hide()
        fenbevik.setScreenName("home")
        fenbevik.setLanguage(FenbevikLanguages.ENGLISH)
        advanceUntil("the download to be reported") { "downloaded ENGLISH" in events.seen }

        // The assistant is hidden again before autoplay, which still plays checkout.
        fenbevik.hide()
        fenbevik.setCurrentState("checkout")
        fenbevik.setScreenName("home", true)
        advanceUntil("the checkout interaction to play") { "end Tap Pay to finish your order." in events.seen }
    }

    @Test
    fun theCurrentStateAndScreenGoWithWhatHappensUntilCleared() {
        val (_, fenbevik) = showOnHost()
        // An empty state is refused with InvalidStateException.
        assertThrows(InvalidStateException::class.java) { fenbevik.setCurrentState("") }

        fenbevik.setScreenName("home")
        fenbevik.setCurrentState("checkout")
        fenbevik.setLanguage(FenbevikLanguages.ENGLISH)
        // The first LANGUAGE_SELECT is stored while the screen is home and the state is checkout.
        waitFor("LANGUAGE_SELECT to be stored") { screenAndStateOf("LANGUAGE_SELECT").size == 1 }

        fenbevik.clearState()
        fenbevik.clearScreen()
        // Selecting again after both clears stores a second event that records the cleared values.
        fenbevik.setLanguage(FenbevikLanguages.ENGLISH)
        waitFor("the second LANGUAGE_SELECT to be stored") { screenAndStateOf("LANGUAGE_SELECT").size == 2 }

        // After clearing, the screen is stored as an empty string but the state as null, so the
        // two clears leave different values.
        assertEquals(listOf<Pair<String?, String?>>("home" to "checkout", "" to null), screenAndStateOf("LANGUAGE_SELECT"))
    }
}
