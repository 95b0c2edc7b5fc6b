/*
 * Supplies the app's own load-more footer layout and looks up its loading, complete, end and fail
 * child views by id, so that LoadMoreView.convert can toggle them.
 */
package feedback.view

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xt.clear.topspeed.R
import loadmore.view.LoadMoreView

class CustomLoadMoreView : LoadMoreView() {

    override fun getItemView(parent: ViewGroup): View {
        // layout_load_more must contain all four ids used below, because convert fetches every one
        // of them on each status change.
        return parent.getItemView ( R.layout.layout_load_more )
    }

    override fun getCompleteView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }
}
