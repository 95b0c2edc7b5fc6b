/*
 * Binds media entries to rows showing the formatted size, the selection state and a centre-cropped
 * thumbnail that Glide loads from the item's path.
 */
package app.ui.adapter

import android.content.Context
import android.widget.ImageView
import app.model.FileSize
import app.model.MediaItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xt.clear.topspeed.R

class MediaAdapter(context: Context) :
    BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_media) {


    public override fun convert(holder: BaseViewHolder, item: MediaItem) {
        val check = holder.getView<ImageView>(R.id.minerManageIvNumtype)
        val img = holder.getView<ImageView>(R.id.cb_media_img)
        holder.setText(R.id.minerManageTvNumtype, FileSize.format(item.size).toString())



        check.isSelected = item.isSelected

        // Type 1 and type 2 use different resource images as both placeholder and error image. Any
        // other type starts no load, so the thumbnail view is left as it was.
        when (item.type){
            1->{
                Glide.with(context).load(item.path).placeholder(2131492933).error(2131492933).centerCrop().into(img)
            }
            2->{
                Glide.with(context).load(item.path).placeholder(2131492934).error(2131492934).centerCrop().into(img)
            }
        }
    }


}
