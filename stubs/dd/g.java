// Stand-in for SmartRefreshLayout 1.x's refresh-header interface (not served), under the names the
// app's MaterialHeader implements. The layout calls these on the header it holds.
package dd;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import ed.b_2;

public interface g {
    /** Once the header's height is known. */
    void l(@NonNull i kernel, int height, int maxDragHeight);

    /** The header moved: offset in pixels, dragRate = offset / height. */
    void q(boolean isDragging, float dragRate, int offset, int height, int maxDragHeight);

    void p(@NonNull j_2 refreshLayout, @NonNull b_2 oldState, @NonNull b_2 newState);

    /** A refresh started. */
    void c(@NonNull j_2 refreshLayout, int height, int maxDragHeight);

    /** A refresh ended; returns how many milliseconds the header needs before it goes back. */
    int b(@NonNull j_2 refreshLayout, boolean success);

    void setPrimaryColors(@ColorInt int... colors);
}
