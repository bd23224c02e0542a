// Stand-in for SmartRefreshLayout 1.x's InternalAbstract (not served): the view group a header
// extends, with its spinner style.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class InternalAbstract extends ViewGroup {

    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.FixedFront;

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
