/*
 * Renders a TextBean as a Material Text, passing on its text, modifier, color, size and alignment.
 */
package com.generic.sa.banner.custom.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.generic.sa.banner.bean.TextBean

@Composable
fun ComposableText(data: TextBean) =
    Text(data.text, data.modifier, color = data.color, fontSize = data.fontSize, textAlign = data.textAlign)
