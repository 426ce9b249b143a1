package com.fenbevik.example

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.sdk.AssistantInteractionListener
import com.fenbevik.sdk.AssistantStateListener
import com.fenbevik.sdk.Fenbevik
import com.fenbevik.sdk.InitializeParams
import com.fenbevik.sdk.R

/**
 * A host app's screen that shows the assistant: the host app's part only. Its layout holds the
 * views that the sample deployment's screen "home" points at (txt_title, btn_start, btn_pay).
 */
class ExampleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place when the layout inflates;
        // AppCompatActivity needs an AppCompat theme.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.example_host)

        val fenbevik = Fenbevik.init(
            InitializeParams.Builder().accessToken(ACCESS_TOKEN).context(applicationContext).build()
        )
        // The assistant is attached to the host's content view, the same view whose children
        // ExampleMain watches for the finger animation.
        fenbevik.show(findViewById(android.R.id.content), lifecycle)
        // show() clears the listeners, so the host binds them after it
        fenbevik.setAssistantStateListener(object : AssistantStateListener {
            override fun assistantAvailable() {
                println("[host] assistantAvailable")
                // The deployment's languages are known once the assistant is available.
                fenbevik.setLanguage(FenbevikLanguages.ENGLISH)
            }
            override fun assistantClicked() = println("[host] assistantClicked")
            override fun assistantLanguageNotSupported() = println("[host] assistantLanguageNotSupported")
        })
        fenbevik.setAssistantInteractionListener(object : AssistantInteractionListener {
            override fun assistantSpeechDataDownloaded(language: FenbevikLanguages) =
                println("[host] assistantSpeechDataDownloaded $language")
            override fun assistantSpeechDataDownloadError() = println("[host] assistantSpeechDataDownloadError")
            override fun assistantSpeechStart(interaction: FenbevikSpeakable) =
                println("[host] assistantSpeechStart ${interaction.viewIdName}: \"${interaction.translation}\" (${interaction.audioName ?: "text-to-speech"})")
            override fun assistantSpeechEnd(interaction: FenbevikSpeakable, isInteractionInterrupted: Boolean) =
                println("[host] assistantSpeechEnd ${interaction.viewIdName} interrupted=$isInteractionInterrupted")
            override fun assistantSpeechError(interaction: FenbevikSpeakable, ex: Exception?) =
                println("[host] assistantSpeechError ${interaction.viewIdName} $ex")
        })
        // State and screen are set last, after both listeners are bound. "home" names the sample
        // deployment's screen, whose views this layout holds.
        fenbevik.setCurrentState("start")
        fenbevik.setScreenName("home", true)
    }

    companion object {
        /** The access token the host app was given; the stand-in backend accepts any bearer token. */
        const val ACCESS_TOKEN = "example-access-token"
    }
}
