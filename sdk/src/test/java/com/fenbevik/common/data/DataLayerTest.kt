package com.fenbevik.common.data

import android.content.Context
import android.provider.Settings
import com.fenbevik.common.Pass
import com.fenbevik.sdk.Fenbevik
import com.fenbevik.sdk.FenbevikImpl
import com.fenbevik.sdk.InitializeParams
import com.fenbevik.sdk.SdkTestSupport
import com.fenbevik.sdk.TestBackend
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The data layer as the SDK's component builds it (through Fenbevik.init), against the backend
 * stand-in. The SDK is initialised on the main (test) thread, as a host app does; Room refuses
 * queries there, so the data calls run on Dispatchers.IO.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule
    val backend = TestBackend()

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = SdkTestSupport.flush()

    /**
     * Initialises the SDK on the test (main) thread, as a host app does, then runs [block] with it
     * on Dispatchers.IO, since Room refuses queries on the main thread.
     */
    private fun withSdk(block: suspend FenbevikImpl.() -> Unit) {
        // A device has an ANDROID_ID; Robolectric's settings start without one
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        Fenbevik.init(InitializeParams.Builder().accessToken(TestBackend.TOKEN).context(context).build())
        val sdk = FenbevikImpl.implInstance()
        runBlocking(Dispatchers.IO) { sdk.block() }
    }

    @Test
    fun syncStoresConfigurationAndSkipsUnchangedVersions() = withSdk {
        val data = dataManager
        data.syncOrDownloadAssistantInitData()
        assertEquals("Sample project", data.getDeploymentConfigFromLocal().projectName)
        assertTrue(data.getBenchmarkConfigFromLocal().syncCall)
        assertEquals(listOf("en" to "2", "hi" to "1"), data.getDeploymentLanguages().map { it.langCode to it.audioType })
        assertEquals(Pass(null), data.syncAudioTranslation("hi"))
        assertEquals(listOf("txt_title", "btn_start"), data.getSpeakables("home", "hi", "start")!!.map { it.viewIdName })

        // same versions: the lists are not fetched again (the stand-in would answer 404 now)
        File(backend.dataDir, "deployment_languages.json").delete()
        File(backend.dataDir, "screen_interactions.json").delete()
        assertEquals(Pass<Any>(null), data.syncOrDownloadAssistantInitData())
        assertEquals(2, data.getDeploymentLanguages().size)
        assertEquals(2, data.getSpeakables("home", "hi", "start")!!.size)
    }

    @Test
    fun speakablesOfAScreenWithAndWithoutState() = withSdk {
        val data = dataManager
        data.syncOrDownloadAssistantInitData()
        data.syncAudioTranslation("en")
        data.syncAudioTranslation("hi")

        val start = data.getSpeakables("home", "en", "start")!!
        assertEquals(listOf("txt_title", "btn_start"), start.map { it.viewIdName })
        assertEquals(listOf("en_title.wav", "en_start.wav"), start.map { it.audioName })
        assertEquals(listOf("2", "2"), start.map { it.audioType })
        assertEquals(listOf("Tap Pay to finish your order."), data.getSpeakables("home", "en", "checkout")!!.map { it.translation })
        assertEquals(listOf("This is the home screen."), data.getSpeakables("home", "en")!!.map { it.translation })
        assertEquals(listOf("1"), data.getSpeakables("home", "hi", null)!!.map { it.audioType })
        assertTrue(data.getSpeakables("home", "en", "unknown")!!.isEmpty())
    }
}
