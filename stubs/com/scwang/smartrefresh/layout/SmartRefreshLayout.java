// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (not served; 2.x is served under another
// package and API). Its children are one header (a dd.g, e.g. MaterialHeader) and the content, e.g.
// a RecyclerView. A pull down while the content is at its top moves the header; released past the
// header's height it starts a refresh. A scroll that reaches the list's end starts a load-more,
// unless load-more is off or no more data was signalled. The finish calls end those states. The
// header is told of each move, state change, and the start and end of a refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dd.g;
import dd.i;
import dd.j_2;
import ed.b_2;
import hd.e;

public class SmartRefreshLayout extends ViewGroup implements j_2 {

    /** The header moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private View header;
    private View content;
    private e listener;
    private b_2 state = b_2.None;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private boolean contentFollows = true;
    private int headerHeight;
    private int offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final i kernel = (h, follows) -> contentFollows = follows;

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
        if (child instanceof g) {
            header = child;
            return;
        }
        content = child;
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
                ((g) header).l(kernel, h, 2 * h);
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
                if (!dragging && ev.getY() - downY > touchSlop && state == b_2.None && header != null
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
                    if (state == b_2.ReleaseToRefresh) {
                        startRefresh();
                    } else {
                        moveTo(0, false);
                        setState(b_2.None);
                    }
                }
                break;
        }
        return dragging;
    }

    private void moveTo(int newOffset, boolean isDragging) {
        offset = newOffset;
        if (isDragging) {
            setState(offset >= headerHeight ? b_2.ReleaseToRefresh : b_2.PullDownToRefresh);
        }
        if (contentFollows && content != null) {
            content.setTranslationY(offset);
        }
        ((g) header).q(isDragging, headerHeight == 0 ? 0 : offset / (float) headerHeight, offset, headerHeight, 2 * headerHeight);
    }

    private void setState(b_2 newState) {
        b_2 oldState = state;
        state = newState;
        if (header != null && oldState != newState) {
            ((g) header).p(this, oldState, newState);
        }
    }

    private void startRefresh() {
        moveTo(headerHeight, false);
        setState(b_2.Refreshing);
        ((g) header).c(this, headerHeight, 2 * headerHeight);
        if (listener != null) {
            listener.a(this);
        }
    }

    private void loadMore() {
        if (loadMoreEnabled && !noMoreData && state == b_2.None && listener != null) {
            setState(b_2.Loading);
            listener.b(this);
        }
    }

    @Override
    public void a(e listener) {
        this.listener = listener;
    }

    @Override
    public void g(boolean success) {
        noMoreData = false;
        if (state == b_2.Refreshing) {
            int delay = ((g) header).b(this, success);
            setState(b_2.None);
            // The header goes back once it has shown the end, unless a new pull has begun.
            postDelayed(() -> {
                if (state == b_2.None && !dragging) {
                    moveTo(0, false);
                }
            }, delay);
        }
    }

    @Override
    public void l() {
        g(true);
        noMoreData = true;
    }

    @Override
    public void e() {
        if (state == b_2.Loading) {
            setState(b_2.None);
        }
    }

    @Override
    public void i() {
        e();
        noMoreData = true;
    }
}
