/*
 * Fetches one banner address from the server and stores it in App.bannerUrl only if it is a URL.
 * Missing or malformed data leaves the old value.
 */
package com.generic.sa.page.splash.v

import com.blankj.utilcode.util.RegexUtils
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper

/** Asks the server for the banner link that "&type=cps" links prefer, and keeps it when valid. */
suspend fun SplashVM.loadBannerControl() {
    val map = newMap()
    map["api"] = "banner_control"
    val url = ApiHelper.apiCall<String>(map)?.data ?: return
    if (RegexUtils.isURL(url)) App.bannerUrl.value = url
}
