/*
 * Builds what ApiService's calls send: the fields as one JSON string and, for multipart calls, the
 * data, token and file parts as plain-text or JPEG bodies.
 */
package com.generic.sa.data.http

import com.generic.sa.App
import java.io.File
import java.util.TreeMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The request encoding: a call's fields go as one JSON object, files as multipart parts. */
object Http277 {
    private val text = "text/plain; charset=utf-8".toMediaType()

    /**
     * Gson writes the TreeMap in its key order, so the fields always go out sorted by name.
     */
    fun createPostData(map: TreeMap<String, String>): String = ApiHelper.mGson.toJson(map)

    fun createData(data: String): RequestBody = data.toRequestBody(text)

    /** The logged-in account's token, or empty. */
    fun createToken(): RequestBody = (App.vm.account.value?.token ?: "").toRequestBody(text)

    /**
     * Each entry becomes a part named by its key, carrying the file's own name; every part is
     * typed image/jpeg.
     */
    fun createFilePostData(fileMap: TreeMap<String, File>): List<MultipartBody.Part> =
        fileMap.map { (name, file) ->
            MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/jpeg".toMediaType()))
        }
}
