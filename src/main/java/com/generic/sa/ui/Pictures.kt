package com.generic.sa.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.picker.ImagePickerActivity
import java.io.File

/** Opens the picture picker; the chosen paths come back to MainActivity.onImageSelect. */
fun selectImage(selected: ArrayList<String>) {
    val intent = Intent(MainActivity.activity, ImagePickerActivity::class.java)
        .putStringArrayListExtra(ImagePickerActivity.EXTRA_SELECTED, selected)
    @Suppress("DEPRECATION")
    MainActivity.activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_IMAGE_SELECT)
}

/** The longest side of a compressed picture, in pixels. */
private const val MAX_SIDE = 1280

/**
 * Shrinks each picture to a JPEG of at most MAX_SIDE pixels a side in the cache folder, off the
 * main thread; cb gets (true, the JPEGs) on the main thread, or (false, null) when one fails.
 */
fun compressPics(files: List<File>, cb: (Boolean, List<File>?) -> Unit) {
    val main = Handler(Looper.getMainLooper())
    Thread {
        val result = try {
            val dir = File(App.app.cacheDir, "compress").apply { mkdirs() }
            files.mapIndexed { i, file -> compress(file, File(dir, "${System.currentTimeMillis()}_$i.jpg")) }
        } catch (e: Exception) {
            null
        }
        main.post { cb(result != null, result) }
    }.start()
}

private fun compress(file: File, out: File): File {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, bounds)
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
    val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
        ?: throw IllegalArgumentException("not a picture: $file")
    out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    bitmap.recycle()
    return out
}
