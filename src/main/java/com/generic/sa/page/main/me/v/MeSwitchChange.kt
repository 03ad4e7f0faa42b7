package com.generic.sa.page.main.me.v

import androidx.compose.runtime.MutableState
import com.generic.sa.App

/** Stores the switch's new value under key, then shows it, as MeSwitcher does. */
internal fun meSwitchCheckedChange(isChecked: MutableState<Boolean>, key: String): (Boolean) -> Unit = {
    App.kv.putBoolean(key, it)
    isChecked.value = it
}
