/*
 * Loads the home screen's banners, ads and recommended games from the API, caches them in
 * ObjectBox and exposes them as Compose state lists that the UI observes. Each request method
 * clears its list, sends a parameter map built from newMap through ApiHelper.apiCall, writes the
 * response into its ObjectBox box and then fills the list. The second block given to launch
 * refills the list from the box instead. In this class only requestGameData writes HomeGame rows,
 * tagging each recommended group with a typeId. getGameData and search read only that box, so they
 * show whatever requestGameData last stored.
 */
package com.generic.sa.page.main.home.vm

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope

import com.generic.sa.BuildConfig
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.viewmodel.BaseViewModel
import com.generic.sa.db.AppObjectBox
import com.generic.sa.ext.toastShort
import com.generic.sa.page.main.home.m.ADSlider
import com.generic.sa.page.main.home.m.HomeAdData
import com.generic.sa.page.main.home.m.HomeBannerData
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.m.HomeGameData
import com.generic.sa.page.main.home.m.HomeGame_
import com.generic.sa.page.main.home.m.Slider
import com.generic.sa.page.main.home.m.Slider_

import io.objectbox.kotlin.boxFor
import io.objectbox.query.QueryBuilder

import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
    var hasInit = false
    /**
     * Holds only sliders whose group equals BuildConfig.HOME, even though every slider in the
     * response is cached. The fallback query applies the same filter.
     */
    val bannerData = mutableStateListOf<Slider>()
    val adData = mutableStateListOf<ADSlider>()
    /**
     * Filled only by getGameData, which reads the box and never the network.
     */
    val gameData = mutableStateListOf<HomeGame>()
    /**
     * gameData1 to gameData4 hold the recommended groups tagged typeId 1 to 4. Groups 0 and 5 to
     * 13 are cached but have no list of their own here.
     */
    val gameData1 = mutableStateListOf<HomeGame>()
    val gameData2 = mutableStateListOf<HomeGame>()
    val gameData3 = mutableStateListOf<HomeGame>()
    val gameData4 = mutableStateListOf<HomeGame>()
    /**
     * Filled by search with matches from the cached games.
     */
    val searchData = mutableStateListOf<HomeGame>()
    val index3 = mutableIntStateOf(0)

    fun requestBannerData() {
        launch({
            // The list is emptied before the call, so a response whose data or slider is null
            // leaves it empty instead of showing earlier entries.
            bannerData.clear()
            val map = newMap()
            map["api"] = "get_extend_data"
            map["eid"] = "145"
            // A null anywhere along data?.slider skips both caching and display. put inserts or
            // overwrites rows by id and deletes nothing, so sliders missing from later responses
            // stay in the box.
            ApiHelper.apiCall<HomeBannerData>(map)?.data?.slider?.run {
                this.toMutableList().run {
                    // Every group is stored, not just HOME, so the fallback can filter by group
                    // later.
                    AppObjectBox.get().boxFor<Slider>().put(this)
                    bannerData.addAll(this.filter { it.group == BuildConfig.HOME })
                }
            }
        }, {
            // Request failed: fall back to the cached sliders of the group the success path shows
            bannerData.addAll(AppObjectBox.get().boxFor<Slider>()
                .query(Slider_.group.equal(BuildConfig.HOME))
                .build()
                .find())
        })
    }

    fun requestADData() {
        launch({
            adData.clear()
            val map = newMap()
            map["api"] = "get_extend_data"
            map["eid"] = "144"
            ApiHelper.apiCall<HomeAdData>(map)?.data?.slider?.run {
                this.toMutableList().run {
                    AppObjectBox.get().boxFor<ADSlider>().put(this)
                    // Unlike banners, ads are shown without any group filter.
                    adData.addAll(this)
                }
            }
        }, {
            // Shows every cached ADSlider. Because put never removes rows, this can include ads
            // that are absent from the latest response.
            adData.addAll(AppObjectBox.get().boxFor<ADSlider>().all)
        })
    }

    /**
     * Reads only the cache. type 0 means all cached games, not the typeId-0 group. Any other value
     * selects one group, for example type 3 gives the rows stored from num_id_3.
     */
    fun getGameData(type: Int = 0) {
        launch({
            gameData.clear()
            val gameDataBox = AppObjectBox.get().boxFor<HomeGame>()
            if (type == 0) {
                // distinctBy keeps the first row for each gameid. A game the response lists in
                // several groups is stored once per typeId, so without this it would appear more
                // than once.
                gameData.addAll(gameDataBox.all.distinctBy { it.gameid })
            } else {
                gameData.addAll(gameDataBox.query().equal(HomeGame_.typeId, type.toLong()).build().find().toMutableList())
            }
        })
    }

    /**
     * Each non-null group num_id_0 to num_id_13 is tagged with its index as typeId, and its cached
     * rows are replaced. A null group leaves the rows from its previous run untouched.
     */
    fun requestGameData() {
        launch({
            gameData1.clear()
            gameData2.clear()
            gameData3.clear()
            gameData4.clear()
            val map = newMap()
            map["api"] = "game_recommend"
            // Each group is tagged with its typeId and replaces the cached entries of that type
            ApiHelper.apiCall<HomeGameData>(map)?.data?.list?.run {
                this.num_id_0?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            // typeId must be set before put, so the row is stored under its group
                            // and the next run's remove query finds it.
                            it.typeId = 0
                        }

                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                // Remove runs before put so the group is replaced as a whole. In
                                // the reverse order, the query would also delete the rows just
                                // written.
                                this.query().equal(HomeGame_.typeId, 0).build().remove()
                                this.put(this@list)
                            }
                    }
                // Groups 1 to 4 are also appended to their visible lists before caching.
                this.num_id_1?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 1
                        }
                        gameData1.addAll(this)
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 1).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_2?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 2
                        }
                        gameData2.addAll(this)
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 2).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_3?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 3
                        }
                        gameData3.addAll(this)
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 3).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_4?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 4
                        }
                        gameData4.addAll(this)
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 4).build().remove()
                                this.put(this@list)
                            }
                    }
                // Groups 5 to 13, like group 0, are only cached. The UI reaches them through
                // getGameData(type).
                this.num_id_5?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 5
                        }
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 5).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_6?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 6
                        }
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 6).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_7?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 7
                        }
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 7).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_8?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 8
                        }
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 8).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_9?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 9
                        }
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 9).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_10?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 10
                        }
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 10).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_11?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 11
                        }
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 11).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_12?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 12
                        }
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 12).build().remove()
                                this.put(this@list)
                            }
                    }
                this.num_id_13?.toMutableList()
                    ?.run list@{
                        this.forEach {
                            it.typeId = 13
                        }
                        AppObjectBox.get().boxFor<HomeGame>()
                            .run {
                                this.query().equal(HomeGame_.typeId, 13).build().remove()
                                this.put(this@list)
                            }
                    }
            }
        }, {
            // Rebuilds gameData1 to gameData4 from the cache by typeId. For example, a row tagged
            // 2 goes to gameData2, and rows tagged 0 or 5 to 13 are left out.
            AppObjectBox.get().boxFor<HomeGame>()
                .all
                .run {
                    val temp = this ?: arrayListOf()
                    gameData1.addAll(temp.filter { it.typeId == 1 }.toMutableList())
                    gameData2.addAll(temp.filter { it.typeId == 2 }.toMutableList())
                    gameData3.addAll(temp.filter { it.typeId == 3 }.toMutableList())
                    gameData4.addAll(temp.filter { it.typeId == 4 }.toMutableList())
                }
        })
    }

    fun search(gameName: String) {
        // Unlike the other methods, this uses viewModelScope.launch directly and passes no
        // fallback block.
        viewModelScope.launch {
            searchData.clear()
            AppObjectBox.get().boxFor<HomeGame>()
                .query()
                .contains(HomeGame_.gamename, gameName, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .find()
                .run {
                    // When nothing matches, searchData stays empty after the clear above and a
                    // short toast tells the user.
                    if (this.isNotEmpty()) {
                        // Deduplicated by gameid for the same reason as getGameData(0): one game
                        // can be stored under several typeIds.
                        searchData.addAll(this.distinctBy { it.gameid })
                    } else {
                        "未搜索到你想要的信息".toastShort()
                    }
                }
        }
    }
}
