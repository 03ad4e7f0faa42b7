/*
 * Hosts the Compose login screen and, while it is alive, publishes itself through
 * MainActivity.loginActivity so other code can reach it; onDestroy clears that reference again.
 * Its content is wrapped in AppTheme, a per-instance back-press handler exposed through
 * LocalBackPressHandler, and a BundleScope seeded from the saved state so the login UI can restore
 * its values after recreation.
 */
package com.generic.sa

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowCompat
import com.generic.sa.ui.theme.AppTheme
import com.github.pelmetia.compose.backpress.BackPressHandler
import com.github.pelmetia.compose.backpress.LocalBackPressHandler
import com.github.pelmetia.compose.savedinstancestate.BundleScope

class LoginActivity : ComponentActivity() {
    private val backPressHandler = BackPressHandler()
    override fun onDestroy() {
        super.onDestroy()
        MainActivity.loginActivity = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Set before setContent so the reference already exists while the login UI is first
        // composed.
        MainActivity.loginActivity = this
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme {
                CompositionLocalProvider(
                    LocalBackPressHandler provides backPressHandler
                ) {
                    BundleScope(savedInstanceState) {
                        LoginRoot()
                    }
                }
            }
        }
    }

}
