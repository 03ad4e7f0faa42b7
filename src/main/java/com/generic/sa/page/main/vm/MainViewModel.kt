/*
 * Keeps the state that the app's pages share as Compose state in a single ViewModel.
 */
package com.generic.sa.page.main.vm

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import com.generic.sa.page.user.m.Account
import com.generic.sa.page.user.m.UserInfo
import com.generic.sa.ui.theme.WHITE

/** The app-wide state: the login, the user's info, the selected bottom tab and the bar colour. */
class MainViewModel : ViewModel() {
    /** The bottom tab shown by the main pages: 0 home, 1 games, 3 cards, 4 me. */
    val mainPageTab = mutableIntStateOf(0)
    val account = mutableStateOf<Account?>(null)
    val userInfo = mutableStateOf<UserInfo?>(null)
    /** The login flow's state, set by the login and register pages. */
    val lceState = mutableIntStateOf(0)
    /** The colour of the title bar on screen. */
    val statusColor = mutableStateOf(WHITE)

    /**
     * Writes only a colour that differs from the current one, so repeated calls with the same
     * colour write nothing.
     */
    fun updateColor(color: Color) {
        if (statusColor.value != color) statusColor.value = color
    }
}
