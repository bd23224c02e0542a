/*
 * Applies one page of TV show search results to the search screen's show list. A refresh page
 * replaces the list and shows or hides the empty view with a shows-specific message, while any
 * later page is appended.
 */
package top.lanlerix.app.search

import android.view.View
import android.widget.TextView
import callback.ResultCallback
import top.lanlerix.app.R
import top.lanlerix.app.tmdb.beans.TmdbList
import top.lanlerix.app.tmdb.beans.TmdbShow

class ShowSearchCallback(
    private val refresh: Boolean,
    private val activity: SearchActivity,
    private val keyword: String
) : ResultCallback<TmdbList<TmdbShow>> {
    override fun onResult(result: TmdbList<TmdbShow>) {
        // refresh is true only for page one of a new search, so an empty later page leaves the
        // empty view as it was.
        if (refresh) {
            if (result.results.isEmpty()) {
                activity.showAdapter.emptyView.visibility = View.VISIBLE
                val tips: TextView =
                    activity.showAdapter.emptyView.findViewById(R.id.tv_search_empty_tips)
                tips.text = "No TV Shows for\uff1a \u201c" + keyword + "\u201d"
            } else {
                activity.showAdapter.emptyView.visibility = View.GONE
            }
            activity.showAdapter.replaceData(result.results)
        } else {
            activity.showAdapter.addData(result.results)
        }
    }

    override fun onError(code: Int, msg: String) {
    }
}
