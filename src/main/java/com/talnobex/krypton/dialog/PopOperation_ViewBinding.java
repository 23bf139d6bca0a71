/*
 * Wires a PopOperation's four operation TextViews to their layout views and sends each one's
 * clicks to the target's OnClick. The constructor looks up, casts and stores each view, and keeps
 * the raw View so unbind can later detach its listener. unbind undoes all of this once and throws
 * if it is called again.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * PopOperation的ButterKnife绑定类
 */
public class PopOperation_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PopOperation target;
    // ButterKnife注解的绑定相关代码
    public PopOperation_ViewBinding(final PopOperation target, View source) {
        this.target = target;

        // Reused for each of the four lookups. If an id is missing from source, findRequiredView
        // throws an exception that names the field and method in its description string.
        View view;
        // 找到按钮对应的View
        view = Utils.findRequiredView(source, R.id.tv_operation_1, "field 'tv_operation_1' and method 'OnClick'");
        // 强制转化为对应的类型
        target.tv_operation_1 = Utils.castView(view, R.id.tv_operation_1, "field 'tv_operation_1'", TextView.class);
        // Kept so unbind can remove this listener, because unbind nulls target.tv_operation_1
        // before it clears the listeners.
        this.operation1View = view;
        // 和按钮对应的点击事件监听器进行绑定
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every button passes the clicked view itself, so OnClick must tell the four apart
                // by the view it receives.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_operation_2, "field 'tv_operation_2' and method 'OnClick'");
        target.tv_operation_2 = Utils.castView(view, R.id.tv_operation_2, "field 'tv_operation_2'", TextView.class);
        this.operation2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_operation_3, "field 'tv_operation_3' and method 'OnClick'");
        target.tv_operation_3 = Utils.castView(view, R.id.tv_operation_3, "field 'tv_operation_3'", TextView.class);
        this.operation3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_operation_4, "field 'tv_operation_4' and method 'OnClick'");
        target.tv_operation_4 = Utils.castView(view, R.id.tv_operation_4, "field 'tv_operation_4'", TextView.class);
        this.operation4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PopOperation target = this.target;
        // A second unbind throws here instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_operation_1 = null;
        target.tv_operation_2 = null;
        target.tv_operation_3 = null;
        target.tv_operation_4 = null;
        // Detaching the listeners stops these anonymous listeners, which capture target, from
        // keeping it reachable through the views.
        this.operation1View.setOnClickListener(null);
        this.operation1View = null;
        this.operation2View.setOnClickListener(null);
        this.operation2View = null;
        this.operation3View.setOnClickListener(null);
        this.operation3View = null;
        this.operation4View.setOnClickListener(null);
        this.operation4View = null;
    }
    // 绑定了点击事件的按钮View
    private View operation1View;
    private View operation2View;
    private View operation3View;
    private View operation4View;
}
