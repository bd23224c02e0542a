/*
 * Makes a WebView act as a nested-scrolling child, so a scrolling parent can share each vertical
 * drag with it. onTouchEvent starts a vertical nested scroll on DOWN. On each MOVE it offers the
 * drag to the parent first, scrolls by what remains without going above the top, then passes the
 * leftover back to the parent. When the parent moves this view in its window, the touch
 * coordinates are shifted by that amount. Every NestedScrollingChild method forwards to one
 * NestedScrollingChildHelper.
 */
package top.lanlerix.app.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    public NestedScrollingChildHelper nestedScrollHelper;

    /**
     * Reused buffer that the helper fills with how far this view moved in its window during a
     * dispatch; only index 1, the y part, is read.
     */
    public final int[] offsetInWindow = new int[2];

    /**
     * Reused buffer for how much of the offered scroll the parent took; index 1 is subtracted from
     * deltaY.
     */
    public final int[] consumed = new int[2];

    // 总的滑动距离
    public int totalScrollOffset;

    // 最后一次触摸时的y值
    public int lastTouchY;

    public NestedScrollWebView(Context context) {
        super(context);
        initNestedScroll();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScroll();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScroll();
    }

    public final void initNestedScroll() {
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The copy is taken before the original is shifted by totalScrollOffset, so on MOVE the
        // WebView sees only the shifts from the current move, while the other actions pass the
        // shifted original.
        final MotionEvent vtev = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(event);

        // 开启新的操作的时候，将总的滑动距离重置
        if (action == MotionEvent.ACTION_DOWN) {
            totalScrollOffset = 0;
        }

        // y is read before offsetLocation, so deltaY and lastTouchY use the unshifted coordinate.
        int y = (int) event.getY();

        //此次的motionEvent对象会传递到父viewGroup。如果父vg依据这些坐标计算是否需要拦截，那么计算结果是错的。
        // 所以要偏移对应的坐标（偏移量是总滑动距离）,这样父viewGroup才可以正确获得正确的坐标。
        event.offsetLocation(0, totalScrollOffset);

        boolean ret = false;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastTouchY 500 and y 480 give deltaY 20, a
                // request to scroll the content down 20 pixels.
                int deltaY = lastTouchY - y;

                // 嵌套滑动处理逻辑根据dispatchNestedPreScroll&Scroll的返回值，然后更新本次及产生式的触摸事件坐标
                // Nested Scroll pre do something.
                if (dispatchNestedPreScroll(0, deltaY, consumed, offsetInWindow)) {
                    // If the parent takes 8 of those 20, only 12 remain for this view.
                    deltaY -= consumed[1];
                    vtev.offsetLocation(0, offsetInWindow[1]);
                    totalScrollOffset += offsetInWindow[1];
                }

                // 移动完毕后的lastY的正确值
                lastTouchY = y - offsetInWindow[1];

                // scroll
                final int oldY = getScrollY();
                // Scrolling stops at the top: with oldY 5 and deltaY -12, newScrollY is 0,
                // dyConsumed is -5 and dyUnconsumed is -7, and that -7 is offered to the parent.
                final int newScrollY = Math.max(0, oldY + deltaY);
                final int dyConsumed = newScrollY - oldY;
                final int dyUnconsumed = deltaY - dyConsumed;

                // Nested Scroll after do something.
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, offsetInWindow)) {
                    // A window shift caused by the parent's scroll is also taken off lastTouchY,
                    // so the next MOVE measures from the finger's position relative to the moved
                    // view.
                    lastTouchY = lastTouchY - offsetInWindow[1];
                    vtev.offsetLocation(0, offsetInWindow[1]);
                    totalScrollOffset += offsetInWindow[1];
                }

                ret = super.onTouchEvent(vtev);
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;

                // Start NestedScroll.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);

                ret = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:

                // Stop NestedScroll.
                stopNestedScroll();

                ret = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            // A second pointer going down or up also ends the nested scroll, so later moves in
            // this gesture are not shared with a parent until the next DOWN.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                stopNestedScroll();
                ret = super.onTouchEvent(event);
                break;
        }
        // The copy is recycled for every action, after the WebView has handled the event.
        vtev.recycle();
        return ret;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    // 对应SCROLL_AXIS_HORIZONTAL or SCROLL_AXIS_VERTICAL.
    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

}
