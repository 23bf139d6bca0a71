package com.talnobex.krypton.estimate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.AppHost;
import com.talnobex.krypton.BackendStandIn;
import com.talnobex.krypton.R;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.LxStorageUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Host helpers the estimate and sell tests share: login on the stand-in, taps by text, opened pages. */
final class Jobs {
    private Jobs() {}

    /** Logs in through the app's own request and login code, by password or (no password) by SMS code. */
    static void login(String mobile, String password) throws Exception {
        BackendStandIn.start();
        // ButterKnife re-enables its clicks by a post to the main looper, which an earlier test's
        // end may have dropped
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        JSONObject params = JSONObject.of("passport", mobile);
        if (password == null) {
            JSONObject[] sent = new JSONObject[1];
            OkRequest.getInstance().requestResult(RuntimeEnvironment.getApplication(), "mwp.kjs_auth.captcha.send", "1.0",
                    JSONObject.of("passport", mobile), false, r -> sent[0] = r);
            AppHost.until("the SMS code", () -> sent[0] != null && BackendStandIn.smsCode(mobile) != null);
            params.put("captcha", BackendStandIn.smsCode(mobile));
        } else {
            params.put("password", password);
        }
        JSONObject[] out = new JSONObject[1];
        OkRequest.getInstance().requestResult(RuntimeEnvironment.getApplication(), "mwp.kjs_auth.auth.login", "1.0",
                params, false, r -> out[0] = r);
        AppHost.until("the login", () -> out[0] != null);
        LxStorageUtils.loginDo(RuntimeEnvironment.getApplication(), out[0].getJSONObject("data"));
    }

    /** Taps the view after the app's 600 ms tap guard, then lets ButterKnife's click guard lift. */
    static void click(View v) {
        AppHost.run(700);
        v.performClick();
        AppHost.run(100);
    }

    /** The text of the app's latest toast (a custom view), or "". */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Taps the nearest clickable view holding the visible text (after the app's 600 ms tap guard). */
    static void tap(View root, String text) {
        AppHost.run(700);
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + AppHost.text(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the app to open a page (its "url" extra) holding the part; other starts are dropped. */
    static String opened(String part) {
        String[] url = new String[1];
        AppHost.until("a page with " + part, () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                String u = next.getStringExtra("url");
                if (u != null && u.contains(part)) url[0] = u;
            }
            return url[0] != null;
        });
        return url[0];
    }
}
