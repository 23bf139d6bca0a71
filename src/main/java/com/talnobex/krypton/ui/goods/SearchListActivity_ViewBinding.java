/*
 * Binds views from a SearchListActivity's layout into its fields and sends clicks on nine views to
 * the activity's OnClick method, with unbind reversing both. Four clickable views (iv_clear,
 * ll_filter_order, view_bg_pop, iv_go_top) are also stored in activity fields, so each is found
 * once, type-checked and then given its listener. The other five clickable views only get a
 * listener. Every lookup is required, so a missing id or wrong view type throws during
 * construction. unbind may run once; a second call throws.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.nex3z.flowlayout.FlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the activity and one View per clicked id, because unbind must reach the exact views whose
 * listeners it set.
 */
public class SearchListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings were cleared.
   */
  private SearchListActivity target;

  /**
   * Keeps iv_clear for unbind; each View field below does the same for the id assigned to it in
   * the constructor.
   */
  private View view5a03;

  private View view59ca;

  private View view19cd;

  private View view6ab5;

  private View view6f4;

  private View view2434;

  private View view19dd;

  private View view7af2;

  private View view6463;

  public SearchListActivity_ViewBinding(SearchListActivity target) {
    // Searches the decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
    this.target = target;

    // Shared temporary for each clickable view; its value is stored in a View field before the
    // next lookup replaces it.
    View view;
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Checked as a RelativeLayout here, so a LinearLayout with this id would make the constructor
    // throw.
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", RelativeLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    // A single lookup serves both the field and the listener; the quoted text names both uses so
    // either failure is clear from the error.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'OnClick'");
    // castView type-checks the view already found and throws if iv_clear is not an ImageView,
    // instead of searching again.
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    view5a03 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click's re-enable
    // step runs on the main thread, so rapid taps reach OnClick once. Each listener passes the
    // clicked view so OnClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_game = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'iv_game'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter_order, "field 'll_filter_order' and method 'OnClick'");
    target.ll_filter_order = Utils.castView(view, R.id.ll_filter_order, "field 'll_filter_order'", LinearLayout.class);
    view59ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_filter_order = Utils.findRequiredViewAsType(source, R.id.tv_filter_order, "field 'tv_filter_order'", TextView.class);
    target.tv_filter_detail = Utils.findRequiredViewAsType(source, R.id.tv_filter_detail, "field 'tv_filter_detail'", TextView.class);
    target.iv_filter_order = Utils.findRequiredViewAsType(source, R.id.iv_filter_order, "field 'iv_filter_order'", ImageView.class);
    target.iv_filter_detail = Utils.findRequiredViewAsType(source, R.id.iv_filter_detail, "field 'iv_filter_detail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_bg_pop, "field 'view_bg_pop' and method 'OnClick'");
    // Stored as a plain View, so no cast or type check is needed before attaching the listener.
    target.view_bg_pop = view;
    view19cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'OnClick'");
    target.iv_go_top = Utils.castView(view, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
    view6ab5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The layout id magic_indicator differs from the field name magicIndicator; the error text
    // quotes the field name.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.ll_search_before = Utils.findRequiredViewAsType(source, R.id.ll_search_before, "field 'll_search_before'", LinearLayout.class);
    target.ll_search_after = Utils.findRequiredViewAsType(source, R.id.ll_search_after, "field 'll_search_after'", LinearLayout.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.ll_search_hot = Utils.findRequiredViewAsType(source, R.id.ll_search_hot, "field 'll_search_hot'", LinearLayout.class);
    target.flow_layout_history = Utils.findRequiredViewAsType(source, R.id.flow_layout_history, "field 'flow_layout_history'", FlowLayout.class);
    target.flow_layout_hot = Utils.findRequiredViewAsType(source, R.id.flow_layout_hot, "field 'flow_layout_hot'", FlowLayout.class);
    // From here the clickable views get only listeners and no activity field, so the activity
    // reaches them only through the View passed to OnClick.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'OnClick'");
    view6f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'OnClick'");
    view2434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'OnClick'");
    view7af2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Unlike ll_filter_order, ll_filter_detail is not stored in the activity; only its listener is
    // set, and view19dd keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.ll_filter_detail, "method 'OnClick'");
    view19dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'OnClick'");
    view6463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchListActivity target = this.target;
    // A second unbind throws; copying target to a local lets the field be nulled first while the
    // old activity is still reachable here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set, including the four clickable views that were
    // also stored in the activity.
    target.view_status_bar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_empty_view = null;
    target.ed_search = null;
    target.iv_clear = null;
    target.iv_game = null;
    target.ll_filter_order = null;
    target.tv_filter_order = null;
    target.tv_filter_detail = null;
    target.iv_filter_order = null;
    target.iv_filter_detail = null;
    target.view_bg_pop = null;
    target.iv_go_top = null;
    target.magicIndicator = null;
    target.ll_search_before = null;
    target.ll_search_after = null;
    target.ll_search_history = null;
    target.ll_search_hot = null;
    target.flow_layout_history = null;
    target.flow_layout_hot = null;

    // Each stored view loses its listener before its field is nulled, because a nulled field could
    // no longer be used to reach that view.
    view5a03.setOnClickListener(null);
    view5a03 = null;
    view59ca.setOnClickListener(null);
    view59ca = null;
    view19cd.setOnClickListener(null);
    view19cd = null;
    view6ab5.setOnClickListener(null);
    view6ab5 = null;
    view6f4.setOnClickListener(null);
    view6f4 = null;
    view2434.setOnClickListener(null);
    view2434 = null;
    view7af2.setOnClickListener(null);
    view7af2 = null;
    view19dd.setOnClickListener(null);
    view19dd = null;
    view6463.setOnClickListener(null);
    view6463 = null;
  }
}
