package com.generic.sa.banner.bean

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/** An icon of an item cell: a vector, a painter resource or a bitmap resource (0 is unset). */
data class IconBean(
    var imageVector: ImageVector? = null,
    var painterResourceId: Int = 0,
    var imageBitmapId: Int = 0,
    var contentDescriptor: String? = null,
    var modifier: Modifier = Modifier,
    var tint: Color? = null,
    var onClick: (() -> Unit)? = null,
)

/** A text of an item cell. */
data class TextBean(
    var text: String = "",
    var modifier: Modifier = Modifier,
    var color: Color = Color.Unspecified,
    var fontSize: TextUnit = TextUnit.Unspecified,
    var textAlign: TextAlign? = null,
)
