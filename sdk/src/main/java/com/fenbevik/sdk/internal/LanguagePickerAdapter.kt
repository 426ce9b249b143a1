/*
 * Shows a list of languages in a RecyclerView and marks one of them as active. When the device is
 * connected, the active card gets a looping animation and a highlight colour, and it plays that
 * language's local audio clip. setLanguageEntities loads the list and marks the first entry
 * active. highlightNextLanguage moves the mark one step forward and rebinds every row, which
 * replays the audio for the newly active row. Tapping an enabled card sets the chosen language; in
 * offline mode it closes the dialog, otherwise it shows the progress overlay.
 */
package com.fenbevik.sdk.internal

import android.app.Dialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.commons.Constants
import com.fenbevik.common.player.AudioManager
import com.fenbevik.common.player.AudioPlayingRequest
import com.fenbevik.common.utils.AssistantType
import com.fenbevik.sdk.R
import com.fenbevik.sdk.Fenbevik
import com.fenbevik.sdk.FenbevikImpl
import timber.log.Timber

class LanguagePickerAdapter(
    var dialog: Dialog?, var highlightColor: String,
    var progressLottie: com.airbnb.lottie.LottieAnimationView,
    var progressBackground: androidx.constraintlayout.widget.ConstraintLayout
) : RecyclerView.Adapter<LanguagePickerAdapter.LanguageHolder>() {
    /**
     * The list is kept by reference, so the isLanguageActive flags are changed on the caller's own
     * LanguageInfo objects.
     */
    private var language_list: List<LanguageInfo> = emptyList()
    /**
     * The context is taken from the progress overlay view and is used for colours, the
     * connectivity check and the toast.
     */
    private val mContext by lazy { progressBackground.context }
    /**
     * Both flags are set to true when an enabled card is tapped and are never reset in this class.
     */
    var langItemClicked = false
    var isStopSpeaking = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder {
        val itemView : View = LayoutInflater.from(parent.context).inflate(R.layout.language_card, parent, false)
        return LanguageHolder(itemView)
    }

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        holder.bindData(language_list[position])
    }

    override fun getItemCount(): Int {
        return language_list.size
    }

    inner class LanguageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemCard: androidx.cardview.widget.CardView = itemView.findViewById(R.id.item_card)
        private val nativeRep: TextView = itemView.findViewById(R.id.native_rep)
        private val itemAnim: com.airbnb.lottie.LottieAnimationView = itemView.findViewById(R.id.item_anim)
        /**
         * Holds the code of the item bound most recently; the click listener reads this field, so
         * it follows whatever item the recycled holder now shows.
         */
        private var languageCode: String = ""

        fun bindData(languageInfo: LanguageInfo) {
            languageCode = languageInfo.langCode
            nativeRep.text = languageInfo.nativeRep

            // When the device is offline, even the active row is drawn like an inactive one and
            // plays no audio.
            if (languageInfo.isLanguageActive && ConnectivityReceiver.isConnected(mContext)) {
                try {
                    itemAnim.visibility = View.VISIBLE
                    itemAnim.setAnimation(R.raw.anim_finger_new)
                    itemAnim.repeatCount = 10
                    itemAnim.repeatMode = LottieDrawable.RESTART
                    itemAnim.playAnimation()
                } catch (e: Exception) {
                    Timber.e("Error:${e.message}")
                }
                // "#RRGGBB" and "#AARRGGBB" parse; any other form takes the default card colour.
                val color = runCatching { Color.parseColor(highlightColor) }.getOrNull()
                // Color.parseColor also accepts names such as "red", but the "#" check rejects
                // them, so "red" falls back to colorCard.
                if (highlightColor.isNotEmpty() && highlightColor.startsWith("#") && color != null) {
                    itemCard.setCardBackgroundColor(color)
                } else {
                    itemCard.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCard))
                }
                // The raw resource id is passed as a string and played as local audio under the
                // LANGUAGE_ID utterance type.
                FenbevikImpl.implInstance().playAudio(
                    AudioPlayingRequest(
                        AudioManager.AudioType.LOCAL,
                        languageInfo.audioResId.toString(),
                        Constants.AUDIO_UTTERENCE.LANGUAGE_ID,
                        "en",
                        false
                    )
                )
            } else {
                // Cancelling is needed because a recycled holder may still be running the
                // animation from an earlier active binding.
                itemAnim.cancelAnimation()
                itemAnim.visibility = View.INVISIBLE
                itemCard.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
            }

            val listener = View.OnClickListener {
                if (languageInfo.isEnable) {
                    isStopSpeaking = true
                    langItemClicked = true

                    // Both branches set latestAutoplay and the language; only the offline branch
                    // closes the dialog instead of showing the loading overlay.
                    if (FenbevikImpl.implInstance().getAssistantType() === AssistantType.OFFLINE) {
                        FenbevikImpl.implInstance().latestAutoplay = true
                        val language = FenbevikLanguages.getNavanaLanguage(languageCode)
                        Fenbevik.getInstance().setLanguage(language)

                        dialog?.apply {
                            if (isShowing) {
                                dismiss()
                            }
                        }
                    } else {
                        FenbevikImpl.implInstance().latestAutoplay = true
                        val language = FenbevikLanguages.getNavanaLanguage(languageCode)
                        Fenbevik.getInstance().setLanguage(language)
                        progressBackground.visibility = View.VISIBLE
                        progressLottie.setAnimation(R.raw.anim_language_screen_loading)
                        progressLottie.playAnimation()
                    }
                }
            }

            // Clearing the listener keeps a recycled holder from carrying over the click handler
            // of an enabled item it showed before.
            if (languageInfo.isEnable) {
                itemCard.setOnClickListener(listener)
                nativeRep.setTextColor(Color.BLACK)
            } else {
                nativeRep.setTextColor(Color.LTGRAY)
                itemCard.setOnClickListener(null)
            }
        }
    }

    fun highlightNextLanguage() {
        if (language_list.isEmpty()) return
        try {
            // With three items and index 2 active, index 2 is cleared and nothing is marked next.
            // On the following call the index is -1, and language_list[-1] throws, which the catch
            // below handles.
            val index = activeLanguageIndex()
            language_list[index].isLanguageActive = false
            if ((index + 1) < language_list.size) {
                language_list[index + 1].isLanguageActive = true
            }
            notifyDataSetChanged()
        } catch (e: IndexOutOfBoundsException) {
            // The error is logged only when a Timber tree is planted.
            if (Timber.treeCount() > 0) {
                Timber.e("error while updating active item in language screen")
            }
        }
    }

    fun setLanguageEntities(langInfoEntities: List<LanguageInfo>?) {
        // A null argument leaves the current list and its display unchanged.
        if (langInfoEntities != null) {
            language_list = langInfoEntities
            // Only the first entry is set active; flags already set on the other entries are left
            // as they are. An empty list shows a toast only in sandbox mode.
            if(langInfoEntities.isNotEmpty()) language_list[0].isLanguageActive = true
            else if(language_list.isEmpty() && FenbevikImpl.sandbox) Toast.makeText(mContext, "Enable languages from CMS" , Toast.LENGTH_LONG).show()
            notifyDataSetChanged()
        }
    }

    /**
     * Returns -1 when no entry is active.
     */
    fun activeLanguageIndex() : Int {
        return language_list.indexOfFirst {
            it.isLanguageActive
        }
    }
}
