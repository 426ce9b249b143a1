/*
 * Checks where and how show places the assistant over a host activity. The avatar's parent layout
 * is added to the window's decor view, its gravity comes from the deployment file the local
 * backend serves, and the state listener hears availability. Each test builds the host through
 * showOnHost or directly with Robolectric, waits on the main looper until the avatar is shown,
 * then inspects the view tree. Some tests edit the backend's deployment.json before showing to
 * change the remote config.
 */
package com.fenbevik.sdk

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import com.fenbevik.sdk.SdkTestSupport.init
import com.fenbevik.sdk.SdkTestSupport.showOnHost
import com.fenbevik.sdk.SdkTestSupport.storedEvents
import com.fenbevik.sdk.SdkTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowTest {
    @get:Rule
    val backend = TestBackend()

    @After
    fun tearDown() = SdkTestSupport.flush()

    /**
     * Records each callback's name, in call order, in a synchronized list.
     */
    private class StateEvents : AssistantStateListener {
        val seen: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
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
        // The listener is set only after show, yet it still hears available exactly once, during
        // the wait.
        assertEquals(listOf("available"), events.seen)
        // The analytics event is stored asynchronously, hence the wait.
        waitFor("ASSISTANT_SHOW to be stored") { "ASSISTANT_SHOW" in storedEvents() }
    }

    @Test
    fun hideHidesTheAvatar() {
        val (activity, fenbevik) = showOnHost()
        fenbevik.hide()
        // hide takes effect without any looper run.
        assertFalse(activity.findViewById<View>(R.id.img_assitant).isShown)
    }

    @Test
    fun deprecatedShowWithTheActivityAlsoPutsTheAvatarOverTheWindow() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val events = StateEvents()
        val fenbevik = init()
        // The Activity overload of show is marked deprecated, and this suppresses the warning for
        // that call.
        @Suppress("DEPRECATION")
        fenbevik.show(activity)
        fenbevik.setAssistantStateListener(events)
        waitFor("the assistant to show") { activity.findViewById<View>(R.id.img_assitant)?.isShown == true }
        assertTrue(activity.findViewById<View>(R.id.layout_assistant_parent).parent === activity.window.decorView)
        assertEquals(listOf("available"), events.seen)
    }

    @Test
    fun withoutARemoteLocationTheAvatarShowsAtTheDefaultPosition() {
        val deployment = File(backend.dataDir, "deployment.json")
        // Deletes the location field, whose escaped quotes show it sits in a JSON string inside
        // the file. The SDK then falls back to its default position, which the check below expects
        // to be Gravity.TOP.
        deployment.writeText(deployment.readText().replace("\\\"default_assistant_location\\\": \\\"BOTTOM|END\\\", ", ""))
        val (activity, _) = showOnHost()
        val parent = activity.findViewById<View>(R.id.layout_assistant_parent)
        assertEquals(Gravity.TOP, (parent.layoutParams as FrameLayout.LayoutParams).gravity)
    }

    @Test
    fun showingAgainOnTheSameScreenKeepsOneAvatar() {
        val (activity, fenbevik) = showOnHost()
        // A second show on the same content view.
        fenbevik.show(activity.findViewById(android.R.id.content), activity.lifecycle)
        waitFor("the assistant to show again") { activity.findViewById<View>(R.id.img_assitant)?.isShown == true }
        val decor = activity.window.decorView as ViewGroup
        // Counts the decor children that carry the assistant parent id. A count above one means
        // the second show added another avatar.
        assertEquals(1, (0 until decor.childCount).count { decor.getChildAt(it).id == R.id.layout_assistant_parent })
    }
}
