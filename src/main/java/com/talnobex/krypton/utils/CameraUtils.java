/*
 * Wraps PictureSelector so screens can pick images or media from the gallery, preview one or many
 * images full screen with a long-press save menu, and build a QR code bitmap; it also supplies a
 * Luban-based compression engine that the pickers plug in. Picks reach the calling Activity under
 * the request code passed as act, so the Context given must be an Activity. Storage-guarded
 * actions call PermissionUtils.applyPermissionStorage, run the action at once when it returns
 * true, and also pass the same action as its callback. Callers use the shared instance from
 * getInstance.
 */
package com.talnobex.krypton.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talnobex.krypton.dialog.PopOperation;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class CameraUtils {
    /**
     * Created lazily; getInstance checks it before and again inside the class lock so that
     * concurrent first calls do not build two.
     */
    private static CameraUtils instance;
    /**
     * Option labels for the long-press popup; index 0 saves and index 1 cancels, matching the
     * branches in shouSavePicPop.
     */
    private String list_save_img = "[\"保存图片\",\"取消\"]";

    public static CameraUtils getInstance() {
        if (instance == null) {
            synchronized (CameraUtils.class) {
                if (instance == null) {
                    instance = new CameraUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 打开相册（仅选择相册）
     */
    public void selectPic(Context mContext, int select_account, int act) {
        // Opens the picker at once when the call returns true; the lambda opens the same picker
        // when the permission helper invokes it.
        if (PermissionUtils.applyPermissionStorage(mContext, "info", () -> {
            doPictureSelect(mContext, select_account, act);
        })) {
            doPictureSelect(mContext, select_account, act);
        }
    }

    /**
     * 打开相册(图片和视频)
     */
    public void selectPicOrVideo(Context mContext, int select_account, int act) {
        if (PermissionUtils.applyPermissionStorage(mContext, "input", () -> {
            doPictureOrVideoSelect(mContext, select_account, act);
        })) {
            doPictureOrVideoSelect(mContext, select_account, act);
        }
    }

    /**
     * 头像选择
     */
    public void doAvatarSelect(Context mContext, int act) {
        // Max and min of 1 mean exactly one image, with no camera tile; the result goes to the
        // Activity under request code act.
        PictureSelector.create((Activity) mContext)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setImageSpanCount(4)
                .isDisplayCamera(false)
                .forResult(act);
    }

    /**
     * 仅限打开相册(选择图片方式)
     */
    private void doPictureSelect(Context mContext, int select_account, int act) {
        // select_account caps how many images can be picked, and the chosen images pass through
        // the compression engine before the result is returned.
        PictureSelector.create((Activity) mContext)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(select_account)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isPreviewImage(false)
                .isDisplayCamera(false)
                .isSelectZoomAnim(true)
                .setCompressEngine(getCompressFileEngine())
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(act);
    }

    /**
     * 图片和视频
     */
    private void doPictureOrVideoSelect(Context mContext, int select_account, int act) {
        // ofAll allows both images and videos; apart from the per-file size limit of 1024 * 50 in
        // the library's size unit, it is set up like doPictureSelect.
        PictureSelector.create((Activity) mContext)
                .openGallery(SelectMimeType.ofAll())
                .setMaxSelectNum(select_account)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .setSelectMaxFileSize(1024 * 50)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isPreviewImage(false)
                .isDisplayCamera(false)
                .isSelectZoomAnim(true)
                .setCompressEngine(getCompressFileEngine())
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(act);
    }

    private CompressEngine getCompressFileEngine() {
        // A new engine for each picker; the engine keeps no state between calls.
        return new ImageCompressEngine();
    }

    public void selectAvatar(Context mContext, int act) {
    }

    public void takeAvatar(Context mContext, int act) {
    }

    private void doAvatarTake(Context mContext, int act) {
        PictureSelector.create(mContext)
                .openCamera(SelectMimeType.ofImage())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 查看图片
     *
     * @param list 图片列表数据源
     * @param key  根据key获取对应的图片地址
     * @param p    当前所展示图片位置
     */
    public void showBigPic(Activity mContext, JSONArray list, String key, int p) {
        // A null or empty list shows a toast instead of opening an empty preview.
        if (list == null || list.size() == 0) {
            ToastUtils.toastShort("查看图片失败!");
            return;
        }
        String imgStr;
        ArrayList<LocalMedia> mList = new ArrayList<>();
        LocalMedia mLocalMedia;
        // With key "list" the array holds plain path strings; any other key reads that field from
        // each object in the array.
        if (key.equals("list")) {
            for (int i = 0; i < list.size(); i++) {
                imgStr = JsonUtils.getJsonString(list, i);
                mLocalMedia = new LocalMedia();
                mLocalMedia.setPath(imgStr);
                mList.add(mLocalMedia);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                imgStr = JsonUtils.getJsonString(JsonUtils.getJsonObject(list, i), key);
                mLocalMedia = new LocalMedia();
                mLocalMedia.setPath(imgStr);
                mList.add(mLocalMedia);
            }
        }
        PictureSelector.create(mContext)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        // Returning true tells the previewer that the long press is handled here,
                        // by showing the save popup for that image's path.
                        shouSavePicPop(context, media.getPath());
                        return true;
                    }

                    @Override
                    public void onPreviewDelete(int position) {

                    }
                })
                .startActivityPreview(p, false, mList);
    }

    public void showBigPic(Activity mContext, String imgStr) {
        // A blank path shows a toast; otherwise one image is previewed at position 0 with the same
        // long-press save menu.
        if (StringUtil.isNull(imgStr)) {
            ToastUtils.toastShort("查看图片失败!");
            return;
        }
        LocalMedia mLocalMedia;
        ArrayList<LocalMedia> mList = new ArrayList<>();
        mLocalMedia = new LocalMedia();
        mLocalMedia.setPath(imgStr);
        mList.add(mLocalMedia);
        PictureSelector.create(mContext)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        shouSavePicPop(context, media.getPath());
                        return true;
                    }

                    @Override
                    public void onPreviewDelete(int position) {

                    }
                })
                .startActivityPreview(0, false, mList);
    }

    /**
     * 返回二维码图片的bitmap对象
     * 正方形
     */
    public Bitmap createQRImage(String content) {
        try {
            // 判断内容是否为空
            if (content == null || "".equals(content) || content.length() < 1) {
                // Empty content returns null before any encoding is tried.
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            // MARGIN is the width of the quiet zone around the code, in modules.
            hst.put(EncodeHintType.MARGIN, 3); // 设置二维码边的空度，非负数
            // Asks for a 500 by 500 matrix; the width and height below are read back from the
            // matrix rather than assumed.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 500, 500, hst);
            int width = matrix.getWidth(); //生成二维码图片的格式,使用ARGB_8888
            int height = matrix.getHeight();
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: pixel (x, y) sits at y * width + x; dark modules are
                        // opaque black.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        // Light modules have alpha 00, so in ARGB_8888 they render fully
                        // transparent and whatever lies behind the bitmap shows through.
                        pixels[y * width + x] = 0x00a0e9;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 长按图片保存功能
     */
    private void shouSavePicPop(Context mContext, String url) {
        PopOperation mPop = new PopOperation(mContext, JsonUtils.parseJsonArray(list_save_img));
        mPop.show();
        mPop.setListener(new PopOperation.OnOrderListener() {
            @Override
            public void onSelect(int p) {
                 if (p == 0) {
                     // Saving goes through the storage permission helper in the same way as the
                     // pickers: a direct download when it returns true, otherwise through
                     // onSuccess.
                     if (PermissionUtils.applyPermissionStorage(mContext, "download_img", new PermissionUtils.OnPermissionSuccessListener() {
                         @Override
                         public void onSuccess() {
                             DonwloadSaveImg.donwloadImg(mContext,url);
                         }
                     })) {
                         DonwloadSaveImg.donwloadImg(mContext,url);
                     }
                } else if (p == 1) {
                    // Only the cancel choice closes the popup here.
                    mPop.dismiss();
                }
            }
        });
    }

    /**
     * 压缩图片
     */
    @Deprecated
    public static class ImageCompressEngine implements CompressEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<LocalMedia> list,
                                    OnCallbackListener<ArrayList<LocalMedia>> call) {
            // Builds one URI per media item in list order, so a Luban index maps straight back to
            // list.get(index).
            List<Uri> compress = new ArrayList<>();
            for (int i = 0, count = list.size(); i < count; i++) {
                LocalMedia media = list.get(i);
                String availablePath = media.getAvailablePath();
                Uri uri = PictureMimeType.isContent(availablePath) || PictureMimeType.isHasHttp(availablePath)
                        ? Uri.parse(availablePath) : Uri.fromFile(new File(availablePath));
                compress.add(uri);
            }
            // Reached only for an empty list, which is handed back unchanged.
            if (compress.size() == 0) {
                call.onCall(list);
                return;
            }
            // ignoreBy(100) leaves files under Luban's threshold of 100 KB uncompressed.
            Luban.with(context).load(compress).ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Only local image paths are compressed; remote URLs and non-images
                            // pass through.
                            return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path);
                        }
                    })
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String s) {
                            // Keeps the original extension, or ".jpg" when the name has no dot, on
                            // a time-based name prefixed "CMP_".
                            int indexOf = s.lastIndexOf(".");
                            String ext = indexOf != -1 ? s.substring(indexOf) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + ext;
                        }
                    }).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int i, File compressFile) {
                            LocalMedia media = list.get(i);
                            // Records the compressed file only if it exists; on Android 10 (Q) and
                            // later the sandbox path points at it too.
                            if (compressFile.exists() && !TextUtils.isEmpty(compressFile.getAbsolutePath())) {
                                media.setCompressed(true);
                                media.setCompressPath(compressFile.getAbsolutePath());
                                media.setSandboxPath(SdkVersionUtils.isQ() ? media.getCompressPath() : null);
                            }
                            // The list is delivered when the last index finishes, by success or by
                            // error, after each item's compress fields have been set.
                            if (i == list.size() - 1) {
                                call.onCall(list);
                            }
                        }

                        @Override
                        public void onError(int index, Throwable e) {
                            if (index != -1) {
                                LocalMedia media = list.get(index);
                                // A failed item is marked uncompressed and its compress and
                                // sandbox paths are cleared.
                                media.setCompressed(false);
                                media.setCompressPath(null);
                                media.setSandboxPath(null);
                                if (index == list.size() - 1) {
                                    call.onCall(list);
                                }
                            }
                        }
                    }).launch();
        }
    }
}
