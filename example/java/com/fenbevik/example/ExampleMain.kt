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
        // The backend works on a temporary copy, so the run leaves stubs/sample unchanged. The
        // relative path is resolved against the working directory.
        val data = createTempDirectory("fenbevik-example").toFile()
        File("../stubs/sample").copyRecursively(data)
        val backend = BackendStub.start(data, 0)
        // These properties are set before the activity is built, so they are already in place when
        // Fenbevik.init runs in onCreate.
        System.setProperty("fenbevik.baseUrl", backend.baseUrl())
        System.setProperty("fenbevik.analyticsUrl", backend.baseUrl())
        // The clock's NTP sync stays on this machine, where no NTP server answers.
        System.setProperty("fenbevik.ntpHosts", "127.0.0.1")
        println("[device] backend stand-in at ${backend.baseUrl()}")

        val app = RuntimeEnvironment.getApplication()
        // What a device has: an ANDROID_ID, audio files that take time to play.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "example-device")
        // Every audio file reports 400 ms of playback and becomes prepared after 10 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 10) }

        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // Android delivers the connectivity broadcast to the receiver that init registered.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))

        // The SDK adds its finger animation to the host's content view, over the view it points at.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Only direct children of the content view are reported. The listener is set before the
        // clock is advanced, so no addition is missed.
        content.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (child is LottieAnimationView) {
                    println("[device] finger shown over ${target(content, child)} at (${child.x.toInt()}, ${child.y.toInt()})")
                }
            }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        // 400 steps of 25 ms give 10 s of main-looper time; the real sleep between steps lets
        // background threads make progress.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(10)
        }

        // flush() and the idle that follows come before the backend is read, so work they post has
        // already run.
        Fenbevik.getInstance().flush()
        shadowOf(Looper.getMainLooper()).idle()
        println("[device] events the backend received:")
        backend.receivedMessages().forEach { body ->
            println("  POST messages/: " + Regex("\"event_name\":\"([^\"]*)\"").findAll(body).joinToString { it.groupValues[1] })
        }
        backend.stop()
        data.deleteRecursively()
    }

    /** The host view nearest to where the finger is placed (the SDK puts it a quarter into its target). */
    private fun target(root: View, finger: View): String {
        // The finger's x and y are relative to the content view. Adding the view's window origin
        // lets them be compared with each view's visible rect; e.g. origin (0, 63) and finger (40,
        // 20) give (40, 83).
        val origin = IntArray(2).also { root.getLocationInWindow(it) }
        val x = origin[0] + finger.x.toInt()
        val y = origin[1] + finger.y.toInt()
        return listOf(R.id.txt_title, R.id.btn_start, R.id.btn_pay).map { root.findViewById<View>(it) }
            .minByOrNull { v ->
                val r = Rect().also { v.getGlobalVisibleRect(it) }
                // This is the distance from the point to the rectangle, and 0 when the point is
                // inside. A point 30 px left of a view, within its height, gives 30.
                Math.hypot(maxOf(r.left - x, 0, x - r.right).toDouble(), maxOf(r.top - y, 0, y - r.bottom).toDouble())
            }!!.let { root.resources.getResourceEntryName(it.id) }
    }
}
