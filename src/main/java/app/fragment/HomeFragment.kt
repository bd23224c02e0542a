/*
 * Shows discovered movies as a paged single-column list, with the first movie of each refresh
 * shown large in a header over a blurred poster. initView places the search bar and refresh layout
 * under the status bar, registers a loader that forwards the refresh flag and page number to
 * loadData, and starts a refresh. loadData asks TmdbRepository.discoverMovies for that page and
 * passes the result to a HomeDataCallback, which calls back into showFirstMovie and the public
 * adapter. A refresh moves the first movie into the header and replaces the list, while a later
 * page is appended.
 */
package app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import utils.DensityUtil
import base.BaseBindingFragment
import image.ImageLoader
import repository.TmdbRepository
import top.lanlerix.app.R
import top.lanlerix.app.android.AthenaDetailActivity
import top.lanlerix.app.android.AthenaTmdbItemAdapter
import top.lanlerix.app.bean.ShowsMovieAdWrapper
import top.lanlerix.app.databinding.AthenaFragmentHomeBinding
import top.lanlerix.app.databinding.AthenaFragmentHomeHeaderBinding
import top.lanlerix.app.search.SearchActivity

class HomeFragment : BaseBindingFragment<AthenaFragmentHomeBinding>() {
    /**
     * The adapter is public because HomeDataCallback replaces or appends its data directly.
     */
    val adapter = AthenaTmdbItemAdapter()
    private lateinit var headBinding: AthenaFragmentHomeHeaderBinding
    override fun initView() {
        // initHeader must run first, because showHeader writes into headBinding, which is lateinit
        // and would throw if used before initHeader sets it.
        initHeader()
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireContext())
        val marginTop = statusBarHeight + DensityUtil.dp2px(requireContext(), 10f)
        val layoutParams = binding.laySearch.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = marginTop
        binding.laySearch.layoutParams = layoutParams
        
        val refreshMarginTop = statusBarHeight + DensityUtil.dp2px(requireContext(), 58f)
        val refreshLayoutParams = binding.refreshLayout.layoutParams as ViewGroup.MarginLayoutParams
        refreshLayoutParams.topMargin = refreshMarginTop
        binding.refreshLayout.layoutParams = refreshLayoutParams
        
        binding.laySearch.setOnClickListener {
            SearchActivity.start(requireContext())
        }
        binding.refreshLayout.setAdapterWithColumns(adapter, 1)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.tmdbMovie?.let { AthenaDetailActivity.start(requireContext(), it) }
        }
        // The refresh flag and page number pass straight to loadData, so HomeDataCallback knows
        // whether to replace the list or append to it.
        binding.refreshLayout.setLoader { isRefresh, pageNum,_ ->
            loadData(isRefresh, pageNum)
        }
        binding.refreshLayout.setPageSize(19)
        binding.refreshLayout.autoRefresh()
    }
    
    @SuppressLint("SetTextI18n")
    private fun showHeader(data: ShowsMovieAdWrapper) {
        // This requires a wrapper that carries a movie. The poster path feeds both the blurred
        // backdrop in the fragment layout and the cover in the header.
        val bean = data.tmdbMovie!!
        binding.ivBlur.setBlurImageByUrl(bean.posterPath)
        ImageLoader.load(bean.posterPath, headBinding.ivCover)
        headBinding.tvTitle.text = bean.showTitle
        headBinding.tmdbStarView.setScoreWithSize(bean.voteAverage, 15f)
        headBinding.tvScore.text = bean.voteAverageStr
        headBinding.tvGenreInfo.text = bean.otherInfo
    }
    
    fun initHeader() {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.athena_fragment_home_header, null, false)
        headBinding = AthenaFragmentHomeHeaderBinding.bind(root)
        adapter.setHeaderView(headBinding.root)
    }
    
    /**
     * Only the page number varies between calls; the three nulls are passed unchanged every time.
     */
    fun loadData(isRefresh: Boolean, pageNum: Int) {
        TmdbRepository.discoverMovies(
            pageNum, null, null, null,
            HomeDataCallback(isRefresh, this)
        )
    }
    
    /**
     * HomeDataCallback calls this only on a non-empty refresh, passing the first movie it removed
     * from the list.
     */
    fun showFirstMovie(firstMovie: ShowsMovieAdWrapper) {
        showHeader(firstMovie)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    companion object {
        fun newInstance(): HomeFragment {
            // This gives the fragment an empty, non-null arguments Bundle.
            return HomeFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
