/*
 * Bottom popup that offers four sort orders. A click on any option sends a sort key to the
 * registered OnOrderListener and then closes the popup. Views are bound through ButterKnife when
 * the content view is created, which wires the four ids to OnClick.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopHomeOrder extends BasePopupWindow {

    private OnOrderListener listener;

    /**
     * Inflates popup_home_order through the base class; the constructor passes the result to
     * setContentView.
     */
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_home_order);
    }

    public PopHomeOrder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * Each case first returns early when ClickUtils.isFastClick() reports true, so a rapid repeat
     * tap neither reports an order nor dismisses.
     */
    @OnClick({R.id.tv_default, R.id.tv_upper_at_desc, R.id.tv_price_asc, R.id.tv_price_desc})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_default:
                if (ClickUtils.isFastClick()) { return; }
                // The default option sends an empty string rather than a named key, so listeners
                // must treat "" as "no explicit ordering".
                setOrder("");
                break;
            case R.id.tv_upper_at_desc:
                if (ClickUtils.isFastClick()) { return; }
                setOrder("upper_at_desc");
                break;
            case R.id.tv_price_asc:
                if (ClickUtils.isFastClick()) { return; }
                setOrder("price_asc");
                break;
            case R.id.tv_price_desc:
                if (ClickUtils.isFastClick()) { return; }
                setOrder("price_desc");
                break;
        }
    }

    /**
     * The listener is optional; the popup dismisses whether or not one is set.
     */
    private void setOrder(String type) {
        if (listener != null) {
            listener.onOrder(type);
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Starts one popup-height below its final position and slides up to it over 300 ms; the
        // dismiss animation runs the same path in reverse.
        TranslateAnimation anim = new TranslateAnimation(0, 0, height, 0);
        anim.setDuration(300);
        return anim;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, height);
        anim.setDuration(300);
        return anim;
    }

    /**
     * Shows the popup using the base class defaults for where it appears.
     */
    public void show() {
        showPopupWindow();
    }

    public void setListener(OnOrderListener listener) {
        this.listener = listener;
    }

    public interface OnOrderListener {

        void onOrder(String type);

    }
}
