/*
 * Draws the image clipped to a rounded outline whose radius is read in dp from the first
 * LXRoundImageView styleable attribute (default 12) and kept in pixels. onLayout caches the view
 * size and onDraw builds the clip path from that cached size, so nothing is clipped before the
 * first layout pass.
 */
package com.talnobex.krypton.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ViewUtils;

public class LXRoundImageViewTop extends AppCompatImageView {
    float width;
    float height;
    int radio_dp = 12;
    int radio;

    public LXRoundImageViewTop(Context context) {
        this(context, null);
        init(context, null);
    }

    public LXRoundImageViewTop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public LXRoundImageViewTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Hardware canvases support clipPath only from API 18, so older devices draw this view in
        // software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LXRoundImageView);
        radio_dp = ta.getInteger(0, 12);
        radio = ViewUtils.dp2px(getContext(),radio_dp);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping is skipped unless the view is larger than the radius; before layout both sizes
        // are 0, so with any radius of 0 or more nothing is clipped.
        if (width >= radio && height > radio) {
            // Only the top-right and bottom-right corners are rounded
            Path path = new Path();
            path.moveTo(radio, 0);
            path.lineTo(width - radio, 0);
            // With a width of 300 and radio 36 this curves from (264, 0) through control point
            // (300, 0) to (300, 36).
            path.quadTo(width, 0, width, radio);
            path.lineTo(width, height - radio);
            path.quadTo(width, height, width - radio, height);
            path.lineTo(0, height);
            // v is 0, so this quadTo and the later one collapse to points and the left corners
            // stay square; the clip closes the path back to (radio, 0).
            float v = 0;
            path.quadTo(0f, height - v, 0, height - v - 0f);
            path.lineTo(0f, 0f);
            path.quadTo(0f, 0f, 0f, 0f);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
