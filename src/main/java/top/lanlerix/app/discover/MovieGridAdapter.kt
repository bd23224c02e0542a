/*
 * Grid adapter for media items: each row shows the title, year, vote text and star score, loads
 * the poster, and opens the detail screen on click through the adapter's context. An optional
 * drawable given to the second constructor is applied as the background of every row.
 */
package top.lanlerix.app.discover

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import top.lanlerix.app.R
import app.detail.DetailLauncher
import top.lanlerix.app.framework.adapter.GoodAdapter
import top.lanlerix.app.tmdb.beans.TmdbMediaBean
import top.lanlerix.app.view.StarView

class MovieGridAdapter : GoodAdapter<TmdbMediaBean> {

    private var background: Drawable? = null

    constructor() : super(R.layout.ath_lay_item_moive_grid)

    constructor(bgDrawable: Drawable?) : super(R.layout.ath_lay_item_moive_grid) {
        background = bgDrawable
    }

    override fun convert(helper: GoodViewHolder, item: TmdbMediaBean) {
        helper.getView<TextView>(R.id.tv_title).text = item.showTitle
        helper.getView<TextView>(R.id.tv_year).text = item.releaseYear
        helper.getView<TextView>(R.id.tv_vote_average).text = item.voteAverageStr
        helper.getView<StarView>(R.id.starView).setScoreWithSize(item.voteAverage, 10f)
        helper.loadImage(R.id.iv_cover, item.posterPath, R.drawable.ath_default_post)
        helper.itemView.setOnClickListener { openDetail(this@MovieGridAdapter, item, it) }
        // Without a drawable, the row keeps whatever background its layout or an earlier binding
        // gave it.
        if (background != null) {
            helper.itemView.background = background
        }
    }

    companion object {

        /**
         * The clicked view is not used; only the adapter's context and the item reach the
         * launcher.
         */
        private fun openDetail(adapter: MovieGridAdapter, item: TmdbMediaBean, view: View) {
            DetailLauncher.launchDetail(adapter.appContext, item)
        }
    }
}
