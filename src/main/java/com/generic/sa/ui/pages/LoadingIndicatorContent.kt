/*
 * Shows an indeterminate circular spinner. Because the padding comes after the size, the 36 dp box
 * leaves a 28 dp area for the ring.
 */
package com.generic.sa.ui.pages

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LoadingIndicatorContent() {
    CircularProgressIndicator(
        modifier = Modifier
            .size(36.dp)
            .padding(4.dp),
    )
}
