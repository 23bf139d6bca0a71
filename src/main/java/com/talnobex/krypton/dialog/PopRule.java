/*
 * Shows a modal popup that asks the user to accept the service agreement and the privacy policy.
 * The constructor sets the layout and uses the bound views right away, which works only because
 * onViewCreated binds them during setContentView. It then builds a description with two coloured,
 * clickable ranges that open web pages. Accepting stores a preference flag, posts an event on the
 * EventBus and dismisses the popup, while declining kills the app. The back key is swallowed
 * unless setCanBack(true) was called, and the setters can override the title, description and
 * button texts after construction.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

/**
 * 隐私协议
 */
public class PopRule extends BasePopupWindow {

    /**
     * Kept because the link and button handlers need a Context after construction.
     */
    private Context context;

    private OnOperationListener listener;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_title_one)
    TextView tv_title_one;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * While false, which is the default, the first back-key press is consumed, so back cannot
     * close the popup.
     */
    private boolean is_can_back = false;

    public PopRule(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.popup_rule);
        setOverlayMask(true);

        tv_title_one.setText("感谢使用" + context.getString(R.string.app_name) + "!");

        // The text depends on the app name, but the span offsets below are fixed character
        // indices.
        String source = "为了更好地保障您的权益，在使用APP前，请务必审慎阅读《" + getContext().getResources().getString(R.string.app_name) + "用户服务协议》和《" + getContext().getResources().getString(R.string.app_name) + "隐私政策》内所有的条款";
        SpannableString spannableString = new SpannableString(source);
        // The prefix before the first 《 is 27 characters long, so index 27 is that bracket. These
        // fixed indices must be kept in step with the text above whenever the text changes.
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.app_color)),
                27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.app_color)),
                39, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers the same range as the first colour span and opens the agreement page. The
        // fast-click check drops repeated taps.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ClickUtils.isFastClick())
                    return;

                WebJumpUtils.goH5(context, WebUrl.H5_RULE, "用户协议", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second link, over indices 39 to 48, opens the privacy page in the same way.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ClickUtils.isFastClick())
                    return;

                WebJumpUtils.goH5(context, WebUrl.H5_PRIVACY, "隐私协议", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 39, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not react to taps, and the ranges
        // would only be coloured.
        tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
        tv_desc.setText(spannableString);
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Only the initial press (repeat count 0) is checked. Returning true consumes it, so the
        // superclass never sees it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !is_can_back) {
            return true;
        }
        return super.onDispatchKeyEvent(event);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure, R.id.tv_desc})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (ClickUtils.isFastClick())
                    return;

                // Declining exits the whole app rather than only closing the popup.
                LxUtils.killApp(context);
                break;
            case R.id.tv_sure:
                if (ClickUtils.isFastClick())
                    return;

                // Stores false under the fixed key, then notifies subscribers with EVENT_READ_RULE
                // before closing.
                SharedPreferencesUtil.setPrefBoolean(context, "is_first_in_app_2024_3_14", false);
                EventBus.getDefault().post(new IEvent("EVENT_READ_RULE", ""));

                dismiss();
                break;
        }
    }

    /**
     * Returns this for chaining. A string that StringUtil.isNotNull rejects hides the title view
     * instead of showing blank text.
     */
    public PopRule setTitle(String str) {
        if (StringUtil.isNotNull(str)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(str);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        return this;
    }

    public void setCanBack(boolean is_back) {
        this.is_can_back = is_back;
    }

    /**
     * Replaces the spannable description with plain text, which drops both links. A rejected
     * string hides the view.
     */
    public void setDesc(String str) {
        if (StringUtil.isNotNull(str)) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(str);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
    }

    /**
     * A rejected string keeps the label from the layout.
     */
    public void setSureText(String str) {
        if (StringUtil.isNotNull(str)) {
            tv_sure.setText(str);
        }
    }

    public void setCancelText(String str) {
        if (StringUtil.isNotNull(str)) {
            tv_cancel.setText(str);
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        // Fills the @BindView fields. The constructor reads them straight after setContentView, so
        // they must be bound here.
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
    }

    public void show() {
        showPopupWindow();
    }

    public void setListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public interface OnOperationListener {

        void onSure();

        void onCancel();
    }
}
