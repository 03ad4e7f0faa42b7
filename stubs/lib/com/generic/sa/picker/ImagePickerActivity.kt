// Stand-in for the image picker library, which can't be had: lists the pictures of the device's
// Pictures and DCIM folders that are not already selected with a box each, and returns the
// ticked ones' paths in the extra "select_result".
package com.generic.sa.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File

class ImagePickerActivity : Activity() {
    companion object {
        const val EXTRA_SELECTED = "selected"
        const val EXTRA_RESULT = "select_result"
        private val PICTURE = Regex(".*\\.(jpe?g|png|webp)$", RegexOption.IGNORE_CASE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val selected = intent.getStringArrayListExtra(EXTRA_SELECTED) ?: arrayListOf()
        val pictures = listOf(Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM)
            .flatMap { Environment.getExternalStoragePublicDirectory(it).walkTopDown().filter { f -> f.isFile && PICTURE.matches(f.name) }.toList() }
            .filter { it.absolutePath !in selected }
            .sortedBy { it.name }
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val boxes = pictures.map { file -> CheckBox(this).apply { text = file.name; tag = file }.also { list.addView(it) } }
        list.addView(Button(this).apply {
            text = "完成"
            setOnClickListener {
                val result = ArrayList<String>()
                boxes.filter { it.isChecked }.forEach { result.add((it.tag as File).absolutePath) }
                setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_RESULT, result))
                finish()
            }
        })
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
