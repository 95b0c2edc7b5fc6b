package app.model

/**
 * type 1 is a picture, 2 a video.
 */
class MediaItem(path: String, size: Long, val type: Int) : FileItem(path, size)
