/*
 * Lays out one full-width row: an optional start icon, the title, optional end-aligned text and an
 * optional end icon. Title and end text each get weight 1f, so they split the width left by the
 * icons equally, or the title takes all of it when endText is null.
 */
package com.generic.sa.banner.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.generic.sa.banner.bean.IconBean
import com.generic.sa.banner.bean.TextBean
import com.generic.sa.banner.custom.icon.ComposableIcon
import com.generic.sa.banner.custom.text.ComposableText

/**
 * @Description: itemCell
 */
@Composable
fun ItemCell(
    modifier: Modifier = Modifier,
    title: TextBean,
    startIcon: IconBean? = null,
    endText: TextBean? = null,
    endIcon: IconBean? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        ComposableIcon(bean = startIcon)

        title.let {
            // Assigns to the caller's bean, so the added weight stays on that object after this
            // call.
            it.modifier = it.modifier.weight(1f)
            ComposableText(data = it)
        }

        endText?.let {
            it.modifier = it.modifier.weight(1f)
            // Alignment is set on the bean itself, like the weight above.
            it.textAlign = TextAlign.End
            ComposableText(data = it)
        }

        ComposableIcon(bean = endIcon)
    }
}
