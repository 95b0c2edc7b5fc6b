/*
 * Lists .apk files under external storage, matching the extension in any letter case, as AppItems
 * named after the file with no icon.
 */
package com.xt.clear.topspeed.ui.home

import app.model.AppItem
import app.ui.adapter.AppListAdapter
import java.io.File

/**
 * Installation packages (.apk) left on external storage.
 */
class DeepJSClearActivity : FileCleanActivity<AppItem>() {

    override val adapter by lazy { AppListAdapter(this) }

    override fun screenTitle() = "安装包清理"

    override fun toItem(file: File) =
        if (file.extension.equals("apk", true)) AppItem(file.name, file.path, file.length()) else null
}
