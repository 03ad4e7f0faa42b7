/*
 * Shows a full-screen web view below a status bar and an untitled title bar whose back callback
 * pops backStack. The view comes from rememberWebViewWithLifecycle.
 */
package com.generic.sa.page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.utils.rememberWebViewWithLifecycle
import com.github.pelmetia.compose.router.BackStack

@Composable
fun WebPage(backStack: BackStack<PageRoute>, url: String) {
    val webView = rememberWebViewWithLifecycle()
    Column {
        StatusBar()
        CommonTitleBar("", onBack = { backStack.pop() })
        // factory only hands over the remembered view, and the update block calls loadUrl on it
        // with url.
        AndroidView(
            factory = { webView },
            modifier = Modifier.fillMaxSize()
        ) { x5WebView ->
            x5WebView.loadUrl(url)
        }
    }
}
