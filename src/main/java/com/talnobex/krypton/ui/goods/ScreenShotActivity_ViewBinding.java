/*
 * Wires ScreenShotActivity to its layout. It looks up each view by id under a root view, assigns
 * the activity's annotated fields, and routes the eight clickable views to target.OnClick through
 * debouncing listeners. It keeps each clickable view in a field, so unbind() can remove the
 * listeners and clear the activity's references.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class ScreenShotActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a second unbind() detects the null and throws.
     */
    private ScreenShotActivity target;

    /**
     * Held only so unbind() can detach their listeners.
     */
    private View rlImage;
    private View llDismiss;
    private View llShareWx;
    private View llShareWxcircle;
    private View llShareQq;
    private View llShareQzone;
    private View llShareWeibo;
    private View llShareSaveImg;

    public ScreenShotActivity_ViewBinding(ScreenShotActivity target) {
        // With no root given, lookups start at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ScreenShotActivity_ViewBinding(final ScreenShotActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the id is missing from the layout. rl_image is both
        // an assigned field and a click target.
        view = Utils.findRequiredView(source, R.id.rl_image, "field 'rl_image' and method 'OnClick'");
        target.rl_image = Utils.castView(view, R.id.rl_image, "field 'rl_image'", CardView.class);
        // The first view's reference is kept before view is reused for the next lookup.
        rlImage = view;
        // DebouncingOnClickListener is the ButterKnife listener that ignores rapid repeat taps;
        // each one forwards the tapped view to target.OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // These three views are assigned fields only and get no click listener.
        target.iv_shot = Utils.findRequiredViewAsType(source, R.id.iv_shot, "field 'iv_shot'", ImageView.class);
        target.ll_bottom_qr = Utils.findRequiredViewAsType(source, R.id.ll_bottom_qr, "field 'll_bottom_qr'", RelativeLayout.class);
        target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
        // ll_dismiss and the share and save views are click targets only and are not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.ll_dismiss, "method 'OnClick'");
        llDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_wx, "method 'OnClick'");
        llShareWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_wxcircle, "method 'OnClick'");
        llShareWxcircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_qq, "method 'OnClick'");
        llShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_qzone, "method 'OnClick'");
        llShareQzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_weibo, "method 'OnClick'");
        llShareWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_save_img, "method 'OnClick'");
        llShareSaveImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScreenShotActivity target = this.target;
        // Guards against a second call, after which the view fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields first, so it no longer holds the bound views.
        target.rl_image = null;
        target.iv_shot = null;
        target.ll_bottom_qr = null;
        target.iv_qr = null;

        // Detaches each click listener before dropping the reference, so taps after unbinding no
        // longer reach the activity.
        rlImage.setOnClickListener(null);
        rlImage = null;
        llDismiss.setOnClickListener(null);
        llDismiss = null;
        llShareWx.setOnClickListener(null);
        llShareWx = null;
        llShareWxcircle.setOnClickListener(null);
        llShareWxcircle = null;
        llShareQq.setOnClickListener(null);
        llShareQq = null;
        llShareQzone.setOnClickListener(null);
        llShareQzone = null;
        llShareWeibo.setOnClickListener(null);
        llShareWeibo = null;
        llShareSaveImg.setOnClickListener(null);
        llShareSaveImg = null;
    }
}
