/*
 * Gathers app-wide static helpers: login state from a stored token whose middle dot-separated
 * segment is base64url-decoded to read "exp" and "sub", the one-key login flow that chains the
 * login SDK, a backend request and EventBus events, notification-permission checks and settings
 * navigation, request signing with chained MD5, device and version data cached in
 * SharedPreferences, and Glide image loading. Most methods are independent statics, but the token
 * helpers build on each other: isLoginCheck calls isTokenAvailable, which calls getTokenLeftDays,
 * and setNewToken uses the same day count to decide on a refresh. The image loaders share the
 * singleton's mImageCache: each puts the view under its id and then reads it back by that id as
 * the Glide target. loginQuick, the confirm step of goSetting and getActivityPlaceholders cast
 * their Context to Activity, so they need an Activity caller.
 */
package com.talnobex.krypton.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.ActivityContainer;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.coupon.CouponIntents;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.push.PushRouter;
import com.talnobex.krypton.push.PushUtils;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.ui.my.setup.PermissionSetActivity;
import com.talnobex.krypton.utils.image.CornerTransform;
import com.talnobex.krypton.utils.jiami.EncryptUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Apart from static helpers, the only instance state is mImageCache and the handler plumbing near
 * the end, reached through get().
 */
public class LxUtils {
    /**
     * Lazily builds the single instance with a null check, a lock on the class and a second check
     * inside the lock, so two threads that both pass the first test still create only one object.
     */
    public static LxUtils get() {
        if (instance == null) {
            synchronized (LxUtils.class) {
                if (instance == null) {
                    instance = new LxUtils();
                }
            }
        }
        return instance;
    }

    private static LxUtils instance;
    private String match_type = "";
    private static Context match_context;

    /**
     * Private, so get() is the only way to obtain an instance.
     */
    private LxUtils() {}

    /**
     * description 判断是否是有效url
     */
    public static boolean isUrl(String url) {
        Pattern headUrlPattern = Pattern.compile("https?://\\S+");
        return headUrlPattern.matcher(url).matches();
    }

    /**
     * description 判断是否视频类型
     */
    public static String getMediaType2(String urlString) {
        // Makes a blocking HEAD request, so on Android it has to run off the main thread; the
        // answer comes from the server's Content-Type prefix, not from the URL text.
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("HEAD");
            String contentType = connection.getContentType();
            if (contentType != null) {
                if (contentType.startsWith("video/")) {
                    return "video";
                } else if (contentType.startsWith("image/")) {
                    return "image";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * description 判断是否视频类型
     */
    public static String getMediaType(String urlString) {
        // Judged only by the URL's ending, video first: "x.mp4" gives "video", "x.png" gives
        // "image", while "x.mp4?t=1" or "x.MP4" gives "" because endsWith is exact and
        // case-sensitive.
        if (isVideoUrl(urlString)) {
            return "video";
        } else if (isImageCanUrl(urlString)) {
            return "image";
        }
        return "";
    }

    /**
     * description 判断是否视频类型
     */
    public static boolean isVideoUrl(String urlString) {
        // Only these three suffixes count; urlString must be non-null because endsWith is called
        // on it directly.
        String[] videoExtensions = { ".mp4", ".avi", ".mov" };
        for (String extension : videoExtensions) {
            if (urlString.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * description 判断是否时可以识别的图片
     * 注:阿里oss不带后缀的cdn图片无法识别
     */
    public static boolean isImageCanUrl(String url) {
        // Input that StringUtil.isNull flags returns false before endsWith is reached.
        if(StringUtil.isNull(url))return false;
        // 定义图片文件的扩展名
        String[] imageExtensions = { ".jpg", ".jpeg", ".png", ".gif", ".bmp" };
        // 检查URL是否以这些扩展名结尾
        for (String extension : imageExtensions) {
            if (url.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false with no toast when ShareUtils reports the QQ client is not installed; true
     * only when startActivity returns normally.
     */
    public static boolean joinQQGroup(Context mContext, String key) {
        if(!ShareUtils.get().isInstallPlatform(mContext, ShareUtils.get().platformQq)){
            return false;
        }
        Intent intent = new Intent();
        // The group key is appended as the last query value of the fixed deep link, exactly as
        // passed in.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {//手机未安装手Q或安装的版本不支持
            ToastUtils.toastShort("一键加群异常，请手动复制QQ群号加群");
            return false;
        }
    }



    /**
     * isWarming is a boxed Boolean unboxed by the if, so callers must pass non-null; true shows a
     * confirm dialog first, false jumps at once.
     */
    public static void joinQQGroup(Context mContext, String key, Boolean isWarming) {
        // Same installation check as the other overload, so nothing, not even the dialog, appears
        // when the client is absent.
        if(!ShareUtils.get().isInstallPlatform(mContext, ShareUtils.get().platformQq)){
            return;
        }
        if(isWarming){
            PopWarming popWarming = new PopWarming(mContext);
            popWarming.setTitle("提示");
            popWarming.setDesc("云游宝即将打开QQ，是否继续操作？若加群失败,可联系APP内专属客服反馈");
            popWarming.setSureText("继续");
            popWarming.setListener(new PopWarming.OnOperationListener() {
                @Override
                public void onSure() {
                    // Confirm delegates to the two-argument overload, which checks installation
                    // again, then dismisses the dialog; the boolean result is dropped here.
                    joinQQGroup(mContext, key);
                    popWarming.dismiss();
                }

                // Cancel adds no behaviour of its own.
                @Override
                public void onCancel() {

                }
            });
            popWarming.show();
        }else{
            joinQQGroup(mContext, key);
        }

    }


    /**
     * description 隐藏部分字符串
     * 大于7字符的保留前3位和后4位,中间换成4个*
     * 4到7字符的保留前3位,第3位后插入4个*
     * 小于4字符的直接加4个*
     */
    public static String hideSomeString(String str) {
        // Traces: "abcdefghijk" (11 chars) gives "abc****hijk"; "abcde" (5) gives "abc****de",
        // because the middle case keeps every original character; "ab" gives "ab****"; null or
        // empty gives "".
        String reStr = "";
        if (StringUtil.isNull(str)) return reStr;
        int strNum = str.length();
        // Above 7 chars the first 3 and last 4 cannot overlap, so at least one char is hidden:
        // "abcdefgh" becomes "abc****efgh", dropping only "d".
        if(strNum > 7){
            reStr = str.substring(0, 3) + "****" + str.substring(strNum - 4);
        }else if(strNum >= 4){
            reStr = str.substring(0, 3) + "****" + str.substring(3);
        }else{
            reStr = str + "****";
        }
        return reStr;
    }

    /**
     * 是否登录并判断token过期
     * 1没登录不会跳转
     * 2会判断token过期跳转
     * 3返回true前已经判断过期
     */
    public static boolean isLogin(Context mContext) {
        // Runs with isCheck false, so a missing token does not navigate, yet a present token rated
        // at 0 or fewer days still opens LoginActivity through isTokenAvailable.
        return isLoginCheck(mContext,false);
    }

    /**
     * 是否登录并判断token过期
     * 1没登录会跳转登录页面
     * 2会判断token过期
     * 3返回true前已经判断过期
     */
    public static boolean isLoginAndGO(Context mContext) {
        // Same check with isCheck true, so a missing token also opens LoginActivity.
        return isLoginCheck(mContext,true);
    }

    /**
     * 是否登录并判断token过期
     * 1isCheck为true时没登录会跳转登录页面
     * 2会判断token过期
     * 3返回true前已经判断过期
     */
    public static boolean isLoginCheck(Context mContext,boolean isCheck) {
        // The && short-circuits: with no stored token isTokenAvailable is never called, so only
        // the isCheck branch can navigate; with a token whose day count is 0 or below,
        // isTokenAvailable has already started LoginActivity before this expression finishes.
        boolean isLogin = StringUtil.isNotNull(LxStorageUtils.getToken(mContext))
                && LxUtils.isTokenAvailable(mContext);
        if (!isLogin && isCheck) {
            Intent it = new Intent(mContext, LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context such as the
            // application.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(it);
        }
        return isLogin;
    }

    /**
     * description 一键登录方法
     */
    public static void loginQuick(final Context mContext, final String come_from) {
        // The auth theme is prepared on a ThreadPool worker and the auth page is then opened on
        // the UI thread through runOnUiThread, which requires mContext to be an Activity;
        // come_from must be non-null because loginSuccess calls equals on it.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                /***设置授权页主题***/
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ChuangLanUtils.get().getCJLoginConfig(mContext), null);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /***调用以下方法拉起授权页***/
                        ChuangLanUtils.get().openClActivity(new ChuangLanUtils.OnCallBackListener() {
                            @Override
                            public void openSuccess() {
                                // EVENT_FINISH_LOGIN is posted as soon as the auth page opens, but
                                // only when KjsUtils says the app does not need a token and
                                // PushRouter holds no pending push jump.
                                if(!KjsUtils.get().isAppNeedToken(mContext) && !PushRouter.hasPending(mContext)){
                                    EventBus.getDefault().post(new IEvent("EVENT_FINISH_LOGIN", ""));//登录完成
                                }
                                TjUtils.get().reportPageView(mContext,"一键登录","登录","","","","");
                            }

                            @Override
                            public void loginBack() {
                                // Backing out of the auth page closes it and records the referring
                                // page detail for TjUtils.
                                ChuangLanUtils.get().closeClActivity();//关闭授权页面
                                TjUtils.get().setActivityLastInterReferDetail("一键登录页");
                            }

                            @Override
                            public void loginSuccess(String clToken) {
                                // come_from "test" copies the SDK token to the clipboard and stops
                                // before any network call.
                                if(come_from.equals("test")){
                                    copyContent(mContext, clToken, "创蓝token已复制");
                                    return;
                                }

                                // Without a connection a toast is shown and the login is dropped;
                                // the progress event has not been posted yet, so nothing needs to
                                // be undone.
                                if(!LxPhoneInfoUtils.isConnectInternet(mContext)){
                                    ToastUtils.toastShort("网络异常,请检查您的网络连接!");
                                    return;
                                }
                                //触发弹框
                                EventBus.getDefault().post(new IEvent("EVENT_SHANYAN_LOGINING", true));

                                // The SDK token is sent to the backend under "clToken"; status 0
                                // means the login succeeded.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("clToken",clToken);

                                OkRequest.getInstance().request(mContext, WebUrl.MWP_LOGIN_CL,jsonObject, new HttpInterface.onResult() {
                                    @Override
                                    public void onResult(int status, JSONObject data, String msg) {
                                        // The referring detail and the false progress event are
                                        // posted first, for every status, so whatever the outcome
                                        // the earlier true event is always followed by a false.
                                        TjUtils.get().setActivityLastInterReferDetail("一键登录页");//根据登录接口后修改前返页面
                                        //终止弹框
                                        EventBus.getDefault().post(new IEvent("EVENT_SHANYAN_LOGINING", false));
                                        if(status == 0){
                                            // LOGIN_TYPE is set before loginDo stores the returned
                                            // data; eventType becomes REGISTER_COMPLETED only when
                                            // data's is_register equals "Y", and stays null
                                            // otherwise.
                                            Variables.LOGIN_TYPE = "一键登录";
                                            LxStorageUtils.loginDo(mContext, data);
                                            String eventType = null; // 默认值为 null
                                            if ("Y".equals(data.get("is_register"))) {
                                                eventType = "REGISTER_COMPLETED";
                                            }
                                            // The auth page is closed before any routing decision
                                            // is made.
                                            ChuangLanUtils.get().closeClActivity();//关闭授权页面
                                            // 有待处理的推送跳转时交给PushRouter继续处理
                                            if (PushRouter.resumeAfterLogin(mContext, eventType)) {
                                                // When PushRouter takes over, the method returns
                                                // here, which also skips the toast below.
                                                return;
                                            }
                                            // MainActivity, carrying eventType through
                                            // CouponIntents, is started only when KjsUtils says
                                            // the app needs a token; otherwise the current screen
                                            // stays in place.
                                            if(KjsUtils.get().isAppNeedToken(mContext)){
                                                Intent intent = new Intent(mContext, MainActivity.class);
                                                // 显式设置事件类型
                                                CouponIntents.put(intent, eventType);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                        // Reached for every non-zero status and for successes
                                        // PushRouter did not take over, so the server's msg is
                                        // shown in all those cases.
                                        ToastUtils.toastShort(msg);
                                    }
                                });
                            }

                            @Override
                            public void loginFail() {
                                // loginFail only shows a toast; openFail below ignores a failure
                                // to open the auth page.
                                ToastUtils.toastShort("快捷登录失败,请使用手机号登录");
                            }

                            @Override
                            public void openFail() {

                            }
                        });
                    }
                });
                // The worker removes its own Runnable from ThreadPool right after posting the UI
                // step, not after the auth page has opened.
                ThreadPool.remove(this);
            }
        });
        //建立事件绑定
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int cmd, int msg, String data) {
                //根据SDK回调的cmd, msg处理协议点击和一键登录点击
                if (cmd == 1) {
                    if(msg == 0){
                        JSONObject obj = JsonUtils.parseJsonObject(OneKeyLoginManager.getInstance().getOperatorInfo(mContext));
                        String name1 = JsonUtils.getJsonString(obj,"protocolName");
                        String url1 = JsonUtils.getJsonString(obj,"protocolUrl");
                        WebJumpUtils.goH5(mContext,url1,name1,true);
                    }else if(msg == 1){
                        WebJumpUtils.goH5(mContext, WebUrl.H5_RULE,"用户协议",true);
                    }else if(msg == 2){
                        WebJumpUtils.goH5(mContext,   WebUrl.H5_PRIVACY,"隐私政策",true);
                    }
                }else if(cmd == 3){
                    TjUtils.get().reportClick(mContext,"普通点击","登录","本机号码一键登录","","","","","","登录","一键登录","","","","");//登录注册
                }

            }
        });

    }



    /**
     * Has a side effect: whenever the day count is 0 or below, which includes a missing token, it
     * starts LoginActivity in a new task before returning false.
     */
    public static boolean isTokenAvailable(Context mContext) {
        if (getTokenLeftDays(mContext) > 0) {
            return true;
        } else {
            Intent it = new Intent(mContext, LoginActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(it);
            return false;}
    }
    /**
     * Reads the second dot-separated segment of the stored token, base64url-decodes it to JSON and
     * takes "exp", with 0 as the default.
     */
    public static int getTokenLeftDays(Context mContext) {
        String token = LxStorageUtils.getToken(mContext);
        if (StringUtil.isNull(token)) {
            return 0;
        }

        //token过期时间
        long expTime = 0;
        try {
            // split takes a regex, hence the escaped dot; index 1 is the payload segment between
            // the first and second dots.
            String tokenInfo = token.split("\\.")[1];
            byte[] base64ByteArray = Base64.decode(tokenInfo, Base64.URL_SAFE);
            String result = new String(base64ByteArray, "UTF-8");
            JSONObject json = JsonUtils.parseJsonObject(result);
            expTime = JsonUtils.getJsonLong(json, "exp", 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return 0;
        }
        // The difference is divided by 60·60·24 = 86400 with long division, which truncates toward
        // zero: 90000 gives 1 day, 86399 gives 0 and counts as expired, and a passed exp gives 0
        // or a negative count.
        long timeLeft = (expTime - DateUtil.getGMTime()) / 60 / 60 / 24;
        return (int) timeLeft;
    }
    /**
     * Same decoding applied to the IM token, but compared with DateUtil.getTimeStampSecond and
     * accepted only when the difference exceeds 60: 61 gives true, exactly 60 gives false.
     */
    public static boolean isImTokenAvailable(Context mContext) {
        String token = LxStorageUtils.getImToken(mContext);
        if (StringUtil.isNull(token)) {
            return false;
        }
        //token过期时间
        long expTime = 0;
        try {
            String tokenInfo = token.split("\\.")[1];
            byte[] base64ByteArray = Base64.decode(tokenInfo, Base64.URL_SAFE);
            String result = new String(base64ByteArray, "UTF-8");
            JSONObject json = JsonUtils.parseJsonObject(result);
            expTime = JsonUtils.getJsonLong(json, "exp", 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        // The long difference is narrowed to int before the comparison.
        int timeLeft = (int) (expTime - DateUtil.getTimeStampSecond());
        if (timeLeft > 60) {
            return true;
        } else {
            return false;
        }
    }


    //刷新token
    public static void setNewToken(final Context mContext) {
        // With no stored token there is nothing to refresh.
        String token = LxStorageUtils.getToken(mContext);
        if (StringUtil.isNull(token)) {
            return;
        }

        int timeLeft = getTokenLeftDays(mContext);
        // A refresh is requested when 7 or fewer whole days remain, which includes an expired
        // token whose count is 0 or negative; 8 or more sends no request.
        if (timeLeft <= 7) {
            JSONObject jObj = new JSONObject();
            // The body carries the platform name and the hashed device id from getAndroidId; on
            // status 0 the returned "token" replaces the stored one, and any other status leaves
            // the old token untouched.
            jObj.put("deviceType", "android");
            jObj.put("deviceId",getAndroidId(mContext));//手机唯一编号
            OkRequest.getInstance().request(mContext, WebUrl.MWP_AUTH_REFRESH, jObj, new HttpInterface.onResult() {
                @Override
                public void onResult(int status, JSONObject data, String msg) {
                    if (status == 0) {
                        String newToken = JsonUtils.getJsonString(data,"token");
                        //更新磁盘
                        LxStorageUtils.saveUserToken(mContext, newToken);

                    }
                }
            });
        }
    }

    public static String getUserIdByToken(Context mContext) {
        // Passing "" makes the two-argument overload fall back to the stored token.
        return getUserIdByToken(mContext, "");
    }

    //页面点击事件统计上报(openInstall)
    public static void setEventClick(Context mContext, String event) {
        // The event is reported through SdkUtils with the stored account id as its only parameter.
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("account_id", LxStorageUtils.getUserAccountId(mContext));
        SdkUtils.getInstance().openInstallPointEvent(event, map);
    }

    /**
     * Uses the given token, or the stored one when it is empty, and returns the payload's "sub";
     * "0" stands for no token, no sub, or an UnsupportedEncodingException.
     */
    public static String getUserIdByToken(Context mContext,String token) {
        if(StringUtil.isNull(token)){
            token = LxStorageUtils.getToken(mContext);
        }
        String reStr = "0";
        if (StringUtil.isNull(token)) {
            return reStr;
        }
        try {
            String tokenInfo = token.split("\\.")[1];
            //Base64.URL_SAFE对应的加密字符是-和_而不是+和/ 上面token中有-符号，需指定URL_SAFE
            byte[] base64ByteArray = Base64.decode(tokenInfo, Base64.URL_SAFE);
            //base64解码
            String result = new String(base64ByteArray, "UTF-8");
            JSONObject json = JsonUtils.parseJsonObject(result);
            reStr = JsonUtils.getJsonString(json,"sub");
            // A non-empty sub is kept as it is; only an empty one is replaced by "0".
            if(StringUtil.isNotNull(reStr));
            else{
                reStr = "0";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return reStr;
        }
        return reStr;
    }

    /**
     * description 软跳转到系统设置
     */
    public static void goSetting(final Context mContext) {
        // Does nothing when notifications are already enabled; otherwise shows a dialog whose
        // confirm button opens the notification settings, casting mContext to Activity at that
        // moment.
        if(!isNotificationEnabled(mContext)){
            PopWarming popWarming = new PopWarming(mContext);
            popWarming.setTitle("权限设置");
            popWarming.setDesc("为保证您能及时接收重要通知,请在设置-应用-云游宝-权限中开启通知权限");
            popWarming.setSureText("去设置");
            popWarming.show();
            popWarming.setListener(new PopWarming.OnOperationListener() {
                @Override
                public void onSure() {
                    LxUtils.gotoNotificationSetting((Activity) mContext);
                }
                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 判断系统是否开启通知或通知是否被禁止
     * @param context 上下文
     * @return true 打开 false 关闭
     */
    public static boolean isNotificationEnabled(Context context) {
        // From API 26 the compat check answers directly; API 19 to 25 reflectively calls
        // AppOpsManager.checkOpNoThrow with the OP_POST_NOTIFICATION constant; below 19 the answer
        // is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            final ApplicationInfo appInfo = context.getApplicationInfo();
            final String pkg = context.getApplicationContext().getPackageName();
            final int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                // These members are not part of the public SDK, hence reflection; any lookup or
                // invoke failure is caught and reported as disabled.
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The argument to Field.get is ignored for a static field, so any object works
                // here.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 跳转至应用通知设置
     */
    public static void gotoNotificationSetting(Activity activity) {
        // Picks the settings Intent by API level; every branch, and every exception, ends in some
        // settings screen.
        final ApplicationInfo appInfo = activity.getApplicationInfo();
        final String pkg = activity.getApplicationContext().getPackageName();
        final int uid = appInfo.uid;
        Intent intent = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent();
                // API 26 and up open this app's own notification settings by package name.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                // On API 21 to 25 the "app_package" and "app_uid" extras are set alongside the
                // standard ones for the same notification screen.
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivity(intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent = new Intent();
                // API 19 has no notification-settings action, so the app details page is opened
                // through a package: URI instead.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } else {//4.4以下没有从app跳转到应用通知设置页面的Action，跳转到系统设置
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }

        } catch (Exception e) {
            // If the chosen branch throws, for example because no activity resolves the action,
            // the general settings screen is tried.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }


    //获取游戏更多列表
    public static JSONArray getGameMoreList(JSONObject u) {
        // Regroups games under tags: each tag object in "tags" gets a "games" array holding every
        // list entry whose "gameType" array contains that tag's "code".
        JSONArray list = JsonUtils.getJsonArray(u, "list");
        JSONArray tags = JsonUtils.getJsonArray(u, "tags");
        // tag_new is the very array tags, so the tag objects read from u are the ones given the
        // games field and returned.
        JSONArray tag_new = tags;

        // The nested loops cost one contains check per tag per list entry.
        for (int i = 0; i < tags.size(); i++) {
            JSONObject obj = JsonUtils.getJsonObject(tag_new, i);
            String code = JsonUtils.getJsonString(obj, "code");
            JSONArray arr = new JSONArray();
            for (int j = 0; j < list.size(); j++) {
                JSONObject obj2 = JsonUtils.getJsonObject(list, j);
                JSONArray g = JsonUtils.getJsonArray(obj2, "gameType");
                // A game listing several codes lands under several tags, and a tag with no match
                // gets an empty array: list [{gameType:["a","b"]}] with codes "a", "b", "c" puts
                // the game under a and b, while c gets [].
                if (g.contains(code)) {
                    arr.add(obj2);
                }

            }
            obj.put("games", arr);

        }

        return tag_new;
    }


    //计算担保费
    public double calcFeeSure(Double priceTem,JSONObject payItem){
        Double feeRate = 0d;//担保费系数
        Double feeAddMin = 0d;//比例费用最低限额
        Double feeSureMax = 10000000d;//担保费最大金额
        feeRate = JsonUtils.getJsonDouble(payItem,"ensure_fee_rate",feeRate);
        feeAddMin = JsonUtils.getJsonDouble(payItem,"ensure_fee_min",feeAddMin);

        // Works in hundredths: price × rate is clamped to the cap and floor, both scaled by 100,
        // rounded to a whole number and then multiplied by 0.01.
        double feeSure = priceTem * feeRate;
        if(feeSure > feeSureMax * 100){
            feeSure = feeSureMax * 100;
        }
        //比例费用低于最低金额取最低
        if (feeSure < feeAddMin * 100) {
            feeSure = feeAddMin * 100;
        }
        // Example: priceTem 12345, ensure_fee_rate 0.1 and ensure_fee_min 10 give 1234.5, above
        // the 1000 floor, rounded to 1235 and returned as 12.35 up to double rounding; with rate
        // 0.05 the 617.25 is raised to 1000 and 10.0 is returned.
        feeSure = Math.round(feeSure);
        return (double) feeSure * 0.01;
    }

    /**
     * description 判断应用是否安装
     */
    public static boolean isAppInstall(Context mContext,String pkg) {
        // Scans the full installed-package list for an exact name match; on a miss it also shows a
        // toast chosen by package, so callers get UI feedback as well as false.
        PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(pkg)) {
                    return true;
                }
            }
        }
        if(LxKeys.APP_PACKAGE_WEI_XIN.equals(pkg)){
            ToastUtils.toastShort("请先安装微信");
        }else if(LxKeys.APP_PACKAGE_ZHI_FU_BAO.equals(pkg)){
            ToastUtils.toastShort("请先安装支付宝");
        }else{
            ToastUtils.toastShort("请先安装该应用");
        }
        return false;
    }

    /**
     * description 判断此刻是否送审版本
     */
    public static boolean isCheckVersion(Context mContext) {
        // Can only be true in a check or test environment; elsewhere it returns false without
        // reading storage.
        boolean reBit = false;
        if(isCheckEnvironment()){
            //判断版本是否在审查中
            String info = LxStorageUtils.getSystemInfo(mContext, "android_examine", null, 100);
            // The stored sentinel "system_null" counts as under review; otherwise review applies
            // only when is_open is "Y" and version equals the installed versionName exactly, so
            // "1.2.0" against "1.2.0" is true while "1.2" against "1.2.0" is false.
            if ("system_null".equals(info)) {
                reBit = true;
            } else {
                JSONObject examine = JsonUtils.parseJsonObject(info);
                String is_open_examine = JsonUtils.getJsonString(examine, "is_open");
                String examine_version = JsonUtils.getJsonString(examine, "version");
                if ("Y".equals(is_open_examine)
                        && LxUtils.getCurrentVersionName(mContext).equals(examine_version)) {
                    reBit = true;
                }
            }
        }

        return reBit;
    }
    /**
     * Same rule, but android_examine is read from the passed JSON instead of storage, and there is
     * no sentinel case.
     */
    public static boolean isCheckVersion(Context mContext,JSONObject u) {
        boolean reBit = false;
        if(isCheckEnvironment()){
            //判断版本是否在审查中
            JSONObject examine = JsonUtils.getJsonObject(u, "android_examine");
            String is_open_examine = JsonUtils.getJsonString(examine, "is_open");
            String examine_version = JsonUtils.getJsonString(examine, "version");
            if ("Y".equals(is_open_examine) &&
                    LxUtils.getCurrentVersionName(mContext).equals(examine_version)) {
                reBit = true;
            }
        }
        return reBit;
    }

    /**
     * description 获得随机字符串
     */
    public static String getRandomString(int length) {
        //随机获取的String
        Random random = new Random();
        //StringBuffer线程安全，StringBuilder非线程安全，单线程环境下推荐使用 StringBuilder 性能更高
        StringBuffer sb = new StringBuffer();
        // Each character is drawn uniformly from 62 letters and digits; a length of 0 or less
        // returns "".
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * description 获得随机字符串(字母)
     */
    public static String getRandomLetter(int length) {
        //随机获取的String
        Random random = new Random();
        //StringBuffer线程安全，StringBuilder非线程安全，单线程环境下推荐使用 StringBuilder 性能更高
        StringBuffer sb = new StringBuffer();
        // Same loop over the 26 uppercase letters only.
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * description 生成一个小于指定数字的整数
     */
    public static int getRandomInt(int maxNum) {
        Random random = new Random();
        // Returns a value from 0 to maxNum - 1; Random.nextInt throws IllegalArgumentException
        // when maxNum is 0 or negative.
        return random.nextInt(maxNum);
    }

    /**
     * description 拨打电话
     */
    public static void callPhone(Context mContext,String phone_num) {
        // An empty number shows a toast instead; ACTION_DIAL only fills in the dialer, so no call
        // is placed by this method.
        if(StringUtil.isNull(phone_num)){
            ToastUtils.toastShort("暂时没有客服电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone_num));
        mContext.startActivity(intent);
    }

    /**
     * description 销毁整个应用，仅用在独特地方
     */
    public static void killApp(Context mContext) {//退出方法
        // Turns the push channel on, finishes every activity tracked by ActivityContainer, then
        // ends the process with System.exit(0); nothing after this call runs.
        PushUtils.getInstance().turnOnPushChannel();
        ActivityContainer.getInstance().exit();
        System.exit(0);
    }
    /**
     * Same sequence for callers without a Context.
     */
    public static void killApp() {//退出方法
        PushUtils.getInstance().turnOnPushChannel();
        ActivityContainer.getInstance().exit();
        System.exit(0);
    }
    //适配谷歌判断方法
    public static Boolean isAndroidSimulator(Context mContext) {
        // Reports a simulator when either the light sensor is missing or no activity resolves a
        // tel: dial Intent; any exception also gives true.
        try {
            //没有光线传感器时很可能是模拟器
            SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor8 = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

            //是否支持拨号，而选择拨号实际应用则是看当前用户的处理，有一些设备本身不支持拨号功能
            Intent intent = new Intent();
            intent.setData(Uri.parse("tel:" + "123456"));
            intent.setAction(Intent.ACTION_DIAL);
            boolean b7 = intent.resolveActivity(mContext.getPackageManager()) != null;
            boolean b8 = sensor8 != null;
            // false only when both checks pass, i.e. a light sensor exists and a dialer resolves.
            return !(b8 && b7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void setImageCorner(Context context, Object model, ImageView imageView, int dp){
        // Rounds all four corners.
        setImageCorner(context,model,imageView,dp,true,true,true,true);
    }


    public static void setImageCorner(Context context, Object model, ImageView imageView, int dp, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        if(context == null){
            return;
        }
        // The radius given in dp is turned into pixels, and setNeedCorner selects which corners
        // CornerTransform rounds.
        CornerTransform transformation = new CornerTransform(context, ViewUtils.dip2px(context,dp));
        transformation.setNeedCorner(topLeft,topRight,bottomLeft,bottomRight);
        RequestOptions myOptions = new RequestOptions()
                .transform(transformation);
        get().mImageCache.put(imageView.getId(), imageView);

        // Glide.with fails for a destroyed Activity; such failures, like any other from the load,
        // are only logged.
        try {
            //加载网络图
            Glide.with(context).load(model)
                    .apply(myOptions).into(get().mImageCache.get(imageView.getId()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Plain load with no options; a null context returns before touching the cache.
     */
    public static void setImage(Context context, Object model, ImageView imageView){
        if(context == null){
            return;
        }
        get().mImageCache.put(imageView.getId(), imageView);
        try {
            //加载网络图
            Glide.with(context).load(model).into(get().mImageCache.get(imageView.getId()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * description 带占位符的
     */
    public static void setImagePlace(Context context, Object model, ImageView imageView){
        if(context == null){
            return;
        }
        get().mImageCache.put(imageView.getId(), imageView);

        // The same empty-goods image is shown while loading and on failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_empty_goods)
                .error(R.mipmap.ic_empty_goods);
        try {
            //加载网络图
            Glide.with(context).load(model).apply(options).into(get().mImageCache.get(imageView.getId()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * description 获取显示缩略图
     */
    private static BaseRequestOptions<?> getThumbRequestOptions(String imgUrl) {
        // Width from getThumbWidth with the original height, a transparent placeholder and an
        // empty image on error.
        return new RequestOptions()
                .override(getThumbWidth(imgUrl), Target.SIZE_ORIGINAL)
                .placeholder(R.mipmap.ic_trans)
                .error(R.mipmap.ic_empty);
    }
    private static int getThumbWidth(String imgUrl){

        // URLs that KjsUtils marks as resizable keep SIZE_ORIGINAL; all others are limited to 670
        // pixels wide.
        if(KjsUtils.get().cdnUrlCanOss(imgUrl)){
            //阿里云动态添加宽
            return Target.SIZE_ORIGINAL;
        }else{
            if(imgUrl.contains("cdn-images.example")){

            }else{

            }
            return 670;
        }
    }
    /**
     * description 设置缩略图
     */
    public static void setImageThumb(Context context, Object model, ImageView imageView){
        if(context == null){
            return;
        }
        get().mImageCache.put(imageView.getId(), imageView);
        // thumbnail(0.1f) shows a 10%-size version first while the full image loads.
        try {
            //加载网络图
            Glide.with(context).load(model).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Retries only for URLs KjsUtils treats as OSS: getOriImageUrl
                            // supplies a replacement, and if it is non-empty and different, a new
                            // load goes into the same target.
                            String urlOld = model.toString();
                            if(KjsUtils.get().UrlIsOss(urlOld)){//不是oss的图片不用重试
                                String urlNew = KjsUtils.get().getOriImageUrl(urlOld);
                                if(StringUtil.isNotNull(urlNew) && !urlNew.equals(urlOld)){
                                    // The retry is posted to the view so it starts after Glide's
                                    // callback returns rather than from inside it.
                                    imageView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Glide.with(context).load(urlNew)
                                                    .thumbnail(0.1f).into(target);
                                        }
                                    });
                                    // true tells Glide the failure is handled, so the target's own
                                    // failure handling is skipped; false lets the normal error
                                    // path run.
                                    return true;
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // false leaves Glide to set the resource on the target as usual.
                            return false;
                        }
                    })
                    .thumbnail(0.1f).into(get().mImageCache.get(imageView.getId()));
        }catch (Exception e){
            Logs.tag("eeee" + e.toString());
        }

    }
    public static void setImageThumb(Context context, Object model, ImageView imageView, float width, float height){
        if(context == null){
            return;
        }
        try {
            get().mImageCache.put(imageView.getId(), imageView);
            RequestOptions options = new RequestOptions();
            // A width of exactly 80 dp gets no placeholder or error image; every other width gets
            // the small transparent placeholder and the empty error image.
            if(width != 80){
                options.placeholder(R.mipmap.ic_trans_small)
                        .error(R.mipmap.ic_empty);
            }
            //加载网络图
            Glide.with(context).load(model)
                    .thumbnail(0.1f)
                    .override(ViewUtils.dp2px(context,width), ViewUtils.dp2px(context,height))
                    .apply(options)
                    .into(get().mImageCache.get(imageView.getId()));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * description 使用Glide显示圆形图片
     */
    public static void setImageCircle(Context context, Object model, ImageView imageView){
        // No null-context check here; anything thrown while loading is caught and logged.
        try {
            get().mImageCache.put(imageView.getId(), imageView);
            RequestOptions options = new RequestOptions();
            // CircleCrop crops the image to a circle inside its bounds.
            options.transform(new CircleCrop());
            //加载网络图
            Glide.with(context).load(model)
                    .apply(options).into(get().mImageCache.get(imageView.getId()));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * description 销毁活动
     * true = 代表活动销毁了
     * false = 代表活动没有销毁
     */
    public static boolean isDestroy(Activity activity) {
        // Null or finishing activities count as destroyed; on API 17 and up isDestroyed is also
        // asked, and below 17 an unfinished activity counts as alive.
        if (activity == null) {
            return true;
        } else if (activity.isFinishing()) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 17) {//大于等于4.2
            return activity.isDestroyed();
        } else {//小于4.2
            return false;
        }
    }

    /**
     * description 获取活动中的占位符
     */
    public static String getActivityPlaceholders(Context context,String key){
        // Reads a string from this Activity's manifest meta-data; context must be an Activity
        // because of the cast, and a missing key gives null from Bundle.getString rather than "".
        String value = "";
        try{
            PackageManager packageManager = context.getPackageManager();
            ActivityInfo activityInfo = packageManager.getActivityInfo(((Activity) context).getComponentName(), PackageManager.GET_META_DATA);
            if(null == activityInfo){
                return "";
            }
            Bundle bundle = activityInfo.metaData;
            if(null == bundle){
                return "";
            }
            value =bundle.getString(key);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * description 获取应用中的占位符
     */
    public static String getApplicationPlaceholders(Context context,String key){
        // Same lookup in the application's meta-data, with the same null result for a missing key.
        String value = "";
        try{
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(null == applicationInfo){
                return "";
            }
            Bundle bundle = applicationInfo.metaData;
            if(null == bundle){
                return "";
            }
            value =bundle.getString(key);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * description 复制内容到剪切板并吐司
     */
    public static void copyContent(Context context,String content,String toastContent){
        // Copying happens only when the privacy setting returns "Y"; otherwise a dialog offers
        // PermissionSetActivity. Empty content shows a toast, and an empty toastContent is
        // replaced by a default message.
        if("Y".equals(LxStorageUtils.getInstance().isPrivacySet(context))){//已获得权限
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if(StringUtil.isNotNull(content)){//可用
                cmb.setText(content);
                toastContent = StringUtil.isNull(toastContent)?"复制成功":toastContent;
                ToastUtils.toastShort(toastContent);
            }else{
                ToastUtils.toastShort("复制内容为空");
            }
        }else{
            PopWarming popWarming = new PopWarming(context,"提示");
            popWarming.setDesc("您已禁止授予云游宝 剪切板 权限,会造成该功能不可用,如果使用请到隐私设置中授予权限");
            popWarming.setSureText("前往设置");
            popWarming.setListener(new PopWarming.OnOperationListener() {
                @Override
                public void onSure() {
                    Intent it = new Intent(context, PermissionSetActivity.class);
                    context.startActivity(it);
                    popWarming.dismiss();
                }

                @Override
                public void onCancel() {

                }
            });
            popWarming.show();
        }
    }

    public static String getCurrentVersionName(Context context) {
        String cache_version_name = getCurrentVersionName2(context);
        if(StringUtil.isNotNull(cache_version_name)){
            return cache_version_name;
        }else{
            return "0.0.2";
        }
    }
    /**
     * @description 获取设备当前版本(String)
     */
    public static String getCurrentVersionName2(Context context) {
        // A null context is replaced by the application instance before anything else.
        if (context == null) {
            //避免空safe
            context = LxApplication.getInstance();
        }
        if(context == null){
            // Each fallback value marks a different failure point: "0.0.1" for no context, "1.0.1"
            // for a lookup exception with no cached name, "1.0.2" for an empty name.
            // getCurrentVersionName turns only an empty result into "0.0.2".
            return "0.0.1";
        }


        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            //读取失败时使用缓存
            String cache_version_name = SharedPreferencesUtil.getPrefString(context,"android_version_name","");
            return StringUtil.isNotNull(cache_version_name) ? cache_version_name : "1.0.1";
        }

        // Only a non-empty name is written, so an empty read never overwrites a good cached value.
        if (StringUtil.isNotNull(versionName)) {
            SharedPreferencesUtil.setPrefString(context, "android_version_name", versionName);
            return versionName;
        } else {
            return "1.0.2";
        }
    }

    /**
     * @description 获取设备当前版本号(String)
     */
    public static String getCurrentVersionCode(Context context) {
        // Same fallback and caching scheme as getCurrentVersionName2, stored under
        // "android_version_code".
        if (context == null) {
            //避免空safe
            context = LxApplication.getInstance();
        }
        if(context == null){
            return Constants.VERSION_CODE_DEF;
        }


        String versionCode = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // versionCode is the int field, turned into a string and cached the same way as the
            // name. Constants.VERSION_CODE_DEF covers the no-context, uncached exception and empty
            // cases.
            versionCode = "" + info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            //读取失败时使用缓存
            String cache_version_code = SharedPreferencesUtil.getPrefString(context,"android_version_code","");
            return StringUtil.isNotNull(cache_version_code) ? cache_version_code : Constants.VERSION_CODE_DEF;
        }

        if (StringUtil.isNotNull(versionCode)) {
            // Only a non-empty code is cached, mirroring the version-name method.
            SharedPreferencesUtil.setPrefString(context, "android_version_code", versionCode);
            return versionCode;
        } else {
            return Constants.VERSION_CODE_DEF;
        }
    }

    /**
     * description 使用Glide设置背景
     */
    public static void setImage(Context context, Object model, @DrawableRes int placeDrawableId, FrameLayout layout){
        // Loads as a Drawable into a custom target that sets it as the layout's background once
        // ready; a null context returns early.
        if(context == null){
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeDrawableId)
                .error(placeDrawableId);
        try {
            //加载网络图
            Glide.with(context)
                    .asDrawable()
                    .load(model)
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            layout.setBackground(resource);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * description 使用Glide显示图片 带占位符
     */
    public static void setImage(Context context, Object model, @DrawableRes int placeDrawableId, ImageView imageView){
        if(context == null){
            return;
        }
        get().mImageCache.put(imageView.getId(), imageView);
        RequestOptions options = new RequestOptions();
        // -1 means no placeholder or error image is set.
        if(placeDrawableId != -1){
            options.placeholder(placeDrawableId)
                    .error(placeDrawableId);
        }

        try {
            //加载网络图
            Glide.with(context).load(model)
                    .apply(options)
                    .into(get().mImageCache.get(imageView.getId()));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Separate images for loading (first id) and for failure (second id).
     */
    public static void setImage(Context context, Object model, @DrawableRes int placeDrawableId1, @DrawableRes int placeDrawableId2, ImageView imageView){
        if(context == null){
            return;
        }
        get().mImageCache.put(imageView.getId(), imageView);
        RequestOptions options = new RequestOptions()
                .placeholder(placeDrawableId1)
                .error(placeDrawableId2);
        try {
            //加载网络图
            Glide.with(context).load(model)
                    .apply(options)
                    .into(get().mImageCache.get(imageView.getId()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * description 使用Glide显示圆形图片 带占位符
     */
    public static void setImageCircle(Context context, Object model, @DrawableRes int placeDrawableId,  ImageView imageView){
        get().mImageCache.put(imageView.getId(), imageView);
        // No null-context check; anything thrown while loading is caught and logged.
        RequestOptions options = new RequestOptions()
                .placeholder(placeDrawableId)
                .error(placeDrawableId);
        options.transform(new CircleCrop());
        try {
            //加载网络图
            Glide.with(context).load(model)
                    .apply(options).into(get().mImageCache.get(imageView.getId()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * description 使用Glide显示图片 其他
     */
    public static void setImageLocal(Context context, Object model, ImageView imageView){
        get().mImageCache.put(imageView.getId(), imageView);
        // Plain load with no options and no null-context check.
        try {
            //加载网络图
            Glide.with(context).load(model).into(get().mImageCache.get(imageView.getId()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * asDrawable fixes the resource type to Drawable for the load into the view.
     */
    public static void setImageAs(Context context, Object model, ImageView imageView){
        get().mImageCache.put(imageView.getId(), imageView);
        RequestOptions options = new RequestOptions();
        try {
            //加载网络图
            Glide.with(context).asDrawable()
                    .load(model).into(get().mImageCache.get(imageView.getId()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置灰度
     */
    public static void setGrayScale(ImageView imageView) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 removes all colour; the filter changes only how the view draws, not the
        // loaded image.
        colorMatrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * Chains three MD5 rounds: the sorted params, then that hash plus salt, then that hash plus
     * "android" and the current versionName; the result is a 7-character code taken from the last
     * hex string.
     */
    public static String getSign(Context context,JSONObject params,String salt) {
        String str = StringSort.sort(params);//params是post数组,把里面元素提取排升序
        String sign_first = EncryptUtils.encrypt("MD5", str);
        String sign_two = EncryptUtils.encrypt("MD5", sign_first + salt);
        String sign_three = EncryptUtils.encrypt("MD5", sign_two + "android" + LxUtils.getCurrentVersionName(context));
        String sign_num = "";//第一个数字
        // First digit from the left; "8" is used when there is none.
        for (int i = 0; i < sign_three.length(); i++) {
            if (sign_three.charAt(i) >= '0' && sign_three.charAt(i) <= '9') {
                sign_num = sign_three.charAt(i) + "";
                break;
            }
        }
        String sign_dos = "";//最后一个字母
        // Last letter from the right; "b" is used when there is none.
        for (int i = sign_three.length() - 1; i >= 0; i--) {
            if (sign_three.charAt(i) >= 'A' && sign_three.charAt(i) <= 'Z' || sign_three.charAt(i) >= 'a' && sign_three.charAt(i) <= 'z') {
                sign_dos = sign_three.charAt(i) + "";
                break;
            }
        }

        if (StringUtil.isNull(sign_num)) {
            sign_num = "8";
        }
        if (StringUtil.isNull(sign_dos)) {
            sign_dos = "b";
        }
        String sign = "";
        try {
            // Order: first digit, chars at indexes 1, 3, 7 and 15, last letter, char at 31.
            // Example: sign_three "0123456789abcdef0123456789abcdef" gives '0', then '1', '3',
            // '7', 'f', last letter 'f' and index 31 'f', so "0137fff"; a hash shorter than 32
            // chars throws here and leaves "".
            sign = sign_num + sign_three.substring(1, 2) + sign_three.substring(3, 4) + sign_three.substring(7, 8) + sign_three.substring(15, 16) + sign_dos + sign_three.substring(31, 32);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(sign == null) return "";
        else return sign;
    }

    /**
     * 获取签名
     */
    public static String getSignIm(JSONObject params, String salt) {
        // Removes token, image and sign from the caller's own params object before sorting, so the
        // caller sees them gone afterwards.
        params.remove("token");
        params.remove("image");
        params.remove("sign");
        String str = StringSort.sort(params);//params是post数组,把里面元素提取排升序
        String sign_first = EncryptUtils.encrypt("MD5", str);
        String sign_two = EncryptUtils.encrypt("MD5", sign_first + salt);
        // The third round appends params' timestamp and Constants.SIGN_VERSION_IM in place of the
        // platform and version used by getSign.
        String sign_three = EncryptUtils.encrypt("MD5", sign_two + JsonUtils.getJsonString(params, "timestamp") + Constants.SIGN_VERSION_IM);
        String sign_num = "";//第一个数字
        for (int i = 0; i < sign_three.length(); i++) {
            if (sign_three.charAt(i) >= '0' && sign_three.charAt(i) <= '9') {
                sign_num = sign_three.charAt(i) + "";
                break;
            }
        }
        String sign_dos = "";//最后一个字母
        for (int i = sign_three.length() - 1; i >= 0; i--) {
            if (sign_three.charAt(i) >= 'A' && sign_three.charAt(i) <= 'Z' || sign_three.charAt(i) >= 'a' && sign_three.charAt(i) <= 'z') {
                sign_dos = sign_three.charAt(i) + "";
                break;
            }
        }

        if (StringUtil.isNull(sign_num)) {
            sign_num = "8";
        }
        if (StringUtil.isNull(sign_dos)) {
            sign_dos = "b";
        }
        String sign = "";
        try {
            // Same 7-character extraction and "8"/"b" defaults as getSign, with "" when the hash
            // is too short.
            sign = sign_num + sign_three.substring(1, 2) + sign_three.substring(3, 4) + sign_three.substring(7, 8) + sign_three.substring(15, 16) + sign_dos + sign_three.substring(31, 32);
        }catch (Exception e){
            e.printStackTrace();
        }
        return StringUtil.isNull(sign) ? "" : sign;
    }



    //判断是否是是测试环境
    public static boolean isTestEnvironment() {
        // true when either test flavor constant equals the fixed flavor name.
        return "talnobex_organic_yingyongbao".equals(LxKeys.FLAVOR_TEST)
                || "talnobex_organic_yingyongbao".equals(LxKeys.FLAVOR_TEST_TEST);
    }

    //判断是否送审环境(包含测试环境)
    public static boolean isCheckEnvironment() {
        // Also true in the test environment, so isCheckVersion can report review mode in test
        // builds.
        return "talnobex_organic_yingyongbao".equals(LxKeys.FLAVOR_KJS_CHECK)
                || isTestEnvironment();
    }

    //抽离一个公共的 阿里push推送
    public static String getAliPushDeviceId(Context context) {
        // The id is cached under "ali_push_deviceId"; the cloud push service is asked only while
        // the cache is empty, and its answer is stored whatever it is.
        String deviceId = SharedPreferencesUtil.getPrefString(context, "ali_push_deviceId", "");
        Logs.log("DeviceId=registerAlipush取出===" + deviceId);
        if("".equals(deviceId)){
            deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
            Logs.log("DeviceId=2次获取=" + deviceId);
            SharedPreferencesUtil.setPrefString(context, "ali_push_deviceId", deviceId);
        }
        return deviceId;
    }

    /**
     * @description 获取设备ID,md5加密后缓存,获取不到时返回"111"
     */
    public static String getAndroidId(Context context) {
        String androidId = SharedPreferencesUtil.getPrefString(context, "android_id", "");
        // A cached value is already the MD5 hash, so it is returned as is.
        if (StringUtil.isNotNull(androidId)) return androidId;

        try {
            // A failed read leaves androidId as the empty cached value, which then leads to "111".
            androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        }catch (Exception e){
            e.printStackTrace();
        }
        // With no id found, "111" is returned without caching, so the next call tries again; if
        // hashing throws, "111" is what gets cached.
        String androidId2 = "111";
        if(StringUtil.isNotNull(androidId)){
            try{
                androidId2 = EncryptUtils.encrypt("MD5", androidId);
            }catch (Exception e){

            }
            SharedPreferencesUtil.setPrefString(context, "android_id", androidId2);
        }
        return androidId2;
    }


    public static String getUserAgent(Context context){
        // The http.agent property is cached once non-empty; with nothing cached and nothing
        // readable, "" is returned.
        String user_agent = SharedPreferencesUtil.getPrefString(context, "android_user_agent", "");
        if(StringUtil.isNotNull(user_agent))return user_agent;
        String str = "";
        try{
            str = System.getProperty("http.agent");
        }catch (Exception e){
            e.printStackTrace();
        }
        if(StringUtil.isNotNull(str)){
            SharedPreferencesUtil.setPrefString(context, "android_user_agent", str);
            user_agent = str;
        }
        return user_agent;
    }

    //自定义的手机信息
    public static String getPhoneInfo(Context context,String params){
        // Built once and cached, so later calls read the stored JSON and reflect the device as it
        // was at the first call; params is a key such as "android_version" or "android_model".
        String str = SharedPreferencesUtil.getPrefString(context, "my_phone_info", "");
        if(StringUtil.isNotNull(str)){
            JSONObject json = JsonUtils.parseJsonObject(str);
            return JsonUtils.getJsonString(json, params);
        }else{
            JSONObject json = new JSONObject();
            json.put("android_version", "Android " + LxPhoneInfoUtils.get().getPhoneRelease());
            json.put("android_model", LxPhoneInfoUtils.get().getPhoneBrand() + "/" + LxPhoneInfoUtils.get().getPhoneModel());
            SharedPreferencesUtil.setPrefString(context, "my_phone_info", json.toString());
            return JsonUtils.getJsonString(json, params);
        }
    }

    public static void setTextColor(Context context, TextView tv, int color){
        if(tv == null){
            return;
        }
        // color is a colour resource id resolved through Resources, not a packed colour value.
        tv.setTextColor(context.getResources().getColor(color));
    }

    public static  JSONObject getIntentObject(Intent intent,String key) {
        // Parses whatever string getIntentString returns, "" included.
        return JsonUtils.parseJsonObject(getIntentString(intent,key));
    }
    public static  String getIntentString(Intent intent,String key) {
        // Never returns null: a missing or empty extra, or a null intent whose exception is
        // caught, gives "".
        String str = "";
        try{
            str = intent.getStringExtra(key);
            if(StringUtil.isNull(str)){
                str = "";
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return str;
    }
    public static  String getIntentString(Intent intent,String key,String defaultStr) {
        String str = "";
        try{
            str = intent.getStringExtra(key);
        }catch(Exception e){
            e.printStackTrace();
        }
        // defaultStr is used for a missing or empty extra as well as for a null intent.
        if(StringUtil.isNull(str)){
            str = defaultStr;
        }
        return str;
    }
    public static  int getIntentInteger(Intent intent,String key) {
        // The 0 default also comes back for a null intent, since the exception is caught.
        int num = 0;
        try{
            num = intent.getIntExtra(key,0);
        }catch(Exception e){
            e.printStackTrace();
        }
        return num;
    }
    public static  long getIntentLong(Intent intent,String key) {
        // Same pattern as getIntentInteger for long extras.
        long num = 0;
        try{
            num = intent.getLongExtra(key,0);
        }catch(Exception e){
            e.printStackTrace();
        }
        return num;
    }

    public static  boolean getIntentBoolean(Intent intent,String key) {
        boolean flag = false;
        try{
            flag = intent.getBooleanExtra(key,false);
        }catch(Exception e){
            e.printStackTrace();
        }
        return flag;
    }
    public static  boolean getIntentBoolean(Intent intent,String key,boolean defaultDate) {
        // defaultDate is returned both for a missing key and when the intent is null.
        boolean flag = defaultDate;
        try{
            flag = intent.getBooleanExtra(key,defaultDate);
        }catch(Exception e){
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * Walks getParent up to the outermost activity; one with no parent returns itself.
     */
    public static Activity getParent(Activity activity) {
        Activity parent;
        while (null != (parent = activity.getParent())) {
            activity = parent;
        }
        return activity;
    }

    /**
     * Keyed by view id: each image loader writes a view and reads it back under the same id, so
     * views sharing an id replace each other's entry.
     */
    private SoftReferenceCache<Integer, ImageView> mImageCache = new SoftReferenceCache<>();
    private static class UIHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the LxUtils instance reachable.
         */
        WeakReference<LxUtils> weak;

        public UIHandler(LxUtils activity, Looper looper) {
            super(looper);
            this.weak = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the instance has been collected are dropped.
            LxUtils activity = this.weak.get();
            if (activity != null) {
                activity.handler(msg);
            }
        }
    }

    private void handler(Message mess) {
        switch (mess.what) {
            case 2146:
                JSONObject json = (JSONObject)mess.obj;
                int atype = json.getInteger("status");
                break;
        }
    }

    /**
     * An empty uri shows a toast; otherwise ACTION_VIEW lets the system pick a handler, and a
     * failure such as no matching activity is only logged.
     */
    public static void jumpUriToBrowser(Context context, String uri){
        if(StringUtil.isNull(uri)){
            ToastUtils.toastShort("跳转地址异常");
            return;
        }
        try{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        }catch(Exception e){
            Logs.tag("e = "+e.toString());
        }

    }


    //传空对象页面跳转
    public static void startActivity(Context context,Class targetActivity){
        // Plain start with no extras.
        Intent intent = new Intent(context, targetActivity);
        context.startActivity(intent);
    }

    //传单参数页面跳转
    public static void startActivity(Context context,Class targetActivity,String json){
        Intent intent = new Intent(context, targetActivity);
        // The single value always goes under the fixed key "object".
        intent.putExtra("object",json);
        context.startActivity(intent);
    }

    //传单个参数页面跳转
    public static void startActivity(Context context,Class targetActivity,String key ,String value){
        // The caller picks the key; values are string extras.
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(key,value);
        context.startActivity(intent);
    }

    //传两个参数页面跳转
    public static void startActivity(Context context,Class targetActivity,String key1 , String value1,String key2 , String value2){
        // Each key/value pair becomes a string extra; a repeated key keeps the later value because
        // putExtra overwrites.
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(key1,value1);
        intent.putExtra(key2,value2);
        context.startActivity(intent);
    }

    //传三个参数页面跳转
    public static void startActivity(Context context,Class targetActivity,String key1 , String value1,String key2 , String value2,String key3 , String value3){
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(key1,value1);
        intent.putExtra(key2,value2);
        intent.putExtra(key3,value3);
        context.startActivity(intent);
    }

    //传四个参数页面跳转
    public static void startActivity(Context context,Class targetActivity,String key1 , String value1,String key2 , String value2,String key3 , String value3,String key4 , String value4){
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(key1,value1);
        intent.putExtra(key2,value2);
        intent.putExtra(key3,value3);
        intent.putExtra(key4,value4);
        context.startActivity(intent);
    }

    //传五个参数页面跳转
    public static void startActivity(Context context,Class targetActivity,String key1 , String value1,String key2 , String value2,String key3 , String value3,String key4 , String value4,String key5 , String value5){
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(key1,value1);
        intent.putExtra(key2,value2);
        intent.putExtra(key3,value3);
        intent.putExtra(key4,value4);
        intent.putExtra(key5,value5);
        context.startActivity(intent);
    }




    public static JSONArray getUrlList(){
        JSONArray arr = JsonUtils.parseJsonArray("[\n" +
                "  \"https://files.example/uploads/202502/08/10/3644iHgSNFV7.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/36449UwbD4el.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644roeAQRP2.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/36442aokteBA.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644SXYdub1d.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644xtuMbiCp.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644ROC0FVId.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644UDI6g3b5.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644k0BuVhVk.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644r38Mrh8f.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644k3HhD7HG.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644h2UUo1Cd.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644NkNMg0ug.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644RSB5jHaE.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644B9qUyEul.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/36440EUe9msc.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/36449o9r24Kd.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644s5S1rO1O.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644E43DjGgt.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644fV63l8Xl.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644nR7wAAKP.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644fTNkASOH.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644kv6ySwVM.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644prtSxDfS.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644BZbHCTWQ.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644msBQX0W5.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644kPqVoJtY.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644EgO6xjQq.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/36440OWTcHTf.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644q7PzVNoP.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644t7nJXWD0.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644GFXq9nYN.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644rY3j1QbU.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644kAwBLGOA.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644ehQmYaaO.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644OZsFWrgm.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644avRyb9IX.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644Is67ZIHK.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644uEG5yvgw.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644Spof7FMe.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644TLT910gy.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644GW7sPUeD.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/36448HXMWS41.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644YS1YEDw4.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644lW2NWlsi.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644JLsd9xiO.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/36443TxKtwhY.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644UEUx4AD7.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644AuetCb7i.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/36440Uu05Zkq.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/36445NAawuLv.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644Twrg8taB.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644E2qAvKsg.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644OObBV8EW.jpg\",\n" +
                "  \"https://files.example/uploads/202502/08/10/3644HPVR1wTa.jpg\"\n" +
                "]");
        // Every listed URL is repeated 10 times with "?time=" and a fresh 10-character random
        // string, so the result is ten times the list length and its entries almost surely differ
        // as strings.
        JSONArray arrTem = new JSONArray();
        for(int j=0;j<10;j++){
            for(int i=0;i<arr.size();i++){
                String url = JsonUtils.getJsonString(arr,i) + "?time="+getRandomString(10);
                arrTem.add(url);
            }
        }
        return arrTem;
    }

    public static void setImageBlur(Context context, Object model, ImageView imageView){}
}
