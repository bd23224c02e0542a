package fragment

import android.app.Activity
import android.view.View
import callback.ResultCallback
import repository.TmdbRepository
import top.lanlerix.app.SimilarAdapter
import top.lanlerix.app.databinding.AthenaActivityDetailBinding
import top.lanlerix.app.tmdb.beans.CreditBean
import top.lanlerix.app.tmdb.beans.TmdbList
import top.lanlerix.app.tmdb.beans.TmdbMovie

/**
 * The detail screen's bottom sheet (bottom_sheet_outer): the movies of the cast member tapped last,
 * paged from discover with that person as the cast filter. show() sets it up hidden; showCredit
 * opens it.
 */
class BottomSheetController(activity: Activity, private val binding: AthenaActivityDetailBinding) {

    private val adapter = SimilarAdapter()
    private var credit: CreditBean? = null

    fun show() {
        val refreshLayout = binding.bottomSheet.refreshLayout
        refreshLayout.setAdapterWithColumns(adapter, 1)
        refreshLayout.setLoader { refresh, page, _ -> loadMovies(refresh, page) }
        binding.bottomSheetOuter.visibility = View.GONE
    }

    fun showCredit(credit: CreditBean) {
        this.credit = credit
        binding.bottomSheetOuter.visibility = View.VISIBLE
        binding.bottomSheet.refreshLayout.autoRefresh()
    }

    fun isShowing(): Boolean = binding.bottomSheetOuter.visibility == View.VISIBLE

    fun dismiss() {
        binding.bottomSheetOuter.visibility = View.GONE
    }

    private fun loadMovies(refresh: Boolean, page: Int) {
        val credit = credit ?: return
        TmdbRepository.discoverMovies(page, null, credit.id.toString(), null, object : ResultCallback<TmdbList<TmdbMovie>> {
            override fun onResult(result: TmdbList<TmdbMovie>) {
                // A page of a person tapped before is dropped.
                if (this@BottomSheetController.credit !== credit) {
                    return
                }
                if (refresh) {
                    adapter.replaceData(result.results)
                } else {
                    adapter.addData(result.results)
                }
            }
        })
    }
}
