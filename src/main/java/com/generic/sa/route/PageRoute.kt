/*
 * Names each screen as a singleton of one sealed class, so a when over the routes can be checked
 * by the compiler for all cases. A route that needs data keeps it in mutable fields of its shared
 * object. So only one value per route exists at a time, and setting it again replaces what any
 * earlier screen of that route reads.
 */
package com.generic.sa.route

import com.generic.sa.page.main.game.m.GameData
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.topic.m.GYGGameBean

/**
 * Every screen of the app. A route's data lives on its object and is set before the route is
 * pushed; the setters named setX also serve callers that call them as functions.
 */
sealed class PageRoute {
    object Splash : PageRoute()
    object Main : PageRoute()
    object MainV2 : PageRoute()
    object Agree : PageRoute()
    object RenQi : PageRoute()
    object ChangXiao : PageRoute()
    object UnBindPhone : PageRoute()
    object BindPhone : PageRoute()
    object GYG : PageRoute()
    object RealSigner : PageRoute()
    object FCMPolicy : PageRoute()
    object UserProtocol : PageRoute()
    object PrivacyProtocol : PageRoute()
    object ExchangeRecord : PageRoute()
    object MyGameCard : PageRoute()
    object MeMessage : PageRoute()
    object SystemMessage : PageRoute()
    object CustomerServiceMessage : PageRoute()
    object CommunityMessage : PageRoute()
    object MeSetting : PageRoute()
    object ModifyPassword : PageRoute()
    object ModifyPasswordByMobile : PageRoute()
    object MyIntegral : PageRoute()
    object MyCoupon : PageRoute()
    object CouponCenter : PageRoute()
    object GameCouponList : PageRoute()
    object Login : PageRoute()
    object Register : PageRoute()
    object Search : PageRoute()
    object DeleteUser : PageRoute()

    /**
     * The url is read from this object, so it has to be assigned before Web is pushed.
     */
    object Web : PageRoute() {
        var url = ""
    }

    object GameDetail : PageRoute() {
        /**
         * JvmName renames the generated setter. Without it, the setter would compile to
         * setInfo(HomeGame), the same JVM signature as the function below, and the two would
         * clash.
         */
        @set:JvmName("assignInfo")
        var info = HomeGame()
        fun setInfo(game: HomeGame) { info = game }
    }

    object CardDetail : PageRoute() {
        var gameId = 0
    }

    object GameAccountOk : PageRoute() {
        var game = GameData()
    }

    object PreviewImage : PageRoute() {
        /**
         * This renames the setter for the same reason as in GameDetail, since setImage(String)
         * would match it.
         */
        @set:JvmName("assignImage")
        var image = ""
        fun setImage(path: String) { image = path }
    }

    object GameTopic : PageRoute() {
        /**
         * This renames the setter for the same reason again, since setGame(GYGGameBean) would
         * match it.
         */
        @set:JvmName("assignGame")
        var game = GYGGameBean()
        fun setGame(bean: GYGGameBean) { game = bean }
    }

    /**
     * gameId starts at 0, so a push that does not set it sends 0 along.
     */
    object GameTopicPublish : PageRoute() {
        var gameId = 0
    }

    object GameTeam : PageRoute() {
        var name = ""
        var index = 0
    }
}
