/*
 * Hosts an H5 page in a WebView and joins it to native screens and services for concrete
 * subclasses. initView builds the final URL by adding query parameters to the one it is given,
 * wires the action bar and calls setWebView, which installs the navigation filter, a custom user
 * agent, the chrome client and the "kjsJsBridge" object, and then loads the page. Page script
 * calls JsSdk.call, which dispatches on the API name and answers through ZJsCallBacker, either at
 * once or later from onActivityResult, upload callbacks, SDK listeners or the handler. Native code
 * pushes messages to the page through doCallWeb, and EventBus events from other screens trigger
 * reloads, token pushes or closing. Pending bridge requests, file-chooser callbacks and permission
 * dialogs live in fields shared by all these paths, so only the latest request of each kind is
 * tracked.
 */
package com.talnobex.krypton.widget.webViewUtils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopOperation;
import com.talnobex.krypton.dialog.PopPermissionToast;
import com.talnobex.krypton.dialog.PopProgress;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.interfaces.OnGetChannelListener;
import com.talnobex.krypton.interfaces.SocketInterface;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.push.PushUtils;
import com.talnobex.krypton.ui.estimate.EstimateFragmentActivity;
import com.talnobex.krypton.ui.goods.GoodsConfirmActivity;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.goods.GoodsPayInfoActivity;
import com.talnobex.krypton.ui.goods.ScreenShotActivity;
import com.talnobex.krypton.ui.goods.SearchListActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.ui.my.setup.PermissionSetActivity;
import com.talnobex.krypton.ui.pay.PayActivity;
import com.talnobex.krypton.ui.sell.SellActivity;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.DonwloadSaveImg;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.MyLocationUtils;
import com.talnobex.krypton.utils.OssUploadUtils;
import com.talnobex.krypton.utils.PermissionUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.ShareUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.SocketIoUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.screen.ScreenShotListenManager;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.webViewUtils.syBridge.ZJsCallBacker;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.galtator.vasdk.listeners.OnVAResultListener;
import com.galtator.vasdk.ui.VALoadingAdapter;
import com.galtator.vasdk.ui.VASDKStarter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must provide a layout with the bound view ids, implement onPageLoadFinish and call
 * initView before the user can press back. onKeyDown and the back button read other_value, which
 * has no default and is set only by initView.
 */
public abstract class WebViewBaseActivity extends BaseActivity {

    /**
     * Self reference handed to ZJsCallBacker from anonymous and inner classes, where a bare "this"
     * would mean the inner object.
     */
    private WebViewBaseActivity instance;
    @BindView(R.id.tv_actionbar_title)
    TextView tv_actionbar_title;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.btn_left)
    ImageView btn_left;
    /**
     * Holds the "id" of the last image chooseMedia call.
     */
    private int imageSelectPropertyId = 0;
    private int imageAppSelectPropertyId = 0;
    /**
     * Request code for openAlbum's document picker; onActivityResult routes its result to
     * whichever file-chooser callback is pending.
     */
    private static final int FILECHOOSER_RESULTCODE = 101;
    /**
     * Request code for recordVideo; its result also goes to the pending file-chooser callback.
     */
    private static final int VIDEO_REQUEST = 17;
    private String im_tid = "";
    public GeolocationPermissions.Callback myGeoLocationCallback;
    public String myGeoOrigin;
    private PopPermissionToast popPermissionToast, popPermissionToast2;
    PopWarming popWarming;
    private PopWarming popOpenLocation;
    /**
     * These two codes serve both the runtime permission requests and the settings-page launch in
     * enterSettingActivity. When the user comes back from settings, onActivityResult sees the same
     * code and runs the permission flow again.
     */
    private static final int PERMISSION_QUEST_CAMERA_RECORD_VERIFY = 111;
    private static final int PERMISSION_QUEST_TRTC_CAMERA_VERIFY = 112;
    /**
     * url starts as the address given to initView and gains every query parameter appended there.
     * isParams, onKeyDown, onResume and the long-press handler all test this value and not the
     * page currently shown.
     */
    private String url = "", title = "", session_type = "";
    /**
     * When false, both the back key and the action-bar back button close the activity instead of
     * stepping back through the WebView history.
     */
    private boolean is_can_back = true;
    /**
     * "welcome_ad" marks arrival from the welcome advert; for a "viewAndDownload" page it holds
     * the address the download button opens.
     */
    public String other_value;
    /**
     * The "data" object from the last successful OSS token response; checkInit tests it together
     * with oss before a video upload.
     */
    private JSONObject object_oss;
    private PopProgress popProgress;//全局加载进度条
    /**
     * Written on the UI thread in doUpdateVisitedHistory and read on the JavaScript bridge thread
     * in JsSdk.call, hence volatile.
     */
    private volatile String h5PageUrl = "", h5PageTitle = "";
    /**
     * Set when a goods page in "yanxuan" mode recolours the status bar, so the white bar is
     * restored exactly once when the user leaves such a page.
     */
    private boolean isYanxuanStatusBarChanged = false;
    /**
     * callbackId taken from the latest bridge call.
     */
    private int myCallbackId;
    /**
     * Overwritten by every bridge call. Late answers from the picker, the uploads and the SDK
     * always go to the most recent call, so only one pending request of this kind is tracked at a
     * time.
     */
    private JSONObject myObParams = new JSONObject(), myObResult = new JSONObject();
    /**
     * Saved so that onRequestPermissionsResult can resume enterOldModeFaceVerify with the flag of
     * the original request.
     */
    private boolean belowApi21;
    private boolean hasLaunchedAlipay = false;
    private WebChromeClient.FileChooserParams mFileChooserParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The EventBus post below runs before this instance registers, so this activity is not
        // among the receivers of its own finish event.
        super.onCreate(savedInstanceState);
        instance = this;
        EventBus.getDefault().post(new IEvent("EVENT_FINISH_PUSH_ACTIVITY", ""));
        // EventBus throws when an object registers twice, so the isRegistered guard keeps a
        // repeated onCreate from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        //非首次启动时告知腾讯SDK已获隐私授权
        boolean is_first_in_app_2024_3_14 = SharedPreferencesUtil.getPrefBoolean(this, "is_first_in_app_2024_3_14", true);
        // The preference defaults to true, so on a fresh install with nothing stored the call is
        // skipped until the flag has been written false.
        if (!is_first_in_app_2024_3_14) Tencent.setIsPermissionGranted(true);
    }

    /**
     * Delivered on the main thread. Each type has its own if, and types are compared with equals,
     * so an event with a null type would throw at the first test.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent msg) {
        if (msg.getType().equals("EVENT_REFRESH_WEBVIEW")) {
            webView.reload();
        }
        // Reloads only when this activity's url contains the passed text; e.g. passing
        // "order/list" reloads a page loaded as "/h5/order/list?token=..", and an empty string
        // matches every page.
        if (msg.getType().equals("EVENT_REFRESH_WEBVIEW_URL")) {
            String pass_url = msg.getObject().toString();
            if (url.contains(pass_url)) {
                webView.reload();
            }
        }
        // The new login token reaches the page as appCallWeb({"type":"app_token","token":...}).
        if (msg.getType().equals("EVENT_LOGIN_TOKEN")) {
            String token = msg.getObject().toString();
            JSONObject object = new JSONObject();
            object.put("type", "app_token");
            object.put("token", token);
            doCallWeb(object);
        }
        if (msg.getType().equals("EVENT_LOCATION_UPDATE")) {
            // The event's own object gets the "type" key added in place, so the same object posted
            // by getLocationInfo is changed for any other subscriber too.
            JSONObject ob = (JSONObject) msg.getObject();
            ob.put("type", "update_location");
            doCallWeb(ob);
        }
        //H5闪验注册/登录
        if (msg.getType().equals("EVENT_SHANYAN_LOGINING")) {
            // The payload must be a Boolean: unboxing a null or a non-Boolean object throws here.
            boolean loading = (boolean) msg.getObject();
            if (loading) {
                if (popProgress == null) popProgress = new PopProgress(mContext);
                popProgress.show();
            } else {
                if (popProgress != null) popProgress.dismiss();
            }
        }
        if (msg.getType().equals("EVENT_MIDDLE_PAY_OVER")) {
            // After a middle payment the page goes back one history step, or the screen closes
            // when there is none.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        if (msg.getType().equals("EVENT_FINISH_WEBVIEW")) {
            finish();
        }
        //支付完成或商品管理变更后刷新出售列表
        if (msg.getType().equals("EVENT_SINCERE_PAY_OVER") || msg.getType().equals("EVENT_GOODS_MANAGEMENT_CHANGED")) {
            // Payment and goods-management changes both ask the page to reload its sell list with
            // {"type":"refresh_sell_list"}.
            JSONObject object = new JSONObject();
            object.put("type", "refresh_sell_list");
            doCallWeb(object);
        }
        if (msg.getType().equals("sessionUpdate")) {
            JSONObject messageObject = (JSONObject) msg.getObject();
            String msg_tid = JsonUtils.getJsonString(messageObject, "tid");
            String tid_now = im_tid;
            // Only updates for the chat given as im_tid in initView count. The last message id is
            // stored under accountId followed by session_id; e.g. account "42" and session "s7"
            // give the key "42s7".
            if (tid_now.equals(msg_tid)) {
                JSONObject obLast = JsonUtils.getJsonObject(messageObject, "last_msg");
                String key = LxStorageUtils.getUserInfo(mContext, "accountId") + JsonUtils.getJsonString(messageObject, "session_id");
                String value = JsonUtils.getJsonString(obLast, "message_id");
                SharedPreferencesUtil.setPrefString(mContext, key, value);
            }
        }
    }

    /**
     * Unpacks a launch object into the full initView. Missing keys fall back to: action bar
     * hidden, token added, back navigation allowed, and empty strings for the text fields.
     */
    public void initView(JSONObject ob_web) {
        this.session_type = JsonUtils.getJsonString(ob_web, "session_type");
        String web_type = JsonUtils.getJsonString(ob_web, "web_type");
        String url = JsonUtils.getJsonString(ob_web, "url");
        String title = JsonUtils.getJsonString(ob_web, "title");
        boolean is_show_actionbar = JsonUtils.getJsonBoolean(ob_web, "is_show_actionbar", false);
        boolean is_need_token = JsonUtils.getJsonBoolean(ob_web, "is_need_token", true);
        boolean is_can_back = JsonUtils.getJsonBoolean(ob_web, "is_can_back", true);
        String other_value = JsonUtils.getJsonString(ob_web, "web_other_value");
        String im_tid = JsonUtils.getJsonString(ob_web, "im_tid");
        initView(web_type, url, title, is_show_actionbar, is_need_token, is_can_back, other_value, im_tid);
    }

    /**
     * JSON text of the two long-press menu labels; shouSavePicPop treats index 0 as save and index
     * 1 as cancel.
     */
    private String list_save_img = "[\"保存图片\",\"取消\"]";

    /**
     * Order matters: fields first, then the action bar, then setWebView so the clients and bridge
     * are in place before loadUrl, and last the URL parameters. Example: "/p" with token "abc" and
     * no clear flag becomes "/p?token=abc&_tgs=app&version_code=V&x_os=android_h5", where V is the
     * app version name.
     */
    public void initView(String url_type, String url, String title, boolean is_show_actionbar, boolean is_need_token, boolean is_can_back, String other_value, String im_tid) {
        this.url = url;
        this.title = title;
        this.im_tid = im_tid;
        this.is_can_back = is_can_back;
        this.other_value = other_value;

        tv_actionbar_title.setText(title);
        // A "viewAndDownload" page gets an extra action button whose label depends on the title
        // and which opens other_value in an outside browser.
        if (url_type.equals("viewAndDownload")) {
            String text = "下载";
            if (this.title.equals("查看合同")) {
                text = "下载合同";
            } else if (this.title.equals("包赔证明")) {
                text = "下载证明";
            }
            addActionButton(text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadByBrowser(other_value);
                }
            });
        }
        if (is_show_actionbar) {
            actionbar.setVisibility(View.VISIBLE);
        } else {
            actionbar.setVisibility(View.GONE);
        }
        // Mirrors the first and last branches of onKeyDown, but uses the parameters captured here
        // rather than the fields.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //从欢迎广告页跳转过来.
                if (other_value.equals("welcome_ad")) {
                    // Leaving the advert goes to MainActivity with an empty "{}" obVersion when a
                    // token is stored, otherwise to KjsUtils.goNextActivity; both paths close this
                    // screen.
                    final JSONObject object = new JSONObject();
                    if (StringUtil.isNotNull(LxStorageUtils.getToken(WebViewBaseActivity.this))) {
                        Intent intent = new Intent(WebViewBaseActivity.this, MainActivity.class);
                        intent.putExtra("obVersion", object.toString());
                        startActivity(intent);
                    } else {
                        KjsUtils.get().goNextActivity(WebViewBaseActivity.this, 0, "", object);
                    }
                    finish();
                } else {
                    if (webView.canGoBack() && is_can_back) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
        // Must run before loadUrl below, or the first page would load without the client, user
        // agent and bridge.
        setWebView();

        //is_need_token 是否将token传入web端
        String token = LxStorageUtils.getToken(this);
        // The token is added only when the caller asked for it and one is stored.
        if (is_need_token && StringUtil.isNotNull(token)) {
            // isParams is checked again before each append, so the first parameter gets "?" and
            // every later one "&".
            this.url += (isParams() ? "&" : "?") + "token=" + token;
        }
        // The clear flag is one-shot: the application-wide switch is reset as soon as one WebView
        // has used it.
        if (LxApplication.getInstance().is_webView_clear) {
            this.url += (isParams() ? "&" : "?") + "clear=1";
            LxApplication.getInstance().is_webView_clear = false;
        }
        //标识app来源及版本号
        this.url += (isParams() ? "&" : "?") + "_tgs=app&version_code=" + LxUtils.getCurrentVersionName(this);
        //标识是安卓的h5页面
        this.url += (isParams() ? "&" : "?") + "x_os=android_h5";
        //会话类型
        if (StringUtil.isNotNull(session_type)) {
            this.url += (isParams() ? "&" : "?") + "session_type=" + session_type;
        }

        //添加安装渠道的channelCode参数
        String sdkChannel = SdkUtils.getInstance().getOpenInstallChannel(mContext, new OnGetChannelListener() {
            @Override
            public void onCallback(String channelCode) {
                WebViewBaseActivity.this.url += (isParams() ? "&" : "?") + "channelCode=" + channelCode;
            }
        });
        if (!"channel_null".equals(sdkChannel)) this.url += (!isParams() ? "?" : "&") + "channelCode=" + sdkChannel;
        // Every occurrence of the token is masked with "***" before logging.
        Logs.log("webView-url = " + (StringUtil.isNotNull(token) ? this.url.replace(token, "***") : this.url));
        webView.loadUrl(this.url);
        //设置h5状态栏颜色
        if (this.url.contains(WebUrl.H5_INTRO_APP)) StatusBarUtil.setStatusBarColor(this, R.color.color_white);
    }

    /**
     * Called when the activity returns with result code 39321. If the system location service is
     * off, it offers the location settings screen and stops. Otherwise it asks for location
     * permission and grants the stored WebView geolocation request once permission is held.
     */
    private void checkLocationCondition() {
        // 系统Gps开关是否开启
        if (!MyLocationUtils.get().isLocationProviderEnabled(mContext)) {
            //弹窗提示开启手机定位服务
            if (popOpenLocation == null || !popOpenLocation.isShowing()) {
                popOpenLocation = new PopWarming(mContext);
                popOpenLocation.setTitle("请开启手机定位服务");
                popOpenLocation.setDesc("为了更好的保障双方交易的权益，星辰宝平台需要获取卖家的地理位置信息，需要开启您的手机定位服务");
                popOpenLocation.setSureText("前往开启");
                popOpenLocation.setListener(new PopWarming.OnOperationListener() {
                    @Override
                    public void onSure() {
                        MyLocationUtils.get().openLocationSetting(mContext);
                        popOpenLocation.dismiss();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                popOpenLocation.show();
            }
            return;
        } else {
            //预先获取位置权限
            boolean is_hava_pre = PermissionUtils.applyPermissionLocation(mContext, new PermissionUtils.OnPermissionSuccessListener() {
                @Override
                public void onSuccess() {
                    //原生系统显示授权,授权成功后返回H5
                    if (myGeoLocationCallback != null) {
                        // allow=true, retain=false: the WebView grants this origin now but does
                        // not remember the choice, so the page will ask again next time.
                        myGeoLocationCallback.invoke(myGeoOrigin, true, false);
                    }
                }
            });
            if (!is_hava_pre) return;
            Logs.log("have pre");
            //原生系统已经授权
            if (myGeoLocationCallback != null) {
                myGeoLocationCallback.invoke(myGeoOrigin, true, false);
            }
        }
    }

    /**
     * True once url contains any "?", which decides between "?" and "&" for the next appended
     * parameter.
     */
    private boolean isParams() {
        return this.url.contains("?");
    }

    /**
     * The bridge answers only a page on the app's own https H5 or site hosts; a page that the
     * WebView was navigated to elsewhere gets nothing.
     */
    private static boolean isAppPage(String page) {
        // Only an https page with a host can pass.
        Uri uri = Uri.parse(page);
        if (!"https".equals(uri.getScheme()) || uri.getHost() == null) return false;
        // Only hosts are compared, case-insensitively; port and path are ignored, so any https
        // page on one of the three configured hosts is accepted.
        for (String base : new String[]{WebUrl.getH5Http(), WebUrl.getH5MHttp(), WebUrl.getBasePhp()}) {
            if (uri.getHost().equalsIgnoreCase(Uri.parse(base).getHost())) return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checked in order: advert exit, customer-service page after app pay, goods-create-success
        // page, plain history back. Returning true consumes the key; any case that falls through
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //从欢迎广告页跳转过来.
            if (other_value.equals("welcome_ad")) {
                final JSONObject object = new JSONObject();
                if (StringUtil.isNotNull(LxStorageUtils.getToken(this))) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("obVersion", object.toString());
                    startActivity(intent);
                } else {
                    KjsUtils.get().goNextActivity(this, 0, "", object);
                }
                finish();
                return true;
            }
            // Tests the url this screen was opened with, so this branch applies even after the
            // page has navigated elsewhere.
            if (url.contains(WebUrl.H5_KF) && url.contains("isAppPay=1")) {
                startActivity(MainActivity.class, "go_type", "message");
                finish();
                return true;
            }
            // Tests the page currently shown. On the create-success page, back is handed to the
            // page as {"type":"left_back"} instead of going back in history.
            if (h5PageUrl.contains(WebUrl.H5_GOODS_CREATE_SUCCESS)) {
                if (webView.canGoBack() && is_can_back) {
                    JSONObject object = new JSONObject();
                    object.put("type", "left_back");
                    doCallWeb(object);
                    return true;
                }
            } else {
                //返回键退回
                if (webView.canGoBack() && is_can_back) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The two request codes expect different grantResults: the camera-plus-audio request
        // returns two results, the face-verify request only one.
        switch (requestCode) {
            case PERMISSION_QUEST_CAMERA_RECORD_VERIFY:
                try {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // Index 1 is RECORD_AUDIO because the request lists CAMERA first and
                            // RECORD_AUDIO second.
                            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                                if (webChromeClient != null)
                                    webChromeClient.enterOldModeFaceVerify(belowApi21);
                                if (popPermissionToast != null) popPermissionToast.dismiss();
                            } else {//录音权限被拒绝
                                // After a denial, a false rationale flag means the user chose not
                                // to be asked again, so only the settings page can grant it now;
                                // otherwise the screen exits.
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                                    //显示不再询问的弹窗
                                    openAppDetail(PERMISSION_QUEST_CAMERA_RECORD_VERIFY, 2);
                                } else {
                                    askPermissionError();
                                }
                            }
                        } else {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                                //显示不再询问的弹窗
                                openAppDetail(PERMISSION_QUEST_CAMERA_RECORD_VERIFY, 2);
                            } else {
                                askPermissionError();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logs.error(e);
                }

                break;
            case PERMISSION_QUEST_TRTC_CAMERA_VERIFY:
                try {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // A granted camera lets enterTrtcFaceVerify grant the WebView's
                            // pending media request.
                            if (webChromeClient != null) webChromeClient.enterTrtcFaceVerify();
                            if (popPermissionToast != null) popPermissionToast.dismiss();
                        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            //显示不再询问的弹窗
                            openAppDetail(PERMISSION_QUEST_TRTC_CAMERA_VERIFY, 1);
                        } else {
                            askPermissionError();
                            if (popPermissionToast != null) popPermissionToast.dismiss();
                        }
                    }
                } catch (Exception e) {
                    Logs.error(e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A refused permission ends the whole screen after a short toast; the isFinishing check avoids
     * finishing twice.
     */
    private void askPermissionError() {
        try {
            if (popPermissionToast != null) popPermissionToast.dismiss();
            ToastUtils.toastShort("用户拒绝了权限,退出该业务");
            if (!isFinishing()) finish();
        } catch (Exception e) {
            Logs.error(e);
        }
    }

    /**
     * Entry point for the page's camera request, also re-run after returning from settings. The
     * request code brings the answer to onRequestPermissionsResult. Below M there is no runtime
     * request, so the settings dialog is shown.
     */
    public void requestCameraPermission() {
        if (checkSdkPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showPopToast();
                // Both branches send the same request; the rationale flag does not change what is
                // asked.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_QUEST_TRTC_CAMERA_VERIFY);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_QUEST_TRTC_CAMERA_VERIFY);
                }
            } else {
                openAppDetail(PERMISSION_QUEST_TRTC_CAMERA_VERIFY, 1);
            }
        } else {
            if (webChromeClient != null) webChromeClient.enterTrtcFaceVerify();
        }
    }

    /**
     * Needs both camera and audio before video recording for the older face-verify mode can start.
     * The flag is stored first so the permission callback can pass it on.
     */
    public void requestCameraAndSomePermissions(boolean belowApi21) {
        this.belowApi21 = belowApi21;
        if (checkSdkPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && checkSdkPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (webChromeClient != null) webChromeClient.enterOldModeFaceVerify(belowApi21);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showPopToast2();
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
            }
        } else {
            openAppDetail(PERMISSION_QUEST_CAMERA_RECORD_VERIFY, 2);
        }
    }

    private void openAppDetail(int requestCode, int permType) {
        showWarningDialog(requestCode, permType);
    }

    //permType 1:相机 2:相机+录像
    private void showWarningDialog(int requestCode, int permType) {
        try {
            String permName;
            if (permType == 1) {
                showPopToast();
                permName = "相机";
            } else {
                showPopToast2();
                permName = "相机+录像";
            }
            if (popWarming == null) {
                popWarming = new PopWarming(mContext, "提示");
                String desc = "请在设置-应用-星辰宝-权限中开启" + permName + "相关权限,以正常使用功能";
                popWarming.setDesc(desc);
                // Back and outside taps are disabled, so the user must either open settings or
                // cancel, and cancel closes the screen.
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
                        if (!isFinishing()) finish();
                    }

                    @Override
                    public void onSure() {
                        // The settings page is opened with the original request code, so the
                        // return lands in onActivityResult, which asks for the permission again.
                        enterSettingActivity(requestCode);
                        popWarming.dismiss();
                        popWarming = null;
                    }
                });
            }
            if (!popWarming.isShowing()) popWarming.show();
        } catch (Exception e) {
            Logs.error(e);
        }
    }

    //跳转应用详情设置页
    private void enterSettingActivity(int requestCode) {
        // Opens this app's details page in system settings. resolveActivity guards against a
        // device without that screen, which would make startActivityForResult throw; in that case
        // nothing opens.
        Uri packageURI = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    private void showPopToast() {
        if (popPermissionToast == null) {
            popPermissionToast = new PopPermissionToast(mContext);
            // Built once; the scene is "realname" when the title is the real-name page title and
            // "contract" for every other title.
            popPermissionToast.setPermType(LxKeys.PermType.camera, title.equals("实名认证") ? "realname" : "contract");
        }
        if (!popPermissionToast.isShowing()) popPermissionToast.show();
    }

    private void showPopToast2() {
        if (popPermissionToast2 == null) {
            popPermissionToast2 = new PopPermissionToast(mContext);
            popPermissionToast2.setPermType(LxKeys.PermType.camera_audio, title.equals("实名认证") ? "realname" : "contract");
        }
        if (!popPermissionToast2.isShowing()) popPermissionToast2.show();
    }

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED. Before M there are no runtime grants, so
     * the package manager's install-time state for this package is used.
     */
    private int checkSdkPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(this, permission);
        }
        return getPackageManager().checkPermission(permission, getPackageName());
    }

    /**
     * Created in setWebView; the permission paths check it for null because they can run before
     * setWebView.
     */
    private MyWebChromeClient webChromeClient;

    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page goes to the subclass hook after the default handling.
                onPageLoadFinish(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                Logs.log("doUpdateVisitedHistory 当前url = " + url);
                Logs.log("doUpdateVisitedHistory 当前title = " + view.getTitle());
                // Records every visited URL, including navigations inside the page; JsSdk.call
                // uses it for the host check and onKeyDown for the create-success test.
                h5PageUrl = url;
                try {
                    // getTitle is wrapped because a failure here must not stop the status-bar
                    // logic below.
                    h5PageTitle = view != null ? view.getTitle() : "";
                } catch (Exception ignored) {
                }
                //严选商品页状态栏颜色切换为APP主题色
                if (url != null && url.contains("goods/") && url.contains("mode=yanxuan")) {
                    StatusBarUtil.setStatusBarColor(WebViewBaseActivity.this, R.color.app_color_30);
                    isYanxuanStatusBarChanged = true;
                } else {
                    if (url != null && isYanxuanStatusBarChanged) {
                        StatusBarUtil.setStatusBarColor(WebViewBaseActivity.this, R.color.color_white);
                        StatusBarUtil.setBarTextColor(WebViewBaseActivity.this, true, false);
                        isYanxuanStatusBarChanged = false;
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The mixed-content mode set here applies to later loads in this WebView; the
                // failing resource is still refused by the cancel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                handler.cancel();//证书校验失败时不继续加载
            }

            // Left empty, so load errors produce no native message.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            /**
             * 拦截所有请求
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 处理采用非标准 scheme 拉起 支付宝App
                if (url.startsWith("alipays://")) {   // 判断是否由支付宝发起的支付
                    if (hasLaunchedAlipay) {
                        return true;
                    }
                    try {
                        hasLaunchedAlipay = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);  // 跳转到支付宝App
                        return true;
                    } catch (Exception e) {    // 处理支付宝App未安装的情况，如果未安装支付宝则会捕获到异常
                        hasLaunchedAlipay = false;
                        Logs.log("e = " + e.toString());
                    }
                }

                // 拦截非 http/https 请求打开其他功能
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load http and https itself. Every other
                    // scheme goes to the system as ACTION_VIEW and is always consumed, even when
                    // no app can open it, so the WebView never tries to load it.
                    return false;
                } else {
                    try {
                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //其他的情况都拦截
                    return true;
                }
            }
        });

        // The user agent is extended once: if it already contains "talnobex" it is kept as is.
        // Otherwise it becomes the default plus ";webank/h5face;webank/2.0
        // talnobex/<version>/h5_android/N/<refer>/<lastRefer>".
        WebSettings webSettings = webView.getSettings();
        String kjsUa = webSettings.getUserAgentString();
        String targetStr = "talnobex";
        if (!kjsUa.contains(targetStr)) {
            //添加h5face标识
            kjsUa += ";webank/h5face;webank/2.0";
            kjsUa += " " + targetStr;
            String versionName = LxUtils.getCurrentVersionName(this);
            kjsUa += "/" + versionName;
            kjsUa += "/h5_android";
            kjsUa += "/N";
            String interRefer = TjUtils.get().getInterRefer();
            if (StringUtil.isNotNull(interRefer)) {
                try {
                    // Referrers are URL-encoded so a "/" inside them becomes "%2F" and cannot
                    // split the slash-separated segments; an empty referrer leaves an empty
                    // segment, e.g. "/N//".
                    interRefer = URLEncoder.encode(interRefer, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logs.log("interRefer - error");
                }
            }
            kjsUa += "/" + interRefer;
            String lastInterRefer = TjUtils.get().getLastInterRefer();
            if (StringUtil.isNotNull(lastInterRefer)) {
                try {
                    lastInterRefer = URLEncoder.encode(lastInterRefer, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logs.log("lastInterRefer - error");
                }
            }
            kjsUa += "/" + lastInterRefer;
        }
        Logs.log("kjsUa = " + kjsUa);
        webSettings.setUserAgentString(kjsUa);
        // JavaScript and DOM storage are required by the bridge and the H5 pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // LOAD_NO_CACHE skips the HTTP cache, so every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        // Fixed at 100 so the system font-size setting does not rescale page text.
        webSettings.setTextZoom(100); // 设置字体缩放比例
        webSettings.setSupportZoom(false); // 不支持缩放
        webSettings.setDisplayZoomControls(false); // 是否显示缩放控制台
        webSettings.setBuiltInZoomControls(true); // 设置内置缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 单列布局
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);    // 缩放至屏幕的大小
        webSettings.setLoadsImagesAutomatically(true);        //加载图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false); //设置是否阻止网络图像。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings2 = webView.getSettings();
            // Compatibility mode lets an https page load some plain-http sub-resources such as
            // images.
            webSettings2.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //定位
        webSettings.setGeolocationDatabasePath(mContext.getFilesDir().getPath());

        // The chrome client receives this activity so it can launch the video capture for results.
        webChromeClient = new MyWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        // Exposes JsSdk to page script as window.kjsJsBridge. Only its @JavascriptInterface method
        // is reachable, and the object is present on every page the WebView loads, which is why
        // JsSdk.call checks the host.
        webView.addJavascriptInterface(new JsSdk(), "kjsJsBridge");
        //webview_down
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in-app; the link is handed to an outside browser.
                downloadByBrowser(downloadUrl);
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press on an image offers the save menu only on the listed detail and help
                // pages, matched against the url the screen was opened with; getExtra carries the
                // image source.
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    boolean curIsH5Detail = false;
                    if (url.contains(WebUrl.H5_CONTACT) || url.contains(WebUrl.M_GOODS_DETAIL)
                            || url.contains(WebUrl.H5_GENERAL_GOODS_DETAIL) || url.contains(WebUrl.H5_MIDDLE_INTRO)
                            || url.contains(WebUrl.H5_HELP)) {
                        curIsH5Detail = true;
                    }
                    if (curIsH5Detail) {
                        shouSavePicPop(hitTestResult.getExtra());
                    }
                } else {
                    // Non-image long presses return false so the WebView keeps its default
                    // behaviour; image presses are consumed on every page, even where no menu is
                    // shown.
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share-SDK results are forwarded first; each request-code check after this runs
        // independently.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //相册选择后
        if (requestCode == 261) {
            JSONArray array = new JSONArray();
            List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
            for (int i = 0; i < list.size(); i++) {
                LocalMedia localMedia = list.get(i);
                String path = localMedia.getCompressPath();
                array.add(path);
            }
            CommonRequest.getInstance().uploadImage(mContext, array, new Interface.UploadCallBackArray() {
                @Override
                public void onResult(JSONArray array) {
                    Logs.tag("图片上传完成,业务方接受数据为:", array);
                    myObResult.put("img_url", array);
                    myObResult.put("id", JsonUtils.getJsonString(myObParams, "id"));
                    ZJsCallBacker.get().success(instance, myObParams, myObResult);
                }
            });
        }

        //相册2选择后,选择图片与视频使用同一接口
        if (requestCode == 263) {
            JSONArray array = new JSONArray();
            List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
            String mimeType = "";
            for (int i = 0; i < list.size(); i++) {
                LocalMedia localMedia = list.get(i);
                mimeType = localMedia.getMimeType();
                // Videos keep the real path; images keep the compressed path only if it passes the
                // image-format check.
                if (mimeType.contains("video")) {
                    String path = localMedia.getRealPath();
                    array.add(path);
                } else {
                    //根据压缩后的路径判断是否是可用图片
                    String img = localMedia.getCompressPath();
                    if (LxUtils.isImageCanUrl(img)) array.add(img);
                }
            }
            Logs.log("媒体选择：" + array);
            if (mimeType.contains("image")) {
                if (JsonUtils.isListNull(array)) {
                    ToastUtils.toastShort("请上传jpg,jpeg,png,gif,bmp格式的图片文件");
                    return;
                }
                // Example: three images picked, one rejected, so array has 2 and list has 3; a
                // notice that some were filtered appears, and the two valid ones continue.
                if (array.size() < list.size())
                    ToastUtils.toastShort("仅支持上传jpg,jpeg,png,gif,bmp格式的图片，部分图片选择已过滤");
                // returnType "file" returns local paths without uploading; any other value uploads
                // and returns remote URLs.
                if (returnType.equals("file")) {
                    myObResult.put("listImagePath", array);
                    myObResult.put("mimeType", "image");
                    myObResult.put("returnType", returnType);
                    myObResult.put("id", JsonUtils.getJsonString(myObParams, "id"));
                    ZJsCallBacker.get().success(instance, myObParams, myObResult);
                } else {
                    CommonRequest.getInstance().uploadImageListIm(mContext, array, new Interface.UploadCallBackArray() {
                        @Override
                        public void onResult(JSONArray array) {
                            Logs.tag("im图片上传完成,业务方接受数据为:", array);
                            myObResult.put("listImageUrl", array);
                            myObResult.put("mimeType", "image");
                            myObResult.put("returnType", returnType);
                            myObResult.put("id", JsonUtils.getJsonString(myObParams, "id"));
                            ZJsCallBacker.get().success(instance, myObParams, myObResult);
                        }
                    });
                }
            } else if (mimeType.contains("video")) {
                // Only the first entry of the selection is used for video.
                String videoUrl = JsonUtils.getJsonString(array, 0);
                if (returnType.equals("file")) {
                    myObResult.put("videoPath", videoUrl);
                    myObResult.put("mimeType", "image");
                    myObResult.put("returnType", returnType);
                    myObResult.put("id", JsonUtils.getJsonString(myObParams, "id"));
                    ZJsCallBacker.get().success(instance, myObParams, myObResult);
                } else {
                    // Reuses the OSS client when its credentials are ready; otherwise fetches a
                    // token and uploads from that callback.
                    boolean ossTokenReady = OssUploadUtils.checkInit(object_oss, oss);
                    if (ossTokenReady) {
                        goOssUpload(JsonUtils.getJsonString(array, 0));
                    } else {
                        getOssToken(true, JsonUtils.getJsonString(array, 0));
                    }
                }
            }
        }

        //录制结束后
        if (requestCode == VIDEO_REQUEST) {
            // Returns a single Uri, or null on cancel or failure. Null is still delivered, because
            // a WebView file chooser that never receives a value cannot be opened again.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            Uri[] uri = result == null ? null : new Uri[]{result};
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(uri);
                setmUploadCallbackAboveL(null);
            } else {
                mUploadMessage.onReceiveValue(result);
                setmUploadMessage(null);
            }
        }
        // The single-Uri callback from openFileChooser is served first; the Uri-array callback
        // from onShowFileChooser only when no single one is pending. Each is cleared after use.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (mUploadCallbackAboveL != null) {
                Uri[] results = null;
                if (resultCode == RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // A multi-select fills results from ClipData, but a non-null data string then
                    // replaces it with that one Uri. Example: picking two files usually gives
                    // ClipData of two items and no data string, so two Uris are returned.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
                mUploadCallbackAboveL.onReceiveValue(results);
                mUploadCallbackAboveL = null;
            }
        }
        if (requestCode == 39321) {
            checkLocationCondition();
        }

        // Returning from the settings page re-runs the matching permission flow. The second call
        // always passes false, so the flag from before the settings trip is replaced.
        if (requestCode == PERMISSION_QUEST_TRTC_CAMERA_VERIFY) {
            Logs.logNo("onActivityResult camera");
            requestCameraPermission();
        } else if (requestCode == PERMISSION_QUEST_CAMERA_RECORD_VERIFY) {
            Logs.logNo("onActivityResult cameraAndSome");
            requestCameraAndSomePermissions(false);
        }
    }

    /**
     * Empty or null addresses are ignored; any other is opened as a browsable ACTION_VIEW intent.
     */
    private void downloadByBrowser(String url) {
        if (StringUtil.isNull(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * The recording comes back through onActivityResult under VIDEO_REQUEST; if the intent cannot
     * start, the exception is only printed.
     */
    private void recordVideo(Activity activity) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 图像质量0最低1最高
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 启用前置摄像头
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            activity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-Uri file-chooser callback set by the openFileChooser overloads.
     */
    private ValueCallback<Uri> mUploadMessage;

    private void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    /**
     * Uri-array file-chooser callback set by onShowFileChooser.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private void setmUploadCallbackAboveL(ValueCallback<Uri[]> mUploadCallbackAboveL) {
        this.mUploadCallbackAboveL = mUploadCallbackAboveL;
    }

    /**
     * Non-static so it can reach the activity's views, callbacks and permission helpers.
     */
    public class MyWebChromeClient extends WebChromeClient {

        /**
         * The last media permission request from the page, held until enterTrtcFaceVerify grants
         * it.
         */
        private PermissionRequest request;
        private Activity activity;

        public MyWebChromeClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and otherwise shows the value; e.g. 40 shows a bar at 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // The request is stored before the camera flow starts, because the grant happens
            // later, after the user answers.
            if (request != null && request.getOrigin() != null) {
                this.request = request;
                //是否给过权限
                requestCameraPermission();
            }
        }

        /**
         * Grants every resource the stored request asked for. With no stored request, it steps
         * back one page when there is history. Runs only on SDK versions above 21.
         */
        public void enterTrtcFaceVerify() {
            try {
                if (Build.VERSION.SDK_INT > 21) {
                    if (request != null && request.getOrigin() != null) {
                        request.grant(request.getResources());
                        request.getOrigin();
                    } else {
                        if (request == null && webView != null && webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                }
            } catch (Exception e) {
                Logs.error(e);
            }
        }

        //兼容低版本
        public boolean enterOldModeFaceVerify(boolean belowApi21) {
            // Does nothing and returns false when the below-21 flag is set; otherwise starts the
            // front-camera recording whose result feeds the file-chooser callback.
            if (belowApi21) return false;
            setmUploadCallbackAboveL(mUploadCallbackAboveL);
            recordVideo(activity);
            return true;
        }

        /**
         * These overloads are not overrides; older WebViews call them by name. The accept type and
         * capture hints are ignored, and every overload opens the same picker.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            openAlbum();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            openAlbum();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            openAlbum();
        }

        //Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String acceptType = fileChooserParams.getAcceptTypes()[0];
            mFileChooserParams = fileChooserParams;
            mUploadCallbackAboveL = filePathCallback;
            openAlbum();
            return true;
        }

    }


    /**
     * 打开媒体库
     */
    private void openAlbum() {
        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "请选择"), FILECHOOSER_RESULTCODE);
    }

    public WebView getWebView() {
        return webView;
    }

    //调用H5的appCallWeb方法
    private void doCallWeb(JSONObject object) {
        // Posted to the UI thread because callers include the bridge thread, and the WebView must
        // be driven from its own thread. Example: {"type":"refresh_sell_list"} runs
        // javascript:appCallWeb({"type":"refresh_sell_list"}); the page must define a global
        // appCallWeb.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appCallWeb(" + object.toString() + ")");
            }
        });
    }

    /**
     * The WebView runs call on its own bridge thread, not the main thread, so UI work inside it
     * goes through runOnUiThread or handler.
     */
    public class JsSdk {
        @JavascriptInterface
        public String call(String apiName, String params) {
            // Checks the page now shown, or the launch url before any page has loaded; other hosts
            // get "" and nothing runs.
            if (!isAppPage(StringUtil.isNotNull(h5PageUrl) ? h5PageUrl : url)) return "";
            // saveMedia parameters are left out of the log because they can carry a whole base64
            // image.
            Logs.log("call:apiName = " + apiName + ("saveMedia".equals(apiName) ? "" : "    /    params: " + params));
            final JSONObject obParams = JsonUtils.parseJsonObject(params);
            final JSONObject obResult = new JSONObject();
            // Each call replaces the shared parameters and result object that the late picker,
            // upload and SDK callbacks answer.
            myCallbackId = JsonUtils.getJsonInteger(obParams, "callbackId");
            myObParams = obParams;
            myObResult = obResult;
            if (apiName.equals("chooseMedia")) {
                String mediaType = JsonUtils.getJsonString(obParams, "mediaType");
                returnType = JsonUtils.getJsonString(obParams, "returnType");
                // An empty or "image" media type picks up to maxCount pictures under code 261.
                // "mix" picks up to 9 pictures or videos under code 263 and first fetches an OSS
                // token unless local files were asked for. Any other type does nothing.
                if (StringUtil.isNull(mediaType) || mediaType.equals("image")) {
                    //相册选择图片
                    imageSelectPropertyId = JsonUtils.getJsonInteger(obParams, "id");
                    int maxCount = JsonUtils.getJsonInteger(obParams, "maxCount");
                    CameraUtils.getInstance().selectPic(mContext, maxCount, 261);
                } else if (mediaType.equals("mix")) {
                    if (!returnType.equals("file")) {
                        getOssToken(false, "");
                    }
                    //相册选择录制视频与拍照
                    CameraUtils.getInstance().selectPicOrVideo(mContext, 9, 263);
                }
            } else if (apiName.equals("saveMedia")) {
                String mediaType = JsonUtils.getJsonString(obParams, "mediaType");
                if (StringUtil.isNull(mediaType) || mediaType.equals("image")) {
                    String filePath = JsonUtils.getJsonString(obParams, "url");
                    //保存图片到系统相册
                    boolean is_base4 = filePath.startsWith("data:image/png;base64,");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (is_base4 && Build.VERSION.SDK_INT >= 29) {
                                DonwloadSaveImg.donwloadImg(mContext, filePath);
                            } else {
                                boolean is_hava_pre = PermissionUtils.applyPermissionStorage(mContext, "save_img", new PermissionUtils.OnPermissionSuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        DonwloadSaveImg.donwloadImg(mContext, filePath);
                                    }
                                });
                                if (is_hava_pre) {
                                    DonwloadSaveImg.donwloadImg(mContext, filePath);
                                }
                            }
                        }
                    });
                    // Only a base64 image gets "true" back at once; URL images return "".
                    if (is_base4) return "true";
                }
            } else if (apiName.equals("previewImage")) {
                JSONArray jsonArray = JsonUtils.getJsonArray(obParams, "list");
                int index = JsonUtils.getJsonInteger(obParams, "index");
                CameraUtils.getInstance().showBigPic((Activity) mContext, jsonArray, "list", index);
            } else if (apiName.equals("applyPermission")) {
                final String scene = JsonUtils.getJsonString(obParams, "scene");
                JSONArray array = JsonUtils.getJsonArray(obParams, "permission");
                // Acts only when the permission list is empty or missing, and then asks for
                // storage. A non-empty list gets no reply at all.
                if (JsonUtils.isListNull(array)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean is_hava_pre = PermissionUtils.applyPermissionStorage(mContext, scene, new PermissionUtils.OnPermissionSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    ZJsCallBacker.get().success(instance, obParams, obResult);
                                }
                            });
                            if (is_hava_pre) ZJsCallBacker.get().success(instance, obParams, obResult);
                        }
                    });
                }
            } else if (apiName.equals("checkPermission")) {
                JSONArray array = JsonUtils.getJsonArray(obParams, "permission");
                // Same rule as applyPermission: only an empty list is answered, with success or
                // fail according to the storage permission.
                if (JsonUtils.isListNull(array)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isHava = PermissionUtils.isHaveCurPermission(mContext, PermissionUtils.PERMISSION_STORAGE);
                            if (isHava) {
                                ZJsCallBacker.get().success(instance, obParams, obResult);
                            } else {
                                ZJsCallBacker.get().fail(instance, obParams, obResult);
                            }
                        }
                    });
                }
            } else if (apiName.equals("kjsLogout")) {
                // The logout events go out before local storage is cleared, then the user is sent
                // to the next screen and this one closes.
                ToastUtils.toastShort("注销成功");
                EventBus.getDefault().post(new IEvent("EVENT_FINISH_SETTING", ""));
                EventBus.getDefault().post(new IEvent("event_bus_logout", ""));
                LxStorageUtils.logout(mContext);
                KjsUtils.get().goNextActivity(WebViewBaseActivity.this, 0, "");
                finish();
            } else if (apiName.equals("kjsCallbackToken")) {
                // Stores the token the page supplies; no reply is sent.
                LxStorageUtils.saveUserToken(mContext, JsonUtils.getJsonString(obParams, "token"));
            } else if (apiName.equals("kjsXiaoSuan")) {//小酸SDK上号
                xsSdkStart(obParams);
            } else if (apiName.equals("kjsGroupTeam")) {
                // Shows a confirmation before the external group join; cancel does nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final PopWarming popWarming = new PopWarming(mContext);
                        popWarming.setTitle("提示");
                        popWarming.setDesc("星辰宝即将打开QQ，是否继续操作？若加群失败,可联系APP内专属客服反馈");
                        popWarming.setSureText("继续");
                        popWarming.setListener(new PopWarming.OnOperationListener() {
                            @Override
                            public void onSure() {
                                LxUtils.joinQQGroup(mContext, JsonUtils.getJsonString(obParams, "key"));
                                popWarming.dismiss();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        popWarming.show();
                    }
                });
            } else if (apiName.equals("kjsAppPay")) {//调起支付
                Logs.tag("obParams", obParams);
                String payType = JsonUtils.getJsonString(obParams, "type");
                // The raw params string is passed to PayActivity as-is, followed by a fade
                // transition.
                startActivity(PayActivity.class, "object_intent", params);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else if (apiName.equals("kjsCreatePoster")) {//生成分享海报
                final String goodsId = JsonUtils.getJsonString(obParams, "goods_id");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops early unless the user is logged in. The goods detail is then
                        // fetched to build the poster share; on failure a toast appears and this
                        // screen closes.
                        if (!LxUtils.isLoginAndGO(mContext)) return;
                        JSONObject object = new JSONObject();
                        object.put("id", goodsId);
                        OkRequest.getInstance().request(weak.get(), WebUrl.MWP_GOODS_DETAIL, object, new HttpInterface.onResult() {
                            @Override
                            public void onResult(int status, JSONObject object, String message) {
                                if (status == 0) {
                                    String goods_img_url = KjsUtils.getGoodsFirstUrl(object);
                                    // The shared link is M_GOODS_DETAIL + "/" + goodsId, and the
                                    // price text gets a currency suffix; e.g. price "88" shows
                                    // "88元".
                                    ShareUtils.get().shareGoodsDetail(
                                            WebViewBaseActivity.this,
                                            Constants.SHARE_COME_FROM.goods_detail,
                                            Constants.SHARE_TYPE.h5,
                                            WebUrl.M_GOODS_DETAIL + "/" + goodsId,
                                            JsonUtils.getJsonString(object, "subTitle"),
                                            JsonUtils.getJsonString(object, "areaName") + JsonUtils.getJsonString(object, "serverName"),
                                            JsonUtils.getJsonString(object, "price") + "元",
                                            goods_img_url,
                                            JsonUtils.getJsonString(object, "id"),
                                            JsonUtils.getJsonString(object, "gameName"),
                                            JsonUtils.getJsonString(object, "gameId"));
                                } else {
                                    ToastUtils.toastShort(message);
                                    finish();
                                }
                            }
                        });
                    }
                });


            } else if (apiName.equals("kjsAppShare")) {//h5 App分享
                String shareName = JsonUtils.getJsonString(obParams, "name");
                JSONObject object = JsonUtils.getJsonObject(obParams, "options");
                String getGoodsId = JsonUtils.getJsonString(object, "goodsId");
                // Only the "h5-home" share name is handled; other names get no reply.
                if (shareName.equals("h5-home")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!LxUtils.isLoginAndGO(mContext)) return;
                            ShareUtils.get().shareH5Page(WebViewBaseActivity.this,
                                    Constants.SHARE_COME_FROM.h5Home,
                                    Constants.SHARE_TYPE.h5,
                                    WebUrl.getH5MHttp(),
                                    getGoodsId);
                        }
                    });
                }
            } else if (apiName.equals("kjsCheckPrivacy")) {//检查隐私设置
                String str_privacy = LxStorageUtils.getInstance().isPrivacySet(mContext);
                // Success only when the stored privacy flag is exactly "Y"; an empty or any other
                // value fails.
                if (StringUtil.isNotNull(str_privacy) && str_privacy.equals("Y")) {
                    ZJsCallBacker.get().success(instance, obParams, obResult);
                } else {
                    ZJsCallBacker.get().fail(instance, obParams, obResult);
                }
            } else if (apiName.equals("closeWebView")) {//关闭webView
                // The reply goes out before finish so the page still receives it.
                ZJsCallBacker.get().success(instance, obParams, obResult);
                finish();
            } else if (apiName.equals("closeChat")) {//跳转消息列表并关闭该聊天页面
                startActivity(MainActivity.class, "go_type", "message");
                ZJsCallBacker.get().success(instance, obParams, obResult);
                finish();
            } else if (apiName.equals("openAppPage")) {//打开APP页面
                String dist = JsonUtils.getJsonString(obParams, "name");
                JSONObject obOption = JsonUtils.getJsonObject(obParams, "options");
                // "route" returns the router's result as text, and "sell" returns "true" at once.
                // Other names go through three separate if chains below; an unmatched name does
                // nothing and returns "".
                if ("route".equals(dist)) {
                    return String.valueOf(NativePageRouter.open(WebViewBaseActivity.this, obOption));
                }
                if ("sell".equals(dist)) {
                    runOnUiThread(() -> startActivity(SellActivity.class));
                    return "true";
                }
                if (dist.equals("mainActivity")) {//首页
                    String go_type = JsonUtils.getJsonString(obOption, "goType");
                    String str_options = JsonUtils.getJsonString(obOption, "options");
                    JSONObject object = JsonUtils.parseJsonObject(str_options);
                    // "tab-category" opens the category with gameId, kw and isSwitch (default
                    // true); any other goType, empty included, opens MainActivity with that value.
                    if (StringUtil.isNotNull(go_type) && "tab-category".equals(go_type)) {
                        String game_id = JsonUtils.getJsonString(object, "gameId");
                        String keyword = JsonUtils.getJsonString(object, "kw");
                        boolean is_switch = JsonUtils.getJsonBoolean(object, "isSwitch", true);
                        KjsUtils.goCategory(mContext, game_id, keyword, is_switch);
                    } else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("go_type", go_type);
                        mContext.startActivity(intent);
                    }
                }
                if ("mainGoH5".equals(dist)) {//主页跳至H5
                    //先跳首页，再跳H5
                    startActivity(MainActivity.class, "go_type", JsonUtils.getJsonString(obOption, "go-type"));
                    WebJumpUtils.goH5(mContext, JsonUtils.getJsonString(obOption, "url"));
                    if (JsonUtils.getJsonBoolean(obOption, "isFinish", false)) finish();
                } else if ("viewContract".equals(dist)) {//查看合同
                    String title = JsonUtils.getJsonString(obOption, "title");
                    title = StringUtil.isNull(title) ? "查看合同" : title;
                    // The page is opened in "viewAndDownload" mode. viewUrl is preferred over
                    // fileUrl for display, and downloadUrl becomes the new page's other_value,
                    // which its download button opens.
                    WebJumpUtils.goH5(mContext,
                            "viewAndDownload",
                            JsonUtils.getJsonString(obOption, StringUtil.isNotNull(JsonUtils.getJsonString(obOption, "viewUrl")) ? "viewUrl" : "fileUrl"),
                            title,
                            JsonUtils.getJsonString(obOption, "downloadUrl"),
                            true, false, false);
                } else if (dist.equals("appChat")) {//打开聊天界面
                    //分发客服
                    LxRequest.getInstance().dispatchKf(mContext, obOption);
                }
                if (dist.equals("feedback")) {//意见反馈
                    String query = JsonUtils.getJsonString(obOption, "query");
                    // A non-empty query is appended after "?"; e.g. "a=1" gives H5_FEEDBACK +
                    // "?a=1".
                    WebJumpUtils.goH5(mContext, WebUrl.H5_FEEDBACK + (StringUtil.isNotNull(query) ? ("?" + query) : ""));
                } else if (dist.equals("estimate")) {//魂值鉴定
                    startActivity(EstimateFragmentActivity.class, "estimate_info", obOption.toString());
                } else if (dist.equals("estimateShare")) {//分享评测
                    String id = JsonUtils.getJsonString(obOption, "id");
                    String type = JsonUtils.getJsonString(obOption, "type");
                    String title = JsonUtils.getJsonString(obOption, "title");
                    String game_id = JsonUtils.getJsonString(obOption, "game_id");
                    // Example: type "t", id "9" and account "42" give M_ESTIMATE_DETAIL_POST +
                    // "/t/9?account_id=42".
                    String url = WebUrl.M_ESTIMATE_DETAIL_POST + "/" + type + "/" + id + "?account_id=" + LxStorageUtils.getUserInfo(mContext, "accountId");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShareUtils.get().shareEstimateResult(WebViewBaseActivity.this, Constants.SHARE_COME_FROM.estimate_result, Constants.SHARE_TYPE.h5,
                                    url, title, id, type, game_id);
                        }
                    });
                } else if (dist.equals("privacySet")) {//隐私设置
                    startActivity(PermissionSetActivity.class);
                } else if (dist.equals("bpCase")) {//包赔案例
                    WebJumpUtils.goH5(mContext, WebUrl.H5_BP_LIST, "包赔案例", true);
                } else if (dist.equals("goodsPayInfo")) {//跳转某一个订单
                    String order_id = JsonUtils.getJsonString(obOption, "order_id");
                    startActivity(GoodsPayInfoActivity.class, "order_id", order_id);
                } else if (dist.equals("goodsDetail")) {//跳转某一个游戏角色
                    String goods_id = JsonUtils.getJsonString(obOption, "goods_id");
                    startActivity(GoodsDetailActivity.class, "goods_id", goods_id);
                } else if (dist.equals("goodsConfirm")) {//确认购买页面
                    String goods_id = JsonUtils.getJsonString(obOption, "goods_id");
                    String orderSource = JsonUtils.getJsonString(obOption, "orderSource");//魂值下单 soul_price
                    String priceKey = JsonUtils.getJsonString(obOption, "priceKey");//魂值key
                    String bargain_id = JsonUtils.getJsonString(obOption, "bargain_id");
                    startActivity(GoodsConfirmActivity.class, "goods_id", goods_id, "orderSource",
                            orderSource, "priceKey", priceKey,
                            "bargain_id", bargain_id);
                } else if (dist.equals("search")) {//搜索
                    startActivity(SearchListActivity.class, "game_info", obOption.toString());
                } else if (dist.equals("anchorLink")) {//锚链接
                    // Third-party links open only after the user confirms; cancel does nothing.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            final PopWarming popWarming = new PopWarming(mContext);
                            popWarming.setTitle("提示");
                            popWarming.setDesc("即将打开第三方链接,请谨慎操作");
                            popWarming.setListener(new PopWarming.OnOperationListener() {
                                @Override
                                public void onSure() {
                                    WebJumpUtils.goH5(mContext, JsonUtils.getJsonString(obOption, "link"));
                                    popWarming.dismiss();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            popWarming.show();
                        }
                    });
                } else if (dist.equals("appLogin")) {//跳转登录
                    startActivity(LoginActivity.class, "come_from", "webview");
                } else if (dist.equals("webview")) {//webView打开新页面
                    String title3 = JsonUtils.getJsonString(obOption, "title");
                    String url3 = JsonUtils.getJsonString(obOption, "url");
                    if (StringUtil.isNotNull(title3)) {
                        WebJumpUtils.goH5(mContext, url3, title3);
                    } else {
                        WebJumpUtils.goH5(mContext, url3);
                    }
                } else if (dist.equals("ensurePage")) {
                    String order_id = JsonUtils.getJsonString(obOption, "order_id");
                    startActivity(GoodsConfirmActivity.class, "come_from", "indemnity", "order_id", order_id);
                }
            } else if (apiName.equals("openFddPage")) {//跳转法大大相关页面
                String dist = JsonUtils.getJsonString(obParams, "name");
                JSONObject obOption = JsonUtils.getJsonObject(obParams, "options");
                // isShowBar defaults to true. Contract signing asks for its permission first,
                // real-name opens directly, and any other name gets fail404.
                Boolean isShowBar = JsonUtils.getJsonBoolean(obOption, "isShowBar", true);
                if ("signContract".equals(dist)) {//签署合同
                    final String url = JsonUtils.getJsonString(obOption, "url");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean is_hava_pre = PermissionUtils.applyPermissionFadada(mContext, "contract", new PermissionUtils.OnPermissionSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    WebJumpUtils.goH5FDD(mContext, url, "签署合同", isShowBar, false, false);
                                }
                            });
                            if (is_hava_pre) WebJumpUtils.goH5FDD(mContext, url, "签署合同", isShowBar, false, false);
                        }
                    });
                } else if (dist.equals("realName")) {//实名认证
                    final String url = JsonUtils.getJsonString(obOption, "url");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebJumpUtils.goH5FDD(mContext, url, "实名认证", isShowBar, false, false);
                        }
                    });
                } else {
                    ZJsCallBacker.get().fail404(instance, obParams, obResult);
                }
            } else if (apiName.equals("openMobileBrowser")) {//打开浏览器
                String url = JsonUtils.getJsonString(obParams, "url");
                LxUtils.jumpUriToBrowser(mContext, url);
            } else if (apiName.equals("isHavePermission")) {
                // Answers synchronously: below M it is always "Y", otherwise it depends on
                // read-storage permission.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return "Y";
                } else {
                    return "N";
                }
            } else if (apiName.equals("kjsCallbackInfo")) {
                String name = JsonUtils.getJsonString(obParams, "name");
                JSONObject object = JsonUtils.getJsonObject(obParams, "options");
                // Only "imTid" is handled; its action and tid go to PushUtils.
                if (name.equals("imTid")) {
                    String action = JsonUtils.getJsonString(object, "action");
                    String tid = JsonUtils.getJsonString(object, "tid");
                    PushUtils.getInstance().setChatTid(mContext, action, tid);
                }
            } else if (apiName.equals("getLocationInfo")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The timer and the first fix race through this shared one-element
                            // flag, which anonymous callbacks can change. Whichever runs first
                            // answers the page; a fix that arrives later is posted as
                            // EVENT_LOCATION_UPDATE, which onEvent forwards to the page as
                            // "update_location".
                            final boolean[] is_go_user = {false};
                            MyLocationUtils.get().getLastLocation(mContext, "", new Interface.onGetLocation() {
                                @Override
                                public void onStart() {
                                    // Example: if the first fix arrives after 3 s, the page has
                                    // already received fail at 2 s and then gets the position
                                    // through appCallWeb.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!is_go_user[0]) {
                                                is_go_user[0] = true;
                                                ZJsCallBacker.get().fail(instance, obParams, obResult);
                                            }
                                        }
                                    }, 2000);
                                }

                                @Override
                                public void onGetSuccess(double latitude, double longitude, String province_city) {
                                    JSONObject object = new JSONObject();
                                    object.put("latitude", latitude);
                                    object.put("longitude", longitude);
                                    object.put("location_address", province_city);
                                    if (!is_go_user[0]) {
                                        ZJsCallBacker.get().success(instance, obParams, object);
                                        //避免重复返回数据
                                        is_go_user[0] = true;
                                    } else {
                                        EventBus.getDefault().post(new IEvent("EVENT_LOCATION_UPDATE", object));
                                    }
                                }

                                @Override
                                public void onUpdate(double latitude, double longitude, String province_city) {
                                    JSONObject object = new JSONObject();
                                    object.put("latitude", latitude);
                                    object.put("longitude", longitude);
                                    object.put("location_address", province_city);
                                    EventBus.getDefault().post(new IEvent("EVENT_LOCATION_UPDATE", object));
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    Logs.error(e);
                }
            } else {
                // Unknown API names are answered with fail404.
                ZJsCallBacker.get().fail404(instance, obParams, obResult);
            }
            return "";
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The permission warning dialog is held in a static field, so it is dismissed here rather
        // than left attached to a destroyed screen.
        if (PermissionUtils.popWarming != null) PermissionUtils.popWarming.dismiss();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so screenshots are watched only while this screen is in the
        // foreground.
        ScreenShotListenManager.getInstance(mContext).stopListen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only pages whose launch url matches one of these addresses listen for screenshots; each
        // captured screenshot opens ScreenShotActivity with its file path.
        if (url.contains(WebUrl.H5_ORDER_BUY_LIST) || url.contains(WebUrl.H5_ORDER_SELL_LIST)
                || url.contains(WebUrl.H5_GOODS_SELL) || url.contains(WebUrl.H5_ESTIMATE_RESULT_NORMAL)
                || url.contains(WebUrl.H5_ESTIMATE_RESULT_HIGH) || url.contains(WebUrl.H5_GENERAL_GOODS_DETAIL)
                || url.contains(WebUrl.H5_ESTIMATE_LIST)) {
            ScreenShotListenManager.getInstance(mContext).startListen(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    startActivity(ScreenShotActivity.class, "path", imagePath);
                }
            });
        }
    }

    private void shouSavePicPop(final String url) {
        JSONArray array = JsonUtils.parseJsonArray(list_save_img);
        PopOperation popOperation = new PopOperation(mContext, array);
        popOperation.show();
        popOperation.setListener(new PopOperation.OnOrderListener() {
            @Override
            public void onSelect(int index) {
                // Saving asks for storage permission and saves right away if it is already held,
                // or from the listener once granted.
                if (index == 0) {
                    boolean is_hava_pre = PermissionUtils.applyPermissionStorage(mContext, "save_img", new PermissionUtils.OnPermissionSuccessListener() {
                        @Override
                        public void onSuccess() {
                            DonwloadSaveImg.donwloadImg(mContext, url);
                        }
                    });
                    if (is_hava_pre) {
                        DonwloadSaveImg.donwloadImg(mContext, url);
                    }

                } else if (index == 1) {
                    popOperation.dismiss();
                }
            }
        });
    }

    /**
     * Maps the page's fields onto the SDK keys (account→user, password→pwd, channel→origin,
     * gamePlatFrom→platform, gameId→gameCode). It runs the SDK verification with a 180 s timeout
     * and reports to the page through the shared request fields, so the answer goes to the latest
     * bridge call.
     */
    private void xsSdkStart(JSONObject object_info) {
        final JSONObject object = new JSONObject();
        object.put("user", JsonUtils.getJsonString(object_info, "account"));
        object.put("pwd", JsonUtils.getJsonString(object_info, "password"));
        object.put("origin", JsonUtils.getJsonString(object_info, "channel"));
        object.put("platform", JsonUtils.getJsonString(object_info, "gamePlatFrom"));
        object.put("gameCode", JsonUtils.getJsonString(object_info, "gameId"));
        // A separate object is built from the same entries, so removing "pwd" for the log leaves
        // the SDK parameters intact.
        JSONObject object_log = new JSONObject(object);
        object_log.remove("pwd");
        Logs.log("小酸参数：" + object_log);
        new VASDKStarter()
                .setDebug(false)//关闭debug模式
                .setTimeout(180 * 1000)//设置超时时间180秒
                .setParamsJson(object.toString())
                .startVerify(getSupportFragmentManager(), new VALoadingAdapter() {
                    @Override
                    public View onCreateView(Context context, ViewGroup parent) {
                        View loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loaddialog_view_logo, parent, false);
                        return loadingView;
                    }
                }, new OnVAResultListener() {
                    @Override
                    public void onFinish(String platform, String result, Throwable error) {
                        Logs.log("platform = " + platform + " / json = " + result);
                        JSONObject ob_result = JsonUtils.parseJsonObject(result);
                        int code = JsonUtils.getJsonInteger(ob_result, "code");
                        // 3001 is the only code treated as success; any other code is sent to
                        // install analytics with gameIdKjs, platform and account_id, and then
                        // reported to the page as fail with the message.
                        if (code == 3001) {
                            ZJsCallBacker.get().success(instance, myObParams, myObResult);
                        } else {
                            //埋点，上号失败
                            String pointGameId = JsonUtils.getJsonString(object_info, "gameIdKjs");
                            ob_result.put("platform", platform);
                            ob_result.put("account_id", LxStorageUtils.getUserInfo(mContext, "accountId"));
                            SdkUtils.getInstance().openInstallPointXiaoSuan(pointGameId, code + "", ob_result.toString());
                            String message = JsonUtils.getJsonString(ob_result, "msg");
                            // One specific message shows an explanatory dialog instead of a toast;
                            // the page gets the message in both cases.
                            if (StringUtil.isNotNull(message) && message.contains("当前账号不支持短信登录")) {
                                PopWarming popWarming = new PopWarming(mContext);
                                popWarming.setTitle("上架提醒");
                                popWarming.setDesc("因触发封控暂时无法登号截图,建议客户端选择【上架异常渠道】自行填写信息,手动提交皮肤等资产信息");
                                popWarming.setButtonType(1);
                                popWarming.setSureText("确认");
                                popWarming.show();
                            } else {
                                ToastUtils.toastShort(message);
                            }
                            myObResult.put("message", message);
                            ZJsCallBacker.get().fail(instance, myObParams, myObResult);
                        }
                    }
                });
    }

    //文件上传对象
    private String returnType = "";
    /**
     * OSS client built from the last token; reused while checkInit accepts it together with
     * object_oss.
     */
    private OSS oss = null;//空间对象

    /**
     * With go_upload false it only prefetches credentials, as chooseMedia "mix" does. With true it
     * uploads the given video once the client is ready. A non-zero status shows the server
     * message; a missing "data" leaves everything unchanged.
     */
    public void getOssToken(boolean go_upload, String video_url_org) {
        String inter = WebUrl.OSS_TOKEN;
        JSONObject object = new JSONObject();
        LxRequest.getInstance().requestIm(mContext, inter, object, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject object) {
                int status = JsonUtils.getJsonInteger(object, "status");
                if (status == 0) {
                    object_oss = JsonUtils.getJsonObject(object, "data");
                    if (object_oss != null) {
                        oss = OssUploadUtils.initOss(mContext, object_oss);
                        if (go_upload) goOssUpload(video_url_org);
                    }
                } else {
                    ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                }
            }
        });
    }

    /**
     * The page first gets one "video-loading" progress event, then success with the remote URL or
     * fail; an empty path does nothing.
     */
    private void goOssUpload(String video_url_org) {
        final int[] index = {0};
        if (StringUtil.isNull(video_url_org)) return;
        try {
            OssUploadUtils.uploadOss(mContext, video_url_org, false, new Interface.OnUploadListener() {
                @Override
                public void uploadIng(int progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The counter makes only the first progress tick reach the page; e.g.
                            // ticks at 10, 30 and 60 send a single process event.
                            if (index[0] == 0) {
                                myObResult.put("videoUrl", "");
                                myObResult.put("mimeType", "video");
                                myObResult.put("videoResult", "video-loading");
                                myObResult.put("id", JsonUtils.getJsonString(myObParams, "id"));
                                ZJsCallBacker.get().process(instance, myObParams, myObResult);
                                index[0]++;
                            }
                        }
                    });

                }

                @Override
                public void uploadSuccess(String remoteVideoUrl) {
                    myObResult.put("videoUrl", remoteVideoUrl);
                    myObResult.put("mimeType", "video");
                    myObResult.put("returnType", returnType);
                    myObResult.put("id", JsonUtils.getJsonString(myObParams, "id"));
                    ZJsCallBacker.get().success(instance, myObParams, myObResult);
                }

                @Override
                public void uploadFail() {
                    myObResult.put("mimeType", "video");
                    myObResult.put("id", JsonUtils.getJsonString(myObParams, "id"));
                    ZJsCallBacker.get().fail(instance, myObParams, myObResult);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected boolean capturesCouponWebUrl() {
        return true;
    }

    /**
     * Called on every finished page load from the WebViewClient, after the default handling.
     */
    public abstract void onPageLoadFinish(WebView view, String url);

    /**
     * Also used by the bridge to post dialogs.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            /**
             * 2146  上传图片结果
             */
            if (msg.what == 2146) {
                JSONObject object_result = (JSONObject) msg.obj;
                int status = JsonUtils.getJsonInteger(object_result, "status");
                // Status 0 returns the "url" list from "data" as "img_url" with the request's
                // "id"; any other status only shows the server message.
                if (status == 0) {
                    JSONObject obdata = JsonUtils.getJsonObject(object_result, "data");
                    JSONArray list = JsonUtils.getJsonArray(obdata, "url");
                    myObResult.put("img_url", list);
                    myObResult.put("id", JsonUtils.getJsonString(myObParams, "id"));
                    ZJsCallBacker.get().success(instance, myObParams, myObResult);
                } else {
                    ToastUtils.toastShort(JsonUtils.getJsonString(object_result, "message"));
                }
            }
        }
    });

    //socket发送消息
    private void sendMsg(JSONObject ob, boolean is_text) {
        // The send result is ignored: the success callback is empty and nothing reports back to
        // the page.
        SocketIoUtils.getInstance().sendImMsg(mContext, ob, new SocketInterface.onSendMessage() {
            @Override
            public void onSuccess(JSONObject object) {
            }
        });
    }
}
