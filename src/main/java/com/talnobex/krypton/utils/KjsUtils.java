/*
 * Shared helper singleton that rewrites image URLs for cloud image-processing services, runs buy
 * and publish eligibility checks that may detour through real-name verification, routes banner
 * taps to screens, shows rate-limited popup ads, and reshapes goods filter and detail JSON. Image
 * methods chain: ossImage picks a storage type from the stored img_store map via getUrlType, then
 * getOssUrlMaxW appends that service's resize query only when urlCanOss accepts the URL. Check
 * flows call a server endpoint, run the listener on success, and on a real-name status hand off to
 * goRealNameDetail or goRealName; buyCheckResume re-runs the check once verification succeeds.
 * getAdsPop must run before showAds, because it stores the Context in a field that showAds and its
 * popup read; counts and a shown flag for each page type live in SharedPreferences.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopAds;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.interfaces.OnCallBackListener;
import com.talnobex.krypton.interfaces.OnCallbackInterface;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.talnobex.krypton.widget.webViewUtils.WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds no per-call state apart from the context and handler fields used by the popup-ad flow; the
 * static JSON helpers can be used without the instance.
 */
public class KjsUtils {


    /**
     * Created lazily by get() and then reused for the life of the process.
     */
    private static KjsUtils instance;
    private KjsUtils() {}

    /**
     * Returns the shared instance, creating it on first use; the second null check inside the lock
     * stops two threads that both passed the first check from each building one.
     */
    public static KjsUtils get() {
        if (instance == null) {
            synchronized (KjsUtils.class) {
                if (instance == null) {
                    instance = new KjsUtils();
                }
            }
        }
        return instance;
    }

    /*
    * cdn链接生成缩略图
    * */
    public String ossImageCdn(String imageUrl,String style){
        // Null or empty input is handed back unchanged, so callers can pass optional image fields
        // directly.
        if (StringUtil.isNull(imageUrl)){
            return imageUrl;
        }
        String go_url;
        if (cdnUrlCanOss(imageUrl)){
            go_url = getOriImageUrlKjs(imageUrl)+"?x-oss-process=style/"+style;
        }else if (cdnUrlCanOssThird(imageUrl) && !imageUrl.contains("?") && style.equals("goods")){
            go_url = imageUrl+"?x-oss-process=image/resize,w_600/quality,q_90";
        }else {
            go_url = imageUrl;
        }
        return go_url;
    }

    /**
     * Plain substring test against a fixed list of host fragments, so a fragment anywhere in the
     * URL, including its path or query, counts as a match.
     */
    public Boolean cdnUrlCanOss(String imageUrl){
        return imageUrl.contains("assets-a.example")
                || imageUrl.contains("assets-b.example")
                || imageUrl.contains("assets-c.example")
                || imageUrl.contains("assets-d.example")
                || imageUrl.contains("assets-staging")
                || imageUrl.contains("assets-f.example");
    }

    /**
     * True when the URL already carries one of the four processing query markers that
     * getOssUrlMaxW can append, letting callers avoid adding a second processing query.
     */
    public Boolean UrlIsOss(String imageUrl){
        return imageUrl.contains("?x-oss-process")
                || imageUrl.contains("?imageMogr2")
                || imageUrl.contains("?imageView2")
                || imageUrl.contains("?x-image-process");
    }

    /**
     * Cuts the URL at the first marker found, testing the markers in this order. Example:
     * "a.jpg?imageView2/0/w/300" gives "a.jpg"; a URL without any of the markers is returned
     * whole, even if it has some other query.
     */
    public String getOriImageUrl(String imageUrl){
        String oriImage;
        if (imageUrl.contains("?x-oss-process")){
            oriImage = imageUrl.substring(0,imageUrl.indexOf("?x-oss-process"));
        }else if (imageUrl.contains("?imageMogr2")){
            oriImage = imageUrl.substring(0,imageUrl.indexOf("?imageMogr2"));
        }else if (imageUrl.contains("?imageView2")){
            oriImage = imageUrl.substring(0,imageUrl.indexOf("?imageView2"));
        }else if (imageUrl.contains("?x-image-process")){
            oriImage = imageUrl.substring(0,imageUrl.indexOf("?x-image-process"));
        }else {
            oriImage = imageUrl;
        }
        return oriImage;
    }

    /**
     * Single-host check used only by ossImageCdn for the resize-only branch.
     */
    public Boolean cdnUrlCanOssThird(String imageUrl){
        return imageUrl.contains("img.partner-cdn.example");
    }

    /**
     * Unlike getOriImageUrl, this drops everything from the first "?" onward whatever the query
     * holds. Example: "p.jpg?a=1&b=2" gives "p.jpg".
     */
    public String getOriImageUrlKjs(String imageUrl){
        String oriImage;
        if (imageUrl.contains("?")){
            oriImage = imageUrl.substring(0,imageUrl.indexOf("?"));
        }else {
            oriImage = imageUrl;
        }
        return oriImage;
    }

    /*
    * 转oss图片
    * imageUrl
    * 根据img_store配置判断当前图片的存储类型再处理
    * */
    public String ossImage(Context context,String imageUrl,int imageWidth){
        //参数处理
        if (imageWidth == 0){
            // A width of 0 means "use the app-wide default" held by the application object.
            imageWidth = LxApplication.getInstance().ossImageWidth;
        }
        String str_img_store = LxStorageUtils.getSystemInfo(context,"img_store",null,0);
        // With no stored img_store setting, or the "system_null" value, every URL is treated as an
        // "aliyun" URL.
        if (StringUtil.isNull(str_img_store) || "system_null".equals(str_img_store)){
            return getOssUrlMaxW("aliyun",imageUrl,imageWidth);
        }else {
            JSONObject jsonObject = JsonUtils.parseJsonObject(str_img_store);
            // The stored setting maps a storage type name to the domains it serves; getUrlType
            // picks the name whose domain the URL contains.
            String type = getUrlType(imageUrl,jsonObject);
            return getOssUrlMaxW(type,imageUrl,imageWidth);
        }
    }

    /**
     * Walks every key of the map and every domain under it with no early exit, so when several
     * domains match, the match seen last in key order wins. Example: {"tencent":["cos.example"]}
     * with a URL containing "cos.example" returns "tencent"; with no match the result stays
     * "aliyun".
     */
    public String getUrlType(String url, JSONObject jsonObject){
        if (JsonUtils.isObjectNull(jsonObject)){
            return "aliyun";
        }
        String urlType = "aliyun";
        for (Object type: jsonObject.keySet()){
            // Each value is read as a JSON array of domain fragments compared with contains, not
            // as exact hosts.
            JSONArray domains = JsonUtils.getJsonArray(jsonObject,type.toString());
            for (int i = 0;i < domains.size();i++){
                String domain = JsonUtils.getJsonString(domains,i);
                if (url.contains(domain)){
                    urlType = type.toString();
                }
            }
        }
        return urlType;
    }


    /*
    * 获取缩放比例
    * aliyun：阿里云
    * tencent：腾讯云
    * qiniu：七牛云
    * huawei：华为云
    * */
    public String getOssUrlMaxW(String videoType,String goUrl,int maxW){
        // A null or empty type returns the URL untouched; any name not listed in the switch falls
        // to default and is also returned untouched.
        if (StringUtil.isNull(videoType)){
            return goUrl;
        }
        String newUrl;
        switch (videoType){
            case "aliyun":
            case "ali_oss":
                // urlCanOss refuses URLs that already have a query or are not on the own-CDN host
                // list, so each branch appends only to a bare own-CDN URL. Example: maxW 300 gives
                // "...jpg?x-oss-process=image/resize,w_300/quality,q_90".
                if (urlCanOss(goUrl)){
                    newUrl = goUrl + "?x-oss-process=image/resize,w_" + maxW + "/quality,q_90";
                }else {
                    newUrl = goUrl;
                }
                break;
            case "tencent":
                if (urlCanOss(goUrl)){
                    // Example: maxW 300 gives "...jpg?imageView2/0/w/300".
                    newUrl = goUrl + "?imageView2/0/w/" + maxW;
                }else {
                    newUrl = goUrl;
                }
                break;
            case "qiniu":
                if (urlCanOss(goUrl)){
                    // Example: maxW 300 gives "...jpg?imageMogr2/thumbnail/300x".
                    newUrl = goUrl + "?imageMogr2/thumbnail/" + maxW + "x";
                }else {
                    newUrl = goUrl;
                }
                break;
            case "huawei":
                if (urlCanOss(goUrl)){
                    // Example: maxW 300 gives "...jpg?x-image-process=image/resize,w_300".
                    newUrl = goUrl + "?x-image-process=image/resize,w_" + maxW;
                }else {
                    newUrl = goUrl;
                }
                break;
            default:
                newUrl = goUrl;
        }
        return newUrl;
    }






    /*
    * 购买校验
    *
    * type:
    * transferBuy:自主交易购买
    * estimate:估价购买
    * sell：发布
    *
    * type参数用于
    * 校验路径：sell用于发布，estimate用于估价购买，其他用于购买
    * 身份证类型：transferBuy需要用户进行弹窗，此时必须用到type
    * */
    private String getBuyCheckUrl(String type){
        // "sell" and "estimate" each have their own endpoint; every other type, including
        // "transferBuy", uses the general buy check.
        if (type.equals("sell")) {
            return WebUrl.MWP_GOODS_SELL_CHECK;
        }else if (type.equals("estimate")) {
            return WebUrl.MWP_ESTIMATE_BUY_CHECK;
        }else {
            return WebUrl.MWP_GOODS_BUY_CHECK;
        }
    }

    /**
     * Runs the server check and calls listener only on code 0. A real-name status either shows a
     * confirm popup first (transferBuy) or goes straight to goRealNameDetail; any other failure
     * shows the server message as a toast.
     */
    public void buyCheckMwp(final Context context, final String type, final JSONObject params, final OnCallBackListener listener){
        String url = getBuyCheckUrl(type);
        OkRequest.getInstance().request(context, url, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, final JSONObject data, String result) {
                if (code == 0) {
                    if (listener != null) {
                        listener.onCallback();
                    }
                } else if (isNeedRealName(code)) {
                    // After verification succeeds this re-runs the same check through
                    // buyCheckResume rather than buyCheckMwp, so a repeated real-name status does
                    // not open the verification flow again.
                    OnCallBackListener onRealNameSuccess = new OnCallBackListener() {
                        @Override
                        public void onCallback() {
                            buyCheckResume(context, type,params, listener);
                        }
                    };
                    String strTitle = JsonUtils.getJsonString(data, "title");
                    if (type.equals("transferBuy")) {
                        // Uses the server-supplied title when present, otherwise the default
                        // real-name heading; the server message becomes the popup body.
                        final PopWarming popWarming = new PopWarming(context,!StringUtil.isNotNull(strTitle) ?"实名认证":strTitle);
                        popWarming.setDesc(result);
                        popWarming.setButtonType(1);
                        popWarming.setSureText("去认证");
                        popWarming.setListener(new PopWarming.OnOperationListener() {
                            @Override
                            public void onSure() {
                                popWarming.dismiss();
                                goRealNameDetail(context, data, params,onRealNameSuccess);
                            }

                            // Cancel does nothing further, so the purchase simply stops and
                            // listener is never called.
                            @Override
                            public void onCancel() {

                            }
                        });
                        popWarming.show();
                    } else {
                        goRealNameDetail(context, data,params,onRealNameSuccess);
                    }
                } else {
                    ToastUtils.toastShort(result);
                }
            }
        });
    }

    /**
     * Second-pass check after real-name verification: success runs listener, a real-name status
     * again is dropped silently, and any other failure is shown as a toast.
     */
    public void buyCheckResume(final Context context, String type, final JSONObject params, final OnCallBackListener listener){
        String url = getBuyCheckUrl(type);
        OkRequest.getInstance().request(context, url, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, final JSONObject data, String result) {
                if (code == 0) {
                    if (listener != null) {
                        listener.onCallback();
                    }
                } else if (!isNeedRealName(code)) {
                    ToastUtils.toastShort(result);
                }
            }
        });
    }

    /**
     * Convenience overload that passes no success listener, so nothing resumes after verification.
     */
    public void goRealNameDetail(final Context context, final JSONObject data, final JSONObject params){
        goRealNameDetail(context,data,params,null);
    }

    /**
     * params.idNoType decides the path. With 1, stored real-name data (truename2/idNo2) is sent to
     * the real-name URL endpoint and the returned URL is opened as an H5 page; with no stored
     * name, goRealName is called with "fadada". Only the other path forwards listener, so only it
     * can resume the caller after verification.
     */
    public void goRealNameDetail(final Context context, final JSONObject data, final JSONObject params,final OnCallBackListener listener){
        String title = JsonUtils.getJsonString(data,"title");
        if (JsonUtils.getJsonInteger(params,"idNoType") == 1) {
            //读取已保存的实名信息
            String truename = LxStorageUtils.getUserInfo(context,"truename2");
            String id_no = LxStorageUtils.getUserInfo(context,"idNo2");
            // Only the name is tested; idNo2 is sent as read, whatever it holds.
            if (StringUtil.isNotNull(truename)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("trueName",truename);
                jsonObject.put("idNo",id_no);
                //获取实名认证链接，并跳转h5
                OkRequest.getInstance().request(context, WebUrl.MWP_REAL_URL, jsonObject, new HttpInterface.onResult() {
                    @Override
                    public void onResult(int code, JSONObject data, String result) {
                        if (code == 0) {
                            // The verification page URL comes back in the response's "url" field.
                            String url = JsonUtils.getJsonString(data, "url");
                            WebJumpUtils.goH5FDD(context, url, "实名认证", true, false,false);
                        } else {
                            ToastUtils.toastShort(result);
                        }
                    }
                });
            } else {
                // The listener is not passed here, so a caller waiting for verification is not
                // resumed from this path.
                LxRequest.getInstance().goRealName(context, "fadada", "goodsDetail", null);
            }
        }else {
            LxRequest.getInstance().goRealName(context, null, "goodsDetail", listener);
        }
    }

    /**
     * Middle-layer check against BUY_CHECK using the type, source and real_name_type fields. It
     * reads "status" and "message" from the result body instead of a separate code, but branches
     * like buyCheckMwp: 0 runs listener, a real-name status starts verification, anything else
     * shows the message.
     */
    public void buyCheckMiddle(final Context context,final boolean isForceFdd,String type,String source,String real_name_type,final OnCallBackListener listener) {
        JSONObject params = new JSONObject();
        params.put("type",type);
        params.put("source",source);
        params.put("real_name_type",real_name_type);
        LxRequest.getInstance().request(context, WebUrl.BUY_CHECK,params, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(final JSONObject result) {
                int status = JsonUtils.getJsonInteger(result, "status");
                String message = JsonUtils.getJsonString(result,"message");
                if (status == 0) {
                    if (listener != null) {
                        listener.onCallback();
                    }
                } else if (isNeedRealName(status)) {
                    // isForceFdd mirrors the idNoType 1 path of goRealNameDetail: stored real-name
                    // data goes to the URL endpoint, otherwise goRealName with "fadada"; without
                    // it the generic goRealName flow is used. No listener is passed on either
                    // path, so the caller is not resumed after verification.
                    if (isForceFdd) {
                        String truename = LxStorageUtils.getUserInfo(context,"truename2");
                        String id_no = LxStorageUtils.getUserInfo(context,"idNo2");
                        if (StringUtil.isNotNull(truename)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("trueName",truename);
                            jsonObject.put("idNo",id_no);
                            //获取实名认证链接，并跳转h5
                            OkRequest.getInstance().request(context, WebUrl.MWP_REAL_URL, jsonObject, new HttpInterface.onResult() {
                                @Override
                                public void onResult(int code, JSONObject data, String result) {
                                    if (code == 0) {
                                        String url = JsonUtils.getJsonString(data, "url");
                                        WebJumpUtils.goH5FDD(context,url,"实名认证",true, false,false);
                                    } else {
                                        ToastUtils.toastShort(result);
                                    }
                                }
                            });
                        } else {
                            LxRequest.getInstance().goRealName(context, "fadada", "buyMiddle", null);
                        }
                    } else {
                        LxRequest.getInstance().goRealName(context, null, "buyMiddle", null);
                    }
                } else {
                    ToastUtils.toastShort(JsonUtils.getJsonString(result,"message"));
                }
            }
        });
    }

    /**
     * Both conditions are needed: the "?" test keeps a second query from being appended to a
     * processed URL, and the host test keeps resize queries off hosts that would not understand
     * them.
     */
    public boolean urlCanOss(String imageUrl){
        return !imageUrl.contains("?") && cdnUrlCanOss(imageUrl);
    }

    /**
     * With needBuyCheck, the intro H5 page opens only after a "sell" check passes, using version
     * as the source; without it the page opens directly.
     */
    public void goMiddle(final Context context, boolean needBuyCheck, String version, final OnCallbackInterface.OnBuyCheckListener listener){
        if (needBuyCheck) {
            buyCheckMiddle(context,false,"sell",version,"", new OnCallBackListener() {
                @Override
                public void onCallback() {
                    WebJumpUtils.goH5(context, WebUrl.H5_MIDDLE_INTRO,"", false);
                }
            });
        } else {
            WebJumpUtils.goH5(context, WebUrl.H5_MIDDLE_INTRO,"", false);
        }
    }

    /**
     * Status codes that mean the user must complete real-name verification; both check flows route
     * these into verification instead of a toast.
     */
    public static boolean isNeedRealName(int status) {
        return status == 100001 || status == 231170101 || status == 232110150 || status == 231417103 || status == 233111101;
    }

    /**
     * Groups the listed status codes into one sync-failure test so callers compare against a
     * single method rather than the raw numbers.
     */
    public static boolean isSyncFail(int status) {
        return status == 231610106 || status == 231610136 || status == 110002;
    }

    /**
     * Single status code that callers treat as "go to the awaiting-payment step" after a sync.
     */
    public static boolean isSyncGoWaitPay(int status) {
        return status == 231610103;
    }


    /**
     * Set by getAdsPop and read by showAds and the popup it posts, so it holds the Context of the
     * most recent getAdsPop call.
     */
    private Context context = null;
    /**
     * Used only to post the popup-ad Runnable; the message callback does nothing because nothing
     * sends it messages.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
        }
    });

    /**
     * Returns true for every context; the parameter does not affect the result.
     */
    public boolean isAppNeedToken(Context context){
        boolean isNeedToken = true;
        return isNeedToken;
    }

    /**
     * Dispatches a banner item by its "jump" field. type "start" (launch screen) sends logged-in
     * users to MainActivity with go_type/go_value so the main screen performs the jump, and others
     * to LoginActivity; "ads" and any other type open the target directly, by identical code.
     * In-app targets end with listener.onStop(), browser links with onGo(), and an unknown jump
     * value does nothing and calls neither.
     */
    public void onBannerClick(final Context context, final String type, final JSONObject item, JSONObject obVersion, final Interface.onBannerClick listener) {
        if (JsonUtils.isObjectNull(obVersion)) {
            // A null version object is replaced so the later obVersion.toString() calls have an
            // object to serialize.
            obVersion = new JSONObject();
        }
        String jump = JsonUtils.getJsonString(item, "jump");
        String jump_value = JsonUtils.getJsonString(item,"jump_value");
        String title = JsonUtils.getJsonString(item, "title");
        if (StringUtil.isNull(title)) {
            title = "星云宝";
        }
        if (jump.equals("h5")) {
            if (type.equals("start")) {
                // The launch-screen variant adds web_other_value "welcome_ad" so the web page can
                // tell it was opened from the launch ad.
                LxUtils.startActivity(context, WebViewActivity.class, "url",jump_value, "title",title, "web_other_value", "welcome_ad");
            } else if (type.equals("ads")){
                LxUtils.startActivity(context, WebViewActivity.class, "url",jump_value, "title",title);
            } else {
                LxUtils.startActivity(context, WebViewActivity.class, "url",jump_value, "title",title);
            }
            if (listener != null) {
                listener.onStop();
            }
        } else if (jump.equals("estimate_home")) {
            //进入估价页面
            if (type.equals("start")) {
                if (LxUtils.isLogin(context)) {
                    LxUtils.startActivity(context, MainActivity.class, "obVersion",obVersion.toString(), "go_type",jump);
                } else {
                    get().goNextActivity(context,0,jump,obVersion);
                }
            } else if (type.equals("ads")){
                LxUtils.startActivity(context, MainActivity.class, "obVersion",obVersion.toString(), "go_type",jump);
            } else {
                LxUtils.startActivity(context, MainActivity.class, "obVersion",obVersion.toString(), "go_type",jump);
            }
            if (listener != null) {
                listener.onStop();
            }
        } else if (jump.equals("url") || jump.equals("browser_link")) {
            if (type.equals("start")) {
                //启动页不在此处打开浏览器，由回调方处理
            } else if (type.equals("ads")){
                LxUtils.jumpUriToBrowser(context, jump_value);
            } else {
                LxUtils.jumpUriToBrowser(context, jump_value);
            }
            if (listener != null) {
                // onGo rather than onStop tells the caller the user is being sent outside the app,
                // or, for "start", that the caller should open the link itself.
                listener.onGo();
            }
        } else if (jump.equals("goods_detail")) {
            //进入商品详情
            if (type.equals("start")) {
                if (LxUtils.isLogin(context)) {
                    LxUtils.startActivity(context, MainActivity.class, "obVersion",obVersion.toString(), "go_type",jump, "go_value",jump_value);
                } else {
                    get().goNextActivity(context,0,"",obVersion);
                }
            } else if (type.equals("ads")){
                LxUtils.startActivity(context, GoodsDetailActivity.class, "goods_id",jump_value);
            } else {
                LxUtils.startActivity(context, GoodsDetailActivity.class, "goods_id",jump_value);
            }
            if (listener != null) {
                listener.onStop();
            }
        } else if (jump.equals("general_detail")) {
            //进入通用商品详情
            if (type.equals("start")) {
                if (LxUtils.isLogin(context)) {
                    LxUtils.startActivity(context, MainActivity.class, "obVersion",obVersion.toString(), "go_type",jump, "go_value",jump_value);
                } else {
                    get().goNextActivity(context,0,"",obVersion);
                }
            } else if (type.equals("ads")){
                // The detail page URL is the base path, the item id, then a fixed query string.
                WebJumpUtils.goH5(context, WebUrl.H5_GENERAL_GOODS_DETAIL + "/" + jump_value + "?erahs=kjs");
            } else {
                WebJumpUtils.goH5(context, WebUrl.H5_GENERAL_GOODS_DETAIL + "/" + jump_value + "?erahs=kjs");
            }
            if (listener != null) {
                listener.onStop();
            }
        } else if (jump.equals("help_detail")) {
            //进入解决方案详情
            if (type.equals("start")) {
                if (LxUtils.isLogin(context)) {
                    LxUtils.startActivity(context, MainActivity.class, "obVersion",obVersion.toString(), "go_type",jump, "go_value",jump_value);
                } else {
                    get().goNextActivity(context,0,"",obVersion);
                }
            } else if (type.equals("ads")){
                // Here the id is appended straight to the base path with no "/" between them.
                WebJumpUtils.goH5(context, WebUrl.H5_HELP_DETAIL + jump_value, "解决方案");
            } else {
                WebJumpUtils.goH5(context, WebUrl.H5_HELP_DETAIL + jump_value, "解决方案");
            }
            if (listener != null) {
                listener.onStop();
            }
        } else if (jump.equals("qq_group")) {
            //添加qq群
            if (type.equals("start")) {
                if (LxUtils.isLogin(context)) {
                    LxUtils.startActivity(context, MainActivity.class, "obVersion",obVersion.toString(), "go_type",jump, "go_value",jump_value);
                } else {
                    get().goNextActivity(context,0,"",obVersion);
                }
            } else if (type.equals("ads")){
                LxUtils.joinQQGroup(context, jump_value, false);
            } else {
                LxUtils.joinQQGroup(context, jump_value, false);
            }
            if (listener != null) {
                listener.onStop();
            }
        } else if (jump.equals("game")) {
            if (type.equals("start")) {
                if (LxUtils.isLogin(context)) {
                    LxUtils.startActivity(context, MainActivity.class, "obVersion",obVersion.toString(), "go_type",jump, "go_value",jump_value);
                } else {
                    get().goNextActivity(context,0,"",obVersion);
                }
            } else if (type.equals("ads")){
                // Delegates to goCategory with an empty keyword and tab switching on.
                goCategory(context, jump_value);
            } else {
                goCategory(context, jump_value);
            }
            if (listener != null) {
                listener.onStop();
            }
        }else if (jump.equals("game_zone")) {
            if (type.equals("start")) {
                if (LxUtils.isLogin(context)) {
                    LxUtils.startActivity(context, MainActivity.class, "obVersion",obVersion.toString(), "go_type",jump, "go_value",jump_value);
                } else {
                    get().goNextActivity(context,0,"",obVersion);
                }
            } else if (type.equals("ads")){
                WebJumpUtils.goH5(context, WebUrl.H5_GAME_CATEGORY + "/" + jump_value + "?mode=yanxuan");
            } else {
                WebJumpUtils.goH5(context, WebUrl.H5_GAME_CATEGORY + "/" + jump_value + "?mode=yanxuan");
            }
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    /**
     * Overload chain ending at the five-argument version; this one supplies an empty version
     * object so the toString() call below has an object.
     */
    public void goNextActivity(Context context,int flags,String goType){
        goNextActivity(context,flags,goType,new JSONObject());
    }

    public void goNextActivity(Context context,int flags,String goType,JSONObject obVersion){
        goNextActivity(context,flags,goType,obVersion,false);
    }

    /**
     * Always opens LoginActivity. flags 0 leaves the Intent flags unset, an empty goType adds no
     * go_type extra, and obVersion is sent as a JSON string, so it must not be null; a null
     * context returns without doing anything.
     */
    public void goNextActivity(Context context,int flags,String goType,JSONObject obVersion, boolean isGoOut){
        if (context == null){
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (flags != 0) {
            intent.setFlags(flags);
        }
        if (StringUtil.isNotNull(goType)) {
            intent.putExtra("go_type",goType);
        }
        intent.putExtra("obVersion",obVersion.toString());
        intent.putExtra("isGoOut",isGoOut);
        context.startActivity(intent);
    }

    /**
     * Shows the popup ad for pageType at most once while the per-page "shown" flag is set. A
     * cached ad JSON is used when present; otherwise the first item of the banner list for
     * position "4" is fetched, marked with temp "no", cached and shown.
     */
    public void getAdsPop(Context context,String pageType) {
        this.context = context;
        String temp_key = "APP_ADS_POPUP_IS_SHOW" + pageType;
        // Once showAds sets this flag, later calls for the same pageType return here before any
        // cache read or request.
        if (SharedPreferencesUtil.getPrefBoolean(context, temp_key, false)) {
            return;
        }
        temp_key = "APP_ADS_POPUP_INFO" + pageType;
        String str = SharedPreferencesUtil.getPrefString(context, temp_key, "");
        JSONObject current_pop = JsonUtils.parseJsonObject(str);
        if (JsonUtils.isObjectNotNull(current_pop)) {
            showAds(current_pop,pageType);
        } else {
            LxRequest.getInstance().getAppBanner(context,"4",pageType,new InterfaceLxResultBack() {
                @Override
                public void onSuccess(JSONObject data) {
                    JSONArray items = JsonUtils.getJsonArray(data, "data");
                    JSONObject jsonObject = JsonUtils.getJsonObject(items,0);
                    // The extra key makes even an empty item non-empty when cached, and showAds
                    // then refuses it because size() is 1 or less.
                    jsonObject.put("temp","no");
                    SharedPreferencesUtil.setPrefString(context,"APP_ADS_POPUP_INFO" + pageType,jsonObject.toString());
                    showAds(jsonObject, pageType);
                }

            });
        }
    }

    /**
     * Needs context set by getAdsPop. Requires more than one key so a cached placeholder holding
     * only "temp" is ignored. frequency 0 means no daily limit; otherwise the stored count for
     * today must be below frequency, and the count restarts at 0 when the date or the ad's
     * switched_at value changes.
     */
    private void showAds(final JSONObject jsonObject,final String pageType) {
        if (!JsonUtils.isObjectNotNull(jsonObject) || jsonObject.size() <= 1) {
            return;
        }

        int frequency = JsonUtils.getJsonInteger(jsonObject,"frequency");
        String current_pop_count = SharedPreferencesUtil.getPrefString(context,"APP_ADS_POPUP_COUNT" + pageType , "");
        JSONObject jsonCount = JsonUtils.parseJsonObject(current_pop_count);
        String current_date = JsonUtils.getJsonString(jsonCount,"date");
        String old_switched_at = JsonUtils.getJsonString(jsonCount,"switched_at");
        String date = DateUtil.getDate("yyyy-MM-dd");
        String switched_at = JsonUtils.getJsonString(jsonObject,"switched_at");

        int count = 0;
        // Example: stored {"date":"2024-05-01","count":1,"switched_at":"A"}, today equal, ad
        // switched_at "A" and frequency 2: count is 1, 1 < 2, so the ad shows and count 2 is
        // stored. A new day or a new switched_at starts again from 0.
        if (current_date.equals(date) && old_switched_at.equals(switched_at)) {
            count = JsonUtils.getJsonInteger(jsonCount,"count",0);
        }

        if ((frequency == 0) || (count < frequency)) {
            // The popup is built inside a Runnable posted to the handler, so it is shown from the
            // handler's queue rather than inside the network callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new PopAds(context,jsonObject,pageType).show();
                }
            });

            // The counter record is rewritten whenever the ad is shown, so it always reflects the
            // latest date and switched_at.
            jsonCount.put("date",date);
            jsonCount.put("count",count+1);
            jsonCount.put("switched_at",switched_at);
            //递增次数
            SharedPreferencesUtil.setPrefString(context,"APP_ADS_POPUP_COUNT" + pageType,jsonCount.toString());
            //设置是否弹框
            SharedPreferencesUtil.setPrefBoolean(context,"APP_ADS_POPUP_IS_SHOW" + pageType,true);
        }
    }



    /*
    * 阿里支付宝授权
    * */
    public void goAliMiniAuth(final Context context){
        // A logged-out user only gets a toast; no popup is shown.
        if (!LxUtils.isLogin(context)){
            ToastUtils.toastShort("请先登录");
            return;
        }
        final PopWarming popWarming = new PopWarming(context,"提示");
        popWarming.setDesc("您即将跳转到支付宝\"星云宝小程序\"进行授权绑定，请同意授权后手动返回当前页面");
        popWarming.setButtonType(1);
        popWarming.setSureText("确定");
        popWarming.show();
        popWarming.setListener(new PopWarming.OnOperationListener() {
            @Override
            public void onSure() {
                popWarming.dismiss();
                // The login token is sent as part of the URL handed to the external app.
                String token = LxStorageUtils.getToken(context);
                String url = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/index/index";
                try {
                    // The whole query, including its leading "?", is percent-encoded before being
                    // appended after the page parameter, so "?", "=" and "&" become %3F, %3D and
                    // %26 and it reaches the target as part of that value rather than as separate
                    // parameters.
                    url = url+ URLEncoder.encode("?auth_notifi_setting=Y&token="+token,"utf-8");
                    LxUtils.jumpUriToBrowser(context, url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                popWarming.dismiss();
            }
        });
    }


    /*
    * 筛选条件 新版
    * values 按照当前商品属性/商品属性值进行归类
    * */
    public static JSONArray getPropertyV2New(JSONObject jsonObject) {
        //fps:商品属性组列表 filterProperties
        if (jsonObject == null){
            // Null input or a missing or empty "fps" list both give an empty array, never null.
            return new JSONArray();
        }
        JSONArray fps = JsonUtils.getJsonArray(jsonObject,"fps");
        if (JsonUtils.isListNull(fps)){
            return new JSONArray();
        }
        // Changes the input in place: every pv object under every sp gains imageType ("l" for
        // SMALL, else "xl"), countType (default "ALL") and a "values" array, and the same fps
        // array is returned.
        for (int fps_index = 0;fps_index < fps.size();fps_index++) {
            //fp: 商品属性组model filterProperty
            JSONObject fp = JsonUtils.getJsonObject(fps,fps_index);
            //sps 商品属性列表
            JSONArray sps = JsonUtils.getJsonArray(fp,"sps");
            //ups 商品属性值列表
            JSONArray ups = JsonUtils.getJsonArray(fp,"ups");
            //countType 默认ALL
            String countType = JsonUtils.getJsonString(fp,"countType","ALL");
            //用于属性图片取的 SMALL对应l，其他对应xl
            String imageType = JsonUtils.getJsonString(fp,"imageType");
            for (int i = 0;i<sps.size();i++) {
                //sp 商品属性model filterSingleProperty
                JSONObject sp = JsonUtils.getJsonObject(sps,i);
                //pvs 商品属性值列表
                JSONArray pvs = JsonUtils.getJsonArray(sp,"pvs");
                for (int j = 0;j<pvs.size();j++) {
                    JSONObject pv = JsonUtils.getJsonObject(pvs,j);
                    //图片类型
                    pv.put("imageType","SMALL".equals(imageType)?"l":"xl");
                    pv.put("countType",countType);
                    JSONArray values = new JSONArray();
                    // Each pv is checked against every relation of every up in its group; an up
                    // goes into values once for each relation whose spId and pvId match this sp
                    // and pv. Example: an up with relations [{spId:3,pvId:7}] is added to pv 7
                    // under sp 3 only.
                    for (int k = 0;k<ups.size();k++) {
                        //up 属性值model filterProperty
                        JSONObject up = JsonUtils.getJsonObject(ups,k);
                        //属性值商品属性关联关系列表 relations
                        JSONArray relations = JsonUtils.getJsonArray(up,"relations");
                        for (int rm_index = 0;rm_index < relations.size();rm_index++) {
                            //属性值商品属性关联关系列表 relationsModel
                            JSONObject relations_model = JsonUtils.getJsonObject(relations,rm_index);
                            //按照当前商品属性/商品属性值分组
                            if (JsonUtils.getJsonInteger(sp,"id") == JsonUtils.getJsonInteger(relations_model,"spId") && JsonUtils.getJsonInteger(pv,"id") == JsonUtils.getJsonInteger(relations_model,"pvId")) {
                                // The whole up object is added, not a copy, so several pv entries
                                // can share the same up instance.
                                values.add(up);
                            }
                        }
                    }
                    pv.put("values",values);
                }


            }
        }
        // Logs the reshaped list before returning it.
        Logs.tag("listFilter - ",fps);
        return fps;
    }

    /*
     * 筛选条件 V2新版
     *
     * 函数功能同上
     *
     * 只返回固定字段
     * */
    public static JSONArray getPropertyV2NewV2(JSONObject jsonObject) {
        // Same grouping as getPropertyV2New but builds new objects holding only the fixed fields
        // the screen needs, leaving the input unchanged.
        JSONArray fpsA = new JSONArray();
        //fps:商品属性组列表 filterProperties
        if (jsonObject == null){
            return fpsA;
        }
        JSONArray fps = JsonUtils.getJsonArray(jsonObject,"fps");
        if (JsonUtils.isListNull(fps)){
            return fpsA;
        }
        for (int fps_index = 0;fps_index < fps.size();fps_index++) {
            //fp: 商品属性组model filterProperty
            JSONObject fp = JsonUtils.getJsonObject(fps,fps_index);
            //sps 商品属性列表
            JSONArray sps = JsonUtils.getJsonArray(fp,"sps");
            //ups 商品属性值列表
            JSONArray ups = JsonUtils.getJsonArray(fp,"ups");
            //countType 默认ALL
            String countType = JsonUtils.getJsonString(fp,"countType","ALL");
            //用于属性图片取的 SMALL对应l，其他对应xl
            String imageType = JsonUtils.getJsonString(fp,"imageType");
            //返回结果
            JSONObject fpM = new JSONObject();
            JSONArray spsA = new JSONArray();
            for (int i = 0;i<sps.size();i++) {
                JSONObject spM = new JSONObject();
                JSONArray pvsA =  new JSONArray() ;
                //sp 商品属性model filterSingleProperty
                JSONObject sp = JsonUtils.getJsonObject(sps,i);
                //pvs 商品属性值列表
                JSONArray pvs = JsonUtils.getJsonArray(sp,"pvs");
                for (int j = 0;j<pvs.size();j++) {
                    JSONObject pvM = new JSONObject();
                    JSONObject pv = JsonUtils.getJsonObject(pvs,j);
                    JSONArray values = new JSONArray();
                    for (int k = 0;k<ups.size();k++) {
                        //up 属性值model filterProperty
                        JSONObject up = JsonUtils.getJsonObject(ups,k);
                        //属性值商品属性关联关系列表 relations
                        JSONArray relations = JsonUtils.getJsonArray(up,"relations");
                        for (int rm_index = 0;rm_index < relations.size();rm_index++) {
                            // Created for every relation but only filled and added when the
                            // relation matches this sp and pv.
                            JSONObject valueM = new JSONObject();
                            //属性值商品属性关联关系列表 relationsModel
                            JSONObject relations_model = JsonUtils.getJsonObject(relations,rm_index);
                            //按照当前商品属性/商品属性值分组
                            if (JsonUtils.getJsonInteger(sp,"id") == JsonUtils.getJsonInteger(relations_model,"spId") && JsonUtils.getJsonInteger(pv,"id") == JsonUtils.getJsonInteger(relations_model,"pvId")) {
                                valueM.put("title",JsonUtils.getJsonString(up,"title"));
                                String url = JsonUtils.getJsonString(up,"imageUrl");
                                // A value without an image gets a placeholder image whose size
                                // suffix follows the group's imageType.
                                if (StringUtil.isNull(url)) {
                                    if ("SMALL".equals(imageType)){
                                        url = "http://file.assets-a.example/static/images/app/property/empty-l.png";
                                    }else {
                                        url = "http://file.assets-a.example/static/images/app/property/empty-xl.png";
                                    }
                                }
                                valueM.put("imageUrl",url);
                                valueM.put("cornerMarker",JsonUtils.getJsonString(up, "cornerMarker"));
                                values.add(valueM);
                            }
                        }
                    }
                    pvM.put("values",values);
                    pvM.put("title",JsonUtils.getJsonString(pv,"title"));
                    pvM.put("total",JsonUtils.getJsonString(pv,"total"));
                    pvM.put("hasNum",JsonUtils.getJsonString(pv,"hasNum"));
                    pvM.put("imageType","SMALL".equals(imageType)?"l":"xl");
                    pvM.put("countType",countType);
                    // Each pv is kept even when its values list is empty; only empty sp and fp
                    // levels are dropped.
                    pvsA.add(pvM);
                }
                // A property with no pvs is left out, and a group with no remaining properties is
                // left out below, so the result has no empty levels.
                if (JsonUtils.isListNotNull(pvsA)) {
                    spM.put("pvs",pvsA);
                    spM.put("title",JsonUtils.getJsonString(sp,"title"));
                    spsA.add(spM);
                }
            }
            if (JsonUtils.isListNotNull(spsA)) {
                fpM.put("sps",spsA);
                fpM.put("title",JsonUtils.getJsonString(fp,"title"));
                fpsA.add(fpM);
            }
        }
        return fpsA;
    }

    /*
    * 详情 基本信息
    * */
    public static JSONArray getBaseInfoV2New(JSONObject jsonObject){
        // Builds display lines as "key: value", safety info before base info, each in the object's
        // own key order; missing objects simply add nothing.
        JSONObject baseInfos = JsonUtils.getJsonObject(jsonObject,"baseInfos");
        JSONObject safeInfos = JsonUtils.getJsonObject(jsonObject,"safeInfos");
        JSONArray jsonArray = new JSONArray();
        //安全信息在先
        if (JsonUtils.isObjectNotNull(safeInfos)) {
            for(String key: safeInfos.keySet()){
                jsonArray.add(key + ": " + safeInfos.get(key));
            }
        }
        if (JsonUtils.isObjectNotNull(baseInfos)) {
            for(String key: baseInfos.keySet()){
                jsonArray.add(key + ": " + baseInfos.get(key));
            }
        }
        return jsonArray;
    }

    /*
    * 详情 基本信息 V3新版
    * 若没有这些字段，则采用safeInfos/baseInfos的字段
    * */
    public static JSONArray getBaseInfoV3(JSONObject jsonObject){
        // Reads the name/value pair lists, safety pairs first; only when both give nothing does it
        // fall back to the keyed safeInfos/baseInfos through getBaseInfoV2New.
        JSONArray safePropertyPairs = JsonUtils.getJsonArray(jsonObject,"safePropertyPairs");
        JSONArray basePropertyPairs = JsonUtils.getJsonArray(jsonObject,"basePropertyPairs");
        JSONArray jsonArray = new JSONArray();
        //安全信息在先
        for (int i = 0;i < safePropertyPairs.size();i++) {
            JSONObject item = JsonUtils.getJsonObject(safePropertyPairs,i);
            String name_x = JsonUtils.getJsonString(item, "name");
            String value_x = JsonUtils.getJsonString(item, "value");
            jsonArray.add(name_x + ": " + value_x);
        }

        for (int i = 0;i < basePropertyPairs.size();i++) {
            JSONObject item = JsonUtils.getJsonObject(basePropertyPairs,i);
            String name_x = JsonUtils.getJsonString(item, "name");
            String value_x = JsonUtils.getJsonString(item, "value");
            jsonArray.add(name_x + ": " + value_x);
        }

        // The fallback is decided on the combined result, so one non-empty list is enough to skip
        // getBaseInfoV2New.
        if (JsonUtils.isListNull(jsonArray)) {
            return getBaseInfoV2New(jsonObject);
        }
        return jsonArray;
    }

    /*
    * 获取商品的第一张图
    * */
    public static String getGoodsFirstUrl(JSONObject jsonObject) {
        // Defaults to allowing the screenshot fallback.
        return getGoodsFirstUrl(jsonObject, true);
    }

    /*
    * 获取商品的第一张图
    * */
    public static String getGoodsFirstUrl(JSONObject jsonObject, boolean canScreenShots) {
        // Reads propertyDetail.gameImage.firstImage; with canScreenShots and no first image, the
        // first screenshot is used instead, so the result can still be empty when both are absent.
        JSONObject propertyDetail = JsonUtils.getJsonObject(jsonObject,"propertyDetail");

        JSONObject item = JsonUtils.getJsonObject(propertyDetail,"gameImage");

        String firstImage = JsonUtils.getJsonString(item,"firstImage");

        JSONArray screenshots = JsonUtils.getJsonArray(item,"screenshots");

        if (canScreenShots) {
            if (StringUtil.isNull(firstImage) && JsonUtils.isListNotNull(screenshots)) {
                firstImage = JsonUtils.getJsonString(screenshots,0);
            }
        }

        return firstImage;
    }

    /**
     * Opens the category tab with an empty keyword and tab switching on.
     */
    public static void goCategory(final Context context, String gameId) {
        goCategory(context,gameId,"" ,true);
    }

    /**
     * Opens the category tab with a keyword and tab switching on.
     */
    public static void goCategory(final Context context, String gameId,String kw) {
        goCategory(context,gameId,kw,true);
    }


    /**
     * Records the stats referrer before starting MainActivity, then asks it through extras to
     * switch to the category tab for gameId with keyword kw; isTab is passed as the isSwitch
     * extra.
     */
    public static void goCategory(final Context context, String gameId,String kw,boolean isTab) {
        TjUtils.get().setInterRefer("游戏品类页");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("go_type","tab-category");
        intent.putExtra("gameId", gameId);
        intent.putExtra("kw", kw);
        intent.putExtra("isSwitch", isTab);
        context.startActivity(intent);
    }


}
