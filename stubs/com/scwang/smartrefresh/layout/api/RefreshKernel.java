// Stand-in for SmartRefreshLayout 1.x's kernel handed to a header (not served), with the member the
// app's code calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    /** Whether the content moves down with the header's drag (true until a header says otherwise). */
    void requestDefaultTranslationContentFor(RefreshHeader header, boolean translation);
}
