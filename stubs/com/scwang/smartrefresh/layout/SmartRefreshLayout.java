// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (not served; 2.x is served under another
// package and API). Its children are one header (a RefreshHeader, e.g. MaterialHeader) and the
// content, e.g. a RecyclerView. A pull down while the content is at its top moves the header;
// released past the header's height it starts a refresh. A scroll that reaches the list's end
// starts a load-more, unless load-more is off or no more data was signalled. The finish calls end
// those states. The header is told of each move, state change, and the start and end of a refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** The header moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private View header;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private RefreshState state = RefreshState.None;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private boolean contentFollows = true;
    private int headerHeight;
    private int offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final RefreshKernel kernel = (h, follows) -> contentFollows = follows;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is drawn over the content.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The header is found only as a child view that implements RefreshHeader, because this
        // stub has no setter for it, while SmartRefreshLayout also takes a header through
        // setRefreshHeader.
        if (child instanceof RefreshHeader) {
            header = child;
            return;
        }
        content = child;
        // Only RecyclerView content starts a load-more here, and only when its own scroll reaches
        // the end, while SmartRefreshLayout also loads more under other scrollable content, such
        // as a ListView or ScrollView.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            int h = header.getLayoutParams().height > 0 ? header.getLayoutParams().height : header.getMinimumHeight();
            if (h != headerHeight) {
                headerHeight = h;
                ((RefreshHeader) header).onInitialized(kernel, h, 2 * h);
            }
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int h = indexOfChild(header);
        if (h < 0 || drawingPosition < h) {
            return drawingPosition;
        }
        return drawingPosition == childCount - 1 ? h : drawingPosition + 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows a pull down that starts while the content is at its top; true while it lasts. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && state == RefreshState.None && header != null
                        && content != null && !content.canScrollVertically(-1)) {
                    dragging = true;
                    downY += touchSlop;
                }
                if (dragging) {
                    moveTo((int) Math.min(2 * headerHeight, Math.max(0, (ev.getY() - downY) * DRAG_RATE)), true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else {
                        moveTo(0, false);
                        setState(RefreshState.None);
                    }
                }
                break;
        }
        return dragging;
    }

    private void moveTo(int newOffset, boolean isDragging) {
        offset = newOffset;
        if (isDragging) {
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        }
        if (contentFollows && content != null) {
            content.setTranslationY(offset);
        }
        ((RefreshHeader) header).onMoving(isDragging, headerHeight == 0 ? 0 : offset / (float) headerHeight, offset, headerHeight, 2 * headerHeight);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        if (header != null && oldState != newState) {
            ((RefreshHeader) header).onStateChanged(this, oldState, newState);
        }
    }

    private void startRefresh() {
        moveTo(headerHeight, false);
        setState(RefreshState.Refreshing);
        ((RefreshHeader) header).onStartAnimator(this, headerHeight, 2 * headerHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (loadMoreEnabled && !noMoreData && state == RefreshState.None && listener != null) {
            setState(RefreshState.Loading);
            listener.onLoadMore(this);
        }
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishRefresh(boolean success) {
        noMoreData = false;
        if (state == RefreshState.Refreshing) {
            int delay = ((RefreshHeader) header).onFinish(this, success);
            setState(RefreshState.None);
            // The header goes back once it has shown the end, unless a new pull has begun.
            postDelayed(() -> {
                if (state == RefreshState.None && !dragging) {
                    moveTo(0, false);
                }
            }, delay);
        }
    }

    @Override
    public void finishRefreshWithNoMoreData() {
        finishRefresh(true);
        noMoreData = true;
    }

    @Override
    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
    }
}
