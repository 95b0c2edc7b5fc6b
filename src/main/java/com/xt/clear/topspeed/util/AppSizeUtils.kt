package com.xt.clear.topspeed.util

object AppSizeUtils {

    /**
     * True when the dotted remote version is newer than current, part by part: 1.2.10 is newer
     * than 1.2.9, and 1.2 equals 1.2.0.
     */
    fun isUpdata(current: String, remote: String): Boolean {
        val currentParts = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val remoteParts = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(currentParts.size, remoteParts.size)) {
            val c = currentParts.getOrElse(i) { 0 }
            val r = remoteParts.getOrElse(i) { 0 }
            if (r != c) return r > c
        }
        return false
    }
}
