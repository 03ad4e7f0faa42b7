/*
 * Picks the screen to draw from the route at the top of the back stack. AppRouteContent reads the
 * last entry of the BackStack, matches it against PageRoute values and calls the matching page
 * composable. Each page gets the same back stack, so it can navigate further. The home routes also
 * branch on a build-time number, and any route not listed falls back to the default home page,
 * whatever that number is.
 */
package com.generic.sa.route

import androidx.compose.runtime.Composable
import com.generic.sa.BuildConfig
import com.generic.sa.page.WebPage
import com.generic.sa.page.card.v.MyGameCardPage
import com.generic.sa.page.coupon.v.CouponCenterPage
import com.generic.sa.page.coupon.v.GameCouponPage
import com.generic.sa.page.coupon.v.MyCouponPage
import com.generic.sa.page.cxh.v.ChangXiaoPage
import com.generic.sa.page.game.v.CardDetailPage
import com.generic.sa.page.game.v.GameAccountOk
import com.generic.sa.page.game.v.GameDetailPage
import com.generic.sa.page.game.v.SearchPage
import com.generic.sa.page.integral.v.MyIntegralDetailPage
import com.generic.sa.page.main.exchange.v.ExchangeRecordPage
import com.generic.sa.page.main.v.MainPage
import com.generic.sa.page.policy.v.FCMPage
import com.generic.sa.page.policy.v.PrivacyPage
import com.generic.sa.page.policy.v.UserProtocolPage
import com.generic.sa.page.rqh.v.RenQiPage
import com.generic.sa.page.splash.v.SplashPage
import com.generic.sa.page.topic.v.GYGPage
import com.generic.sa.page.topic.v.GameTopicPage
import com.generic.sa.page.topic.v.PreviewImagePage
import com.generic.sa.page.topic.v.PublishPage
import com.generic.sa.page.topic.v.TopicGameListPage
import com.generic.sa.page.user.v.BindPage
import com.generic.sa.page.user.v.CommunityMessagePage
import com.generic.sa.page.user.v.CustomerServiceMessagePage
import com.generic.sa.page.user.v.DeleteUserAccount
import com.generic.sa.page.user.v.LoginPage
import com.generic.sa.page.user.v.MessagePage
import com.generic.sa.page.user.v.ModifyPasswordPage
import com.generic.sa.page.user.v.ModifyPasswordPageByMobile
import com.generic.sa.page.user.v.RegisterPage
import com.generic.sa.page.user.v.SettingPage
import com.generic.sa.page.user.v.SignerPage
import com.generic.sa.page.user.v.SystemMessagePage
import com.generic.sa.page.user.v.UnBindPage
import com.generic.sa.ui.home.MainPage1
import com.generic.sa.ui.home.MainPage2
import com.generic.sa.ui.home.MainPage3
import com.github.pelmetia.compose.router.BackStack

/**
 * Renders only the topmost route; entries below it on the stack are not drawn by this function.
 */
@Composable
fun AppRouteContent(backStack: BackStack<PageRoute>) {
    // BuildConfig.HOME selects which home page variant is shown
    val homeType = BuildConfig.HOME
    // The choice depends only on the last entry, so pushing or popping the stack is what changes
    // the visible page.
    when (backStack.last()) {
        // Splash is reached through a Page member of SplashPage, unlike the other routes, which
        // call their page functions directly.
        PageRoute.Splash -> SplashPage.Page(backStack)
        // Main and MainV2 share one branch, so both show the same home variant, chosen only by
        // homeType. Example: with HOME = 2 either route draws MainPage2, and with HOME = 7 both
        // draw MainPage.
        PageRoute.Main, PageRoute.MainV2 -> when (homeType) {
            1 -> MainPage1(backStack)
            2 -> MainPage2(backStack)
            3 -> MainPage3(backStack)
            else -> MainPage(backStack)
        }

        // Each of the remaining routes maps to exactly one page and passes only the back stack as
        // input.
        PageRoute.RenQi -> RenQiPage(backStack)
        PageRoute.ChangXiao -> ChangXiaoPage(backStack)
        PageRoute.UnBindPhone -> UnBindPage(backStack)
        PageRoute.BindPhone -> BindPage(backStack)
        PageRoute.GameTopicPublish -> PublishPage(backStack)
        PageRoute.GameTopic -> GameTopicPage(backStack)
        PageRoute.GYG -> GYGPage(backStack)
        PageRoute.GameTeam -> TopicGameListPage(backStack)
        PageRoute.RealSigner -> SignerPage(backStack)
        PageRoute.FCMPolicy -> FCMPage(backStack)
        PageRoute.UserProtocol -> UserProtocolPage(backStack)
        PageRoute.PrivacyProtocol -> PrivacyPage(backStack)
        PageRoute.ExchangeRecord -> ExchangeRecordPage(backStack)
        PageRoute.MyGameCard -> MyGameCardPage(backStack)
        PageRoute.CardDetail -> CardDetailPage(backStack)
        PageRoute.MeMessage -> MessagePage(backStack)
        PageRoute.SystemMessage -> SystemMessagePage(backStack)
        PageRoute.CustomerServiceMessage -> CustomerServiceMessagePage(backStack)
        PageRoute.CommunityMessage -> CommunityMessagePage(backStack)
        PageRoute.MeSetting -> SettingPage(backStack)
        PageRoute.ModifyPassword -> ModifyPasswordPage(backStack)
        PageRoute.ModifyPasswordByMobile -> ModifyPasswordPageByMobile(backStack)
        PageRoute.MyIntegral -> MyIntegralDetailPage(backStack)
        PageRoute.MyCoupon -> MyCouponPage(backStack)
        PageRoute.CouponCenter -> CouponCenterPage(backStack)
        PageRoute.GameCouponList -> GameCouponPage(backStack)
        // Login and Register are ordinary entries here; nothing in this function checks sign-in
        // state before showing any page.
        PageRoute.Login -> LoginPage(backStack)
        PageRoute.Register -> RegisterPage(backStack)
        PageRoute.Search -> SearchPage(backStack)
        // Web is the only route that passes extra data: the URL is read from the PageRoute.Web
        // object itself rather than from the stack entry.
        PageRoute.Web -> WebPage(backStack, PageRoute.Web.url)
        PageRoute.GameDetail -> GameDetailPage(backStack)
        PageRoute.PreviewImage -> PreviewImagePage(backStack)
        PageRoute.GameAccountOk -> GameAccountOk(backStack)
        PageRoute.DeleteUser -> DeleteUserAccount(backStack)
        else -> MainPage(backStack)
    }
}
