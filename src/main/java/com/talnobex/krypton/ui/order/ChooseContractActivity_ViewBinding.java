/*
 * Connects ChooseContractActivity to its layout by finding the three text views and the confirm
 * button under a root view and storing the text views into the activity's fields. Clicks on both
 * option views and the button are routed to OnClick through debouncing listeners. unbind undoes
 * all of this and works once only.
 */
package com.talnobex.krypton.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class ChooseContractActivity_ViewBinding implements Unbinder {
  private ChooseContractActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View view7f0901be;

  private View view7f0901ad;

  private View view7f0900b9;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView.
   */
  public ChooseContractActivity_ViewBinding(ChooseContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseContractActivity_ViewBinding(final ChooseContractActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_contract, "field 'tv_contract' and method 'OnClick'");
    target.tv_contract = Utils.castView(view, R.id.tv_contract, "field 'tv_contract'", TextView.class);
    view7f0901be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bp, "field 'tv_bp' and method 'OnClick'");
    target.tv_bp = Utils.castView(view, R.id.tv_bp, "field 'tv_bp'", TextView.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_desc is display-only and gets no listener.
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'OnClick'");
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseContractActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_contract = null;
    target.tv_bp = null;
    target.tv_desc = null;

    view7f0901be.setOnClickListener(null);
    view7f0901be = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
  }
}
