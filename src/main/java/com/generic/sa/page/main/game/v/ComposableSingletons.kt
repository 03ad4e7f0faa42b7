/*
 * Keeps two shared lazy-list item lambdas, each inserting Space(2), for padding at the top and
 * bottom of a list.
 */
package com.generic.sa.page.main.game.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.Space

object ComposableSingletons {
  internal val topSpace: @Composable LazyItemScope.() -> Unit = @Composable {
    Space(2)
  }

  internal val bottomSpace: @Composable LazyItemScope.() -> Unit = @Composable {
    Space(2)
  }
}
