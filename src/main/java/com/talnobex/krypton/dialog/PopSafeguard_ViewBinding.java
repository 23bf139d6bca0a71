/*
 * ButterKnife binding for PopSafeguard: the constructor finds btn_left in the inflated view and
 * routes its clicks to onClick, and unbind undoes that exactly once.
 */
package com.talnobex.krypton.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopSafeguard_ViewBinding implements Unbinder {
    private PopSafeguard target;

    private View btnLeft;

    public PopSafeguard_ViewBinding(PopSafeguard target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
        btnLeft = view;
        // The listener calls the constructor's target argument rather than the field, so clearing
        // the field alone would not stop the calls; removing the listener in unbind does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PopSafeguard target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        btnLeft.setOnClickListener(null);
        btnLeft = null;
    }
}
