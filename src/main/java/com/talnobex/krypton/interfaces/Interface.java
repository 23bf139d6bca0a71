/*
 * Nested callback interfaces gathered in one holder class, so callers refer to them as
 * Interface.X. Each declares one to three methods that carry a result: nothing, a String, a long,
 * a fastjson2 JSONObject or JSONArray, an int position, upload progress and outcome, coordinates
 * with an address, or a double with a boolean. Nothing here holds state, and the order of calls is
 * set by whoever invokes them.
 */
package com.talnobex.krypton.interfaces;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class Interface {
//      无参回调
    public interface onCallBack {
        void callBack();
    }

//    string返回
    public interface CallBackString {
        void onBack(String result);
    }

//    long返回
    public interface CallBackLong {
        void onBack(long result);
    }

//    jsonobject返回
    public interface CallBackObject {
        void onBack(JSONObject result);
    }

//    jsonarray返回
    public interface UploadCallBackArray {
        void onResult(JSONArray listUrl);
    }

//    banner轮播帮助类
    public interface onCallbackInfo {
        void onCallback(int position);
    }

    public interface onBannerClick {
        void onGo();

        void onStop();
    }

//    banner轮播帮助类end

//    上传回调
    public interface OnUploadListener {
        void uploadIng(int progress);

        void uploadSuccess(String url);

        void uploadFail();
    }
//    上传回调end

//    位置回调帮助类
    public interface onGetLocation {
        void onStart();

        void onUpdate(double latitude, double longitude, String address);

        void onGetSuccess(double latitude, double longitude, String address);
    }
//    位置回调帮助类end

    public interface onSendEmoji {
        void onSelect(String emoji);
    }

    // 列表点击回调接口
    public interface onItemClick {
        void onClick(JSONObject itemData);
    }

    // 保证金回调
    public interface onEnsureCallback {
        void onCallback(double transferEnsure, boolean isFree);
    }
    // 保证金回调-end


}
