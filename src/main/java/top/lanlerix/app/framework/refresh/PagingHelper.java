package top.lanlerix.app.framework.refresh;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Tracks the current page and, after each adapter change, picks which refresh-layout call to make.
 */
public class PagingHelper {

    public interface PagingListener{
        void onRefresh(int page,int pageSize);
        void onLoadMore(int page,int pageSize);
    }

    public int itemCount;
    public RecyclerView.Adapter adapter;

    public int page = 1;

    public int pageSize = 20;

    public RefreshLayout refreshLayout;
    public PagingListener listener;

    public RecyclerView.AdapterDataObserver observer;

    /** Whether observer is registered with adapter now. */
    public boolean registered;

    public void bind(final RefreshLayout refreshLayout, RecyclerView.Adapter adapter){
        this.refreshLayout = refreshLayout;

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1. Load-more increments first, so the first load-more
                // requests page 2.
                page = 1;
                listener.onRefresh(page,pageSize);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                listener.onLoadMore(page,pageSize);
            }
        });

        // A second bind moves the observer: the adapter bound before loses it first.
        unregisterObserver();
        this.adapter = adapter;

        initObserver();

        registerObserver();
    }

    public final void initObserver(){
        // A single observer is created once and reused by every bind.
        if (observer == null){
            observer = new RecyclerView.AdapterDataObserver() {

                @Override
                public void onChanged() {
                    super.onChanged();
                    updateLoadState();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int count) {
                    super.onItemRangeInserted(positionStart, itemCount);

                    updateLoadState();
                }

                public final void updateLoadState() {
                    // On page 1 the adapter total becomes the baseline. A first page shorter than
                    // pageSize, e.g. 12 of 20, also takes the finishRefreshWithNoMoreData() call.
                    if (page == 1){
                        itemCount = adapter.getItemCount();
                        refreshLayout.finishRefresh(true);
                        if (itemCount < pageSize){
                            refreshLayout.finishRefreshWithNoMoreData();
                        }
                    }else {
                        // Items added since the baseline. Between 1 and pageSize - 1 gives
                        // finishLoadMoreWithNoMoreData(), and zero, a full page or more gives
                        // finishLoadMore(). A drop in count is negative, so it also gives
                        // finishLoadMoreWithNoMoreData().
                        int added = adapter.getItemCount() - itemCount;
                        if (added != 0 && added < pageSize){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        itemCount = adapter.getItemCount();
                    }
                }
            };
        }
    }

    public void refresh(){
        page = 1;
        listener.onRefresh(page,pageSize);
    }

    /** Registers the observer with the bound adapter unless it already is. */
    public void registerObserver(){
        if (adapter != null && observer != null && !registered){
            adapter.registerAdapterDataObserver(observer);
            registered = true;
        }
    }

    public void unregisterObserver(){
        if (adapter != null && observer != null && registered){
            adapter.unregisterAdapterDataObserver(observer);
            registered = false;
        }
    }

    public void setListener(PagingListener listener) {
        this.listener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
