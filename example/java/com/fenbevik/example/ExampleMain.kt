package com.fenbevik.example

import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import backend.BackendStub
import com.airbnb.lottie.LottieAnimationView
import com.fenbevik.sdk.Fenbevik
import com.fenbevik.sdk.R
import java.io.File
import java.time.Duration
import kotlin.io.path.createTempDirectory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Runs the example under Robolectric, which stands in for the device and the host app's process:
 * starts the backend stand-in with a copy of stubs/sample, starts [ExampleActivity], lets the
 * screen run for a while, and prints what the assistant played, where its finger was shown and
 * the events that the backend received. Run: `mvn -B test -Dtest=ExampleMain` (README).
 */
@RunWith(RobolectricTestRunner::class)
class ExampleMain {

    @Test
    fun run() {
        val data = createTempDirectory("fenbevik-example").toFile()
        File("../stubs/sample").copyRecursively(data)
        val backend = BackendStub.start(data, 0)
        System.setProperty("fenbevik.baseUrl", backend.baseUrl())
        System.setProperty("fenbevik.analyticsUrl", backend.baseUrl())
        println("[device] backend stand-in at ${backend.baseUrl()}")

        val app = RuntimeEnvironment.getApplication()
        // What a device has: an ANDROID_ID, audio files that take time to play.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "example-device")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 10) }

        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // Android delivers the connectivity broadcast to the receiver that init registered.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))

        val shown = mutableSetOf<View>()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            fingers(activity.window.decorView).filter { shown.add(it) }.forEach { finger ->
                println("[device] finger shown at (${finger.x.toInt()}, ${finger.y.toInt()}) by ${target(activity.window.decorView, finger)} shown=${finger.isShown} parent=${finger.parent}")
            }
        }

        Fenbevik.getInstance().flush()
        shadowOf(Looper.getMainLooper()).idle()
        println("[device] events the backend received:")
        backend.receivedMessages().forEach { println("  $it") }
        backend.stop()
        data.deleteRecursively()
    }

    /** Finger animations that the SDK adds over the host's views (not those of its own layout). */
    private fun fingers(view: View): List<LottieAnimationView> = when {
        view.id == R.id.layout_assistant_parent -> emptyList()
        view is LottieAnimationView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { fingers(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The host view nearest to the finger's position. */
    private fun target(root: View, finger: View): String {
        val at = IntArray(2).also { finger.getLocationInWindow(it) }
        val views = listOf(R.id.txt_title, R.id.btn_start, R.id.btn_pay).map { root.findViewById<View>(it) }
        val nearest = views.minByOrNull { v ->
            val r = Rect().also { v.getGlobalVisibleRect(it) }
            Math.hypot((at[0] - r.exactCenterX()).toDouble(), (at[1] - r.exactCenterY()).toDouble())
        }
        return views.joinToString { v -> "${root.resources.getResourceEntryName(v.id)}=" + Rect().also { v.getGlobalVisibleRect(it) } } + " at=${at.toList()} nearest=" + nearest?.let { root.resources.getResourceEntryName(it.id) }
    }
}
