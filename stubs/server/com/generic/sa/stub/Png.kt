// Part of the server's replacement (see StubServer): the images it serves, one solid colour each.
package com.generic.sa.stub

import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream

object Png {
    /** A 64 x 64 PNG in a colour that seed picks. */
    fun solid(seed: Int, size: Int = 64): ByteArray {
        val r = 80 + (seed and 0x7f)
        val g = 80 + (seed shr 8 and 0x7f)
        val b = 80 + (seed shr 16 and 0x7f)
        val raw = ByteArrayOutputStream()
        repeat(size) {
            raw.write(0)
            repeat(size) { raw.write(r); raw.write(g); raw.write(b) }
        }
        val idat = ByteArrayOutputStream().also { out ->
            DeflaterOutputStream(out, Deflater(9)).use { it.write(raw.toByteArray()) }
        }.toByteArray()
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
        chunk(out, "IDAT", idat)
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val typeBytes = type.toByteArray()
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.size).array())
        out.write(typeBytes)
        out.write(data)
        val crc = CRC32().apply { update(typeBytes); update(data) }
        out.write(java.nio.ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
    }
}
