/*
 * An OkGo string callback that shows a progress popup when a request starts and hides it shortly
 * after the request finishes. Both steps only run when isShowLoading was set in the constructor.
 * Subclasses still provide the response handling.
 */
package com.talnobex.krypton.network;

import android.content.Context;
import android.os.Handler;

import com.talnobex.krypton.utils.ProgressPopHelper;
import com.talnobex.krypton.utils.StringUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

public abstract class StringDialogCallback extends StringCallback {

    private boolean isShowLoading;
    private String loadingMsg;
    private Context context;

    public StringDialogCallback(Context context, boolean isShowLoading, String loadingMsg) {
        this.isShowLoading = isShowLoading;
        this.loadingMsg = loadingMsg;
        this.context = context;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // Errors from showing the popup are caught and printed, so a failed popup never stops the
        // request callback.
        if (isShowLoading) {
            if (StringUtil.isNull(loadingMsg)) {
                try {
                    ProgressPopHelper.show(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    ProgressPopHelper.show(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        if (isShowLoading) {
            //延迟关闭加载弹窗
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        ProgressPopHelper.dismissPop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
    }
}
