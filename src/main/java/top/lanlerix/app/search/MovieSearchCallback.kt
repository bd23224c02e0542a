/*
 * Applies one page of movie search results to the search screen's movie list. A refresh page
 * replaces the list and shows or hides the empty view, while any later page is appended.
 */
package top.lanlerix.app.search

import android.view.View
import android.widget.TextView
import callback.ResultCallback
import top.lanlerix.app.R
import top.lanlerix.app.tmdb.beans.TmdbList
import top.lanlerix.app.tmdb.beans.TmdbMovie

class MovieSearchCallback(
    private val refresh: Boolean,
    private val activity: SearchActivity,
    private val keyword: String
) : ResultCallback<TmdbList<TmdbMovie>> {
    override fun onResult(result: TmdbList<TmdbMovie>) {
        // refresh is true only for page one of a new search, so only then is the empty view
        // touched; an empty later page leaves it as it was.
        if (refresh) {
            if (result.results.isEmpty()) {
                activity.movieAdapter.emptyView.visibility = View.VISIBLE
                val tips: TextView =
                    activity.movieAdapter.emptyView.findViewById(R.id.tv_search_empty_tips)
                tips.text = "No results for\uff1a \u201c" + keyword + "\u201d"
            } else {
                activity.movieAdapter.emptyView.visibility = View.GONE
            }
            activity.movieAdapter.replaceData(result.results)
        } else {
            activity.movieAdapter.addData(result.results)
        }
    }

    override fun onError(code: Int, msg: String) {
    }
}
