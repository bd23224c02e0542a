/*
 * Shows a single-column list of media fetched from TmdbRepository, under a search bar that opens
 * SearchActivity and an inflated header view. initView places the search bar and refresh layout
 * below the status bar, wires the adapter and item clicks, then starts a refresh. The loader it
 * registers calls loadData, whose callback replaces the adapter's whole list. Load-more is turned
 * off, so the loader's refresh flag and page number are never used.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseBindingFragment
import callback.ResultCallback
import com.gyf.immersionbar.ImmersionBar
import utils.DensityUtil
import top.lanlerix.app.R
import top.lanlerix.app.android.AthenaDetailActivity
import top.lanlerix.app.android.AthenaTmdbItemAdapter
import top.lanlerix.app.bean.ShowsMovieAdWrapper
import top.lanlerix.app.databinding.AthenaFragmentFindBinding
import top.lanlerix.app.databinding.AthenaFragmentFindHeaderBinding
import top.lanlerix.app.search.SearchActivity
import top.lanlerix.app.tmdb.beans.TmdbMediaBean
import top.lanlerix.app.tmdb.beans.TmdbMovie
import repository.TmdbRepository

class FindFragment : BaseBindingFragment<AthenaFragmentFindBinding>() {
    private val adapter = AthenaTmdbItemAdapter()
    private lateinit var headBinding: AthenaFragmentFindHeaderBinding
    
    /**
     * initHeader runs first so the header is already attached to the adapter before the adapter
     * goes into the refresh layout.
     */
    override fun initView() {
        initHeader()
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireContext())
        // This is the offset below the status bar. With a 63 px status bar and dp2px returning 30
        // for 10f, the topMargin becomes 93 px.
        val marginTop = statusBarHeight + DensityUtil.dp2px(requireContext(), 10f)
        val layoutParams = binding.laySearch.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = marginTop
        binding.laySearch.layoutParams = layoutParams
        
        // The list starts 58 past the status bar instead of 10, which leaves the band between the
        // two offsets for the search bar so the two do not overlap.
        val refreshMarginTop = statusBarHeight + DensityUtil.dp2px(requireContext(), 58f)
        val refreshLayoutParams = binding.refreshLayout.layoutParams as ViewGroup.MarginLayoutParams
        refreshLayoutParams.topMargin = refreshMarginTop
        binding.refreshLayout.layoutParams = refreshLayoutParams
        
        binding.laySearch.setOnClickListener {
            SearchActivity.start(requireContext())
        }
        binding.refreshLayout.setAdapterWithColumns(adapter, 1)
        // Items with no tmdbMovie open nothing.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.tmdbMovie?.let { AthenaDetailActivity.start(requireContext(), it) }
        }
        // With load-more off, the loader only serves refreshes, which is why loadData takes no
        // page argument.
        binding.refreshLayout.setLoadMoreEnabled(false)
        binding.refreshLayout.setLoader { _, _,_ ->
            loadData()
        }
        binding.refreshLayout.autoRefresh()
    }
    
    fun initHeader() {
        val inflater = LayoutInflater.from(context)
        // The header is inflated without a parent, so the adapter, not a ViewGroup, decides where
        // it goes.
        val root = inflater.inflate(R.layout.athena_fragment_find_header, null, false)
        headBinding = AthenaFragmentFindHeaderBinding.bind(root)
        adapter.setHeaderView(headBinding.root)
    }
    
    fun loadData() {
        TmdbRepository.fetchMedia(object :ResultCallback<List<TmdbMediaBean>>{
            override fun onResult(result: List<TmdbMediaBean>) {
                // Every result replaces the full list. Each bean is cast to TmdbMovie and wrapped
                // with the same first argument, 1, that HomeDataCallback uses.
                adapter.replaceData(result.map {
                    ShowsMovieAdWrapper(1,it as TmdbMovie)
                })
            }
            
            override fun onError(code: Int, msg: String) {
            }
        })
    }
    
    companion object {
        fun newInstance(): FindFragment {
            return FindFragment().apply {
               // This gives the fragment an empty, non-null arguments Bundle.
               arguments = Bundle()
            }
        }
    }
}
