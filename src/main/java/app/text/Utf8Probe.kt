/*
 * Guesses whether a buffer holds readable text by decoding at most 16 code points from a copy of
 * its first 64 bytes, so the buffer itself is not consumed; an empty buffer counts as text.
 */
package app.text

import java.io.EOFException
import okio.Buffer

fun Buffer.isProbablyUtf8(): Boolean {
    return try {
        val prefix = Buffer()
        copyTo(prefix, 0, size.coerceAtMost(64L))

        var codePointCount = 0
        while (codePointCount < 16 && !prefix.exhausted()) {
            val codePoint = prefix.readUtf8CodePoint()

            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }

            codePointCount++
        }

        true
    } catch (e: EOFException) {
        false
    }
}
