/*
 * Robolectric tests of the home page and what it leads to: the three home variants with their own
 * sections and shared bottom tabs, the category filter, search over the loaded games, the rankings
 * behind a login, a game's detail with its card claims, APK download and exchanges, and the banner
 * and ad targets. Pages are opened by tapping or by setting a parameter on a PageRoute object and
 * pushing that route, so each parameter must be set before its push. Outcomes are read from
 * visible text, the back stack, toasts and the activities the app starts.
 */
package com.generic.sa.page

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import com.generic.sa.App
import com.generic.sa.AppTest
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.ui.home.HomePage1
import com.generic.sa.ui.home.MainPage1
import com.generic.sa.ui.home.MainPage2
import com.generic.sa.ui.home.MainPage3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class HomeGamesTest : AppTest() {

    @Test
    fun eachHomeVariantShowsItsPageWithTheServersGamesAndTheBottomTabs() {
        // 1's first row lists gameData2 (Cosplay); 3 shows its hot row and the title over its cards
        val owns = listOf(listOf("玩家喜欢玩的游戏", "Cosplay 大作战"), listOf("热门好游戏"), listOf("# Cosplay 大作战 #", "热门\n新游", "精品推荐"))
        for ((variant, own) in owns.withIndex()) {
            // The lambda chooses which page composable stands for the Main route: 0 gives
            // MainPage1, 1 MainPage2, anything else MainPage3.
            show(PageRoute.Main) { when (variant) { 0 -> MainPage1(it); 1 -> MainPage2(it); else -> MainPage3(it) } }
            settle { own.all { shows(it) } }
            // All three variants carry the same three bottom tabs.
            assertTrue(listOf("首页", "礼包", "我的").all { shows(it) })
            tap("我的")
            // No login happens in this test, so the 我的 tab must show the logged-out name.
            settle { shows("用户名：未登录") }
            // Closing the activities before the next pass lets the next variant start on a new
            // activity.
            destroyActivities()
        }
        // 1's 更多新游 lists games 4 to 7 of 8
        val vm = HomeViewModel().apply { hasInit = true }
        // Eight games, ids 2000 to 2007, named 游戏0 to 游戏7.
        repeat(8) { vm.gameData1.add(HomeGame(gameid = 2000 + it, gamename = "游戏$it")) }
        show(PageRoute.Main) { HomePage1(it, vm) }
        // item2_7 is the key the list gives the eighth game (index 7) in the 更多新游 section;
        // scrolling to it brings 游戏7 into view.
        compose.onNode(hasScrollToIndexAction()).performScrollToKey("item2_7")
        settle { shows("游戏7") }
    }

    @Test
    fun aCategoryOnTheHomePageOpensTheGamePageOnThatType() {
        show(PageRoute.Main)
        settle { shows("武侠江湖") }
        // 魔幻 opens the game page filtered on its type, showing the 全部 tab as well.
        tap("魔幻")
        settle { shows("全部") && shows("武侠江湖") }
        assertFalse("only type 6 is listed", shows("三国志战略版"))
        // Switching from the type back to 全部 must list every game again, including the strategy
        // games the filter hid.
        tap("全部")
        settle { shows("三国志战略版") && shows("策略帝国") }
        // A count of 1 catches a list that keeps the filtered games and appends the full list
        // after them.
        assertEquals("each game once", 1, count("三国志战略版"))
    }

    @Test
    fun searchListsTheCachedGamesWhoseNamesHoldTheTextIgnoringCase() {
        show(PageRoute.Main)
        settle { shows("武侠江湖") }
        // Search looks through the games the home page has loaded, so the home list is left to
        // load before the Search route is pushed.
        stack.push(PageRoute.Search)
        settle { shows("请输入游戏名称") }
        // The lower-case text must still match Cosplay 大作战, so matching ignores case.
        compose.onNode(hasSetTextAction()).performTextInput("cosplay")
        tap("搜索")
        settle { shows("Cosplay 大作战") }
        assertEquals(1, count("Cosplay 大作战"))
        assertFalse(shows("武侠江湖"))
        tap("Cosplay 大作战")
        settle { stack.last() == PageRoute.GameDetail }
        // The result row stores the game it shows on the GameDetail route before opening it.
        assertEquals(1003, PageRoute.GameDetail.info.gameid)
        stack.pop()
        settle { shows("搜索") }
        // The old text is cleared first because performTextInput adds to what the field already
        // holds.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("不存在的游戏")
        tap("搜索")
        // A search without a match must give this toast and leave no row from the previous search.
        assertEquals("未搜索到你想要的信息", toastText())
        assertFalse(shows("Cosplay 大作战"))
    }

    @Test
    fun theRankingsListTheirGamesAndOpenAGamesDetailOnceLoggedIn() {
        show(PageRoute.Main)
        // While logged out the tap must put the Login route on top instead of the ranking.
        tap("人气号")
        assertEquals("logged out, the login page comes first", PageRoute.Login, stack.last())
        // Removes the login page so the next tap starts from the main page again.
        stack.pop()
        loggedIn("13800005001")
        tap("人气号")
        settle { shows("策略帝国") }
        tap("策略帝国")
        settle { stack.last() == PageRoute.GameDetail && shows("积分兑换") }
        // Two pops: the detail page, then the 人气号 ranking.
        stack.pop(); stack.pop()
        // The 畅销号 ranking lists a different set of games: 卡牌传说 is in it, 策略帝国 is not.
        tap("畅销号")
        settle { shows("卡牌传说") }
        assertFalse(shows("策略帝国"))
    }

    @Test
    fun aGamesDetailShowsItsDataDownloadsItAndClaimsItsCards() {
        show(PageRoute.Main)
        loggedIn("13800005002")
        tap("三国志战略版")
        settle { shows("下载游戏") && shows("立即领取") }
        tap("立即领取")
        // Waiting for any toast first lets a wrong message fail with a plain mismatch, not a
        // time-out.
        settle { toastText() != null }
        assertEquals("领取成功", toastText())
        tap("立即领取")
        settle { toastText() == "已领取过该礼包" }
        tap("下载游戏")
        // Peeking leaves the started intent queued, so nextStartedActivity below can still take
        // it.
        settle { shadowOf(App.app).peekNextStartedActivity() != null }
        val install = shadowOf(App.app).nextStartedActivity
        // The download opens the APK with the package-archive type, and the file name ends in the
        // game's id, 1001.
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.dataString!!.endsWith("1001.apk"))
        stack.pop()
        settle()
        // Game 1006's detail is opened directly; it must offer the 80-point exchange and the 兑换账号
        // button.
        PageRoute.GameDetail.info = HomeGame(gameid = 1006, gamename = "策略帝国")
        stack.push(PageRoute.GameDetail)
        settle { shows("80 积分兑换") && shows("兑换账号") }
        stack.pop()
        // The game id must be on the route before it is pushed; the card detail page loads game
        // 1001's cards.
        PageRoute.CardDetail.gameId = 1001
        stack.push(PageRoute.CardDetail)
        settle { shows("我的礼包") && shows("新手礼包") }
        // The 共3张 summary must end to the left of where 去领券 begins, on the same line of layout.
        assertTrue("the coupon summary stands beside 去领券", bounds("共3张").right < bounds("去领券").left)
        // Clearing recorded toasts keeps the 已领取过该礼包 toast from the earlier claim on the detail
        // page from satisfying the wait below.
        org.robolectric.shadows.ShadowToast.reset()
        tap("立即领取")
        settle { toastText() == "已领取过该礼包" }
        tap("去领券")
        settle { shows("领取后30天内有效") }
        // Game 1001's coupon list must not carry the coupon that applies only to 卡牌传说, while game
        // 1005's list below does.
        assertFalse(shows("卡牌传说可用"))
        // Two backs: the coupon list, then the card detail for game 1001.
        back(); back()
        PageRoute.CardDetail.gameId = 1005
        stack.push(PageRoute.CardDetail)
        tap("去领券")
        settle { shows("卡牌传说可用") }
    }

    @Test
    fun bannerAndAdTapsOpenTheirWebPageGameOrBrowser() {
        show(PageRoute.Main, { MainPage1(it) })
        settle { shows("三国志战略版") }
        // the pictures: the banner's pages, then the ad between the game lists
        val pictures = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
        // The matcher keeps clickable, text-less nodes inside the scrolling list; the first is the
        // banner's first page.
        pictures[0].performClick()
        settle { stack.last() == PageRoute.GameDetail }
        assertEquals("the first banner's target is game 1001", 1001, PageRoute.GameDetail.info.gameid)
        stack.pop()
        // Waiting for 新游首发表 makes sure the home list is back, and with it the ad, before the
        // matching nodes are counted.
        settle { shows("新游首发表") }
        // The ad comes after the banner's pages, so it is the last matching node; its target is a
        // web page, opened on the Web route.
        pictures.fetchSemanticsNodes().size.let { pictures[it - 1].performClick() }
        settle { stack.last() == PageRoute.Web }
        assertEquals("https://www.gamesite.example/welfare", PageRoute.Web.url)
    }
}
