package com.fenbevik.sdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.fenbevik.common.utils.FenbevikMap
import com.mikhaellopez.circularimageview.CircularImageView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, null)

    private inline fun <reified T : View> View.has(id: Int) =
        assertTrue("${context.resources.getResourceEntryName(id)} is a ${T::class.simpleName}", findViewById<View>(id) is T)

    @Test
    fun layoutsHoldTheViewsTheCodeLooksUp() {
        inflate(R.layout.layout_assist).run {
            has<ConstraintLayout>(R.id.layout_assistant_parent)
            has<CircularImageView>(R.id.img_assitant)
            has<LottieAnimationView>(R.id.assist_speak_anim)
            has<LottieAnimationView>(R.id.assistant_loading_anim)
            has<LottieAnimationView>(R.id.idle_state_anim)
            has<ProgressBar>(R.id.progress_circular)
            has<ConstraintLayout>(R.id.img_white_layer)
            has<ConstraintLayout>(R.id.img_assitant_network)
            assertTrue(findViewById<View>(R.id.assist_speak_anim).parent is android.widget.FrameLayout)
        }
        inflate(R.layout.layout_language_picker).run {
            has<ConstraintLayout>(R.id.cl_main)
            has<RecyclerView>(R.id.rv_language)
            has<NavanaTextView>(R.id.tv_select_lang_title)
            has<NavanaTextView>(R.id.textview_no_internet)
            has<ImageView>(R.id.img_no_network)
            has<ImageView>(R.id.img_close)
            has<ConstraintLayout>(R.id.langugage_screen_progress_background)
            has<LottieAnimationView>(R.id.langugage_screen_progress)
        }
        inflate(R.layout.language_card).run {
            has<CardView>(R.id.item_card)
            has<TextView>(R.id.native_rep)
            has<LottieAnimationView>(R.id.item_anim)
        }
    }

    @Test
    fun rawAnimationAndSoundsLoad() {
        assertNotNull(LottieCompositionFactory.fromRawResSync(context, R.raw.anim_finger_new).value)
        (FenbevikMap.audioFemale.values + FenbevikMap.noSIFemale.values + FenbevikMap.noSIMale.values).forEach {
            context.resources.openRawResourceFd(it).use { fd -> assertTrue(fd.length > 44) }
        }
        assertNotNull(context.getString(FenbevikMap.networkErrorMessages.getValue("hi")))
    }
}
