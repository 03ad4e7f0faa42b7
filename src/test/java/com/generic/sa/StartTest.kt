/*
 * Launches the app as a user would and keeps its first screen. It steps the clock and main looper
 * past the start, waits for the home page's server lists, and draws the screen to a PNG.
 */
package com.generic.sa

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: MainActivity launched as Android does (App first), against the server's replacement;
 * what the screen shows ends in target/start.png and its texts on standard output.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun startsOnTheMainPage() {
        val activity = launch()
        // 40 steps of 100 ms move both clocks 4 s on.
        repeat(40) {
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        compose.waitForIdle()
        // the home page's game lists come from the server on other threads: wait for them
        settle { shows("三国志战略版") }
        println("SCREEN TEXTS: ${texts()}")
        val root = activity.window.decorView
        // The decor view is drawn into a bitmap of its own size.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/start.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
