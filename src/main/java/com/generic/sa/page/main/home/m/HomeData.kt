/*
 * Models of the home page's data: the banners, stored with ObjectBox under an assignable id so the
 * id comes from the data, and the recommended games in fourteen groups.
 */
package com.generic.sa.page.main.home.m

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/** A home banner: its picture (data) and where a tap leads; group is the home page it belongs to. */
@Entity
data class Slider(
    @Id(assignable = true) var id: Long = 0L,
    var group: Int = 0,
    var title: String? = null,
    var data: String? = null,
    var pageType: String? = null,
    var jumpTarget: String? = null,
)

/** Where a banner leads: a web address, or a game by its id. */
data class Param(var targetUrl: String? = null, var gameid: Int? = null)

/**
 * Wraps a list that may be absent; the two aliases below give it banner items and ad items.
 */
class SliderList<T>(var slider: List<T>? = null)

/** The banners of the home page (extend data 145). */
typealias HomeBannerData = SliderList<Slider>

/** The ads of the home page (extend data 144). */
typealias HomeAdData = SliderList<ADSlider>

/** The recommended games, one list per group num_id_0 .. num_id_13. */
class HomeGameData(var list: HomeGameGroups? = null)

/**
 * One field per group, num_id_0 through num_id_13. Any group may be null when it has no list.
 */
class HomeGameGroups(
    var num_id_0: List<HomeGame>? = null,
    var num_id_1: List<HomeGame>? = null,
    var num_id_2: List<HomeGame>? = null,
    var num_id_3: List<HomeGame>? = null,
    var num_id_4: List<HomeGame>? = null,
    var num_id_5: List<HomeGame>? = null,
    var num_id_6: List<HomeGame>? = null,
    var num_id_7: List<HomeGame>? = null,
    var num_id_8: List<HomeGame>? = null,
    var num_id_9: List<HomeGame>? = null,
    var num_id_10: List<HomeGame>? = null,
    var num_id_11: List<HomeGame>? = null,
    var num_id_12: List<HomeGame>? = null,
    var num_id_13: List<HomeGame>? = null,
)
