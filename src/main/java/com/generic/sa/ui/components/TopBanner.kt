/*
 * Shows a home-screen image carousel built from the view model's banner list and handles taps
 * according to each item's page type. TopBanner and TopBanner1 build the same Banner with the same
 * tap handling, and differ only in horizontal padding. Each slide's image address comes from the
 * item's data field, with null turned into an empty string. TopBannerPage draws one remote image
 * at a fixed width, with a crossfade and rounded corners.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.generic.sa.MainActivity
import com.generic.sa.banner.library.Banner
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jumpAction
import com.github.pelmetia.compose.router.BackStack

@Composable
fun TopBanner(stack: BackStack<PageRoute>, model: HomeViewModel = viewModel()) {
    // remember has no key, so the list reference read in the first composition is kept across
    // recompositions.
    val list = remember { model.bannerData }
    // Nothing is drawn while the list is empty, so Banner never receives an empty list.
    if (list.isNotEmpty()) {
        // The click lambda is rebuilt only when stack changes. "url" and any unknown page type
        // both go to jumpAction with null mapped to an empty string, and only "openBrowser" passes
        // the raw, possibly null target to jumpBrowser.
        Banner(
            list,
            { index -> list[index].data ?: "" },
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp)
                .height(160.dp),
            pagerIndicatorModifier = Modifier.padding(bottom = 10.dp),
            activeColor = Color.Green,
            inactiveColor = Color(30, 30, 33, 90),
            onBannerItemClick = remember(stack) {
                { index ->
                    list[index].let { item ->
                        when (item.pageType) {
                            "url" -> jumpAction(stack, item.jumpTarget ?: "")
                            "openBrowser" -> MainActivity.jumpBrowser(item.jumpTarget)
                            else -> jumpAction(stack, item.jumpTarget ?: "")
                        }
                    }
                }
            })
    }
}

/**
 * Same as TopBanner, but it spans the full width with no horizontal padding.
 */
@Composable
fun TopBanner1(stack: BackStack<PageRoute>, model: HomeViewModel = viewModel()) {
    val list = remember { model.bannerData }
    if (list.isNotEmpty()) {
        Banner(
            list,
            { index -> list[index].data ?: "" },
            Modifier
                .fillMaxWidth()
                .height(160.dp),
            pagerIndicatorModifier = Modifier.padding(bottom = 10.dp),
            activeColor = Color.Green,
            inactiveColor = Color(30, 30, 33, 90),
            onBannerItemClick = remember(stack) {
                { index ->
                    list[index].let { item ->
                        when (item.pageType) {
                            "url" -> jumpAction(stack, item.jumpTarget ?: "")
                            "openBrowser" -> MainActivity.jumpBrowser(item.jumpTarget)
                            else -> jumpAction(stack, item.jumpTarget ?: "")
                        }
                    }
                }
            })
    }
}

@Composable
fun TopBannerPage(url: String) {
    val radius = 10.dp
    Image(
        rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current).data(url).apply {
                // The loaded image fades in over 200 milliseconds.
                crossfade(200)
                // The corner radius passed in is the raw number 10 taken from radius.
                transformations(RoundedCornersTransformation(radius.value))
            }.build()
        ),
        "",
        Modifier
            .fillMaxHeight()
            .width(300.dp)
    )
}

/**
 * The body is empty, so this emits no UI.
 */
@Composable
fun TopBannerIndicator() {

}
