/*
 * Shows each search-history keyword in a row and registers the delete icon as a child-click
 * target, so its taps reach the adapter's child-click listener.
 */
package top.lanlerix.app.search

import top.lanlerix.app.R
import top.lanlerix.app.bean.SearchHistoryBean
import top.lanlerix.app.framework.adapter.GoodAdapter

class HistoryAdapter : GoodAdapter<SearchHistoryBean>(R.layout.ath_lay_search_item_history) {

    override fun convert(helper: GoodViewHolder, bean: SearchHistoryBean?) {
        helper.setText(R.id.tv_title, bean?.keyword)
        helper.addOnClickListener(R.id.iv_history_delete)
    }
}
