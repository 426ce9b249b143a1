/*
 * Drives the SDK's language picker under Robolectric through a host screen. Each test shows the
 * assistant with showOnHost, opens the picker by tapping or long-pressing the avatar, then reads
 * the dialog's RecyclerView cards, their background colours, the heading and the audio handed to
 * the shadow media player. The main looper's clock is moved by hand with advance and waitFor, so
 * the SDK's timed prompt rotation and its background IO both progress. The picker is built from
 * the deployment files that TestBackend serves, and tearDown flushes the SDK so the next test
 * starts empty.
 */
package com.fenbevik.sdk

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.sdk.SdkTestSupport.app
import com.fenbevik.sdk.SdkTestSupport.showOnHost
import com.fenbevik.sdk.SdkTestSupport.storedEvents
import com.fenbevik.sdk.SdkTestSupport.waitFor
import java.io.File
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource

/** Job 8: the language picker, which a tap on the avatar opens before any language is set (or a long press). */
@RunWith(RobolectricTestRunner::class)
class LanguagePickerTest {
    /**
     * Starts the local backend stub for each test. A test can edit its dataDir copy of the sample
     * before showOnHost to change what the SDK downloads.
     */
    @get:Rule
    val backend = TestBackend()

    /** What the media player was given to play, oldest first. */
    private val played = CopyOnWriteArrayList<DataSource>()

    @Before
    fun setUp() {
        // A raw resource is known by its place in the resource APK.
        DataSource.setFileDescriptorTransform { _, offset -> "raw@$offset" }
        // Each prepared data source is appended to played and reported as 1000 ms long. A prompt
        // therefore ends once the looper's clock passes 1000 ms, which is why the first test
        // advances 1100 ms to reach the next prompt.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 1) }
    }

    @After
    fun tearDown() = SdkTestSupport.flush()

    /**
     * Builds the source in the same "raw@offset" form as the transform in setUp, so expected and
     * recorded sources compare equal. The file descriptor is closed by use once its start offset
     * is read.
     */
    private fun raw(id: Int) = DataSource.toDataSource("raw@" + app.resources.openRawResourceFd(id).use { it.startOffset })

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due in
     * that span.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The end user taps (or long-presses) the avatar and the picker opens with its cards laid out. */
    private fun openPicker(activity: HostActivity, longPress: Boolean = false): Pair<Dialog, RecyclerView> {
        val avatar = activity.findViewById<View>(R.id.img_assitant)
        // A long press must be consumed, so performLongClick has to return true. The result of a
        // plain click is not checked.
        if (longPress) assertTrue(avatar.performLongClick()) else avatar.performClick()
        // The dialog appears only after main-looper work, so waitFor idles the looper until the
        // latest dialog shows.
        waitFor("the language picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val cards = dialog.findViewById<RecyclerView>(R.id.rv_language)
        // Waits until the adapter has items and all of them are laid out as children, so
        // card(position) finds a view holder for every position. With zero items this keeps
        // waiting and fails at the timeout.
        waitFor("the language cards") { cards.adapter!!.itemCount > 0 && cards.childCount == cards.adapter!!.itemCount }
        return dialog to cards
    }

    /**
     * Throws a NullPointerException if that position has no laid-out view holder.
     */
    private fun RecyclerView.card(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView as CardView
    private fun RecyclerView.cards() = (0 until adapter!!.itemCount).map { card(it) }
    /**
     * Default colour of the card's background colour state list, compared as an int with Color
     * values.
     */
    private fun CardView.colour() = cardBackgroundColor.defaultColor
    private fun CardView.name() = findViewById<TextView>(R.id.native_rep).text.toString()
    private fun Dialog.heading() = findViewById<TextView>(R.id.tv_select_lang_title)

    /** The device loses (or regains) its network and Android tells the SDK's receiver. */
    private fun goOffline(offline: Boolean = true) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marks the default network inactive or active on the shadow ConnectivityManager. The SDK
        // learns of it through the broadcast that follows.
        shadowOf(cm).setDefaultNetworkActive(!offline)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Runs the receiver, and whatever it posts to the main thread, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The host sets [language] and the home screen, and waits until its speech data is downloaded. */
    private fun download(fenbevik: Fenbevik, activity: HostActivity, language: FenbevikLanguages) {
        // Set by the listener once speech data has downloaded, and polled by the waitFor loop
        // below.
        val downloaded = AtomicBoolean(false)
        fenbevik.setAssistantInteractionListener(object : AssistantInteractionListener {
            override fun assistantSpeechDataDownloaded(language: FenbevikLanguages) = downloaded.set(true)
            override fun assistantSpeechDataDownloadError() {}
            override fun assistantSpeechStart(interaction: FenbevikSpeakable) {}
            override fun assistantSpeechEnd(interaction: FenbevikSpeakable, isInteractionInterrupted: Boolean) {}
            override fun assistantSpeechError(interaction: FenbevikSpeakable, ex: Exception?) {}
        })
        fenbevik.setLanguage(language)
        fenbevik.setScreenName("home")
        // These views show while the avatar is busy or lacks network. Taps are awaited only once
        // none of them is visible.
        val avatarBusy = listOf(R.id.progress_circular, R.id.assistant_loading_anim, R.id.img_assitant_network)
            .map { activity.findViewById<View>(it) }
        waitFor("the speech data and the avatar ready for taps") {
            // Each check moves the clock 10 ms, so the SDK's delayed work also runs.
            advance(10)
            downloaded.get() && avatarBusy.none { it.visibility == View.VISIBLE }
        }
    }

    @Test
    fun thePickerListsTheLanguagesPlaysEachPromptInTurnAndAPickedCardSetsThatLanguage() {
        // Gives the shadow text-to-speech engine a Hindi voice, so the text-to-speech Hindi
        // language is listed.
        ShadowTextToSpeech.addLanguageAvailability(Locale("hi"))
        val (activity, _) = showOnHost()
        val (dialog, cards) = openPicker(activity)
        // Cards keep the deployment's order and show each language's native name.
        assertEquals(listOf("English", "हिन्दी"), cards.cards().map { it.name() })

        // the first card is highlighted in the deployment's colour and its prompt plays
        assertEquals(Color.parseColor("#1565C0"), cards.card(0).colour())
        // The heading follows the language of the highlighted card.
        assertEquals("Choose English", dialog.heading().text.toString())
        // So far only the first prompt has been handed to the media player.
        assertEquals(listOf(raw(R.raw.english_female)), played)

        // once that prompt has played, the next card is highlighted and its prompt plays
        advance(1100)
        waitFor("the next prompt") { played.size == 2 }
        assertEquals(raw(R.raw.hindi_female), played[1])
        assertEquals(Color.parseColor("#1565C0"), cards.card(1).colour())
        // The previous card goes back to white once it is no longer the active card.
        assertEquals(Color.WHITE, cards.card(0).colour())
        assertEquals("हिन्दी चुनें", dialog.heading().text.toString())

        // the end user picks Hindi
        cards.card(1).performClick()
        // The selection is already set when the click returns, before any looper run.
        assertEquals("hi", FenbevikImpl.implInstance().getSelectedLanguage())
        // The analytics event is written off the main thread. The loop therefore advances the
        // clock and polls storedEvents until the event appears and the dialog is dismissed.
        waitFor("LANGUAGE_SELECT to be stored and the picker to close") {
            advance(10)
            "LANGUAGE_SELECT" in storedEvents() && !dialog.isShowing
        }
    }

    @Test
    fun aTextToSpeechLanguageIsListedOnlyWhenTheDeviceCanSpeakIt() {
        // the sample's Hindi is text-to-speech (audio_type 1); this device has no Hindi voice
        val (activity, _) = showOnHost()
        val (_, cards) = openPicker(activity)
        // No Hindi voice was added, so the text-to-speech Hindi entry is filtered out and one card
        // remains.
        assertEquals(listOf("English"), cards.cards().map { it.name() })
    }

    @Test
    fun withNoHighlightColourConfiguredTheActiveCardTakesTheDefaultHighlight() {
        val config = File(backend.dataDir, "deployment.json")
        val sample = config.readText()
        // Removes the highlight colour field from the served deployment. Its quotes are
        // backslash-escaped because the field sits inside a JSON string in the file.
        config.writeText(sample.replace("\\\"language_item_highlight_color\\\": \\\"1565C0\\\", ", ""))
        // If the replacement matched nothing, the default-colour check below would not exercise
        // the missing field.
        assertTrue(config.readText() != sample)
        val (activity, _) = showOnHost()
        val (_, cards) = openPicker(activity)
        // color_card_border is the colour the active card takes when no highlight colour is
        // configured.
        assertEquals(app.getColor(R.color.color_card_border), cards.card(0).colour())
    }

    @Test
    fun offlineThePickerShowsTheNoNetworkMessageAndBackOnlineTheLanguagesAgain() {
        val (activity, _) = showOnHost()
        // The network is lost before the picker opens.
        goOffline()
        val (dialog, cards) = openPicker(activity)
        val message = dialog.findViewById<TextView>(R.id.textview_no_internet)
        assertTrue(message.isShown)
        assertTrue(dialog.findViewById<View>(R.id.img_no_network).isShown)
        assertFalse(dialog.heading().isShown)
        assertEquals(app.getString(R.string.cva_no_network_en), message.text.toString())
        // After 3000 ms of clock time, the no-network message switches from the English text to
        // the Hindi one.
        advance(3000)
        assertEquals(app.getString(R.string.cva_no_network_hi), message.text.toString())

        // While offline, no card responds to taps and no prompt plays.
        assertTrue(cards.cards().none { it.hasOnClickListeners() })
        assertEquals(emptyList<DataSource>(), played)

        // back online (which closes the picker), the next tap opens it with the languages again
        goOffline(false)
        // Going online dismisses the dialog. The later checks still read views through this first
        // dialog, so they rely on the next openPicker showing that same dialog again.
        assertFalse(dialog.isShowing)
        openPicker(activity)
        assertTrue(dialog.heading().isShown)
        assertFalse(message.isShown)
        assertFalse(dialog.findViewById<View>(R.id.img_no_network).isShown)
        assertTrue(cards.card(0).hasOnClickListeners())
        assertEquals(listOf(raw(R.raw.english_female)), played)
    }

    @Test
    fun theNoNetworkMessageStopsTurningOnceBackOnline() {
        val (activity, fenbevik) = showOnHost()
        openPicker(activity)
        // Goes offline while the picker is still open.
        goOffline()
        // the host shows the assistant again on its screen while offline, then the end user opens the picker
        fenbevik.show(activity.findViewById(android.R.id.content), activity.lifecycle)
        waitFor("the assistant to show again") { activity.findViewById<View>(R.id.img_assitant)?.isShown == true }
        openPicker(activity)

        goOffline(false)
        val (dialog, _) = openPicker(activity)
        val message = dialog.findViewById<TextView>(R.id.textview_no_internet)
        // Samples the message three times, 3000 ms apart. One distinct value means the rotation
        // has stopped; offline it changes every 3000 ms, as the previous test shows.
        assertEquals(1, (1..3).map { advance(3000); message.text.toString() }.toSet().size)
    }

    @Test
    fun offlineALanguageAlreadyDownloadedCanStillBePickedAndTheOthersCannot() {
        ShadowTextToSpeech.addLanguageAvailability(Locale("hi"))
        val (activity, fenbevik) = showOnHost()
        // English speech data is downloaded before the network is lost.
        download(fenbevik, activity, FenbevikLanguages.ENGLISH)
        goOffline()

        // with a language set, a long press opens the picker
        val (dialog, cards) = openPicker(activity, longPress = true)
        assertEquals(listOf("English", "हिन्दी"), cards.cards().map { it.name() })
        // Only the downloaded English card keeps a click listener. Hindi was never downloaded, so
        // offline it cannot be picked.
        assertTrue(cards.card(0).hasOnClickListeners())
        assertFalse(cards.card(1).hasOnClickListeners())
        cards.card(0).performClick()
        // Picking a card closes the picker without any looper run.
        assertFalse(dialog.isShowing)
        assertEquals("en", FenbevikImpl.implInstance().getSelectedLanguage())
    }
}
