// Stand-in for the compose-router library's saved-instance-state part (not served by any registry here).
package com.github.pelmetia.compose.savedinstancestate

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

/** The activity's saved state, or an empty bundle on a first start. */
val LocalSavedInstanceState = compositionLocalOf { Bundle() }

@Composable
fun BundleScope(savedInstanceState: Bundle?, children: @Composable (Bundle) -> Unit) {
    val bundle = savedInstanceState ?: Bundle()
    CompositionLocalProvider(LocalSavedInstanceState provides bundle) {
        children(bundle)
    }
}
