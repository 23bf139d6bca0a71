package com.talnobex.krypton.widget.webViewUtils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.StringUtil;

/**
 * openAppPage "route": opens a native screen of the app named by the page.
 * options: {"page": "ui.goods.GoodsDetailActivity" (relative to the app package, or the full
 * class name), "params": {"goods_id": "1"}}; each param is passed as a String extra.
 */
public class NativePageRouter {

    private static final String APP_PACKAGE = "com.talnobex.krypton.";

    //返回是否已打开
    public static boolean open(Activity activity, JSONObject options) {
        String page = JsonUtils.getJsonString(options, "page");
        if (StringUtil.isNull(page)) return false;
        String className = page.startsWith(APP_PACKAGE) ? page : APP_PACKAGE + page;
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logs.log("route: no page " + page);
            return false;
        }
        if (!Activity.class.isAssignableFrom(cls)) return false;
        final Intent intent = new Intent(activity, cls);
        JSONObject params = JsonUtils.getJsonObject(options, "params");
        if (params != null) {
            for (String key : params.keySet()) {
                intent.putExtra(key, params.getString(key));
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        return true;
    }
}
