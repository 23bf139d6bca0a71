/*
 * Uses ButterKnife to connect the settings screen's views to SetupActivity. It assigns three
 * TextViews straight into the activity's fields and attaches a debouncing click listener to
 * fourteen row views. Every listener forwards the tapped View to the activity's OnClick. The
 * binder keeps its own reference to each of the fourteen clickable views because the activity has
 * no fields for them, and unbind uses these references to detach the listeners. unbind also clears
 * the three text fields and drops the activity; a second call throws.
 */
package com.talnobex.krypton.ui.my.setup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class SetupActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and the only link from the binder back to the
     * activity.
     */
    private SetupActivity target;

    /**
     * One reference per clickable row, kept only so unbind can later remove that row's listener.
     */
    private View passwordView;
    private View realNameView;
    private View mobileView;
    private View notificationView;
    private View infoCollectView;
    private View otherSdkView;
    private View versionView;
    private View ruleView;
    private View privacyView;
    private View aboutUsView;
    private View permissionSetView;
    private View unregisterView;
    private View logoutView;
    private View beianView;

    /**
     * The lookups search from the decor view, so the activity's content view must be set first.
     */
    public SetupActivity_ViewBinding(SetupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetupActivity_ViewBinding(final SetupActivity target, View source) {
        this.target = target;

        View view;
        // The three labels are looked up and type-checked in one step; they get no listeners
        // because they only display data.
        target.tv_real_name_status = Utils.findRequiredViewAsType(source, R.id.tv_real_name_status, "field 'tv_real_name_status'", TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        // The row views have no matching activity fields; the description names only the method
        // that their clicks reach.
        view = Utils.findRequiredView(source, R.id.ll_password, "method 'OnClick'");
        passwordView = view;
        // The listener forwards every accepted click to OnClick, which picks the action by the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_real_name, "method 'OnClick'");
        realNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mobile, "method 'OnClick'");
        mobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notification, "method 'OnClick'");
        notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info_collect, "method 'OnClick'");
        infoCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_other_sdk, "method 'OnClick'");
        otherSdkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The version row gets a listener like the others, but OnClick has no case for its id.
        view = Utils.findRequiredView(source, R.id.ll_version, "method 'OnClick'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rule, "method 'OnClick'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'OnClick'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'OnClick'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_permission_set, "method 'OnClick'");
        permissionSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_unregister, "method 'OnClick'");
        unregisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The logout text view is bound the same way as the rows, and its click starts the server
        // logout call in OnClick.
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'OnClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The last binding; the constructor fails at the first required id it cannot find, before
        // any later views are bound.
        view = Utils.findRequiredView(source, R.id.ll_beian, "method 'OnClick'");
        beianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetupActivity target = this.target;
        // A cleared target means the bindings were already released, so a repeat call throws
        // instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before any view, so a repeat call is caught by the check above
        // even if the clean-up below throws.
        this.target = null;

        // The text fields are only set to null, because they were never given listeners.
        target.tv_real_name_status = null;
        target.tv_mobile = null;
        target.tv_version = null;
        // Each row loses its listener before its reference is dropped, which releases the
        // listener's hold on the activity.
        passwordView.setOnClickListener(null);
        passwordView = null;
        realNameView.setOnClickListener(null);
        realNameView = null;
        mobileView.setOnClickListener(null);
        mobileView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
        infoCollectView.setOnClickListener(null);
        infoCollectView = null;
        otherSdkView.setOnClickListener(null);
        otherSdkView = null;
        versionView.setOnClickListener(null);
        versionView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        permissionSetView.setOnClickListener(null);
        permissionSetView = null;
        unregisterView.setOnClickListener(null);
        unregisterView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        beianView.setOnClickListener(null);
        beianView = null;
    }
}
