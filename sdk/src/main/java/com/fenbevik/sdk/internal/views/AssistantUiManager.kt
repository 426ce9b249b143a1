/*
 * Builds and drives a floating assistant widget that is inflated into the window root of a host
 * view. The widget is a circular image with a border and shadow, looping Lottie clips for
 * speaking, an idle finger gesture and loading, a determinate progress ring, a white overlay and a
 * network-error layer. registerView inflates the layout and caches the child views. setAssistantUI
 * then applies border, size, animations, gravity, image, elevation and margins, and the show, hide
 * and stop methods toggle child visibility. Margins and gravity share one
 * FrameLayout.LayoutParams, and the inset computed by setElevation later pads the white overlay
 * while loading.
 */
package com.fenbevik.sdk.internal.views

import android.graphics.Color
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.mikhaellopez.circularimageview.CircularImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenbevik.common.utils.hide
import com.fenbevik.common.utils.invisible
import com.fenbevik.common.utils.show
import com.fenbevik.common.views.AssistantFingerAnimation
import com.fenbevik.common.views.AssistantSpeakAnimation
import com.fenbevik.sdk.AssistantPosition
import com.fenbevik.sdk.AssistantUi
import com.fenbevik.sdk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * Holds the cached child views between registerView and clear; the coroutine scope is used only to
 * run the image load inside setAssistantUI.
 */
internal class AssistantUiManager(private val coroutineScope: CoroutineScope) {
    private var rootView: View? = null
    private var assistantView: View? = null
    private var assistantParentView: ConstraintLayout? = null
    internal var circularImageView: CircularImageView? = null
    private var networkErrorView: ConstraintLayout? = null
    private var whiteImageLayer: ConstraintLayout? = null
    private var newProgressBar: ProgressBar? = null
    private var speakAnimationView: LottieAnimationView? = null
    private var loadingAnimationView: LottieAnimationView? = null
    private var fingerAnimationView: LottieAnimationView? = null
    /**
     * Pixel inset computed by setElevation; it stays null until then, and both showLoading
     * overloads pad and show the white layer only once it is set.
     */
    private var assistantElevationMargin: Int? = null
    /**
     * One LayoutParams object shared by setMargins and setPosition, so the gravity set by one
     * survives the margins set by the other, and the reverse.
     */
    private val params = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    )


    private fun inflateUi() {
        val inflater = LayoutInflater.from(rootView?.context)
        // With a non-null root, inflate attaches the layout to the window's root view and returns
        // that root, so the findViewById calls below search the whole window tree.
        assistantView = inflater.inflate(R.layout.layout_assist, rootView?.rootView as ViewGroup)
        when {
            assistantView != null -> {
                assistantParentView = assistantView?.findViewById(R.id.layout_assistant_parent)
                circularImageView = assistantView?.findViewById(R.id.img_assitant)
                loadingAnimationView = assistantView?.findViewById(R.id.assistant_loading_anim)
                speakAnimationView = assistantView?.findViewById(R.id.assist_speak_anim)
                networkErrorView = assistantView?.findViewById(R.id.img_assitant_network)
                whiteImageLayer = assistantView?.findViewById(R.id.img_white_layer)
                fingerAnimationView = assistantView?.findViewById(R.id.idle_state_anim)
                newProgressBar = assistantView?.findViewById(R.id.progress_circular)
                Timber.d("Views initialized")
            }
            else -> Timber.e("Error inflating view")
        }
    }

    private fun setMargins(assistantMargin: AssistantMargin) {
        params.setMargins(
            toDp(assistantMargin.marginStart),
            toDp(assistantMargin.marginTop),
            toDp(assistantMargin.marginEnd),
            toDp(assistantMargin.marginBottom)
        )
        assistantParentView?.layoutParams = params
        assistantParentView?.requestLayout()
        // Reads the image's current layout size, so setAssistantSize must run before this for the
        // loading ring to match a new size.
        circularImageView?.let {
            val sizeW = it.layoutParams.width
            val sizeH = it.layoutParams.height
            loadingAnimationView?.apply {
                // The loading ring is 22% larger than the image, truncated: a 100px image gives
                // 122px, and a 45px one gives 45 + 9 = 54px.
                layoutParams.width = sizeW + (sizeW * 0.22).toInt()
                layoutParams.height = sizeH + (sizeH * 0.22).toInt()
                requestLayout()
            }
        }
    }

    private fun setPosition(assistantPosition: AssistantPosition) {
        params.gravity = assistantPosition.position
        assistantParentView?.layoutParams = params
        assistantParentView?.requestLayout()
    }

    private fun setElevation(elevation: Float) {
        circularImageView?.shadowEnable = true
        val elevationParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.FILL_PARENT,
            FrameLayout.LayoutParams.FILL_PARENT
        )
        // An elevation of 0 still gets a 6dp inset; otherwise the inset is 4dp less than the
        // elevation, so 10 gives 6dp, which is 12px at density 2.
        val marginValue = if (elevation == 0f) 6f else elevation - 4
        val distancePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            marginValue,
            rootView?.resources?.displayMetrics ?: DisplayMetrics()
        ).toInt()
        // The same pixel inset becomes the speak clip's margin, the image's shadow radius and,
        // through assistantElevationMargin, the white layer's padding during loading.
        elevationParams.setMargins(distancePx, distancePx, distancePx, distancePx)
        speakAnimationView?.layoutParams = elevationParams
        circularImageView?.shadowRadius = distancePx.toFloat()
        this.assistantElevationMargin = distancePx
        assistantParentView?.requestLayout()
    }

    private fun setAssistantBorder(color: String, borderStroke: Float) {
        // Expects a "#RRGGBB" string: "#FF8000" gives r=255, g=128, b=0. A shorter string throws
        // from substring, characters after the seventh are ignored, and alpha is always opaque.
        val r = Integer.valueOf(color.substring(1, 3), 16)
        val g = Integer.valueOf(color.substring(3, 5), 16)
        val b = Integer.valueOf(color.substring(5, 7), 16)
        circularImageView?.borderColor = Color.argb(255, r, g, b)
        circularImageView?.borderWidth = borderStroke
    }

    /**
     * Loads the clip but leaves it invisible until showSpeakAnimation plays it; repeatCount 99
     * repeats it a fixed number of times rather than looping forever.
     */
    private fun setSpeakAnimation(assistantSpeakAnimation: AssistantSpeakAnimation) {
        networkErrorView?.invisible()
        speakAnimationView?.apply {
            setAnimation(assistantSpeakAnimation.animation)
            repeatCount = 99
            invisible()
        }
    }

    /**
     * Same preparation as the speak clip: loaded and hidden here, then played by
     * showFingerAnimation.
     */
    private fun setFingerAnimation(assistantFingerAnimation: AssistantFingerAnimation) {
        networkErrorView?.invisible()
        fingerAnimationView?.apply {
            setAnimation(assistantFingerAnimation.animation)
            repeatCount = 99
            invisible()
        }

    }

    private fun setAssistantSize(size: Pair<Int, Int>, assistantMargin: AssistantMargin) {
        circularImageView?.layoutParams?.apply {
            // The pair is read as (height, width) in dp, and each value is converted to whole
            // pixels.
            height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size.first.toFloat(),
                rootView?.resources?.displayMetrics ?: DisplayMetrics()
            ).toInt()
        }
        circularImageView?.layoutParams?.apply {
            width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size.second.toFloat(),
                rootView?.resources?.displayMetrics ?: DisplayMetrics()
            ).toInt()
        }
        // Margins are applied after resizing because setMargins sizes the loading ring from the
        // image's new layout params.
        setMargins(assistantMargin)
        assistantParentView?.invalidate()
    }

    private fun revealAssistantWithAnim() {
        val set = AnimationSet(true)
        // Grows from zero to full size about the view's centre over 800 ms; with fillAfter false
        // the scale is dropped once it ends.
        val animation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.fillAfter = false
        animation.duration = 800L
        set.addAnimation(animation)
        assistantParentView?.startAnimation(set)
        assistantParentView?.show()
    }

    private fun revealAssistantWithoutAnim() {
        assistantParentView?.requestLayout()
        assistantParentView?.show()
    }

    private fun toDp(value: Int): Int {
        // Converts a dp count to whole pixels with the host's display metrics, truncating any
        // fraction.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            rootView?.resources?.displayMetrics ?: DisplayMetrics()).toInt()
    }

    /**
     * registerView method initialize the view.
     */
    fun registerView(rootView: View) {
        // inflateUi reads both the context and the window root from this field, so it has to be
        // set first.
        this.rootView = rootView
        inflateUi()
    }

    /**
     * Takes the assistant's layout off the window and drops every view reference so the host
     * screen can be collected. After this, every public method does nothing until registerView is
     * called again.
     */
    fun clear() {
        (assistantParentView?.parent as? ViewGroup)?.removeView(assistantParentView)
        rootView = null
        assistantView = null
        assistantParentView = null
        circularImageView = null
        networkErrorView = null
        whiteImageLayer = null
        speakAnimationView = null
        loadingAnimationView = null
        fingerAnimationView = null
        newProgressBar = null
        Timber.d("UI elements cleared")
    }

    /**
     * Resumes exactly once on each branch; with a null rootView nothing is set and it resumes with
     * false.
     */
    suspend fun setAssistantImage(@DrawableRes imageId: Int, url: String? = null): Boolean =
        suspendCoroutine { cont ->
            val view = rootView
            when (view) {
                null -> {
                    Timber.e("RootView is null")
                    cont.resume(false)
                }
                else -> when {
                    // Picasso loads asynchronously; the coroutine stays suspended until onSuccess
                    // or onError resumes it.
                    url != null -> Picasso.get().load(url)
                        .into(
                            circularImageView,
                            object : Callback {
                                override fun onSuccess() {
                                    Timber.d("Image URL set")
                                    cont.resume(true)
                                }

                                override fun onError(e: Exception) {
                                    // After a failed download the drawable resource is shown
                                    // instead, yet the call still reports false.
                                    circularImageView?.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            view.context,
                                            imageId
                                        )
                                    )
                                    Timber.e(e, "Error setting image URL")
                                    cont.resume(false)
                                }

                            })
                    else -> {
                        // With no URL the resource drawable is set at once and the result is true.
                        circularImageView?.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                imageId
                            )
                        )
                        cont.resume(true)
                    }
                }
            }
        }

    fun showLoading() {
        circularImageView?.apply {
            // Sizes the looping loading clip from the image with the same 22% rule, so an 80px
            // image gives 80 + 17 = 97px.
            val sizeW = layoutParams.width
            val sizeH = layoutParams.height
            loadingAnimationView?.apply {
                layoutParams.width = sizeW + (sizeW * 0.22).toInt()
                layoutParams.height = sizeH + (sizeH * 0.22).toInt()
                requestLayout()
                show()
                repeatCount = 99
                setAnimation(R.raw.anim_language_screen_loading)
                playAnimation()
            }
            // Before setElevation has run the inset is null, and the white layer is neither padded
            // nor shown.
            assistantElevationMargin?.let {
                whiteImageLayer?.apply {
                    setPadding(it, it, it, it)
                    show()
                }
            }
        }
    }

    /**
     * Reads 0 when no progress bar is cached, and also after hideLoading has reset it.
     */
    fun getProgressValue(): Int = newProgressBar?.progress ?: 0

    fun showLoading(percentage: Int) {
        // Hides both layers first; the white layer is shown again below only when an elevation
        // inset exists.
        whiteImageLayer?.invisible()
        networkErrorView?.invisible()
        circularImageView?.apply {
            val sizeW = layoutParams.width
            val sizeH = layoutParams.height
            // This return leaves showLoading itself, not just the apply block, so with a
            // zero-sized image nothing further is shown.
            if (sizeW == 0 || sizeH == 0) return
            newProgressBar?.apply {
                layoutParams?.width = sizeW + (sizeW * 0.22).toInt()
                layoutParams?.height = sizeH + (sizeH * 0.22).toInt()
                isIndeterminate = false
                requestLayout()
                // With max 100 the argument works as a percentage: 40 fills 40% of the ring.
                max = 100
                progress = percentage
                show()
            }
            assistantElevationMargin?.let {
                whiteImageLayer?.apply {
                    setPadding(it, it, it, it)
                    show()
                }
            }
        }
    }

    fun hideLoading() {
        whiteImageLayer?.invisible()
        loadingAnimationView?.apply {
            cancelAnimation()
            invisible()
        }
        newProgressBar?.apply {
            // Resetting progress makes getProgressValue report 0 until the next
            // showLoading(percentage).
            progress = 0
            hide()
        }
    }

    fun showSpeakAnimation() {
        speakAnimationView?.apply {
            show()
            repeatCount = 99
            playAnimation()
        }
        // Starting to speak hides every loading indicator and the network-error layer.
        hideLoading()
        whiteImageLayer?.invisible()
        loadingAnimationView?.invisible()
        networkErrorView?.invisible()
    }

    fun stopSpeakAnimation() {
        speakAnimationView?.apply {
            invisible()
            cancelAnimation()
        }
    }

    fun showFingerAnimation() {
        fingerAnimationView?.apply {
            show()
            repeatCount = 99
            playAnimation()
        }
    }

    fun stopFingerAnimation() {
        fingerAnimationView?.apply {
            invisible()
            cancelAnimation()
        }
    }

    fun showNetworkError() {
        networkErrorView?.show()
    }

    fun hideNetworkError() {
        networkErrorView?.invisible()
    }

    /**
     *  Shows assistantUI, with a scale animation when [animate] is true
     */
    fun showAssistantUI(animate: Boolean) {
        Timber.i("Show assistant UI called")
        when {
            animate -> revealAssistantWithAnim()
            else -> revealAssistantWithoutAnim()
        }
    }

    /**
     * Hides assistant UI
     */
    fun hideAssistantUI() {
        Timber.i("Hide assistant UI called.")
        assistantParentView?.invisible()
    }

    /**
     * SetAssistantUI sets UI elements to view
     */
    suspend fun setAssistantUI(assistantUi: AssistantUi) {
        // Needs registerView first; otherwise the view steps find null fields and the image step
        // reports false. setMargins runs here through setAssistantSize and again at the end, on
        // the same shared params.
        assistantUi.border?.let { setAssistantBorder(it.first, it.second.toFloat()) }
        assistantUi.assistantSize?.let { setAssistantSize(it, assistantUi.assistantMargin) }
        setSpeakAnimation(assistantUi.speakAnimation)
        this.setPosition(assistantUi.assistantPosition)
        // the image is set on the context of the manager's coroutine scope
        withContext(coroutineScope.coroutineContext) {
            // Suspends until the image has loaded or failed, so the finger clip, elevation and
            // margins below are applied only afterwards; the Boolean result is dropped.
            setAssistantImage(assistantUi.assistantImage, assistantUi.assistantImageUrl)
        }
        setFingerAnimation(assistantUi.assistantFingerAnimation)
        // This call stores the inset that the loading methods later use to pad the white layer.
        setElevation(assistantUi.assistantElevation)
        setMargins(assistantUi.assistantMargin)
    }

    fun clickCallbacks(onClick: (Boolean) -> Unit) {
        circularImageView?.setOnClickListener {
            when {
                // A view that is not cached compares as not visible and does not block input; a
                // tap is passed on only while no progress ring, loading clip or error layer is
                // visible.
                newProgressBar?.visibility != View.VISIBLE &&
                        loadingAnimationView?.visibility != View.VISIBLE &&
                        networkErrorView?.visibility != View.VISIBLE -> onClick(false)
            }
        }
        // Long presses pass true to onClick under the same visibility rule.
        circularImageView?.setOnLongClickListener {
            when {
                newProgressBar?.visibility != View.VISIBLE &&
                        loadingAnimationView?.visibility != View.VISIBLE &&
                        networkErrorView?.visibility != View.VISIBLE -> onClick(true)
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            true
        }
    }
}
