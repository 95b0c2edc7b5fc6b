package app.model

import java.util.Locale

object FileSize {
    /**
     * Bytes in the largest unit that keeps the number at least 1: 1536 gives "1.50KB".
     */
    fun format(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var size = bytes.toDouble()
        var unit = 0
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return if (unit == 0) "${bytes}B" else String.format(Locale.US, "%.2f%s", size, units[unit])
    }
}
