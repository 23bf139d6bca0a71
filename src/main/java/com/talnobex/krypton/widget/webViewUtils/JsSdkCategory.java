package com.talnobex.krypton.widget.webViewUtils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.goods.SearchListActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;

/**
 * kjsJsBridge of the category H5 tab (WebSettingUtils.setWebView): the page opens goods, search,
 * login and further web pages through openAppPage, and the browser through openMobileBrowser.
 */
public class JsSdkCategory {

    private final Activity activity;

    public JsSdkCategory(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String call(String apiName, String params) {
        Logs.log("category call:apiName = " + apiName + "    /    params: " + params);
        JSONObject obParams = JsonUtils.parseJsonObject(params);
        if ("openAppPage".equals(apiName)) {
            String dist = JsonUtils.getJsonString(obParams, "name");
            JSONObject obOption = JsonUtils.getJsonObject(obParams, "options");
            if ("goodsDetail".equals(dist)) {//商品详情
                start(new Intent(activity, GoodsDetailActivity.class)
                        .putExtra("goods_id", JsonUtils.getJsonString(obOption, "goods_id")));
            } else if ("search".equals(dist)) {//搜索
                start(new Intent(activity, SearchListActivity.class)
                        .putExtra("game_info", obOption == null ? "" : obOption.toString()));
            } else if ("appLogin".equals(dist)) {//跳转登录
                start(new Intent(activity, LoginActivity.class).putExtra("come_from", "webview"));
            } else if ("webview".equals(dist)) {//webView打开新页面
                String title = JsonUtils.getJsonString(obOption, "title");
                String url = JsonUtils.getJsonString(obOption, "url");
                if (StringUtil.isNotNull(title)) {
                    WebJumpUtils.goH5(activity, url, title);
                } else {
                    WebJumpUtils.goH5(activity, url);
                }
            } else if ("route".equals(dist)) {
                return String.valueOf(NativePageRouter.open(activity, obOption));
            } else {
                return "false";
            }
            return "true";
        } else if ("openMobileBrowser".equals(apiName)) {//打开浏览器
            LxUtils.jumpUriToBrowser(activity, JsonUtils.getJsonString(obParams, "url"));
            return "true";
        }
        return "";
    }

    private void start(final Intent intent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
