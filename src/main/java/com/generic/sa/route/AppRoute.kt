/*
 * Chooses which page to push onto the router's back stack. jump sends users to Login when a page
 * needs login and the account is not logged in. jumpAction and bannerJump push the Web page for
 * http addresses, or look up a game by id in ObjectBox on a background coroutine, store it in
 * PageRoute.GameDetail.info, then push GameDetail on the main thread. Page arguments travel in
 * fields of the PageRoute objects, so each field is set before its push.
 */
package com.generic.sa.route

import android.text.TextUtils
import androidx.compose.runtime.Composable
import com.generic.sa.App
import com.generic.sa.db.AppObjectBox
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.m.HomeGame_
import com.generic.sa.page.main.home.m.Param
import com.generic.sa.page.user.m.isLogin
import com.github.pelmetia.compose.router.BackStack
import com.github.pelmetia.compose.router.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun AppRoute(r: PageRoute) {
    Router(
       PageRoute::class.java.name,
       r,
       { AppRouteContent(it) }
   )
}

fun jump(backStack: BackStack<PageRoute>, element: PageRoute, needLogin: Boolean = false) {
    if (needLogin) {
        if (App.vm.account.value.isLogin()) {
            backStack.push(element)
        } else {
            backStack.push(PageRoute.Login)
        }
    } else {
        backStack.push(element)
    }
}

fun jumpAction(backStack: BackStack<PageRoute>, url: String) {
    when {
        // An empty url does nothing, and a url that neither starts with "http" nor is all digits
        // is ignored as well.
        url.isEmpty() -> return
        url.startsWith("http") -> {
            PageRoute.Web.url = url
            backStack.push(PageRoute.Web)
        }
        // A url like "123" looks up the game with gameid 123.
        TextUtils.isDigitsOnly(url) -> {
            GlobalScope.launch {
                val builder = AppObjectBox.get().boxFor(HomeGame::class.java).query().equal(
                    HomeGame_.gameid, (url.toLongOrNull() ?: 0L)
                ).build()
                // When no game matches, the coroutine ends and no page is pushed.
                val game = builder.use { it.findFirst() } ?: return@launch
                PageRoute.GameDetail.info = game
                withContext(Dispatchers.Main) {
                    jumpActionMain(backStack)
                }
            }
        }
    }
}

fun bannerJump(backStack: BackStack<PageRoute>, p: Param?) {
    if (p == null) return
    if (p.targetUrl?.startsWith("http") == true) {
        PageRoute.Web.url = p.targetUrl ?: ""
        backStack.push(PageRoute.Web)
    } else if ((p.gameid ?: -1) > 0) {
        GlobalScope.launch {
            val builder = AppObjectBox.get().boxFor(HomeGame::class.java).query().equal(
                HomeGame_.gameid, (p.gameid ?: 0).toLong()
            ).build()
            val game = builder.use { it.findFirst() } ?: return@launch
            PageRoute.GameDetail.info = game
            withContext(Dispatchers.Main) {
                bannerJumpMain(backStack)
            }
        }

    }
}

/** Opens the game that jumpAction looked up; called on the main thread. */
fun jumpActionMain(backStack: BackStack<PageRoute>) = backStack.push(PageRoute.GameDetail)

/** Opens the game that bannerJump looked up; called on the main thread. */
fun bannerJumpMain(backStack: BackStack<PageRoute>) = backStack.push(PageRoute.GameDetail)
