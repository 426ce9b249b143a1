/*
 * Drives the idle prompt on a host screen while the main looper is paused, so time moves only
 * through idleFor. The media-player shadow records every data source the SDK hands it, which lets
 * a test see both when the sound starts and that it never starts. The first test brackets the
 * two-second offset at 1900 ms and 2100 ms. The second test stops the prompt halfway and then
 * waits well past the offset.
 */
package com.fenbevik.sdk

import android.net.Uri
import android.os.Looper
import android.view.View
import com.fenbevik.sdk.SdkTestSupport.app
import com.fenbevik.sdk.SdkTestSupport.showOnHost
import java.io.File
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Job 12: promptIdleAnimation(offset[, audio]) and stopIdleAnimation(). */
@RunWith(RobolectricTestRunner::class)
class IdlePromptTest {
    @get:Rule
    val backend = TestBackend()

    private val played = CopyOnWriteArrayList<DataSource>()

    @Before
    fun setUp() {
        // Every source is recorded as it is set, and each reports a 1000 ms length and 0 ms
        // preparation, so playback can begin as soon as it is asked for.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun tearDown() = SdkTestSupport.flush()

    /**
     * Advances the paused main looper's clock by ms, running every task that falls due in that
     * span.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A sound file of the host app's. */
    private fun hostSound() = File(app.filesDir, "idle.wav").apply { writeBytes(File(backend.dataDir, "audio/en_help.wav").readBytes()) }

    @Test
    fun promptIdleAnimationShowsTheFingerAndPlaysTheSoundAfterTheOffsetInSecondsUntilStopped() {
        val (activity, fenbevik) = showOnHost()
        val finger = activity.findViewById<View>(R.id.idle_state_anim)
        val sound = hostSound()

        // The offset is in seconds, so 2 means nothing may appear before 2000 ms of looper time.
        fenbevik.promptIdleAnimation(2, Uri.fromFile(sound))
        idleFor(1900)
        assertFalse(finger.isShown)
        assertTrue(played.isEmpty())
        idleFor(200)
        assertTrue(finger.isShown)
        // Exactly one source, the host file's own path, so the sound was played once and from
        // where the host put it.
        assertEquals(listOf(DataSource.toDataSource(sound.path)), played)

        fenbevik.stopIdleAnimation()
        assertFalse(finger.isShown)
    }

    @Test
    fun stopIdleAnimationBeforeTheOffsetCancelsThePrompt() {
        val (activity, fenbevik) = showOnHost()
        fenbevik.promptIdleAnimation(2, Uri.fromFile(hostSound()))
        // 1000 ms is half the offset, so the stop lands before the finger or sound has been shown.
        idleFor(1000)
        fenbevik.stopIdleAnimation()
        // 3000 ms runs well past the original 2000 ms offset, so any prompt still scheduled would
        // have fired by now.
        idleFor(3000)
        assertFalse(activity.findViewById<View>(R.id.idle_state_anim).isShown)
        assertTrue(played.isEmpty())
    }
}
