package com.talnobex.krypton.ui.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnCallBackListener;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.PicUtils;
import com.talnobex.krypton.utils.ShareUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Goods share poster, to share or save. With come_from "poster" the goods (goods_id) is loaded
 * and drawn as a card: first image, title, area, price, the sharer and a QR code of the goods
 * page. With come_from "first_img" the card shows only the goods' first image (first_img_url),
 * and sharing sends that image.
 */
public class GoodsPosterActivity extends BaseActivity {

    private View cv_poster;
    private ImageView iv_goods;
    private View ll_goods_info;
    private TextView tv_title;
    private TextView tv_area;
    private TextView tv_price;
    private ImageView iv_qr;
    private ImageView iv_avatar;
    private TextView tv_nickname;

    private String input_goods_id = "";
    private String input_come_from = "";
    private String input_first_img_url = "";
    private String input_game_id = "";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_poster);
        StatusBarUtil.transparencyBar(this);
        // Must run before any QQ or QZone share is started from this screen.
        Tencent.setIsPermissionGranted(true);

        cv_poster = findViewById(R.id.cv_poster);
        iv_goods = findViewById(R.id.iv_goods);
        ll_goods_info = findViewById(R.id.ll_goods_info);
        tv_title = findViewById(R.id.tv_title);
        tv_area = findViewById(R.id.tv_area);
        tv_price = findViewById(R.id.tv_price);
        iv_qr = findViewById(R.id.iv_qr);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nickname = findViewById(R.id.tv_nickname);

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick(v);
            }
        };
        int[] ids = {R.id.ll_share_wx, R.id.ll_share_wxcircle, R.id.ll_share_qq, R.id.ll_share_qzone,
                R.id.ll_share_weibo, R.id.ll_share_save_poster, R.id.ll_dismiss};
        for (int id : ids) {
            findViewById(id).setOnClickListener(click);
        }

        input_goods_id = LxUtils.getIntentString(getIntent(), "goods_id");
        input_come_from = LxUtils.getIntentString(getIntent(), "come_from");
        input_first_img_url = LxUtils.getIntentString(getIntent(), "first_img_url");
        input_game_id = LxUtils.getIntentString(getIntent(), "game_id");

        LxUtils.setImageCircle(mContext, LxStorageUtils.getUserInfo(mContext, "avatar"), iv_avatar);
        tv_nickname.setText(LxStorageUtils.getUserInfo(mContext, "nickname"));

        if ("first_img".equals(input_come_from)) {
            ll_goods_info.setVisibility(View.GONE);
            LxUtils.setImage(mContext, input_first_img_url, iv_goods);
        } else {
            ll_goods_info.setVisibility(View.VISIBLE);
            getRequest();
        }
    }

    private void getRequest() {
        JSONObject params = new JSONObject();
        params.put("id", input_goods_id);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_GOODS_DETAIL, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {
                if (isFinishing() || isDestroyed()) return;
                // Without the goods there is nothing to draw, so the page closes.
                if (code == 0) {
                    setData(data);
                } else {
                    ToastUtils.toastShort(msg);
                    finish();
                }
            }
        });
    }

    private void setData(JSONObject data) {
        input_game_id = JsonUtils.getJsonString(data, "gameId");
        tv_title.setText(JsonUtils.getJsonString(data, "subTitle"));
        tv_area.setText(JsonUtils.getJsonString(data, "gameName") + " " + JsonUtils.getJsonString(data, "areaName")
                + " " + JsonUtils.getJsonString(data, "serverName"));
        tv_price.setText("¥" + JsonUtils.getJsonString(data, "price"));

        // The first image, or the first screenshot when the goods has none.
        JSONObject gameImage = JsonUtils.getJsonObject(JsonUtils.getJsonObject(data, "propertyDetail"), "gameImage");
        String firstImage = JsonUtils.getJsonString(gameImage, "firstImage");
        if (StringUtil.isNull(firstImage)) {
            JSONArray screenshots = JsonUtils.getJsonArray(gameImage, "screenshots");
            firstImage = JsonUtils.getJsonString(screenshots, 0);
        }
        if (StringUtil.isNotNull(firstImage)) {
            LxUtils.setImage(mContext, firstImage, iv_goods);
        }

        Bitmap qr = CameraUtils.getInstance().createQRImage(WebUrl.M_GOODS_DETAIL + "/" + input_goods_id);
        if (qr != null) {
            iv_qr.setImageBitmap(qr);
        }
    }

    private void onShareClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_dismiss) {
            finish();
        } else if (id == R.id.ll_share_wx) {
            share(ShareUtils.get().platformWx);
        } else if (id == R.id.ll_share_wxcircle) {
            share(ShareUtils.get().platformWxCircle);
            finishDelay();
        } else if (id == R.id.ll_share_qq) {
            share(ShareUtils.get().platformQq);
            finishDelay();
        } else if (id == R.id.ll_share_qzone) {
            share(ShareUtils.get().platformQZONE);
            finishDelay();
        } else if (id == R.id.ll_share_weibo) {
            share(ShareUtils.get().platformWeibo);
            finishDelay();
        } else if (id == R.id.ll_share_save_poster) {
            if (ClickUtils.isFastClick()) return;
            PicUtils.savaViewToCamera(this, cv_poster, new OnCallBackListener() {
                @Override
                public void onCallback() {
                    ShareUtils.get().shareRecordRequestDetail(mContext, input_game_id,
                            "first_img".equals(input_come_from) ? "商品首图" : "商品画报", "保存相册");
                    finish();
                }
            });
        }
    }

    private void share(SHARE_MEDIA share_media) {
        if (!ShareUtils.get().isInstallPlatform(this, share_media)) return;
        if ("first_img".equals(input_come_from)) {
            ShareUtils.get().shareImageUrl(this, share_media, input_first_img_url, input_game_id);
        } else {
            ShareUtils.get().shareGoodsPoster(this, Constants.SHARE_COME_FROM.goods_poster, Constants.SHARE_TYPE.view,
                    share_media, cv_poster, input_game_id);
        }
    }

    private void finishDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
