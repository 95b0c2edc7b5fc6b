/*
 * Fallback footer built from the library's brvah_quick_view_load_more layout. It returns the
 * loading, complete, end and fail child views by the library's ids, so that LoadMoreView.convert
 * can show one of them at a time.
 */
package loadmore.view

import android.view.View
import android.view.ViewGroup
import com.chad.library.R
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 实现默认加载视图，对应在原生组件中对应的控件id
 */
internal class DefaultLoadMoreView : LoadMoreView() {
    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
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

    /**
     * The ids above are com.chad.library.R ids, so they must match this library layout rather than
     * an app layout.
     */
    override fun getItemView(parent: ViewGroup): View {
        return parent.getItemView ( R.layout.brvah_quick_view_load_more )
    }


}
