/*
 * Shows the detail screen for one TMDB item passed in the "key_tmdb_bean" extra that start()
 * writes. Header text and the backdrop come straight from the bean. Top cast and posters load
 * asynchronously through MovieRemote or TvRemote, and their callbacks fill the two adapters. A
 * BottomSheetController is created and shown at the end of initViews. finish() dismisses the sheet
 * before it allows the activity to close, and tapping a cast member shows that credit in the
 * sheet.
 */
package top.lanlerix.app.android

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import callback.ResultCallback
import app.core.BaseBindingActivity
import fragment.BottomSheetController
import image.ImageLoader
import app.tmdb.remote.MovieRemote
import app.tmdb.remote.TvRemote
import top.lanlerix.app.databinding.AthenaActivityDetailBinding
import top.lanlerix.app.detail.CreditAdapter
import top.lanlerix.app.kt.core.base.WrapContentGridLayoutManager
import top.lanlerix.app.tmdb.beans.CreditBean
import top.lanlerix.app.tmdb.beans.CreditBeanList
import top.lanlerix.app.tmdb.beans.TmdbMediaBean
import top.lanlerix.app.tmdb.beans.TmdbPoster

class AthenaDetailActivity : BaseBindingActivity<AthenaActivityDetailBinding>() {

    private val creditAdapter = CreditAdapter()
    private val posterAdapter = PosterAdapter(this)
    /**
     * Stays null when the extra is absent. The header then shows null-safe fallbacks, and both
     * loaders skip their network requests.
     */
    private var movie: TmdbMediaBean? = null
    /**
     * Assigned only in showBottomSheet at the end of initViews. finish() reads it, so finish must
     * not run before that point.
     */
    private lateinit var bottomSheetController: BottomSheetController

    override fun initViews() {
        if (intent.hasExtra("key_tmdb_bean")) {
            movie = intent.getSerializableExtra("key_tmdb_bean") as TmdbMediaBean
        }

        binding.ivBack.setOnClickListener { onBackClick(this, it) }

        binding.tvTitle.text = movie?.showTitle
        // Scores default to 0.0 when there is no bean.
        binding.starView.setScoreWithSize(movie?.voteAverage ?: 0.0, 11f)
        binding.tvVoteAverage.text = movie?.voteAverageStr
        binding.tvOtherInfo.text = movie?.otherInfo
        binding.tvIntro.text = movie?.overviewStr
        ImageLoader.loadImage(movie?.backdropPath, binding.ivBackdrop)

        // credit
        binding.layCreditTitle.tvTitle.text = "Top cast"
        binding.layCreditTitle.tvMore.text = "More >"

        // posters
        binding.layPoster.tvTitle.text = "Poster"
        binding.layPoster.tvMore.visibility = View.GONE

        // load data
        loadCredits()
        // Both loaders attach layout managers and adapters before checking the bean, so the lists
        // exist even when nothing is fetched.
        loadPosters()

        // sheet
        showBottomSheet()
    }

    /**
     * The first back or close while the sheet is showing only dismisses the sheet. A second one
     * then finishes the activity.
     */
    override fun finish() {
        if (bottomSheetController.isShowing()) {
            bottomSheetController.dismiss()
            return
        }
        super.finish()
    }

    private fun showBottomSheet() {
        bottomSheetController = BottomSheetController(this, binding)
        bottomSheetController.show()
    }

    private fun loadCredits() {
        binding.layCreditTitle.tvMore.visibility = View.GONE
        binding.rvCredit.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCredit.adapter = creditAdapter
        creditAdapter.setOnItemClickListener { adapter, view, position -> onCreditClick(this, adapter, view, position) }
        val movie = movie ?: return
        val creditCallback = object : ResultCallback<CreditBeanList<CreditBean>> {
            override fun onResult(result: CreditBeanList<CreditBean>) {
                // Caps the cast at 20. For example, 35 entries keep indices 0 to 19, while 12
                // entries are all shown.
                if (result.cast.size > 20) {
                    creditAdapter.replaceData(result.cast.subList(0, 20))
                } else {
                    creditAdapter.replaceData(result.cast)
                }
                // An empty cast hides the title row and the list, which is the same result as
                // onError.
                if (result.cast.isEmpty()) {
                    binding.layCreditTitle.root.visibility = View.GONE
                    binding.rvCredit.visibility = View.GONE
                }
            }

            override fun onError(code: Int, msg: String) {
                binding.layCreditTitle.root.visibility = View.GONE
                binding.rvCredit.visibility = View.GONE
            }
        }
        // mediaType 1 fetches movie credits and any other value fetches TV credits. Posters test
        // for 2 instead, so a value that is neither 1 nor 2 takes the TV path here but the movie
        // path for posters.
        if (movie.mediaType == 1) {
            MovieRemote.fetchCredits(movie.beanId, creditCallback)
        } else {
            TvRemote.fetchCredits(movie.beanId, creditCallback)
        }
    }

    private fun loadPosters() {
        // Lays out posters as a horizontally scrolling grid two rows tall.
        binding.rvPoster.layoutManager = WrapContentGridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPoster.adapter = posterAdapter
        val movie = movie ?: return
        val posterCallback = object : ResultCallback<List<TmdbPoster>> {
            override fun onResult(result: List<TmdbPoster>) {
                posterAdapter.replaceData(result)
            }

            // On a poster error the list stays empty, but the poster section remains visible.
            override fun onError(code: Int, msg: String) {
            }
        }
        if (movie.mediaType == 2) {
            TvRemote.fetchPosters(movie.beanId, posterCallback)
        } else {
            MovieRemote.fetchPosters(movie.beanId, posterCallback)
        }
    }

    private fun onBackClick(thisRef: AthenaDetailActivity, it: View) {
        finish()
    }

    private fun onCreditClick(detailActivity: AthenaDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getItem may return null for a position with no item, and let skips that case.
        val creditBean = detailActivity.creditAdapter.getItem(position)
        creditBean?.let {
            bottomSheetController.showCredit(it)
        }
    }

    /**
     * Sends back presses through finish so an open sheet is dismissed first.
     */
    override fun onBackPressed() {
        finish()
    }

    companion object {

        fun start(context: Context, tmdbMediaBean: TmdbMediaBean) {
            val intent = Intent(context, AthenaDetailActivity::class.java).apply {
                putExtra("key_tmdb_bean", tmdbMediaBean)
            }
            context.startActivity(intent)
        }
    }
}
