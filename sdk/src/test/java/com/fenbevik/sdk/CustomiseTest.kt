/*
 * Checks how host customisation reaches the views the SDK shows. It covers AssistantUi settings on
 * the avatar's layout, border, shadow ring, image and Lottie animations, plus the default finger
 * animation, the language picker's colours and the elevation limit. showCustomised starts the host
 * activity, initialises the SDK and applies the host's settings, and only then calls show.
 * Animations are compared by a signature of bounds, duration and layer names, since the views hold
 * parsed compositions rather than resource ids.
 */
package com.fenbevik.sdk

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.fenbevik.common.utils.AssistantType
import com.fenbevik.common.views.AnimationHoverBright
import com.fenbevik.common.views.AnimationSwipeLeftNormal
import com.fenbevik.common.views.OrangeGlowAnimation
import com.fenbevik.sdk.SdkTestSupport.app
import com.fenbevik.sdk.SdkTestSupport.init
import com.fenbevik.sdk.SdkTestSupport.waitFor
import com.fenbevik.sdk.internal.views.AssistantMargin
import com.mikhaellopez.circularimageview.CircularImageView
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CustomiseTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun loadLottieAtOnce() {
        // Lottie parses compositions on this executor. Running each task on the calling thread
        // gives the views their composition before the assertions read it.
        LottieTask.EXECUTOR = Executor { it.run() }
    }

    @After
    fun tearDown() = SdkTestSupport.flush()

    /**
     * Converts dp to whole pixels with the test display's density, truncating through toInt, as
     * the expected values for the SDK's pixel sizes.
     */
    private fun px(dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), app.resources.displayMetrics).toInt()

    /**
     * Compositions loaded separately are distinct objects, so they are compared by these fields
     * rather than by identity.
     */
    private fun LottieComposition.signature() = Triple(bounds, duration, layers.map { it.name })

    /**
     * Loads the raw resource synchronously (!! fails if it does not parse) and compares it with
     * what the view plays. A view with no composition gives null and fails.
     */
    private fun assertPlays(rawRes: Int, view: LottieAnimationView) =
        assertEquals(LottieCompositionFactory.fromRawResSync(app, rawRes).value!!.signature(), view.composition?.signature())

    /** Starts the host screen, initialises, lets [customise] set the SDK up, then shows the assistant. */
    private fun showCustomised(customise: (Fenbevik) -> Unit): HostActivity {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fenbevik = init()
        // Settings are applied before show(), so the first layout of the assistant already uses
        // them.
        customise(fenbevik)
        fenbevik.show(activity.findViewById(android.R.id.content), activity.lifecycle)
        waitFor("the assistant to show") { activity.findViewById<View>(R.id.img_assitant)?.isShown == true }
        return activity
    }

    @Test
    fun hostAssistantUiStylesTheAvatarOverTheRemoteConfig() {
        val activity = showCustomised {
            it.setAssistantUi(
                AssistantUi.Builder()
                    .setAssistantPosition(CUSTOM_POSITION(Gravity.TOP or Gravity.START))
                    .setAssistantMargin(AssistantMargin(marginTop = 10, marginBottom = 20, marginStart = 30, marginEnd = 40))
                    .setAssistantElevation(8f)
                    .setAssistantBorder("#FF0000" to 3f)
                    .setAssistantSize(48, 40)
                    .setAssistantImage(android.R.drawable.ic_menu_camera)
                    .setSpeakAnimation(OrangeGlowAnimation)
                    .setAssistantFingerAnimation(AnimationHoverBright)
                    .build()
            )
        }
        // The parent layout carries the position and the margins, and its gravity is exactly the
        // value passed to CUSTOM_POSITION.
        val params = activity.findViewById<View>(R.id.layout_assistant_parent).layoutParams as FrameLayout.LayoutParams
        assertEquals(Gravity.TOP or Gravity.START, params.gravity)
        // Margins are given in dp and applied as pixels. Start 30 lands in leftMargin and end 40
        // in rightMargin, with start on the left.
        assertEquals(listOf(px(30), px(10), px(40), px(20)), listOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
        val avatar = activity.findViewById<CircularImageView>(R.id.img_assitant)
        // setAssistantSize(48, 40) takes height first: 48 dp high and 40 dp wide.
        assertEquals(px(48) to px(40), avatar.layoutParams.height to avatar.layoutParams.width)
        // "#FF0000" parses to Color.RED. The width 3 is kept as the raw float, not converted from
        // dp.
        assertEquals(Color.RED, avatar.borderColor)
        assertEquals(3f, avatar.borderWidth, 0f)
        // elevation 8: a 4dp ring around the avatar for the speak animation and the shadow
        assertEquals(px(4).toFloat(), avatar.shadowRadius, 0f)
        // The speak animation sits inside that ring, offset by the same 4 dp from the parent's
        // top.
        assertEquals(px(4), (activity.findViewById<View>(R.id.assist_speak_anim).layoutParams as FrameLayout.LayoutParams).topMargin)
        // getDrawable returns a new Drawable on each call, so the constant states are compared to
        // show that the avatar draws that resource.
        assertSame(ContextCompat.getDrawable(activity, android.R.drawable.ic_menu_camera)!!.constantState, avatar.drawable.constantState)
        // Both animations come from the host's AssistantUi rather than the remote config: the
        // speak glow and, as the idle animation, the finger animation.
        assertPlays(R.raw.anim_glow_orange, activity.findViewById(R.id.assist_speak_anim))
        assertPlays(R.raw.anim_hover_bright, activity.findViewById(R.id.idle_state_anim))
    }

    @Test
    fun anAvatarImageSetOnceTheAssistantIsClearedChangesNothingAndReturns() {
        showCustomised {}
        Fenbevik.getInstance().clearFenbevik()
        val ui = FenbevikImpl.implInstance().assistantUiManager
        // Unconfined runs the call on this thread up to its first suspension. isCompleted
        // therefore shows that it returned without suspending.
        val set = CoroutineScope(Dispatchers.Unconfined).async { ui.setAssistantImage(android.R.drawable.ic_menu_camera) }
        assertTrue(set.isCompleted)
        // false: the image was not set.
        assertFalse(runBlocking { set.await() })
    }

    /**
     * No build() is called, so the setter itself must throw: 8.5 is above the allowed 8.
     */
    @Test(expected = UnacceptableValue::class)
    fun elevationAboveEightIsRefused() {
        init()
        AssistantUi.Builder().setAssistantElevation(8.5f)
    }

    @Test
    fun theDefaultFingerAnimationIsTheAvatarsIdleAnimation() {
        // AnimationSwipeLeftNormal's resource is R.raw.anim_swipe_left, the one checked below.
        val activity = showCustomised { it.setDefaultFingerAnimation(AnimationSwipeLeftNormal) }
        // the avatar styled from the remote config takes the default finger as its idle animation
        assertPlays(R.raw.anim_swipe_left, activity.findViewById(R.id.idle_state_anim))
    }

    @Test
    fun languageScreenCustomisationAndAssistantTypeShowInThePicker() {
        val activity = showCustomised {
            it.setLanguageScreenCustomization(
                LanguageScreenUi.Builder().setLanguageTitleColor("#123456").setLanguagePickerBgColor("#654321")
                    .setLanguageItemHighlightColor("#FF1565C0").build()
            )
        }
        // Set after show, before the long press opens the picker.
        Fenbevik.getInstance().setAssistantType(AssistantType.OFFLINE)
        activity.findViewById<View>(R.id.img_assitant).performLongClick()
        // The picker is a Dialog, found as Robolectric's latest dialog.
        waitFor("the language picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog()
        assertEquals(Color.parseColor("#123456"), picker.findViewById<TextView>(R.id.tv_select_lang_title).currentTextColor)
        // cl_main's background must be a ColorDrawable, or this cast fails.
        assertEquals(Color.parseColor("#654321"), (picker.findViewById<View>(R.id.cl_main).background as ColorDrawable).color)
        // offline, a picked language closes the picker at once
        val list = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_language)
        // RecyclerView binds its cards only after layout, so the test waits for them.
        waitFor("the language cards") { list.childCount > 0 }
        // the highlight colour is read whole, with its alpha
        assertEquals(Color.parseColor("#1565C0"), list.getChildAt(0).findViewById<CardView>(R.id.item_card).cardBackgroundColor.defaultColor)
        list.getChildAt(0).findViewById<View>(R.id.item_card).performClick()
        // The picker must dismiss itself after the pick.
        waitFor("the picker to close") { !picker.isShowing }
    }
}
