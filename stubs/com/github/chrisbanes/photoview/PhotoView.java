// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView), which no registry here
// serves. The poster screen only shows an image in it, so it is a plain ImageView without zooming.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
