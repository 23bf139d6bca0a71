/*
 * Binds twenty-three views from FragmentGoods' layout onto its fields and sends taps from nine
 * views to the fragment's onClick. The filter rows come in pairs, one field named plain and one
 * with a 2 suffix, plus a view_bg_pop view; all of them share the same onClick. Every clickable
 * view is also kept in a field here, so unbind can detach exactly the listeners it added. The
 * constructor needs the inflated root as source and stops with an exception at the first missing
 * id or wrong type. unbind clears all twenty-three fields and nine listeners, and a second call
 * throws.
 */
package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentGoods_ViewBinding implements Unbinder {
  private FragmentGoods target;

  /**
   * Each of these nine fields holds a view that carries a listener from this object. Seven are
   * also fragment fields; the two detail rows are kept only here.
   */
  private View llFilterView;

  private View llFilter2View;

  private View viewBgPopView;

  private View llFilterCateView;

  private View llFilterCate2View;

  private View llFilterOrderView;

  private View llFilterOrder2View;

  private View llFilterDetailView;

  private View llFilterDetail2View;

  public FragmentGoods_ViewBinding(final FragmentGoods target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View, kept for unbind, and cast for the field. A
    // missing id throws with this description, and a non-LinearLayout throws from castView.
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter' and method 'onClick'");
    target.ll_filter = Utils.castView(view, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    llFilterView = view;
    // Every listener here forwards to onClick with the tapped view. ButterKnife's debouncing
    // shares one enabled flag among all such listeners, so a tap on one filter row blocks taps on
    // any other until the posted re-enable task runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter2, "field 'll_filter2' and method 'onClick'");
    // ll_filter2 is assigned without castView, so no type is checked here, unlike ll_filter above.
    target.ll_filter2 = view;
    llFilter2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bg_pop, "field 'view_bg_pop' and method 'onClick'");
    // view_bg_pop is bound the same way, as an unchecked View, and taps on it reach the same
    // onClick as the filter rows.
    target.view_bg_pop = view;
    viewBgPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each cate and order row, in plain and 2 form, is cast to LinearLayout. A
    // layout change to another type makes the constructor throw here.
    view = Utils.findRequiredView(source, R.id.ll_filter_cate, "field 'll_filter_cate' and method 'onClick'");
    target.ll_filter_cate = Utils.castView(view, R.id.ll_filter_cate, "field 'll_filter_cate'", LinearLayout.class);
    llFilterCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_cate2, "field 'll_filter_cate2' and method 'onClick'");
    target.ll_filter_cate2 = Utils.castView(view, R.id.ll_filter_cate2, "field 'll_filter_cate2'", LinearLayout.class);
    llFilterCate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_order, "field 'll_filter_order' and method 'onClick'");
    target.ll_filter_order = Utils.castView(view, R.id.ll_filter_order, "field 'll_filter_order'", LinearLayout.class);
    llFilterOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last paired row that also sets a fragment field. The detail rows further down
    // get listeners but no field.
    view = Utils.findRequiredView(source, R.id.ll_filter_order2, "field 'll_filter_order2' and method 'onClick'");
    target.ll_filter_order2 = Utils.castView(view, R.id.ll_filter_order2, "field 'll_filter_order2'", LinearLayout.class);
    llFilterOrder2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six text views follow the row pairs in the same order: cate, cate2, order, order2,
    // detail, detail2. The six icons below repeat that order.
    target.tv_filter_cate = Utils.findRequiredViewAsType(source, R.id.tv_filter_cate, "field 'tv_filter_cate'", TextView.class);
    target.tv_filter_cate2 = Utils.findRequiredViewAsType(source, R.id.tv_filter_cate2, "field 'tv_filter_cate2'", TextView.class);
    target.tv_filter_order = Utils.findRequiredViewAsType(source, R.id.tv_filter_order, "field 'tv_filter_order'", TextView.class);
    target.tv_filter_order2 = Utils.findRequiredViewAsType(source, R.id.tv_filter_order2, "field 'tv_filter_order2'", TextView.class);
    target.tv_filter_detail = Utils.findRequiredViewAsType(source, R.id.tv_filter_detail, "field 'tv_filter_detail'", TextView.class);
    target.tv_filter_detail2 = Utils.findRequiredViewAsType(source, R.id.tv_filter_detail2, "field 'tv_filter_detail2'", TextView.class);
    target.iv_filter_cate = Utils.findRequiredViewAsType(source, R.id.iv_filter_cate, "field 'iv_filter_cate'", ImageView.class);
    target.iv_filter_cate2 = Utils.findRequiredViewAsType(source, R.id.iv_filter_cate2, "field 'iv_filter_cate2'", ImageView.class);
    target.iv_filter_order = Utils.findRequiredViewAsType(source, R.id.iv_filter_order, "field 'iv_filter_order'", ImageView.class);
    target.iv_filter_order2 = Utils.findRequiredViewAsType(source, R.id.iv_filter_order2, "field 'iv_filter_order2'", ImageView.class);
    target.iv_filter_detail = Utils.findRequiredViewAsType(source, R.id.iv_filter_detail, "field 'iv_filter_detail'", ImageView.class);
    target.iv_filter_detail2 = Utils.findRequiredViewAsType(source, R.id.iv_filter_detail2, "field 'iv_filter_detail2'", ImageView.class);
    // refreshLayout, recyclerView and the empty-state views are bound with a type check and no
    // listener.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    // ll_filter_detail has no fragment field. The fragment sees it only as p0 in onClick, and this
    // binding keeps the only reference used for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_filter_detail, "method 'onClick'");
    llFilterDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_filter_detail2 is bound the same way as ll_filter_detail and closes the nine wired
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_filter_detail2, "method 'onClick'");
    llFilterDetail2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentGoods target = this.target;
    // Because target is null after the first unbind, this check turns a repeated call into an
    // IllegalStateException rather than a second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-three fields set in the constructor are cleared, including the two views stored
    // without a type check.
    target.ll_filter = null;
    target.ll_filter2 = null;
    target.view_bg_pop = null;
    target.ll_filter_cate = null;
    target.ll_filter_cate2 = null;
    target.ll_filter_order = null;
    target.ll_filter_order2 = null;
    target.tv_filter_cate = null;
    target.tv_filter_cate2 = null;
    target.tv_filter_order = null;
    target.tv_filter_order2 = null;
    target.tv_filter_detail = null;
    target.tv_filter_detail2 = null;
    target.iv_filter_cate = null;
    target.iv_filter_cate2 = null;
    target.iv_filter_order = null;
    target.iv_filter_order2 = null;
    target.iv_filter_detail = null;
    target.iv_filter_detail2 = null;
    target.refreshLayout = null;
    target.tv_empty = null;
    target.recyclerView = null;
    target.ll_empty_view = null;

    // Each of the nine listeners is removed and its saved view dropped, pair by pair. After this
    // the fragment is no longer reachable through any of these views' listeners.
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    llFilter2View.setOnClickListener(null);
    llFilter2View = null;
    viewBgPopView.setOnClickListener(null);
    viewBgPopView = null;
    llFilterCateView.setOnClickListener(null);
    llFilterCateView = null;
    llFilterCate2View.setOnClickListener(null);
    llFilterCate2View = null;
    llFilterOrderView.setOnClickListener(null);
    llFilterOrderView = null;
    llFilterOrder2View.setOnClickListener(null);
    llFilterOrder2View = null;
    llFilterDetailView.setOnClickListener(null);
    llFilterDetailView = null;
    llFilterDetail2View.setOnClickListener(null);
    llFilterDetail2View = null;
  }
}
