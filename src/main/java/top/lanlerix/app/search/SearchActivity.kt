/*
 * Runs the search screen. Submitting the text field, or tapping a saved history entry, starts both
 * a movie search and a TV search and saves the keyword to history. Before a search the history
 * list is shown under a clear-all header; after a search it is hidden, and two tabs switch between
 * the movie and TV result lists. Each list is paged by its refresh layout, whose loader calls
 * searchMovies or searchShows. The results come back through MovieSearchCallback and
 * ShowSearchCallback, which write straight into the public adapters here, while history is read
 * from and written to MovieDatabase.
 */
package top.lanlerix.app.search

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseBindingActivity
import app.core.SearchLauncher
import app.detail.DetailLauncher
import callback.ResultCallback
import repository.TmdbRepository
import top.lanlerix.app.R
import top.lanlerix.app.bean.SearchHistoryBean
import top.lanlerix.app.databinding.AthAcSearchBinding
import top.lanlerix.app.databinding.AthLaySearchItemHistoryHeaderBinding
import top.lanlerix.app.db.MovieDatabase

class SearchActivity : BaseBindingActivity<AthAcSearchBinding>() {
    /**
     * Set in setupHistoryHeader and used by the history click handlers, clearHistory and
     * loadHistory, so that setup must run before any history interaction.
     */
    lateinit var historyHeaderBinding: AthLaySearchItemHistoryHeaderBinding
    /**
     * The last submitted keyword, which performSearch saves to history, so callers assign it
     * before calling performSearch.
     */
    var keyword: String = ""

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    /**
     * Public so MovieSearchCallback can fill it; a click opens the detail screen for the tapped
     * item.
     */
    val movieAdapter = SearchResultAdapter().apply {
        setOnItemClickListener { adapter, view, position ->
            this.getItem(position)?.let { movie ->
                DetailLauncher.launchDetail(this@SearchActivity, movie)
            }
        }
    }

    val showAdapter = SearchResultAdapter().apply {
        setOnItemClickListener { adapter, view, position ->
            this.getItem(position)?.let { show ->
                DetailLauncher.launchDetail(this@SearchActivity, show)
            }
        }
    }

    /**
     * Tapping an entry copies its keyword into the field and reruns the search; an entry with a
     * null keyword does nothing.
     */
    val historyAdapter = HistoryAdapter().apply {
        setOnItemClickListener { adapter, view, position ->
            this.getItem(position)?.let {
                it.keyword?.let {
                    keyword = it
                    binding.etSearch.setText(keyword)
                    performSearch()
                }
            }
        }
        // The delete icon removes the entry from the database and from the list; when the last one
        // goes, the header is removed so no header stands over an empty list.
        setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_history_delete) {
                this.getItem(position)?.let {
                    MovieDatabase.getInstance(this@SearchActivity).deleteHistory(it)
                    data.remove(it)
                    notifyDataSetChanged()
                    if (data.size == 0) {
                        removeHeaderView(historyHeaderBinding.root)
                    }
                }
            }
        }
    }

    override fun initViews() {
        setupSearchInput()
        setupHistoryHeader()
        setupLists()
    }

    fun setupLists() {
        binding.run {
            //movies init
            refreshLayout.setAdapterWithColumns(movieAdapter, 1)
            // The empty view is attached but hidden at first, so it only appears once a refresh
            // search returns nothing.
            movieAdapter.setEmptyView(R.layout.ath_lay_search_empty, refreshLayout.recyclerView)
            movieAdapter.emptyView.visibility = View.GONE
            // pageSize is not passed on; the repository call takes only the keyword and the page
            // number.
            refreshLayout.setLoader { refresh: Boolean, pageNo: Int, pageSize: Int ->
                searchMovies(refresh, pageNo)
            }

            //show init
            showsRefreshLayout.setAdapterWithColumns(showAdapter, 1)
            showAdapter.setEmptyView(R.layout.ath_lay_search_empty, showsRefreshLayout.recyclerView);
            showAdapter.emptyView.visibility = View.GONE
            showsRefreshLayout.setLoader { refresh: Boolean, pageNo: Int, pageSize: Int ->
                searchShows(refresh, pageNo)
            }

            //tab switching
            tvTabMovies.setOnClickListener {
                // A tap on the tab that is already selected does nothing; otherwise only the
                // chosen list is shown.
                if (!tvTabMovies.isSelected) {
                    tvTabMovies.isSelected = true
                    refreshLayout.visibility = View.VISIBLE
                    tvTabShows.isSelected = false
                    showsRefreshLayout.visibility = View.GONE
                }
            }
            tvTabShows.setOnClickListener {
                if (!tvTabShows.isSelected) {
                    tvTabShows.isSelected = true
                    showsRefreshLayout.visibility = View.VISIBLE
                    tvTabMovies.isSelected = false
                    refreshLayout.visibility = View.GONE
                }
            }
        }
    }


    fun searchShows(refresh: Boolean, pageNum: Int) {
        // Reads the field on every call rather than the keyword property, so later pages use
        // whatever text is in the field at that moment.
        val keyword = binding.etSearch.text.toString().trim()
        TmdbRepository.searchTvShows(
            keyword, pageNum,
            ShowSearchCallback(refresh, this@SearchActivity, keyword)
        )
    }

    fun searchMovies(refresh: Boolean, pageNum: Int) {
        val keyword = binding.etSearch.text.toString().trim()
        TmdbRepository.searchMovies(
            keyword, pageNum,
            MovieSearchCallback(refresh, this@SearchActivity, keyword)
        )
    }

    fun setupSearchInput() {
        binding.run {
            ivBack.setOnClickListener { finish() }
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The clear icon is visible only while the field has text.
                    if (etSearch.text.toString().length > 0) {
                        ivInputClear.visibility = View.VISIBLE
                    } else {
                        ivInputClear.visibility = View.GONE
                    }
                }
            })

            ivInputClear.setOnClickListener {
                etSearch.text.clear()
                ivInputClear.visibility = View.GONE
            }
            // Only the search IME action starts a search; returning false leaves the event
            // unconsumed, so the default editor handling still runs.
            etSearch.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearch.text.toString().trim()
                    performSearch()
                }

                false
            }
        }
    }

    fun performSearch() {
        // The requests use the trimmed field text, while the history entry below stores the
        // keyword property.
        val keyword = binding.etSearch.text.toString().trim()
        SearchLauncher.search(keyword)
        // Page 1 with refresh set makes both callbacks replace their lists and update their empty
        // views.
        searchMovies(true, 1)
        searchShows(true, 1)
        SearchHistoryBean().apply {
            this.keyword = this@SearchActivity.keyword
        }.save(this)
        // Switches from history mode to results mode, always opening on the movie tab.
        binding.run {
            rvHistory.visibility = View.GONE
            layTabs.visibility = View.VISIBLE
            tvTabMovies.isSelected = true
            tvTabShows.isSelected = false
            refreshLayout.visibility = View.VISIBLE
            showsRefreshLayout.visibility = View.GONE
        }
        hideSoftInput(binding.etSearch)
    }


    fun setupHistoryHeader() {
        val inflater = LayoutInflater.from(this)
        // Inflated with no parent so the adapter can attach it as a header later.
        historyHeaderBinding = AthLaySearchItemHistoryHeaderBinding.bind(
            inflater.inflate(
                R.layout.ath_lay_search_item_history_header,
                null,
                false
            )
        )

        historyHeaderBinding.run {
            tvClear.setOnClickListener {
                clearHistory()
            }
        }

        binding.run {
            rvHistory.layoutManager = LinearLayoutManager(this@SearchActivity)
            rvHistory.adapter = historyAdapter
        }
        // Runs last, after historyHeaderBinding is set, because loadHistory adds or removes that
        // header.
        loadHistory()
    }

    private fun clearHistory() {
        MovieDatabase.getInstance(this@SearchActivity)
            .deleteAllHistory(object : ResultCallback<Boolean> {
                override fun onResult(result: Boolean) {
                    // Runs only when the database reports success; the list is emptied and its
                    // header removed.
                    historyAdapter.replaceData(arrayListOf<SearchHistoryBean>())
                    historyAdapter.removeHeaderView(historyHeaderBinding.root)
                }

                override fun onError(code: Int, msg: String) {
                }
            })
    }

    fun loadHistory() {
        MovieDatabase.getInstance(this@SearchActivity).queryHistory(object :
            ResultCallback<List<SearchHistoryBean>> {
            override fun onResult(result: List<SearchHistoryBean>) {
                historyAdapter.replaceData(result)
                // The header is shown only when at least one history entry exists.
                if (result.isEmpty()) {
                    historyAdapter.removeHeaderView(historyHeaderBinding.root)
                } else {
                    historyAdapter.addHeaderView(historyHeaderBinding.root)
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Focus goes to the field on start so the user can type at once.
        binding.etSearch.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        // Clearing focus and hiding the keyboard on pause keeps the keyboard from staying up over
        // the next screen.
        binding.etSearch.clearFocus()
        hideSoftInput(binding.etSearch)
    }
}
