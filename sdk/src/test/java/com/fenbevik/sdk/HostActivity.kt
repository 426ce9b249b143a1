package com.fenbevik.sdk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A host app's screen for the tests: the example's layout, with the views the sample data names. */
class HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because AppCompatActivity needs an AppCompat theme when
        // it is created.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.example_host)
    }
}
