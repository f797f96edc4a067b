/*
 * Shows the page named by the "uri" extra in a WebView with JavaScript on. The back button and the
 * hardware back key both finish the activity rather than stepping back through the page history.
 * While the page is in front it stays registered with AppManager, attached in onResume and
 * detached in onStop.
 */
package com.talvevex.filmroll

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.talvevex.filmroll.utils.AppManager

import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * Shows the page named by the "uri" extra, e.g. the privacy policy or the terms of use.
 */
class WebActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            finish()
        }

        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // Links open inside this WebView instead of handing off to a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("uri") ?: "")
    }

    override fun onResume() {
        super.onResume()
        // Each resume moves this page to the end of AppManager's list, so it is currentActivity
        // while shown.
        AppManager.attach(this)
    }

    override fun onStop() {
        super.onStop()
        // Detaching here makes the screen below current again once this page is no longer visible.
        AppManager.detach(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the WebView's history is never walked.
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
