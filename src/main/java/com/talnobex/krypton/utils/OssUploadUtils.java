/*
 * Uploads local files to OSS object storage with temporary STS credentials. initOss must run
 * first: it reads the endpoint and credentials from a server JSON object and stores the shared
 * client, bucket, directory and URL prefix in static fields. uploadOss then uses those fields to
 * upload a file asynchronously under directory plus file name. It reports percent progress and, on
 * success, the URL prefix_url + "/" + object key through the listener. checkInit lets callers
 * confirm that the config and client exist before uploading.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.talnobex.krypton.interfaces.Interface;

public class OssUploadUtils {
    /**
     * Shared client, null until initOss succeeds; uploadOss uses it directly.
     */
    private static  OSS oss;

    /**
     * 1、初始化参数
     * 2、增加上传方法
     *
     */

    private static String file_name;
    /**
     * Bucket, directory and URL prefix are set by initOss and stay "" before it runs.
     */
    private static String bucket = "";
    private static String directory = "";
    private static String prefix_url = "";
    public OnSuccessListener mSuccessListener;
    public OnSuccessListener getmSuccessListener() {
        return mSuccessListener;
    }

    public void setmSuccessListener(OnSuccessListener mSuccessListener) {
        this.mSuccessListener = mSuccessListener;
    }

    /**
     * Returns false and shows a toast when the config JSON is null or empty or the client is null.
     */
    public static boolean checkInit(JSONObject jsonObject, OSS oss) {
        if (jsonObject == null || jsonObject.size() == 0 || oss == null) {
            ToastUtils.toastShort("初始化oss,请稍后!");
            return false;
        }
        return true;
    }

    //初始化Oss
    public static OSS initOss(Context context, JSONObject data) {
        // With null data nothing changes, and the previous client and fields stay in use.
        if (data == null) {
            return null;
        }
        String endpoint = JsonUtils.getJsonString(data, "endpoint");
        String access_key_id = JsonUtils.getJsonString(data, "access_key_id");
        String access_key_secret = JsonUtils.getJsonString(data, "access_key_secret");
        String security_token = JsonUtils.getJsonString(data, "security_token");
        //下面是参数
        directory = JsonUtils.getJsonString(data, "directory");
        bucket = JsonUtils.getJsonString(data, "bucket");
        prefix_url = JsonUtils.getJsonString(data, "prefix_url");
        //下面是oss的初始化参数
        final OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(access_key_id, access_key_secret, security_token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次
        OSSLog.enableLog();
        // Replaces the shared client, so every later upload uses this configuration.
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
        return oss;
    }


    public static void uploadOssImageList(final Context context, JSONArray data, boolean isShowLoading, final Interface.OnUploadListener listener){
        new JSONArray();
        for (int i= 0;i<data.size();i++){
            String path = JsonUtils.getJsonString(data, i);
            uploadOss(context, path, false, new Interface.OnUploadListener() {
                @Override
                public void uploadSuccess(String image_url) {

                }

                @Override
                public void uploadFail() {

                }

                @Override
                public void uploadIng(int has_upload_percent) {

                }
            });
        }
    }


    //实际上传操作
    public static void uploadOss(Context context, String path, boolean isShowLoading, final Interface.OnUploadListener listener) {
        // file_name is a static field overwritten on each call. The success URL is built from the
        // request's own object key.
        file_name = FileUtils.getFileNameFromPath(path);
        Log.d("tag", "name=" + file_name);
        Log.d("tag", "path=" + path);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, directory + file_name, path);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                //先用long计算百分比，避免精度丢失
                long progress = (long) 100 * currentSize / totalSize;
                int v = (int) progress;
                if (listener != null) {
                    listener.uploadIng(v);
                }
            }
        });
        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("tag", "UploadSuccess");
                //拼接
                String real_image_url = prefix_url + "/" + request.getObjectKey();
                Log.d("tag", "返回地址=" + real_image_url);
                if(listener!=null){
                    listener.uploadSuccess(real_image_url);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The listener is told first, then whichever of the client and service exceptions
                // are present get logged.
                if(listener!=null){
                    listener.uploadFail();
                }
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    Log.d("tag", "clientExcepion=" + clientExcepion.getMessage());
                    Log.d("tag", "serviceException=" + (serviceException != null ? serviceException.getMessage() : null));
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.d("tag", "getErrorCode=" + serviceException.getErrorCode());
                    Log.d("tag", "getRequestId" + serviceException.getRequestId());
                    Log.d("tag", "getHostId=" + serviceException.getHostId());
                    Log.d("tag", "getRawMessage=" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * One-string success callback, stored per instance through the setter.
     */
    public  interface OnSuccessListener{
        void onSuccess(String s);
    }

}
