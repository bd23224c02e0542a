/*
 * Wraps SmartRefreshLayout around a RecyclerView inflated from its own layout and pairs it with a
 * PagingHelper. setAdapter gives the list its adapter and binds the helper. The helper then turns
 * refresh and load-more gestures into page numbers for a listener, and it watches adapter changes
 * to end those gestures. setLoader adapts that listener to one PageLoader callback that carries a
 * refresh flag. Attaching and detaching the view register and unregister the helper's adapter
 * observer. A listener must be set before any refresh gesture or autoRefresh, because the helper
 * calls it with no null check.
 */
package top.lanlerix.app.framework.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import top.lanlerix.app.R;
import top.lanlerix.app.framework.adapter.GoodAdapter;

public class RefreshLayout extends SmartRefreshLayout {

    /**
     * Found in layout_swipe under the id recyclerView.
     */
    public RecyclerView recyclerView;

    /**
     * Created in initView, so the helper exists before any setter below can reach it.
     */
    public PagingHelper pagingHelper;

    public RefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // attachToRoot is true, so the inflated children are added directly into this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_swipe,this,true);

        recyclerView = findViewById(R.id.recyclerView);

        // Change animations are turned off so that item updates redraw in place instead of
        // crossfading.
        if (recyclerView.getItemAnimator() != null && recyclerView.getItemAnimator() instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        pagingHelper = new PagingHelper();
    }

    public void setAdapterWithColumns(final GoodAdapter adapter, final int columns){
        setupLayoutManager(adapter,columns,0);
    }

    public void setupLayoutManager(final GoodAdapter adapter, final int columns , final int headerCount){
        RecyclerView.LayoutManager layoutManager;
        // One column uses a linear list. Any other value builds a grid, and GridLayoutManager
        // throws when the span count is below 1.
        if (columns == 1){
            layoutManager = new LinearLayoutManager(getContext());
        }else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),columns);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The first headerCount positions span the full row. For example, with 2
                    // columns and 1 header, position 0 takes 2 spans and every later position
                    // takes 1.
                    return position < headerCount ? columns : 1;
                }
            });
            layoutManager = gridLayoutManager;
        }
        // The adapter is set first because setAdapter also binds the paging helper and registers
        // its observer on that adapter.
        setAdapter(adapter);
        setLayoutManager(layoutManager);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the paging observer again after a detach unregistered it.
        pagingHelper.registerObserver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the paging observer so the adapter stops calling back into this layout
        // until it is attached again.
        unbindAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        this.recyclerView.setAdapter(adapter);
        // Binding after the RecyclerView has the adapter moves the observer from any previously
        // bound adapter to this one.
        pagingHelper.bind(this,adapter);
    }

    public void autoRefresh(){
        // Only resets the page to 1 and calls the listener; it does not start the layout's pull
        // animation.
        pagingHelper.refresh();
    }

    public void setOnChangeListener(PagingHelper.PagingListener listener){
        pagingHelper.setListener(listener);
    }

    public void setLoader(PageLoader loader){
        setOnChangeListener(new PagingHelper.PagingListener() {
            @Override
            public void onRefresh(int page,int pageSize) {
                // A refresh always arrives with page 1, while load-more arrives with the page
                // already incremented by the helper.
                loader.load(true,page,pageSize);
            }

            @Override
            public void onLoadMore(int page,int pageSize) {
                loader.load(false,page,pageSize);
            }
        });
    }

    public final void unbindAdapter(){
        // The observer object is kept, so onAttachedToWindow can register it again.
        pagingHelper.unregisterObserver();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setPageSize(int pageSize){
        pagingHelper.setPageSize(pageSize);
    }

    public interface PageLoader{
        /**
         * refresh is true for a pull-to-refresh reload of page 1 and false for loading the next
         * page.
         */
        void load(boolean refresh,int page,int pageSize);
    }

}
