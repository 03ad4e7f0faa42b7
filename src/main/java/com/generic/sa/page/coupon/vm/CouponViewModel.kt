/*
 * Holds the coupon pages' state as Compose snapshot lists and values, and fills it through
 * ApiHelper requests that start from newMap. My coupons keeps one list, one page counter and one
 * more-pages flag per tab, chosen by tab number. loadMoreState is cleared when a page request
 * ends, whether it succeeds or fails. Taking a coupon refreshes the user info on success.
 */
package com.generic.sa.page.coupon.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.viewmodel.BaseViewModel
import com.generic.sa.ext.toastShort
import com.generic.sa.page.coupon.m.CouponCenterBean
import com.generic.sa.page.user.m.refreshUserInfo
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.route.PageRoute

/** The coupon center, a game's coupons and my coupons: tab 1 unused, 2 used, 3 expired. */
class CouponViewModel : BaseViewModel() {
    val couponCenterList2 = mutableStateListOf<CouponCenterBean>()
    val couponList = mutableStateListOf<Coupon>()
    /**
     * The lists for tabs 1, 2 and 3, in that order.
     */
    val couponList1 = mutableStateListOf<Coupon>()
    val couponList2 = mutableStateListOf<Coupon>()
    val couponList3 = mutableStateListOf<Coupon>()
    val myCouponTab = mutableStateOf(1)
    /**
     * The counters are not advanced here: whoever asks for the next page must raise them.
     */
    val page1 = mutableStateOf(1)
    val page2 = mutableStateOf(1)
    val page3 = mutableStateOf(1)
    /** Whether a tab has pages beyond those it shows. */
    var isPage1LoadMore = true
    var isPage2LoadMore = true
    var isPage3LoadMore = true
    val loadMoreState = mutableStateOf(false)

    fun getCouponCenter() = launch({
        val map = newMap()
        map["api"] = "coupon_center"
        fill(couponCenterList2, ApiHelper.apiCall<List<CouponCenterBean>>(map)?.data)
    })

    /** Takes the coupon for the logged-in user; the server says why when it refuses. */
    fun getCoupon(couponId: String) = launch({
        val map = newMap()
        map["api"] = "get_coupon"
        map["coupon_id"] = couponId
        val rr = ApiHelper.apiCall<Any>(map)
        // Only a success refreshes the user's data, using a fresh field map.
        if (rr?.isOk() == true) refreshUserInfo(newMap())
        // A refusal shows the server's msg; a null reply passes null on to the toast.
        toastShort(if (rr?.isOk() == true) "领取成功" else rr?.msg)
    }, { toastShort("领取失败") })

    /** The coupons of the game that CardDetail opened. */
    fun getCouponList() = launch({
        val map = newMap()
        map["api"] = "game_coupons"
        // Reads the game id that the CardDetail route holds, so it must be set before this runs.
        map["gameid"] = PageRoute.CardDetail.gameId.toString()
        fill(couponList, ApiHelper.apiCall<List<Coupon>>(map)?.data)
    })

    fun updateMyCouponTab(tab: Int) {
        myCouponTab.value = tab
    }

    /** Loads page of the tab's coupons: page 1 replaces the list, later pages add to it. */
    fun getMyCouponData(tab: Int, page: Int) = launch({
        val map = newMap()
        map["api"] = "my_coupon"
        map["type"] = tab.toString()
        map["page"] = page.toString()
        // No data counts as an empty page: on page 1 the list is emptied and more pages are turned
        // off.
        val result = ApiHelper.apiCall<List<Coupon>>(map)?.data ?: emptyList()
        // Any tab other than 2 or 3 goes to tab 1's list and flag.
        val list: SnapshotStateList<Coupon> = when (tab) {
            2 -> couponList2
            3 -> couponList3
            else -> couponList1
        }
        // Page 0 also counts as a first page.
        if (page <= 1) list.clear()
        list.addAll(result)
        // A full page means there may be more: 10 results keep loading on, while 7 stop it. A last
        // page of exactly 10 costs one more request, which comes back empty.
        val more = result.size >= PAGE_SIZE
        when (tab) {
            2 -> isPage2LoadMore = more
            3 -> isPage3LoadMore = more
            else -> isPage1LoadMore = more
        }
        // Also reset in onError, so a failed request never leaves the loading state on.
        loadMoreState.value = false
    }, { loadMoreState.value = false })

    companion object {
        /** How many coupons the server sends a page. */
        const val PAGE_SIZE = 10
    }
}
