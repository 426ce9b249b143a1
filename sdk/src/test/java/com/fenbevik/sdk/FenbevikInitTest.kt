/*
 * Checks SDK start-up against the rule's test backend. init returns the singleton and keeps the
 * access token. The deployment is then fetched and stored in the background, a blank token is
 * refused, and getInstance fails before any init. tearDown flushes the SDK after each test, so the
 * next test starts uninitialised.
 */
package com.fenbevik.sdk

import com.fenbevik.sdk.SdkTestSupport.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FenbevikInitTest {
    @get:Rule
    val backend = TestBackend()

    @After
    fun tearDown() = SdkTestSupport.flush()

    @Test
    fun initBuildsTheSdkAndSyncsTheDeployment() {
        val fenbevik = SdkTestSupport.init()
        assertSame(fenbevik, Fenbevik.getInstance())
        assertEquals(TestBackend.TOKEN, Fenbevik.getAccessToken())
        val dataManager = FenbevikImpl.implInstance().dataManager
        // The deployment is stored asynchronously. Until the sync finishes, reading it may throw
        // or yield null, and runCatching with getOrNull turns either case into "not yet".
        waitFor("the deployment to be stored") {
            runBlocking { runCatching { dataManager.getDeploymentConfigFromLocal().defaultAssistantLocation }.getOrNull() } != null
        }
        assertEquals("BOTTOM|END", runBlocking { dataManager.getDeploymentConfigFromLocal().defaultAssistantLocation })
    }

    @Test(expected = AccessTokenException::class)
    fun blankTokenThrows() {
        // A single space counts as blank, so trimming or blank-checking happens before any network
        // call could matter.
        Fenbevik.init(InitializeParams.Builder().accessToken(" ").context(SdkTestSupport.app).build())
    }

    @Test(expected = InitException::class)
    fun getInstanceBeforeInitThrows() {
        Fenbevik.getInstance()
    }
}
