package com.generic.sa.page.card.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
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
    /**
     * The integer is the composable group key and must stay unique among these holders; false
     * leaves the lambda untracked, as it reads no outer state.
     */
    private var lambda1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1892258918, false) @Composable { _: LazyItemScope ->
      StatusBar()
      CommonTitleBar("礼包中心")
      HLine()
    } as @Composable LazyItemScope.() -> Unit

    /**
     * @return [lambda1]
     */
    internal fun getLambda_1(): @Composable LazyItemScope.() -> Unit {
      return lambda1
    }
  }

  object MyCardKt {
    private var lambda1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-632785053, false) @Composable { _: LazyItemScope ->
      Space(6)
    } as @Composable LazyItemScope.() -> Unit

    private var lambda2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1749478905, false) @Composable { _: LazyItemScope ->
      EmptyView()
    } as @Composable LazyItemScope.() -> Unit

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
