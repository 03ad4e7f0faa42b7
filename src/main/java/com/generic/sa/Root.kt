package com.generic.sa

import androidx.compose.runtime.Composable
import com.generic.sa.route.AppRoute
import com.generic.sa.route.PageRoute

/** MainActivity's content: the app's routes, starting at the splash. */
@Composable
fun Root() = AppRoute(PageRoute.Splash)
