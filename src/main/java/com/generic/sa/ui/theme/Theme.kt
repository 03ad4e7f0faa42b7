/*
 * Defines the app's grey and accent colours, a few corner shapes and the Material theme built from
 * them. AppTheme wraps content in MaterialTheme using the light colour set and the shapes below.
 * AdaptTheme only forwards to AppTheme. The lower-case aliases hold the same Color values as their
 * upper-case twins.
 */
package com.generic.sa.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Greys: each name is its hex value.
val WHITE = Color(0xFFFFFFFF)
val BLACK = Color(0xFF000000)
val C2 = Color(0xFF222222)
val C3 = Color(0xFF333333)
val C6 = Color(0xFF666666)
val C7E = Color(0xFF7E7E7E)
val C8 = Color(0xFF888888)
val C9 = Color(0xFF999999)
@get:JvmName("getC2Lower")
val c2 = C2
@get:JvmName("getC9Lower")
val c9 = C9
val CE = Color(0xFFEEEEEE)
val CE3 = Color(0xFFE3E3E3)
val CF0 = Color(0xFFF0F0F0)
val CF3 = Color(0xFFF3F3F3)
val CF8 = Color(0xFFF8F8F8)
val CF9 = Color(0xFFF9F9F9)
val CFA = Color(0xFFFAFAFA)
val C240 = Color(0xFF242424)
val C151A16 = Color(0xFF151A16)
val C69F8E4 = Color(0xFF69F8E4)
val CF90 = Color(0xFFFF9900)
// 8 = alpha 0x80 of the colour after the underscore
val C8_002 = Color(0x80000002)
val C8_DDF = Color(0x80DDDDFF)

// The app's accents
val C277 = Color(0xFFFF7A1A)
/**
 * An alpha of 0x11 / 255f is about 0.067, so this is C277 as a faint tint.
 */
val C277A11 = C277.copy(alpha = 0x11 / 255f)
val CCat = Color(0xFF4C8DF6)
val CCatA11 = CCat.copy(alpha = 0x11 / 255f)
/**
 * MainColor, mainColor and the theme's primary all follow C277, so changing C277 changes all
 * three.
 */
val MainColor = C277
@get:JvmName("getMainColorLower")
val mainColor = MainColor
val TextOrange = Color(0xFFFF8A00)
@get:JvmName("getTextOrangeLower")
val textOrange = TextOrange
val TextRed = Color(0xFFE53935)
@get:JvmName("getTextRedLower")
val textRed = TextRed
val RED1 = Color(0xFFFF5A4E)
val RED2 = Color(0xFFF43F3B)
val GREEN1 = Color(0xFF18A058)
val YELLOW1 = Color(0xFFFFD54A)
val YELLOW2 = Color(0xFFFFC107)
val HomeStateColor = WHITE
val bgSearch = CF3

val RS10 = RoundedCornerShape(10.dp)
val homePageSearchBgShape = RoundedCornerShape(18.dp)
/**
 * AppTheme uses only these three sizes; RS10 and homePageSearchBgShape are used directly and are
 * not part of the theme.
 */
val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(12.dp)
)

/**
 * Any colour not passed here keeps the default from lightColors.
 */
private val colors = lightColors(primary = C277, primaryVariant = TextOrange, secondary = TextOrange, background = WHITE)

@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(colors = colors, shapes = shapes, content = content)

/** The main activity's theme: AppTheme with the same colours and shapes. */
@Composable
fun AdaptTheme(content: @Composable () -> Unit) = AppTheme(content)
