/*
 * Binds file entries to rows from the file layout. Each bind sets only the formatted size text and
 * the check image's selected state from the item, and convert touches no other view.
 */
package app.ui.adapter

import android.content.Context
import android.widget.ImageView
import app.model.FileItem
import app.model.FileSize
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xt.clear.topspeed.R

class FileAdapter(context: Context) : BaseQuickAdapter<FileItem, BaseViewHolder>(R.layout.item_file) {
    public override fun convert(holder: BaseViewHolder, item: FileItem) {
        val iconType = holder.getView<ImageView>(R.id.minerManageIvNumtype)
        holder.setText(R.id.minerManageTvNumtype, FileSize.format(item.size).toString())
        iconType.isSelected = item.isSelected
    }


}
