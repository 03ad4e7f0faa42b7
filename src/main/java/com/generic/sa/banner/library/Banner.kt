package com.generic.sa.banner.library

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.generic.sa.ui.theme.shapes
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@SuppressLint("FrequentlyChangingValue")
@Composable
fun <T> Banner(
    data: List<T>,
    onImagePath: (Int) -> String,
    modifier: Modifier = Modifier,
    ratio: Float = 7f / 3f,
    contentScale: ContentScale = ContentScale.FillBounds,
    isShowPagerIndicator: Boolean = true,
    pagerIndicatorModifier: Modifier = Modifier,
    activeColor: Color = Color.White,
    inactiveColor: Color = Color(0xFF999999),
    autoScroll: Boolean = true,
    autoScrollDelay: Long = 3000L, // delay before the first auto scroll
    autoScrollInterval: Long = 3000L, // interval between auto scrolls
    onBannerItemClick: ((Int) -> Unit)? = null,
) {
    // Pages run 0..count+1, where page 0 shows the last item and page count+1 shows the first.
    // With 3 items, pages 0..4 show items 2, 0, 1, 2, 0.
    val count = data.size
    // One extra page on each side so the banner can loop
    val pagerState = rememberPagerState(
        initialPage = 1, // skip the leading copy of the last page
        pageCount = { count + 2 }
    )
    // A swipe back onto the leading copy moves to the real last page, so looping goes on backwards.
    LaunchedEffect(pagerState.settledPage, count) {
        if (pagerState.settledPage == 0) pagerState.scrollToPage(count)
    }

    // With zero or one item there is nothing to cycle, so no timer is started.
    if (autoScroll && count > 1) {
        val coroutineScope = rememberCoroutineScope()
        // The timer reads the current size, so a list that grows or shrinks wraps at its new end.
        val currentCount by rememberUpdatedState(count)
        // Keyed on Unit, the timer starts once while this stays in composition and is stopped in
        // onDispose.
        DisposableEffect(Unit) {
            val timer = Timer()
            // TimerTask runs on the timer's own thread, and launch moves the pager calls into the
            // composition's coroutine scope.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    coroutineScope.launch {
                        val nextPage = pagerState.currentPage + 1
                        // Reached when currentPage already sits on the trailing copy, such as after
                        // a manual swipe, or past the end of a list that shrank. Page count+1 and
                        // page 1 show the same item, so the instant jump is not visible.
                        if (nextPage > currentCount + 1) {
                            pagerState.scrollToPage(1)
                        } else {
                            pagerState.animateScrollToPage(nextPage)
                            // Reached the trailing copy of the first page, jump back to the real one
                            if (nextPage == currentCount + 1) {
                                pagerState.scrollToPage(1)
                            }
                        }
                    }
                }
            }, autoScrollDelay, autoScrollInterval)

            onDispose {
                timer.cancel()
                coroutineScope.cancel()
            }
        }
    }

    ConstraintLayout(modifier = modifier) {
        val indicatorRef = createRef()
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            pageSpacing = 0.dp
        ) { page ->
            val actualIndex = when (page) {
                // The copies map back to the index of the item they duplicate.
                0 -> count - 1
                count + 1 -> 0
                else -> page - 1
            }
            val imagePath: String = onImagePath(actualIndex)
            AsyncImage(
                model = imagePath,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(ratio)
                    .clip(shape = shapes.medium)
                    .clickable {
                        onBannerItemClick?.invoke(actualIndex)
                    },
                contentScale = contentScale
            )
        }

        if (isShowPagerIndicator) {
            // Centered at the bottom edge and drawn over the pager.
            val pagerIndicatorContainerModifier = pagerIndicatorModifier.constrainAs(indicatorRef) {
                centerHorizontallyTo(parent)
                bottom.linkTo(parent.bottom)
            }
            Box(
                modifier = pagerIndicatorContainerModifier,
                contentAlignment = Alignment.Center
            ) {
                // Uses count rather than the pager's count + 2, so there is one dot per real item.
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = count,
                    activeColor = activeColor,
                    inactiveColor = inactiveColor,
                )
            }
        }
    }
}
