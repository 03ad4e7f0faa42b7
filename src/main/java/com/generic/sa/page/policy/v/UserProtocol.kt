/*
 * Shows the user registration agreement in a full-screen column of status bar, title bar and
 * WebView, with the same layout and back handling as PrivacyPage but loading only the bundled
 * agreement.html asset.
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
fun UserProtocolPage(stack: BackStack<PageRoute>? = null) {
  val view = rememberWebViewWithLifecycle()
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(CF3),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    StatusBar()
    CommonTitleBar("用户注册协议") {
      // Without a back stack there is no route to pop, so back sets the shared lceState to 0 and
      // returns to the privacy dialog.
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
        webView.loadUrl("file:////android_asset/agreement.html")
      },
    )
  }
}
