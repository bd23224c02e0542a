/*
 * Base adapter over the quick-adapter library. It adds a context getter, a holder with visibility
 * and image-loading helpers, and a replaceData that empties the list before refilling it.
 */
package top.lanlerix.app.framework.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import image.ImageLoader

abstract class GoodAdapter<T>(layoutResId: Int) :
        BaseQuickAdapter<T, GoodAdapter.GoodViewHolder>(layoutResId) {

    override fun replaceData(data: Collection<T>) {
        // The identity check matters: if the caller passes mData itself, clearing it first would
        // also empty the source, and addAll would then restore nothing.
        if (data !== mData) {
            val length = mData.size
            mData.clear()
            notifyItemRangeRemoved(0, length)
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    val appContext: Context
        get() = mContext

    class GoodViewHolder(view: View) : BaseViewHolder(view) {

        fun setVisible(viewId: Int, visibility: Int): GoodViewHolder {
            getView<View>(viewId).visibility = visibility
            return this
        }

        fun loadImage(@IdRes viewId: Int, url: String?, @DrawableRes placeHolder: Int) {
            val view = getView<View>(viewId)
            // Views that are not ImageViews are skipped without loading anything.
            if (view is ImageView) {
                ImageLoader.load(url, view, placeHolder)
            }
        }
    }
}
