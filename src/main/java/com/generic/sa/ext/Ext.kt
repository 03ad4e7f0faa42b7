/*
 * Small shared helpers: toasts go through ToastT, errors go to Logcat, server times become text,
 * and Modifier extensions handle centering, the title mark's size and the orange pill background.
 */
package com.generic.sa.ext

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.TextOrange
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Passes msg on unchanged, null included.
 */
fun toastShort(msg: String?) {
    ToastT.info(msg)
}

/** Shows this text, or default when it is empty. */
@JvmName("toastShortOf")
fun String?.toastShort(default: String = ""): Unit = ToastT.info(if (isNullOrEmpty()) default else this)

fun logE(msg: String, tag: String = "SA") {
    Log.e(tag, msg)
}

/** A time in seconds since the epoch, as the server sends it, in the given pattern. */
fun Long.parseTime(pattern: String = "yyyy-MM-dd"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this * 1000))

/**
 * Takes all the space first, then wraps the content and centers it within that space.
 */
fun Modifier.centerInParent() = this.fillMaxSize().wrapContentSize(Alignment.Center)

fun Modifier.centerHorizontalInParent() = this.fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally)

/** The 3 x 14 dp size of a title mark. */
fun Modifier.wh() = this.width(3.dp).height(14.dp)

/** The app's orange gradient, with rounded ends. */
fun Modifier.gradientShape() =
    this.background(Brush.verticalGradient(listOf(TextOrange, C277)), RoundedCornerShape(50))
