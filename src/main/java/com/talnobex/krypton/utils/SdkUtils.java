/*
 * Wraps the OpenInstall attribution SDK in a lazily created singleton. It reports named effect
 * points with string parameter maps, fetches the install channel and landing data, and caches them
 * in shared preferences. Both channel fetches hand the raw install data to the same two steps:
 * reportOpenInstallInfo sends channel data to the backend at most once per channel and data value,
 * and setMarketInfo timestamps channel changes so isMarket can test a seven-day window. OAID
 * values are stored both raw and in a prefixed Base64 form.
 */
package com.talnobex.krypton.utils;

import android.content.Context;

import com.alibaba.fastjson2.JSONObject;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetChannelListener;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.jiami.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

public class SdkUtils {
    /**
     * Created on the first getInstance call and shared after that, so the fetch-in-progress flag
     * and default channel below are per process.
     */
    private static SdkUtils instance;
    // 是否正在获取渠道码
    private boolean isGetChannelCode = false;
    // 默认渠道码
    private String defChannelCode = "organic_yingyongbao";

    private SdkUtils() {}

    // 单例
    public static SdkUtils getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SdkUtils.class) {
                if (instance == null) {
                    instance = new SdkUtils();
                }
            }
        }
        return instance;
    }

    // openInstall充值下单上报
    public void openInstallPoint() {
        // Counts one pay_order effect point with no extra parameters.
        OpenInstall.reportEffectPoint("pay_order", 1);
    }

    // openInstall错误上报
    public void openInstallPointErrorCode(int code, String url) {
        Map<String, String> map = new HashMap<>();
        // Parameter maps hold strings only, so the int code is turned into text; for example 404
        // becomes "404".
        map.put("code", code + "");
        map.put("url", url);
        OpenInstall.reportEffectPoint("request-error_code", 1, map);
    }

    // openInstall接口上报
    public void openInstallPointWwpError(String code, String url, String params, String header, String result) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns a null code into the text "null" rather than a
        // null map entry.
        map.put("code", "" + code);
        map.put("url", url);
        map.put("params", params);
        map.put("header", header);
        map.put("result", result);
        OpenInstall.reportEffectPoint("mwp-request-error-v2", 1, map);
    }

    // openInstall游戏筛选搜索统计上报
    public void openInstallPointSearchGame(Context context, String type, String kw) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("kw", kw);
        map.put("account_id", LxStorageUtils.getUserAccountId(context));
        OpenInstall.reportEffectPoint("more_game_search", 1, map);
    }

    // openInstall首页关键词搜索统计上报
    public void openInstallPointSearchFilter(Context context, String gameType, String kw) {
        // Empty keywords are dropped, so no search point is counted for them.
        if (StringUtil.isNull(kw))
            return;
        Map<String, String> map = new HashMap<>();
        map.put("game_name", gameType);
        map.put("kw", kw);
        map.put("account_id", LxStorageUtils.getUserAccountId(context));
        OpenInstall.reportEffectPoint("filter_kw_search", 1, map);
    }

    // openInstall小算角色上号上报
    public void openInstallPointXiaoSuan(String gameId, String code, String json) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("game_id", gameId);
        map.put("json", json);
        OpenInstall.reportEffectPoint("xiao_suan_error_code", 1, map);
    }

    // openInstall socket连接统计上报
    public void openInstallPointSocketIo(Context context, String succeed, String data) {
        Map<String, String> map = new HashMap<>();
        map.put("status", succeed);
        map.put("account_id", LxStorageUtils.getUserAccountId(context));
        // Device model, note and current date are packed into one JSON string under the json key,
        // because the map carries only strings.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device", LxUtils.getPhoneInfo(context, "android_model"));
        jsonObject.put("note", data);
        jsonObject.put("time", DateUtil.getCurDate());
        map.put("json", jsonObject.toString());
        OpenInstall.reportEffectPoint("socket_status", 1, map);
    }

    // openInstall页面点击事件统计上报
    public void openInstallPointEvent(String type, HashMap map) {
        // Passes the caller's map straight through, with the type string used as the effect point
        // name.
        OpenInstall.reportEffectPoint(type, 1, map);
    }

    // openInstall注册上报
    public void openInstallRegister() {
        Logs.log("OpenInstall注册");
        OpenInstall.reportRegister();
    }

    // 读取渠道码【得要有callback回调】
    public String getOpenInstallChannel(Context context, OnGetChannelListener onGetChannelListener) {
        // Without a network connection it shows a toast and returns the channel_null marker
        // without reading or writing the cache.
        if (!LxPhoneInfoUtils.isConnectInternet(context)) {
            ToastUtils.toastShort("网络异常,请检查您的网络连接!");
            return "channel_null";
        }
        // 已获取过则直接读取缓存
        boolean isRequest = SharedPreferencesUtil.getPrefBoolean(context, "open_is_get_channel", false);
        // Once this method has completed a fetch, the cached channel is returned, or the default
        // if no channel string is stored.
        if (isRequest) {
            return SharedPreferencesUtil.getPrefString(context, "open_install_channel",
                    defChannelCode);
        }
        // 获取渠道返回安装数据
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                String strChannelCode = appData.getChannel();
                String apiData = appData.getData();
                if (StringUtil.isNull(strChannelCode))
                    strChannelCode = defChannelCode;
                // 上报渠道信息
                reportOpenInstallInfo(context, appData);
                // 监测渠道
                setMarketInfo(context, appData);
                // The listener receives the channel before it is written to preferences.
                if (onGetChannelListener != null) {
                    onGetChannelListener.onCallback(strChannelCode);
                }
                SharedPreferencesUtil.setPrefString(context, "open_install_channel", strChannelCode);
                // The landing data is parsed as JSON and its _kw value is saved for
                // getOpenInstallDataKw.
                JSONObject dataJO = JsonUtils.parseJsonObject(apiData);
                String dataKw = JsonUtils.getJsonString(dataJO, "_kw");
                SharedPreferencesUtil.setPrefString(context, "OPEN_INSTALL_DATA_KW", dataKw);
                // 百度渠道保存vid
                if (strChannelCode.contains("baidusixh5") ||
                        strChannelCode.contains("baiduh5_")) {
                    // Only channels containing one of the two Baidu markers store bd_vid; other
                    // channels leave any earlier value in place.
                    String bdVid = JsonUtils.getJsonString(dataJO, "bd_vid");
                    SharedPreferencesUtil.setPrefString(context,
                            "OPEN_INSTALL_BD_VID", bdVid);
                }
                // Written last, after the channel, keyword and Baidu values, so a true flag means
                // those keys have already been stored.
                SharedPreferencesUtil.setPrefBoolean(context, "open_is_get_channel", true);
            }
        });
        // Reached while the SDK call is still pending, so on a first run callers get this
        // placeholder and the real code arrives only through onCallback.
        return "channel_null";
    }

    // 读取已保存的渠道码
    public String getOpenInstallChannelCode(Context context) {
        // An empty cache triggers a forced fetch and returns the default channel for this call;
        // the fetched code is read on later calls.
        String channelCode = SharedPreferencesUtil.getPrefString(context, "open_install_channel", "");
        if (StringUtil.isNull(channelCode)) {
            checkHaveChannel(context, true);
            return defChannelCode;
        }

        return channelCode;
    }

    // 【百度sdk特有参数】读取已保存的百度信息参数
    public String getOpenInstallChannelBdVid(Context context) {
        return SharedPreferencesUtil.getPrefString(context, "OPEN_INSTALL_BD_VID", "");
    }

    // 读取渠道码落地数据【data参数】
    public String getOpenInstallDataKw(Context context) {
        return SharedPreferencesUtil.getPrefString(context, "OPEN_INSTALL_DATA_KW", "");
    }

    // 检测是否拥有渠道码
    public void checkHaveChannel(Context context, boolean isGet) {
        // With isGet true a fetch is requested unconditionally; otherwise one is requested only
        // when no channel is cached.
        if (isGet) {
            requestOpenInstallChannel(context);
        } else {
            if (StringUtil.isNull(SharedPreferencesUtil.getPrefString(context, "open_install_channel", ""))) {
                requestOpenInstallChannel(context);
            }
        }
    }

    // 请求读取渠道码【并持久化】
    public void requestOpenInstallChannel(Context context) {
        // Returns at once while an earlier request is still waiting for its callback.
        if (isGetChannelCode)
            return;

        // Unlike getOpenInstallChannel, this path never sets open_is_get_channel, so a later
        // getOpenInstallChannel call still starts its own fetch.
        isGetChannelCode = true;
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                String strChannelCode = appData.getChannel();
                String apiData = appData.getData();
                Logs.log("OpenInstall获取渠道数据   api_channel=" + strChannelCode);
                Logs.log("OpenInstall获取渠道数据   api_data = " + apiData);
                // 上报渠道信息
                reportOpenInstallInfo(context, appData);
                // 监测渠道
                setMarketInfo(context, appData);
                if (StringUtil.isNull(strChannelCode))
                    strChannelCode = defChannelCode;
                SharedPreferencesUtil.setPrefString(context, "open_install_channel", strChannelCode);
                JSONObject dataJO = JsonUtils.parseJsonObject(apiData);
                String dataKw = JsonUtils.getJsonString(dataJO, "_kw");
                SharedPreferencesUtil.setPrefString(context, "OPEN_INSTALL_DATA_KW", dataKw);
                // 百度渠道保存vid
                if (strChannelCode.contains("baidusixh5") ||
                        strChannelCode.contains("baiduh5_")) {
                    String bdVid = JsonUtils.getJsonString(dataJO, "bd_vid");
                    SharedPreferencesUtil.setPrefString(context,
                            "OPEN_INSTALL_BD_VID", bdVid);
                }
                // Cleared only here, at the end of the callback, which lets the next
                // requestOpenInstallChannel call through.
                isGetChannelCode = false;
            }
        });
    }

    // 上报渠道信息
    private void reportOpenInstallInfo(Context context, AppData appData) {
        String strChannelCode = appData.getChannel();
        String apiData = appData.getData();
        // An empty channel means there is nothing to report.
        if (StringUtil.isNull(strChannelCode))
            return;

        // 存在cpa，向后台查询市场数据
        if (strChannelCode.contains("cpa")) {
            // For channels containing cpa the install data is not sent. Instead, the backend's
            // market data for the channel is fetched and forwarded, but only when status is 0 and
            // data is non-empty.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", strChannelCode);
            LxRequest.getInstance().request(context, WebUrl.GET_MARKET_DATA, jsonObject, new InterfaceLxResultBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    int status = JsonUtils.getJsonInteger(jsonObject, "status");
                    if (status == 0) {
                        String data = JsonUtils.getJsonString(jsonObject, "data");
                        if (StringUtil.isNull(data))
                            return;

                        if (isCanOpenInstallRequest(context, strChannelCode, data)) {
                            requestChannel(context, strChannelCode, data);
                        }
                    }
                }
            });
        } else if (strChannelCode.equals("xiaomi")) { // 小米渠道--特殊处理
            // xiaomi is reported even without extra keys in its data, as long as the data differs
            // from the last value sent for this channel.
            if (!isCanOpenInstallRequest(context, strChannelCode, apiData))
                return;
            requestChannel(context, strChannelCode, apiData);
        } else { // 其他渠道
            // Other channels are reported only when the landing data carries a real parameter, as
            // decided by hasOtherKeys.
            if (hasOtherKeys(apiData)) {
                if (!isCanOpenInstallRequest(context, strChannelCode, apiData))
                    return;

                requestChannel(context, strChannelCode, apiData);
            }
        }
    }

    // 缓存渠道信息
    private void setMarketInfo(Context context, AppData appData) {
        String strChannelCode = appData.getChannel();
        String apiData = appData.getData();
        if (StringUtil.isNull(strChannelCode))
            return;

        // Only a first record or a channel change writes the timestamp, so repeated callbacks for
        // the same channel keep the original time and the seven-day window does not move.
        if (hasOtherKeys(apiData)) { // 原始有参数才统计
            String marketKey = SharedPreferencesUtil.getPrefString(context, "OPEN_INSTALL_CHANNEL_REPORT_KEY", "");
            if (StringUtil.isNotNull(marketKey)) {
                JSONObject jsonObject = JsonUtils.parseJsonObject(marketKey);
                String channelCode = JsonUtils.getJsonString(jsonObject, "channelCode");
                if (!channelCode.equals(strChannelCode)) { // 渠道变更,重新记录
                    JSONObject channelObject = new JSONObject();
                    channelObject.put("channelCode", strChannelCode);
                    channelObject.put("time", System.currentTimeMillis());
                    SharedPreferencesUtil.setPrefString(context, "OPEN_INSTALL_CHANNEL_REPORT_KEY", channelObject.toString());
                }
            } else {
                JSONObject channelObject = new JSONObject();
                channelObject.put("channelCode", strChannelCode);
                channelObject.put("time", System.currentTimeMillis());
                SharedPreferencesUtil.setPrefString(context, "OPEN_INSTALL_CHANNEL_REPORT_KEY", channelObject.toString());
            }
        }
    }

    // 是否携带其他参数
    public static boolean hasOtherKeys(String data) {
        // Example: {"kjs_ad_click_at":"1"} gives false because the click time alone does not
        // count, while {"kjs_ad_click_at":"1","a":"b"} or {"a":"b"} give true. An empty string or
        // a null parse result gives false.
        if (StringUtil.isNull(data))
            return false;

        JSONObject jsonObject = JsonUtils.parseJsonObject(data);
        if (JsonUtils.isObjectNull(jsonObject))
            return false;

        try {
            // 存在kjs_ad_click_at时需有其他参数
            if (jsonObject.containsKey("kjs_ad_click_at")) {
                return jsonObject.size() > 1;
            } else {
                return jsonObject.size() > 0;
            }
        } catch (Exception ignored) {}

        return false;
    }

    // 渠道信息是否在7天有效期内
    public int isMarket(Context context) {
        String marketKey = SharedPreferencesUtil.getPrefString(context, "OPEN_INSTALL_CHANNEL_REPORT_KEY", "");
        if (StringUtil.isNotNull(marketKey)) {
            JSONObject jsonObject = JsonUtils.parseJsonObject(marketKey);
            long time = JsonUtils.getJsonLong(jsonObject, "time", 0);
            long spaceTime = System.currentTimeMillis() - time;
            // Seven days is 7*24*3600*1000 = 604,800,000 ms, which still fits in an int. An older
            // record returns 0, a missing record also returns 0, and a newer one returns 1.
            if (spaceTime > (7 * 24 * 3600 * 1000)) { // 已超过有效期
                return 0;
            } else { // 渠道信息满足监测
                return 1;
            }
        } else {
            return 0;
        }
    }

    // 请求open渠道信息
    private void requestChannel(Context context, String channelCode, String data) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", channelCode);
        jsonObject.put("data", data);
        // The response is ignored; the sent data was already recorded by isCanOpenInstallRequest
        // before this call.
        LxRequest.getInstance().request(context, WebUrl.MARKET_ACTIVE, jsonObject, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {}
        });
    }

    // 是否允许统计上传【同一渠道相同数据只上传一次】
    public boolean isCanOpenInstallRequest(Context context, String channel, String jsonData) {
        // The stored value is kept per channel and defaults to "-1", so the first call for a
        // channel returns true unless the data is literally "-1". The new data is saved before any
        // request is made, so the same data is not sent again even if that request fails.
        String data = SharedPreferencesUtil.getPrefString(context, "OPEN_INSTALL_CHANNEL_REQUEST_KEY" + channel, "-1");
        if (jsonData.equals(data)) {
            return false;
        } else {
            SharedPreferencesUtil.setPrefString(context, "OPEN_INSTALL_CHANNEL_REQUEST_KEY" + channel, jsonData);
            return true;
        }
    }

    // 设置渠道参数
    public static void setChannelParams(JSONObject jsonObject, String channelCode) {
        if (StringUtil.isNotNull(channelCode)) {
            // Removing and then putting leaves a single channelCode entry. An empty channelCode
            // leaves the object unchanged.
            if (jsonObject.containsKey("channelCode"))jsonObject.remove("channelCode");
            jsonObject.put("channelCode", channelCode);
        }
    }

    // 保存app的oaid信息
    public void setAppOaid(Context context, String oaid) {
        SharedPreferencesUtil.setPrefString(context, "APP_OAID_VALUE", oaid);
        // The Base64 copy gets a fixed text prefix; an empty oaid stores an empty string instead.
        SharedPreferencesUtil.setPrefString(context, "APP_OAID_VALUE_BASE_64", StringUtil.isNotNull(oaid) ? "talnobex" + EncryptUtils.encodeToBase64(oaid) : "");
    }

    // 读取app的oaid信息
    public String getAppOaid(Context context) {
        // The default "null" text marks a missing value and is mapped to an empty string, so a
        // stored literal "null" also reads back as empty.
        String oaid = SharedPreferencesUtil.getPrefString(context, "APP_OAID_VALUE", "null");
        return oaid.equals("null") ? "" : oaid;
    }

    // 读取app的oaid信息--base64
    public String getAppOaidBase64(Context context) {
        String oaid = SharedPreferencesUtil.getPrefString(context, "APP_OAID_VALUE_BASE_64", "null");
        return oaid.equals("null") ? "" : oaid;
    }
}
