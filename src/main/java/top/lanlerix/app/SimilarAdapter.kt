/*
 * Binds each TmdbMediaBean into a movie card showing title, release year, vote text, a star rating
 * and a poster with a default placeholder. Tapping a card opens the detail screen for that item
 * through DetailLauncher.
 */
package top.lanlerix.app

import android.view.View
import android.widget.TextView
import app.detail.DetailLauncher
import top.lanlerix.app.framework.adapter.GoodAdapter
import top.lanlerix.app.tmdb.beans.TmdbMediaBean
import top.lanlerix.app.view.StarView

class SimilarAdapter : GoodAdapter<TmdbMediaBean>(R.layout.ath_lay_item_moive) {

    override fun convert(helper: GoodViewHolder, item: TmdbMediaBean) {
        helper.getView<TextView>(R.id.tv_title).text = item.showTitle
        helper.getView<TextView>(R.id.tv_year).text = item.releaseYear
        helper.getView<TextView>(R.id.tv_vote_average).text = item.voteAverageStr
        val starView = helper.getView<StarView>(R.id.starView)
        starView.setScoreWithSize(item.voteAverage, 10f)
        helper.loadImage(R.id.iv_cover, item.posterPath, R.drawable.ath_default_post)
        // The listener is replaced on every bind, so a recycled row always opens the item it
        // currently shows.
        helper.itemView.setOnClickListener { v ->
            openDetail(this, item, v)
        }
    }

    private fun openDetail(adapter: SimilarAdapter, item: TmdbMediaBean, view: View) {
        // Launches using the adapter's appContext rather than the tapped view's context.
        DetailLauncher.launchDetail(adapter.appContext, item)
    }
}
