package app.model

import android.graphics.drawable.Drawable

/**
 * An installation package (.apk); icon is null until one is read from the archive.
 */
class AppItem(val name: String, val sourceDir: String, size: Long, val icon: Drawable? = null) :
    FileItem(sourceDir, size)
