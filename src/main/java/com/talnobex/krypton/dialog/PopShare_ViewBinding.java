/*
 * Binds PopShare's two share rows, ll_share_poster and ll_share_link, to its single OnClick
 * method, which tells them apart by view id. Each row gets its own debouncing listener, and unbind
 * detaches both and clears the references.
 */
package com.talnobex.krypton.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopShare_ViewBinding implements Unbinder {
    private PopShare target;

    private View llSharePoster;
    private View llShareLink;

    public PopShare_ViewBinding(PopShare target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the inflated layout, naming the bound
        // method in its message.
        view = Utils.findRequiredView(source, R.id.ll_share_poster, "method 'OnClick'");
        llSharePoster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_link, "method 'OnClick'");
        llShareLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PopShare target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        llSharePoster.setOnClickListener(null);
        llSharePoster = null;
        llShareLink.setOnClickListener(null);
        llShareLink = null;
    }
}
