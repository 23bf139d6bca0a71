/*
 * Binds eleven views from FragmentEstimate's layout onto its fields and wires four views to the
 * fragment's click method. Each of the four views is kept in this object so unbind can remove the
 * listener from the same instance it was set on. The constructor throws if any id is missing or a
 * view has the wrong type, so the layout and the field types must stay in step. unbind clears
 * everything and may be called only once.
 */
package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentEstimate_ViewBinding implements Unbinder {
  private FragmentEstimate target;

  /**
   * These four views back only the listeners. Two of them are never stored on the fragment, so
   * this object is the only place that can detach them.
   */
  private View llBtnRightView;

  private View tvEstimateHighView;

  private View tvEstimateNormalView;

  private View llCheckView;

  public FragmentEstimate_ViewBinding(final FragmentEstimate target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.tv_price_ori = Utils.findRequiredViewAsType(source, R.id.tv_price_ori, "field 'tv_price_ori'", TextView.class);
    target.tv_price_now = Utils.findRequiredViewAsType(source, R.id.tv_price_now, "field 'tv_price_now'", TextView.class);
    target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
    target.ll_estimate_normal = Utils.findRequiredViewAsType(source, R.id.ll_estimate_normal, "field 'll_estimate_normal'", LinearLayout.class);
    target.ivEstimateToast = Utils.findRequiredViewAsType(source, R.id.ivEstimateToast, "field 'ivEstimateToast'", ImageView.class);
    View view;
    // The id ll_btn_right is bound to the field ll_btn_con. Renaming either side means changing
    // the id, the castView id and the description together, or the error messages will point at
    // the wrong name.
    view = Utils.findRequiredView(source, R.id.ll_btn_right, "field 'll_btn_con' and method 'click'");
    target.ll_btn_con = Utils.castView(view, R.id.ll_btn_right, "field 'll_btn_con'", FrameLayout.class);
    llBtnRightView = view;
    // All four listeners call the same click method with the tapped view as p0. Any per-button
    // behaviour therefore depends on what click does with that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_judicial_title = Utils.findRequiredViewAsType(source, R.id.tv_judicial_title, "field 'tv_judicial_title'", TextView.class);
    target.tv_judicial_desc = Utils.findRequiredViewAsType(source, R.id.tv_judicial_desc, "field 'tv_judicial_desc'", TextView.class);
    // tv_estimate_high has no field, so the fragment reaches it only through the click callback's
    // argument.
    view = Utils.findRequiredView(source, R.id.tv_estimate_high, "method 'click'");
    tvEstimateHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_estimate_normal, "method 'click'");
    tvEstimateNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This is the last lookup. Any missing id earlier in the constructor throws before this point,
    // which leaves some fields set and no binding returned.
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'click'");
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentEstimate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if a later step throws, unbind can never run
    // twice on this object.
    this.target = null;

    // The fragment's view references are dropped, and any later use of these fields will hit null.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.iv_top = null;
    target.tv_price_ori = null;
    target.tv_price_now = null;
    target.tv_all_num = null;
    target.ll_estimate_normal = null;
    target.ivEstimateToast = null;
    target.ll_btn_con = null;
    target.tv_judicial_title = null;
    target.tv_judicial_desc = null;

    // Each listener captured target, so each of the four saved views has its listener removed
    // before the reference is dropped.
    llBtnRightView.setOnClickListener(null);
    llBtnRightView = null;
    tvEstimateHighView.setOnClickListener(null);
    tvEstimateHighView = null;
    tvEstimateNormalView.setOnClickListener(null);
    tvEstimateNormalView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;
  }
}
