/*
 * Runtime-permission helpers that check whether a group of permissions is held and, if not, show
 * an explanation popup and request the group through RxPermissions. Each apply method returns true
 * at once when nothing needs asking, otherwise false, and reports success later through its
 * listener. Each emitted result goes to checkPermission, which adds one entry per recognised
 * permission to a JSONArray owned by that request. Once the expected count is reached,
 * showMissingPermissionDialog either reports success or shows a warning that offers the app
 * settings screen. The static popPermissionToast and popWarming are shared by every request and
 * set back to null when a result path dismisses them.
 */
package com.talnobex.krypton.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.dialog.PopPermissionToast;
import com.talnobex.krypton.dialog.PopWarming;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

public class PermissionUtils {
    /**
     * Built only while null and then reused, so its message keeps the permission names from the
     * request that created it; either of its buttons dismisses it and sets it back to null.
     */
    public static PopWarming popWarming;
    public static String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static String PERMISSION_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;


    /**
     * Created lazily with the first caller's context and reused by later calls, until a result
     * path dismisses it and resets it to null.
     */
    private static PopPermissionToast popPermissionToast;
    /**
     * Called by showMissingPermissionDialog: onGranted when no denied name was collected,
     * onUnGranted when the user cancels the warning, onToSetting after the settings screen is
     * opened.
     */
    public interface OnPermissionListener {
        void onGranted();
        void onUnGranted();
        void onToSetting();
    }

    public interface OnPermissionSuccessListener {
        void onSuccess();
    }


    /**
     * Returns true below API 23 or when both location permissions are already held. Otherwise it
     * shows the popup, starts an asynchronous request and returns false, so listener.onSuccess
     * runs only later, after a grant.
     */
    public static boolean applyPermissionLocation(Context context, OnPermissionSuccessListener listener) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        if (isHaveCurPermission(context, PERMISSION_LOCATION) && isHaveCurPermission(context, ACCESS_COARSE_LOCATION)) {
            return true;
        } else {
            // Failures while showing the popup are logged and do not stop the request below.
            try{
                if(popPermissionToast == null){
                    popPermissionToast = new PopPermissionToast(context);
                }
                popPermissionToast.setPermType(LxKeys.PermType.location);
                popPermissionToast.show();
            }catch (Exception e){
                Logs.tag("22222", e.toString());
            }
            try{
                // RxPermissions needs a FragmentActivity, so the context must be one; here a
                // failed cast is caught and logged.
                RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
                // Created per request and captured by the subscriber, so it accumulates one entry
                // per emitted Permission of this request only.
                JSONArray arr = new JSONArray();
                rxPermissions.requestEach(PERMISSION_LOCATION, ACCESS_COARSE_LOCATION).subscribe(permission -> {
                    checkPermission(context, arr, permission,1, new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onUnGranted() {

                        }

                        @Override
                        public void onToSetting() {

                        }
                    });
                });
            }catch (Exception e){
                Logs.tag("3333", e.toString());
            }
        }
        return false;
    }
    /**
     * Storage counterpart of the location request, with desc passed to the popup; unlike the
     * location method, exceptions here are not caught.
     */
    public static boolean applyPermissionStorage(Context context, String desc, OnPermissionSuccessListener listener){
        if(Build.VERSION.SDK_INT < 23){
            return true;
        }
        if(!isHaveCurPermission(context, PERMISSION_STORAGE)){
            if(popPermissionToast == null){
                popPermissionToast = new PopPermissionToast(context);
            }
            popPermissionToast.setPermType(LxKeys.PermType.storage, desc);
            popPermissionToast.show();
            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);

            JSONArray arr = new JSONArray();
            rxPermissions.requestEach(PERMISSION_STORAGE).subscribe(permission -> {

                checkPermission(context, arr, permission,1, new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onUnGranted() {

                    }

                    @Override
                    public void onToSetting() {

                    }
                });
            });
            return false;
        }else{
            return true;
        }
    }
    public static boolean applyPermissionFadada(Context context, String desc, OnPermissionSuccessListener listener) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // When the stored system value equals "Y", all checks are skipped and true is returned.
        if(LxStorageUtils.getSystemInfo(context, "is_open_permission_apply").equals("Y")){
            return true;
        }
        if (isHaveCurPermission(context, PERMISSION_CAMERA) && isHaveCurPermission(context, PERMISSION_RECORD_AUDIO) && isHaveCurPermission(context, PERMISSION_STORAGE)) {
            return true;
        } else {
            if(popPermissionToast == null){
                popPermissionToast = new PopPermissionToast(context);
            }
            popPermissionToast.setPermType(LxKeys.PermType.storage_camera_audio, desc);
            popPermissionToast.show();

            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
            JSONArray arr = new JSONArray();
            // requestEach emits one Permission per name, so this subscriber runs up to three times
            // and fills the same arr.
            rxPermissions.requestEach(PERMISSION_CAMERA, PERMISSION_RECORD_AUDIO, PERMISSION_STORAGE).subscribe(permission -> {


                // The size of 3 matches the three requested permissions, so no decision is made
                // until all three results are in arr.
                checkPermission(context, arr, permission,3, new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onUnGranted() {
                    }

                    @Override
                    public void onToSetting() {
                    }
                });

            });

            return false;
        }
    }




    /**
     * For each of the five listed permissions, it appends the display name when denied and an
     * empty string when granted. Any other name adds nothing, which keeps arr short of its size.
     */
    private static void checkPermission(Context context, JSONArray arr, Permission permission, int size, OnPermissionListener listener){
        if (permission.name.equals(Manifest.permission.CAMERA)) {

            if (!permission.granted) {
                arr.add("照相机");
            }else{
                arr.add("");
            }
        }
        if (permission.name.equals(PERMISSION_STORAGE)) {

            if (!permission.granted) {

                arr.add("存储");
            }else{
                arr.add("");
            }
        }
        if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {

            if (!permission.granted) {

                arr.add("麦克风");
            }else{
                arr.add("");
            }
        }

        if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {

            if (!permission.granted) {

                arr.add("精确定位");
            }else{
                arr.add("");
            }
        }
        if (permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {

            if (!permission.granted) {

                arr.add("定位");
            }else{
                arr.add("");
            }
        }

        showMissingPermissionDialog(context, arr, size, listener);
    }

    /**
     * Does nothing until arr holds exactly size entries. Example with size 3: camera granted,
     * audio denied, storage granted gives ["", "麦克风", ""]. The size matches, the joined string
     * becomes " 麦克风", and the warning is shown naming the microphone. Exceptions are swallowed.
     */
    public static void showMissingPermissionDialog(Context context, JSONArray arr, int size, OnPermissionListener listener) {
        try {

            if (arr.size() != size) {
                return;
            }
            String string = "";
            // Empty entries are skipped, so only denied names are joined, each with a leading
            // space.
            for (int i = 0; i < arr.size(); i++) {
                String str = JsonUtils.getJsonString(arr, i);
                if (StringUtil.isNotNull(str)) {
                    string = string + " " + str;
                }
            }

            // Nothing was collected, meaning every permission was granted: success is reported and
            // the explanation popup is closed.
            if (StringUtil.isNull(string)) {
                if (listener != null) {
                    listener.onGranted();
                }
                if(popPermissionToast != null){
                    popPermissionToast.dismiss();
                    popPermissionToast = null;
                }
                return;
            }

            // The message and the button handlers are set only on creation. A warning that still
            // exists keeps its older text and listener.
            if (popWarming == null) {
                popWarming = new PopWarming(context, "提示");
                String content = "请在设置-应用-氪金兽-权限中开启" + string + "权限,以正常使用功能";
                popWarming.setDesc(content);
                popWarming.setCanBack(false);
                popWarming.setOutSideDismiss(false);
                popWarming.setCancelText("取消");
                popWarming.setSureText("去设置");
                popWarming.setButtonType(2);
                popWarming.setListener(new PopWarming.OnOperationListener() {
                    @Override
                    public void onCancel() {
                        if (popWarming != null) {
                            popWarming.dismiss();
                        }
                        popWarming = null;
                        if (listener != null) {
                            listener.onUnGranted();
                        }

                        if(popPermissionToast != null){
                            popPermissionToast.dismiss();
                            popPermissionToast = null;
                        }
                    }
                    @Override
                    public void onSure() {
                        startAppSettings(context);

                        if (popWarming != null) {
                            popWarming.dismiss();
                        }
                        popWarming = null;
                        if (listener != null) {
                            listener.onToSetting();
                        }
                        if(popPermissionToast != null){
                            popPermissionToast.dismiss();
                            popPermissionToast = null;
                        }
                    }
                });
            }
            // The guard stops a repeat call from showing an already visible warning a second time.
            if(!popWarming.isShowing()){
                popWarming.show();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Opens the system details screen for this app, identified by a package: URI built from the
     * context's package name.
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


    /**
     * Below API 23 permissions are granted at install time, so true is returned without asking.
     */
    public static boolean isHaveCurPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

}
