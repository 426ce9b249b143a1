/*
 * Checks that the analytics and billing events the SDK records are stored on the device, posted to
 * the backend, and deleted once the backend accepts them. Each test drives the SDK through
 * SdkTestSupport, polls conditions with waitFor or advanceUntil, and then reads what TestBackend
 * received and what is still stored. Events the backend refuses stay stored for a later session's
 * sync. Benchmarks added while a save runs must all reach the stored record.
 */
package com.fenbevik.sdk

import android.view.View
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.sdk.SdkTestSupport.showOnHost
import com.fenbevik.sdk.SdkTestSupport.storedEvents
import com.fenbevik.sdk.SdkTestSupport.advanceUntil
import com.fenbevik.sdk.SdkTestSupport.waitFor
import com.fenbevik.sdk.internal.Analytics
import com.fenbevik.sdk.internal.interaction.StateInteractionRequest
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 17: the SDK's own moments store analytics and billing events and post them to the backend. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    /**
     * A JUnit rule field. JUnit builds a new test instance per test, so each test gets its own
     * TestBackend, whose data and received posts the assertions read.
     */
    @get:Rule
    val backend = TestBackend()

    /**
     * Also called mid-test to end one session before the next init.
     */
    @After
    fun tearDown() = SdkTestSupport.flush()

    /**
     * Records the interaction callbacks by name. CopyOnWriteArrayList lets callbacks and the
     * test's polling read and write it without locking.
     */
    private class InteractionEvents : AssistantInteractionListener {
        val seen = CopyOnWriteArrayList<String>()
        override fun assistantSpeechDataDownloaded(language: FenbevikLanguages) { seen += "downloaded" }
        override fun assistantSpeechDataDownloadError() { seen += "downloadError" }
        override fun assistantSpeechStart(interaction: FenbevikSpeakable) { seen += "start" }
        override fun assistantSpeechEnd(interaction: FenbevikSpeakable, isInteractionInterrupted: Boolean) { seen += "end" }
        override fun assistantSpeechError(interaction: FenbevikSpeakable, ex: Exception?) { seen += "error" }
    }


    /** The event names in one posted body. */
    private fun namesIn(message: String) =
        Regex("\"event_name\"\\s*:\\s*\"([^\"]+)\"").findAll(message).map { it.groupValues[1] }.toList()

    /** True once the SDK's coroutines (sync, sends, downloads) have all finished. */
    private fun sdkWorkDone() = FenbevikImpl.implInstance().supervisorJob.children.none()

    /** True once the analytics' own coroutines (benchmark adds and saves) have all finished. */
    private fun Analytics.idle() =
        (Analytics::class.java.getDeclaredField("job").apply { isAccessible = true }.get(this) as Job).children.none()

    @Test
    fun theSdksMomentsAreStoredBilledOnceOnTheFirstPlayedAudioAndPostedAtTheNextSync() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = host.get()
        val fenbevik = SdkTestSupport.init()
        val events = InteractionEvents()
        fenbevik.show(activity.findViewById(android.R.id.content), activity.lifecycle)
        fenbevik.setAssistantInteractionListener(events)
        waitFor("the assistant to show") { activity.findViewById<View>(R.id.img_assitant)?.isShown == true }
        fenbevik.setScreenName("home")
        fenbevik.setLanguage(FenbevikLanguages.HINDI)
        // setLanguage starts the Hindi speech data download, and the audio is played only after
        // its downloaded callback.
        waitFor("the audio to be ready") { "downloaded" in events.seen }

        // two speakables, spoken one right after the other: one billing event for the session
        fenbevik.playInteraction(StateInteractionRequest.Builder().setState("start").build())
        advanceUntil("both speakables to end") { events.seen.count { it == "end" } == 2 }
        // Also waits on sdkWorkDone, so no SDK coroutine is still sending when receivedMessages is
        // read.
        waitFor("the billing event to be posted") { backend.receivedMessages().isNotEmpty() && sdkWorkDone() }
        // Exactly one message holding one ASSISTANT_AUDIO_PLAY: two speakables played in a row
        // give a single billing event.
        assertEquals(listOf(listOf("ASSISTANT_AUDIO_PLAY")), backend.receivedMessages().map { namesIn(it) })

        // the host screen ends: the benchmarks (init among them) are stored too
        host.pause().stop().destroy()
        // Sorted, because the storage order of session events against the benchmark entry is not
        // asserted. The single "benchmark" entry holds the session's benchmark values.
        waitFor("the session's events to be stored") {
            storedEvents().sorted() == listOf("ASSISTANT_AUDIO_PLAY", "ASSISTANT_SHOW", "LANGUAGE_SELECT", "benchmark")
        }
        // Ending the screen stores the events but posts nothing, so the billing message is still
        // the only one.
        assertTrue(backend.receivedMessages().size == 1)

        // next session: its sync posts them, and once accepted they are deleted
        SdkTestSupport.flush()
        // A new init runs a sync, which posts the stored events as the second message.
        SdkTestSupport.init()
        waitFor("the stored events to be posted") { backend.receivedMessages().size == 2 }
        assertEquals(
            listOf("ASSISTANT_AUDIO_PLAY", "ASSISTANT_SHOW", "LANGUAGE_SELECT", "benchmark"),
            namesIn(backend.receivedMessages()[1]).sorted()
        )
        // The benchmark entry's body carries the individual benchmark names,
        // benchmark_fenbevik_init among them.
        assertTrue("benchmark_fenbevik_init" in backend.receivedMessages()[1])
        // Deletion follows the backend's acceptance, so the store empties only after the post.
        waitFor("the posted events to be deleted") { storedEvents().isEmpty() }
    }

    @Test
    fun eventsTheBackendRefusesAreKeptAndPostedAtALaterSync() {
        // showOnHost stores ASSISTANT_SHOW, and flush ends the session with it still unsent.
        showOnHost()
        waitFor("ASSISTANT_SHOW to be stored") { "ASSISTANT_SHOW" in storedEvents() }
        SdkTestSupport.flush()

        // With REFUSED_TOKEN the sync fails: it stores ASSISTANT_CONFIG_DOWNLOAD_FAILED after the
        // kept event and posts nothing.
        SdkTestSupport.init(TestBackend.REFUSED_TOKEN)
        waitFor("the refused sync to end") { "ASSISTANT_CONFIG_DOWNLOAD_FAILED" in storedEvents() && sdkWorkDone() }
        // Not sorted: stored events keep the order they were added in.
        assertEquals(listOf("ASSISTANT_SHOW", "ASSISTANT_CONFIG_DOWNLOAD_FAILED"), storedEvents())
        assertTrue(backend.receivedMessages().isEmpty())
        SdkTestSupport.flush()

        // With the accepted token, the next sync posts both kept events in one message, in stored
        // order.
        SdkTestSupport.init()
        waitFor("the kept events to be posted") { backend.receivedMessages().isNotEmpty() }
        assertEquals(listOf("ASSISTANT_SHOW", "ASSISTANT_CONFIG_DOWNLOAD_FAILED"), namesIn(backend.receivedMessages().single()))
        waitFor("the posted events to be deleted") { storedEvents().isEmpty() }
    }

    @Test
    fun benchmarksRecordedWhileASaveRunsAreKeptForTheNextSave() {
        SdkTestSupport.init()
        val impl = FenbevikImpl.implInstance()
        val analytics = impl.analytics
        // Waits until init's sync and any analytics work it started have finished, so only the
        // values added below are in play.
        waitFor("the sync to end") { sdkWorkDone() && analytics.idle() }
        // Each value from 900000 upward is distinct, so the check below can find each one in the
        // stored JSON.
        analytics.addBenchmarkEvent("benchmark_sync_call", 900000)
        waitFor("the benchmark to be collected") { analytics.idle() }

        // a save starts while more sync calls are measured
        analytics.saveBenchmark()
        (900001L..900300L).forEach { analytics.addBenchmarkEvent("benchmark_sync_call", it) }
        // The first save races with the 300 adds. After all of them finish, a second save stores
        // whatever the first did not take.
        waitFor("the save and the new benchmarks") { analytics.idle() }
        analytics.saveBenchmark()
        waitFor("the next save") { analytics.idle() }

        // orEmpty turns a missing record into an empty string, so the check below lists all 301
        // values instead of failing on null.
        val stored = runBlocking { impl.dataManager.getBenchmarkRecord()?.comment }.orEmpty()
        val values = Regex("\"value\"\\s*:\\s*(\\d+)").findAll(stored).map { it.groupValues[1].toLong() }.toSet()
        // Lists every value from 900000 to 900300 (301 values) that no stored "value" field
        // carries. An empty list means none were lost.
        assertEquals(emptyList<Long>(), (900000L..900300L).filterNot { it in values })
    }
}
