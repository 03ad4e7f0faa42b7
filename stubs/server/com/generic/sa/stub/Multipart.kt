// Part of the server's replacement (see StubServer): reads a multipart/form-data body.
package com.generic.sa.stub

object Multipart {
    class Part(val name: String, val fileName: String?, val body: ByteArray)

    fun parts(body: ByteArray, boundary: String): List<Part> {
        val delimiter = "--${boundary.trim('"')}".toByteArray()
        val result = ArrayList<Part>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val headerStart = start + delimiter.size + 2
            if (headerStart > body.size || body[start + delimiter.size] == '-'.code.toByte()) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), headerStart)
            val next = indexOf(body, delimiter, headerEnd)
            val headers = String(body, headerStart, headerEnd - headerStart, Charsets.UTF_8)
            val disposition = headers.lines().first { it.startsWith("Content-Disposition", true) }
            val name = Regex("name=\"([^\"]*)\"").find(disposition)!!.groupValues[1]
            val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            result.add(Part(name, fileName, body.copyOfRange(headerEnd + 4, next - 2)))
            start = next
        }
        return result
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}
