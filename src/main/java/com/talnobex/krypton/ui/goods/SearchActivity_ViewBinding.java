/*
 * Binds views from a SearchActivity's layout into its fields and sends clicks on five of them to
 * its single OnClick method, then undoes both in unbind. The one-argument constructor searches the
 * window's decor view, so it must run after the activity's content view is set. Every lookup is
 * required: a missing id or a view of the wrong type throws instead of leaving a field null.
 * unbind clears the fields and detaches the listeners, and it works only once per instance.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Keeps the target and each clicked view, so that unbind detaches listeners from the same views
 * they were attached to.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here means the bindings are already
   * cleared.
   */
  private SearchActivity target;

  /**
   * Holds the btn_left view so unbind can remove its listener; the other View fields below do the
   * same for their own ids.
   */
  private View view6f4;

  private View view19dd;

  private View view5a03;

  private View view6463;

  private View view7af2;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the decor view as the search root, so ids are looked up across the whole window rather
    // than a single sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; each one is copied into its own field before the next lookup
    // overwrites this.
    View view;
    // Bound as a plain View, so no type check is made; the quoted text goes into the exception
    // message if the id is absent.
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    // findRequiredViewAsType also checks the class, so a layout that used another view type under
    // this id would make the constructor throw.
    target.flow_layout_history = Utils.findRequiredViewAsType(source, R.id.flow_layout_history, "field 'flow_layout_history'", FlowLayout.class);
    target.flow_layout_hot = Utils.findRequiredViewAsType(source, R.id.flow_layout_hot, "field 'flow_layout_hot'", FlowLayout.class);
    target.rv_game = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'rv_game'", RecyclerView.class);
    target.rv_game_goods = Utils.findRequiredViewAsType(source, R.id.rv_game_goods, "field 'rv_game_goods'", RecyclerView.class);
    target.ll_game = Utils.findRequiredViewAsType(source, R.id.ll_game, "field 'll_game'", LinearLayout.class);
    target.tv_goods_title = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tv_goods_title'", TextView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.ll_search_before = Utils.findRequiredViewAsType(source, R.id.ll_search_before, "field 'll_search_before'", LinearLayout.class);
    target.ll_search_after = Utils.findRequiredViewAsType(source, R.id.ll_search_after, "field 'll_search_after'", LinearLayout.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.ll_search_hot = Utils.findRequiredViewAsType(source, R.id.ll_search_hot, "field 'll_search_hot'", LinearLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    // These clickable views get only a listener, not an activity field; the quoted text names the
    // OnClick binding in the error if btn_left is missing.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'OnClick'");
    view6f4 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // step runs on the main thread, so a fast double tap calls OnClick once. The clicked view is
    // passed through so OnClick can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'OnClick'");
    view19dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'OnClick'");
    view5a03 = view;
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
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'OnClick'");
    view7af2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws rather than doing nothing; target is copied to a local first so the
    // field can be nulled before the activity's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are no longer reached through it.
    target.view_status_bar = null;
    target.flow_layout_history = null;
    target.flow_layout_hot = null;
    target.rv_game = null;
    target.rv_game_goods = null;
    target.ll_game = null;
    target.tv_goods_title = null;
    target.ll_empty_view = null;
    target.ll_search_before = null;
    target.ll_search_after = null;
    target.ll_search_history = null;
    target.ll_search_hot = null;
    target.ed_search = null;

    // Removing each listener releases the anonymous listener objects, which hold the activity as
    // target.
    view6f4.setOnClickListener(null);
    view6f4 = null;
    view19dd.setOnClickListener(null);
    view19dd = null;
    view5a03.setOnClickListener(null);
    view5a03 = null;
    view6463.setOnClickListener(null);
    view6463 = null;
    view7af2.setOnClickListener(null);
    view7af2 = null;
  }
}
