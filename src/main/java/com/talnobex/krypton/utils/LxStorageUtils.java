/*
 * Keeps app state in SharedPreferences: login and IM tokens, the user-info JSON, cached system
 * configuration, search history, recently used games, a deep link and two settings flags.
 * System-info and game lookups go to the network when nothing usable is cached, write the response
 * back and deliver results through callbacks, so later calls can be answered locally. logout and
 * loginDo combine token storage with socket, push, notification and EventBus updates. Game
 * property responses are reshaped into filter lists before reaching listeners. Search, privacy,
 * chat-voice and recent-game methods are instance methods reached through getInstance; the rest
 * are static.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.JsonConstants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetGameListListener;
import com.talnobex.krypton.interfaces.OnGetStorageInterface;
import com.talnobex.krypton.interfaces.OnGetSystemInfoCallback;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.push.PushUtils;
import com.talnobex.krypton.sqlite.GreenDaoManager;
import com.talnobex.krypton.utils.tongji.TjUtils;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class LxStorageUtils {

    private static LxStorageUtils ourInstance;

    /**
     * Lazily creates the single instance under a class lock. The class has no instance fields, so
     * the instance only serves the non-static methods.
     */
    public static LxStorageUtils getInstance() {
        if (ourInstance == null) {
            synchronized (LxStorageUtils.class) {
                if (ourInstance == null) {
                    ourInstance = new LxStorageUtils();
                }
            }
        }
        return ourInstance;
    }

    //保存登录token
    public static void saveUserToken(Context context, String token) {
        SharedPreferencesUtil.setPrefString(context, "access_token_java", token);
    }
    
    public static void saveImToken(Context context, String token) {
        SharedPreferencesUtil.setPrefString(context, "access_token-im", token);
    }

    //判断是否登录
    public static boolean isImLogin(Context context) {
        String userToken = getImToken(context);
        return StringUtil.isNotNull(userToken);
    }
    
    //获取IM-token
    public static String getImToken(Context context) {
        // A stored value that StringUtil treats as null comes back as "", so isImLogin only needs
        // a non-empty check.
        String token = SharedPreferencesUtil.getPrefString(context, "access_token-im", "");
        if (StringUtil.isNull(token)) {
            token = "";
        }
        return token;
    }

    //获取token
    public static String getToken(Context context) {
        String token = SharedPreferencesUtil.getPrefString(context, "access_token_java", "");
        if (StringUtil.isNull(token)) {
            token = "";
        }
        return token;
    }

    //判断是否登录
    public static boolean isLogin(Context context) {
        String userToken = getToken(context);
        return StringUtil.isNotNull(userToken);
    }

    /**
     * Performs the same check as isLogin.
     */
    public static boolean isLogin2(Context context) {
        String userToken = getToken(context);
        return StringUtil.isNotNull(userToken);
    }

    //保存登录用户信息
    public static void saveUserInfo(Context context, JSONObject userInfo) {
        if (userInfo != null) {
            SharedPreferencesUtil.setPrefString(context, "user_info", userInfo.toString());
        } else {
            SharedPreferencesUtil.setPrefString(context, "user_info", "");
        }
        // An access_token inside userInfo, when present, overwrites the login token, so both
        // saveUserInfo and saveUserToken write "access_token_java".
        String accessToken = JsonUtils.getJsonString(userInfo, "access_token");
        if (StringUtil.isNotNull(accessToken)) {
            SharedPreferencesUtil.setPrefString(context, "access_token_java", accessToken);
        }

        JSONObject noticeAlert = JsonUtils.getJsonObject(userInfo, "noticeAlert");

        int bargainBuyer = JsonUtils.getJsonInteger(noticeAlert, "bargainBuyer");
        int bargainSeller = JsonUtils.getJsonInteger(noticeAlert, "bargainSeller");
        // The badge flag is true when either bargain count is positive. It is posted as
        // EVENT_SHOW_BARGAIN_POINT, and any exception from the post is logged and ignored.
        boolean isShow = bargainBuyer > 0 || bargainSeller > 0;

        try {
            EventBus.getDefault().post(new IEvent("EVENT_SHOW_BARGAIN_POINT", isShow));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取登录用户信息
    public static String getUserInfo(Context context, String inKey) {
        String userInfo = "";
        try {
            userInfo = SharedPreferencesUtil.getPrefString(context, "user_info", "");
            // A null or empty inKey, or "all", returns the whole stored JSON string. Otherwise it
            // returns that top-level field, and any parse failure yields "".
            if (!StringUtil.isNull(inKey) && !"all".equals(inKey)) {
                JSONObject u = JsonUtils.parseJsonObject(userInfo);
                userInfo = JsonUtils.getJsonString(u, inKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = "";
        }
        return userInfo;
    }

    //获取登录用户账号ID
    public static String getUserAccountId(Context context) {
        String accountId = getUserInfo(context, "accountId");
        // A missing account id is reported as "0" rather than "".
        if (StringUtil.isNull(accountId)) {
            accountId = "0";
        }
        return accountId;
    }

    //修改登录用户信息
    public static void setUserInfo(Context context, String key, String value) {
        String info = SharedPreferencesUtil.getPrefString(context, "user_info", "");
        JSONObject jsonObject = JSONObject.parseObject(info);
        jsonObject.put(key, value);
        // The value is always stored as a string, whatever type the field had before.
        SharedPreferencesUtil.setPrefString(context, "user_info", jsonObject.toString());
    }

    //保存系统信息
    public static void saveSystemInfo(Context context, JSONObject systemInfo) {
        // A null or empty object is stored as "", which the getSystemInfo variants treat as "not
        // cached" and answer by requesting.
        if (!JsonUtils.isObjectNull(systemInfo)) {
            try {
                SharedPreferencesUtil.setPrefString(context, "system_info_all", systemInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SharedPreferencesUtil.setPrefString(context, "system_info_all", "");
        }
    }

    //获取系统信息
    public static String getSystemInfo(Context context, String inKey, Handler handler, int what) {
        String module_name = "";
        String systemInfo = SharedPreferencesUtil.getPrefString(context, "system_info_all", "");
        // With no cached string, this starts a request that answers through handler and what, and
        // returns the "system_null" marker at once. A cached "{}" counts as present and skips the
        // request.
        if (!StringUtil.isNotNull(systemInfo) && !systemInfo.equals("{}")) {
            //没有是去请求一下
            LxRequest.getInstance().getSystemInfoRequest(context, handler, what);
            return "system_null";
        } else {
            //有就返回内容
            if (!StringUtil.isNull(inKey) && !"all".equals(inKey)) {
                // Keyed lookups read only the "app" sub-object. A missing key throws inside the
                // try, leaving the result "".
                JSONObject systemInfoJson = JsonUtils.parseJsonObject(systemInfo);
                JSONObject app = JsonUtils.getJsonObject(systemInfoJson, "app");
                if (systemInfoJson != null)
                    try {
                        module_name = app.get(inKey).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } else {
                module_name = systemInfo;
            }
        }
        return module_name;
    }

    //获取系统信息
    public static String getSystemInfo(Context context, String inKey) {
        String module_name = "";
        String systemInfo = SharedPreferencesUtil.getPrefString(context, "system_info_all", "");
        if (!StringUtil.isNotNull(systemInfo) && !systemInfo.equals("{}")) {
            //没有是去请求一下
            LxRequest.getInstance().getSystemInfoRequest(context, new InterfaceLxResultBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (JsonUtils.getJsonInteger(jsonObject, "status") == 0) {
                        JSONObject data = JsonUtils.getJsonObject(jsonObject, "data");
                        //保存系统信息到本地
                        LxStorageUtils.saveSystemInfo(context, data);
                    }
                }
            });
            return "system_null";
        } else {
            //有就返回内容
            if (!StringUtil.isNull(inKey) && !"all".equals(inKey)) {
                JSONObject systemInfoJson = JsonUtils.parseJsonObject(systemInfo);
                JSONObject app = JsonUtils.getJsonObject(systemInfoJson, "app");
                // If there is no "app" object, the result stays "".
                if (app != null)
                    try {
                        module_name = app.get(inKey).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } else {
                module_name = systemInfo;
            }
        }
        return module_name;
    }

    public static void getSystemInfo(Context context, String type, OnGetSystemInfoCallback listener) {
        // Defaults the module to "app".
        getSystemInfo(context, "app", type, listener);
    }

    public static void getSystemInfo(Context context, String module, String type, OnGetSystemInfoCallback listener) {
        getSystemInfo(context, false, module, type, listener);
    }

    public static void getSystemInfo(Context context, boolean isRefresh, String module, String type, OnGetSystemInfoCallback listener) {
        String module_name = "";
        String systemInfo = SharedPreferencesUtil.getPrefString(context, "system_info_all", "");
        JSONObject infoData = JsonUtils.parseJsonObject(systemInfo);
        // A refetch happens when forced, when nothing is stored, when the stored text is "{}" or
        // when it parses to an empty object. The first two checks short-circuit before infoData is
        // used.
        if (isRefresh || !StringUtil.isNotNull(systemInfo) || systemInfo.equals("{}") || infoData.size() <= 0) {
            //没有是去请求一下
            LxRequest.getInstance().getSystemInfoRequest(context, new InterfaceLxResultBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // On the network path the data is saved whatever the status, and the cache is
                    // refreshed even when listener is null. Unlike the cached path, "all" is not
                    // special here: it is looked up as an ordinary key, and a missing key yields
                    // "".
                    JSONObject data = JsonUtils.getJsonObject(jsonObject, "data");
                    //保存系统信息到本地
                    LxStorageUtils.saveSystemInfo(context, data);
                    JSONObject moduleData = JsonUtils.getJsonObject(data, module);
                    if (listener == null)
                        return;
                    String value;
                    try {
                        value = moduleData.get(type).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = "";
                    }
                    listener.getSystemInfo(data, moduleData, value);
                }
            });
        } else {
            // On the cached path a null listener means there is nothing to do.
            if (listener == null)
                return;
            //有就返回内容
            JSONObject moduleData = JsonUtils.getJsonObject(infoData, module);
            // For an empty type or "all", the value passed is "" and callers are expected to use
            // moduleData.
            if (!StringUtil.isNull(type) && !"all".equals(type)) {
                try {
                    module_name = moduleData.get(type).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.getSystemInfo(infoData, moduleData, module_name);
            } else {
                listener.getSystemInfo(infoData, moduleData, "");
            }
        }
    }

    //退出登录
    public static void logout(Context context) {
        // Clearing user info and both tokens makes isLogin and isImLogin false. The socket is
        // disconnected, its status fields are reset, notifications are cancelled and the push
        // state is reset. An empty EVENT_LOGIN_TOKEN then tells subscribers that the session
        // ended.
        saveUserInfo(context, null);
        saveUserToken(context, "");
        saveImToken(context, "");

        SocketIoUtils.getInstance().disMyConnect();
        SocketIoUtils.getInstance().connectStatus = "";
        SocketIoUtils.getInstance().loginStatus = "";

        NotifyUtil.cancelAll(context);

        PushUtils.getInstance().clearChatTid();
        PushUtils.getInstance().turnOnPushChannel();
        EventBus.getDefault().post(new IEvent("EVENT_LOGIN_TOKEN", ""));
        Variables.LOGIN_TYPE="";
    }

    public static void loginDo(Context context,JSONObject result){
        // The token is saved before push registration and the event, so code that runs afterwards
        // and reads getToken sees the new value. An is_register of "Y" marks a first-time
        // registration.
        String token=JsonUtils.getJsonString(result,"token");
        LxStorageUtils.saveUserToken(context,token);

        if ("Y".equals(JsonUtils.getJsonString(result,"is_register"))){
            SdkUtils.getInstance().openInstallRegister();
        }

        //注册推送
        CommonRequest.getInstance().registerPush(context);
        LxApplication.getInstance().is_webView_clear = true;

        //发送Token
        EventBus.getDefault().post(new IEvent("EVENT_LOGIN_TOKEN", token));

        TjUtils.get().reportFlow(context);

        Variables.LOGIN_TYPE="";
    }


    //获取搜索列表
    public JSONArray getSearchList(Context context) {
        // History is stored oldest first; the reverse returns it newest first for display.
        String search = SharedPreferencesUtil.getPrefString(context, "GOODS_SEARCH_LIST", "[]");
        JSONArray jsonArray = JsonUtils.parseJsonArray(search);
        Collections.reverse(jsonArray);
        return jsonArray;
    }

    //保存搜索
    public void saveSearch(Context context, String inSearch) {
        JSONArray historyList = getSearchList(context);
        // Restores storage order, oldest first, so the new keyword can be appended at the end as
        // the newest entry.
        Collections.reverse(historyList);
        for (int i = 0; i < historyList.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(historyList, i);
            String keyword = JsonUtils.getJsonString(jsonObject, "keyword");
            if (StringUtil.isNull(keyword)) {
                // Entries with an empty keyword or the same keyword are dropped, so a repeated
                // search moves to the newest position instead of appearing twice.
                historyList.remove(jsonObject);
            } else if (inSearch.equals(keyword)) {
                historyList.remove(jsonObject);
            }
        }
        // Caps history at 50. With exactly 50 entries, the oldest at index 0 is removed before
        // appending, which keeps the count at 50.
        if (historyList.size() == 50) {
            historyList.remove(historyList.getJSONObject(0));
        }

        JSONObject inObject = new JSONObject();
        inObject.put("keyword", inSearch);
        historyList.add(inObject);
        SharedPreferencesUtil.setPrefString(context, "GOODS_SEARCH_LIST", historyList.toString());
    }

    //保存搜索列表
    public void saveSearchList(Context context, JSONArray jsonArray) {
        SharedPreferencesUtil.setPrefString(context, "GOODS_SEARCH_LIST", jsonArray.toString());
    }

    //清理搜索列表
    public void clearSearchList(Context context) {
        SharedPreferencesUtil.setPrefString(context, "GOODS_SEARCH_LIST", "[]");
    }

    //是否能上传隐私开关
    public String isPrivacySet(Context context) {
        // Defaults to "Y" when the flag was never saved.
        return SharedPreferencesUtil.getPrefString(context, "IS_PRIVACY_SET", "Y");
    }

    public void savePrivacySet(Context context, boolean isPrivacy) {
        SharedPreferencesUtil.setPrefString(context, "IS_PRIVACY_SET", isPrivacy ? "Y" : "N");
    }

    //是否开起提示音
    public boolean isChatVoiceOpen(Context context) {
        // Defaults to true when the setting was never saved.
        return SharedPreferencesUtil.getPrefBoolean(context, "IS_CHAT_VOICE_OPEN", true);
    }

    public void saveChatVoiceOpen(Context context, boolean isOpen) {
        SharedPreferencesUtil.setPrefBoolean(context, "IS_CHAT_VOICE_OPEN", isOpen);
    }

    public static void getGameList(Context context, String gameType, OnGetGameListListener listener) {
        // The home type is mapped to the normal type, so both share one request and one cache key.
        if (gameType.equals(LxKeys.GAME_TYPE_HOME)) {
            gameType = LxKeys.GAME_TYPE_NORMAL;
        }
        String finalGameType = gameType;
        CommonRequest.getInstance().getGameListAllRequest(context, gameType, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Each successful response is cached under GAME_SP_KEY plus the type and then
                // handed to listener, which must not be null.
                SharedPreferencesUtil.setPrefString(context, LxKeys.GAME_SP_KEY + finalGameType, jsonObject.toString());
                listener.onCallback(jsonObject);
            }
        });
    }

    public static void getGamePropertyList(Context context, String game_id, OnGetStorageInterface.OnGetGamePropertyV2 listener) {
        getPropertyRequest(context, game_id, listener);
    }

    public static void getGamePropertyList(Context context, String game_id, OnGetStorageInterface.OnGetGameProperty listener) {
        // Both this and the server-list variant read from the processed object, so channelFilters
        // already begins with the synthetic "全部" entry.
        getPropertyRequest(context, game_id, object -> listener.getPropertyList(JsonUtils.getJsonArray(object, "normalFilters")));
    }

    //服务器列表 = 属性接口的 channelFilters
    public static void getGameServerList(Context context, String game_id, OnGetStorageInterface.OnGetGameServer listener) {
        getPropertyRequest(context, game_id, object -> listener.getServerList(JsonUtils.getJsonArray(object, "channelFilters")));
    }

    private static void getPropertyRequest(Context context, String game_id, OnGetStorageInterface.OnGetGamePropertyV2 listener){
        JSONObject param = new JSONObject();
        param.put("gameId", game_id);
        OkRequest.getInstance().request(context, WebUrl.MWP_GAME_PROPERTY, param, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {
                // Only code 0 reaches the listener; any other code ends silently. The data goes to
                // the local database before doDealProperty changes it in place.
                if (code == 0) {
                    GreenDaoManager.getInstance().insertGameProperty(game_id, "", data);
                    listener.getPropertyObject(doDealProperty(data));
                }
            }
        });
    }

    //属性处理。调整为新版商品列表的形态
    private static JSONObject doDealProperty(JSONObject data) {
        //常用物品加一个全部搜索
        JSONArray channelFilters = JsonUtils.getJsonArray(data,"channelFilters");
        //构造一个全部
        JSONArray securityFilter=new JSONArray();//全部
        // Merges the securityFilter lists of every channel into one list without duplicate "puid"
        // values; the first occurrence wins. Example: channel A [p1, p2] and channel B [p2, p3]
        // give [p1, p2, p3].
        for (int i = 0; i < channelFilters.size(); i++) {
            JSONObject channelFilter= JsonUtils.getJsonObject(channelFilters,i);
            JSONArray securityFilter2= JsonUtils.getJsonArray(channelFilter,"securityFilter");
            for (int n = 0; n < securityFilter2.size(); n++) {
                JSONObject securityFilter22= JsonUtils.getJsonObject(securityFilter2,n);
                // While the merged list is empty, the first entry is added without a comparison.
                if (JsonUtils.isListNull(securityFilter)){
                    securityFilter.add(securityFilter22);
                }else{
                    boolean isExists=false;
                    for (int m = 0; m < securityFilter.size(); m++) {
                        JSONObject securityFilter3= JsonUtils.getJsonObject(securityFilter,m);
                        if (JsonUtils.getJsonString(securityFilter3,"puid").equals(JsonUtils.getJsonString(securityFilter22,"puid"))){
                            isExists=true;
                        }
                    }
                    if (!isExists){
                        securityFilter.add(securityFilter22);
                    }
                }
            }
        }
        // A synthetic "全部" channel with an empty code and the merged filters goes in front of the
        // original channels. data is changed in place and also returned.
        JSONObject allJo = new JSONObject();
        allJo.put("code","");
        allJo.put("title","全部");
        allJo.put("securityFilter",securityFilter);
        JSONArray list = new JSONArray();
        list.add(allJo);
        list.addAll(channelFilters);
        data.put("channelFilters",list);

        //搜索也要合在一起。
        JSONArray normalFilters = JsonUtils.getJsonArray(data,"normalFilters");
        JSONArray normalFilters2=new JSONArray();
        JSONArray normalFilters3=new JSONArray();

        // Splits filters into INPUT and other displays. When any non-INPUT filter exists, the list
        // is rebuilt as the INPUT filters, then a "property-search" marker, then the rest.
        // Example: [select1, input1, select2] becomes [input1, marker, select1, select2].
        for (int i = 0; i < normalFilters.size(); i++) {
            JSONObject normalFilter=JsonUtils.getJsonObject(normalFilters,i);
            String display=JsonUtils.getJsonString(normalFilter,"display");
            if (display.equals("INPUT")){
                normalFilters2.add(normalFilter);
            }else{
                normalFilters3.add(normalFilter);
            }
        }
        if (JsonUtils.isListNotNull(normalFilters3)) {
            // Clearing is safe because both split lists still hold the filter objects. If every
            // filter is INPUT, the original list is left as it was.
            normalFilters.clear();
            normalFilters.addAll(normalFilters2);

            JSONObject normalFilter4 = new JSONObject();
            normalFilter4.put("display", "property-search");
            normalFilters.add(normalFilter4);

            normalFilters.addAll(normalFilters3);
        }

        return data;
    }

    //属性处理。调整为新版商品列表的形态
    private static JSONArray doDealPropertyV2(JSONObject data) {
        // Builds typed groups in a fixed order: channel, price from the constant JSON, and other,
        // which reuses channelFilters. Then come property for INPUT filters, if any, and a
        // propertySearch marker plus normalFilters for the rest, if any.
        JSONArray filters=new JSONArray();


        JSONObject channel=new JSONObject();
        channel.put("type","channel");
        channel.put("list", JsonUtils.getJsonArray(data,"channelFilters"));
        filters.add(channel);

        JSONObject price=new JSONObject();
        price.put("type","price");
        price.put("list", JsonUtils.parseJsonArray(JsonConstants.PRICE_FILTER));
        filters.add(price);

        JSONObject channel2=new JSONObject();
        channel2.put("type","other");
        channel2.put("list", JsonUtils.getJsonArray(data,"channelFilters"));
        filters.add(channel2);

        JSONArray normalFilters = JsonUtils.getJsonArray(data,"normalFilters");
        JSONArray input=new JSONArray();
        JSONArray other=new JSONArray();

        for (int i = 0; i < normalFilters.size(); i++) {
            JSONObject normalFilter=JsonUtils.getJsonObject(normalFilters,i);
            String display=JsonUtils.getJsonString(normalFilter,"display");
            if (display.equals("INPUT")){
                input.add(normalFilter);
            }else{
                other.add(normalFilter);
            }
        }

        if (JsonUtils.isListNotNull(input)) {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("type","property");
            jsonObject.put("list",input);
            filters.add(jsonObject);
        }

        if (JsonUtils.isListNotNull(other)) {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("type","propertySearch");
            filters.add(jsonObject);

            jsonObject=new JSONObject();
            jsonObject.put("type","normalFilters");
            jsonObject.put("list",other);
            filters.add(jsonObject);
        }

        return filters;
    }

    //获取游戏页的可选游戏列表
    public JSONArray getGameFooterList(Context context) {
        // Reverses like getSearchList, so the most recently used game comes first.
        String infoData = SharedPreferencesUtil.getPrefString(context, "GAMES_FOOTER_LIST", "[]");
        JSONArray jsonArray = JsonUtils.parseJsonArray(infoData);
        Collections.reverse(jsonArray);
        return jsonArray;
    }

    //保存常用游戏
    public void saveGameObject(Context context, JSONObject gameObject) {
        // Objects without an id are ignored, since the id is the duplicate key.
        if (gameObject == null || StringUtil.isNull(gameObject.getString("id"))) {
            return;
        }
        String infoData = SharedPreferencesUtil.getPrefString(context, "GAMES_FOOTER_LIST", "[]");
        JSONArray gameList = JsonUtils.parseJsonArray(infoData);

        String game_id = gameObject.getString("id");

        // Iterating backwards lets removal by index skip nothing, and every earlier copy of the id
        // is dropped.
        for (int i = gameList.size() - 1; i >= 0; --i) {
            JSONObject jsonObject = JsonUtils.getJsonObject(gameList, i);
            if (game_id.equals(jsonObject.getString("id"))) {
                gameList.remove(i);
            }
        }

        // The newest game goes at the end. Older ones are trimmed from the front, keeping at most
        // 10: adding an 11th distinct game removes index 0.
        gameList.add(gameObject);
        while (gameList.size() > 10) {
            gameList.remove(0);
        }

        SharedPreferencesUtil.setPrefString(context, "GAMES_FOOTER_LIST", gameList.toJSONString());
    }

    //保存深链
    public static void saveDpLink(Context context, String link) {
        SharedPreferencesUtil.setPrefString(context, LxKeys.SP_DP_LINK, link);
    }

    //清除深链
    public static void clearDpLink(Context context) {
        SharedPreferencesUtil.setPrefString(context, LxKeys.SP_DP_LINK, "");
    }

    //获取深链
    public static String getDpLink(Context context) {
        // A stored value that StringUtil treats as null is normalized to "".
        String token = SharedPreferencesUtil.getPrefString(context, LxKeys.SP_DP_LINK, "");
        if (StringUtil.isNull(token)) {
            token = "";
        }
        return token;
    }
}
