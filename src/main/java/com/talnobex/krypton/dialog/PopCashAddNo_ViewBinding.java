/*
 * Binds the nine fields of PopCashAddNo to views found in its content view and routes clicks on
 * btn_left, tv_sure and ll_bank_select_title to target.OnClick. A required view that is missing or
 * has the wrong type makes the Utils helpers throw, so the popup layout must define every id used
 * here. The three clickable views are kept here so that unbind can detach their listeners. unbind
 * can run only once; a second call throws.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopCashAddNo_ViewBinding implements Unbinder {
  private PopCashAddNo target;

  /**
   * Each of the three view fields exists only so that unbind can remove the matching click
   * listener.
   */
  private View btnLeftView;

  private View tvSureView;

  private View llBankSelectTitleView;

  @UiThread
  public PopCashAddNo_ViewBinding(final PopCashAddNo target, View source) {
    this.target = target;

    View view;
    // btn_left is both a bound field and a click source, so its view is found once, cast into the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'OnClick'");
    target.btn_left = Utils.castView(view, R.id.btn_left, "field 'btn_left'", ImageView.class);
    btnLeftView = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread runs again,
    // which limits a double tap to one OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_actionbar_title'", TextView.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_ali_id = Utils.findRequiredViewAsType(source, R.id.ed_ali_id, "field 'ed_ali_id'", EditText.class);
    target.ed_bank_id = Utils.findRequiredViewAsType(source, R.id.ed_bank_id, "field 'ed_bank_id'", EditText.class);
    target.tv_bank_title = Utils.findRequiredViewAsType(source, R.id.tv_bank_title, "field 'tv_bank_title'", TextView.class);
    target.ll_ali = Utils.findRequiredViewAsType(source, R.id.ll_ali, "field 'll_ali'", LinearLayout.class);
    target.ll_bank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'll_bank'", LinearLayout.class);
    target.tv_top_desc = Utils.findRequiredViewAsType(source, R.id.tv_top_desc, "field 'tv_top_desc'", TextView.class);
    // tv_sure and ll_bank_select_title are only click sources and have no field on the target, so
    // the references kept here are the only ones.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_select_title, "method 'OnClick'");
    llBankSelectTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopCashAddNo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later unbind fails here with a clear message instead of
    // hitting the view fields, which are already null.
    this.target = null;

    target.btn_left = null;
    target.tv_actionbar_title = null;
    target.ed_name = null;
    target.ed_ali_id = null;
    target.ed_bank_id = null;
    target.tv_bank_title = null;
    target.ll_ali = null;
    target.ll_bank = null;
    target.tv_top_desc = null;

    // Removing the listeners stops OnClick from reaching a target whose fields are now null.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    llBankSelectTitleView.setOnClickListener(null);
    llBankSelectTitleView = null;
  }
}
