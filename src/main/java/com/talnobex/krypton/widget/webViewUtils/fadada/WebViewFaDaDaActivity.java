/*
 * Hosts a web page in a WebView, taking its url, title and display flags from the starting Intent
 * and appending the stored login token as a query parameter. Links with the alipays scheme are
 * handed to another app, SSL errors stop the load, and a JavaScript object named kjsJsBridge lets
 * the page close the screen. Camera and camera-plus-microphone permissions are requested through
 * the runtime dialog, an explanation popup and the app settings screen, and are checked again on
 * return. Once access is granted, face verification is started through the chrome client; a
 * refusal ends the activity.
 */
package com.talnobex.krypton.widget.webViewUtils.fadada;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.dialog.PopPermissionToast;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.webViewUtils.WebViewBaseActivity;
import com.talnobex.krypton.widget.webViewUtils.syBridge.ZJsCallBacker;

public class WebViewFaDaDaActivity extends BaseActivity {

    /**
     * Used both as the runtime permission request code and as the settings screen result code, so
     * onRequestPermissionsResult and onActivityResult route the camera-plus-audio flow by the same
     * value.
     */
    private static final int PERMISSION_QUEST_CAMERA_RECORD_VERIFY = 11;
    /**
     * Same dual use as the code above, for the camera-only flow.
     */
    private static final int PERMISSION_QUEST_TRTC_CAMERA_VERIFY = 12;

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.btn_left)
    ImageView btn_left;
    @BindView(R.id.tv_actionbar_title)
    TextView tv_actionbar_title;

    private String url = "";
    private String title = "";
    /**
     * When false, the back button and back key never walk WebView history; the left button then
     * always finishes the activity.
     */
    private boolean is_can_back = true;

    private String TAG = "tag";
    /**
     * Remembered from requestCameraAndSomePermissions so that a later permission result can pass
     * the same flag to enterOldModeFaceVerify.
     */
    private boolean belowApi21;
    /**
     * Set in initWebView during onCreate; the permission methods call into it once access is
     * granted, so they depend on onCreate having run.
     */
    private H5FaceWebChromeClient webViewClient;
    /**
     * Created lazily and reused: this one for the camera flow, the next one for camera plus audio.
     */
    private PopPermissionToast popPermissionToast;
    private PopPermissionToast popPermissionToast2;
    /**
     * In this class it is only dismissed and cleared in onDestroy.
     */
    AlertDialog dialog;
    /**
     * Set back to null after either button is pressed, so the next denial builds a fresh dialog.
     */
    PopWarming popWarming;


    /**
     * Overwritten on every bridge call with the page's callbackId.
     */
    private int myCallbackId;
    private JSONObject myObParams;
    private JSONObject myObResult;
    private WebViewBaseActivity instance;

    /**
     * Gives the shared JSON fields non-null values before the page first calls the bridge.
     */
    public WebViewFaDaDaActivity() {
        this.myObParams = new JSONObject();
        this.myObResult = new JSONObject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        url = LxUtils.getIntentString(getIntent(), "url");
        is_can_back = LxUtils.getIntentBoolean(getIntent(), "is_can_back", true);

        title = LxUtils.getIntentString(getIntent(), "title");
        tv_actionbar_title.setText(title);

        // The actionbar stays visible unless the Intent passes is_show_actionbar as false.
        if (LxUtils.getIntentBoolean(getIntent(), "is_show_actionbar", true))
            actionbar.setVisibility(View.VISIBLE);
        else
            actionbar.setVisibility(View.GONE);

        String token = LxStorageUtils.getToken(this);

        if (!url.contains("token=")) {
            if (LxUtils.getIntentBoolean(getIntent(), "is_need_token", true) && StringUtil.isNotNull(token))
                url = url + (isParams() ? "&" : "?") + "token=" + token;
        }

        Logs.log("fadada webview url = " + url);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back in page history when that is allowed, and otherwise closes the
                // screen, matching onKeyDown.
                if (mWebView.canGoBack() && is_can_back)
                    mWebView.goBack();
                else
                    finish();
            }
        });

        initWebView();
    }

    private void initWebView() {
        // Both shouldOverrideUrlLoading forms route through handleAlipayUrl; returning false lets
        // the WebView load the url itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleAlipayUrl(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleAlipayUrl(Uri.parse(url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                Logs.log("doUpdateVisitedHistory fdd当前url = " + url);
                Logs.log("doUpdateVisitedHistory fdd当前title = " + view.getTitle());
            }

            // Cancelling makes the WebView abandon any page with a certificate error; no prompt is
            // shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "webview访问网址ssl证书无效！询问客户");
                //证书无效时中止加载
                handler.cancel();
            }
        });
        // Kept in a field because the permission paths later call enterTrtcFaceVerify or
        // enterOldModeFaceVerify on it.
        webViewClient = new H5FaceWebChromeClient(this);
        mWebView.setWebChromeClient(webViewClient);

        //配置人脸核身SDK所需的WebView设置
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());

        Logs.tag("url = " + url);
        mWebView.loadUrl(url);

        // Exposes JsSdk to page scripts as kjsJsBridge; its call method is the page's way to close
        // this screen.
        mWebView.addJavascriptInterface(new JsSdk(), "kjsJsBridge");
    }

    //拦截JS调起APP的支付宝
    private boolean handleAlipayUrl(Uri curUrl) {
        // Only the alipays scheme is intercepted. It is handed to whatever app handles it, and
        // true is returned even when no app exists, so the WebView never tries to load it; any
        // other scheme returns false.
        if ("alipays".equalsIgnoreCase(curUrl.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, curUrl);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logs.error(e);
            }
            return true;
        }
        return false;
    }

    /**
     * True when the url already has a query string, which selects & instead of ? before the token.
     */
    private boolean isParams() {
        return url.contains("?");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in WebView history when possible and allowed; otherwise it falls
        // through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack() && is_can_back) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.logNo("onActivityResult --------" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The literal 17 result goes straight to WBH5FaceVerifySDK. The other two codes come back
        // from the app settings screen and re-run the matching permission check, so the user is
        // asked again or verification starts.
        if (requestCode == 17) {
            //处理newLiveness的录制视频回调
            Logs.logNo("onActivityResult recordVideo");
            WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data);
        } else if (requestCode == PERMISSION_QUEST_TRTC_CAMERA_VERIFY) {
            Logs.logNo("onActivityResult camera");
            requestCameraPermission();
        } else if (requestCode == PERMISSION_QUEST_CAMERA_RECORD_VERIFY) {
            Logs.logNo("onActivityResult cameraAndSome");
            // false is passed here, replacing any earlier belowApi21 value.
            requestCameraAndSomePermissions(false);
        }
    }

    /**
     * Granted camera access starts verification at once. Otherwise, on API 23 and up, it shows the
     * explanation popup and requests CAMERA (both branches issue the same request); below 23,
     * where runtime requests do not exist, it goes to the settings prompt.
     */
    public void requestCameraPermission() {
        int perCamera = checkSdkPermission(Manifest.permission.CAMERA);
        if (perCamera != PackageManager.PERMISSION_GRANTED) {
            //校验相机权限
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showPopToast();
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            PERMISSION_QUEST_TRTC_CAMERA_VERIFY);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_QUEST_TRTC_CAMERA_VERIFY);
                }
            } else {
                openAppDetail(PERMISSION_QUEST_TRTC_CAMERA_VERIFY, 1);
            }
        } else {
            webViewClient.enterTrtcFaceVerify();
        }
    }

    /**
     * Same flow for CAMERA plus RECORD_AUDIO: if either one is missing, both are requested, and on
     * success the stored flag is passed to enterOldModeFaceVerify.
     */
    public void requestCameraAndSomePermissions(boolean isupBelow21) {
        belowApi21 = isupBelow21;
        int perCamera = checkSdkPermission(Manifest.permission.CAMERA);
        int perRecord = checkSdkPermission(Manifest.permission.RECORD_AUDIO);
        if (perCamera != PackageManager.PERMISSION_GRANTED || perRecord != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                showPopToast2();
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.RECORD_AUDIO)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO},
                            PERMISSION_QUEST_CAMERA_RECORD_VERIFY);

                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                            PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
                }
            } else {
                openAppDetail(PERMISSION_QUEST_CAMERA_RECORD_VERIFY, 2);
            }
        } else {
            webViewClient.enterOldModeFaceVerify(belowApi21);
        }
    }

    /**
     * The popup type depends on the title: realname when the title is exactly 实名认证, contract
     * otherwise. It is fixed when the popup is first created, and show is skipped while the popup
     * is already visible.
     */
    private void showPopToast() {
        if (popPermissionToast == null) {
            popPermissionToast = new PopPermissionToast(mContext);
            popPermissionToast.setPermType(LxKeys.PermType.camera, title.equals("实名认证") ? "realname" : "contract");
        }
        if (!popPermissionToast.isShowing()) {
            popPermissionToast.show();
        }
    }

    /**
     * Camera-plus-audio counterpart of showPopToast, with its own lazily built popup.
     */
    private void showPopToast2() {
        if (popPermissionToast2 == null) {
            popPermissionToast2 = new PopPermissionToast(mContext);
            popPermissionToast2.setPermType(LxKeys.PermType.camera_audio, title.equals("实名认证") ? "realname" : "contract");
        }
        if (!popPermissionToast2.isShowing()) {
            popPermissionToast2.show();
        }
    }

    /**
     * 检查权限执行结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // A grant starts verification and hides the popup. A denial with no rationale left to show
        // leads to the settings prompt, and a denial that can still be asked again ends the screen
        // through askPermissionError. An empty grantResults array is ignored.
        if (requestCode == PERMISSION_QUEST_TRTC_CAMERA_VERIFY) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //允许权限
                    Log.d(TAG, "onRequestPermissionsResult grant");
                    webViewClient.enterTrtcFaceVerify();
                    if (popPermissionToast != null)
                        popPermissionToast.dismiss();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA)) {
                    //不再提醒权限
                    Log.d(TAG, "onRequestPermissionsResult deny");
                    openAppDetail(PERMISSION_QUEST_TRTC_CAMERA_VERIFY, 1);
                } else {
                    Log.d(TAG, "拒绝权限并且之前没有点击不再提醒");
                    askPermissionError();
                    if (popPermissionToast != null)
                        popPermissionToast.dismiss();
                }
            }
        } else if (requestCode == PERMISSION_QUEST_CAMERA_RECORD_VERIFY) {
            // Results follow the request order, camera at index 0 and audio at index 1; any
            // exception while reading them is only logged.
            try {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //允许相机权限，再检查录音权限
                        if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            Log.d(TAG, "PERMISSION_QUEST_CAMERA_RECORD_VERIFY GRANTED ");
                            //当用户授权相机权限和录音权限后，再去进入人脸
                            webViewClient.enterOldModeFaceVerify(belowApi21);
                            if (popPermissionToast != null)
                                popPermissionToast.dismiss();
                        } else {
                            // Audio was denied: go to the settings prompt if Android will not show
                            // the dialog again, otherwise give up and close.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.RECORD_AUDIO)) {
                                openAppDetail(PERMISSION_QUEST_CAMERA_RECORD_VERIFY, 2);
                            } else {
                                Log.d(TAG, "onRequestPermissionsResult  record deny");
                                askPermissionError();
                            }
                        }
                    } else {
                        //拒绝权限
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA)) {
                            openAppDetail(PERMISSION_QUEST_CAMERA_RECORD_VERIFY, 2);
                        } else {
                            Log.d(TAG, "onRequestPermissionsResult  camera deny");
                            askPermissionError();
                        }
                    }
                }
            } catch (Exception e) {
                Logs.error(e);
            }
        }

    }

    /**
     * permType 1 selects the camera wording and popup; any other value selects camera plus
     * recording.
     */
    private void openAppDetail(final int requestCode, int permType) {
        showWarningDialog(requestCode, permType);
    }

    /**
     * Opens this app's system details page under the given request code, so returning from it
     * lands in onActivityResult. If no activity resolves the intent, nothing opens, and the
     * warning is still dismissed by its caller.
     */
    private void enterSettingActivity(int requestCode) {
        Uri packageURI = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        PackageManager packageManager = getPackageManager();

        if (packageManager.resolveActivity(intent, 0) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Closes the camera popup, shows a short toast and finishes unless the activity is already
     * finishing, which ends the face verification attempt.
     */
    private void askPermissionError() {
        if (popPermissionToast != null)
            popPermissionToast.dismiss();
        ToastUtils.toastShort("用户拒绝了权限,退出刷脸");

        if (!this.isFinishing()) {
            finish();
        }
    }

    /**
     * The matching popup is raised alongside the dialog, whose two buttons either finish the
     * activity or open settings. When an existing dialog is reused, its text and listener keep the
     * request code of the call that built it.
     */
    private void showWarningDialog(final int requestCode, int permType) {
        String prem = "";
        if (permType == 1) {
            showPopToast();
            prem = "相机";
        } else {
            showPopToast2();
            prem = "相机+录像";
        }

        if (popWarming == null) {
            popWarming = new PopWarming(mContext, "提示");
            // prem carries the camera or camera-plus-recording wording chosen above into the
            // description.
            String desc = "请在设置-应用-氪金兽-权限中开启" + prem + "相关权限,以正常使用功能";
            popWarming.setDesc(desc);
            popWarming.setCanBack(false);
            popWarming.setOutSideDismiss(false);
            popWarming.setCancelText("取消");
            popWarming.setSureText("去设置");
            popWarming.setButtonType(2);

            popWarming.setListener(new PopWarming.OnOperationListener() {
                @Override
                public void onCancel() {
                    popWarming.dismiss();
                    popWarming = null;

                    if (!isFinishing()) {
                        finish();
                    }
                }

                @Override
                public void onSure() {
                    // Settings is launched first; nulling the field lets the next call rebuild the
                    // dialog with a new request code.
                    enterSettingActivity(requestCode);
                    popWarming.dismiss();
                    popWarming = null;
                }
            });
        }
        if (!popWarming.isShowing()) {
            popWarming.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing, so it does not outlive the activity window.
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * Both branches return PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED: ContextCompat
     * is used from API 23, the package manager check below it.
     */
    private int checkSdkPermission(String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(this, permission);
        } else {
            PackageManager pm = getPackageManager();
            return pm.checkPermission(permission, getPackageName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records a fixed page label with TjUtils each time the screen leaves the foreground.
        TjUtils.get().setActivityLastInterReferDetail("法大大网页");
    }

    public class JsSdk {
        @JavascriptInterface
        public String call(String apiName, String params) {
            Logs.log("call:apiName = " + apiName + "    /    params: " + params);
            JSONObject obParams = JsonUtils.parseJsonObject(params);
            JSONObject result = new JSONObject();

            // Each call overwrites these fields, so only the latest call's values are kept.
            myCallbackId = JsonUtils.getJsonInteger(obParams, "callbackId");
            myObParams = obParams;
            myObResult = result;

            if (apiName.equals("closeWebView")) {
                Logs.log("closeWebView");
                //关闭页面
                finish();
                // finish only schedules the close, so this success callback is still sent to the
                // WebView afterwards.
                ZJsCallBacker.get().success(WebViewFaDaDaActivity.this, mWebView, obParams, result);
            } else {
                ZJsCallBacker.get().fail404(WebViewFaDaDaActivity.this, mWebView, obParams, result);
            }

            return "";
        }
    }
}
