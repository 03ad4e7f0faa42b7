/*
 * Paints a drop shadow as a Compose modifier. It draws a rounded rectangle through the platform
 * Paint, so the blur comes from a BlurMaskFilter.
 */
package com.generic.sa.ui

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Draws a blurred, rounded shadow of color at alpha behind the content, moved down by offsetY. */
fun Modifier.advancedShadow(
    color: Color = Color.Black,
    alpha: Float = 0f,
    cornersRadius: Dp = 0.dp,
    shadowBlurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
) = drawBehind {
    drawIntoCanvas {
        val paint = Paint()
        paint.asFrameworkPaint().apply {
            this.color = color.copy(alpha = alpha).toArgb()
            // With a blur of 0 no mask filter is set, and the shape draws as a sharp, solid
            // rectangle.
            if (shadowBlurRadius > 0.dp) maskFilter = BlurMaskFilter(shadowBlurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
        // The rectangle keeps the content's size and is shifted by the offsets; offsetY = 4.dp at
        // density 2 moves it 8 px down. With the default alpha of 0, nothing shows.
        it.drawRoundRect(
            offsetX.toPx(), offsetY.toPx(), size.width + offsetX.toPx(), size.height + offsetY.toPx(),
            cornersRadius.toPx(), cornersRadius.toPx(), paint
        )
    }
}
