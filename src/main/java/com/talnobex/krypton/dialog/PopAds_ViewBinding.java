/*
 * Binds PopAds to its layout. It fills the three view fields and attaches debouncing click
 * listeners on iv_ads and iv_close, both of which forward to PopAds.onClick. unbind() clears the
 * fields and the listeners and may be called only once.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopAds_ViewBinding implements Unbinder {
    private PopAds target;

    /**
     * Holds the two clickable views so that unbind can detach their listeners.
     */
    private View ivPressed, iv_close;

    public PopAds_ViewBinding(final PopAds target, View source) {
        this.target = target;
        target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
        // Looks up a required view, so a layout without iv_ads fails here at construction.
        View view = Utils.findRequiredView(source, R.id.iv_ads, "field 'ivAds' and method 'onClick'");
        target.ivAds = Utils.castView(view, R.id.iv_ads, "field 'ivAds'", ImageView.class);
        ivPressed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_ads_label = Utils.findRequiredViewAsType(source, R.id.iv_ads_label, "field 'iv_ads_label'", ImageView.class);
        View view1 = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        iv_close = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }


    public void unbind() {
        PopAds target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rl_ad = null;
        target.ivAds = null;
        target.iv_ads_label = null;
        ivPressed.setOnClickListener(null);
        ivPressed = null;
        iv_close.setOnClickListener(null);
        iv_close = null;
    }
}
