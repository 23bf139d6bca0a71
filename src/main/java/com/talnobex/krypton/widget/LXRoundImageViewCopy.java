/*
 * Draws an image clipped to a rounded rectangle and scales down any bitmap whose estimated pixel
 * memory exceeds MAX_BITMAP_SIZE before showing it. setImageDrawable and setImageBitmap both
 * estimate the size and pass an oversized bitmap to scaleBitmap. onLayout caches the view size
 * that onDraw uses for the rounded clip, and drawing failures are logged rather than thrown.
 */
package com.talnobex.krypton.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.ViewUtils;

public class LXRoundImageViewCopy extends AppCompatImageView {

    private static final String TAG = "LXRoundImageView";

    // 最大允许的位图大小（字节）- 设置为100MB
    private static final int MAX_BITMAP_SIZE = 100 * 1024 * 1024;

    int radio;
    float width, height;
    int radio_dp = 12;

    public LXRoundImageViewCopy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    // 初始化
    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LXRoundImageView);
        // Attribute index 0 gives the radius in dp, default 12; radio holds it in pixels, and the
        // TypedArray is recycled once read.
        radio_dp = a.getInteger(0, 12);
        radio = ViewUtils.dp2px(getContext(), radio_dp);
        a.recycle();
    }

    public LXRoundImageViewCopy(Context context) {
        this(context, null);
        init(context, null);
    }

    public LXRoundImageViewCopy(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    /**
     * 重写setImageDrawable来预检查大图片
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only BitmapDrawables are checked; other drawables and a null bitmap pass straight to the
        // base class.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                // The product is taken as a long so large sizes do not overflow int: 40000×40000×4
                // is 6.4 billion, beyond int's range.
                long bitmapSize = (long) bitmap.getWidth() * bitmap.getHeight() * 4L; // 4字节每像素(ARGB)
                if (bitmapSize > MAX_BITMAP_SIZE) {
                    Logs.tag("Bitmap too large: " + bitmapSize + " bytes");
                    // 缩放图片而不是完全拒绝它
                    float scale = (float) Math.sqrt(MAX_BITMAP_SIZE / (double) bitmapSize);
                    // The square root spreads the area ratio over both sides. For example,
                    // 8000×6000 is 192,000,000 bytes; 104,857,600/192,000,000 ≈ 0.546, whose root
                    // ≈ 0.739, giving about 5912×4434, just under the limit.
                    Bitmap scaledBitmap = scaleBitmap(bitmap, scale);
                    // The scaled bitmap fits under the limit, so if this call re-enters the checks
                    // here it passes through unscaled.
                    super.setImageBitmap(scaledBitmap);
                    return;
                }
            }
        }
        // 如果图片不需要缩放，正常显示
        super.setImageDrawable(drawable);
    }

    /**
     * 重写setImageBitmap来预检查大图片
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            long bitmapSize = (long) bitmap.getWidth() * bitmap.getHeight() * 4L; // 4字节每像素(ARGB)
            if (bitmapSize > MAX_BITMAP_SIZE) {
                Logs.tag("Bitmap too large: " + bitmapSize + " bytes");
                // 缩放图片到可接受的大小
                float scale = (float) Math.sqrt(MAX_BITMAP_SIZE / (double) bitmapSize);
                Bitmap scaledBitmap = scaleBitmap(bitmap, scale);
                super.setImageBitmap(scaledBitmap);
                return;
            }
        }
        // 如果图片不需要缩放，正常显示
        super.setImageBitmap(bitmap);
    }

    /**
     * 缩放位图，矩阵缩放失败时改用createScaledBitmap
     */
    private Bitmap scaleBitmap(Bitmap original, float scale) {
        try {
            Matrix matrix = new Matrix();
            // The same factor is applied to both axes, and filtering is on for the resample.
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        } catch (Exception e) {
            // The fallback computes each side as the original size times scale, truncated toward
            // zero.
            Logs.tag("Error scaling bitmap: " + e.getMessage());
            // 如果特定缩放失败，尝试默认缩放
            return Bitmap.createScaledBitmap(original,
                    (int)(original.getWidth() * scale),
                    (int)(original.getHeight() * scale),
                    true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onDraw builds the path from these values; both stay 0 until the first layout, which
        // skips the clip.
        this.width = getWidth();
        this.height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // 尝试应用圆角路径到画布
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
            // If clipping or drawing throws, the catch retries the base drawing once and logs a
            // second failure instead of throwing.
            super.onDraw(canvas);
        } catch (Exception e) {
            Logs.tag("Error in LXRoundImageView.onDraw: " + e.getMessage());
            // 防御性 - 如果绘制失败，不要让应用崩溃
            try {
                // 尝试仅使用父类方法绘制
                super.onDraw(canvas);
            } catch (Exception ex) {
                // 最后防御尝试
                Logs.tag("Failed to draw image: " + ex.getMessage());
            }
        }
    }
}
