package com.talnobex.krypton.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.AppHost;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.LxStorageUtils;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the web, push and share tests: a login through the app's request code, the page's WebView. */
final class WebTestSupport {
    private WebTestSupport() {}

    /** Logs the stand-in's user in as the login screen does (MWP login, then loginDo); returns the token. */
    static String login(Activity activity) {
        JSONObject params = new JSONObject();
        params.put("passport", "13800000001");
        params.put("password", "krypton123");
        String[] token = new String[1];
        OkRequest.getInstance().request(activity, WebUrl.MWP_LOGIN, params, (HttpInterface.onResult) (status, data, message) -> {
            LxStorageUtils.loginDo(activity, data);
            token[0] = data.getString("token");
        });
        AppHost.until("the login answer", () -> token[0] != null);
        return token[0];
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    static String lastScript(Activity activity) {
        return shadowOf(webView(activity)).getLastEvaluatedJavascript();
    }

    /** The next activity the app asked for, not started. */
    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
