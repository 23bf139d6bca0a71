/*
 * Binds WelcomeActivity's views by id and routes clicks on the skip label, the banner jump button
 * and the im_start view to its OnClick method. The constructor fills the activity's fields from
 * the source view; Utils reports an error when a required view is missing. It keeps the three
 * clickable views so unbind can detach their listeners. unbind clears fields and listeners once,
 * and a second call throws IllegalStateException.
 */
package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    private View view7f08054e;
    private View view7f08017f;
    private View view7f080135;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // Uses the window's decor view as the source, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
        target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'OnClick'");
        target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
        view7f08054e = view;
        // The debouncing listener drops clicks that arrive in quick succession before passing one
        // on to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_go_ad, "field 'iv_go_ad' and method 'OnClick'");
        target.iv_go_ad = Utils.castView(view, R.id.iv_go_ad, "field 'iv_go_ad'", ImageView.class);
        view7f08017f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.iv_ads_label = Utils.findRequiredViewAsType(source, R.id.iv_ads_label, "field 'iv_ads_label'", ImageView.class);
        // im_start gets a click listener only; the activity has no field for it.
        view =Utils.findRequiredView(source, R.id.im_start, "method 'OnClick'");
        view7f080135 =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // Nulling target first makes this check catch any repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_ad = null;
        target.iv_ad = null;
        target.tv_skip = null;
        target.iv_go_ad = null;
        target.iv_ads_label = null;

        view7f08054e.setOnClickListener(null);
        view7f08054e = null;
        view7f08017f.setOnClickListener(null);
        view7f08017f = null;
        view7f080135.setOnClickListener(null);
        view7f080135 = null;
    }
}
