/*
 * Creates one WebView per composition, with JavaScript on, and ties it to the host's lifecycle.
 * The view is paused and resumed with the lifecycle. When the effect leaves the composition, the
 * observer is removed and the view is destroyed.
 */
package com.generic.sa.utils

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** A WebView kept across recomposition, paused and resumed with the lifecycle, destroyed on leaving. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun rememberWebViewWithLifecycle(): WebView {
    val context = LocalContext.current
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            // Setting a WebViewClient makes navigations load inside this view instead of being
            // handed to another app.
            webViewClient = WebViewClient()
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // If the lifecycle owner changes, the old effect's onDispose runs before the new one starts,
    // so an observer is never left on the old lifecycle.
    DisposableEffect(lifecycle, webView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> webView.onResume()
                Lifecycle.Event.ON_PAUSE -> webView.onPause()
                else -> {}
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            // The observer is removed first so that no pause or resume event reaches the view
            // after destroy().
            lifecycle.removeObserver(observer)
            webView.destroy()
        }
    }
    return webView
}
