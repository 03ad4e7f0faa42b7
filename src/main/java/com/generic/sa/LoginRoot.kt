/*
 * Picks the login activity's page from the shared view model. It reads the account and lceState
 * snapshot values, so it recomposes whenever either changes.
 */
package com.generic.sa

import androidx.compose.runtime.Composable
import com.generic.sa.page.policy.v.UserProtocolPage
import com.generic.sa.page.user.m.isLogin
import com.generic.sa.page.user.v.LoginPage
import com.generic.sa.page.user.v.RegisterPage
import com.generic.sa.page.user.v.SignerPage

/**
 * LoginActivity's content: the login flow without the main back stack. The pages say where to
 * go through App.vm.lceState: -5 register, -4 the user agreement, -2 the real-name sign-up, any
 * other value the login page. The activity ends once logged in.
 */
@Composable
fun LoginRoot() {
    // Being logged in finishes the activity, except on -2, so the real-name sign-up can still run
    // after login; the when below still renders a page on this pass.
    if (App.vm.account.value.isLogin() && App.vm.lceState.intValue != -2) {
        // Nothing is finished when loginActivity is null.
        MainActivity.loginActivity?.finish()
    }
    when (App.vm.lceState.intValue) {
        -5 -> RegisterPage()
        -4 -> UserProtocolPage()
        -2 -> SignerPage()
        else -> LoginPage()
    }
}
