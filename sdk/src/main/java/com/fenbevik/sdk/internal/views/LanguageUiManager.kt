/*
 * Runs a full-screen language-picker dialog that lists deployment languages with their audio
 * prompts, or shows rotating "no network" messages when offline. setActivity builds the dialog and
 * binds its views, and setLanguageScreenUi then applies colours and creates the grid adapter.
 * dataForLanguage and show feed the list through setupLanguageEntities, then
 * fillDataAndSetAdapter, then setLanguageInfo, which hands it to the adapter. Until setActivity
 * has created a dialog, no list is drawn and show, next and the customisation do nothing; the list
 * appears only once the adapter exists. The offline paths share languageErrorTitleJob, which each
 * connected path cancels; cleanup drops every view reference.
 */
package com.fenbevik.sdk.internal.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.fenbevik.common.data.db.entities.DeploymentLanguage
import com.fenbevik.common.utils.FenbevikMap
import com.fenbevik.common.utils.hide
import com.fenbevik.common.utils.show
import com.fenbevik.sdk.LanguageScreenUi
import com.fenbevik.sdk.NavanaTextView
import com.fenbevik.sdk.R
import com.fenbevik.sdk.Fenbevik
import com.fenbevik.sdk.internal.ConnectivityReceiver
import com.fenbevik.sdk.internal.LanguageInfo
import com.fenbevik.sdk.internal.LanguagePickerAdapter
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * mainDispatcher runs the no-network message rotation, which writes to views and so must run on
 * the UI thread.
 */
internal class LanguageUiManager(private val mainDispatcher: CoroutineDispatcher) {

    /**
     * Starts as the builder's default and is replaced only by setLanguageScreenUi.
     */
    private var languageUi: LanguageScreenUi = LanguageScreenUi.Builder().build()
    private var dialog: Dialog? = null
    private var recyclerView: RecyclerView? = null
    private var headingTextView: NavanaTextView? = null
    private var imageViewNoNetwork: ImageView? = null
    internal var textViewNoNetwork: NavanaTextView? = null
    private var progressLottie: LottieAnimationView? = null
    private var progressLayout: ConstraintLayout? = null
    private var closeImageView: ImageView? = null

    private var languagePickerAdapter: LanguagePickerAdapter? = null
    /**
     * Parent job of the message-rotation coroutine; cancelling it is how every path stops the
     * rotation.
     */
    private var languageErrorTitleJob: CompletableJob = SupervisorJob()

    /**
     * Only "m", in any case, selects the male audio map; any other value selects the female one.
     */
    private var gender = "f" //m,f

    /**
     * The last lists passed to dataForLanguage, reused by show() and the offline paths.
     */
    private var langData: List<DeploymentLanguage> = ArrayList()
    /**
     * Holds language ids; a deployment language whose languageId is here is marked verified.
     */
    private var availableLanguages: List<String> = ArrayList()

    /**
     * Rebuilt from scratch by each setupLanguageEntities call and handed to the adapter; next()
     * indexes into it.
     */
    private val languageData = mutableListOf<LanguageInfo>()

    private val defaultAudioId = 1221

    /**
     * If any language is downloaded, the offline screen still shows the list. Otherwise it
     * collects a network-error message for each deployment language that has one, in deployment
     * order, and cycles them under the icon.
     */
    private fun displayNoInternetMessage(
        context: Context,
        deploymentLanguages: List<DeploymentLanguage>,
        downloadedLanguages: List<String>
    ) {
        if (downloadedLanguages.isNotEmpty()) {
            setupLanguageEntities()
        } else {
            val map = FenbevikMap.networkErrorMessages
            val messages = mutableListOf<String>()

            val languageCodes: MutableList<String> = mutableListOf()
            // A code listed twice adds its message twice, so it appears twice in the rotation.
            deploymentLanguages.forEach { languageCodes.add(it.langCode) }

            languageCodes.forEach {
                if (map.containsKey(it)) {
                    var text = ""
                    try {
                        if (map[it] != null) {
                            // The map value is a string resource id; one that does not resolve is
                            // logged and that language is skipped.
                            val id = map[it]!!
                            text = context.resources.getString(id)
                        }
                        if (!TextUtils.isEmpty(text)) {
                            messages.add(text)
                        }
                    } catch (e: Exception) {
                        if (Timber.treeCount() > 0) Timber.e("Error adding text for error message")
                    }
                }
            }

            headingTextView?.hide()
            imageViewNoNetwork?.show()

            // The first message is shown at once and index moves on to the next. With three
            // messages, "A", "B" and "C", A shows now, then B after 3 s, then C, then A again.
            // With one message, index wraps to 0 and the same text is rewritten.
            var index = 0
            if (messages.isNotEmpty() && messages.size > index) {
                textViewNoNetwork?.text = messages[index]
                index++
                index %= messages.size
            }

            textViewNoNetwork?.show()
            progressLottie?.cancelAnimation()
            progressLayout?.hide()
            progressLottie?.hide()

            // A fresh job is created each time because a cancelled job cannot be reused; a rotation
            // still running is cancelled first, and show(), cleanup() and the connected paths cancel
            // it to stop the rotation.
            languageErrorTitleJob.cancel()
            languageErrorTitleJob = SupervisorJob()
            // If no message was collected, the loop never runs, the coroutine ends and the text
            // view keeps its previous text.
            CoroutineScope(languageErrorTitleJob).launch(mainDispatcher) {
                // Rotate the no-network text through the collected messages
                while (messages.isNotEmpty()) {
                    delay(3000)
                    textViewNoNetwork?.text = messages[index]
                    index = (index + 1) % messages.size
                }
            }
        }
    }

    private fun initViews() {
        dialog?.apply {
            recyclerView = findViewById(R.id.rv_language)
            headingTextView = findViewById(R.id.tv_select_lang_title)
            imageViewNoNetwork = findViewById(R.id.img_no_network)
            textViewNoNetwork = findViewById(R.id.textview_no_internet)
            progressLottie = findViewById(R.id.langugage_screen_progress)
            progressLayout = findViewById(R.id.langugage_screen_progress_background)
            closeImageView = findViewById(R.id.img_close)

            // Ties the animation's repeat count to this dialog's progress view; the adapter
            // receives this view below.
            progressLottie?.repeatCount = 99
        }
    }

    /**
     * Returns the whole display's pixel size, not the size of the root view passed in.
     */
    private fun getDialogSize(activityRootView: View): Pair<Int, Int> {
        val displayMetrics = activityRootView.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        return Pair(width, height)
    }

    fun setActivity(rootView: View) {
        // Every call builds a new dialog and rebinds all view fields to it. Any exception during
        // setup is only printed, so the dialog can be left partly configured.
        dialog = Dialog(rootView.context, R.style.DialogNoTitle)
        try {
            dialog?.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCancelable(true)
                setContentView(R.layout.layout_language_picker)

                // Initialize Views associated with this new dialog
                initViews()

                // Window management
                val window = window
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                } else if (Timber.treeCount() > 0) {
                    Timber.e("problem while setting flag to dialog")
                }

                this.window?.setDimAmount(0.5f)

                val (dialogWidth, dialogHeight) = getDialogSize(rootView)

                // Integer division happens before the multiply, so the result is rounded down to a
                // multiple of 98 or 90. A 1080 x 2340 display gives 10 * 98 = 980 by 23 * 90 =
                // 2070.
                this.window?.setLayout((dialogWidth / 100) * 98, (dialogHeight / 100) * 90)
                this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // Dismiss and cancel both stop the Fenbevik interaction and hide the progress
                // overlay, so closing by the close icon, back key or outside touch ends in the
                // same state.
                setOnDismissListener {
                    Fenbevik.getInstance().stopFenbevikInteraction()
                    progressLayout?.hide()
                }
                setOnCancelListener {
                    Fenbevik.getInstance().stopFenbevikInteraction()
                    progressLayout?.hide()
                }
                // Reads the current field at click time, so after cleanup the click does nothing.
                closeImageView?.setOnClickListener { this@LanguageUiManager.dialog?.dismiss() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null gender keeps the previous one. The customisation runs at once and builds a new
     * adapter that has no entries yet.
     */
    fun setLanguageScreenUi(languageScreenUi: LanguageScreenUi, assistantGender: String?) {
        languageUi = languageScreenUi
        if (assistantGender != null) {
            gender = assistantGender
        }
        applyLanguageScreenCustomization()
    }

    /**
     * Does nothing before setActivity or after cleanup. Any running rotation is stopped before the
     * connected or offline path is chosen.
     */
    fun show() {
        dialog?.let { dlg ->
            dlg.show()
            recyclerView?.show()
            languageErrorTitleJob.cancel()

            // Trigger data fill
            if (ConnectivityReceiver.isConnected(dlg.context)) {
                headingTextView?.show()
                textViewNoNetwork?.hide()
                imageViewNoNetwork?.hide()
                setupLanguageEntities()
            } else {
                displayNoInternetMessage(dlg.context, langData, availableLanguages)
            }
        }
    }

    /**
     * Dismissal runs the dismiss listener, which also stops the Fenbevik interaction.
     */
    fun hide() {
        dialog?.dismiss()
    }

    fun dataForLanguage(languages: List<DeploymentLanguage>, availableLanguages: List<String>) {
        langData = languages
        this.availableLanguages = availableLanguages
        // Without a dialog the list is still rebuilt, but setLanguageInfo pushes nothing to the
        // adapter.
        setupLanguageEntities() // Try to setup immediately if dialog exists
    }

    /**
     * Advances the adapter's highlight and shows that language's title. The bounds check skips the
     * update when the adapter reports -1 or an index beyond languageData.
     */
    fun next() {
        val dialog = dialog ?: return
        val langAdapter = languagePickerAdapter ?: return

        langAdapter.highlightNextLanguage()
        if (langAdapter.activeLanguageIndex() < languageData.size && langAdapter.activeLanguageIndex() != -1) {
            // Get the language info and update heading
            val languageInfo = languageData[langAdapter.activeLanguageIndex()]
            headingTextView?.text = languageInfo.langTitle

            if (ConnectivityReceiver.isConnected(dialog.context)) {
                headingTextView?.show()
                textViewNoNetwork?.hide()
                imageViewNoNetwork?.hide()
            } else {
                headingTextView?.hide()
                textViewNoNetwork?.show()
                imageViewNoNetwork?.show()
            }
        }
    }

    /**
     * References are dropped without dismissing the dialog. Afterwards show, hide and next are
     * no-ops until setActivity runs again.
     */
    fun cleanup() {
        dialog = null
        // Nullify all view references to avoid leaks
        recyclerView = null
        headingTextView = null
        imageViewNoNetwork = null
        textViewNoNetwork = null
        progressLottie = null
        progressLayout = null
        closeImageView = null
        languagePickerAdapter = null
        languageErrorTitleJob.cancel()
    }

    /**
     * Each colour step has its own fallback: black for a title colour that does not parse, white
     * for the background if the solid or gradient setup throws.
     */
    private fun applyLanguageScreenCustomization() {
        dialog?.apply {
            if (headingTextView != null) {
                try {
                    headingTextView?.setTextColor(Color.parseColor(languageUi.languageTitleColor))
                } catch (e: Exception) {
                    headingTextView?.setTextColor(Color.BLACK)
                }
            }

            try {
                if (languageUi.languagePickerBgColor != null) {
                    findViewById<ConstraintLayout>(R.id.cl_main).setBackgroundColor(
                        Color.parseColor(languageUi.languagePickerBgColor)
                    )
                } else {
                    // The gradient runs bottom to top through the configured colour list in its
                    // order.
                    val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        languageUi.languagePickerBgGradientColor.toIntArray()
                    )
                    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientDrawable.gradientRadius = 300f
                    gradientDrawable.cornerRadius = 0f
                    findViewById<ConstraintLayout>(R.id.cl_main).background = gradientDrawable
                }
            } catch (e: Exception) {
                // Background default
                findViewById<ConstraintLayout>(R.id.cl_main).setBackgroundColor(Color.WHITE)
            }

            val activeLanguageColor = if (languageUi.languageItemHighlightColor != null) {
                languageUi.languageItemHighlightColor.toString()
            } else {
                // Both branches produce the colour as a "#RRGGBB" string because the adapter takes
                // it in that form.
                String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, R.color.color_card_border))
            }

            // Replaces any earlier adapter, so entries given to the old one are not carried over.
            // The new one is filled when setupLanguageEntities next runs.
            languagePickerAdapter = LanguagePickerAdapter(
                this,
                activeLanguageColor,
                progressLottie!!,
                progressLayout!!
            )

            // Lays the languages out in two columns.
            recyclerView?.layoutManager = GridLayoutManager(context, 2)
            recyclerView?.adapter = languagePickerAdapter

            if (ConnectivityReceiver.isConnected(context)) {
                headingTextView?.show()
                textViewNoNetwork?.hide()
                imageViewNoNetwork?.hide()
                languageErrorTitleJob.cancel()
            } else {
                headingTextView?.hide()
                textViewNoNetwork?.show()
                imageViewNoNetwork?.show()
                // Starts the same offline display that show() uses, so customising while offline
                // shows the messages without calling show().
                displayNoInternetMessage(context, langData, availableLanguages)
            }
        }
    }

    /**
     * A language is listed only when the chosen audio map has an entry for its langCode; otherwise
     * it is logged and skipped.
     */
    private fun setupLanguageEntities() {
        languageData.clear()
        val messagesAudio = if (gender.equals("m", ignoreCase = true)) {
            FenbevikMap.audioMale
        } else {
            FenbevikMap.audioFemale
        }

        for (deploymentLang in langData) {
            // The language code alone builds the Locale, with no country part, for the TTS check.
            val locale = Locale(deploymentLang.langCode)

            // A TTS language (audio type "1") is listed only when the device can speak its locale;
            // other languages are listed whenever they have an audio clip for their code.
            if (deploymentLang.audioType == "1") {
                if (Fenbevik.getInstance().isTTSAvailable(locale)) {
                    val isVerified = availableLanguages.contains(deploymentLang.languageId)

                    if (messagesAudio[deploymentLang.langCode] != null) {
                        try {
                            languageData.add(
                                LanguageInfo(
                                    deploymentLang.languageId,
                                    deploymentLang.nativeText,
                                    deploymentLang.langCode,
                                    deploymentLang.chooseText,
                                    requireNotNull(messagesAudio[deploymentLang.langCode]),
                                    isVerified
                                )
                            )
                        } catch (e: Exception) {
                            if (Timber.treeCount() > 0) Timber.e(
                                "problem while adding error audio message"
                            )
                        }
                    } else {
                        if (Timber.treeCount() > 0) Timber.e(
                            "Lang code mismatch!"
                        )
                    }
                }
            } else {
                val isVerified = availableLanguages.contains(deploymentLang.languageId)
                if (messagesAudio[deploymentLang.langCode] != null) {
                    try {
                        languageData.add(
                            LanguageInfo(
                                deploymentLang.languageId,
                                deploymentLang.nativeText,
                                deploymentLang.langCode,
                                deploymentLang.chooseText,
                                requireNotNull(messagesAudio[deploymentLang.langCode]),
                                isVerified
                            )
                        )
                    } catch (e: Exception) {
                        if (Timber.treeCount() > 0) Timber.e(
                            "problem while adding error audio message"
                        )
                    }
                } else {
                    if (Timber.treeCount() > 0) Timber.e("Lang code mismatch!")
                }
            }
        }
        // Runs even when languageData is empty; setLanguageInfo then only logs.
        fillDataAndSetAdapter(languageData, availableLanguages)
    }

    /**
     * Every branch ends in setLanguageInfo; they differ only in offline handling. This branch is
     * reached only with an empty downloaded list, so displayNoInternetMessage takes its message
     * path and does not call setupLanguageEntities again.
     */
    private fun fillDataAndSetAdapter(
        langData: List<LanguageInfo>,
        availableLang: List<String>
    ) {
        dialog?.let { dlg ->
            if (ConnectivityReceiver.isConnected(dlg.context)) {
                setLanguageInfo(langData)
            } else if (availableLang.isEmpty()) {
                displayNoInternetMessage(dlg.context, this.langData, availableLanguages)
                setLanguageInfo(langData)
            } else {
                // With downloaded languages offline, the list replaces the messages, so the
                // rotation is stopped.
                languageErrorTitleJob.cancel()
                setLanguageInfo(langData)
            }
        }
    }

    /**
     * Items are enabled only while connected; offline, each keeps the isEnable value it already
     * had. An empty list leaves the adapter unchanged and only logs.
     */
    private fun setLanguageInfo(langData: List<LanguageInfo>) {
        dialog?.let { dlg ->
            langData.forEach {
                if (ConnectivityReceiver.isConnected(dlg.context)) {
                    it.isEnable = true
                }
            }

            if (langData.isNotEmpty()) {
                languagePickerAdapter?.setLanguageEntities(langData)

                headingTextView?.apply {
                    // Adds 2 dp of extra spacing and scales line height by 0.8, for titles that
                    // wrap.
                    setLineSpacing(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics
                        ),
                        0.8f
                    )
                }

                // The heading starts on the first language's title; next() changes it as the
                // highlight moves.
                headingTextView?.text = langData[0].langTitle
            } else {
                if (Timber.treeCount() > 0) Timber.e("Error retrieving language meta data")
            }
        }
    }
}
