/*
 * Binds each annotated view field of an AdapterFilterDetail row holder to its view in the inflated
 * row, and clears those fields again. The constructor looks up every id under the given source
 * view and assigns the result to the holder. unbind nulls the same fields and drops the holder
 * reference, so it can run only once per binding.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterFilterDetail$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private AdapterFilterDetail.ViewHolder target;

  /**
   * Every lookup is required. ButterKnife's Utils throws IllegalStateException, naming the field
   * from the description string, when the id is missing under source or the view has another type.
   * So the row layout must contain all fifteen typed views plus view_bottom.
   */
  public AdapterFilterDetail$ViewHolder_ViewBinding(AdapterFilterDetail.ViewHolder target,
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
    // view_bottom is fetched without a type check because the holder keeps it as a plain View.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
  }

  @Override
  public void unbind() {
    AdapterFilterDetail.ViewHolder target = this.target;
    // The holder is read and the field cleared before any view is touched, so a second call throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
