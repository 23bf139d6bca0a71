/*
 * Builds and sends analytics events (flow, page view, page exit, click, exposure, search) for the
 * app through one lazily created shared instance. It keeps three pieces of shared state that each
 * report reads: a per-context refer list, the first entry refer (interRefer) and the previous page
 * name (lastInterRefer). Callers set the refer values first, then call a report method. Each
 * report method fills an event-specific JSON object and hands it to reportRequest, which wraps it
 * with user, device and time fields and posts it. getSign separately derives a double-MD5
 * signature from a JSON object.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.jiami.EncryptUtils;

/**
 * 统计上报工具：记录页面来源（interRefer、lastInterRefer），并上报flow、pageView、pageExit、click、exposure、search事件
 */

public class TjUtils {
    /**
     * Shared instance created on first call to get(); every caller shares the refer state held in
     * its fields.
     */
    private static TjUtils instance;

    /**
     * Building the table of activity names to page names here means it is filled exactly once,
     * when the single instance is created.
     */
    private TjUtils() {
        initActivity();
    }

    /**
     * Double-checked creation: the outer null check skips locking once the instance exists, and
     * the inner check stops two threads that both passed the outer check from creating two
     * instances.
     */
    public static TjUtils get() {
        if (instance == null) {
            synchronized (TjUtils.class) {
                if (instance == null) {
                    instance = new TjUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Event type names sent as the "event" field; reportRequest compares against PAGE_VIEW to
     * decide when to record the page enter time.
     */
    public final String PAGE_FLOW = "flow";
    public final String PAGE_VIEW = "pageView";
    public final String PAGE_EXIT = "pageExit";
    public final String PAGE_CLICK = "click";
    public final String PAGE_EXPOSURE = "exposure";
    public final String PAGE_SEARCH = "search";

    private Handler handler = new UiHandler<TjUtils>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {

            }
        }
    });

    /**
     * Lookup table of {activityName, pageName, pageModule} entries used by
     * setActivityLastInterRefer and isPauseReport; listActivity is the table read by
     * getActivityInfo.
     */
    private JSONArray listAllActivity = new JSONArray();
    private JSONArray listActivity = new JSONArray();

    private void initActivity() {
        /*1、新增Activity非关键页面，都需要加到下面这行数据data中！*/
        listAllActivity.addAll(listActivity);
        addAllActivity("WebViewBaseActivity", "WebViewBase网页", "");
        addAllActivity("WebViewActivity", "WebView网页", "");

        /*1、新增Activity非关键页面，都需要加到下面这行数据data中！*/
        addAllActivity("EstimateFragmentActivity", "鉴定", "");
        addAllActivity("EstimatePosterActivity", "鉴定画报", "");
        addAllActivity("ScreenShotActivity", "截屏界面", "");
        addAllActivity("FilterGoodsActivity", "筛选页面", "");
        addAllActivity("GoodsBargainResultActivity", "议价", "");
        addAllActivity("GoodsPayInfoActivity", "支付订单", "");
        addAllActivity("GoodsPosterActivity", "商品画报", "");

        addAllActivity("WelcomeActivity", "启动页", "");
        // "EstimateFragmentActivity" is already registered above, and lookups stop at the first
        // match, so a search for it returns "鉴定" and never this entry.
        addAllActivity("EstimateFragmentActivity", "首页-筛选", "");

        addAllActivity("MessageSystemActivity", "系统通知", "");
        addAllActivity("BankListActivity", "我的银行卡", "");
        addAllActivity("FinanceListActivity", "交易明细", "");
        addAllActivity("FinesListActivity", "处理违规", "");
        addAllActivity("WalletActivity", "我的钱包", "");

        addAllActivity("ChangeMobileActivity", "修改手机号", "");
        addAllActivity("CheckMobileActivity", "安全校验", "");
        addAllActivity("LoginPwdFindActivity", "找回登录密码", "");
        addAllActivity("LoginPwdChangeActivity", "修改密码", "");

        addAllActivity("NotificationSetActivity", "消息设置", "");
        addAllActivity("PermissionSetActivity", "权限隐私管理", "");
        addAllActivity("SetupActivity", "设置", "");

        addAllActivity("ChooseContractActivity", "选择证明文件", "");
        addAllActivity("PayActivity", "支付弹窗", "");
        addAllActivity("WxQrPayActivity", "扫码支付", "");
        addAllActivity("SimplePlayer", "视频播放", "");
    }

    public final String AC_MAIN = "MainActivity";
    public final String AC_CHAT = "ChatActivity";

    public final String AC_GOODS_CONFIRM = "GoodsConfirmActivity";
    public final String AC_ESTIMATE_HIGH = "EstimateHighActivity";

    /**
     * Each entry pairs a context's toString() with the refer string recorded for it; entries are
     * only appended.
     */
    private JSONArray listInnerRefer = new JSONArray();
    /**
     * Name of the previous page; reset by any of the setActivityLastInterRefer* methods and sent
     * as last_inter_refer.
     */
    private String lastInterRefer = "";//被什么页面跳转
    private String interRefer = "";


    /*---------------------------------获取InnerRefer-----------------------------------------------------*/

    public void setActivityInterRefer(Context act, String refer) {
        act.getClass().getSimpleName();
        // The key is act.toString(), so it identifies one context instance rather than its class;
        // registering the same instance again appends a second entry, but getActivityInterRefer
        // returns the earliest one.
        JSONObject obj1 = new JSONObject();
        obj1.put("name", act.toString());
        obj1.put("innerRefer", refer);
        listInnerRefer.add(obj1);
    }

    public String getActivityInterRefer(Context act) {
        JSONObject obj = new JSONObject();
        for (int i = 0; i < listInnerRefer.size(); i++) {
            JSONObject objTem = JsonUtils.getJsonObject(listInnerRefer, i);
            // The first entry whose name matches wins; if none matches, obj stays empty and the
            // method returns the getJsonString result for a missing key.
            if (JsonUtils.getJsonString(objTem, "name").equals(act.toString())) {
                obj = objTem;
                break;
            }
        }
        return JsonUtils.getJsonString(obj, "innerRefer");
    }


    /*---------------------------Activity---------------------------------------------*/
    public JSONObject getActivityInfo(String activityName) {
        // Linear search over listActivity by activityName; returns a new empty object when nothing
        // matches, so callers can read keys without a null check.
        JSONObject obj = new JSONObject();
        for (int i = 0; i < listActivity.size(); i++) {
            JSONObject objTem = JsonUtils.getJsonObject(listActivity, i);
            if (JsonUtils.getJsonString(objTem, "activityName").equals(activityName)) {
                obj = objTem;
                break;
            }
        }
        return obj;
    }

    /**
     * Appends to listActivity, the table getActivityInfo reads, while addAllActivity fills
     * listAllActivity.
     */
    private void addActivity(String activityName, String pageName, String pageModule) {
        JSONObject obj1 = new JSONObject();
        obj1.put("activityName", activityName);
        obj1.put("pageName", pageName);
        obj1.put("pageModule", pageModule);
        listActivity.add(obj1);
    }

    /**
     * Duplicate names are not rejected; a later entry with an existing activityName stays
     * unreachable by the first-match lookups.
     */
    private void addAllActivity(String activityName, String pageName, String pageModule) {
        JSONObject obj1 = new JSONObject();
        obj1.put("activityName", activityName);
        obj1.put("pageName", pageName);
        obj1.put("pageModule", pageModule);
        listAllActivity.add(obj1);
    }


    /*----------------------------params--------------------------------------------------*/

    /*按activityName查找对应的pageName，作为上一级页面*/
    public void setActivityLastInterRefer(String activityName) {
        // Same first-match search as isPauseReport; an unknown name leaves obj empty, so
        // lastInterRefer becomes whatever getJsonString returns for a missing "pageName". For
        // example "WalletActivity" gives "我的钱包".
        JSONObject obj = new JSONObject();
        for (int i = 0; i < listAllActivity.size(); i++) {
            JSONObject objTem = JsonUtils.getJsonObject(listAllActivity, i);
            if (JsonUtils.getJsonString(objTem, "activityName").equals(activityName)) {
                obj = objTem;
                break;
            }
        }
        lastInterRefer = JsonUtils.getJsonString(obj, "pageName");
    }

    /**
     * Sets lastInterRefer to the given string as is, with no table lookup.
     */
    public void setActivityLastInterReferNormal(String refer) {
        lastInterRefer = refer;
    }

    public void setActivityLastInterReferDetail(String refer) {
        lastInterRefer = refer;
    }

    /**
     * Derives a page name from a WebView refer string and stores it as lastInterRefer via
     * setActivityLastInterReferDetail.
     */
    public void setWebviewLastInterReferDetail(String refer) {
        String referDetail = "Android WebView";
        try {
            // Example: "Order | abc" splits into ["Order ", " abc"] and yields "Order"; a string
            // without "|" yields "WebView". A null refer throws here, is caught, and keeps
            // "Android WebView".
            if (refer.contains("|")) {//取“|”前面的部分作为页面名
                String[] referArray = refer.split("\\|");
                // A refer of just "|" splits into an empty array, which sets an empty name and
                // falls through to the default below.
                if (referArray.length > 0) {
                    referDetail = referArray[0].toString().trim();
                } else {
                    referDetail = "";
                }
            } else {
                referDetail = "WebView";
            }
        } catch (Exception e) {
        }

        // Covers an empty first segment such as "|x", which trims to "" and is replaced by
        // "WebView网页".
        if (StringUtil.isNull(referDetail)) {
            referDetail = "WebView网页";
        }
        Logs.log("refer= " + referDetail);
        setActivityLastInterReferDetail(referDetail);
    }

    public String getLastInterRefer() {
        return lastInterRefer;
    }

    /**
     * Only the first value set while interRefer is still empty sticks; later calls are ignored, so
     * it keeps the entry refer for the rest of the process.
     */
    public void setInterRefer(String refer) {
        if (StringUtil.isNull(interRefer)) {//只在为空时设置一次
            interRefer = refer;
        }
    }

    public String getInterRefer() {
        return interRefer;
    }

    /*是否上报某个事件*/
    public JSONObject isPauseReport(String activityName) {
        // Returns the first listAllActivity entry for activityName, or a new empty object when
        // none matches; the caller decides from its contents.
        JSONObject obj = new JSONObject();
        for (int i = 0; i < listAllActivity.size(); i++) {
            JSONObject objTem = JsonUtils.getJsonObject(listAllActivity, i);
            if (JsonUtils.getJsonString(objTem, "activityName").equals(activityName)) {
                obj = objTem;
                break;
            }
        }
        return obj;
    }

    /*---------------------------------Report-----------------------------------------------------*/

    public void reportFlow(Context act) {
        // Flow events send an empty refer plus the login type and market flag; the shared refer
        // fields are not included.
        JSONObject dataObj = new JSONObject();
        dataObj.put("refer", "");
        dataObj.put("login_type", Variables.LOGIN_TYPE);
        dataObj.put("is_market", SdkUtils.getInstance().isMarket(act));

        reportRequest(act, PAGE_FLOW, dataObj);
    }

    /**
     * Same as the eight-argument form with an empty exterRefer.
     */
    public void reportPageView(Context act, String page_name, String page_module, String page_ob_type, String page_ob_name, String page_ob_code, String page_ob_label) {
        reportPageView(act, page_name, page_module, page_ob_type, page_ob_name, page_ob_code, page_ob_label, "");
    }

    /**
     * Reads interRefer and lastInterRefer as they stand at call time, so set them before
     * reporting. Sending this event also resets the page enter time used by reportPageExit.
     */
    public void reportPageView(Context act, String page_name, String page_module, String page_ob_type, String page_ob_name, String page_ob_code, String page_ob_label, String exterRefer) {
        JSONObject dataObj = new JSONObject();

        dataObj.put("page_name", page_name);
        dataObj.put("page_module", page_module);
        dataObj.put("page_ob_type", page_ob_type);
        dataObj.put("page_ob_name", page_ob_name);
        dataObj.put("page_ob_code", page_ob_code);
        dataObj.put("page_ob_label", page_ob_label);
        dataObj.put("is_market", SdkUtils.getInstance().isMarket(act));
        dataObj.put("exter_refer", "");
        dataObj.put("inter_refer", interRefer);
        dataObj.put("last_inter_refer", lastInterRefer);

        reportRequest(act, PAGE_VIEW, dataObj);
    }

    /**
     * Search event: the search fields plus the page fields and current refer values, logged before
     * sending.
     */
    public void reportPageSearch(Context act, String search_content, String search_type,
                                 String search_mode, String page_name, String page_module,
                                 String page_ob_type, String page_ob_name, String page_ob_code, String page_ob_label) {
        JSONObject dataObj = new JSONObject();

        dataObj.put("search_content", search_content);
        dataObj.put("search_type", search_type);
        dataObj.put("search_mode", search_mode);
        dataObj.put("page_name", page_name);
        dataObj.put("page_module", page_module);
        dataObj.put("page_ob_type", page_ob_type);
        dataObj.put("page_ob_name", page_ob_name);
        dataObj.put("page_ob_code", page_ob_code);
        dataObj.put("page_ob_label", page_ob_label);
        dataObj.put("exter_refer", "");
        dataObj.put("inter_refer", interRefer);
        dataObj.put("last_inter_refer", lastInterRefer);
        Logs.tongji("search = " + dataObj);

        reportRequest(act, PAGE_SEARCH, dataObj);
    }

    /**
     * Click event: the page fields describe where the click happened, the click_* fields describe
     * the clicked item, and the refer values are read as they stand at call time.
     */
    public void reportClick(Context act, String click_type, String click_module,
                            String click_button_name, String click_no, String click_ob_type,
                            String click_ob_name, String click_ob_code, String click_ob_label,
                            String page_name, String page_module, String page_ob_type
            , String page_ob_name, String page_ob_code, String page_ob_label) {
        JSONObject dataObj = new JSONObject();

        dataObj.put("page_name", page_name);
        dataObj.put("page_module", page_module);
        dataObj.put("page_ob_type", page_ob_type);
        dataObj.put("page_ob_name", page_ob_name);
        dataObj.put("page_ob_label", page_ob_label);
        dataObj.put("page_ob_code", page_ob_code);
        dataObj.put("click_type", click_type);
        dataObj.put("click_module", click_module);
        dataObj.put("click_button_name", click_button_name);
        dataObj.put("click_no", click_no);
        dataObj.put("click_ob_type", click_ob_type);
        dataObj.put("click_ob_name", click_ob_name);
        dataObj.put("click_ob_code", click_ob_code);
        dataObj.put("click_ob_label", click_ob_label);
        dataObj.put("exter_refer", "");
        dataObj.put("inter_refer", interRefer);
        dataObj.put("last_inter_refer", lastInterRefer);
        Logs.tongji("click = " + dataObj);

        reportRequest(act, PAGE_CLICK, dataObj);
    }


    public void reportPageExit(Context act, String page_name, String page_module, String page_ob_type, String page_ob_name, String page_ob_code, String page_ob_label) {
        int currentTime = DateUtil.getTimeStampSecond();
        // stayTime is measured from the timestamp of the last PAGE_VIEW sent through
        // reportRequest; a view sent at 1000 s and an exit at 1045 s give 45. Without a prior view
        // it is counted from whatever Variables.PageEnterTime holds.
        int stayTime = currentTime - Variables.PageEnterTime;

        JSONObject dataObj = new JSONObject();
        dataObj.put("page_name", page_name);
        dataObj.put("page_module", page_module);
        dataObj.put("page_ob_type", page_ob_type);
        dataObj.put("page_ob_name", page_ob_name);
        dataObj.put("page_ob_code", page_ob_code);
        dataObj.put("page_ob_label", page_ob_label);

        dataObj.put("stayTime", stayTime);
        dataObj.put("exter_refer", "");
        dataObj.put("inter_refer", interRefer);
        dataObj.put("last_inter_refer", lastInterRefer);

        reportRequest(act, PAGE_EXIT, dataObj);
    }

    /**
     * Sends only the three refer fields plus the device fields that reportRequest adds.
     */
    public void reportExposure(Context act) {
        JSONObject dataObj = new JSONObject();

        dataObj.put("exter_refer", "");
        dataObj.put("inter_refer", interRefer);
        dataObj.put("last_inter_refer", lastInterRefer);

        reportRequest(act, PAGE_EXPOSURE, dataObj);
    }

    public void reportRequest(Context act, String reportType, JSONObject dataObj) {
        // Outer envelope holds clientId and timestamp; the event itself goes under "content".
        JSONObject postData = new JSONObject();

        int timestamp = DateUtil.getTimeStampSecond();
        postData.put("clientId", WebUrl.getTjClientId());
        postData.put("timestamp", timestamp);


        JSONObject contentObj = new JSONObject();
        String userId = LxStorageUtils.getUserAccountId(act);
        // A missing or "0" stored account id falls back to an id derived from the login token.
        if (StringUtil.isNull(userId) || userId.equals("0")) {
            contentObj.put("userId", LxUtils.getUserIdByToken(act));
        } else {
            contentObj.put("userId", userId);
        }

        // The same timestamp goes into the event and into PageEnterTime, so the next page exit's
        // stayTime matches the view time the server received.
        if (reportType.equals(PAGE_VIEW)) {
            Variables.PageEnterTime = timestamp;
        }

        contentObj.put("time", timestamp);
        contentObj.put("system", "Android");
        contentObj.put("event", reportType);


        contentObj.put("version", LxUtils.getCurrentVersionName(act));

        JSONObject dataObjTem = new JSONObject();
        dataObjTem.put("device", LxUtils.getAndroidId(act));
        dataObjTem.put("client", "android");
        dataObjTem.put("user_agent", getAndroidAgent());
        dataObjTem.put("brand", LxPhoneInfoUtils.get().getPhoneBrand());
        dataObjTem.put("model", LxPhoneInfoUtils.get().getPhoneModel());
        dataObjTem.put("channel_code", SdkUtils.getInstance().getOpenInstallChannelCode(act));

        if (JsonUtils.isObjectNotNull(dataObj)) {
            // Event fields are merged after the device fields, so an event key equal to a device
            // key such as "device" replaces it.
            dataObjTem.putAll(dataObj);
        }

        // "data" is sent as a JSON string inside content, not as a nested object, so the server
        // must parse it a second time.
        contentObj.put("data", dataObjTem.toString());

        postData.put("content", contentObj);

        // The fastjson object is converted to a fastjson2 object by serializing and reparsing it,
        // because requestReport takes the fastjson2 type; the success callback does nothing with
        // the result.
        LxRequest.getInstance().requestReport(act, WebUrl.getTjUrl(), com.alibaba.fastjson2.JSON.parseObject(postData.toString()), new InterfaceLxResultBack() {
            @Override
            public void onSuccess(com.alibaba.fastjson2.JSONObject object) {
            }
        });
    }

    /**
     * Modifies the passed object in place: numbers become strings and excluded keys are removed.
     * Pass a copy if the caller still needs the original.
     */
    public String getSign(JSONObject dataObj) {
        if (JsonUtils.isObjectNull(dataObj)) dataObj = new JSONObject();
        /*1、将全部数字类型转为字符串类型*/
        JsonUtils.convertIntValueToString(dataObj);
        /*2、去掉不参与签名的字段*/
        JSONArray listRemove = new JSONArray();
        // Keys are collected first and removed afterwards, because removing entries from the map
        // while iterating its keySet would throw ConcurrentModificationException.
        for (String key : dataObj.keySet()) {
            if (key.startsWith("_") || key.equals("sign") || key.equals("image") || key.equals("file")) {
                listRemove.add(key);
            }
        }
        // Removes keys starting with "_" and the keys "sign", "image" and "file", so they never
        // affect the signature.
        for (int i = 0; i < listRemove.size(); i++) {
            dataObj.remove(JsonUtils.getJsonString(listRemove, i));
        }
        /*3、排序*/
        String dataStr = StringSort.sortJSONObjectByKeys(com.alibaba.fastjson2.JSON.parseObject(dataObj.toString()));
        /*4、先进行一次Md5，在加上clientId后再算一次Md5*/
        String data1 = EncryptUtils.encrypt("MD5", dataStr);
        // The second MD5 covers the first digest with the client id appended, so the same data
        // signed with a different clientId gives a different signature.
        String data2 = EncryptUtils.encrypt("MD5", data1 + WebUrl.getTjClientId());
        /*5、两次md5*/
        return data2;
    }

    /**
     * Returns the JVM "http.agent" property; System.getProperty returns null when the property is
     * unset, and "" is kept only if the read throws.
     */
    private Object getAndroidAgent() {
        String info = "";
        try {
            info = System.getProperty("http.agent");
        } catch (Exception e) {
        }
        return info;
    }
}
