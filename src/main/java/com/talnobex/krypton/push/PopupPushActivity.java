/*
 * The activity the Alibaba SDK opens when a system-channel notification is tapped.
 * AndroidPopupActivity passes the extras to onSysNoticeOpened, which routes through PushRouter
 * with fromPopup true and then finishes. Otherwise the activity closes itself after one second, on
 * a tap of rl_popup_push, or on an EVENT_FINISH_PUSH_ACTIVITY event. It registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.talnobex.krypton.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.talnobex.krypton.R;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.StatusBarUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接收推送通知打开事件的弹窗Activity
 */
public class PopupPushActivity extends AndroidPopupActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_popup);

        StatusBarUtil.transparencyBar(PopupPushActivity.this); //透明状态栏
        StatusBarUtil.setBarTextColor(this,true,true);

        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Logs.push("PopupPushActivity-onCreate");
        Handler handler = new Handler(Looper.getMainLooper());

        // This one-second auto-close is posted on the main looper. It fires even when routing has
        // already finished the activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1 * 1000); // 延迟 1秒

    }

    public void click(View view) {
        if (view.getId() == R.id.rl_popup_push) {
            // Rapid repeated taps return early without finishing.
            if (ClickUtils.isFastClick()){
                return;
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        switch (event.getType()) {
            case "EVENT_FINISH_PUSH_ACTIVITY":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        // The map is serialized to JSON so PushRouter can parse it the same way as the string
        // extras from AliPushReceiver. true sends system notices to MainActivity with a go_type
        // instead of the inbox.
        PushRouter.open(this, title,
                JSONObject.toJSONString(extraMap), true);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
