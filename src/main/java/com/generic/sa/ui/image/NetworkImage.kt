/*
 * Draws a remote image from a URL through Coil's async painter inside a Compose Image, in three
 * shapes. Each composable builds its own ImageRequest with a 100 ms crossfade and the ph_icon
 * placeholder, then hands the resulting painter to Image. Non-GIF URLs get a shape transformation:
 * 8 px rounded corners for NetworkImageIcon and NetworkImage, and a circle crop for
 * NetworkImageCircleIcon. NetworkImage also clips to its bounds and stretches the picture to fill
 * them, and nothing is shared between the three calls.
 */
package com.generic.sa.ui.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import com.generic.sa.R

@Composable
fun NetworkImageIcon(url: String, modifier: Modifier = Modifier) {
    // GIFs are loaded without transformations
    val isGif = url.endsWith(".gif")
    val currentModifier = modifier
        .scale(
            1.0f
        )
    val context = LocalContext.current
    val imageLoader = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(url)
            .apply {
                crossfade(100)
                // The suffix check is case-sensitive, so a URL ending in ".GIF", or with a query
                // string after ".gif", still gets the rounded-corner transformation.
                if (!isGif) {
                    transformations(
                        RoundedCornersTransformation(8.0f)
                    )
                }
                placeholder(R.mipmap.ph_icon)
            }.build()
    )

    Image(
        painter = imageLoader,
        contentDescription = "",
        modifier = currentModifier
    )
}

@Composable
fun NetworkImageCircleIcon(url: String, modifier: Modifier = Modifier) {
    // GIFs are loaded without transformations
    val isGif = url.endsWith(".gif")
    // The circle clip on the modifier keeps GIFs round on screen, since they skip the
    // CircleCropTransformation below.
    val currentModifier = modifier
        .scale(
            1.0f
        )
        .clip(CircleShape)
    val context = LocalContext.current
    val imageLoader = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(url)
            .apply {
                crossfade(100)
                if (!isGif) {
                    transformations(
                        CircleCropTransformation()
                    )
                }
                placeholder(R.mipmap.ph_icon)
            }.build()
    )

    Image(
        painter = imageLoader,
        contentDescription = "",
        modifier = currentModifier
    )
}


@Composable
fun NetworkImage(url: String, modifier: Modifier = Modifier) {
    // GIFs are loaded without transformations
    val isGif = url.endsWith(".gif")
    // Clipping keeps the stretched picture from drawing past the layout bounds.
    val currentModifier = modifier
        .clipToBounds()
    val context = LocalContext.current
    val imageLoader = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(url)
            .apply {
                crossfade(100)
                if (!isGif) {
                    transformations(
                        RoundedCornersTransformation(8.0f)
                    )
                }
                placeholder(R.mipmap.ph_icon)
            }.build()
    )

    // FillBounds ignores aspect ratio, so a 200x100 image in a 100x100 box is squeezed to half its
    // width.
    Image(
        painter = imageLoader,
        contentDescription = "",
        modifier = currentModifier,
        contentScale = ContentScale.FillBounds
    )
}
