/*
 * Handles Alibaba cloud push callbacks and turns them into app events. A notification whose extras
 * carry system_notice or order_notice posts EVENT_ALI_PUSH_SYSTEM on EventBus. A data message with
 * user-sso or user-ban posts a logout event, then hands off to KjsUtils. Opening a notification
 * goes to PushRouter with fromPopup false. The remaining callbacks are empty overrides.
 */
package com.talnobex.krypton.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliPushReceiver extends MessageReceiver {


    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Logs.push("收到~阿里推送通知:summary = " + summary + ",extraMap" + extraMap);
        // Starting from an empty string means missing extras, or a missing key, simply fail the
        // comparisons below. The constants sit on the left, so a null from get is handled too.
        String operation = "";
        if(extraMap != null){
            operation = extraMap.get("operation");
        }
        if (("system_notice").equals(operation)
                || ("order_notice").equals(operation)) {
            EventBus.getDefault().post(new IEvent("EVENT_ALI_PUSH_SYSTEM",""));
        }
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // When the content yields no JSON object, the message is ignored before anything is
        // logged.
        JSONObject jsonObjTemp = JsonUtils.parseJsonObject(cPushMessage.getContent());
        if (jsonObjTemp == null) {
            return;
        }
        Logs.push("收到~阿里推送消息:"+jsonObjTemp);
        String operation = jsonObjTemp.getString("operation");
        if (("user-sso").equals(operation)
                || ("user-ban").equals(operation)) {
            //用户在其他地方登录,用户被封号,清理信息,退出登录
            EventBus.getDefault().post(new IEvent("event_bus_logout",""));
            // The logout event is posted before the next activity is started.
            // FLAG_ACTIVITY_NEW_TASK is passed because a receiver callback has no Activity to
            // start from.
            KjsUtils.get().goNextActivity(context,Intent.FLAG_ACTIVITY_NEW_TASK,operation);
        }

    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Here extraMap arrives as a raw JSON string. PushRouter parses it, and malformed text
        // becomes an empty target. false selects MessageSystemActivity or MessageEmptyActivity
        // instead of MainActivity.
        PushRouter.open(context, title, extraMap, false);

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {

    }

}
