// Stand-in for SmartRefreshLayout 1.x's InternalAbstract (not served): the view group a header
// extends, with its spinner style in t.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import ed.c;

public abstract class InternalAbstract extends ViewGroup {

    public c t = c.h;

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
