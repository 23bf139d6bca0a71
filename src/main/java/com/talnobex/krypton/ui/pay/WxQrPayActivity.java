package com.talnobex.krypton.ui.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.PicUtils;
import com.talnobex.krypton.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WeChat payment by QR code. Shows the pay URL (extra "qrUrl") as a QR code with the amount
 * ("price"); the code can be saved to the album and scanned in WeChat. "Paid" asks whoever opened
 * it to check the order and closes it: the cashiers (PayActivity, PayOldActivity) check on
 * EVENT_PAY_CHECK_QR, the pages that pay through PayUtils (the confirm page, the unpaid order's
 * page) by PayUtils' check of the order it pays. A check that settles while it is open closes it
 * with EVENT_FINISH_WX_QR.
 */
public class WxQrPayActivity extends BaseActivity {

    private ImageView iv_qr;
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_qr_pay);
        setTitle("微信扫码支付");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        String qrUrl = LxUtils.getIntentString(getIntent(), "qrUrl");
        String price = LxUtils.getIntentString(getIntent(), "price");

        iv_qr = findViewById(R.id.iv_qr);
        TextView tv_price = findViewById(R.id.tv_price);
        tv_price.setText("¥" + price);

        qrBitmap = CameraUtils.getInstance().createQRImage(qrUrl);
        if (qrBitmap != null) {
            iv_qr.setImageBitmap(qrBitmap);
        }

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                saveAndOpenWx();
            }
        });

        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                // PayOldActivity reads the event's object as its toast flag
                EventBus.getDefault().post(new IEvent("EVENT_PAY_CHECK_QR", true));
                PayUtils.get().startCheckTimer(200);
                finish();
            }
        });
    }

    /**
     * Saves the QR code to the album, then opens WeChat so it can be scanned from there.
     */
    private void saveAndOpenWx() {
        if (qrBitmap == null) return;
        PicUtils.saveBmp2Gallery(mContext, qrBitmap, new PicUtils.Callback() {
            @Override
            public void onCallback(Object object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastShort("二维码已保存到相册，请在微信扫一扫中选择相册识别");
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.getWxAppId());
                        if (!api.openWXApp()) {
                            ToastUtils.toastShort("请先安装微信");
                        }
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        if (event.getType().equals("EVENT_FINISH_WX_QR")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
