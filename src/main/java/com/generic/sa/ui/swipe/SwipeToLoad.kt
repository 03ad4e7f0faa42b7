package com.generic.sa.ui.swipe

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Size comes before padding, so the 4dp inset shrinks the indicator to 28dp within its 36dp slot.
 */
private val DefaultFooter: @Composable () -> Unit = {
    CircularProgressIndicator(modifier = Modifier.size(36.dp).padding(4.dp))
}
