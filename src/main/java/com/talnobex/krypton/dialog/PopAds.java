/*
 * Shows a popup ad from a JSON object: an image, an optional ad label and a close button. Outside
 * taps do not close it. Clicks reach onClick through the ButterKnife binding that is set up in
 * onViewCreated. When show is "home", closing, tapping the image and pressing back each report a
 * click through TjUtils. Tapping the image hands the ad to KjsUtils.onBannerClick, and either of
 * its callbacks dismisses the popup.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.tongji.TjUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopAds extends BasePopupWindow {
    @BindView(R.id.rl_ad)
    RelativeLayout rl_ad;
    @BindView(R.id.iv_ads)
    ImageView ivAds;
    @BindView(R.id.iv_ads_label)
    ImageView iv_ads_label;
    private JSONObject objectAds;
    /**
     * Where the popup is shown. Only "home" triggers reporting. It is dereferenced with equals, so
     * it must not be null.
     */
    private String show;

    public PopAds(Context context, JSONObject objectAds, String show) {
        super(context);
        setContentView(R.layout.pop_ads);
        setOverlayMask(true);
        setOutSideDismiss(false);
        setPriority(BasePopupWindow.Priority.HIGH);
        this.objectAds = objectAds;
        this.show = show;
        initView();
    }

    /**
     * Uses the bound fields, so it must run after setContentView has led to onViewCreated binding
     * the views.
     */
    private void initView() {

        // The ad container height is set to 400 through ParamsUtils.setRealHeightDp.
        ParamsUtils.get().setRealHeightDp(rl_ad, 400);
        LxUtils.setImage(getContext(), JsonUtils.getJsonString(objectAds, "image"), ivAds);

        String is_ad = JsonUtils.getJsonString(objectAds, "is_ad");
        // The ad label is shown only when is_ad is exactly "Y". A null or any other value hides
        // it.
        if (StringUtil.isNotNull(is_ad) && is_ad.equals("Y")) {
            iv_ads_label.setVisibility(View.VISIBLE);
        } else {
            iv_ads_label.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.iv_close, R.id.iv_ads})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (ClickUtils.isFastClick()) return;
                if (show.equals("home")) {
                    // The close button, the back press and the image tap send the same report
                    // fields, with only the action text differing.
                    TjUtils.get().reportClick(getContext(), "普通点击", "首页弹窗", "点击关闭", "", "", JsonUtils.getJsonString(objectAds, "title"), "", "", "首页弹窗", "广告营销", "", "", JsonUtils.getJsonString(objectAds, "id"), "");
                }
                dismiss();
                break;
            case R.id.iv_ads:

                if (ClickUtils.isFastClick()) return;
                if (show.equals("home")) {
                    TjUtils.get().reportClick(getContext(), "普通点击", "首页弹窗", "点击跳转", "", "", JsonUtils.getJsonString(objectAds, "title"), "", "", "首页弹窗", "广告营销", "", "", JsonUtils.getJsonString(objectAds, "id"), "");
                }

                // Both outcomes of the banner click, stop and go, dismiss the popup.
                KjsUtils.get().onBannerClick(getContext(), "ads", objectAds, null, new Interface.onBannerClick() {
                    @Override
                    public void onStop() {
                        dismiss();
                    }

                    @Override
                    public void onGo() {
                        dismiss();
                    }
                });

                break;
        }
    }

    public void show() {
        showPopupWindow();
    }

    @Override
    public boolean onBackPressed() {
        // Reports the close before delegating, so the default back handling still decides whether
        // the popup closes.
        if (show.equals("home")) {
            TjUtils.get().reportClick(getContext(), "普通点击", "首页弹窗", "点击关闭", "", "", JsonUtils.getJsonString(objectAds, "title"), "", "", "首页弹窗", "广告营销", "", "", JsonUtils.getJsonString(objectAds, "id"), "");
        }
        return super.onBackPressed();
    }

}
