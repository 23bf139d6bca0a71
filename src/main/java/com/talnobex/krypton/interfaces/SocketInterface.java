/*
 * Holder class for nested callback interfaces that implementers supply to receive events as a
 * JSONObject, a JSONArray, a String id, or no argument. OnSetRaiseListener alone has two methods,
 * which separate a JSONObject result from a String failure text. Every other interface here has
 * exactly one.
 */
package com.talnobex.krypton.interfaces;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class SocketInterface {

    public interface onSendMessage {
        void onSuccess(JSONObject object);
    }

    public interface OnTrustListener {
        void cancelTrust();
    }

    public interface OnPreActionListener {
        void preAction(JSONObject object);
    }

    public interface OnActionListener {
        void action(JSONObject object);
    }

    public interface OnShowCardListener {
        void showCard(JSONObject object);
    }

    public interface OnGetRacesListener {
        void getList(JSONArray array);
    }

    public interface OnGetRoomListener {
        void getRoom(String roomId);
    }

    public interface OnSocketConnectListener {
        void connect(String neId);
    }

    public interface OnGoToRoomListener {
        void goRoom();
    }

    // 设置 addTime 加时成功的回调
    public interface OnAddTimeListener {
        void onAddTimeSuccess();
    }

    // setRaise 结果回调
    public interface OnSetRaiseListener {
        void setRaiseSuccess(JSONObject object);

        void setRaiseFail(String info);
    }
}
