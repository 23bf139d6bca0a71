/*
 * Explains a goods item's service tags in a bottom popup, one row per tag, using note texts from
 * the JSON's tagsNote object. setInfo sets every row's text, then decides each row's visibility
 * from a "1" flag on the outer object plus whether its note is non-empty. The installment row gets
 * a tappable suffix that opens a help article; the article id arrives through an asynchronous
 * system-info callback. setShowNoIndemnity must be called before setInfo to affect the liability
 * row.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetSystemInfoCallback;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopGoodsTags extends BasePopupWindow {

    /**
     * Kept from the constructor for the system-info lookup in setInfo.
     */
    private android.content.Context mContext;
    /**
     * Defaults to false, so the liability row stays hidden unless the caller opts in before
     * setInfo.
     */
    private boolean isShowNoIndemnity = false;   // 控制「不可赔付」责任说明是否展示
    private String liabilityNote;                // 责任说明（接口返回）

    @BindView(R.id.tv_is_indemnity)
    TextView tv_is_indemnity;
    @BindView(R.id.tv_is_no_indemnity)
    TextView tv_is_no_indemnity;
    @BindView(R.id.tv_is_preferred)
    TextView tv_is_preferred;
    @BindView(R.id.tv_is_sincere)
    TextView tv_is_sincere;
    @BindView(R.id.tv_is_transfer)
    TextView tv_is_transfer;
    @BindView(R.id.tv_is_installment)
    TextView tv_is_installment;
    @BindView(R.id.ll_is_indemnity)
    LinearLayout ll_is_indemnity;
    @BindView(R.id.ll_is_no_indemnity)
    LinearLayout ll_is_no_indemnity;
    @BindView(R.id.ll_is_preferred)
    LinearLayout ll_is_preferred;
    @BindView(R.id.ll_is_sincere)
    LinearLayout ll_is_sincere;
    @BindView(R.id.ll_is_transfer)
    LinearLayout ll_is_transfer;
    @BindView(R.id.ll_is_installment)
    LinearLayout ll_is_installment;

    /**
     * Written by the getSystemInfo callback and read only when the installment link is tapped. The
     * id used is whatever has arrived by tap time, not at setInfo time.
     */
    private String installmentNoteId;


    public PopGoodsTags(android.content.Context context) {
        super(context);
        setContentView(R.layout.pop_goods_tags);

        mContext = context;

        setOverlayMask(true);
    }

    /**
     * jsonObject holds the flags (isTransfer, isIndemnity, isPreferred, isSincere, isInstallment,
     * transferChannel), and its tagsNote child holds the texts. Each string flag is compared with
     * "1", so any other value or a missing key counts as off.
     */
    public void setInfo(JSONObject jsonObject) {
        JSONObject tagsNote = JsonUtils.getJsonObject(jsonObject, "tagsNote");

        String indemnityNote = JsonUtils.getJsonString(tagsNote, "indemnityNote");
        tv_is_indemnity.setText(indemnityNote);

        // 责任说明（接口字段 liabilityNote，作为「不可赔付」说明）
        liabilityNote = JsonUtils.getJsonString(tagsNote, "liabilityNote");
        tv_is_no_indemnity.setText(liabilityNote);

        String preferredNote = JsonUtils.getJsonString(tagsNote, "preferredNote");
        tv_is_preferred.setText(preferredNote);

        String sincereNote = JsonUtils.getJsonString(tagsNote, "sincereNote");
        tv_is_sincere.setText(sincereNote);

        String transferNote = JsonUtils.getJsonString(tagsNote, "transferNote");
        tv_is_transfer.setText(transferNote);

        String installmentNote = JsonUtils.getJsonString(tagsNote, "installmentNote");

        // The lookup is not awaited. setInfo goes on to build the link at once, and the id is
        // filled in whenever the callback runs.
        LxStorageUtils.getSystemInfo(mContext, "", new OnGetSystemInfoCallback() {

            @Override
            public void getSystemInfo(JSONObject userInfo, JSONObject sameInfo, String token) {
                JSONObject same = JsonUtils.getJsonObject(userInfo, "same");
                installmentNoteId = JsonUtils.getJsonString(same, "installment_help_center_id");//跳转的文章id
            }
        });

        // The appended suffix is exactly 8 characters, which is why both spans start at length() -
        // 8. For a 10-character note the string has 18 characters, and the colour and click spans
        // cover 10 to 18, the suffix alone.
        installmentNote = installmentNote + "点击查看详情>>";
        SpannableString spannableString = new SpannableString(installmentNote);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.app_color)), installmentNote.length() - 8, installmentNote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Opens the help detail page for installmentNoteId, skipping clicks that
        // ClickUtils.isFastClick flags. updateDrawState drops the underline so only the colour
        // marks the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View p0) {
                if (ClickUtils.isFastClick())
                    return;
                WebJumpUtils.goH5(getContext(), WebUrl.H5_HELP_DETAIL + installmentNoteId, "解决方案", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, installmentNote.length() - 8, installmentNote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_is_installment.setMovementMethod(LinkMovementMethod.getInstance());
        tv_is_installment.setText(spannableString);

        // 是否转让商品
        boolean isTransfer = "1".equals(JsonUtils.getJsonString(jsonObject, "isTransfer")) || JsonUtils.getJsonInteger(jsonObject, "transferChannel", 0) > 0;

        // The item counts as transferable when isTransfer is "1" or transferChannel is above 0; a
        // missing transferChannel reads as 0. The row also needs a non-empty note.
        if (isTransfer && StringUtil.isNotNull(transferNote)) {
            //商品转让
            ll_is_transfer.setVisibility(View.VISIBLE);
        } else {
            //不可转让
            ll_is_transfer.setVisibility(View.GONE);
        }

        // 是否无忧赔付
        boolean isIndemnity = "1".equals(JsonUtils.getJsonString(jsonObject, "isIndemnity"))
                && StringUtil.isNotNull(indemnityNote);
        // The indemnity row and the liability row are alternatives, so whenever indemnity applies
        // the liability row is hidden.
        if (isIndemnity) {
            ll_is_indemnity.setVisibility(View.VISIBLE);
            ll_is_no_indemnity.setVisibility(View.GONE);
        } else {
            ll_is_indemnity.setVisibility(View.GONE);
            // 仅当调用方显式要求展示、且责任说明非空时，才展示责任说明
            // 转让商品(isTransfer / transferChannel 命中)一律不显示「不可赔付」(责任说明)行
            if (isShowNoIndemnity
                    && StringUtil.isNotNull(liabilityNote)
                    && !isTransfer) {
                // In this branch the liability row is only ever turned on, and only when all three
                // conditions hold. Otherwise its visibility stays as it was before this call.
                ll_is_no_indemnity.setVisibility(View.VISIBLE);
            }
        }

        boolean isPreferred = "1".equals(JsonUtils.getJsonString(jsonObject, "isPreferred"));
        if (isPreferred && StringUtil.isNotNull(preferredNote)) {
            ll_is_preferred.setVisibility(View.VISIBLE);
        } else {
            ll_is_preferred.setVisibility(View.GONE);
        }

        boolean isSincere = "1".equals(JsonUtils.getJsonString(jsonObject, "isSincere"));
        if (isSincere && StringUtil.isNotNull(sincereNote)) {
            ll_is_sincere.setVisibility(View.VISIBLE);
        } else {
            ll_is_sincere.setVisibility(View.GONE);
        }
        // Unlike the other rows, the installment row depends on its flag alone, not on whether its
        // note is empty.
        String isInstallment = JsonUtils.getJsonString(jsonObject, "isInstallment");
        boolean isInstallment1 = "1".equals(isInstallment);
        if (isInstallment1) {
            ll_is_installment.setVisibility(View.VISIBLE);
        } else {
            ll_is_installment.setVisibility(View.GONE);
        }


    }


    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    /**
     * btn_left, ll_dismiss and ll_dismiss2 close the popup. ll_dismiss3 and ll_content take the
     * click and do nothing more, so taps there leave the popup open.
     */
    @OnClick({R.id.btn_left, R.id.ll_dismiss, R.id.ll_dismiss2, R.id.ll_dismiss3, R.id.ll_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
            case R.id.ll_dismiss:
            case R.id.ll_dismiss2:
                if (ClickUtils.isFastClick())
                    return;
                dismiss();
                break;
            case R.id.ll_dismiss3:
                if (ClickUtils.isFastClick())
                    return;
                break;
            case R.id.ll_content:
                if (ClickUtils.isFastClick())
                    return;
                break;
        }
    }

    /**
     * Slides in from h pixels below up to its resting place over 300 ms; the dismiss animation
     * reverses the path.
     */
    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, h,
                Animation.ABSOLUTE, 0);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, h);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    public void show() {
        showPopupWindow();
    }

    /**
     * Only read inside setInfo, so a later call has no effect until setInfo runs again.
     */
    public void setShowNoIndemnity(boolean showNoIndemnity) {
        isShowNoIndemnity = showNoIndemnity;
    }

}
