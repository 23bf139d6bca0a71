/*
 * Clips an image view to a rounded rectangle whose corner radius comes from a styleable attribute
 * in dp, default 12. onLayout caches the view size, and onDraw builds the rounded path from it
 * before the normal image drawing.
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
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.ViewUtils;

public class LXRoundImageView extends AppCompatImageView {

    int radio;
    float width, height;
    int radio_dp = 12;

    public LXRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    //初始化
    private void init(Context context, AttributeSet attrs) {
        // Below API 18 the view draws in software, so the path clip works on those releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LXRoundImageView);
        // radio is the radius in pixels; both the path and the size check use it.
        radio_dp = a.getInteger(0, 12);
        radio = ViewUtils.dp2px(getContext(), radio_dp);
    }

    public LXRoundImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public LXRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // There is no clip until the cached size exceeds the radius, which includes before the
            // first layout, when both are 0. For example, a 100×80 view with radio 24 has straight
            // edges from 24 to 76 across and from 24 to 56 down, joined by quadratic corner
            // curves.
            if (width >= radio && height > radio) {
                Path path = new Path();
                path.moveTo(radio, 0);
                path.lineTo(width - radio, 0);
                path.quadTo(width, 0, width, radio);
                path.lineTo(width, height - radio);
                path.quadTo(width, height, width - radio, height);
                path.lineTo(radio, height);
                path.quadTo(0, height, 0, height - radio);
                path.lineTo(0, radio);
                path.quadTo(0, 0, radio, 0);
                canvas.clipPath(path);
            }
        } catch (Exception e) {
            // A failure while clipping is logged, and the image is still drawn below.
            Logs.error(e);
        }
        super.onDraw(canvas);
    }

}
