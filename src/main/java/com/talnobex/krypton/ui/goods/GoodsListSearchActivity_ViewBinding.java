package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talnobex.krypton.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoodsListSearchActivity_ViewBinding implements Unbinder {
  private GoodsListSearchActivity target;

  private View ivClearView;

  private View llFilterOrderView;

  private View ivGoTopView;

  private View viewBgPopView;

  private View ivSearchView;

  private View tvFeedbackView;

  private View ivClearHistoryView;

  private View llFilterDetailView;

  private View llSelectGameView;

  private View btnLeftView;

  public GoodsListSearchActivity_ViewBinding(GoodsListSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListSearchActivity_ViewBinding(final GoodsListSearchActivity target, View source) {
    this.target = target;

    View view;
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'OnClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_game = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'iv_game'", ImageView.class);
    target.tv_all_game = Utils.findRequiredViewAsType(source, R.id.tv_all_game, "field 'tv_all_game'", TextView.class);
    target.ll_search_before = Utils.findRequiredViewAsType(source, R.id.ll_search_before, "field 'll_search_before'", LinearLayout.class);
    target.ll_search_after = Utils.findRequiredViewAsType(source, R.id.ll_search_after, "field 'll_search_after'", LinearLayout.class);
    target.iv_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'iv_top_bg'", ImageView.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.flow_layout_history = Utils.findRequiredViewAsType(source, R.id.flow_layout_history, "field 'flow_layout_history'", FlowLayout.class);
    target.ll_search_hot = Utils.findRequiredViewAsType(source, R.id.ll_search_hot, "field 'll_search_hot'", LinearLayout.class);
    target.flow_layout_hot = Utils.findRequiredViewAsType(source, R.id.flow_layout_hot, "field 'flow_layout_hot'", FlowLayout.class);
    target.iv_filter_order = Utils.findRequiredViewAsType(source, R.id.iv_filter_order, "field 'iv_filter_order'", ImageView.class);
    target.tv_filter_order = Utils.findRequiredViewAsType(source, R.id.tv_filter_order, "field 'tv_filter_order'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter_order, "field 'll_filter_order' and method 'OnClick'");
    target.ll_filter_order = Utils.castView(view, R.id.ll_filter_order, "field 'll_filter_order'", LinearLayout.class);
    llFilterOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_filter_detail = Utils.findRequiredViewAsType(source, R.id.iv_filter_detail, "field 'iv_filter_detail'", ImageView.class);
    target.tv_filter_detail = Utils.findRequiredViewAsType(source, R.id.tv_filter_detail, "field 'tv_filter_detail'", TextView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'OnClick'");
    target.iv_go_top = Utils.castView(view, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
    ivGoTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bg_pop, "field 'view_bg_pop' and method 'OnClick'");
    target.view_bg_pop = view;
    viewBgPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'OnClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'OnClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'OnClick'");
    ivClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_detail, "method 'OnClick'");
    llFilterDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_game, "method 'OnClick'");
    llSelectGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'OnClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsListSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_status_bar = null;
    target.magicIndicator = null;
    target.ed_search = null;
    target.iv_clear = null;
    target.iv_game = null;
    target.tv_all_game = null;
    target.ll_search_before = null;
    target.ll_search_after = null;
    target.iv_top_bg = null;
    target.ll_search_history = null;
    target.flow_layout_history = null;
    target.ll_search_hot = null;
    target.flow_layout_hot = null;
    target.iv_filter_order = null;
    target.tv_filter_order = null;
    target.ll_filter_order = null;
    target.iv_filter_detail = null;
    target.tv_filter_detail = null;
    target.ll_empty_view = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.iv_go_top = null;
    target.view_bg_pop = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    llFilterOrderView.setOnClickListener(null);
    llFilterOrderView = null;
    ivGoTopView.setOnClickListener(null);
    ivGoTopView = null;
    viewBgPopView.setOnClickListener(null);
    viewBgPopView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    ivClearHistoryView.setOnClickListener(null);
    ivClearHistoryView = null;
    llFilterDetailView.setOnClickListener(null);
    llFilterDetailView = null;
    llSelectGameView.setOnClickListener(null);
    llSelectGameView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
