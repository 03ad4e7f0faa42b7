/*
 * Draws a painter as a square of the given size in dp over a white background shaped as either a
 * circle or a rounded rectangle. FillBounds stretches the image to fill the square without keeping
 * its aspect ratio. The shape applies only to the background and does not clip the image.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.generic.sa.ui.theme.WHITE

@Composable
fun CircleImage(
    p: Painter,
    size: Int
) {
    Image(
        painter = p,
        contentDescription = "",
        modifier = Modifier
            .size(size.dp)
            .background(WHITE, CircleShape),
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Both size and radius are converted to dp, so size 40 with radius 8 gives a 40.dp square with
 * 8.dp background corners.
 */
@Composable
fun RoundedImage(
    p: Painter,
    size: Int,
    radius: Int
) {
    Image(
        painter = p,
        contentDescription = "",
        modifier = Modifier
            .size(size.dp)
            .background(WHITE, RoundedCornerShape(radius.dp)),
        contentScale = ContentScale.FillBounds
    )
}
