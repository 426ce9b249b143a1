package com.fenbevik.sdk

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.fenbevik.sdk.SdkTestSupport.showOnHost
import com.fenbevik.sdk.SdkTestSupport.storedEvents
import com.fenbevik.sdk.SdkTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowTest {
    @get:Rule
    val backend = TestBackend()

    @After
    fun tearDown() = SdkTestSupport.flush()

    private class StateEvents : AssistantStateListener {
        val seen = mutableListOf<String>()
        override fun assistantAvailable() { seen += "available" }
        override fun assistantClicked() { seen += "clicked" }
        override fun assistantLanguageNotSupported() { seen += "notSupported" }
    }

    @Test
    fun showPutsTheAvatarOverTheHostWindowStyledByTheRemoteConfig() {
        val events = StateEvents()
        val (activity, _) = showOnHost(events)
        val parent = activity.findViewById<View>(R.id.layout_assistant_parent)
        // over the host's window: in the decor view, beside the content
        assertTrue(parent.parent === activity.window.decorView)
        // sample config: BOTTOM|END, 64x64
        assertEquals(Gravity.BOTTOM or Gravity.END, (parent.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(listOf("available"), events.seen)
        waitFor("ASSISTANT_SHOW to be stored") { "ASSISTANT_SHOW" in storedEvents() }
    }

    @Test
    fun hideHidesTheAvatar() {
        val (activity, fenbevik) = showOnHost()
        fenbevik.hide()
        assertFalse(activity.findViewById<View>(R.id.img_assitant).isShown)
    }
}
