/*
 * A rating popup for a conversation identified by tid. It slides up from the bottom and adapts to
 * the keyboard. Choosing a star row calls selectStar, which highlights that icon and stores the
 * level in input_start. Submit refuses to send until a level is chosen. It then posts im_tid, star
 * and an optional comment to APPRAISE_KF. The popup dismisses only when the response status is 0,
 * and the response message is toasted in every case.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.ViewUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopAppraiseKf extends BasePopupWindow {
    @BindView(R.id.btn_left)
    ImageView btn_left;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.iv_appraise_1)
    ImageView iv_appraise_1;
    @BindView(R.id.iv_appraise_2)
    ImageView iv_appraise_2;
    @BindView(R.id.iv_appraise_3)
    ImageView iv_appraise_3;
    @BindView(R.id.iv_appraise_4)
    ImageView iv_appraise_4;
    @BindView(R.id.iv_appraise_5)
    ImageView iv_appraise_5;
    @BindView(R.id.tv_input_num)
    TextView tv_input_num;
    /**
     * Used for loading the star images and for the request.
     */
    private Context context;

    /**
     * Null until a star is chosen, then holds a level from "1" to "5".
     */
    private String input_start;

    private String tid;

    public PopAppraiseKf(Context context, String tid) {
        super(context);
        this.tid = tid;
        this.context = context;
        setOverlayMask(true);
        setContentView(R.layout.popup_appraise_kf);
        setOverlayNavigationBar(false);
        setKeyboardAdaptive(true);
        initView();
    }

    private void initView() {
        // Links the input to its counter label through ViewUtils.setEdTextNum, with 100 as the
        // limit.
        ViewUtils.setEdTextNum(ed_content, tv_input_num, 100);
    }

    /**
     * The back and submit buttons are debounced with ClickUtils. Star taps are not, since
     * reselecting a star is harmless.
     */
    @OnClick({R.id.btn_left, R.id.tv_sure, R.id.ll_appraise_1, R.id.ll_appraise_2, R.id.ll_appraise_3, R.id.ll_appraise_4, R.id.ll_appraise_5})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left: {
                if (ClickUtils.isFastClick()) return;
                dismiss();
                break;
            }
            case R.id.ll_appraise_1: {
                selectStar(1);
                break;
            }
            case R.id.ll_appraise_2: {
                selectStar(2);
                break;
            }
            case R.id.ll_appraise_3: {
                selectStar(3);
                break;
            }
            case R.id.ll_appraise_4: {
                selectStar(4);
                break;
            }
            case R.id.ll_appraise_5: {
                selectStar(5);
                break;
            }
            case R.id.tv_sure: {
                if (ClickUtils.isFastClick()) return;

                // Submit is blocked with a toast until a star has been chosen.
                if (StringUtil.isNull(input_start)) {
                    ToastUtils.toastShort("请选择评价等级");
                    return;
                }
                String ranking = ViewUtils.getText(ed_content);
                JSONObject object = new JSONObject();
                object.put("im_tid", tid);
                object.put("star", input_start);
                // The comment is sent only if it is non-empty. For example, 4 stars with no text
                // sends {"im_tid": tid, "star": "4"}.
                if (StringUtil.isNotNull(ranking))
                    object.put("content", ranking);

                LxRequest.getInstance().request(context, WebUrl.APPRAISE_KF, object, new InterfaceLxResultBack() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // A non-zero status keeps the popup open with its input so the user can
                        // retry. The server message is toasted either way.
                        if (JsonUtils.getJsonInteger(object, "status") == 0) {
                            dismiss();
                        }
                        ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                    }
                });
            }
        }
    }

    /**
     * Resets all five icons to unselected and then lights only the chosen one, not the ones before
     * it. Choosing 3 highlights iv_appraise_3 while 1, 2, 4 and 5 stay unselected.
     */
    private void selectStar(int type) {
        LxUtils.setImage(context, R.mipmap.ic_appraise_n_1, iv_appraise_1);
        LxUtils.setImage(context, R.mipmap.ic_appraise_n_2, iv_appraise_2);
        LxUtils.setImage(context, R.mipmap.ic_appraise_n_3, iv_appraise_3);
        LxUtils.setImage(context, R.mipmap.ic_appraise_n_4, iv_appraise_4);
        LxUtils.setImage(context, R.mipmap.ic_appraise_n_5, iv_appraise_5);
        if (type == 1)
            LxUtils.setImage(context, R.mipmap.ic_appraise_s_1, iv_appraise_1);
        if (type == 2)
            LxUtils.setImage(context, R.mipmap.ic_appraise_s_2, iv_appraise_2);
        if (type == 3)
            LxUtils.setImage(context, R.mipmap.ic_appraise_s_3, iv_appraise_3);
        if (type == 4)
            LxUtils.setImage(context, R.mipmap.ic_appraise_s_4, iv_appraise_4);
        if (type == 5)
            LxUtils.setImage(context, R.mipmap.ic_appraise_s_5, iv_appraise_5);
        // The level is stored as a string, for example 3 becomes "3", which is sent as the star
        // value.
        input_start = type + "";
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Slides in from one popup height below its final place to 0 over 300 ms. The dismiss
        // animation reverses this.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(300);
        return animation;
    }

    public void show() {
        showPopupWindow();
    }

}
