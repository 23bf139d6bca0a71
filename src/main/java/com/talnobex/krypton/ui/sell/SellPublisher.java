/*
 * Binds SellFlow to an Android Activity by implementing its Host with the app's network, toast,
 * analytics, navigation and real-name dialog helpers. Each public entry point only reaches the
 * flow when nothing is pending and LxUtils.isLoginAndGO returns true. The real-name popup
 * currently shown is kept in realName so that cancel() can close it together with the flow.
 * Network results that arrive after the activity is finishing or destroyed cancel the whole
 * publisher instead of reaching the flow.
 */
package com.talnobex.krypton.ui.sell;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopRealName;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import razerdp.basepopup.BasePopupWindow;

public final class SellPublisher {

    private final Activity activity;
    private final SellFlow flow;
    /**
     * When set and showing, the real-name popup is built on this dialog instead of on the
     * activity.
     */
    private Dialog realNameOwner;
    private PopRealName realName;

    public SellPublisher(Activity activity, Runnable stateChanged) {
        this.activity = activity;
        flow = new SellFlow(new SellFlow.Host() {
            @Override
            public void request(String url, String version, JSONObject params,
                                boolean loading, SellFlow.Callback callback) {
                // Wraps the flow's callback so that it never runs against a finishing or destroyed
                // activity.
                OkRequest.getInstance().requestResult(activity, url, version, params, loading,
                        result -> {
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                // This is SellPublisher.cancel, not the flow's: it also closes any
                                // open real-name popup.
                                cancel();
                                return;
                            }
                            callback.onResult(result);
                        });
            }

            @Override
            public boolean needsRealName(int status) {
                return KjsUtils.isNeedRealName(status);
            }

            @Override
            public void showRealName(Runnable success, Runnable cancelled) {
                showIdentity(success, cancelled);
            }

            @Override
            public void checked() {
                TjUtils.get().setInterRefer("更多品类-上架");
            }

            @Override
            public void navigate(String url) {
                WebJumpUtils.goH5(activity, url);
            }

            @Override
            public void error(String message) {
                ToastUtils.toastShort(message);
            }

            @Override
            public void changed() {
                stateChanged.run();
            }
        });
    }

    public boolean isPending() {
        return flow.isPending();
    }

    void setRealNameOwner(Dialog owner) {
        realNameOwner = owner;
    }

    /**
     * The flow is cancelled first, so the dismiss listener's cancelled callback finds the stage no
     * longer IDENTITY and does nothing.
     */
    public void cancel() {
        flow.cancel();
        PopRealName current = realName;
        realName = null;
        if (current != null) {
            current.dismiss();
        }
    }

    public void runSellAction(Runnable action) {
        // The pending check is repeated here so that isLoginAndGO is not called while a flow is
        // already running.
        if (!isPending() && LxUtils.isLoginAndGO(activity)) {
            flow.runSellAction(action);
        }
    }

    public void runRecycleAction(Runnable action) {
        if (!isPending() && LxUtils.isLoginAndGO(activity)) {
            flow.runRecycleAction(action);
        }
    }

    public void publish(String gameId, String blockId, String returnInfo, String unit,
                        Runnable success) {
        publish(gameId, blockId, returnInfo, unit, false, success);
    }

    public void publish(String gameId, String blockId, String returnInfo, String unit,
                        boolean preferFullPage, Runnable success) {
        if (!isPending() && LxUtils.isLoginAndGO(activity)) {
            // Every publish URL is built on the base from WebUrl.getH5MHttp().
            flow.publish(WebUrl.getH5MHttp(), gameId, blockId, returnInfo, unit,
                    preferFullPage, success);
        }
    }

    public void publishSelectedGame(String gameId, Runnable success) {
        publishSelectedGame(gameId, false, success);
    }

    public void publishSelectedGame(String gameId, boolean preferFullPage, Runnable success) {
        if (!isPending() && LxUtils.isLoginAndGO(activity)) {
            flow.publishSelectedGame(WebUrl.getH5MHttp(), gameId, preferFullPage, success);
        }
    }

    /**
     * A new popup replaces the tracked one each time; the older popup is not dismissed here.
     */
    private void showIdentity(Runnable success, Runnable cancelled) {
        PopRealName current = realNameOwner != null && realNameOwner.isShowing()
                ? new PopRealName(realNameOwner)
                : new PopRealName(activity);
        realName = current;
        current.setRefer("sell");
        current.setOnRealNameSuccess(() -> {
            // Only clears the field if no newer popup has replaced this one, and it does so before
            // success starts the retried check.
            if (realName == current) {
                realName = null;
            }
            success.run();
        });
        current.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public boolean onBeforeDismiss() {
                // cancelled may run both here and in onDismiss; the flow's guard makes the second
                // call a no-op. Returning true lets the dismissal go ahead.
                if (!current.isRealNameSucceeded()) {
                    cancelled.run();
                }
                return true;
            }

            @Override
            public void onDismiss() {
                // The same identity check as on success keeps a newer popup tracked when an older
                // one closes.
                if (realName == current) {
                    realName = null;
                }
                if (!current.isRealNameSucceeded()) {
                    cancelled.run();
                }
            }
        });
        current.show();
    }
}
