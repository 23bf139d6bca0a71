/*
 * Shows the screenshot passed in the "path" extra inside a card sized in proportion to the screen.
 * Below it sits a QR code for the H5 home URL tagged with channelCode=screenshot. The buttons
 * share the card view to a social platform and then close after a delay, save the card to the
 * album and then close, or close at once. Every close fades out.
 */
package com.talnobex.krypton.ui.goods;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnCallBackListener;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.PicUtils;
import com.talnobex.krypton.utils.ShareUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ScreenShotActivity extends BaseActivity {

    @BindView(R.id.rl_image)
    CardView rl_image;
    @BindView(R.id.iv_shot) ImageView iv_shot;
    @BindView(R.id.ll_bottom_qr)
    RelativeLayout ll_bottom_qr;
    @BindView(R.id.iv_qr) ImageView iv_qr;

    private String path = "";
    private Bitmap bitmap = null;
    private Bitmap thumb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        initView();

        // The card is the screen width minus 120 dp, and its height keeps the screen's aspect
        // ratio. For example, with width_dp 360, height_dp 640 and a status-bar height of 72:
        // imageWidth 240, barHeight 72*240*100/360/100 = 48, imageHeight 240*100*640/360/100 =
        // 426, minus px2dp of 48.
        int imageWidth = LxApplication.getInstance().width_dp - 120;
        int barHeight = StatusBarUtil.getStatusBarHeight(this) * imageWidth * 100 / LxApplication.getInstance().width_dp / 100;
        int imageHeight = imageWidth * 100 * LxApplication.getInstance().height_dp / LxApplication.getInstance().width_dp / 100 - ViewUtils.px2dp(this, barHeight);
        // The negative margin equals the status-bar height scaled to the card.
        ParamsUtils.get().setRlViewMargin(iv_shot, -barHeight, 0, 0, 0);
        ParamsUtils.get().setAbsoluteDp(rl_image, imageHeight, imageWidth);

        // Gives the QR strip a 81:258 ratio to the card width; for example, 240 gives 75, and the
        // QR image is 75 - 12 = 63 square.
        int bottomHeight = imageWidth * 100 * 81 / 258 / 100;
        ParamsUtils.get().setAbsoluteHeightDp(ll_bottom_qr, bottomHeight);
        int qrImgWidth = bottomHeight - 12;
        ParamsUtils.get().setAbsoluteDp(iv_qr, qrImgWidth, qrImgWidth);

    }

    public void initView() {
        path = LxUtils.getIntentString(intentBase, "path");
        LxUtils.setImage(mContext, path, iv_shot);

        // If createQRImage returns null, iv_qr keeps whatever its layout provides.
        String url = WebUrl.H5_HOME +"?channelCode="+ "screenshot";
        Bitmap qrcode = CameraUtils.getInstance().createQRImage(url);
        if (qrcode != null) {
            LxUtils.setImage(mContext, qrcode, iv_qr);
        }
    }

    @OnClick({R.id.rl_image, R.id.ll_dismiss, R.id.ll_share_wx, R.id.ll_share_wxcircle,
            R.id.ll_share_qq, R.id.ll_share_qzone,
            R.id.ll_share_weibo, R.id.ll_share_save_img})
    public void OnClick(View view) {
        // Repeated taps within the fast-click window are dropped before any action runs.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ll_dismiss:
                finish();
                break;
            case R.id.ll_share_wx:
                share(ShareUtils.get().platformWx);
                break;
            case R.id.ll_share_wxcircle:
                share(ShareUtils.get().platformWxCircle);
                break;
            case R.id.ll_share_qq:
                share(ShareUtils.get().platformQq);
                break;
            case R.id.ll_share_qzone:
                share(ShareUtils.get().platformQZONE);
                break;
            case R.id.ll_share_weibo:
                share(ShareUtils.get().platformWeibo);
                break;
            case R.id.ll_share_save_img:
                // The close happens only in the save callback, so the screen stays open until
                // saving reports back.
                PicUtils.savaViewToCamera(this, rl_image, new OnCallBackListener() {
                    @Override
                    public void onCallback() {
                        ShareUtils.get().shareRecordRequestDetail(mContext, "", "截屏", "保存相册");
                        finish();
                    }
                });
                break;
        }
    }

    private Handler handler = new UiHandler<ScreenShotActivity>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    });

    /**
     * Posts the close through handler after 3000 ms.
     */
    private void finishDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    /**
     * Returns without sharing when the platform is not installed. Otherwise it shares the rendered
     * rl_image card, which includes the QR strip, and schedules the delayed close.
     */
    private void share(SHARE_MEDIA platform) {
        if (!ShareUtils.get().isInstallPlatform(this, platform)) return;
        ShareUtils.get().shareShot(ScreenShotActivity.this,
                Constants.SHARE_COME_FROM.screen_shot, Constants.SHARE_TYPE.view, platform, rl_image);
        finishDelay();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Applies the fade-out to every close path, including dismiss, the save callback and the
     * delayed close after sharing.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
