/*
 * Holds composable lambdas for lazy-list items of the card pages in nested objects, so each getter
 * returns the same stored instance on every call instead of building a new lambda; nothing shown
 * reassigns them after initialisation.
 */
package com.generic.sa.page.card.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar

object ComposableSingletonsCard {
  object CardCenterKt {
    /**
     * Order matters here: the status bar comes first, then the titled bar, then a horizontal
     * divider beneath them.
     */
    private var header: @Composable LazyItemScope.() -> Unit = {
      StatusBar()
      CommonTitleBar("礼包中心")
      HLine()
    }

    /**
     * @return [header]
     */
    internal fun getHeader(): @Composable LazyItemScope.() -> Unit {
      return header
    }
  }

  object MyCardKt {
    /**
     * Emits a Space of 6 as a single list item.
     */
    private var topSpace: @Composable LazyItemScope.() -> Unit = {
      Space(6)
    }

    private var emptyView: @Composable LazyItemScope.() -> Unit = {
      EmptyView()
    }

    /**
     * @return [topSpace]
     */
    internal fun getTopSpace(): @Composable LazyItemScope.() -> Unit {
      return topSpace
    }

    /**
     * @return [emptyView]
     */
    internal fun getEmptyView(): @Composable LazyItemScope.() -> Unit {
      return emptyView
    }
  }
}
