/*
 * Binds the views of PopSellWay and sends clicks on four views to its OnClick handler, then undoes
 * both on unbind. Two of the clickable views are also stored in fields. The other two are held
 * only in this binding, so that their listeners can still be removed. The constructor needs a root
 * that contains every id, and unbind may run only once.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopSellWay_ViewBinding implements Unbinder {
    private PopSellWay target;

    /**
     * Held only so that unbind can clear the click listeners, for the field-bound views and the
     * click-only views alike.
     */
    private View view7f08028d;
    private View view7f08028c;
    private View view7f08023d;
    private View view7f0801ac;

    public PopSellWay_ViewBinding(final PopSellWay target, View source) {
        this.target = target;

        View view;
        target.tv_sell_toast1 = Utils.findRequiredViewAsType(source, R.id.tv_sell_toast1, "field 'tv_sell_toast1'", TextView.class);
        target.tv_sell_toast2 = Utils.findRequiredViewAsType(source, R.id.tv_sell_toast2, "field 'tv_sell_toast2'", TextView.class);
        target.tv_sell_toast3 = Utils.findRequiredViewAsType(source, R.id.tv_sell_toast3, "field 'tv_sell_toast3'", TextView.class);
        target.ivFastCreditedControl = Utils.findRequiredViewAsType(source, R.id.ivFastCreditedControl, "field 'ivFastCreditedControl'", ImageView.class);
        // This view is both a field and a click target, so it is fetched once with
        // findRequiredView and then cast, serving both uses from one lookup.
        view = Utils.findRequiredView(source, R.id.ll_sell_myself_top, "field 'll_sell_myself_top' and method 'OnClick'");
        target.ll_sell_myself_top = Utils.castView(view, R.id.ll_sell_myself_top, "field 'll_sell_myself_top'", LinearLayout.class);
        view7f08028d = view;
        // DebouncingOnClickListener drops a click that arrives right after another on any bound
        // view, on top of the popup's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sell_myself, "field 'll_sell_myself' and method 'OnClick'");
        target.ll_sell_myself = Utils.castView(view, R.id.ll_sell_myself, "field 'll_sell_myself'", LinearLayout.class);
        view7f08028c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The popup has no field for this view; only its click is bound.
        view = Utils.findRequiredView(source, R.id.ll_go_fast, "method 'OnClick'");
        view7f08023d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sell_close, "method 'OnClick'");
        view7f0801ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PopSellWay target = this.target;
        // Calling unbind twice throws rather than running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_sell_toast1 = null;
        target.tv_sell_toast2 = null;
        target.tv_sell_toast3 = null;
        target.ivFastCreditedControl = null;
        target.ll_sell_myself_top = null;
        target.ll_sell_myself = null;

        // Removing the listeners stops the views from referencing the anonymous listeners, which
        // hold the popup.
        view7f08028d.setOnClickListener(null);
        view7f08028d = null;
        view7f08028c.setOnClickListener(null);
        view7f08028c = null;
        view7f08023d.setOnClickListener(null);
        view7f08023d = null;
        view7f0801ac.setOnClickListener(null);
        view7f0801ac = null;
    }
}
