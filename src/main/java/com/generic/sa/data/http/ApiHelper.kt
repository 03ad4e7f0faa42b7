/*
 * Sends POST requests (some with file parts) and plain GET requests through one Retrofit service,
 * turns JSON answers into RR objects, and installs cached APKs or starts background downloads.
 * initApi must run before any other member, because the Gson, Retrofit and service fields are
 * lateinit and throw until they are set. The request methods take a TreeMap whose "api" entry
 * picks the endpoint path, and Http277 encodes the whole map. apiCall runs a request on the IO
 * dispatcher and hands the body text to fromJson. The download methods record progress as App.kv
 * flags, keyed by game id or by fixed app keys.
 */
package com.generic.sa.data.http

import com.blankj.utilcode.util.AppUtils
import com.generic.sa.App
import com.generic.sa.data.model.RR
import com.generic.sa.ext.toastShort
import com.generic.sa.utils.ZipCommentUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import java.io.File
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Retrofit

object ApiHelper {
    lateinit var mGson: Gson
    lateinit var mRetrofit: Retrofit
    lateinit var mApiService: ApiService

    fun initApi() {
        mGson = GsonFactory.getSingletonGson()
        mRetrofit = Retrofit.Builder().baseUrl(URL.REQUEST_URL).client(HttpClientHelper.getClient()).build()
        mApiService = mRetrofit.create(ApiService::class.java)
    }

    @Throws
    suspend fun doPost(map: TreeMap<String, String>): ResponseBody {
        // The whole map, including its "api" entry, goes to createPostData. A missing "api" key
        // gives an empty path rather than an exception.
        return mApiService.doPost(map["api"] ?: "", Http277.createPostData(map))
    }

    /**
     * 自定义服务器请求
     * @param map TreeMap<String, String>
     * @return ResponseBody
     */
    @Throws
    suspend fun do277Post(map: TreeMap<String, String>): ResponseBody {
        return mApiService.do277Post(map["api"] ?: "", Http277.createPostData(map))
    }

    /**
     * 获取盘口数据
     * @return ResponseBody
     */
    @Throws
    suspend fun getMarketData(url: String): ResponseBody {
        return mApiService.getMarketData(url)
    }

    @Throws
    suspend fun doPullPost(
        map: TreeMap<String, String>,
        fileMap: TreeMap<String, File>,
    ): ResponseBody {
        // The encoded map is wrapped again by createData, and a token from createToken is sent
        // with the file parts. do277PullPost builds the same arguments for the other service
        // method.
        return mApiService.doPullPost(
            map["api"] ?: "",
            Http277.createData(Http277.createPostData(map)),
            Http277.createToken(),
            Http277.createFilePostData(fileMap)
        )
    }

    @Throws
    suspend fun do277PullPost(
        map: TreeMap<String, String>,
        fileMap: TreeMap<String, File>,
    ): ResponseBody {
        return mApiService.do277PullPost(
            map["api"] ?: "",
            Http277.createData(Http277.createPostData(map)),
            Http277.createToken(),
            Http277.createFilePostData(fileMap)
        )
    }

    suspend fun doTest() = mApiService.doTestPost()

    /**
     * 在 IO 线程执行请求并把响应解析为 RR
     */
    suspend inline fun <reified T> apiCall(crossinline call: suspend CoroutineScope.() -> ResponseBody): RR<T>? {
        return withContext(Dispatchers.IO) {
            // string() reads the whole body into memory. Because T is reified, Gson sees the real
            // type argument of RR<T>. Exceptions thrown by call() itself still reach the caller.
            fromJson<RR<T>>(call().string())
        }
    }

    /** Posts the call that map names and parses the answer. */
    suspend inline fun <reified T> apiCall(map: TreeMap<String, String>): RR<T>? = apiCall { doPost(map) }

    @Throws
    inline fun <reified T> fromJson(json: String): T? {
        return try {
            // The anonymous TypeToken keeps the full generic type, such as RR<List<X>>, which
            // T::class alone would lose. A parse exception is printed and becomes null.
            mGson.fromJson(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 下载游戏
     * @param mUrl 下载链接
     * @param gameId 游戏ID
     * @param isCanSplit 是否支持分割
     */
    fun downloadGame(mUrl: String, gameId: Int, isCanSplit: Boolean = true) {
        // A non-positive id, an empty URL, a URL not starting with "http" or a missing external
        // cache dir each end the call silently.
        if (gameId <= 0) return
        if (mUrl.isEmpty()) return
        if (!mUrl.startsWith("http")) return
        val cacheDir: File = App.app.externalCacheDir?.absolutePath?.let {
            File(it, "$gameId.apk")
        } ?: return
        // An existing "<gameId>.apk" file counts as a finished download: the flags are set and the
        // install starts without any network use. With isCanSplit, the file first goes through
        // checkInstallApk.
        if (cacheDir.exists()) {
            App.kv.putBoolean("GAME_DOWNLOAD_$gameId", true)
            toastShort("下载完成")
            if (isCanSplit) {
                ZipCommentUtils.checkInstallApk(cacheDir)
                AppUtils.installApp(cacheDir)
            } else {
                AppUtils.installApp(cacheDir)
            }
            App.kv.putBoolean("GAME_INSTALL_$gameId", true)
            return
        }
        // Otherwise the download runs in GlobalScope, so it is not tied to any lifecycle.
        GlobalScope.launch(block = downloadGameTask(mUrl, cacheDir, isCanSplit))
    }

    /**
     * 下载App
     */
    fun downloadApp() {
        val packageName = "com.game277.btgame"
        // An already installed package is launched instead of downloaded.
        if (AppUtils.isAppInstalled(packageName)) {
            AppUtils.launchApp(packageName)
            return
        }
        val cacheDir: File = App.app.externalCacheDir?.absolutePath?.let {
            File(it, "app.apk")
        } ?: return
        // This is the same cache shortcut as in downloadGame, but with the fixed file name
        // "app.apk" and fixed flag keys.
        if (cacheDir.exists()) {
            App.kv.putBoolean("APP_DOWNLOAD", true)
            toastShort("下载完成")
            AppUtils.installApp(cacheDir)
            App.kv.putBoolean("APP_INSTALL", true)
            return
        }
        GlobalScope.launch(block = downloadAppTask(cacheDir))
    }
}
