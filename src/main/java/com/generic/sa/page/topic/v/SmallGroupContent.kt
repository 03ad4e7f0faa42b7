/*
 * Draws the header block of a lazy list: spaced banner, a bold title, the category grid and a
 * second bold title; tapping a grid entry opens the team page through the back stack.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.github.pelmetia.compose.router.BackStack

class SmallGroupContent(private val bs: BackStack<PageRoute>) {

    @Composable
    operator fun invoke(item: LazyItemScope, ) {
        Space(15)
        CircleBanner(bs)
        Space(15)
        CustomText("小组分类", top = 15, weight = FontWeight.Bold,start = 15)
        Space(15)
        TopicGridClassic { index, name ->
            PageRoute.GameTeam.index = index
            PageRoute.GameTeam.name = name
            bs.push(PageRoute.GameTeam)
        }
        Space(15)
        HLine(height = 8)
        Space(15)
        CustomText("热门小组", top = 15, weight = FontWeight.Bold,start = 15)
    }
}
