/*
 * Connects the inflated layout of PopGoodsTags to its fields and click handler. The constructor
 * assigns six text views and six row containers by id, and hooks five clickable views so each
 * forwards to target.onClick. unbind reverses this: it nulls every assigned field, detaches each
 * listener and drops the target.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopGoodsTags_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private PopGoodsTags target;

    /**
     * The five clickable views are kept so unbind can remove the listeners installed here.
     */
    private View btnLeftView;
    private View llDismissView;
    private View llDismiss2View;
    private View llDismiss3View;
    private View llContentView;

    public PopGoodsTags_ViewBinding(PopGoodsTags target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws, naming the field, if the id is absent from source or
        // the view is of another class. A layout mismatch therefore fails at bind time.
        target.tv_is_indemnity = Utils.findRequiredViewAsType(source, R.id.tv_is_indemnity, "field 'tv_is_indemnity'", TextView.class);
        target.tv_is_no_indemnity = Utils.findRequiredViewAsType(source, R.id.tv_is_no_indemnity, "field 'tv_is_no_indemnity'", TextView.class);
        target.tv_is_preferred = Utils.findRequiredViewAsType(source, R.id.tv_is_preferred, "field 'tv_is_preferred'", TextView.class);
        target.tv_is_sincere = Utils.findRequiredViewAsType(source, R.id.tv_is_sincere, "field 'tv_is_sincere'", TextView.class);
        target.tv_is_transfer = Utils.findRequiredViewAsType(source, R.id.tv_is_transfer, "field 'tv_is_transfer'", TextView.class);
        target.tv_is_installment = Utils.findRequiredViewAsType(source, R.id.tv_is_installment, "field 'tv_is_installment'", TextView.class);
        target.ll_is_indemnity = Utils.findRequiredViewAsType(source, R.id.ll_is_indemnity, "field 'll_is_indemnity'", LinearLayout.class);
        target.ll_is_no_indemnity = Utils.findRequiredViewAsType(source, R.id.ll_is_no_indemnity, "field 'll_is_no_indemnity'", LinearLayout.class);
        target.ll_is_preferred = Utils.findRequiredViewAsType(source, R.id.ll_is_preferred, "field 'll_is_preferred'", LinearLayout.class);
        target.ll_is_sincere = Utils.findRequiredViewAsType(source, R.id.ll_is_sincere, "field 'll_is_sincere'", LinearLayout.class);
        target.ll_is_transfer = Utils.findRequiredViewAsType(source, R.id.ll_is_transfer, "field 'll_is_transfer'", LinearLayout.class);
        target.ll_is_installment = Utils.findRequiredViewAsType(source, R.id.ll_is_installment, "field 'll_is_installment'", LinearLayout.class);
        View view;
        // findRequiredView serves click-only views that no field stores. Its description names the
        // onClick method they are wired to.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
        btnLeftView = view;
        // DebouncingOnClickListener ignores further clicks on bound views until the main thread
        // runs the re-enable it posts after each accepted click. This comes on top of the
        // ClickUtils check inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two dismiss areas wired here and those that follow are set up the same way. All five
        // share target.onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_dismiss, "method 'onClick'");
        llDismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dismiss2, "method 'onClick'");
        llDismiss2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dismiss3, "method 'onClick'");
        llDismiss3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_content, "method 'onClick'");
        llContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PopGoodsTags target = this.target;
        // A second call throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even while the popup object lives on.
        target.tv_is_indemnity = null;
        target.tv_is_no_indemnity = null;
        target.tv_is_preferred = null;
        target.tv_is_sincere = null;
        target.tv_is_transfer = null;
        target.tv_is_installment = null;
        target.ll_is_indemnity = null;
        target.ll_is_no_indemnity = null;
        target.ll_is_preferred = null;
        target.ll_is_sincere = null;
        target.ll_is_transfer = null;
        target.ll_is_installment = null;

        // Each listener is detached before its reference is dropped, so the views no longer call
        // back into the popup.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        llDismissView.setOnClickListener(null);
        llDismissView = null;
        llDismiss2View.setOnClickListener(null);
        llDismiss2View = null;
        llDismiss3View.setOnClickListener(null);
        llDismiss3View = null;
        llContentView.setOnClickListener(null);
        llContentView = null;
    }
}
