/*
 * Shows a reusable confirmation popup with an optional title and description and either two
 * buttons (cancel and sure), one sure button, or none. Callers build it, adjust it through the
 * setters, attach an OnOperationListener and call show. The views are bound during construction,
 * so the setters work before the popup is shown. Back can be blocked with setCanBack(false). When
 * reportPageView has stored a non-empty page name, showing the popup reports a page view through
 * TjUtils and dismissing it hands lastInterRefer to TjUtils.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PopWarming extends BasePopupWindow {
    @BindView(R.id.ll_bottom) LinearLayout ll_bottom ;
    @BindView(R.id.tv_sure_only) TextView tv_sure_only;
    @BindView(R.id.iv_top) ImageView iv_top;
    @BindView(R.id.tv_sure) TextView tv_sure;
    @BindView(R.id.tv_cancel) TextView tv_cancel;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_desc) TextView tv_desc;
    private OnOperationListener listener;
    private boolean is_can_back = true; // 是否可以点返回按钮
    /**
     * Passed to TjUtils on dismiss, but only when pageName is non-empty.
     */
    private String lastInterRefer = "";
    /**
     * All four stay empty until reportPageView is called, and an empty pageName turns off both the
     * show and the dismiss reporting.
     */
    private String pageName = "",
            pageModule = "",pageObCode = "", pageObLabel = "";

    public PopWarming(Context context) {
        super(context);
        setContentView(R.layout.popup_warming);
        setOverlayMask(true);
    }

    public PopWarming(Context context, String title) {
        super(context);
        setContentView(R.layout.popup_warming);
        setOverlayMask(true);
        // This works here because setContentView above has already led onViewCreated to bind
        // tv_title.
        setTitle(title);
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Only the first back-key event (repeat count 0) is consumed while is_can_back is false,
        // which keeps the popup open; every other key event goes to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!is_can_back) {
                return true;
            }
        }
        return super.onDispatchKeyEvent(event);
    }

    @OnClick({R.id.tv_cancel,R.id.tv_sure,R.id.tv_sure_only})
    public void OnClick(View v) {
        // Cancel notifies the listener and then always dismisses. Either sure button calls only
        // onSure when a listener is set, so that listener must dismiss the popup itself; without a
        // listener, sure just dismisses.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) listener.onCancel();
                dismiss();
                break;
            case  R.id.tv_sure:
            case  R.id.tv_sure_only:
                if (listener != null) {
                    listener.onSure();
                }else{
                    dismiss();
                }
                break;
        }
    }


    public PopWarming setTitle(String title) {
        // A null or empty title hides the title view instead of leaving blank space, and returning
        // this allows chained calls.
        if (StringUtil.isNotNull(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }else{
            tv_title.setVisibility(View.GONE);
        }
        return this;
    }

    public void setLastInterRefer(String lastInterRefer) {
        this.lastInterRefer = lastInterRefer;
    }

    public void setCanBack(boolean can_back) {
        this.is_can_back = can_back;
    }

    public void setDesc(String desc) {
        // Same rule as setTitle: a null or empty description hides the view.
        if (StringUtil.isNotNull(desc)) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(desc);
            ViewUtils.setTextGravity(tv_desc);
        }else{
            tv_desc.setVisibility(View.GONE);
        }
    }

    public void setButtonType(int type) {
        // 0 hides both button areas, 2 shows the cancel-and-sure row, and any other value, e.g. 1,
        // shows only the single sure button.
        if(type == 0){
            ll_bottom.setVisibility(View.GONE);
            tv_sure_only.setVisibility(View.GONE);
        }else if(type == 2){
            ll_bottom.setVisibility(View.VISIBLE);
            tv_sure_only.setVisibility(View.GONE);
        }else{
            tv_sure_only.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        }
    }

    public void setSureText(String text) {
        // Both sure buttons get the text so it is right whichever one setButtonType shows; null or
        // empty keeps the layout's text.
        if (StringUtil.isNotNull(text)) {
            tv_sure.setText(text);
            tv_sure_only.setText(text);
        }
    }


    public void setSureEnable(boolean enable) {
        tv_sure.setEnabled(enable);
        tv_sure_only.setEnabled(enable);
        // A disabled button is drawn at half opacity, and enabling it restores full opacity.
        tv_sure.setAlpha(enable ? 1.0f : 0.5f);
        tv_sure_only.setAlpha(enable ? 1.0f : 0.5f);
    }


    public void setCancelText(String text) {
        if (StringUtil.isNotNull(text)) {
            tv_cancel.setText(text);
        }
    }


    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

    public void show(){
        showPopupWindow();
    }

    public void setListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public interface OnOperationListener {
        void onCancel();
        void onSure();
    }

    /**
     * Only stores the values; the actual report happens in onShowing when the popup is shown.
     */
    public void reportPageView(String pageName,String pageModule,String pageObCode,String pageObLabel) {
        this.pageName = pageName;
        this.pageModule = pageModule;
        this.pageObCode = pageObCode;
        this.pageObLabel = pageObLabel;
    }

    @Override
    public void onShowing(){
        super.onShowing();
        if(StringUtil.isNotNull(this.pageName)){
            TjUtils.get().reportPageView(getContext(),this.pageName, this.pageModule,"", "",this.pageObCode, this.pageObLabel);
        }
    }

    @Override
    public void onDismiss(){
        super.onDismiss();
        if(StringUtil.isNotNull(this.pageName)){
            TjUtils.get().setActivityLastInterReferDetail(lastInterRefer);
        }
    }
}
