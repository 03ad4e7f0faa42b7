/*
 * Displays one image full screen beneath a status bar and a title bar whose back action pops the
 * back stack. The image location is read from PageRoute.PreviewImage.image rather than passed in.
 * Values beginning with "http" are shown through NetworkImage, and anything else is loaded as a
 * local file through Coil and fitted inside the bounds.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.image.NetworkImage
import com.github.pelmetia.compose.router.BackStack
import java.io.File

@Composable
fun PreviewImagePage(backStack: BackStack<PageRoute>) {

    Column(modifier = Modifier.fillMaxSize()) {

        StatusBar()

        CommonTitleBar(
            title = "预览",
            onBack = {
                backStack.pop()
            }
        )

        // This is a plain prefix test, so "https" addresses also take this branch, and every other
        // value is treated as a file path.
        if (PageRoute.PreviewImage.image.startsWith("http")) {
            NetworkImage(
                url = PageRoute.PreviewImage.image,
                modifier = Modifier
                    .fillMaxSize()
                    .clipToBounds()
            )
        } else {

            val painter =  rememberAsyncImagePainter(File(PageRoute.PreviewImage.image))

            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clipToBounds(),
                contentScale = ContentScale.Fit
            )
        }


    }


}
