/*
 * Robolectric tests of the points economy: gift cards claimed from the card center, coupons taken
 * for points and listed by state, a game account exchanged for points, daily sign-in with its
 * streak, and the paged income and spending lists. Accounts are logged in under numbers no other
 * test here uses, and view models are sometimes called directly to build up records before the
 * pages are opened. advanceServerClock moves the server's time forward so expiry and day changes
 * can be tested, and pullUp asks a list for its next page by dragging it past its end.
 */
package com.generic.sa.page

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.blankj.utilcode.util.ClipboardUtils
import com.generic.sa.App
import com.generic.sa.AppTest
import com.generic.sa.page.coupon.vm.CouponViewModel
import com.generic.sa.page.integral.vm.IntegralViewModel
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.user.m.integral
import com.generic.sa.route.PageRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class RewardsTest : AppTest() {

    /** Drags the list up past its end, as a user asks for more. */
    private fun pullUp() {
        // Only the first scrollable list on screen is dragged, which is the list the calling test
        // has open.
        compose.onAllNodes(hasScrollToIndexAction())[0].performTouchInput { swipeUp() }
        // Gives the page time to ask for and show the next page before the caller checks the
        // count.
        settle()
    }

    @Test
    fun theCardCenterListsNewAndHotCardsAndAClaimedCardShowsWithItsCode() {
        loggedIn("13800007001")
        show(PageRoute.Main)
        tap("礼包")
        settle { shows("最新礼包") && shows("热门礼包") && shows("剩余:50") }
        assertTrue("the new cards are newcomer packs", count("新手礼包") > 0)
        // The first 立即领取 on the card center opens that card's detail; the second one, on the
        // detail page, makes the claim.
        tap("立即领取")
        settle { stack.last() == PageRoute.CardDetail && shows("新手礼包") }
        tap("立即领取")
        settle { toastText() == "领取成功" }
        tap("我的礼包")
        // The claimed card's code, beginning with GIFT-1-, appears under 我的礼包 with the game and
        // card name.
        settle { shows("GIFT-1-") }
        assertTrue(shows("三国志战略版 新手礼包"))
        back(); back()
        settle { shows("剩余:101") }
    }

    @Test
    fun couponsAreTakenOnceWithEnoughPointsAndListedUnderTheirState() {
        loggedIn("13800007011")
        show(PageRoute.Main)
        tap("领券中心")
        // Index 1 picks the second 免费领号 button on the coupon center.
        tap("免费领号", 1)
        settle { toastText() == "领取成功" }
        // Worked example: 80 left after the 20-point coupon means this new account started at 100
        // points.
        assertEquals("the coupon's 20 points are spent", 80, App.vm.userInfo.value.integral())
        tap("免费领号", 1)
        settle { toastText() == "已领取过该优惠券" }
        // A fresh CouponViewModel asks for coupon c4 straight away, which must be refused at 80
        // points.
        CouponViewModel().getCoupon("c4")
        settle { toastText() == "积分不足" }
        stack.push(PageRoute.MyCoupon)
        settle { shows("通用代金券") }

        // exchanging game 1006's account uses the coupon
        PageRoute.GameDetail.info = HomeGame(gameid = 1006, gamename = "策略帝国")
        // Exchanging game 1006's account uses the 通用代金券 just taken.
        stack.push(PageRoute.GameDetail)
        tap("兑换账号")
        settle { stack.last() == PageRoute.GameAccountOk }
        // The account page replaced the detail page on the stack, so one pop from it lands on
        // MyCoupon.
        tap("返回首页")
        assertEquals("the account page stood in the detail page's place", PageRoute.MyCoupon, stack.last())
        // After the exchange the same coupon must be listed under the 已使用 tab.
        tap("已使用")
        settle { shows("通用代金券") }
    }

    @Test
    fun exchangingAGamesAccountSpendsPointsEndsOnItsAccountAndIsRecorded() {
        loggedIn("13800007041")
        show(PageRoute.Main)
        stack.push(PageRoute.ExchangeRecord)
        settle { shows("兑换记录") }
        assertFalse("no exchange yet", shows("已兑换"))
        stack.pop()
        PageRoute.GameDetail.info = HomeGame(gameid = 1005, gamename = "卡牌传说")
        stack.push(PageRoute.GameDetail)
        // Game 1005 costs more than this new account holds, so the exchange is refused and the
        // detail page stays.
        tap("兑换账号")
        settle { toastText() == "积分不足" }
        stack.pop()
        settle()
        // Game 1006 is affordable; the route's game must be set before the push.
        PageRoute.GameDetail.info = HomeGame(gameid = 1006, gamename = "策略帝国")
        stack.push(PageRoute.GameDetail)
        tap("兑换账号")
        settle { stack.last() == PageRoute.GameAccountOk && shows("领号成功") }
        // Worked example: 100 points less game 1006's 80 leaves 20.
        assertEquals(20, App.vm.userInfo.value.integral())
        assertTrue(shows("13800007041"))
        tap("复制")
        assertEquals("13800007041", ClipboardUtils.getText().toString())
        // Index 1 is the second 复制 button, which copies the account's password.
        tap("复制", 1)
        assertEquals("secret123", ClipboardUtils.getText().toString())
        tap("前往兑换记录中查看")
        settle { stack.last() == PageRoute.ExchangeRecord && shows("策略帝国") }
    }

    @Test
    fun eachCouponTabLoadsMorePagesUntilTheServerHasNoMore() {
        loggedIn("13800007012")
        val vm = CouponViewModel()
        // Twelve c3 coupons are taken one by one; clearing the toasts before each request makes
        // every wait need its own 领取成功 toast, shown in the custom layout's message view.
        repeat(12) { ShadowToast.reset(); vm.getCoupon("c3"); settle { ShadowToast.showedCustomToast("领取成功", android.R.id.message) } }
        // One second on the server's clock is enough for all twelve coupons to count as expired.
        advanceServerClock(1)
        show(PageRoute.Main)
        stack.push(PageRoute.MyCoupon)
        tap("已过期")
        // The first page holds 10 coupons; the pull below adds the other 2, and a further pull
        // must add nothing.
        settle { count("限时体验券") == 10 }
        pullUp()
        settle { count("限时体验券") == 12 }
        pullUp()
        settle()
        assertEquals(12, count("限时体验券"))
        back()
        // Opening the coupon page anew starts again from the first page of 10.
        stack.push(PageRoute.MyCoupon)
        settle { count("限时体验券") == 10 }
    }

    @Test
    fun signingInAddsPointsOnceADayAndMovesTheStreak() {
        loggedIn("13800007021")
        show(PageRoute.Main)
        stack.push(PageRoute.MyIntegral)
        // Worked example: a new account at 100 points gains 10 on the first day, giving 110.
        tap("签到")
        settle { shows("您已连续签到1天, 累计签到1天") }
        assertTrue("the streak line stands above the rules", bounds("您已连续签到").bottom <= bounds("每日签到可获得").top)
        assertEquals(110, App.vm.userInfo.value.integral())
        // A second sign-in on the same day must be refused with a toast and add no points.
        tap("签到")
        settle { toastText() == "今天已签到" }
        // One day later the streak reaches 2 and this sign-in adds 20, from 110 to 130.
        advanceServerClock(86_400)
        tap("签到")
        settle { shows("您已连续签到2天, 累计签到2天") }
        assertEquals(130, App.vm.userInfo.value.integral())
        // Two days later a whole day has been missed, so the streak starts again at 1 while the
        // total reaches 3.
        advanceServerClock(2 * 86_400)
        tap("签到")
        settle { shows("您已连续签到1天, 累计签到3天") }
    }

    @Test
    fun theIncomeAndSpendingListsShowEachChangeNewestFirstPageByPage() {
        loggedIn("13800007031")
        val vm = IntegralViewModel()
        // Each sign-in waits until the server reports one more signed day before the clock moves a
        // day, so every sign-in falls on its own day.
        repeat(11) { day -> vm.sign(); settle { vm.signData.value?.signed_days == day + 1 }; advanceServerClock(86_400) }
        // Taking coupon c1 adds an entry to the spending list, 兑换通用代金券.
        CouponViewModel().getCoupon("c1")
        show(PageRoute.Main)
        stack.push(PageRoute.MyIntegral)
        // Eleven sign-ins plus the 新用户注册 entry make 12 income rows, of which the first page shows
        // 10, all sign-ins as the list is newest first.
        settle { count("每日签到") == 10 }
        pullUp()
        // The second page brings the eleventh sign-in and the registration entry, the oldest.
        settle { count("每日签到") == 11 && shows("新用户注册") }
        back()
        stack.push(PageRoute.MyIntegral)
        settle { count("每日签到") == 10 }
        // The 我的支出 tab lists the coupon exchange made before the page opened.
        tap("我的支出")
        settle { shows("兑换通用代金券") }
    }
}
