/*
 * Six composable buttons, each built as a Box sized in dp from plain Int parameters. Each Box is
 * filled with a color or a two-stop linear gradient in a rounded or circular shape, optionally
 * outlined, with one Text centered inside. Every variant chains its modifiers in the same order:
 * size, background, border where present, then clickable, so the tap area covers the drawn bounds.
 * Stroke variants use strokeColor for both the outline and the label. Defaults come from the theme
 * values textOrange and WHITE.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.textOrange

/**
 * Sizes arrive as Int and become dp or sp only at use, so callers pass raw numbers. With the
 * defaults, a cornerRadius of 15 on a height of 30 equals half the height, which gives a pill
 * shape. Raising the height without raising the radius leaves visibly rounded corners instead.
 */
@Composable
fun RoundedCornerButtonSolid(
    width: Int = 60,
    height: Int = 30,
    cornerRadius: Int = 15,
    backgroundColor: Color = textOrange, // Set your desired background color
    text: String = "",
    fontSize: Int = 12,
    textColor: Color = WHITE,
    fontWeight: FontWeight = FontWeight.Normal,
    onClick: (() -> Unit)? = null,
) {
    // contentAlignment is TopStart, but the Text overrides it with its own
    // align(Alignment.Center). Changing the box alignment therefore does not move the label.
    Box(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
            .background(backgroundColor, shape = RoundedCornerShape(cornerRadius.dp))
            .clickable {
                // The safe call means a null onClick still makes the box clickable and consumes
                // the tap, but nothing runs.
                onClick?.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Content of the button
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = textColor, // Adjust text color as needed
            fontSize = fontSize.sp,
            fontWeight = fontWeight
        )
    }
}

/**
 * Outlined variant: the 1dp border uses the same RoundedCornerShape as the fill, so the outline
 * follows the rounded corners. lineHeight is set to fontSize, so 12sp text gets a 12sp line box,
 * which keeps it inside the default 30dp height.
 */
@Composable
fun RoundedCornerButtonStroke(
    width: Int = 60,
    height: Int = 30,
    cornerRadius: Int = 15,
    backgroundColor: Color = WHITE, // Set your desired background color
    text: String = "",
    fontSize: Int = 12,
    strokeColor: Color = textOrange,
    fontWeight: FontWeight = FontWeight.Normal,
    onClick: (() -> Unit)? = null,
) {
    // The border follows the background so the outline is drawn over the fill rather than hidden
    // beneath it.
    Box(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
            .background(backgroundColor, shape = RoundedCornerShape(cornerRadius.dp))
            .border(1.dp, strokeColor, RoundedCornerShape(cornerRadius.dp))
            .clickable {
                onClick?.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Content of the button
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = strokeColor, // Adjust text color as needed
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
            lineHeight = fontSize.sp,
        )
    }
}


/**
 * size sets width and height together, and CircleShape on the default 40dp box gives a 20dp-radius
 * circle. Unequal sides are not possible here.
 */
@Composable
fun CircleButtonSolid(
    size: Int = 40,
    backgroundColor: Color = textOrange, // Set your desired background color
    text: String = "",
    fontSize: Int = 12,
    textColor: Color = WHITE, // Adjust text color as needed
    fontWeight: FontWeight = FontWeight.Normal,
    onClick: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier
            .size(size.dp)  // Set both width and height to the specified size
            .background(backgroundColor, shape = CircleShape)  // Use CircleShape
            .clickable {
                onClick?.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Content of the button
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = textColor,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
            lineHeight = fontSize.sp
        )
    }
}

/**
 * Outlined circle: the fill and border share CircleShape, and the label reuses strokeColor just as
 * the rounded stroke variant does.
 */
@Composable
fun CircleButtonStroke(
    size: Int = 40,
    backgroundColor: Color = WHITE, // Set your desired background color
    text: String = "",
    fontSize: Int = 12,
    strokeColor: Color = textOrange,
    fontWeight: FontWeight = FontWeight.Normal,
    onClick: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier
            .size(size.dp)  // Set both width and height to the specified size
            .background(backgroundColor, shape = CircleShape)  // Use CircleShape
            .border(1.dp, strokeColor, CircleShape)
            .clickable {
                onClick?.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Content of the button
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = strokeColor,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
            lineHeight = fontSize.sp
        )
    }
}

/**
 * Same layout as the solid rounded button, but painted with a Brush instead of a single Color.
 */
@Composable
fun RoundedCornerGradientButton(
    width: Int = 60,
    height: Int = 30,
    cornerRadius: Int = 15,
    startColor: Color = Color(0xFFFF8101),
    endColor: Color = Color(0xFFFFAF27),
    text: String = "",
    fontSize: Int = 12,
    textColor: Color = WHITE,
    fontWeight: FontWeight = FontWeight.Normal,
    onClick: (() -> Unit)? = null,

    ) {
    // With no start or end offsets, linearGradient runs from the top-left to the bottom-right of
    // the area it fills. startColor sits at one corner and endColor at the opposite one.
    val gradient = Brush.linearGradient(
        colors = listOf(startColor, endColor)
    )

    Box(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
            .background(gradient, shape = RoundedCornerShape(cornerRadius.dp))
            .clickable {
                onClick?.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Content of the button
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = textColor,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
            lineHeight = fontSize.sp
        )
    }
}


/**
 * No width parameter: fillMaxWidth takes the full width the parent allows, so this button's size
 * depends on its container.
 */
@Composable
fun RoundedFullCornerGradientButton(
    height: Int = 30,
    cornerRadius: Int = 15,
    startColor: Color = Color(0xFFFF8101),
    endColor: Color = Color(0xFFFFAF27),
    text: String = "",
    fontSize: Int = 12,
    textColor: Color = WHITE,
    fontWeight: FontWeight = FontWeight.Normal,
    onClick: (() -> Unit)? = null,

    ) {
    val gradient = Brush.linearGradient(
        colors = listOf(startColor, endColor)
    )

    // Under unbounded horizontal constraints, such as inside a horizontally scrolling row,
    // fillMaxWidth has no finite maximum to fill.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .background(gradient, shape = RoundedCornerShape(cornerRadius.dp))
            .clickable {
                // As in the other variants, a null onClick leaves a tappable box that does
                // nothing.
                onClick?.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Content of the button
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = textColor,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
            lineHeight = fontSize.sp
        )
    }
}
