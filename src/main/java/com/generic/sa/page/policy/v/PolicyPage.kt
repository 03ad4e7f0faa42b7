/*
 * Renders a static, read-only screen that shows the anti-addiction policy text in Chinese. A
 * status bar and a title bar sit above a padded column of paragraphs, each followed by a fixed
 * Space(20) gap. The screen holds no state, and its only interaction is the back action, which
 * pops the passed-in BackStack.
 */
package com.generic.sa.page.policy.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.VCenterStartText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/**
 * The page is stateless and recomposes to the same output each time, since every text and color is
 * a constant.
 */
@Composable
fun FCMPage(bs: BackStack<PageRoute>){
    // The outer column fills the screen and paints the background, so the bars and text stack from
    // the top-left with no gaps between them.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(CF3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        StatusBar(color = WHITE)

        // The back handler only calls pop on bs, so where the user lands is decided by the
        // caller's BackStack.
        CommonTitleBar("防沉迷政策", onBack = {
            bs.pop()
        })

        // The 15.dp padding is applied only here, so the status bar and title bar stay edge to
        // edge while the policy text is inset.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            VCenterStartText(text ="为规范网络游戏服务，国家新闻出版署发布《关于防止未成年人沉迷网络游戏的通知》：", color = C2)
            Space(20)

            // Section headings pass FontWeight.Bold, while body paragraphs use the default weight
            // with the same color.
            VCenterStartText(text ="一、实行网络游戏用户账号实名注册制度", color = C2, fontWeight = FontWeight.Bold)
            Space(20)

            VCenterStartText(text ="严格实名，所有网络游戏用户均须使用有效身份信息方可进行游戏账号注册。", color = C2)
            Space(20)

            VCenterStartText(text ="二、严格控制未成年人使用网络游戏时段、时长", color = C2, fontWeight = FontWeight.Bold)
            Space(20)

            VCenterStartText(text ="每日22时至次日8时，网络游戏企业不得以任何形式为未成年人提供游戏服务。法定节假日每日累计不得超过3小时，其他时间每日累计不得超过1.5小时。", color = C2)
            Space(20)

            VCenterStartText(text ="三.规范向未成年人提供付费服务", color = C2, fontWeight = FontWeight.Bold)
            Space(20)

            VCenterStartText(text ="网络游戏企业不得为未满8周岁的用户提供游戏付费服务；同一网络游戏企业所提供的游戏付费服务。", color = C2)
            Space(20)

            VCenterStartText(text ="①8周岁以上未满16周岁的用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币。", color = C2)
            Space(20)
            // This final paragraph has no Space after it, so the column ends flush with its
            // padding.
            VCenterStartText(text ="②16周岁以上未满18周岁的用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。", color = C2)
        }
    }
}
