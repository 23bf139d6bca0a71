/*
 * Connects the inflated layout to PopGoodsBuyWebView. ButterKnife.bind creates it with the content
 * view; it stores the title and web view in the target's fields and routes clicks on both buttons
 * to target.onClick. unbind reverses all of it.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopGoodsBuyWebView_ViewBinding implements Unbinder {
    private PopGoodsBuyWebView target;

    private View btnLeftView;
    private View btnSureView;

    public PopGoodsBuyWebView_ViewBinding(PopGoodsBuyWebView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class, so a
        // layout without these views fails at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.webViewRule = Utils.findRequiredViewAsType(source, R.id.webViewRule, "field 'webViewRule'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
        btnLeftView = view;
        // DebouncingOnClickListener ignores further clicks on bound views until the main thread
        // runs the re-enable it posts after each accepted click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PopGoodsBuyWebView target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.webViewRule = null;

        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
