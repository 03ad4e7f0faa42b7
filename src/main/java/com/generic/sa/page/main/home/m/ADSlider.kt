/*
 * Describes one slider ad record persisted as an ObjectBox entity; every field except the id is
 * nullable, so rows with missing values still load.
 */
package com.generic.sa.page.main.home.m

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * An id of 0 tells ObjectBox to assign a new id on put, while a nonzero id updates that existing
 * record.
 */
@Entity
data class ADSlider (
    @Id var id: Long = 0L,
    var num_id: Int? = null,
    var title2_color: String? = null,
    var begintime: Long? = null,
    var endtime: Long? = null,
    var pic: String? = null,
    var background: String? = null,
    var jump_target: String? = null,
    var title: String? = null,
    var appid: Int? = null,
    var title_1: String? = null,
    var video_url: String? = null,
    var client_type: Int? = null,
    var type: Int? = null,
    var region: Int? = null,
    var position: Int? = null,
    var page_type: String? = null,
    var title_color: String? = null,
    var title2: String? = null,
    var id_value: Int? = null
)
