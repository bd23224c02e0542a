// Stand-in for SmartRefreshLayout 1.x's spinner style (not served). FixedFront: the header stays
// fixed in front of the content, the only style the stand-in layout has.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    FixedFront
}
