/*
 * Binds app entries to list rows showing an icon, the name, the formatted size and a selected
 * state. convert uses the item's own icon when present. Otherwise it parses the package archive at
 * the item's sourceDir through loadApkIcon. When that yields nothing, it falls back to a fixed
 * drawable.
 */
package app.ui.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.model.AppItem
import app.model.FileSize
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xt.clear.topspeed.R

class AppListAdapter(context: Context) :
    BaseQuickAdapter<AppItem, BaseViewHolder>(R.layout.item_app) {


    /**
     * Returns null when the path is not a parsable package archive or when decoding the icon runs
     * out of memory, so the caller must supply its own fallback.
     */
    fun loadApkIcon(context: Context, sourceDir: String?): Drawable? {
        val pm = context.packageManager
        val packageInfo = pm.getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES)
        if (packageInfo != null) {
            val appInfo = packageInfo.applicationInfo
            // 手动设置路径，确保加载的是当前的 sourceDir，而不是记录的本地路径
            appInfo.sourceDir = sourceDir
            appInfo.publicSourceDir = sourceDir

            return try {
                appInfo.loadIcon(pm)
            } catch (e: java.lang.OutOfMemoryError) {
                null
            }
        }
        return null
    }


    override fun convert(holder: BaseViewHolder, item: AppItem) {
        val ic = holder.getView<ImageView>(R.id.cb_app_icon)
        val check = holder.getView<ImageView>(R.id.minerManageIvNumtype)

        if (item.icon != null) {
            ic.setImageDrawable(item.icon)
        } else {
            val drawable = loadApkIcon(context, item.sourceDir)
            if (drawable != null)
                ic.setImageDrawable(drawable)
            else
                ic.setImageResource(R.drawable.ic_d)
        }


        holder.setText(R.id.minerManageTvName, item.name)

        holder.setText(R.id.minerManageTvNumtype, FileSize.format(item.size).toString())
        // The check image shows the item's selection through the view's selected state, which is
        // set again on every bind.
        check.isSelected = item.isSelected
    }
}
