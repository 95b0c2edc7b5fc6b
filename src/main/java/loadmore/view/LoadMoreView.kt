/*
 * Base for load-more footer views. Subclasses supply the whole footer view and four child views,
 * one for each state. convert then shows the one child that matches the current LoadMoreStatus and
 * hides the other three. Because convert looks up all four children on every call, each getter
 * must find its view inside the layout that getItemView returns.
 */
package loadmore.view

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 封装的自定义加载视图
 */
abstract class LoadMoreView {

    /***
     * 获取整体布局视图
     */
    abstract fun getItemView(parent: ViewGroup): View

    /***
     * 获取加载中的视图
     */
    abstract fun getLoadingView(holder: BaseViewHolder): View

    /***
     * 获取完成视图
     */
    abstract fun getCompleteView(holder: BaseViewHolder): View

    /***
     * 获取加载结束视图
     */
    abstract fun getEndView(holder: BaseViewHolder): View

    /***
     * 获取失败视图
     */
    abstract fun getFailView(holder: BaseViewHolder): View

    /**
     * 设置显示子View
     */
    internal open fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        // Each branch sets all four views, so no earlier state stays visible. For example, Fail
        // after Loading hides the loading view and shows only the fail view.
        when (loadMoreStatus) {
            LoadMoreStatus.Complete -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getCompleteView(holder), true)
                setViewVisible(getFailView(holder), false)
                setViewVisible(getEndView(holder), false)

            }
            LoadMoreStatus.Loading -> {
                setViewVisible(getLoadingView(holder), true)
                setViewVisible(getCompleteView(holder), false)
                setViewVisible(getFailView(holder), false)
                setViewVisible(getEndView(holder), false)

            }
            LoadMoreStatus.Fail -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getCompleteView(holder), false)
                setViewVisible(getFailView(holder), true)
                setViewVisible(getEndView(holder), false)

            }
            LoadMoreStatus.End -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getCompleteView(holder), false)
                setViewVisible(getFailView(holder), false)
                setViewVisible(getEndView(holder), true)
            }
        }
    }

    /**
     * 设置View是否显示
     */
    fun setViewVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so hidden state views take up no space in the footer.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
