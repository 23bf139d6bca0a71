package com.talnobex.krypton.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.talnobex.krypton.utils.ViewUtils;

public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context) {
        super(context);
        setupGradient();
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGradient();
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupGradient();
    }

    private void setupGradient() {

        Paint paint = new Paint();
        // getHeight() is 0 during construction, so this gradient spans zero height; the text
        // gradient itself is applied to the text paint in onSizeChanged once the height is known.
        Shader shader = new LinearGradient(0, 0, 0, getHeight(), Color.parseColor("#5468FF"),
                Color.parseColor("#8646FF"), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        this.setTextColor(Color.WHITE);
        this.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dp2px(getContext(), 14));
        this.setBackground(null);
        // The view draws in a software layer with the layer paint above.
        this.setLayerType(LAYER_TYPE_SOFTWARE, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor("#5468FF"),
                Color.parseColor("#8646FF"), Shader.TileMode.CLAMP));
    }
}
