// Replacement for the app's own server, which can't be had: a small HTTP server on loopback that
// answers the app's calls (ApiService) in the app's encoding, from its state and its seed data
// (seed.json beside this file), and serves the files the app downloads and the images it shows.
package com.generic.sa.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A call's request: its fields (the data JSON) and its uploaded files by part name. */
class Call(val api: String, val fields: Map<String, String>, val files: Map<String, ByteArray>) {
    operator fun get(name: String) = fields[name]
    fun int(name: String) = fields[name]?.toIntOrNull() ?: 0
}

/** An answer with its own message (other answers say "ok"). */
class Answer(val msg: String, val data: Any? = null)

/** Thrown by a call that the server refuses: the app gets code 0 with the message. */
class Refused(message: String) : Exception(message)

class StubServer(val port: Int) {
    companion object {
        private var running: StubServer? = null

        /** The server on the port that the setting sa.request.url names, started once per JVM. */
        @Synchronized
        fun ensureStarted(): StubServer = running ?: run {
            val url = System.getProperty("sa.request.url") ?: "http://127.0.0.1:18277/"
            StubServer(java.net.URI(url).port).also { it.start(); running = it }
        }
    }

    val gson = Gson()
    val base = "http://127.0.0.1:$port/"
    val state = State(this)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    fun start() {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                respond(ex, 500, "text/plain", (e.message ?: "error").toByteArray())
            }
        }
        server.executor = java.util.concurrent.Executors.newFixedThreadPool(4)
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        when {
            path.endsWith("api.php") -> {
                val api = query(ex)["api"] ?: ""
                val call = readCall(ex, api)
                val answer = try {
                    when (val data = state.answer(call)) {
                        is Answer -> mapOf("code" to 1, "msg" to data.msg, "data" to data.data)
                        else -> mapOf("code" to 1, "msg" to "ok", "data" to data)
                    }
                } catch (e: Refused) {
                    mapOf("code" to 0, "msg" to e.message)
                }
                respond(ex, 200, "application/json", gson.toJson(answer).toByteArray())
            }
            path.startsWith("/download/") && path.endsWith(".apk") ->
                respond(ex, 200, "application/vnd.android.package-archive", apk(path.substringAfterLast('/')))
            path.startsWith("/img/") -> respond(ex, 200, "image/png", Png.solid(path.hashCode()))
            path.startsWith("/upload/") -> state.community.uploads[path.substringAfterLast('/')]
                ?.let { respond(ex, 200, "image/jpeg", it) } ?: respond(ex, 404, "text/plain", "not found".toByteArray())
            path == "/service.html" -> respond(ex, 200, "text/html; charset=utf-8", "<html><body>在线客服</body></html>".toByteArray())
            // Control calls of this replacement, for the tests: the phone's inbox and the clock.
            path == "/sms" -> synchronized(state) { state.accounts.codes[query(ex)["mobile"]]?.first }
                ?.let { respond(ex, 200, "text/plain", it.toByteArray()) } ?: respond(ex, 404, "text/plain", ByteArray(0))
            path == "/clock" -> synchronized(state) {
                state.clockOffset += query(ex)["advance"]?.toLongOrNull() ?: 0
                respond(ex, 200, "text/plain", state.now().toString().toByteArray())
            }
            else -> respond(ex, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun query(ex: HttpExchange) = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    /** The call's fields: the form field data, or the multipart parts data (and token) and files. */
    private fun readCall(ex: HttpExchange, api: String): Call {
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val files = HashMap<String, ByteArray>()
        var data = "{}"
        var token: String? = null
        if (type.startsWith("multipart/")) {
            Multipart.parts(body, type.substringAfter("boundary=")).forEach { part ->
                when {
                    part.fileName != null -> files[part.name] = part.body
                    part.name == "data" -> data = String(part.body, Charsets.UTF_8)
                    part.name == "token" -> token = String(part.body, Charsets.UTF_8)
                }
            }
        } else {
            val form = String(body, Charsets.UTF_8).split('&').filter { '=' in it }
                .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) }
            data = form["data"] ?: "{}"
        }
        val fields = gson.fromJson(data, JsonObject::class.java).entrySet()
            .associate { it.key to it.value.asString }.toMutableMap()
        if (!token.isNullOrEmpty()) fields["token"] = token!!
        return Call(api, fields, files)
    }

    private fun respond(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** An APK-named file: a zip holding a manifest entry. */
    private fun apk(name: String): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("AndroidManifest.xml"))
            // The downloaded file is only a zip named like an APK: a real APK's
            // AndroidManifest.xml is Android's binary XML, not plain text, and a real APK also
            // carries compiled code and a signature, so Android's package installer would not
            // install this one.
            zip.write("package $name".toByteArray())
            zip.closeEntry()
        }
    }.toByteArray()
}
