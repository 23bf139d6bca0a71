/*
 * Fills a goods header card from a JSON object: image, area and server text, subtitle, price, and
 * a set of badge icons driven by "1" flags. setInfo stores the object, and onClick reuses it, so
 * tapping the tag row opens a PopGoodsTags popup with that same data. The card's layout holds a
 * GoodsPrice, which inflates its own views as part of this card. Views are bound by ButterKnife in
 * init, and setInfo must not run before that.
 */
package com.talnobex.krypton.widget.kjs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.dialog.PopGoodsTags;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.LXRoundImageView;

public class GoodsTopInfo extends LinearLayout {

    @BindView(R.id.iv_goods)
    LXRoundImageView iv_goods;

    @BindView(R.id.wid_goods_price)
    GoodsPrice wid_goods_price;

    @BindView(R.id.tv_sub_title)
    TextView tv_sub_title;

    @BindView(R.id.tv_area)
    TextView tv_area;

    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;

    @BindView(R.id.iv_goods_free_ensure)
    ImageView iv_goods_free_ensure;

    @BindView(R.id.iv_goods_indemnity)
    ImageView iv_goods_indemnity;

    @BindView(R.id.iv_goods_preferred)
    ImageView iv_goods_preferred;

    @BindView(R.id.iv_goods_sincere)
    ImageView iv_goods_sincere;

    @BindView(R.id.iv_goods_transfer)
    ImageView iv_goods_transfer;

    @BindView(R.id.iv_goods_installment)
    ImageView iv_goods_installment;

    /**
     * Set by setInfo and read by onClick. Until setInfo runs, taps on the tag row do nothing
     * whenever JsonUtils.isObjectNull reports it empty.
     */
    private JSONObject object_goods_data;

    public GoodsTopInfo(Context context) {
        this(context, null);
    }

    public GoodsTopInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsTopInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);

    }

    private void init(Context context, AttributeSet attrs, int defStyle){

        LayoutInflater inflater = LayoutInflater.from(context);
        View viewMain = inflater.inflate(R.layout.include_goods_top_info, this);
        ButterKnife.bind(this,viewMain);

    }


    /**
     * The click listener is attached by GoodsTopInfo_ViewBinding, which passes taps on ll_tags to
     * this method.
     */
    @OnClick({R.id.ll_tags})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_tags:

                if (JsonUtils.isObjectNull(object_goods_data)){
                    return;
                }

                PopGoodsTags popGoodsTags=new PopGoodsTags(getContext());
                popGoodsTags.setInfo(object_goods_data);
                popGoodsTags.show();

                break;
        }
    }


    public void setInfo(JSONObject jsonObject){
        object_goods_data=jsonObject;

        // When the first image URL is missing or empty by StringUtil.isNotNull, the built-in goods
        // logo is shown instead.
        String imageUrl= KjsUtils.getGoodsFirstUrl(jsonObject);
        if (StringUtil.isNotNull(imageUrl)){
            LxUtils.setImage(getContext(),imageUrl,iv_goods);
        }else{
            LxUtils.setImage(getContext(),R.mipmap.ic_goods_logo,iv_goods);
        }

        // Area and server names are joined with a single space, for example "North" and "S1" give
        // "North S1".
        tv_area.setText(JsonUtils.getJsonString(jsonObject,"areaName")+" "+JsonUtils.getJsonString(jsonObject,"serverName"));

        String subTitle=JsonUtils.getJsonString(jsonObject,"subTitle");

        tv_sub_title.setText(subTitle);

        // The one-argument setText shows the currency sign and uses the red colour.
        wid_goods_price.setText(JsonUtils.getJsonString(jsonObject,"price"));

        // Flags count only when their string value is exactly "1". The indemnity badge is updated
        // only when the free-ensure flag is not "1".
        if ("1".equals(JsonUtils.getJsonString(jsonObject,"isFreeEnsure"))){
            iv_goods_free_ensure.setVisibility(VISIBLE);
        }else{
            iv_goods_free_ensure.setVisibility(GONE);
            if ("1".equals(JsonUtils.getJsonString(jsonObject,"isIndemnity"))){
                iv_goods_indemnity.setVisibility(VISIBLE);
            }else{
                iv_goods_indemnity.setVisibility(GONE);
            }
        }

        boolean isPreferred="1".equals(JsonUtils.getJsonString(jsonObject,"isPreferred"));
        if (isPreferred){
            iv_goods_preferred.setVisibility(VISIBLE);
        }else{
            iv_goods_preferred.setVisibility(GONE);
        }

        boolean isSincere="1".equals(JsonUtils.getJsonString(jsonObject,"isSincere"));
        if (isSincere){
            iv_goods_sincere.setVisibility(VISIBLE);
        }else{
            iv_goods_sincere.setVisibility(GONE);
        }

        boolean isTransfer="1".equals(JsonUtils.getJsonString(jsonObject,"isTransfer"));
        // 0 is passed as the fallback for transferChannel.
        int transferChannel=JsonUtils.getJsonInteger(jsonObject,"transferChannel",0);
        // Because > binds tighter than |, this reads isTransfer | (transferChannel > 0). For
        // example, isTransfer "0" with channel 2 still shows the transfer badge.
        if (isTransfer|transferChannel>0){
            iv_goods_transfer.setVisibility(VISIBLE);
        }else{
            iv_goods_transfer.setVisibility(GONE);
        }

        boolean isInstallment="1".equals(JsonUtils.getJsonString(jsonObject,"isInstallment"));
        if (isInstallment){
            iv_goods_installment.setVisibility(VISIBLE);
        }else{
            iv_goods_installment.setVisibility(GONE);
        }

        // The tag row shows when any of the sincere, preferred, transfer or installment badges
        // apply. The free-ensure and indemnity flags do not affect it.
        if (isSincere||isPreferred||isTransfer||transferChannel>0||isInstallment){
            ll_tags.setVisibility(VISIBLE);
        }else{
            ll_tags.setVisibility(GONE);
        }

    }

}
