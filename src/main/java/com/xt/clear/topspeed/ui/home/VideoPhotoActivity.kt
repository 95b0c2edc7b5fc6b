/*
 * Lists pictures or videos under external storage. The file_type extra picks which, and each
 * file's lower-cased extension must be in the matching set, so "A.JPG" counts as a picture and a
 * file with no extension never counts.
 */
package com.xt.clear.topspeed.ui.home

import app.model.MediaItem
import app.ui.adapter.MediaAdapter
import java.io.File

/**
 * Pictures (extra file_type 2) or short videos (file_type 3) on external storage.
 */
class VideoPhotoActivity : FileCleanActivity<MediaItem>() {

    private val pictureTypes = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
    private val videoTypes = setOf("mp4", "3gp", "mkv", "mov", "avi", "webm")

    override val adapter by lazy { MediaAdapter(this) }

    /**
     * Read from the intent on each call; no extra, or any value but 3, means pictures. For
     * example, file_type 2 lists a.jpg as MediaItem type 1.
     */
    private val isVideo get() = intent.getIntExtra("file_type", 2) == 3

    override fun screenTitle() = if (isVideo) "短视频清理" else "图片清理"

    override fun toItem(file: File): MediaItem? {
        val types = if (isVideo) videoTypes else pictureTypes
        if (file.extension.lowercase() !in types) return null
        return MediaItem(file.path, file.length(), if (isVideo) 2 else 1)
    }
}
