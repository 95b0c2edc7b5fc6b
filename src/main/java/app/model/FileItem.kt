package app.model

/**
 * A file on external storage that the user can select for deletion.
 */
open class FileItem(val path: String, val size: Long) {
    var isSelected = false
}
