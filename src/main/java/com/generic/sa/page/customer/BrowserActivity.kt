/*
 * Shows the customer service web page in a screen of its own: a status bar, a titled bar with a
 * back button, and below them a full-size WebView that loads URL.SERVICE_URL. The WebView is
 * obtained once from rememberWebViewWithLifecycle and handed to AndroidView.
 */
package com.generic.sa.page.customer

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.generic.sa.data.http.URL
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.AppTheme
import com.generic.sa.utils.rememberWebViewWithLifecycle

/** The customer service: the service's web page in an activity of its own. */
class BrowserActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AppTheme {
                val webView = rememberWebViewWithLifecycle()
                Column {
                    StatusBar()
                    // The back button finishes the activity, which returns to whatever started it.
                    CommonTitleBar("在线客服", onBack = { finish() })
                    // The update block runs after the view is created, and again only when state
                    // it reads changes; it reads none here.
                    AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize()) {
                        it.loadUrl(URL.SERVICE_URL)
                    }
                }
            }
        }
    }
}
