package app.fragment

import callback.ResultCallback
import top.lanlerix.app.bean.ShowsMovieAdWrapper
import top.lanlerix.app.tmdb.beans.TmdbList
import top.lanlerix.app.tmdb.beans.TmdbMovie

class HomeDataCallback(
    private val isRefresh: Boolean,
    private val homeFragment: HomeFragment
) : ResultCallback<TmdbList<TmdbMovie>> {
    override fun onResult(result: TmdbList<TmdbMovie>) {
        val adWrappers = result.results.map {
            ShowsMovieAdWrapper(1, it)
        }.toMutableList()
        if (isRefresh) {
            // On refresh the first movie goes to the header, the rest replace the list; an empty
            // result keeps the header and empties the list
            if (adWrappers.isNotEmpty()) {
                val firstMovie = adWrappers.removeAt(0)
                homeFragment.showFirstMovie(firstMovie)
            }
            homeFragment.adapter.replaceData(adWrappers)
        } else {
            homeFragment.adapter.addData(adWrappers)
        }
    }

    override fun onError(code: Int, msg: String) {
    }
}
