/*
 * Holds a private default header: a 36dp circular progress indicator with 4dp inner padding.
 */
package com.generic.sa.ui.swipe

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val DefaultHeader: @Composable () -> Unit = {
    CircularProgressIndicator(modifier = Modifier.size(36.dp).padding(4.dp))
}
