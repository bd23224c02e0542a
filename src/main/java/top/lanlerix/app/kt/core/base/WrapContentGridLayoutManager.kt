package top.lanlerix.app.kt.core.base

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid whose RecyclerView may wrap its content: the grid measures itself from the laid-out rows.
 */
class WrapContentGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout)
