/*
 * Opens the store lazily on the first get, so App.app must already be set by then; every later
 * call returns that same store.
 */
package com.generic.sa.db

import com.generic.sa.App
import com.generic.sa.page.main.home.m.MyObjectBox
import io.objectbox.BoxStore
import java.io.File

/** The app's ObjectBox store (the home page's cache), built once in the app's files folder. */
object AppObjectBox {
    private val store: BoxStore by lazy {
        MyObjectBox.builder().directory(File(App.app.filesDir, "objectbox")).build()
    }

    fun get(): BoxStore = store
}
