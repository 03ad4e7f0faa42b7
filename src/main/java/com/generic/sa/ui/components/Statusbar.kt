/*
 * Draws a full-width strip 24 dp tall, filled with one color, which is white unless another color
 * is passed.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.generic.sa.ui.theme.WHITE

/**
 * The height is fixed and does not follow the device's real status bar height.
 */
@Composable
fun StatusBar(color: Color = WHITE) = Box(
    modifier = Modifier.fillMaxWidth()
        .height(24.dp)
        .background(color)
)
