/*
 * Builds analytics events (flow, page view, click, search, exposure, page exit) and posts them to
 * a tracking endpoint through one lazily created shared instance. Callers first record referrer
 * state (the first internal referrer, the previous page name, per-Context inner referrers), and
 * every report method then copies that state into its payload before handing it to reportRequest.
 * reportRequest wraps the event in an envelope with client id, timestamp, user id and device
 * details. A page-view report also stamps the enter time that a later page-exit report subtracts
 * to get the stay time. A lookup table of activity names to page names supports referrer naming
 * and report filtering, and getSign derives an MD5 signature from a parameter object.
 */
package com.talnobex.krypton.utils.tongji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.DateUtil;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxPhoneInfoUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.StringSort;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.jiami.EncryptUtils;

import java.util.Set;

public class TjUtils {

    /**
     * Created on the first call to get() and reused afterwards, so the referrer fields below are
     * shared by every caller in the process.
     */
    private static TjUtils instance;

    /**
     * Table of {activityName, pageName, pageModule} entries filled by initActivity. Lookups scan
     * it in order and take the first match.
     */
    private JSONArray listAllActivity = new JSONArray();
    private JSONArray listActivity = new JSONArray();
    /**
     * Grows by one {name, innerRefer} entry per setActivityInterRefer call. Nothing in this class
     * removes entries.
     */
    private JSONArray listInnerRefer = new JSONArray();
    /**
     * Page name of the previous screen, sent as last_inter_refer in every report except flow.
     */
    private String lastInterRefer = "";
    /**
     * First internal referrer, sent as inter_refer. setInterRefer only writes it while it is still
     * empty.
     */
    private String interRefer = "";

    /**
     * These values are sent as the "event" field of each report. reportRequest compares against
     * PAGE_VIEW to decide when to record the page enter time.
     */
    public final String PAGE_FLOW = "flow";         // 流入
    public final String PAGE_VIEW = "pageView";     // 浏览
    public final String PAGE_EXIT = "pageExit";     // 离开
    public final String PAGE_CLICK = "click";       // 点击
    public final String PAGE_EXPOSURE = "exposure"; // 曝光
    public final String PAGE_SEARCH = "search";     // 搜索
    public final String AC_MAIN = "MainActivity";   // 首页
    public final String AC_CHAT = "ChatActivity";   // 聊天页面
    public final String AC_GOODS_CONFIRM = "GoodsConfirmActivity";    // 下单页面
    public final String AC_ESTIMATE_HIGH = "EstimateHighActivity";    // 估价页面

    private TjUtils() {
        initActivity();
    }

    // 双重检查加锁的懒加载单例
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

    @SuppressLint("HandlerLeak")
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
            }
        }
    });

    private void initActivity() {
        listAllActivity.addAll(listActivity);

        addAllActivity("WebViewBaseActivity", "WebViewBase网页", "");
        addAllActivity("WebViewActivity", "WebView网页", "");
        // EstimateFragmentActivity is registered again below as "首页-筛选". Lookups stop at the first
        // match, so this "鉴定" entry is the one returned.
        addAllActivity("EstimateFragmentActivity", "鉴定", "");
        addAllActivity("EstimatePosterActivity", "鉴定画报", "");
        addAllActivity("ScreenShotActivity", "截屏界面", "");
        addAllActivity("FilterGoodsActivity", "筛选页面", "");
        addAllActivity("GoodsBargainResultActivity", "砍价", "");
        addAllActivity("GoodsPayInfoActivity", "支付订单", "");
        addAllActivity("GoodsPosterActivity", "商品画报", "");
        addAllActivity("WelcomeActivity", "启动页", "");

        // 首页-筛选
        addAllActivity("EstimateFragmentActivity", "首页-筛选", "");
        // 消息-系统通知
        addAllActivity("MessageSystemActivity", "系统通知", "");
        // 我的-我的银行卡
        addAllActivity("BankListActivity", "我的银行卡", "");
        // 我的-交易明细
        addAllActivity("FinanceListActivity", "交易明细", "");
        // 我的-处理违规
        addAllActivity("FinesListActivity", "处理违规", "");
        // 我的-我的钱包
        addAllActivity("WalletActivity", "我的钱包", "");
        // 我的-设置-修改手机号
        addAllActivity("ChangeMobileActivity", "修改手机号", "");
        // 我的-设置-手机号安全
        addAllActivity("CheckMobileActivity", "安全校验", "");
        // 我的-设置-找回密码
        addAllActivity("LoginPwdFindActivity", "找回登录密码", "");
        // 我的-设置-修改手机号-修改登录密码
        addAllActivity("LoginPwdChangeActivity", "修改密码", "");
        // 我的-设置-修消息设置
        addAllActivity("NotificationSetActivity", "消息设置", "");
        // 我的-设置-权限隐私管理
        addAllActivity("PermissionSetActivity", "权限隐私管理", "");
        // 我的-设置
        addAllActivity("SetupActivity", "设置", "");

        // 客服消息-选择证明文件
        addAllActivity("ChooseContractActivity", "选择证明文件", "");
        // 客服消息-支付弹窗
        addAllActivity("PayActivity", "支付弹窗", "");
        // 聊天-微信扫码付款
        addAllActivity("WxQrPayActivity", "扫码支付", "");
        // 视频播放
        addAllActivity("SimplePlayer", "视频播放", "");

    }

    // 页面来源相关信息
    public void setActivityInterRefer(Context mContext, String innerRefer) {
        // The key is mContext.toString(), not the class name, so each Context object gets its own
        // entry. A repeated call for the same Context appends another entry, and the lookup keeps
        // returning the earliest one.
        String activity = mContext.getClass().getSimpleName();
        JSONObject json = new JSONObject();
        json.put("name", mContext.toString());
        json.put("innerRefer", innerRefer);
        listInnerRefer.add(json);
    }

    /**
     * Returns the innerRefer of the first entry whose name equals this Context's toString(). If
     * none matches, it reads the key from an empty object and returns whatever
     * JsonUtils.getJsonString gives for a missing key.
     */
    public String getActivityInterRefer(Context mContext) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < listInnerRefer.size(); i++) {
            JSONObject json = JsonUtils.getJsonObject(listInnerRefer, i);
            if (JsonUtils.getJsonString(json, "name").equals(mContext.toString())) {
                jsonObject = json;
                break;
            }
        }
        return JsonUtils.getJsonString(jsonObject, "innerRefer");
    }

    // 获取activity相关信息
    public JSONObject getActivityInfo(String activityName) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < listActivity.size(); i++) {
            JSONObject json = JsonUtils.getJsonObject(listActivity, i);
            if (JsonUtils.getJsonString(json, "activityName").equals(activityName)) {
                jsonObject = json;
                break;
            }
        }
        return jsonObject;
    }

    // 添加activity相关信息
    private void addActivity(String activityName, String pageName, String pageModule) {
        JSONObject json = new JSONObject();
        json.put("activityName", activityName);
        json.put("pageName", pageName);
        json.put("pageModule", pageModule);
        listActivity.add(json);
    }

    // 添加activity相关信息
    private void addAllActivity(String activityName, String pageName, String pageModule) {
        JSONObject json = new JSONObject();
        json.put("activityName", activityName);
        json.put("pageName", pageName);
        json.put("pageModule", pageModule);
        listAllActivity.add(json);
    }

    // 上一个页面
    public void setActivityLastInterRefer(String activityName) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < listAllActivity.size(); i++) {
            JSONObject json = JsonUtils.getJsonObject(listAllActivity, i);
            if (JsonUtils.getJsonString(json, "activityName").equals(activityName)) {
                jsonObject = json;
                break;
            }
        }
        lastInterRefer = JsonUtils.getJsonString(jsonObject, "pageName");
    }

    public void setActivityLastInterReferNormal(String name) {
        lastInterRefer = name;
    }

    public void setActivityLastInterReferDetail(String pageName) {
        lastInterRefer = pageName;
    }

    /**
     * Uses the text before the first "|" as the referrer. For example, the title "Goods Detail |
     * Shop" gives "Goods Detail", and a title without "|" gives "WebView".
     */
    public void setWebviewLastInterReferDetail(String title) {
        String refer = "Android WebView";
        // A null title throws in contains(). The exception is swallowed, so refer keeps its
        // initial value "Android WebView".
        try {
            if (title.contains("|")) {
                String[] temp = title.split("\\|");
                // A title made only of bars, such as "|", splits into an empty array. That sets
                // refer to "", which the null check below can turn into the default name.
                if (temp.length > 0) {
                    refer = temp[0].toString().trim();
                } else {
                    refer = "";
                }
            } else {
                refer = "WebView";
            }
        } catch (Exception e) {
        }

        // An empty or null refer, as judged by StringUtil.isNull, is replaced with a readable
        // fallback name.
        if (StringUtil.isNull(refer)) {
            refer = "WebView网页";
        }
        Logs.log("refer= " + refer);

        setActivityLastInterReferDetail(refer);
    }

    public String getLastInterRefer() {
        return lastInterRefer;
    }

    /**
     * Write-once while the field is empty: after one non-empty value is stored, later calls are
     * ignored.
     */
    public void setInterRefer(String interRefer) {
        if (StringUtil.isNull(this.interRefer)) {
            this.interRefer = interRefer;
        }
    }

    public String getInterRefer() {
        return interRefer;
    }

    // 流入
    public void reportFlow(Context mContext) {
        JSONObject json = new JSONObject();
        json.put("refer", "");
        json.put("login_type", Variables.LOGIN_TYPE);
        json.put("is_market", SdkUtils.getInstance().isMarket(mContext));
        reportRequest(mContext, PAGE_FLOW, json);
    }

    // 浏览
    public void reportPageView(Context mContext, String page_name, String page_module, String page_ob_type,
                               String page_ob_name, String page_ob_code, String page_ob_label) {
        JSONObject json = new JSONObject();
        json.put("page_name", page_name);
        json.put("page_module", page_module);
        json.put("page_ob_type", page_ob_type);
        json.put("page_ob_name", page_ob_name);
        json.put("page_ob_code", page_ob_code);
        json.put("page_ob_label", page_ob_label);
        json.put("is_market", SdkUtils.getInstance().isMarket(mContext));
        json.put("exter_refer", "");
        json.put("inter_refer", interRefer);
        json.put("last_inter_refer", lastInterRefer);
        Logs.tongji("pageView = " + json);
        // Sending a pageView also stores the current second as Variables.PageEnterTime in
        // reportRequest, which reportPageExit relies on.
        reportRequest(mContext, PAGE_VIEW, json);
    }

    // 搜索
    public void reportPageSearch(Context mContext, String search_content, String search_type, String search_mode,
                                 JSONObject search_result, String page_name, String page_module,
                                 String page_ob_type, String page_ob_name, String page_ob_code, String page_ob_label) {
        JSONObject json = new JSONObject();
        json.put("search_content", search_content);
        json.put("search_type", search_type);
        json.put("search_mode", search_mode);
        // search_result is attached only when present. Empty or null results leave the key out of
        // the payload entirely.
        if (JsonUtils.isObjectNotNull(search_result)) {
            json.put("search_result", search_result);
        }

        json.put("page_name", page_name);
        json.put("page_module", page_module);
        json.put("page_ob_type", page_ob_type);
        json.put("page_ob_name", page_ob_name);
        json.put("page_ob_code", page_ob_code);
        json.put("page_ob_label", page_ob_label);
        json.put("exter_refer", "");
        json.put("inter_refer", interRefer);
        json.put("last_inter_refer", lastInterRefer);
        Logs.tongji("search = " + json);
        reportRequest(mContext, PAGE_SEARCH, json);
    }

    // 点击
    public void reportClick(Context mContext, String click_type, String click_module, String click_button_name,
                            String click_no, String click_ob_type, String click_ob_name, String click_ob_code, String click_ob_label,
                            String page_name, String page_module, String page_ob_type, String page_ob_name, String page_ob_code, String page_ob_label) {
        JSONObject json = new JSONObject();
        json.put("page_name", page_name);
        json.put("page_module", page_module);
        json.put("page_ob_type", page_ob_type);
        json.put("page_ob_name", page_ob_name);
        json.put("page_ob_label", page_ob_label);
        json.put("page_ob_code", page_ob_code);
        json.put("click_type", click_type);
        json.put("click_module", click_module);
        json.put("click_button_name", click_button_name);
        json.put("click_no", click_no);
        json.put("click_ob_type", click_ob_type);
        json.put("click_ob_name", click_ob_name);
        json.put("click_ob_code", click_ob_code);
        json.put("click_ob_label", click_ob_label);
        json.put("exter_refer", "");
        json.put("inter_refer", interRefer);
        json.put("last_inter_refer", lastInterRefer);
        Logs.tongji("click = " + json);
        reportRequest(mContext, PAGE_CLICK, json);
    }

    // 退出
    public void reportPageExit(Context mContext, String page_name, String page_module,
                               String page_ob_type, String page_ob_name, String page_ob_code, String page_ob_label) {
        // Stay time is measured from the latest page-view report, not from this page's own entry.
        // For example, a view sent at 1000 and an exit at 1045 give stayTime 45. An exit sent
        // without a preceding view measures from whatever PageEnterTime currently holds.
        int nowTime = DateUtil.getTimeStampSecond();
        int stayTime = nowTime - Variables.PageEnterTime;

        JSONObject json = new JSONObject();
        json.put("page_name", page_name);
        json.put("page_module", page_module);
        json.put("page_ob_type", page_ob_type);
        json.put("page_ob_name", page_ob_name);
        json.put("page_ob_code", page_ob_code);
        json.put("page_ob_label", page_ob_label);
        json.put("stayTime", stayTime);
        json.put("exter_refer", "");
        json.put("inter_refer", interRefer);
        json.put("last_inter_refer", lastInterRefer);
        reportRequest(mContext, PAGE_EXIT, json);
    }

    // 曝光
    public void reportExposure(Context mContext, JSONObject eventObj) {
        Logs.tongji("exposure = " + eventObj);
        eventObj.put("exter_refer", "");
        eventObj.put("inter_refer", interRefer);
        eventObj.put("last_inter_refer", lastInterRefer);
        reportRequest(mContext, PAGE_EXPOSURE, eventObj);
    }

    /**
     * Envelope shape: {clientId, timestamp, content: {userId, time, system, event, version,
     * data}}, where data is the device fields merged with eventObj and serialized to a string.
     */
    public void reportRequest(Context mContext, String eventName, JSONObject eventObj) {
        JSONObject json = new JSONObject();
        int timestamp = DateUtil.getTimeStampSecond();
        json.put("clientId", WebUrl.getTjClientId());
        json.put("timestamp", timestamp);

        JSONObject jsonObject = new JSONObject();
        String userId = LxStorageUtils.getUserAccountId(mContext);
        // A stored account id of "0" is treated the same as a missing one, and the id is then
        // taken from the token instead.
        if (!StringUtil.isNull(userId) && !userId.equals("0")) {
            jsonObject.put("userId", userId);
        } else {
            jsonObject.put("userId", LxUtils.getUserIdByToken(mContext, ""));
        }
        if (eventName.equals(PAGE_VIEW)) {
            // 页面浏览事件时
            Variables.PageEnterTime = timestamp;   // 记录进入时的时间戳
        }
        jsonObject.put("time", timestamp);
        jsonObject.put("system", "Android");
        jsonObject.put("event", eventName);
        jsonObject.put("version", LxUtils.getCurrentVersionName(mContext));

        JSONObject obj = new JSONObject();
        obj.put("device", LxUtils.getAndroidId(mContext));
        obj.put("client", "android");
        obj.put("user_agent", getAndroidAgent());
        obj.put("brand", LxPhoneInfoUtils.get().getPhoneBrand());
        obj.put("model", LxPhoneInfoUtils.get().getPhoneModel());
        obj.put("channel_code", SdkUtils.getInstance().getOpenInstallChannelCode(mContext));
        // putAll runs after the device fields, so an event key with the same name (for example
        // "channel_code") overwrites the device value.
        if (JsonUtils.isObjectNotNull(eventObj)) {
            obj.putAll(eventObj);
        }
        jsonObject.put("data", obj.toString());
        json.put("content", jsonObject);
        // The success callback does nothing, so a failed or successful upload has no effect on
        // this class.
        LxRequest.getInstance().requestReport(mContext, WebUrl.getTjUrl(), json, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject obj) {
            }
        });
    }

    /**
     * Signature = MD5(MD5(key-sorted JSON of the remaining params) + tracking client id). Integer
     * values are first converted to strings, so 5 and "5" sign the same. A null or empty input is
     * signed as an empty object.
     */
    public String getSign(JSONObject paramObj) {
        if (JsonUtils.isObjectNull(paramObj)) {
            paramObj = new JSONObject();
        }
        JsonUtils.convertIntValueToString(paramObj);

        // Keys are gathered first and removed in a second loop, because removing them while
        // iterating keySet() would invalidate the iteration. Keys starting with "_" and the keys
        // sign, image and file are left out of the signature. The removal happens on the caller's
        // object.
        JSONArray arrKey = new JSONArray();
        Set<String> key = paramObj.keySet();
        for (String taskId : key) {
            if (taskId.startsWith("_") || taskId.equals("sign") || taskId.equals("image") || taskId.equals("file")) {
                arrKey.add(taskId);
            }
        }

        for (int i = 0; i < arrKey.size(); i++) {
            paramObj.remove(JsonUtils.getJsonString(arrKey, i));
        }

        String jsonResult = StringSort.sortJSONObjectByKeys(paramObj);
        String json = EncryptUtils.encrypt("MD5", jsonResult) + WebUrl.getTjClientId();
        String sign = EncryptUtils.encrypt("MD5", json);
        return sign;
    }

    /**
     * Returns the JVM http.agent property. System.getProperty returns null when the property is
     * unset. A SecurityException from the lookup is swallowed, leaving "".
     */
    private String getAndroidAgent() {
        String userAgent = "";
        try {
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
        }
        return userAgent;
    }

    // 是否上报埋点
    public JSONObject isPauseReport(String activityName) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < listAllActivity.size(); i++) {
            JSONObject json = JsonUtils.getJsonObject(listAllActivity, i);
            if (JsonUtils.getJsonString(json, "activityName").equals(activityName)) {
                jsonObject = json;
                break;
            }
        }
        return jsonObject;
    }

}
