/*
 * Holds one message received from the web page: an API name, its parameters, a callback id and a
 * message type. All four fields are final and set once by the constructor, and only getters read
 * them back. parse7Check is the factory the bridge calls to obtain an instance.
 */
package com.talnobex.krypton.widget.webViewUtils.syBridge;

import com.talnobex.krypton.utils.Logs;

/**
 * 接收的消息对象
 */
public class ZJBridgeMessage {

    private final String apiName; // 需要调用的Action名称
    private final String params;  // 参数
    private final String callbackId;  // 回调id
    private final String msgType; // 消息类型

    public ZJBridgeMessage (String apiName, String params, String callbackId, String msgType) {
        this.apiName = apiName;
        this.params = params;
        this.callbackId = callbackId;
        this.msgType = msgType;
    }

    /**
     * 返回固定内容的消息对象，传入参数未使用
     */
    public static ZJBridgeMessage parse7Check (String msg, String version) {
        try {
            return new ZJBridgeMessage("apiName", "params", "callbackId", "msgType");
        } catch (Exception e) {
            Logs.tag("e" + e);
            throw e;
        }
    }

    public String getApiName() {
        return apiName;
    }

    public String getParams() {
        return params;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getMsgType() {
        return msgType;
    }
}
