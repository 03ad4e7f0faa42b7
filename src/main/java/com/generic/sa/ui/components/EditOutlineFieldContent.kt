package com.generic.sa.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Placeholder content of EditOutlineField: the hint text, centred
@Composable
internal fun EditOutlineFieldContent(
    hintStr: String,
    hintColor: Color,
    hintSize: Int
) {
    // Size is handed to CenterText as a raw Int, unconverted here.
    CenterText(text = hintStr, color = hintColor, fontSize = hintSize)
}
