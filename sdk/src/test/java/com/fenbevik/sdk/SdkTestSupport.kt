package com.fenbevik.sdk

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import java.time.Duration
import android.provider.Settings
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers for tests that drive the SDK as a host app does, under Robolectric. */
object SdkTestSupport {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds, while the SDK's IO work goes on in its threads. */
    fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // idle() runs posted tasks without moving the looper's clock, so delayed tasks stay
            // pending.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives the SDK's IO threads time to post their results.
            Thread.sleep(10)
        }
        // Runs whatever was posted just before done() became true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Like [waitFor], but lets the main looper's clock run on, for the SDK's delays and played audio. */
    fun advanceUntil(what: String, timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // Each round moves the clock 50 ms, so SDK delays and clip lengths pass in looper
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Initialises the SDK as a host app does, then delivers the connectivity broadcast as Android does. */
    fun init(token: String = TestBackend.TOKEN): Fenbevik {
        // A device always has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        val fenbevik = Fenbevik.init(InitializeParams.Builder().accessToken(token).context(app).build())
        // Without this broadcast the SDK would not get the network state that a real device sends.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        return fenbevik
    }

    /** Names of the analytics events stored in the SDK's database, oldest first. */
    fun storedEvents(): List<String> {
        val path = app.getDatabasePath("fenbevik_db")
        // Before the SDK writes anything there is no database, and the result is empty.
        if (!path.exists()) return emptyList()
        // Room may not have made its tables yet
        return runCatching {
            SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT eventName FROM FenbevikAnalytics ORDER BY eventId", null).use { c ->
                    generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
                }
            }
        }.getOrDefault(emptyList())
    }

    /** Starts a host screen, initialises the SDK, shows the assistant on it and waits until it is available. */
    fun showOnHost(listener: AssistantStateListener? = null): Pair<HostActivity, Fenbevik> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fenbevik = init()
        fenbevik.show(activity.findViewById(android.R.id.content), activity.lifecycle)
        fenbevik.setAssistantStateListener(listener)
        waitFor("the assistant to show") { activity.findViewById<View>(R.id.img_assitant)?.isShown == true }
        return activity to fenbevik
    }

    /** Flushes the SDK so the next test starts from nothing. */
    fun flush() {
        // A failure here is ignored, so the sandbox is still reset when the SDK was never
        // initialised.
        runCatching { Fenbevik.getInstance().flush() }
        FenbevikImpl.setSandbox(false)
    }
}
