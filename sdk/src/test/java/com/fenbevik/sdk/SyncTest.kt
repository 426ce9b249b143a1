/*
 * Covers the SDK's config sync from the local backend: the debug and sandbox switches (logging
 * tree, warning toast, -sandbox endpoints), a refused token, and an offline start that waits for
 * connectivity. Results are read straight from the SDK's database with read-only SQLite queries,
 * and from the stored deployment through FenbevikImpl's data manager. A sync counts as finished
 * when the impl's supervisorJob has no children. tearDown flushes the SDK and turns debug off, so
 * Timber trees and sandbox mode do not carry into the next test.
 */
package com.fenbevik.sdk

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.fenbevik.common.utils.HyperlinkedDebugTree
import com.fenbevik.sdk.SdkTestSupport.app
import com.fenbevik.sdk.SdkTestSupport.storedEvents
import com.fenbevik.sdk.SdkTestSupport.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    @get:Rule
    val backend = TestBackend()

    @After
    fun tearDown() {
        SdkTestSupport.flush()
        Fenbevik.setDebug(false)
    }

    private class StateEvents : AssistantStateListener {
        val seen = mutableListOf<String>()
        override fun assistantAvailable() { seen += "available" }
        override fun assistantClicked() { seen += "clicked" }
        override fun assistantLanguageNotSupported() { seen += "notSupported" }
    }

    /**
     * Runs a query on the SDK database and returns the first column of every row. Unlike
     * storedEvents it catches nothing, so it throws if the file or table is missing.
     */
    private fun storedColumn(sql: String): List<String> =
        SQLiteDatabase.openDatabase(app.getDatabasePath("fenbevik_db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }

    /**
     * Reads the stored deployment's location through the data manager, blocking the test thread.
     * Any failure, such as nothing stored yet, yields null.
     */
    private fun deploymentLocation(): String? = runBlocking {
        runCatching { FenbevikImpl.implInstance().dataManager.getDeploymentConfigFromLocal().defaultAssistantLocation }.getOrNull()
    }

    /**
     * Gives the active network WIFI transport when connected, and no transport otherwise.
     */
    private fun setConnected(connected: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /**
     * Shows the assistant and sets the listener without waiting, for tests where the avatar may
     * never appear.
     */
    private fun showOn(activity: HostActivity, fenbevik: Fenbevik, listener: AssistantStateListener) {
        fenbevik.show(activity.findViewById(android.R.id.content), activity.lifecycle)
        fenbevik.setAssistantStateListener(listener)
    }

    @Test
    fun debugAndSandboxSwitchesLogAndSyncFromTheSandboxEndpoints() {
        // the sandbox twins serve a deployment of their own
        val sandbox = File(backend.dataDir, "sandbox").apply { mkdirs() }
        // Each sandbox file differs from the normal one in a single value, so the checks can tell
        // which endpoint the SDK fetched.
        File(backend.dataDir, "deployment.json").readText().replace("BOTTOM|END", "TOP|START")
            .let { File(sandbox, "deployment.json").writeText(it) }
        File(backend.dataDir, "deployment_languages.json").readText().replace("\"en\"", "\"ta\"")
            .let { File(sandbox, "deployment_languages.json").writeText(it) }
        File(backend.dataDir, "screen_interactions.json").readText().replace("\"home\"", "\"sandbox_home\"")
            .let { File(sandbox, "screen_interactions.json").writeText(it) }

        Fenbevik.setDebug(true)
        // Debug mode plants exactly one tree, a HyperlinkedDebugTree.
        assertEquals(listOf(HyperlinkedDebugTree::class.java), Timber.forest().map { it.javaClass })
        // Sandbox mode is set before init, so the first sync already uses the -sandbox endpoints.
        Fenbevik.setSandbox(true)
        SdkTestSupport.init()
        assertEquals("Fenbevik: Sandbox mode, Do not ship in production!!!", ShadowToast.getTextOfLatestToast())

        // The deployment is stored by the background sync, so the test polls until it can be read.
        waitFor("the sandbox deployment to be stored") { deploymentLocation() != null }
        assertEquals("TOP|START", deploymentLocation())
        waitFor("the sandbox screen interactions to be stored") {
            storedColumn("SELECT DISTINCT screen FROM ScreenInteractions") == listOf("sandbox_home")
        }
        // In the sandbox file "en" became "ta", while "hi" stays unchanged.
        assertEquals(listOf("hi", "ta"), storedColumn("SELECT langCode FROM DeploymentLanguage ORDER BY langCode"))

        Fenbevik.setDebug(false)
        // Turning debug off removes every planted tree.
        assertEquals(0, Timber.treeCount())
    }

    @Test
    fun refusedTokenStopsTheSyncAndShowsNoAssistant() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val events = StateEvents()
        showOn(activity, SdkTestSupport.init(TestBackend.REFUSED_TOKEN), events)
        val impl = FenbevikImpl.implInstance()
        // The sync is over once the failure event is stored and the supervisor job has no running
        // children.
        waitFor("the sync to fail and end") {
            // the database may not hold its tables yet
            "ASSISTANT_CONFIG_DOWNLOAD_FAILED" in runCatching { storedEvents() }.getOrDefault(emptyList()) &&
                impl.supervisorJob.children.none()
        }
        // Nothing was added to the window and no listener callback arrived.
        assertNull(activity.findViewById<View>(R.id.layout_assistant_parent))
        assertEquals(emptyList<String>(), events.seen)
    }

    @Test
    fun offlineTheSyncWaitsAndRunsOnceBackOnline() {
        // The active network gets no transport before init, so the SDK starts offline.
        setConnected(false)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val events = StateEvents()
        showOn(activity, SdkTestSupport.init(), events)
        shadowOf(Looper.getMainLooper()).idle()
        // No sync job runs while offline.
        assertTrue(FenbevikImpl.implInstance().supervisorJob.children.none())
        assertNull(deploymentLocation())
        assertNull(activity.findViewById<View>(R.id.layout_assistant_parent))

        setConnected(true)
        // The broadcast tells the SDK's receiver that connectivity changed, and the sync then runs
        // and the avatar shows.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor("the assistant to show") { activity.findViewById<View>(R.id.img_assitant)?.isShown == true }
        assertEquals("BOTTOM|END", deploymentLocation())
        // Availability is reported exactly once, after the delayed sync.
        assertEquals(listOf("available"), events.seen)
    }
}
