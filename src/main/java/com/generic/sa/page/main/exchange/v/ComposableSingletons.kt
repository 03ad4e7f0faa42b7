/*
 * Holds one shared composable lambda that renders EmptyView as a lazy-list item, so lists reuse
 * one stored instance.
 */
package com.generic.sa.page.main.exchange.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.EmptyView

object ComposableSingletons {
  internal val emptyView: @Composable LazyItemScope.() -> Unit = @Composable {
    EmptyView()
  }
}
