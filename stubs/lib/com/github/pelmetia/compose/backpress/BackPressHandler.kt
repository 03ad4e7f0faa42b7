// Stand-in for the compose-router library's back-press part (not served by any registry here).
package com.github.pelmetia.compose.backpress

import androidx.compose.runtime.staticCompositionLocalOf

/** Keeps the back-press listeners of the composition; the newest one is asked first. */
class BackPressHandler {
    private val listeners = mutableListOf<() -> Boolean>()

    fun addListener(listener: () -> Boolean) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Boolean) {
        listeners.remove(listener)
    }

    /** True when a listener consumed the press. */
    fun handle(): Boolean = listeners.asReversed().any { it() }
}

val LocalBackPressHandler = staticCompositionLocalOf<BackPressHandler> {
    error("No BackPressHandler provided")
}
