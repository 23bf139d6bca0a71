/*
 * Offers up to four text options in a bottom popup and reports which one was tapped. The
 * constructor fills the four slots from the JSONArray by index. Each tap passes its slot index to
 * the listener and then dismisses the popup, so setListener has to be called before a tap for the
 * choice to be delivered.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopOperation extends BasePopupWindow {

    @BindView(R.id.tv_operation_1)
    TextView tv_operation_1;
    @BindView(R.id.tv_operation_2)
    TextView tv_operation_2;
    @BindView(R.id.tv_operation_3)
    TextView tv_operation_3;
    @BindView(R.id.tv_operation_4)
    TextView tv_operation_4;

    public PopOperation(Context context, JSONArray operation) {
        super(context);
        setContentView(R.layout.popup_normal_select);
        setOverlayNavigationBar(false);
        setOverlayMask(true);

        // Slot i shows element i. For a two-element array the first two slots show its strings and
        // the last two are hidden; elements past the fourth are never shown.
        setOperation(operation, 0, tv_operation_1);
        setOperation(operation, 1, tv_operation_2);
        setOperation(operation, 2, tv_operation_3);
        setOperation(operation, 3, tv_operation_4);
    }

    /**
     * operation must be non-null since size() is called on it. Comparing position with size means
     * only existing indexes are read.
     */
    private void setOperation(JSONArray operation, int position, TextView textView) {
        if (operation.size() > position) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(JsonUtils.getJsonString(operation, position));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Each slot reports its zero-based index, matching the array position it was filled from, so
     * tapping the second slot reports 1. A click flagged by ClickUtils.isFastClick is ignored.
     */
    @OnClick({R.id.tv_operation_1, R.id.tv_operation_2, R.id.tv_operation_3, R.id.tv_operation_4})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operation_1:
                if (ClickUtils.isFastClick())
                    return;
                setOrder(0);
                break;
            case R.id.tv_operation_2:
                if (ClickUtils.isFastClick())
                    return;
                setOrder(1);
                break;
            case R.id.tv_operation_3:
                if (ClickUtils.isFastClick())
                    return;
                setOrder(2);
                break;
            case R.id.tv_operation_4:
                if (ClickUtils.isFastClick())
                    return;
                setOrder(3);
                break;
        }
    }

    /**
     * With no listener set the choice is dropped, but the popup is still dismissed.
     */
    private void setOrder(int order) {
        if (listener != null)
            listener.onSelect(order);

        dismiss();
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    /**
     * Slides in from h pixels below over 300 ms; the dismiss animation reverses the path.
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

    private OnOrderListener listener;

    public void setListener(OnOrderListener listener) {
        this.listener = listener;
    }

    public interface OnOrderListener {
        void onSelect(int order);
    }
}
