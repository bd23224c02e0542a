// Stand-in for SmartRefreshLayout 1.x's refresh-header interface (not served), with the members the
// app's MaterialHeader implements. The layout calls these on the header it holds.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    /** Once the header's height is known. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** The header moved: offset in pixels, dragRate = offset / height. */
    void onMoving(boolean isDragging, float dragRate, int offset, int height, int maxDragHeight);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** A refresh started. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** A refresh ended; returns how many milliseconds the header needs before it goes back. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void setPrimaryColors(@ColorInt int... colors);
}
