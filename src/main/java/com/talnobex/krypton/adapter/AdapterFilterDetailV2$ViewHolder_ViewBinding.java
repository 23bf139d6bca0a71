/*
 * Finds the sixteen child views of one filter row by resource id and stores them in the fields of
 * an AdapterFilterDetailV2.ViewHolder. unbind sets those fields back to null. The constructor does
 * every lookup at once, so each id must exist in the inflated row layout. unbind can succeed only
 * once per instance.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * Holds the holder whose fields were filled, so unbind knows which fields to clear; it is null
 * once unbind has run.
 */
public class AdapterFilterDetailV2$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFilterDetailV2.ViewHolder target;

  /**
   * Each lookup searches the subtree of source. The Utils helpers throw if a view is absent, and
   * the typed helpers also throw if it has another class, so a layout missing any of these ids
   * fails here rather than at first use. The description string names the field in that error.
   */
  public AdapterFilterDetailV2$ViewHolder_ViewBinding(AdapterFilterDetailV2.ViewHolder target,
      View source) {
    this.target = target;

    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.ll_switch_filter = Utils.findRequiredViewAsType(source, R.id.ll_switch_filter, "field 'll_switch_filter'", LinearLayout.class);
    target.tv_check_box_filter = Utils.findRequiredViewAsType(source, R.id.tv_check_box_filter, "field 'tv_check_box_filter'", TextView.class);
    target.iv_check_box_filter = Utils.findRequiredViewAsType(source, R.id.iv_check_box_filter, "field 'iv_check_box_filter'", ImageView.class);
    target.iv_question = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'iv_question'", ImageView.class);
    target.ll_open = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'll_open'", LinearLayout.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.iv_open = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'iv_open'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_tab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rl_tab'", RelativeLayout.class);
    target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.ed_start = Utils.findRequiredViewAsType(source, R.id.ed_start, "field 'ed_start'", EditText.class);
    target.ed_end = Utils.findRequiredViewAsType(source, R.id.ed_end, "field 'ed_end'", EditText.class);
    // view_bottom is declared as a plain View, so this lookup needs no type check or cast.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFilterDetailV2.ViewHolder target = this.target;
    // target is cleared before the fields, so a second call finds null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the holder's references to the row's views.
    target.ll_all = null;
    target.ll_switch_filter = null;
    target.tv_check_box_filter = null;
    target.iv_check_box_filter = null;
    target.iv_question = null;
    target.ll_open = null;
    target.tv_open = null;
    target.iv_open = null;
    target.tv_title = null;
    target.rl_tab = null;
    target.rv_tab = null;
    target.rv_child = null;
    target.ll_input = null;
    target.ed_start = null;
    target.ed_end = null;
    target.view_bottom = null;
  }
}
