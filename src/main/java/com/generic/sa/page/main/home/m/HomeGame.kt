/*
 * Stores one game as an ObjectBox record, with nullable fields for its identifiers, name, icon,
 * pictures, intro and five screenshot strings.
 */
package com.generic.sa.page.main.home.m

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; an id of 0 marks
 * the object as new, and ObjectBox assigns the id on its first put.
 */
@Entity
data class HomeGame(
    @Id var id: Long = 0L,
    var begintime: Long? = null,
    var gameicon: String? = null,
    var gameid: Int? = null,
    var gamename: String? = null,
    var pic: String? = null,
    var integral: Int? = null,
    var intro: String? = null,
    var lb_sort: Int? = null,
    var num_id: Int? = null,
    var screenshot1: String? = null,
    var screenshot2: String? = null,
    var screenshot3: String? = null,
    var screenshot4: String? = null,
    var screenshot5: String? = null,
    var typeId:Int? = null)
