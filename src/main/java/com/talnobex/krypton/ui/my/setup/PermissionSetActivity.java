/*
 * Shows which runtime permissions the app currently holds and lets the user switch one locally
 * stored privacy flag. The four permission switches are display only. They are redrawn from the
 * real permission state in each onStart, so changes the user makes in the system settings screen
 * appear on return. The privacy flag lives in isSet: it is read once in onCreate, drawn and saved
 * by setMipmap, and flipped on click.
 */
package com.talnobex.krypton.ui.my.setup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.PermissionUtils;

/**
 * Describe :设置界面
 */
public class PermissionSetActivity extends BaseActivity {

    @BindView(R.id.iv_switch_storage)
    ImageView iv_switch_storage;
    @BindView(R.id.iv_switch_camera)
    ImageView iv_switch_camera;
    @BindView(R.id.iv_switch_radio)
    ImageView iv_switch_radio;
    @BindView(R.id.iv_switch_location)
    ImageView iv_switch_location;
    @BindView(R.id.iv_switch_copy)
    ImageView iv_switch_copy;

    /**
     * Local copy of the stored privacy flag; it is true only when the stored string is exactly
     * "Y", so any other value reads as off.
     */
    private boolean isSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissioon_setup);
        setTitle("权限隐私管理");

        // Must run before setMipmap, which draws and then saves whatever isSet holds here. On
        // first open this writes back the same value it just read.
        isSet = LxStorageUtils.getInstance().isPrivacySet(mContext).equals("Y");

        setMipmap();
    }
    /**
     * 检查权限
     */
    private void setPermission(){
        if (PermissionUtils.isHaveCurPermission(mContext,PermissionUtils.PERMISSION_STORAGE)) {
            iv_switch_storage.setImageResource(R.mipmap.ic_switch_on);
        } else {
            iv_switch_storage.setImageResource(R.mipmap.ic_switch_off);
        }
        if (PermissionUtils.isHaveCurPermission(mContext,PermissionUtils.PERMISSION_LOCATION)) {
            iv_switch_location.setImageResource(R.mipmap.ic_switch_on);
        } else {
            iv_switch_location.setImageResource(R.mipmap.ic_switch_off);
        }
        if (PermissionUtils.isHaveCurPermission(mContext,PermissionUtils.PERMISSION_CAMERA)) {
            iv_switch_camera.setImageResource(R.mipmap.ic_switch_on);
        } else {
            iv_switch_camera.setImageResource(R.mipmap.ic_switch_off);
        }
        if (PermissionUtils.isHaveCurPermission(mContext,PermissionUtils.PERMISSION_RECORD_AUDIO)) {
            iv_switch_radio.setImageResource(R.mipmap.ic_switch_on);
        } else {
            iv_switch_radio.setImageResource(R.mipmap.ic_switch_off);
        }
    }

    private void setMipmap(){
        // Draws the switch from isSet and then persists it, so the image and the stored flag
        // always change together.
        if(isSet){
            iv_switch_copy.setImageResource(R.mipmap.ic_switch_on);
        }else{
            iv_switch_copy.setImageResource(R.mipmap.ic_switch_off);
        }
        LxStorageUtils.getInstance().savePrivacySet(mContext,isSet);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart rather than onCreate so the switches refresh each time the user returns
        // from the system app settings screen.
        setPermission();
    }

    @OnClick({R.id.iv_switch_storage,R.id.iv_switch_camera,R.id.iv_switch_radio,R.id.iv_switch_location,R.id.iv_switch_copy,R.id.tv_switch_other})
    public void OnClick(View view){
        switch (view.getId()){
            // Clicks that isFastClick reports as too quick are ignored; otherwise the privacy flag
            // is inverted and saved at once, with no server call.
            case R.id.iv_switch_copy:if(ClickUtils.isFastClick())return;
                isSet = !isSet;
                setMipmap();
                break;
            case R.id.iv_switch_storage:
            case R.id.iv_switch_camera:
            case R.id.iv_switch_radio:
            case R.id.iv_switch_location:
            // The app cannot change a permission from here. All four permission switches and the
            // "other" entry open the system's details screen for this app, and onStart redraws the
            // result afterwards.
            case R.id.tv_switch_other:if(ClickUtils.isFastClick())return;
                startAppSettings(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a "package:" URI from the caller's own package name, so the settings screen opened is
     * the one for this app.
     */
    public static void  startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
