/*
 * A singleton around the Alibaba CloudPushService that tracks which chat groups are open and
 * switches the push channel to match. While listChatTid holds any entry the channel is turned off;
 * when it is empty the channel is turned on. setChatTid pushes or pops the top tid, clears
 * notifications for that tid, then reapplies the status. clearChatTid empties the list and
 * reapplies it. The static saveNotification forwards system notices to EventBus.
 */
package com.talnobex.krypton.push;

import android.content.Context;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.NotifyUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PushUtils {
    /**
     * Used as a stack, with the most recently opened chat at index 0.
     */
    public JSONArray listChatTid= new JSONArray();
    private CloudPushService pushService;
    private static PushUtils instance;

    private PushUtils() {
        if (pushService == null) {
            pushService = PushServiceFactory.getCloudPushService();
        }
    }

    /**
     * Lazy creation, re-checked under the class lock so concurrent first calls build a single
     * instance.
     */
    public static PushUtils getInstance() {
        if (instance == null) {
            synchronized (PushUtils.class) {
                if (instance == null) {
                    instance = new PushUtils();
                }
            }
        }
        return instance;
    }

    //当前所在群tid
    public void setChatTid(Context mContext,String key, String value) {
        // Duplicates are allowed. Example: add A, then add B gives [B, A]. remove A then finds B
        // on top and leaves the list unchanged. Any other key only clears notifications and
        // reapplies the status.
        if(key.equals("add")){
            listChatTid.add(0,value);
        }

        if(key.equals("remove")){
            // An error reading index 0, such as on an empty list, is logged and the removal is
            // skipped.
            try {
                if(value.equals(JsonUtils.getJsonString(listChatTid,0))){
                    listChatTid.remove(0);
                }
            }catch (Exception e){
                Logs.error(e);
            }
        }
        //移除该tid对应的通知
        NotifyUtil.get().removeSameTid(mContext,value);
        setPushStatus();
        Logs.log("listChatTid", listChatTid);
    }

    public void clearChatTid(){
        listChatTid.clear();
        Logs.log("clearChatTid");
        setPushStatus();
    }

    public void turnOnPushChannel() {
        pushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logs.log("打开通道成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
            }
        });
    }

    public void turnOffPushChannel() {
        pushService.turnOffPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logs.log("关闭通道成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
            Logs.log("turnOffPushChannel onFailed= "+errorCode+"/"+errorMsg);
            }
        });
    }

    public void getPushChannelStatus(CommonCallback callback){
        // Both outcomes are passed unchanged to the caller's callback.
        pushService.checkPushChannelStatus(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    public static void saveNotification(Context context, Map<String,String> extraMap) {
        if(extraMap != null){
            String operation = extraMap.get("operation");
            // Only system_notice posts here. The event carries the push time, and the content
            // value under the key title.
            if (("system_notice").equals(operation)) {
                JSONObject jsonString = new JSONObject();
                jsonString.put("time",extraMap.get("time"));
                jsonString.put("title",extraMap.get("content"));
                EventBus.getDefault().post(new IEvent("EVENT_ALI_PUSH_SYSTEM",jsonString));
            }
        }
    }

    public void setPushStatus(){
        // Example: [] turns the channel on and ["A"] turns it off. Each call sends an SDK request
        // even when the channel is already in that state.
        if(JsonUtils.isListNotNull(listChatTid)){
            turnOffPushChannel();
        }else{
            turnOnPushChannel();
        }
    }

}
