/*
 * Shows an empty-state screen: a full-size white box with a grey placeholder image centred inside
 * it.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.generic.sa.R
import com.generic.sa.ui.theme.WHITE

@Composable
fun EmptyView() {
    // The TopStart content alignment does not apply to the image, because the image sets its own
    // alignment to Center.
    Box (modifier = Modifier
        .fillMaxSize()
        .background(WHITE), contentAlignment = Alignment.TopStart) {
        // fillMaxWidth and aspectRatio(1f) together make a square as wide as the box, so a
        // 360-wide box gives a 360 by 360 image.
        Image(
            painter = painterResource(R.mipmap.empty_gray),
            contentDescription = "empty",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .align(Alignment.Center)
        )
    }

}
