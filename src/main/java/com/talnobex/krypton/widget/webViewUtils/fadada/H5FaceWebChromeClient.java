package com.talnobex.krypton.widget.webViewUtils.fadada;

import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talnobex.krypton.utils.Logs;

/**
 * WebChromeClient of the face-check page: camera permission for the TRTC (WebRTC) mode, video
 * recording for the old mode, and file choosing; the permissions are asked by the activity, which
 * then calls enterTrtcFaceVerify / enterOldModeFaceVerify.
 */
public class H5FaceWebChromeClient extends WebChromeClient {

    private final WebViewFaDaDaActivity activity;
    private PermissionRequest request;

    public H5FaceWebChromeClient(WebViewFaDaDaActivity activity) {
        this.activity = activity;
    }

    //TRTC模式: H5申请摄像头
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (request == null || request.getOrigin() == null) return;
        this.request = request;
        activity.requestCameraPermission();
    }

    public void enterTrtcFaceVerify() {
        try {
            if (request != null && request.getOrigin() != null) {
                request.grant(request.getResources());
            }
        } catch (Exception e) {
            Logs.error(e);
        }
    }

    //录制视频(旧模式)或选择文件
    public boolean enterOldModeFaceVerify(boolean belowApi21) {
        return WBH5FaceVerifySDK.getInstance().startFileChooser(activity);
    }

    //Android 5.0+
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        String[] types = fileChooserParams.getAcceptTypes();
        String acceptType = types != null && types.length > 0 ? types[0] : "";
        boolean record = isVideo(acceptType) && fileChooserParams.isCaptureEnabled();
        WBH5FaceVerifySDK.getInstance().holdFileChooser(filePathCallback, acceptType, record);
        if (record) {
            activity.requestCameraAndSomePermissions(false);
        } else {
            enterOldModeFaceVerify(false);
        }
        return true;
    }

    //Android 5.0以下,由WebView以反射方式调用
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        boolean record = isVideo(acceptType) && capture != null && !capture.isEmpty();
        WBH5FaceVerifySDK.getInstance().holdFileChooserBelow21(uploadMsg, acceptType, record);
        if (record) {
            activity.requestCameraAndSomePermissions(true);
        } else {
            enterOldModeFaceVerify(true);
        }
    }

    private boolean isVideo(String acceptType) {
        return acceptType != null && acceptType.contains("video");
    }
}
