package com.talnobex.krypton.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.talnobex.krypton.interfaces.OnCallBackListener;

import java.io.OutputStream;

/**
 * Bitmaps of views (posters, screenshots) and saving them to the gallery.
 */
public class PicUtils {

    /** Draws the view as it is laid out into a new bitmap; null if it has no size yet. */
    public static Bitmap createBitmap2(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A copy of the bitmap with rounded corners of the given radius in px. */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Saves the bitmap as a JPEG in the gallery (Pictures). On success the callback gets the new
     * image's Uri, on the calling thread; on failure a toast says so and the callback is not called.
     */
    public static void saveBmp2Gallery(Context context, Bitmap bitmap, Callback callback) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "krypton_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream out = resolver.openOutputStream(uri);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logs.error(e);
            if (uri != null) resolver.delete(uri, null, null);
            toastOnUi("保存失败");
            return;
        }
        if (callback != null) callback.onCallback(uri);
    }

    /**
     * Saves what the view shows to the gallery: the bitmap is drawn here, written on a pool thread,
     * then "保存成功" is shown and listener runs on the UI thread.
     */
    public static void savaViewToCamera(final Activity activity, View view, final OnCallBackListener listener) {
        final Bitmap bitmap = createBitmap2(view);
        if (bitmap == null) return;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                saveBmp2Gallery(activity, bitmap, new Callback() {
                    @Override
                    public void onCallback(Object object) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastShort("保存成功");
                                if (listener != null) listener.onCallback();
                            }
                        });
                    }
                });
            }
        });
    }

    static void toastOnUi(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastShort(text);
            }
        });
    }

    public interface Callback {
        void onCallback(Object object);
    }
}
