/*
 * Gathers small text and box composables that take sizes as plain Ints and turn them into dp and
 * sp. Each one fixes an alignment, line height or truncation so that pages need not repeat the
 * same modifier chains. Most of them append their own steps to the Modifier a caller gives, so the
 * caller's modifiers apply first.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE

/** A horizontal line padding dp in from both sides. */
@Composable
fun HLine(padding: Int = 0, height: Int = 1, color: Color = CF3) = Box(
    Modifier
        .fillMaxWidth()
        .padding(horizontal = padding.dp)
        .height(height.dp)
        .background(color)
)

/** A vertical line of width x height dp. */
@Composable
fun VLineSize(width: Int, color: Color, height: Int = 2, modifier: Modifier = Modifier) =
    Box(modifier.width(width.dp).height(height.dp).background(color))

/** Fills its parent and centres the text, after the icon when one is given. */
@Composable
fun CenterText(
    icon: Int? = null,
    text: String,
    color: Color = C2,
    fontSize: Int = 14,
    fontWeight: FontWeight = FontWeight.Normal,
    modifier: Modifier = Modifier,
) = Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    // The Row wraps its content, so the outer Box centres the icon and the text together as one
    // unit.
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            // The icon is a square twice the font size, so at the default 14 it is 28 dp.
            Image(painterResource(icon), null, Modifier.size((fontSize * 2).dp))
            Space(5)
        }
        // The line height equals the font size, which keeps a single line tight so that the
        // centring lands on the glyphs rather than on extra leading.
        Text(text, color = color, fontSize = fontSize.sp, fontWeight = fontWeight, lineHeight = fontSize.sp)
    }
}

/** Fills its parent's height and centres the text vertically, at the start. */
@Composable
fun VCenterText(modifier: Modifier = Modifier, text: String, color: Color = C2, fontSize: Int = 14) =
    Box(modifier.fillMaxHeight(), contentAlignment = Alignment.CenterStart) {
        // The line height equals the font size here too, so with CenterStart the text sits at the
        // vertical middle of the full height.
        Text(text, color = color, fontSize = fontSize.sp, lineHeight = fontSize.sp)
    }

/** Wraps the text at the start of the width its caller gives it, its lines centred vertically. */
@Composable
fun VCenterStartText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = C2,
    fontSize: Int = 14,
    fontWeight: FontWeight = FontWeight.Normal,
) = Box(modifier.padding(vertical = 4.dp), contentAlignment = Alignment.CenterStart) {
    // The line height is the font size plus 6, so wrapped lines at 14 sit 20 sp apart. The 4 dp
    // vertical padding keeps the lines off the box's edges.
    Text(text, color = color, fontSize = fontSize.sp, fontWeight = fontWeight, lineHeight = (fontSize + 6).sp)
}

/** Text with optional top and start margins, cut with an ellipsis after maxLines. */
@Composable
fun CustomText(
    text: String,
    color: Color = C2,
    modifier: Modifier = Modifier,
    fontSize: Int = 12,
    weight: FontWeight = FontWeight.Normal,
    maxLines: Int = 1,
    lineHeight: Int = fontSize,
    top: Int = 0,
    start: Int = 0,
) = Text(
    text,
    modifier.padding(start = start.dp, top = top.dp),
    color = color,
    fontSize = fontSize.sp,
    fontWeight = weight,
    lineHeight = lineHeight.sp,
    maxLines = maxLines,
    overflow = TextOverflow.Ellipsis
)

/**
 * The colour defaults to transparent, so by default this box only centres its content.
 */
@Composable
fun CenterBox(modifier: Modifier = Modifier, color: Color = Color.Transparent, content: @Composable BoxScope.() -> Unit) =
    Box(modifier.background(color), contentAlignment = Alignment.Center, content = content)

/**
 * The background is painted in the rounded shape, but the content is not clipped, so children can
 * still draw past the 10 dp corners.
 */
@Composable
fun RoundedBox(modifier: Modifier = Modifier, color: Color = WHITE, corner: Int = 10, content: @Composable BoxScope.() -> Unit) =
    Box(modifier.background(color, RoundedCornerShape(corner.dp)), content = content)
