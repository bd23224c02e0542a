/*
 * Binds one search result row: the poster with a fallback drawable, the title, a StarView given
 * voteAverage and 10f, the score text and an extra info line, for both movies and TV shows.
 */
package top.lanlerix.app.search

import top.lanlerix.app.R
import top.lanlerix.app.framework.adapter.GoodAdapter
import top.lanlerix.app.tmdb.beans.TmdbMediaBean
import top.lanlerix.app.view.StarView

class SearchResultAdapter : GoodAdapter<TmdbMediaBean>(R.layout.ath_lay_search_item_result) {

    override fun convert(helper: GoodViewHolder, item: TmdbMediaBean) {
        helper.run{
            loadImage(R.id.iv_cover, item.posterPath, R.drawable.ath_default_post)
            setText(R.id.tv_title, item.showTitle)
            val starView = getView<StarView>(R.id.starView)
            starView.setScoreWithSize(item.voteAverage, 10f)
            setText(R.id.tv_vote_average, item.voteAverageStr)
            setText(R.id.tv_ext_info, item.otherInfo)
        }
    }
}
