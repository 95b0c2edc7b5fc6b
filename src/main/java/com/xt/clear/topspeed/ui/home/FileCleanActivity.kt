/*
 * Base for the cleaning lists. On create, initData walks root and keeps what toItem accepts. Taps
 * flip an item's isSelected, and delete asks before removing the selected files from disk and
 * list. Subclasses supply adapter, title and toItem, and may move root.
 */
package com.xt.clear.topspeed.ui.home

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.FileItem
import app.util.showDeleteFileDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.ui.base.BaseJSActivity
import java.io.File

/**
 * Lists the files under root that toItem accepts; a tap selects or unselects one, and delete
 * removes the selected files once the user confirms.
 */
abstract class FileCleanActivity<T : FileItem> : BaseJSActivity() {

    /**
     * Read in initView and initData, so it must be usable by the time onCreate runs; the
     * subclasses build it lazily.
     */
    protected abstract val adapter: BaseQuickAdapter<T, BaseViewHolder>

    protected abstract fun screenTitle(): String

    /**
     * The list item for file, or null when the file is not listed here.
     */
    protected abstract fun toItem(file: File): T?

    protected open fun root(): File = Environment.getExternalStorageDirectory()

    override fun setLayoutId() = R.layout.activity_file_list

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = screenTitle()
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rv_files)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // notifyItemChanged redraws only the tapped row, so its selection mark follows isSelected.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].isSelected = !adapter.data[position].isSelected
            adapter.notifyItemChanged(position)
        }
        findViewById<View>(R.id.tv_delete).setOnClickListener {
            // The selection is taken when delete is tapped; with 2 rows selected the dialog is
            // told 2. If nothing is selected, the count is 0.
            val selected = adapter.data.filter { it.isSelected }
            showDeleteFileDialog(selected.size) {
                selected.forEach { File(it.path).delete() }
                // List minus list drops every element equal to one in selected. FileItem keeps the
                // default equality, so exactly the selected objects leave the list.
                adapter.setList(adapter.data - selected)
            }
        }
    }

    override fun initData() {
        // Walks every subfolder top-down. Directories are skipped by isFile, and files for which
        // toItem returns null, such as notes.txt on a picture screen, never reach the list.
        adapter.setList(root().walkTopDown().filter { it.isFile }.mapNotNull { toItem(it) }.toList())
    }
}
