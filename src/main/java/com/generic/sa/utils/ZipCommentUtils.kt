/*
 * Reads and writes a zip archive's comment by finding its end-of-central-directory record near the
 * file's tail. checkInstallApk uses readComment to spot an empty comment, then writes
 * App.channelId into that record in place.
 */
package com.generic.sa.utils

import com.generic.sa.App
import java.io.File
import java.io.RandomAccessFile

/** The channel of a game's APK is kept in its zip comment, as the channel packaging writes it. */
object ZipCommentUtils {
    private const val EOCD_SIZE = 22

    /** Reads the zip comment of file, or null when it is no zip. */
    fun readComment(file: File): String? = RandomAccessFile(file, "r").use { raf ->
        val eocd = findEocd(raf) ?: return null
        raf.seek(eocd + 20)
        // The comment length sits at offset 20 of the record as a little-endian 16-bit value.
        val length = raf.readUnsignedByte() or (raf.readUnsignedByte() shl 8)
        ByteArray(length).also { raf.readFully(it) }.toString(Charsets.UTF_8)
    }

    /** Before an install: an APK whose zip comment is empty gets this app's channel as its comment. */
    fun checkInstallApk(file: File) {
        // A file that is no zip gives null, and that also returns here.
        if (readComment(file)?.isEmpty() != true || App.channelId.isEmpty()) return
        val comment = App.channelId.toByteArray(Charsets.UTF_8)
        RandomAccessFile(file, "rw").use { raf ->
            val eocd = findEocd(raf) ?: return
            raf.seek(eocd + 20)
            raf.write(comment.size and 0xff)
            raf.write(comment.size shr 8 and 0xff)
            raf.write(comment)
            // Truncating to record plus comment drops whatever followed the old comment; for a
            // 9-byte channel id the file ends at eocd + 31.
            raf.setLength(eocd + EOCD_SIZE + comment.size)
        }
    }

    /** The offset of the end-of-central-directory record, searched back from the end. */
    private fun findEocd(raf: RandomAccessFile): Long? {
        val length = raf.length()
        var pos = length - EOCD_SIZE
        // A comment holds at most 0xffff bytes, so the record can start no further back than that.
        val stop = maxOf(0L, length - EOCD_SIZE - 0xffff)
        while (pos >= stop) {
            raf.seek(pos)
            if (raf.readInt() == 0x504b0506) return pos
            pos--
        }
        return null
    }
}
