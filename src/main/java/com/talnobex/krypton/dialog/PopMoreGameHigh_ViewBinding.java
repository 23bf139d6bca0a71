/*
 * Connects PopMoreGameHigh to its layout by assigning six view fields and routing taps on
 * tv_all_game, iv_clear, btn_left and tv_feedback to the popup's onClick. ButterKnife.bind in the
 * popup's onViewCreated creates it. The clickable views are held here as well, so unbind can
 * remove their listeners before dropping the references. unbind may run once only; a second call
 * throws.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXGridView;

public class PopMoreGameHigh_ViewBinding implements Unbinder {
  private PopMoreGameHigh target;

  private View tvAllGameView;

  private View ivClearView;

  private View btnLeftView;

  private View tvFeedbackView;

  public PopMoreGameHigh_ViewBinding(final PopMoreGameHigh target, View source) {
    this.target = target;

    target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.gv_group = Utils.findRequiredViewAsType(source, R.id.gv_group, "field 'gv_group'", LXGridView.class);
    // view is reused for each clickable lookup. findRequiredView followed by castView lets one
    // found view serve both as the typed field and as the click source.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_all_game, "field 'tv_all_game' and method 'onClick'");
    target.tv_all_game = Utils.castView(view, R.id.tv_all_game, "field 'tv_all_game'", TextView.class);
    tvAllGameView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, which adds
    // to the ClickUtils check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_left and tv_feedback are click sources only, with no field in the popup, so only the
    // listener is attached and the view kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopMoreGameHigh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_tag = null;
    target.ll_empty_view = null;
    target.gv_group = null;
    target.tv_all_game = null;
    target.ed_search = null;
    target.iv_clear = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the popup after unbind.
    tvAllGameView.setOnClickListener(null);
    tvAllGameView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
  }
}
