/*
 * Holds the user's points lists and sign-in data as Compose state, filled by server calls through
 * ApiHelper. income selects which list, page counter and flag integralList uses. This class only
 * ever resets the page counters to 1 and never advances them. A no-more flag is set when a page
 * comes back shorter than PAGE_SIZE.
 */
package com.generic.sa.page.integral.vm

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.viewmodel.BaseViewModel
import com.generic.sa.ext.toastShort
import com.generic.sa.page.integral.m.MyIntegralBean
import com.generic.sa.page.integral.m.SignDataBean
import com.generic.sa.page.user.m.refreshUserInfo

/** The user's points: the income and spending lists, page by page, and the daily sign-in. */
class IntegralViewModel : BaseViewModel() {
    private val income = mutableStateOf(true)
    val incomePage = mutableIntStateOf(1)
    val outPage = mutableIntStateOf(1)
    val myIncomeData = mutableStateListOf<MyIntegralBean>()
    val myOutData = mutableStateListOf<MyIntegralBean>()
    /** Whether the income (1) or spending (2) list has shown its last page. */
    var page1NoMore = false
    var page2NoMore = false
    val signData = mutableStateOf<SignDataBean?>(null)

    /** True while the income tab is shown. */
    fun isIncome() = income

    /** Loads the shown tab's current page: page 1 replaces the list, later pages add to it. */
    fun integralList() = launch({
        val isIncome = income.value
        val page = if (isIncome) incomePage.intValue else outPage.intValue
        val map = newMap()
        map["api"] = "integral_list"
        map["type"] = if (isIncome) "1" else "2"
        map["page"] = page.toString()
        // A call with no data ends here and leaves the list and flags as they were.
        val result = ApiHelper.apiCall<List<MyIntegralBean>>(map)?.data ?: return@launch
        val list = if (isIncome) myIncomeData else myOutData
        // Page 1 replaces the list and later pages append to it. For example, page 2 with 7 rows
        // back adds 7 rows and sets the flag to true, since 7 is less than 10.
        if (page <= 1) list.clear()
        list.addAll(result)
        if (isIncome) page1NoMore = result.size < PAGE_SIZE else page2NoMore = result.size < PAGE_SIZE
    })

    fun requestSignData() = launch({
        val map = newMap()
        map["api"] = "sign_data"
        // A failed call stores null, which takes away the card's data.
        signData.value = ApiHelper.apiCall<SignDataBean>(map)?.data
    })

    /** Today's sign-in: the server adds its points once a day and moves the streak. */
    fun sign() = launch({
        val map = newMap()
        map["api"] = "sign_in"
        val rr = ApiHelper.apiCall<SignDataBean>(map)
        if (rr?.isOk() == true) {
            signData.value = rr.data
            toastShort("签到成功")
            refreshUserInfo(newMap())
            // Only the income counter is reset, so the reload starts over from page 1 when the
            // income tab is the one shown.
            incomePage.intValue = 1
            integralList()
        } else {
            toastShort(rr?.msg)
        }
    }, { toastShort("签到失败") })

    companion object {
        /** How many entries the server sends a page. */
        const val PAGE_SIZE = 10
    }
}
