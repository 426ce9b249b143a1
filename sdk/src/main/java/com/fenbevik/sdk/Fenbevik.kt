package com.fenbevik.sdk

import android.net.Uri
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.utils.AssistantType
import com.fenbevik.common.views.AssistantFingerAnimation
import com.fenbevik.common.views.AssistantFingerAnimationSize
import com.fenbevik.sdk.internal.interaction.Interaction
import java.util.Locale

/**
 * Kept through shrinking so host apps can call this public entry point by its declared names.
 */
@Keep
interface Fenbevik {

  companion object {
    /**
     * Initialize Fenbevik with the provided parameters.
     *
     * @param initializeParams Parameters required for initializing Fenbevik.
     * @return The initialized Fenbevik instance.
     */
    @JvmStatic
    fun init(initializeParams: InitializeParams): Fenbevik {
      // Delegates to FenbevikImpl.initialize; call this before getInstance so a configured instance
      // exists.
      return FenbevikImpl.initialize(initializeParams)
    }

    /**
     * Retrieve the singleton instance of Fenbevik.
     *
     * @return The Fenbevik instance.
     */
    @JvmStatic
    fun getInstance(): Fenbevik {
      // Returns the instance held by FenbevikImpl, so it relies on init having run first.
      return FenbevikImpl.getInstance()
    }

    /**
     * Static so it can be toggled before init, without needing an instance.
     */
    @JvmStatic
    fun setDebug(enableLogs: Boolean) {
      FenbevikImpl.setDebug(enableLogs)
    }

    /**
     * Static and instance-free like setDebug, so it can be set ahead of init.
     */
    @JvmStatic
    fun setSandbox(sandbox: Boolean) {
      FenbevikImpl.setSandbox(sandbox)
    }

    /**
     * Not marked JvmStatic, so Java callers reach it through Fenbevik.Companion, unlike the other
     * entry points.
     */
    fun getAccessToken(): String {
      return FenbevikImpl.accessToken
    }
  }

  /**
   * This method is used to show FenbevikAssistant.
   *
   * Caution! This method is no longer needed as we can get [rootView] and [lifecycle] from the
   * fragment lifecycle too.
   */
  @Deprecated(
    level = DeprecationLevel.WARNING,
    message = "This method will be removed from in our future releases, consider replacing this with " +
        "the identical method which has different arguments.",
    replaceWith = ReplaceWith("show(rootView = rootView, lifecycle = lifecycle)", "com.fenbevik.sdk")
  )
  /**
   * Kept only for existing callers; the rootView and lifecycle overload is the replacement.
   */
  fun show(activity: AppCompatActivity)

  /**
   * Show [rootView] as a [WindowManager]'s [Dialog] and perform operation related to the [lifecycle]
   *
   * Lifecycle [lifecycle] is used to listen for onResume and onDestroy etc to initiate further methods.
   *
   * It is recommened to call this function from [Lifecycle.State.STARTED]
   */
  fun show(rootView: View, lifecycle: Lifecycle)


  /**
   * Hide the current view being shown on the WindowManager
   */
  fun hide()

  /**
   * Set your assistant interaction listener.
   *
   * Note: Set the interaction listener to **null** once you won't need it anymore.
   *
   * Callbacks registered inside this listener will be called on the UI thread.
   *
   * @param interactionListener A listener to receive interaction events.
   */
  fun setAssistantInteractionListener(
    interactionListener: AssistantInteractionListener?
  )

  /**
   * Set your assistant state listener.
   *
   * Note: Set the state listener to **null** once you won't need it anymore.
   *
   * Callbacks registered inside this listener will be called on the UI thread.
   *
   * @param stateListener A listener to receive state events.
   */
  fun setAssistantStateListener(
    stateListener: AssistantStateListener?
  )

  /**
   * Set the size of the assistant's finger animation.
   *
   * @param fingerAnimationSize The desired size of the finger animation.
   */
  fun setAssistantFingerAnimationSize(
    fingerAnimationSize: AssistantFingerAnimationSize
  )

  /**
   * Customize the FenbevikAssistant UI.
   *
   * @param assistantUi The AssistantUi instance to customize.
   */
  fun setAssistantUi(assistantUi: AssistantUi)

  /**
   * Set the default finger animation to use.
   *
   * This is the animation you want to use as a predefined finger animation.
   *
   * @param fingerAnimation An assistant finger animation to set as the default.
   */
  fun setDefaultFingerAnimation(
    fingerAnimation: AssistantFingerAnimation
  )

  /**
   * Customize the language selection screen.
   *
   * @param languageScreenUi The new language screen UI.
   */
  fun setLanguageScreenCustomization(
    languageScreenUi: LanguageScreenUi
  )

  /**
   * Set the type of assistant to use.
   *
   * @param type The type of assistant to set.
   */
  fun setAssistantType(type: AssistantType)

  /**
   * Set the current state of the app.
   *
   * Useful when your "current app state" is not just based on user input, but also internal calculations or app transactions.
   *
   * @param state The new state of the app.
   */
  fun setCurrentState(state: String)

  /**
   * Set the current screen name without automatic screen play.
   *
   * @param screenName The name of the screen to set.
   */
  fun setScreenName(screenName: String) {
    // Autoplay stays off here; use the two-argument overload to trigger screen play.
    setScreenName(screenName, false)
  }

  /**
   * Set the current screen name. Optionally, trigger automatic screen play based on the state.
   *
   * @param screenName The name of the screen to set.
   * @param autoPlay A flag indicating whether to automatically trigger screen play based on the state.
   */
  fun setScreenName(
    screenName: String,
    autoPlay: Boolean = false
  )

  /**
   * Prompt idle animation with the given offset and no animation audio.
   *
   * @param offset The idle time to wait in seconds.
   */
  fun promptIdleAnimation(offset: Int) {
    // Passes null audio, so the idle animation plays with no sound.
    promptIdleAnimation(offset, null)
  }

  /**
   * Prompt idle animation with optional offset and animation audio.
   *
   * @param offset The idle time to wait in seconds.
   * @param animAudio The URI pointing to the audio file for the idle animation (optional).
   */
  fun promptIdleAnimation(
    offset: Int,
    animAudio: Uri? = null
  )

  /**
   * Stop the idle animation.
   */
  fun stopIdleAnimation()

  /**
   * Set the language for the assistant.
   *
   * @param languages The FenbevikLanguages enum value representing the desired language.
   */
  fun setLanguage(languages: FenbevikLanguages)

  /**
   * Plays the given interaction through text-to-speech engine.
   *
   * @param interaction The Interaction object containing information about the interaction.
   */
  fun playInteraction(interaction: Interaction)

  /**
   * Check if text-to-speech (TTS) is available for the given locale.
   *
   * @param locale The locale for which to check TTS availability.
   * @return `true` if TTS is available for the given locale, `false` otherwise.
   */
  fun isTTSAvailable(locale: Locale): Boolean

  /**
   * Call this method to flush the cache when needed.
   */
  fun flush()

  /**
   * Call this method to clear interactions.
   */
  fun stopFenbevikInteraction()

  /**
   * Clear Fenbevik cache.
   */
  fun clearFenbevik()

  /**
   * Call this method to clear screen cache of the App.
   */
  fun clearScreen()

  /**
   * Call this method to clear functionality and interactions attached to the states.
   */
  fun clearState()
}
