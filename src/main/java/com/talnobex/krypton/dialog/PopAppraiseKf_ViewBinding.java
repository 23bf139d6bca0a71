/*
 * Wires a PopAppraiseKf instance to the views of an inflated layout and clears that wiring again.
 * The constructor looks up each required view in source and stores the typed ones in the target's
 * fields. It attaches a debouncing click listener to seven of those views, and each listener
 * routes the click to target.OnClick. The binding keeps its own references to the clickable views
 * so that unbind can detach their listeners. unbind may run only once per binding; afterwards
 * target is null.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopAppraiseKf_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private PopAppraiseKf target;

  private View btnLeftView;
  private View tvSureView;
  /**
   * The five ll_appraise views have no field on the target, so these references are the only
   * handle unbind has on them.
   */
  private View llAppraise1View;
  private View llAppraise2View;
  private View llAppraise3View;
  private View llAppraise4View;
  private View llAppraise5View;

  public PopAppraiseKf_ViewBinding(final PopAppraiseKf target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // views fails at bind time rather than leaving a null field. The description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'OnClick'");
    // castView also checks that the found view really is an ImageView before it is assigned.
    target.btn_left = Utils.castView(view, R.id.btn_left, "field 'btn_left'", ImageView.class);
    btnLeftView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its re-enable
    // runnable runs on the main thread, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These views get a field but no listener; only btn_left, tv_sure and the rating rows are
    // clickable.
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.tv_input_num = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tv_input_num'", TextView.class);
    target.iv_appraise_1 = Utils.findRequiredViewAsType(source, R.id.iv_appraise_1, "field 'iv_appraise_1'", ImageView.class);
    target.iv_appraise_2 = Utils.findRequiredViewAsType(source, R.id.iv_appraise_2, "field 'iv_appraise_2'", ImageView.class);
    target.iv_appraise_3 = Utils.findRequiredViewAsType(source, R.id.iv_appraise_3, "field 'iv_appraise_3'", ImageView.class);
    target.iv_appraise_4 = Utils.findRequiredViewAsType(source, R.id.iv_appraise_4, "field 'iv_appraise_4'", ImageView.class);
    target.iv_appraise_5 = Utils.findRequiredViewAsType(source, R.id.iv_appraise_5, "field 'iv_appraise_5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'OnClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The rating rows are bound for clicks only; the clicked view v is passed to the same handler
    // that serves btn_left and tv_sure.
    view = Utils.findRequiredView(source, R.id.ll_appraise_1, "method 'OnClick'");
    llAppraise1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appraise_2, "method 'OnClick'");
    llAppraise2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appraise_3, "method 'OnClick'");
    llAppraise3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appraise_4, "method 'OnClick'");
    llAppraise4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appraise_5, "method 'OnClick'");
    llAppraise5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field so the rest of the method can still
    // clear its views; a second call finds null and throws.
    PopAppraiseKf target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the target from holding on to the layout's views after unbind.
    target.btn_left = null;
    target.ed_content = null;
    target.tv_input_num = null;
    target.iv_appraise_1 = null;
    target.iv_appraise_2 = null;
    target.iv_appraise_3 = null;
    target.iv_appraise_4 = null;
    target.iv_appraise_5 = null;
    target.tv_sure = null;

    // Each listener references target, so detaching them keeps a view that outlives the popup from
    // keeping the target reachable.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    llAppraise1View.setOnClickListener(null);
    llAppraise1View = null;
    llAppraise2View.setOnClickListener(null);
    llAppraise2View = null;
    llAppraise3View.setOnClickListener(null);
    llAppraise3View = null;
    llAppraise4View.setOnClickListener(null);
    llAppraise4View = null;
    llAppraise5View.setOnClickListener(null);
    llAppraise5View = null;
  }
}
