/*
 * Holds one reusable composable lambda that shows the splash page's age dialog.
 */
package com.generic.sa.page.splash.v

import androidx.compose.runtime.Composable

object ComposableSingletons {
    internal var ageDialog: @Composable () -> Unit = {
        SplashPage.AgeDialog()
    }
}
