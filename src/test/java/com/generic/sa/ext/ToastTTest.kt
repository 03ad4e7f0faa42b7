/*
 * Checks ToastT's toasts through Robolectric's shadow. Every kind is placed at the top with
 * ToastT.y as its offset and shows its own layout, told apart here by the background colour.
 */
package com.generic.sa.ext

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.generic.sa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastTTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Text and background colour of the toast on screen. */
    private fun shown(): Pair<String, Int> {
        // Idles the main looper first, so a toast posted to it is shown.
        ShadowLooper.idleMainLooper()
        val toast = ShadowToast.getLatestToast()
        assertEquals(Gravity.TOP, toast.gravity)
        assertEquals(ToastT.y, toast.yOffset)
        val view = toast.view!!
        return view.findViewById<TextView>(android.R.id.message)!!.text.toString() to
            (view.background as ColorDrawable).color
    }

    @Test
    fun eachKindShowsItsOwnLayoutWithTheText() {
        // init is called in each test before any toast.
        ToastT.init(app)
        ToastT.error("出错了")
        assertEquals("出错了" to 0xFFD32F2F.toInt(), shown())
        ToastT.success("成功")
        assertEquals("成功" to 0xFF388E3C.toInt(), shown())
        // warning takes a string resource id and shows its string.
        ToastT.warning(app, R.string.pass)
        assertEquals(app.getString(R.string.pass) to 0xFFF57C00.toInt(), shown())
    }

    @Test
    fun emptyTextAndResourceZeroShowNothing() {
        ToastT.init(app)
        // Neither call leaves a toast, even after the looper is idled.
        ToastT.info("")
        ToastT.warning(app, 0)
        ShadowLooper.idleMainLooper()
        assertNull(ShadowToast.getLatestToast())
    }
}
