/*
 * Connects FilterDetailActivity's fields and clicks to its layout. The constructor looks up each
 * required id under source, casts it to the field's type and assigns it on the target. For the
 * seven clickable ids it also sets a DebouncingOnClickListener that forwards to target.OnClick.
 * Those clickable views are kept in fields so that unbind can remove their listeners. unbind nulls
 * every bound field on the target, and a second call throws.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class FilterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, which is how unbind detects that it has already
   * run.
   */
  private FilterDetailActivity target;

  /**
   * Each of these view fields holds one clickable view only so that unbind can detach its listener
   * later.
   */
  private View view2131231652;

  private View view2131231653;

  private View view2131231655;

  private View view2131231654;

  private View view2131230852;

  private View view2131230847;

  private View view2131231062;

  @UiThread
  public FilterDetailActivity_ViewBinding(FilterDetailActivity target) {
    // The window's decor view is used as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterDetailActivity_ViewBinding(final FilterDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views that are only fields use findRequiredViewAsType, which fails when the id is absent or
    // has another type.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer_layout'", DrawerLayout.class);
    target.rv_price = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rv_price'", RecyclerView.class);
    target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
    target.ed_price_start = Utils.findRequiredViewAsType(source, R.id.ed_price_start, "field 'ed_price_start'", EditText.class);
    target.ed_price_end = Utils.findRequiredViewAsType(source, R.id.ed_price_end, "field 'ed_price_end'", EditText.class);
    // Views that are both a field and a click target are found once, cast for the field and kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_indemnity, "field 'tv_indemnity' and method 'OnClick'");
    target.tv_indemnity = Utils.castView(view, R.id.tv_indemnity, "field 'tv_indemnity'", TextView.class);
    view2131231652 = view;
    // All click targets forward to the same target.OnClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_indemnity_no, "field 'tv_indemnity_no' and method 'OnClick'");
    target.tv_indemnity_no = Utils.castView(view, R.id.tv_indemnity_no, "field 'tv_indemnity_no'", TextView.class);
    view2131231653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_great_yes, "field 'tv_is_great_yes' and method 'OnClick'");
    target.tv_is_great_yes = Utils.castView(view, R.id.tv_is_great_yes, "field 'tv_is_great_yes'", TextView.class);
    view2131231655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_great_no, "field 'tv_is_great_no' and method 'OnClick'");
    target.tv_is_great_no = Utils.castView(view, R.id.tv_is_great_no, "field 'tv_is_great_no'", TextView.class);
    view2131231654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rv_area = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rv_area'", RecyclerView.class);
    target.rv_server = Utils.findRequiredViewAsType(source, R.id.rv_server, "field 'rv_server'", RecyclerView.class);
    target.tv_server = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tv_server'", TextView.class);
    // btn_reset, btn_confirm and iv_great_question have no field on the activity; only the
    // listener binding is kept.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'OnClick'");
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'OnClick'");
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_great_question, "method 'OnClick'");
    view2131231062 = view;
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
    FilterDetailActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_layout = null;
    target.rv_price = null;
    target.rv_detail = null;
    target.ed_price_start = null;
    target.ed_price_end = null;
    target.tv_indemnity = null;
    target.tv_indemnity_no = null;
    target.tv_is_great_yes = null;
    target.tv_is_great_no = null;
    target.rv_area = null;
    target.rv_server = null;
    target.tv_server = null;

    // The listeners are detached so that the views stop referring to the activity through the
    // forwarding callbacks.
    view2131231652.setOnClickListener(null);
    view2131231652 = null;
    view2131231653.setOnClickListener(null);
    view2131231653 = null;
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231654.setOnClickListener(null);
    view2131231654 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
  }
}
