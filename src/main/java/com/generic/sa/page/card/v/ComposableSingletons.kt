package com.generic.sa.page.card.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar

/**
 * Each lambda captures nothing, so one instance per holder is shared by every call site instead of
 * a new one per composition.
 */
object ComposableSingletonsCard {
  object CardCenterKt {
    private var lambda1: @Composable LazyItemScope.() -> Unit = {
      StatusBar()
      CommonTitleBar("礼包中心")
      HLine()
    }

    /**
     * @return [lambda1]
     */
    internal fun getLambda_1(): @Composable LazyItemScope.() -> Unit {
      return lambda1
    }
  }

  object MyCardKt {
    private var lambda1: @Composable LazyItemScope.() -> Unit = {
      Space(6)
    }

    private var lambda2: @Composable LazyItemScope.() -> Unit = {
      EmptyView()
    }

    /**
     * @return [lambda1]
     */
    internal fun getLambda_1(): @Composable LazyItemScope.() -> Unit {
      return lambda1
    }

    /**
     * @return [lambda2]
     */
    internal fun getLambda_2(): @Composable LazyItemScope.() -> Unit {
      return lambda2
    }
  }
}
