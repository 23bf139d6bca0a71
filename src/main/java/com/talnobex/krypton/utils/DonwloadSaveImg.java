package com.talnobex.krypton.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

/**
 * Saves an image given by URL (http(s) or a "data:image/...;base64," URL) to the gallery.
 */
public class DonwloadSaveImg {

    /** Loads the image on a pool thread and saves it; a toast tells the result. */
    public static void donwloadImg(Context context, final String url) {
        final Context appContext = context.getApplicationContext();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                } catch (Exception e) {
                    Logs.error(e);
                    PicUtils.toastOnUi("图片下载失败");
                    return;
                }
                PicUtils.saveBmp2Gallery(appContext, bitmap, new PicUtils.Callback() {
                    @Override
                    public void onCallback(Object object) {
                        PicUtils.toastOnUi("图片已保存到相册");
                    }
                });
            }
        });
    }
}
