/*
 * Keeps reusable composable lambdas for the topic screens. Three are lazy-list items: an
 * end-of-list "no more content" note, an empty-state view, and a padded "hot posts" heading. The
 * fourth is a hint for the publish page's input.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.generic.sa.R
import com.generic.sa.page.main.home.v.HomeSectionTitle
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.theme.C9

object ComposableSingletonsGameTopic {
    /**
     * The LazyItemScope receiver lets these lambdas be passed straight to a lazy list's item
     * builder.
     */
    internal var noMoreText: @Composable LazyItemScope.() -> Unit = {
        CenterText(text = "没有更多内容")
    }

    internal var emptyView: @Composable LazyItemScope.() -> Unit = {
        EmptyView()
    }

    internal var hotTitle: @Composable LazyItemScope.() -> Unit = {
        HomeSectionTitle(resId = R.string.retie, modifier = Modifier.padding(12.dp))
    }
}

object ComposableSingletonsPublishPage {
    /**
     * Grey 12sp hint with an 18sp line height, asking users to share lawful, civil thoughts on the
     * topic.
     */
    internal var hint: @Composable () -> Unit = {
        Text(
            text = "请发表您在此话题中的想法，我们支持言论自由，但是我们支持一切合法合规的言论自由（讲文明，树新风，传播正能量，从我做起）",
            color = C9,
            fontSize = 12.sp,
            lineHeight = 18.sp
        )
    }
}
