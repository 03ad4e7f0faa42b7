/*
 * Test screen that shows one remote GIF through Coil. A placeholder icon appears while it loads,
 * and the image fades in over 100 ms.
 */
package com.generic.sa.page.test

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.generic.sa.R

@Composable
fun TestPage() {

    val imgUrl = "https://p1.gamesite.example/2021/11/23/619c40887a577.gif"

    // A scale of 1 leaves the image at its natural size.
    val size = 1.toFloat()


    val imageModifier = Modifier.scale(size)

    val cxt = LocalContext.current
    // The remembered painter is kept across recompositions instead of being rebuilt on each pass.
    val ap = rememberAsyncImagePainter(
        ImageRequest.Builder(cxt)
            .data(imgUrl)
            .crossfade(100)
            .placeholder(R.mipmap.ph_icon)
            .build()
    )

    Image(modifier = imageModifier, painter = ap, contentDescription = "")
}
