/*
 * Draws a pull-to-refresh header for SmartRefreshLayout: a circular progress spinner that follows
 * the drag offset, with an optional filled wave curve behind it. The constructor puts the spinner
 * drawable inside a CircleImageView and reads styled attributes. onMeasure and onLayout size the
 * circle to circleDiameter and park it just above the top edge. onMoving turns each offset into
 * wave height, spinner trim, arrow scale, rotation, translation and alpha. onStateChanged records
 * the state that onMoving checks and resets the circle on a new pull. onStartAnimator spins the
 * drawable, and onFinish stops and shrinks it and sets finished until the next pull.
 */
package top.lanlerix.app.framework.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.header.material.CircleImageView;
import com.scwang.smartrefresh.header.material.MaterialProgressDrawable;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import top.lanlerix.app.R;

public class MaterialHeader extends InternalAbstract implements RefreshHeader {

    public ImageView circleImageView;
    public MaterialProgressDrawable progressDrawable;
    /**
     * Width and height the circle is measured to: 40dp converted to pixels in the constructor.
     */
    public int circleDiameter;

    public Path wavePath;
    public Paint wavePaint;
    public boolean showBezierWave;
    public boolean scrollableWhenRefreshing;
    public boolean finished;
    /**
     * How far the drag has gone past the header height; it pushes the wave's curve control point
     * further down.
     */
    public int overflow;
    /**
     * Height of the wave's straight side edges, capped at the header height in onMoving.
     */
    public int waveHeight;
    /**
     * Last state passed to onStateChanged, null until the first call; onMoving stops moving the
     * circle while it equals Refreshing.
     */
    public RefreshState refreshState;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        showBezierWave = false;
        scrollableWhenRefreshing = true;
        super.mSpinnerStyle = SpinnerStyle.FixedFront;
        super.setMinimumHeight(SmartUtil.dp2px(100.0F));
        this.progressDrawable = new MaterialProgressDrawable(this);
        progressDrawable.setBackgroundColor(-328966);
        progressDrawable.setAlpha(255);
        progressDrawable.setColorSchemeColors(-14869219);
        circleImageView = new CircleImageView(context, -328966);
        circleImageView.setImageDrawable(progressDrawable);
        circleImageView.setAlpha(0.0F);
        addView(circleImageView);
        // For example, a density of 3.0 gives a diameter of 120 pixels.
        circleDiameter = (int) (40 * getResources().getDisplayMetrics().density);
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialHeader);
        showBezierWave = ta.getBoolean(R.styleable.MaterialHeader_mhShowBezierWave, showBezierWave);
        scrollableWhenRefreshing = ta.getBoolean(R.styleable.MaterialHeader_mhScrollableWhenRefreshing, scrollableWhenRefreshing);
        wavePaint.setColor(ta.getColor(R.styleable.MaterialHeader_mhPrimaryColor, 0xff11bbff));
        // A shadow is applied only when a shadow radius attribute is present, and the shadow color
        // is read only in that case.
        if (ta.hasValue(R.styleable.MaterialHeader_mhShadowRadius)) {
            float shadowRadius = ta.getDimensionPixelOffset(R.styleable.MaterialHeader_mhShadowRadius, 0);
            int shadowColor = ta.getColor(R.styleable.MaterialHeader_mhShadowColor, 0xff000000);
            wavePaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            // A software layer is set so that the shadow layer on the wave paint is drawn for the
            // path.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The TypedArray is recycled only after every attribute has been read from it.
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header takes whatever size the parent offers, while the circle is forced to exactly
        // circleDiameter in both directions.
        super.setMeasuredDimension(
                View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.getSize(heightMeasureSpec));
        circleImageView.measure(
                View.MeasureSpec.makeMeasureSpec(circleDiameter, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(circleDiameter, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Guards against laying out before the circle child has been added.
        if (getChildCount() == 0) {
            return;
        }
        View circleView = circleImageView;
        final int width = getMeasuredWidth();
        final int childWidth = circleView.getMeasuredWidth();
        final int childHeight = circleView.getMeasuredHeight();
        // The layout editor shows the circle centred on the wave line. At runtime it sits fully
        // above the top edge and is revealed by translationY in onMoving.
        if (isInEditMode() && waveHeight > 0) {
            int cTop = waveHeight - childHeight / 2;
            circleView.layout(width / 2 - childWidth / 2, cTop, width / 2 + childWidth / 2, cTop + childHeight);
            progressDrawable.showArrow(true);
            progressDrawable.setStartEndTrim(0, 0.8f);
            progressDrawable.setArrowScale(1f);
            circleView.setAlpha(1f);
            circleView.setVisibility(VISIBLE);
        } else {
            // The circle spans from -childHeight to 0, which puts it fully above the visible area
            // until onMoving translates it down.
            circleView.layout(width / 2 - childWidth / 2, -childHeight, width / 2 + childWidth / 2, 0);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The wave path runs from (0,0) down to waveHeight, curves across to the right edge and
        // goes back up, and drawPath fills the closed shape. For example, width 1000, waveHeight
        // 200 and overflow 50 put the control point at (500, 295).
        if (showBezierWave) {
            int width = getMeasuredWidth();
            int height = waveHeight;
            int bezierHeight = overflow;

            wavePath.reset();
            wavePath.lineTo(0, height);
            wavePath.quadTo(width / 2.0f, height + bezierHeight * 1.9f, width, height);
            wavePath.lineTo(width, 0);

            canvas.drawPath(wavePath, wavePaint);
        }
        // Children are drawn after the wave, so the circle appears on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        if (!showBezierWave) {
            // Without the wave, this passes false so the layout does not move its content along
            // with this header by default.
            kernel.requestDefaultTranslationContentFor(this, false);
        }
        if (isInEditMode()) {
            // In the layout editor, half the header height stands in for both values so that the
            // preview shows a wave and a centred circle.
            overflow = waveHeight = height / 2;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        View circleView = circleImageView;
        progressDrawable.stop();
        // The circle shrinks to nothing, and onStateChanged restores its scale on the next
        // PullDownToRefresh.
        circleView.animate().scaleX(0).scaleY(0);
        // This stops onMoving from moving the circle until a new PullDownToRefresh clears the flag.
        finished = true;
        return 0;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Spins the progress drawable; while it runs, onMoving changes the circle only when the
        // user is dragging.
        progressDrawable.start();
    }

    @Override
    public void onMoving(boolean isDragging, float dragRate, int offset, int height, int maxDragHeight) {
        if (refreshState == RefreshState.Refreshing) { // 正在刷新时 不处理
            return;
        }
        if (showBezierWave) {
            // Offset is split at the header height. With height 300, an offset of 450 gives
            // waveHeight 300 and overflow 150, and an offset of 200 gives 200 and 0.
            waveHeight = Math.min(offset, height);
            overflow = Math.max(0, offset - height);
            postInvalidate();
        }
        // The circle updates while the finger is down, or after release if the spinner is idle and
        // onFinish has not run since the last pull.
        if (isDragging || (!progressDrawable.isRunning() && !finished)) { // 没有刷新时的动作
            if (refreshState != RefreshState.Refreshing) {
                // With height 300 and offset 240: dragPercent 0.8, adjustedPercent (0.8 - 0.4) *
                // 5/3 ≈ 0.667, trim end ≈ 0.533 and arrow scale ≈ 0.667. Below 40% of the height,
                // adjustedPercent is 0 and nothing shows.
                float originalDragPercent = 1.0f * offset / height;
                float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
                float adjustedPercent = (float) Math.max(dragPercent - 0.4, 0.0) * 5.0f / 3.0f;
                final float slingshotDist = height;
                // Counts the pull beyond the header height, clipped to twice the height, as a
                // ratio from 0 to 2. With height 300 and offset 450 it is 0.5, so tensionPercent
                // is (0.125 - 0.015625) * 2 ≈ 0.219.
                float tensionSlingshotPercent = Math.max(0, Math.min(Math.abs(offset) - height, slingshotDist * 2) / slingshotDist);
                final float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
                progressDrawable.showArrow(true);
                progressDrawable.setStartEndTrim(0f, Math.min(0.8f, adjustedPercent * 0.8f));
                float arrowScale = Math.min(1f, adjustedPercent);
                progressDrawable.setArrowScale(arrowScale);
                // With offset 240 and no tension: (0.667 * 0.4 - 0.25) * 0.5 ≈ 0.008.
                float offsetRotation = (adjustedPercent * 0.4f - 0.25f + tensionPercent * 2) * 0.5f;
                progressDrawable.setProgressRotation(offsetRotation);
            }
            // The circle follows the finger until the offset reaches circleDiameter, then moves at
            // half speed. With a diameter of 120: offset 80 gives 80, and offset 240 gives 180.
            circleImageView.setTranslationY(Math.min(offset, offset / 2f + circleDiameter / 2f));
            // Opacity reaches 1 at a quarter of the diameter, for example 30 pixels when the
            // diameter is 120.
            circleImageView.setAlpha(Math.min(1, offset * 4f / circleDiameter));
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View circleView = circleImageView;
        // Stored so that onMoving ignores offsets while refreshing.
        refreshState = newState;
        switch (newState) {
            case PullDownToRefresh:
                // A new pull undoes the shrink applied in onFinish and lets onMoving drive the
                // circle again.
                finished = false;
                circleView.setVisibility(View.VISIBLE);
                // Zero translation puts the circle back at its parked position above the top edge
                // before the new drag moves it.
                circleView.setTranslationY(0f);
                circleView.setScaleX(1f);
                circleView.setScaleY(1f);
                break;
            default:
                break;
        }
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Only the first color is used, and an empty array leaves the wave color unchanged.
        if (colors.length > 0) {
            wavePaint.setColor(colors[0]);
        }
    }

}
