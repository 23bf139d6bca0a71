package com.talnobex.krypton.widget.webViewUtils.fadada;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talnobex.krypton.utils.Logs;

/**
 * WebView set-up of the H5 face-check page (腾讯H5人脸核身) and the file chooser it opens: a front
 * camera video recording for the face check, otherwise a plain file pick. Both come back to the
 * activity's onActivityResult with VIDEO_REQUEST, which hands them to receiveH5FaceVerifyResult.
 */
public class WBH5FaceVerifySDK {

    public static final int VIDEO_REQUEST = 17;

    private static WBH5FaceVerifySDK instance;

    private ValueCallback<Uri> uploadMessage;//5.0以下
    private ValueCallback<Uri[]> uploadMessageAboveL;//5.0及以上
    private boolean recordVideo;
    private String acceptType = "*/*";

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) instance = new WBH5FaceVerifySDK();
        return instance;
    }

    private WBH5FaceVerifySDK() {
    }

    public void setWebViewSettings(WebView webView, Context context) {
        if (webView == null) return;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextZoom(100);
        webSettings.setMediaPlaybackRequiresUserGesture(false);//刷脸页面自动播放/录制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String ua = webSettings.getUserAgentString();
        //人脸核身H5据此识别App内的WebView
        if (ua != null && !ua.contains("webank/h5face")) {
            webSettings.setUserAgentString(ua + ";webank/h5face;webank/2.0");
        }
    }

    //保存5.0及以上的文件选择回调
    public void holdFileChooser(ValueCallback<Uri[]> callback, String acceptType, boolean recordVideo) {
        cancelPending();
        this.uploadMessageAboveL = callback;
        this.acceptType = acceptType;
        this.recordVideo = recordVideo;
    }

    //保存5.0以下的文件选择回调
    public void holdFileChooserBelow21(ValueCallback<Uri> callback, String acceptType, boolean recordVideo) {
        cancelPending();
        this.uploadMessage = callback;
        this.acceptType = acceptType;
        this.recordVideo = recordVideo;
    }

    //录制视频(前置摄像头)或选择文件
    public boolean startFileChooser(Activity activity) {
        if (uploadMessage == null && uploadMessageAboveL == null) return false;
        Intent intent;
        if (recordVideo) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        }
        try {
            activity.startActivityForResult(intent, VIDEO_REQUEST);
            return true;
        } catch (Exception e) {
            Logs.error(e);
            cancelPending();
            return false;
        }
    }

    //把录制/选择结果交给H5
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) return false;
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
        }
        uploadMessageAboveL = null;
        uploadMessage = null;
        return true;
    }

    //未完成的选择回空值,H5才能再次选择
    private void cancelPending() {
        if (uploadMessageAboveL != null) uploadMessageAboveL.onReceiveValue(null);
        if (uploadMessage != null) uploadMessage.onReceiveValue(null);
        uploadMessageAboveL = null;
        uploadMessage = null;
    }
}
