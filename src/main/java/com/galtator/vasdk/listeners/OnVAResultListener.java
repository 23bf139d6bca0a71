package com.galtator.vasdk.listeners;

/**
 * End of a verification: platform of the account, result JSON ({"code":..., "msg":...}) and the
 * error when it failed on the app's side.
 */
public interface OnVAResultListener {

    void onFinish(String platform, String result, Throwable error);
}
