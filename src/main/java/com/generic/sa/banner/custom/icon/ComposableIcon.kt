/*
 * Renders an optional IconBean as a clickable icon button, drawing the first image source it has:
 * a vector, then a painter resource id, then a bitmap resource id. A null bean composes nothing.
 */
package com.generic.sa.banner.custom.icon

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import com.generic.sa.banner.bean.IconBean

/**
 * The result is null when bean is null and Unit otherwise.
 */
@Composable
fun ComposableIcon(bean: IconBean?): Unit? =
    bean?.run {
            // With no onClick set, the button still shows but a click does nothing.
            IconButton(onClick = { onClick?.invoke() }) {
                if (imageVector != null) {
                    // With no tint set, the ambient content color is used at full opacity, so
                    // alpha 0.6 becomes 1.
                    Icon(
                        imageVector!!,
                        contentDescription = contentDescriptor,
                        modifier,
                        tint = tint ?: LocalContentColor.current.copy(alpha = 1f)
                    )
                } else if (painterResourceId != 0) {
                    // An id of zero counts as no resource.
                    Icon(
                        painterResource(painterResourceId),
                        contentDescription = contentDescriptor,
                        modifier,
                        tint = tint ?: LocalContentColor.current.copy(alpha = 1f)
                    )
                } else if (imageBitmapId != 0) {
                    // If all three sources are missing, the button is empty but still clickable.
                    Icon(
                        ImageBitmap.imageResource(LocalContext.current.resources, imageBitmapId),
                        contentDescription = contentDescriptor,
                        modifier,
                        tint = tint ?: LocalContentColor.current.copy(alpha = 1f)
                    )
                }
            }
        }
