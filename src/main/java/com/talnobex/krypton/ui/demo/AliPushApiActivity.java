/*
 * Device information screen: on creation it shows the Alibaba Cloud push device ID and the app
 * OAID, and tapping either text passes that value to LxUtils.copyContent. All the other bound
 * views share the same OnClick, and each of them only shows one fixed toast message. Every case
 * first checks ClickUtils.isFastClick and returns early on a rapid repeat tap, so nothing happens
 * for that tap. The push service field and tv_message are declared here but nothing on this screen
 * reads them.
 */
package com.talnobex.krypton.ui.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.ToastUtils;

/**
 * 阿里云推送Api
 * 展示并可复制推送设备ID与设备OAID
 */
public class AliPushApiActivity extends BaseActivity {
    @BindView(R.id.tv_push_id)
    TextView tv_push_id;
    @BindView(R.id.tv_oaid)
    TextView tv_oaid;
    @BindView(R.id.tv_message)
    TextView tv_message;
    private CloudPushService pushService;
    /**
     * Read once in onCreate and reused when copying, whereas the push ID is looked up again on
     * each copy.
     */
    private String input_oaid;//设备OAID
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_push);
        // Fetched each time the screen is created rather than kept between visits.
        tv_push_id.setText(LxUtils.getAliPushDeviceId(mContext));
        input_oaid = SdkUtils.getInstance().getAppOaid(mContext);
        tv_oaid.setText(input_oaid);
        setTitle("设备信息相关");
    }

    @OnClick({
            R.id.tv_oaid,R.id.tv_push_id
            ,R.id.tv_open_channel,R.id.tv_close_channel,R.id.tv_status_channel
            ,R.id.tv_clear_msg,R.id.tv_clear_one,R.id.tv_notify
            ,R.id.tv_camera

    })
    public void OnClick(View v) {
        // Each case runs its own fast-click check before acting, so a blocked tap on one view
        // returns without reaching any other branch.
        switch (v.getId()) {
            case R.id.tv_oaid:  //oaid
                if(ClickUtils.isFastClick()){
                    return;
                }
                // Copies the OAID cached in onCreate; the third argument is passed as an empty
                // string.
                LxUtils.copyContent(mContext,input_oaid,"");
                break;
            case R.id.tv_push_id: //推送id
                if(ClickUtils.isFastClick()){
                    return;
                }
                // Reads the push ID again at tap time instead of taking the text shown on screen.
                LxUtils.copyContent(mContext,LxUtils.getAliPushDeviceId(mContext),"");
                break;

            case R.id.tv_notify:
                if(ClickUtils.isFastClick()){
                    return;
                }
                ToastUtils.toastShort("功能已注释.请联系开发开放");
                break;

            // From here down, the channel, notification-clearing and camera buttons each show the
            // same toast and perform no other action.
            case R.id.tv_open_channel: //开启
                if(ClickUtils.isFastClick()){
                    return;
                }
                ToastUtils.toastShort("功能已注释.请联系开发开放");
                break;
            case R.id.tv_close_channel: //关闭
                if(ClickUtils.isFastClick()){
                    return;
                }
                ToastUtils.toastShort("功能已注释.请联系开发开放");
                break;
            case R.id.tv_status_channel: //查询
                if(ClickUtils.isFastClick()){
                    return;
                }
                ToastUtils.toastShort("功能已注释.请联系开发开放");
                break;
            case R.id.tv_clear_msg: //清除通知
                if(ClickUtils.isFastClick()){
                    return;
                }
                ToastUtils.toastShort("功能已注释.请联系开发开放");
                break;
            case R.id.tv_clear_one: //清除一条通知
                if(ClickUtils.isFastClick()){
                    return;
                }
                ToastUtils.toastShort("功能已注释.请联系开发开放");
                break;
            case R.id.tv_camera://打开相机
                if(ClickUtils.isFastClick()){
                    return;
                }
                ToastUtils.toastShort("功能已注释.请联系开发开放");
                break;
            default:
                break;
        }

    }

}
