/*
 * Shows a looping Lottie finger animation over a target on screen, placed either at given dp
 * coordinates or next to a view found by its id. playAnimation builds a fresh player, picks the
 * container and the target, and passes control to one of three placement methods. Each placement
 * method sizes the player from the configured animation size times screen density, works out x and
 * y, adds the player to the container and starts it. The fields hold the state shared between a
 * play and the later stopAnimation, which detaches the player. On pause, cleanup stops the
 * animation and drops the view references, so placement aborts until playAnimation sets the
 * activity view again.
 */
package com.fenbevik.sdk.internal.views

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.sdk.NavanaAssistantException
import com.fenbevik.sdk.FenbevikImpl
import timber.log.Timber

/**
 * Plays animation for interaction [FenbevikSpeakable] to be performed
 *
 */
class InteractionPlayer : LifecycleObserver {

    /**
     * Recreated by every playAnimation call and set to null by cleanup.
     */
    private var animationPlayer: LottieAnimationView? = null
    /**
     * The only source of display metrics for density and screen width; while it is null,
     * getScreenDensityFactor throws and every placement method returns early.
     */
    private var activityView: View? = null
    /**
     * The container the player is added to and later removed from; playAnimation sets it to either
     * the speakable's own root or the activity root.
     */
    private var rootView: ViewGroup? = null
    private var view: View? = null
    /**
     * The last speakable played; stopAnimation does nothing until this is set, and cleanup leaves
     * it in place.
     */
    private var currentFenbevikSpeakable: FenbevikSpeakable? = null

    /**
     * Runs on pause of any lifecycle this observer is registered with. stopAnimation comes first
     * because it needs animationPlayer and rootView to detach the player before they are cleared.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun cleanup() {
        stopAnimation()
        animationPlayer = null
        rootView = null
        view = null
        activityView = null

        // Skips logging when no Timber tree is planted; the same guard wraps every log call here.
        if (Timber.treeCount() > 0)
            Timber.i("Clearing Interaction player views")
    }

    /**
     * Returns true when the given view is not a direct child of a RecyclerView, and false for null
     * input or if the check throws. A true result sends placement to the speakable's own root
     * instead of the activity root.
     */
    private fun isAnimationAddedToItemRoot(rootView: View?): Boolean {
        var isAnimationAddedToItemRoot = false

        if (rootView != null) {
            try {
                isAnimationAddedToItemRoot = !(rootView.rootView != null && rootView.parent is RecyclerView)

                if (Timber.treeCount() > 0) {
                    Timber.e( "Interaction: isAnimationAddedToItemRoot $isAnimationAddedToItemRoot")
                }
            } catch (e: Exception) {
                if (Timber.treeCount() > 0) {
                    Timber.e("Error while identifying rootView")
                }
            }
        }

        return isAnimationAddedToItemRoot
    }

    /**
     * Places the player inside the item root, using positions relative to that root.
     */
    private fun addAnimToItemRoot(view: View, rootView: View) {
        if (Timber.treeCount() > 0) {
            Timber.e( "Interaction: addAnimToItemRoot")
        }

        val location = IntArray(2)

        // Reads the rootView field, which playAnimation has just set to this same item root, so y
        // is shifted by that root's top on screen.
        val yPosForRoot: Int = getYPosForRoot(this.rootView)

        // Get the x, y location and store it in the location[0] and location[1]
        view.getLocationOnScreen(location)

        //calculate display density factor
        val scaleFactor = try {
            // Density is needed to turn the configured size into pixels; if the activity view is
            // gone, the method returns before touching any view.
            getScreenDensityFactor()
        } catch (e: NavanaAssistantException) {
            if (Timber.treeCount() > 0) {
                Timber.e(e.message)
            }
            return
        }

        val assistantAnimationSize =
            FenbevikImpl.implInstance().getAssistantFingerAnimationSize()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        //set and calculate size of lottie file
        val size: Int = (assistantAnimationSize.size * scaleFactor).toInt()
        params.width = size
        params.height = size

        // Overwrites the screen position with the window position, which the offsets below use.
        view.getLocationInWindow(location)
        var posX: Float
        var posY: Float

        // Starts a quarter of the target's height below its top, measured from the root's top on
        // screen.
        posY = location[1] - yPosForRoot + view.height / 4.0f
        // If the target reaches the root's right edge, the animation's right edge is placed 20 px
        // past the target's right edge; e.g. x 900, width 200, root 1080 wide and size 240 give
        // 900 - 40 + 20 = 880. Otherwise the animation starts a quarter of the target's width in.
        posX = if (location[0] + view.width >= rootView.width) {
            (location[0] - (params.width - view.width) + 20f)
        } else {
            (location[0] + view.width / 4.0f)
        }

        //check view position in root view
        val rootViewLocation = IntArray(2)
        rootView.getLocationOnScreen(rootViewLocation)
        val targetViewLocation = IntArray(2)
        view.getLocationOnScreen(targetViewLocation)

        // When the target falls in the lower half of the root and its bottom reaches the root's
        // bottom, the animation is moved up and turned upside down; e.g. size 240 at density 3
        // moves it up 240 / 3 = 80 px.
        if (getViewPosition(
                rootView,
                location[0].toFloat(),
                location[1].toFloat()
            ) == ViewPositionInWindow.EXTREME_BOTTOM && targetViewLocation[1] + view.height >= rootView.height + rootViewLocation[1] - yPosForRoot
        ) {
            posY -= (params.height / scaleFactor)
            animationPlayer?.rotation = 180f
        }

        animationPlayer?.let { animationPlayer ->
            animationPlayer.layoutParams = params
            animationPlayer.x = posX
            animationPlayer.y = posY
        }


        rootView.requestLayout()
        (rootView as ViewGroup).addView(animationPlayer)
        animationPlayer?.playAnimation()
    }

    /**
     * Places the player in the activity root at x and y given in dp, since both are multiplied by
     * density; e.g. (100, 40) at density 2.5 lands at (250, 100) px. Nothing is added when density
     * cannot be read or rootView is null.
     */
    private fun addAnimToActivityRoot(x: Int, y: Int) {
        if (Timber.treeCount() > 0) {
            Timber.e( "Interaction: addAnimToActivityRoot")
        }

        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        val scaleFactor = try {
            getScreenDensityFactor()
        } catch (e: NavanaAssistantException) {
            if (Timber.treeCount() > 0) {
                Timber.e(e.message)
            }
            return
        }

        //set and calculate size of lottie file
        val size: Int =
            (FenbevikImpl.implInstance().getAssistantFingerAnimationSize().size * scaleFactor).toInt()
        params.width = size
        params.height = size

        animationPlayer?.let { animationPlayer ->
            animationPlayer.layoutParams = params
            animationPlayer.x = x * scaleFactor
            animationPlayer.y = y * scaleFactor
        }

        rootView?.requestLayout()
        rootView?.addView(animationPlayer)
        animationPlayer?.playAnimation()
    }

    /**
     * Places the player next to a target view in the activity root, using the target's screen
     * position minus the root's top on screen so that y is relative to the root.
     */
    private fun addAnimToActivityRoot(view: View) {
        val location = IntArray(2)

        val yPosForRoot: Int = getYPosForRoot(rootView)

        // Get the x, y location and store it in the location[0] and location[1]
        view.getLocationOnScreen(location)

        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        val scaleFactor = try {
            getScreenDensityFactor()
        } catch (e: NavanaAssistantException) {
            if (Timber.treeCount() > 0) {
                Timber.e(e.message)
            }
            return
        }

        //set and calculate size of lottie file
        val assistantAnimationSize =
            FenbevikImpl.implInstance().getAssistantFingerAnimationSize()
        val size: Int = (assistantAnimationSize.size * scaleFactor).toInt()
        params.width = size
        params.height = size

        // This right-edge check uses the full screen width rather than the root width, with the
        // same 20 px overhang.
        val posX: Float = if (location[0] + view.width >= getScreenWidth()) {
            (location[0] - (params.width - view.width) + 20f)
        } else {
            (location[0] + view.width / 4.0f)
        }

        // Lifted 20 px above the quarter-height point; e.g. a target top at 500 on screen, root
        // top at 80 and height 120 give 500 - 80 - 20 + 30 = 430.
        val posY =
            (location[1] - yPosForRoot - 20 + view.height / 4.0f)

        animationPlayer?.let { animationPlayer ->
            animationPlayer.layoutParams = params
            animationPlayer.x = posX
            animationPlayer.y = posY
        }


        rootView?.requestLayout()
        rootView?.addView(animationPlayer)
        animationPlayer?.playAnimation()
    }

    /**
     * Returns the root's top on screen, or 0 for a null root, for converting screen y into
     * root-relative y.
     */
    private fun getYPosForRoot(root: View?): Int {
        var yAxesOfRoot = 0
        if (root != null) {
            val locationOfRoot = IntArray(2)
            root.getLocationOnScreen(locationOfRoot)
            yAxesOfRoot = locationOfRoot[1]
        }
        return yAxesOfRoot
    }

    /**
     * Throws when activityView or its resources are unavailable; each of the three placement
     * methods turns this into an early return.
     */
    @Throws(NavanaAssistantException::class)
    private fun getScreenDensityFactor(): Float {
        return activityView?.resources?.displayMetrics?.density
            ?: throw NavanaAssistantException("Error while checking display size, Activity is cleared or not available")
    }

    /**
     * Classifies a point against the root's integer half width and half height. Top-left gives
     * TOP_LEFT and top-right gives TOP_RIGHT. A point below the middle gives EXTREME_BOTTOM unless
     * x lies exactly on the middle. A point on either middle line stays CENTER. E.g. root
     * 1000x2000 and point (300, 1500) give EXTREME_BOTTOM.
     */
    private fun getViewPosition(
        rootView: View,
        viewX: Float,
        viewY: Float
    ): ViewPositionInWindow {
        var position = ViewPositionInWindow.CENTER

        val rootViewWidth: Int = rootView.width
        val rootViewHeight: Int = rootView.height

        val xAxis: Int = viewX.compareTo(rootViewWidth / 2)
        val yAxis: Int = viewY.compareTo(rootViewHeight / 2)

        if (xAxis < 0 && yAxis < 0) position = ViewPositionInWindow.TOP_LEFT
        if (xAxis > 0 && yAxis < 0) position = ViewPositionInWindow.TOP_RIGHT
        if (xAxis < 0 && yAxis > 0 || xAxis > 0 && yAxis > 0) position =
            ViewPositionInWindow.EXTREME_BOTTOM

        return position
    }

    /**
     * Returns 0 when activityView is missing, though placement only calls this after density has
     * been read from the same view.
     */
    private fun getScreenWidth(): Int {
        return activityView?.resources?.displayMetrics?.widthPixels
            ?: 0
    }


    /**
     * [View] filter is applied to hex values, we need to return actual Decimal value of
     * id mapped for this view
     *
     * @return Decimal value of the id
     */
    private fun hexToDec(hex: String): Int {
        // Long.decode accepts 0x, 0X or # for hex, a leading 0 for octal and plain decimal, so
        // "0x1F" gives 31. Any parse failure leaves 0, and the Long is narrowed to Int, keeping
        // its low 32 bits.
        var decimal = 0

        try {
            decimal = java.lang.Long.decode(hex).toInt()
        } catch (e: Exception) {
            if (Timber.treeCount() > 0) {
                Timber.e("incorrect view id")
            }
        }

        return decimal
    }

    /**
     * Records the activity view and the speakable, builds a new player, then places it according
     * to one of two view types. Any other view type gets a player that is never attached.
     */
    fun playAnimation(activityRootView: View, fenbevikSpeakable: FenbevikSpeakable) {
        if (Timber.treeCount() > 0) {
            Timber.e( "Interaction: playAnimation")
        }

        activityView = activityRootView
        currentFenbevikSpeakable = fenbevikSpeakable

        animationPlayer = LottieAnimationView(activityRootView.context).apply {
            repeatMode = LottieDrawable.RESTART

            // Plays once and then repeats 30 more times, restarting from the first frame each
            // time, rather than looping forever.
            this.repeatCount = 30
            this.elevation = 10f

            setAnimation(fenbevikSpeakable.assistantAnimation.animation)
        }

        // For the XY type, the container is the activity root if it is a ViewGroup; otherwise
        // rootView keeps whatever it held before.
        if (fenbevikSpeakable.viewType == FenbevikSpeakable.VIEW_TYPE.VIEW_XY_COORDINATES) {
            if (Timber.treeCount() > 0) {
                Timber.e( "Interaction: type XY")
            }

            if (activityRootView is ViewGroup) {
                rootView = activityRootView
            } else {
                if (Timber.treeCount() > 0) {
                    Timber.e("activityRootView is not ViewGroup")
                }
            }

            // The text after the first character up to the first 'y' is x, and the rest is y; e.g.
            // "a12y34" gives 12 and 34. Parsing stops at the first part that is not a number, and
            // any value not yet parsed stays 0.
            val xy = fenbevikSpeakable.viewId

            val sx = xy.substring(1, xy.indexOf("y"))
            val sy = xy.substring(xy.indexOf("y") + 1)

            var x = 0
            var y = 0
            try {
                x = sx.toInt()
                y = sy.toInt()
            } catch (e: NumberFormatException) {
                if (Timber.treeCount() > 0) {
                    Timber.e("Error while parsing position for interaction")
                }
            }

            addAnimToActivityRoot(x, y)
        } else if (fenbevikSpeakable.viewType == FenbevikSpeakable.VIEW_TYPE.VIEW_ANDROID_ID) {
            if (Timber.treeCount() > 0) {
                Timber.e( "Interaction: type View ID")
            }

            // When the speakable has its own root, the target is searched for only inside that
            // root.
            if (fenbevikSpeakable.rootView != null) {
                if (Timber.treeCount() > 0) {
                    Timber.e( "Interaction: root view not null")
                }
                val isAddedToItemRoot =
                    isAnimationAddedToItemRoot(fenbevikSpeakable.rootView)
                // The speakable's root becomes the container first, so addAnimToItemRoot measures
                // from it. It is replaced by the activity root below when the item-root check
                // fails.
                rootView = fenbevikSpeakable.rootView as ViewGroup
                this.view = fenbevikSpeakable.rootView?.findViewById(hexToDec(fenbevikSpeakable.viewId))
                if (isAddedToItemRoot) {
                    if (this.view == null) {
                        if (Timber.treeCount() > 0) {
                            Timber.e( "Couldn't find view")
                        }
                    } else addAnimToItemRoot(
                        this.view!!,
                        fenbevikSpeakable.rootView!!
                    )
                } else {
                    if (activityRootView is ViewGroup) {
                        rootView = activityRootView

                        if (this.view == null) {
                            if (Timber.treeCount() > 0) {
                                Timber.e( "Couldn't find view")
                            }
                        } else addAnimToActivityRoot(this.view!!)
                    } else {
                        if (Timber.treeCount() > 0) {
                            Timber.e( "activityRootView is not ViewGroup")
                        }
                    }
                }
            } else {
                // Without its own root, the target is searched for in the whole activity view, and
                // the player goes into the activity root.
                if (fenbevikSpeakable.rootView == null) {
                    if (Timber.treeCount() > 0) {
                        Timber.e( "Interaction: root view is null")
                    }
                    this.view =
                        activityRootView.findViewById(hexToDec(fenbevikSpeakable.viewId))
                    if (activityRootView is ViewGroup) {
                        rootView = activityRootView

                        if (this.view == null) {
                            if (Timber.treeCount() > 0) {
                                Timber.e("Couldn't find view")
                            }
                        } else {
                            addAnimToActivityRoot(this.view!!)
                        }
                    } else {
                        if (Timber.treeCount() > 0) {
                            Timber.e("activityRootView is not ViewGroup")
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops and detaches the current player. It is removed from the speakable's root when that
     * root passes the item-root check, and from rootView in every case; removing a view that is
     * not a child leaves the group unchanged.
     */
    fun stopAnimation() {
        if (currentFenbevikSpeakable == null) {
            if (Timber.treeCount() > 0) {
                Timber.e("returned in stopAnimation")
            }
            return
        }

        // cancelAnimation stops the Lottie playback, and clearAnimation clears any view animation
        // set on the player.
        animationPlayer?.cancelAnimation()
        animationPlayer?.clearAnimation()

        currentFenbevikSpeakable?.let { currentFenbevikSpeakable ->
            if (currentFenbevikSpeakable.rootView != null) {
                if (isAnimationAddedToItemRoot(currentFenbevikSpeakable.rootView)) {
                    (currentFenbevikSpeakable.rootView as ViewGroup?)?.removeView(animationPlayer)
                }
            }

            rootView?.removeView(animationPlayer)
        }
    }

    /**
     * Coarse position of a point relative to the root's centre, used only to decide whether the
     * animation is flipped above the target.
     */
    enum class ViewPositionInWindow {
        CENTER, TOP_LEFT, TOP_RIGHT, EXTREME_BOTTOM
    }
}
