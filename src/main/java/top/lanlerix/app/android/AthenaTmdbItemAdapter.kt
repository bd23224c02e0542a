/*
 * Binds ShowsMovieAdWrapper rows from their tmdbMovie: the cover, title, genre text, release date,
 * star score and vote text.
 */
package top.lanlerix.app.android

import top.lanlerix.app.R
import top.lanlerix.app.bean.ShowsMovieAdWrapper
import top.lanlerix.app.framework.adapter.GoodAdapter
import top.lanlerix.app.view.StarView

class AthenaTmdbItemAdapter : GoodAdapter<ShowsMovieAdWrapper>(R.layout.athena_item_tmdb) {
    override fun convert(helper: GoodViewHolder, item: ShowsMovieAdWrapper) {
        // Every field is read through !!, so binding a wrapper whose tmdbMovie is null throws a
        // NullPointerException. The list must hold only wrappers that carry a movie.
        helper.loadImage(R.id.iv_cover, item.tmdbMovie!!.posterPath, R.drawable.ath_default_post)
        helper.setText(R.id.tv_title, item.tmdbMovie!!.showTitle)
        helper.setText(R.id.tv_action, item.tmdbMovie!!.genreInfo)
        helper.setText(R.id.tv_time_country, item.tmdbMovie!!.release_date)
        val starView = helper.getView<StarView>(R.id.starView)
        starView.setScoreWithSize(item.tmdbMovie?.voteAverage!!, 15f)
        helper.setText(R.id.tv_vote_average, item.tmdbMovie?.voteAverageStr)
    }
}
