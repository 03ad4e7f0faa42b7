/*
 * Shows the privacy agreement as a full-screen page: a status bar, a title bar whose back action
 * depends on whether a back stack was passed, and a WebView that fills the rest of the column and
 * loads the agreement page. The WebView comes from rememberWebViewWithLifecycle and is handed to
 * AndroidView's factory, while the page address is set in update.
 */
package com.generic.sa.page.policy.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.CF3
import com.generic.sa.utils.rememberWebViewWithLifecycle
import com.github.pelmetia.compose.router.BackStack

@Composable
fun PrivacyPage(stack: BackStack<PageRoute>? = null) {
  val view = rememberWebViewWithLifecycle()
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(CF3),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    StatusBar()
    CommonTitleBar("隐私保护协议") {
      // With no back stack the page was not pushed through the router, so going back sets
      // App.vm.lceState to 0 and shows the privacy dialog again instead of popping.
      if (stack == null) {
        App.vm.lceState.value = 0
        MainActivity.activity.showPrivacyDialog()
      } else {
        stack.pop()
      }
    }
    AndroidView(
      modifier = Modifier.fillMaxSize(),
      factory = { view },
      update = { webView ->
        // Falls back to the bundled page when no remote address is configured
        if ("http://www-html.policy-pages.example/privacy.html?appid=YOUR_APP_ID".isBlank()) {
          webView.loadUrl("file:////android_asset/policy.html")
        } else {
          webView.loadUrl("http://www-html.policy-pages.example/privacy.html?appid=YOUR_APP_ID")
        }
      },
    )
  }
}
