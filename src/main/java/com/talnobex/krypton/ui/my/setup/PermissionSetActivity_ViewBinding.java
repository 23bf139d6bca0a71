/*
 * Uses ButterKnife to connect the permission screen's views to the activity. It looks up five
 * ImageViews by id and stores each one in the activity's field of the same name. It attaches a
 * debouncing click listener to those five views and to tv_switch_other, and each of these
 * listeners forwards the tapped View to the activity's OnClick. It keeps its own reference to each
 * clicked view so that unbind can detach the listeners, clear the activity's fields and drop the
 * activity, after which a second unbind call throws.
 */
package com.talnobex.krypton.ui.my.setup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * Holds the target and the six clickable views between binding and unbind; target becomes null
 * once unbind has run.
 */
public class PermissionSetActivity_ViewBinding implements Unbinder {
    private PermissionSetActivity target;

    private View storageView;
    private View cameraView;
    private View radioView;
    private View locationView;
    private View copyView;
    private View otherView;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set or the required-view lookups fail.
     */
    public PermissionSetActivity_ViewBinding(PermissionSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PermissionSetActivity_ViewBinding(final PermissionSetActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message when the id is missing from the
        // layout or has a different view type.
        view = Utils.findRequiredView(source, R.id.iv_switch_storage, "field 'iv_switch_storage' and method 'OnClick'");
        target.iv_switch_storage = Utils.castView(view, R.id.iv_switch_storage, "field 'iv_switch_storage'", ImageView.class);
        // Kept privately so unbind can remove this listener even after the activity's field has
        // been set to null.
        storageView = view;
        // All six listeners forward to the same OnClick, which tells the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'iv_switch_camera' and method 'OnClick'");
        target.iv_switch_camera = Utils.castView(view, R.id.iv_switch_camera, "field 'iv_switch_camera'", ImageView.class);
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_radio, "field 'iv_switch_radio' and method 'OnClick'");
        target.iv_switch_radio = Utils.castView(view, R.id.iv_switch_radio, "field 'iv_switch_radio'", ImageView.class);
        radioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_location, "field 'iv_switch_location' and method 'OnClick'");
        target.iv_switch_location = Utils.castView(view, R.id.iv_switch_location, "field 'iv_switch_location'", ImageView.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_copy, "field 'iv_switch_copy' and method 'OnClick'");
        target.iv_switch_copy = Utils.castView(view, R.id.iv_switch_copy, "field 'iv_switch_copy'", ImageView.class);
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // tv_switch_other is bound for clicks only; the activity has no field for it, so only the
        // private reference holds it.
        view = Utils.findRequiredView(source, R.id.tv_switch_other, "method 'OnClick'");
        otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionSetActivity target = this.target;
        // A null target means unbind already ran; calling it again throws instead of failing on
        // the cleared view references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before any view, so a repeat call is caught by the check above
        // even if the clean-up below throws.
        this.target = null;

        target.iv_switch_storage = null;
        target.iv_switch_camera = null;
        target.iv_switch_radio = null;
        target.iv_switch_location = null;
        target.iv_switch_copy = null;
        // Removing each listener drops the anonymous listener's hold on the activity, then the
        // view reference itself is released.
        storageView.setOnClickListener(null);
        storageView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        radioView.setOnClickListener(null);
        radioView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        otherView.setOnClickListener(null);
        otherView = null;
    }
}
