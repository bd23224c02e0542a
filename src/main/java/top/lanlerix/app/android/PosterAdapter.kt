/*
 * Shows poster thumbnails in a list, hides the lock label on each row, and opens PosterActivity
 * with the full-size URL when a poster is tapped.
 */
package top.lanlerix.app.android

import android.app.Activity
import android.view.View
import top.lanlerix.app.R
import top.lanlerix.app.framework.adapter.GoodAdapter
import top.lanlerix.app.tmdb.beans.TmdbPoster

/**
 * The activity is kept only to serve as the context for starting PosterActivity.
 */
class PosterAdapter(private val activity: Activity) : GoodAdapter<TmdbPoster>(R.layout.athena_lay_item_poster) {
    override fun convert(helper: GoodViewHolder, item: TmdbPoster) {
        helper.loadImage(R.id.iv_cover, item.getThumbUrl(), R.drawable.ath_default_post)
        helper.setVisible(R.id.tv_locked, View.GONE)
        helper.itemView.setOnClickListener { v -> openPoster(this, item, v) }
    }

    private fun openPoster(adapter: PosterAdapter, item: TmdbPoster, v: View) {
        // The grid loads getThumbUrl, while the full-screen view gets getOriginalUrl.
        PosterActivity.start(adapter.activity, item.getOriginalUrl())
    }
}
