/*
 * Checks the data layer against the test server. It covers HomeViewModel's loads and their
 * ObjectBox cache, ApiHelper's game and app downloads with their install intents, and DVM's button
 * text and progress. Every check waits in settle for the state it expects.
 */
package com.generic.sa.data

import android.content.Intent
import com.generic.sa.App
import com.generic.sa.AppTest
import com.generic.sa.BuildConfig
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.http.ApiService
import com.generic.sa.db.AppObjectBox
import com.generic.sa.net.DVM
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.vm.HomeViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class DataLayerTest : AppTest() {

    /**
     * Takes the next started activity from the shadow and removes it.
     */
    private fun installIntent(): Intent? = shadowOf(App.app).nextStartedActivity

    @Test
    fun homeDataLoadsFromTheServerAndFallsBackToTheCache() {
        val vm = HomeViewModel()
        vm.requestBannerData()
        vm.requestADData()
        vm.requestGameData()
        settle { vm.bannerData.isNotEmpty() && vm.adData.isNotEmpty() && vm.gameData4.isNotEmpty() }
        // Banners from the server all belong to the HOME group.
        assertTrue(vm.bannerData.all { it.group == BuildConfig.HOME })
        assertEquals(listOf(1001, 1002), vm.gameData1.map { it.gameid })
        // each group is cached under its type, replacing what that type held
        val box = AppObjectBox.get().boxFor(HomeGame::class.java)
        assertEquals(6, box.all.count { it.typeId == 0 })
        val again = HomeViewModel()
        again.requestGameData()
        settle { again.gameData4.isNotEmpty() }
        assertEquals("a new answer replaces its type's rows", 6, box.all.count { it.typeId == 0 })

        // server down: the view models take their error branch and show the cache
        ApiHelper.mApiService = Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
            .client(ApiHelper.mRetrofit.callFactory() as okhttp3.OkHttpClient).build().create(ApiService::class.java)
        val offline = HomeViewModel()
        offline.requestBannerData()
        offline.requestGameData()
        settle { offline.gameData1.isNotEmpty() && offline.bannerData.isNotEmpty() }
        assertEquals(vm.gameData1.map { it.gamename }, offline.gameData1.map { it.gamename })
        // Cached banners come back as the INDEX group, not HOME.
        assertTrue(offline.bannerData.all { it.group == BuildConfig.INDEX })
    }

    @Test
    fun downloadGameDownloadsThenInstallsAndALaterCallInstallsAtOnce() {
        val apk = File(App.app.externalCacheDir, "1001.apk")
        // gameId 0, an empty url and a non-http url each return before downloading; the sleep
        // gives any wrongly started download time to write the file.
        ApiHelper.downloadGame("${base}download/1001.apk", 0)
        ApiHelper.downloadGame("", 1001)
        ApiHelper.downloadGame("ftp://host/1001.apk", 1001)
        Thread.sleep(200)
        assertFalse("gameId 0, an empty or non-http url do nothing", apk.exists())

        ApiHelper.downloadGame("${base}download/1001.apk", 1001)
        // peek leaves the intent in place for installIntent to take.
        settle { shadowOf(App.app).peekNextStartedActivity() != null }
        assertTrue(apk.length() > 0)
        assertEquals("application/vnd.android.package-archive", installIntent()!!.type)
        // The flag is still false after a download that ended in the install.
        assertFalse(App.kv.getBoolean("GAME_DOWNLOAD_1001"))

        // With the apk already present, the call sets the flag and starts the install at once,
        // with no download.
        ApiHelper.downloadGame("${base}download/1001.apk", 1001)
        assertTrue("the file present goes straight to the install", App.kv.getBoolean("GAME_DOWNLOAD_1001"))
        assertEquals(Intent.ACTION_VIEW, installIntent()!!.action)
    }

    @Test
    fun downloadAppDownloadsTheAppAndInstallsIt() {
        assertNull(installIntent())
        ApiHelper.downloadApp()
        settle { shadowOf(App.app).peekNextStartedActivity() != null }
        assertTrue(File(App.app.externalCacheDir, "app.apk").length() > 0)
    }

    @Test
    fun dvmReportsTheDownloadsProgressAndEnd() {
        val url = "${base}download/1002.apk"
        val dvm = DVM()
        dvm.ready("1002", url)
        // Before any download the text is the download label; after it, the text is the install
        // label with progress 1.
        assertEquals("下载游戏", dvm.textState.value)
        dvm.download(1002, url)
        settle { dvm.textState.value == "安装游戏" }
        assertEquals(1f, dvm.progressState.floatValue)
    }
}
