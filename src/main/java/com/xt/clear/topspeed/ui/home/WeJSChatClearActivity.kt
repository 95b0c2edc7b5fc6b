/*
 * Lists every file under tencent/MicroMsg. toItem accepts them all, so only the root narrows the
 * list, and a missing folder yields no files and an empty list.
 */
package com.xt.clear.topspeed.ui.home

import android.os.Environment
import app.model.FileItem
import app.ui.adapter.FileAdapter
import java.io.File

/**
 * WeChat's files: everything under tencent/MicroMsg on external storage.
 */
class WeJSChatClearActivity : FileCleanActivity<FileItem>() {

    override val adapter by lazy { FileAdapter(this) }

    override fun screenTitle() = "微信专清"

    override fun root() = File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg")

    override fun toItem(file: File) = FileItem(file.path, file.length())
}
