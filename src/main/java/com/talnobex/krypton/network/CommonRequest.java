/*
 * Wraps the app's HTTP calls behind a lazily created shared instance. Most methods build a
 * fastjson2 JSONObject of parameters and hand it to OkRequest with a WebUrl endpoint, then forward
 * the reply to the caller's callback. Image uploads are sent here directly as OkHttp multipart
 * forms, each signed from a timestamp, a nonce and a token. The list upload methods start one
 * upload per path and collect the results until every path has reported. getUserInfoRequest and
 * registerPush return silently when LxUtils.isLogin is false, and no callback runs in that case.
 */
package com.talnobex.krypton.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ProgressDialogHelperLogo;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonRequest {

    /**
     * Shared instance, created by the first getInstance call; the class keeps no other fields.
     */
    private static CommonRequest mInstance;

    public static CommonRequest getInstance() {
        if (mInstance == null) {
            mInstance = new CommonRequest();
        }
        return mInstance;
    }

    // 检测是否有新版本
    public void checkVersionRequest(Context context, HttpInterface.onMwpSuccess callBack) {
        // 客户端本地版本号
        String version = LxUtils.getCurrentVersionName(context);
        // The request body holds only the local version name. backData is forwarded unchanged, and
        // nothing is forwarded when callBack is null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("version", version);
        OkRequest.getInstance().request(context, WebUrl.MWP_VERSION_LATEST, jsonObject, new HttpInterface.onMwpSuccess() {
            @Override
            public void onMwpSuccess(JSONObject backData) {
                if (callBack != null) {
                    callBack.onMwpSuccess(backData);
                }
            }
        });
    }

    /**
     * Maps requestTag to a message code through HttpUtil.getWhat and sends data as msg.obj. A null
     * handler makes this a no-op.
     */
    private void handlerSendMessage(Handler handler, int requestTag, JSONObject data) {
        if (handler != null) {
            Message msg = handler.obtainMessage(HttpUtil.getWhat(requestTag));
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    // 获取用户新接口-mwp接口
    public void getUserInfoRequest(Context context, HttpInterface.onResult  callback) {
        // When not logged in, this returns without sending anything and without calling callback,
        // so callers get no reply at all.
        if (!LxUtils.isLogin(context)) {
            return;
        }
        OkRequest.getInstance().request(context, WebUrl.MWP_USER_INFO, null, callback);
    }

    public void registerPush(Context context) {
        registerPush(context, "");
    }

    public void registerPush(Context context, String pushId) {
        if (!LxUtils.isLogin(context)) {
            return;
        }
        // pushId is resolved in this order: the argument, then the id cached under
        // ali_push_deviceId, then the push service's device id. That last one is cached so later
        // calls skip the service.
        if (StringUtil.isNull(pushId)) {
            pushId = SharedPreferencesUtil.getPrefString("ali_push_deviceId", "");
            if (StringUtil.isNull(pushId)) {
                pushId = PushServiceFactory.getCloudPushService().getDeviceId();
                SharedPreferencesUtil.setPrefString(context, "ali_push_deviceId", pushId);
            }
        }
        // The request is skipped when no id was found. Its reply is ignored by the empty callback.
        if (!StringUtil.isNull(pushId)) {
            JSONObject jsonData = new JSONObject();
            jsonData.put("pushId", pushId);
            jsonData.put("version", "1");
            OkRequest.getInstance().request(context, WebUrl.MWP_REGISTER_PUSH, jsonData, new HttpInterface.onResult() {
                @Override
                public void onResult(int status, JSONObject data, String message) {
                }
            });
        }
    }

    /**
     * Sends passport, scene and type as given. The reply's status, data and message pass through
     * only when callback is non-null.
     */
    public void sendCaptchaRequest(Context context, String passport, String type, String scene, HttpInterface.onResult callback) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("passport", passport);
        jsonData.put("scene", scene);
        jsonData.put("type", type);

        OkRequest.getInstance().request(context, WebUrl.MWP_SEND_CAPTCHA_USER, jsonData, new HttpInterface.onResult() {
            @Override
            public void onResult(int status, JSONObject data, String message) {
                if (callback != null) {
                    callback.onResult(status, data, message);
                }
            }
        });
    }

    public void checkVerification(Context context, String code, String phone, String type, HttpInterface.onResult callback) {

        // The field names differ from the parameter names: code is sent as captcha, phone as
        // passport and type as scene. callback goes straight to OkRequest.
        JSONObject jsonData = new JSONObject();
        jsonData.put("captcha", code);
        jsonData.put("passport", phone);
        jsonData.put("scene", type);

        OkRequest.getInstance().request(context, WebUrl.MWP_GET_VERIFY_CODE, jsonData, callback);
    }


    /**
     * Starts one uploadImageIm per path without waiting, and calls callback once, when the count
     * of finished uploads equals the number of paths. An empty list returns at once without
     * calling callback.
     */
    public void uploadImageListIm(Context context, JSONArray listPath, Interface.UploadCallBackArray callback) {
        if (listPath.size() == 0) {
            return;
        }
        // The progress dialog appears only for more than four paths: 5 paths show it, 4 do not. A
        // failure to show it is only logged.
        if (listPath.size() > 4) {
            try {
                ProgressDialogHelperLogo.show(context, "图片上传中");
            } catch (Exception e) {
                Logs.error(e);
            }
        }
        // listLength counts finished uploads, successful or not. listUrl gathers one url string
        // per successful upload, in the order replies arrive rather than path order.
        JSONArray listLength = new JSONArray();
        JSONArray listUrl = new JSONArray();
        for (int i = 0; i < listPath.size(); i++) {
            int finalI = i;
            String path = JsonUtils.getJsonString(listPath, i);
            uploadImageIm(context, path, new InterfaceLxResultBackDetail() {
                @Override
                public void onSuccess(Boolean isSuccess, JSONObject backData, String message) {
                    listLength.add(finalI);
                    if (isSuccess) {
                        listUrl.add(JsonUtils.getJsonString(backData, "url"));
                    } else {
                        ToastUtils.toastShort(message);
                    }
                    // Example: with 3 paths where the second fails, one toast is shown and a
                    // 2-element listUrl is delivered after the third reply. dismissDialog runs
                    // even when no dialog was shown.
                    if (listLength.size() == listPath.size()) {
                        Logs.tag("上传最终结果", listUrl);
                        callback.onResult(listUrl);
                        try {
                            ProgressDialogHelperLogo.dismissDialog();
                        } catch (Exception e) {
                            Logs.error(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Signs the timestamp and nonce with the IM token from stored user info through
     * LxUtils.getSignIm. It then posts a multipart form with the file part, timestamp, nonce and
     * sign, using the IM headers.
     */
    public void uploadImageIm(Context context, String strPath, InterfaceLxResultBackDetail callback) {
        String url = WebUrl.IM_UPLOAD_IMAGE;
        JSONObject jsonData = new JSONObject();
        if (jsonData.containsKey("sign")) {
            jsonData.remove("sign");
        }
        String imToken = LxStorageUtils.getUserInfo(context, "imToken");
        // Milliseconds since the epoch. It goes into jsonData before signing, and the form fields
        // are read back from jsonData, so the signed values and the sent values match.
        long timestamp = new Date().getTime();
        jsonData.put("timestamp", timestamp);
        String nonce = LxRequest.getInstance().getNonce(context, url);
        jsonData.put("nonce", nonce);
        String sign = LxUtils.getSignIm(jsonData, imToken);
        //以下是调用上传接口的业务逻辑
        MultipartBody.Builder requestBodyBuilder = null;
        try {
            requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file = new File(strPath);
            // A missing file is not treated as an error: the form is still sent, only without the
            // file part.
            if (file.exists()) {
                requestBodyBuilder = requestBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(HttpUtil.MEDIA_TYPE_MIME, file));
            }
            requestBodyBuilder.addFormDataPart("timestamp", JsonUtils.getJsonString(jsonData, "timestamp"));
            requestBodyBuilder.addFormDataPart("nonce", JsonUtils.getJsonString(jsonData, "nonce"));
            requestBodyBuilder.addFormDataPart("sign", sign);
            HttpUtil.HttpRequest(url, requestBodyBuilder.build(), HttpUtil.getHeadersIm(context), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logs.flag("onFailure = " + e.getMessage());
                    // A network failure reports false, with null data and the exception message as
                    // the text.
                    if (callback != null) {
                        callback.onSuccess(false, null, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String backResult = response.body().string();
                    Logs.flag("okhttp结果:" + backResult);
                    if (callback != null) {
                        JSONObject backObject = JsonUtils.parseJsonObject(backResult);
                        // Only status 0 counts as success. The data object and message are passed
                        // through as the server sent them.
                        int status = JsonUtils.getJsonInteger(backObject, "status");
                        callback.onSuccess(status == 0, JsonUtils.getJsonObject(backObject, "data"), JsonUtils.getJsonString(backObject, "message"));
                    }
                }
            });
        } catch (
                Exception ex) {
            // Exceptions thrown while building or sending the request are only printed, and
            // callback is not invoked for them.
            ex.printStackTrace();
        }

    }

    /**
     * Same fan-out as uploadImageListIm, but through uploadImageSingle. Each successful reply's
     * url is an array whose elements are all appended, so listUrl can hold more entries than there
     * are paths.
     */
    public void uploadImage(Context context, JSONArray listPath, Interface.UploadCallBackArray callback) {
        if (listPath.size() == 0) {
            return;
        }
        if (listPath.size() > 4) {
            try {
                ProgressDialogHelperLogo.show(context, "图片上传中");
            } catch (Exception e) {
                Logs.error(e);
            }
        }
        JSONArray listLength = new JSONArray();
        JSONArray listUrl = new JSONArray();
        for (int i = 0; i < listPath.size(); i++) {
            int finalI = i;
            String path = JsonUtils.getJsonString(listPath, i);
            uploadImageSingle(context, path, new InterfaceLxResultBackDetail() {
                @Override
                public void onSuccess(Boolean isSuccess, JSONObject backData, String message) {
                    listLength.add(finalI);
                    if (isSuccess) {
                        // addAll flattens the arrays: replies with url arrays of 2 and 1 elements
                        // give a 3-element listUrl.
                        listUrl.addAll(JsonUtils.getJsonArray(backData, "url"));
                    } else {
                        ToastUtils.toastShort(message);
                    }
                    if (listLength.size() == listPath.size()) {
                        Logs.tag("上传最终结果", listUrl);
                        callback.onResult(listUrl);
                        try {
                            ProgressDialogHelperLogo.dismissDialog();
                        } catch (Exception e) {
                            Logs.error(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Signs the timestamp and nonce with the login token through LxUtils.getSign. The file is sent
     * as the part named image with the form-data media type, and headers come from getHeadersPhp
     * with the same token and url.
     */
    public void uploadImageSingle(Context context, String strPath, InterfaceLxResultBackDetail callback) {
        String url = WebUrl.UPLOAD_IMAGE;
        JSONObject jsonData = new JSONObject();
        if (jsonData.containsKey("sign")) {
            jsonData.remove("sign");
        }
        String token = LxStorageUtils.getToken(context);
        long timestamp = new Date().getTime();
        jsonData.put("timestamp", timestamp);
        String nonce = LxRequest.getInstance().getNonce(context, url);
        jsonData.put("nonce", nonce);
        String sign = LxUtils.getSign(context, jsonData, token);
        //以下是调用上传接口的业务逻辑
        MultipartBody.Builder requestBodyBuilder = null;
        try {
            requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file = new File(strPath);
            // As in uploadImageIm, a missing file still sends the form, without the image part.
            if (file.exists()) {
                requestBodyBuilder = requestBodyBuilder.addFormDataPart("image", file.getName(), RequestBody.create(HttpUtil.MEDIA_TYPE_FORM_DATA, file));
            }
            requestBodyBuilder.addFormDataPart("timestamp", JsonUtils.getJsonString(jsonData, "timestamp"));
            requestBodyBuilder.addFormDataPart("nonce", JsonUtils.getJsonString(jsonData, "nonce"));
            requestBodyBuilder.addFormDataPart("sign", sign);
            HttpUtil.HttpRequest(url, requestBodyBuilder.build(), HttpUtil.getHeadersPhp(context, token, url), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logs.flag("onFailure = " + e.getMessage());
                    if (callback != null) {
                        callback.onSuccess(false, null, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String backResult = response.body().string();
                    Logs.flag("okhttp结果:" + backResult);
                    if (callback != null) {
                        JSONObject backObject = JsonUtils.parseJsonObject(backResult);
                        // Only status 0 counts as success, the same rule as uploadImageIm.
                        int status = JsonUtils.getJsonInteger(backObject, "status");
                        callback.onSuccess(status == 0, JsonUtils.getJsonObject(backObject, "data"), JsonUtils.getJsonString(backObject, "message"));
                    }
                }
            });
        } catch (
                Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Chooses an endpoint by gameType and forwards only the reply's data, dropping status and
     * message, so callback sees data whatever the status. gameType must be non-null. A value that
     * matches no branch sends nothing and never calls callback.
     */
    public void getGameListAllRequest(Context context, String gameType, InterfaceLxResultBack callback) {
        if (gameType.equals(LxKeys.GAME_TYPE_NORMAL)) {
            OkRequest.getInstance().request(context, WebUrl.MWP_GAME_HOME_ALL, null, new HttpInterface.onResult() {
                @Override
                public void onResult(int status, JSONObject data, String message) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            });
        } else if (gameType.equals(LxKeys.GAME_TYPE_ESTIMATE_HIGH) || gameType.equals(LxKeys.GAME_TYPE_ESTIMATE_NORMAL)) {
            JSONObject jsonData = new JSONObject();
            // estimateType is 0 only when gameType is the literal "estimate"; any other gameType
            // reaching this branch sends 1.
            jsonData.put("estimateType", gameType.equals("estimate") ? 0 : 1);
            OkRequest.getInstance().request(context, WebUrl.MWP_GAME_ESTIMATE_ALL, jsonData, new HttpInterface.onResult() {
                @Override
                public void onResult(int status, JSONObject data, String message) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            });
        } else if (gameType.equals(LxKeys.GAME_TYPE_FAST)) {
            // Sent with an empty body object, whereas the normal branch passes null.
            JSONObject jsonData = new JSONObject();
            OkRequest.getInstance().request(context, WebUrl.MWP_GAME_FAST_ALL, jsonData, new HttpInterface.onResult() {
                @Override
                public void onResult(int status, JSONObject data, String message) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            });
        }
    }

}
