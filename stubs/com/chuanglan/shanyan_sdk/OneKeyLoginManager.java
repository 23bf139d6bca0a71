/*
 * Stand-in for Chuanglan Shanyan one-click login's com.chuanglan.shanyan_sdk.OneKeyLoginManager (not
 * served by any registry). One-click login is not available here (no carrier service): pre-fetching
 * the number and opening the authorisation page both answer with a failure code at once, so the app
 * stays on its own captcha/password login; no authorisation page is ever shown.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    private static final int CODE_NOT_AVAILABLE = 1023;
    private static final String MSG_NOT_AVAILABLE = "{\"innerDesc\":\"one-click login not available\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE);
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openLoginAuthListener, OneKeyLoginListener oneKeyLoginListener) {
        openLoginAuthListener.getOpenLoginAuthStatus(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE);
    }

    public void setActionListener(ActionListener listener) {
    }

    /** Operator protocol name and URL as JSON; there is no operator here. */
    public String getOperatorInfo(Context context) {
        return "{}";
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
    }
}
