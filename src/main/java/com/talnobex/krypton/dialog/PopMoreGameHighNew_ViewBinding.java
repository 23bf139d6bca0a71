/*
 * Connects the popup's view fields and click handling to its inflated layout. The constructor
 * looks up each required view by ID and casts it into the matching field of target. It gives each
 * of the four clickable views a debouncing listener that calls target.onClick. unbind reverses all
 * of this and may run only once.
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
import com.talnobex.krypton.widget.LetterRecyclerView;

public class PopMoreGameHighNew_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the bindings as released.
   */
  private PopMoreGameHighNew target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View tvAllGameView;
  private View ivClearView;
  private View btnLeftView;
  private View tvFeedbackView;

  public PopMoreGameHighNew_ViewBinding(final PopMoreGameHighNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the ID is missing from the layout
    // or the view has another type.
    target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.rv_game_all = Utils.findRequiredViewAsType(source, R.id.rv_game_all, "field 'rv_game_all'", RecyclerView.class);
    target.rv_game_group = Utils.findRequiredViewAsType(source, R.id.rv_game_group, "field 'rv_game_group'", RecyclerView.class);
    // tv_all_game is both a field and a click source, so it is found once, then cast into the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_all_game, "field 'tv_all_game' and method 'onClick'");
    target.tv_all_game = Utils.castView(view, R.id.tv_all_game, "field 'tv_all_game'", TextView.class);
    tvAllGameView = view;
    // DebouncingOnClickListener drops clicks that come too close together, on top of the
    // ClickUtils check in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rv_letter = Utils.findRequiredViewAsType(source, R.id.rv_letter, "field 'rv_letter'", LetterRecyclerView.class);
    // btn_left and tv_feedback have no fields; only their views are kept, for removing the
    // listeners.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PopMoreGameHighNew target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_tag = null;
    target.ll_empty_view = null;
    target.rv_game_all = null;
    target.rv_game_group = null;
    target.tv_all_game = null;
    target.ed_search = null;
    target.iv_clear = null;
    target.rv_letter = null;

    // Detaching the listeners drops their references to target along with the stored views.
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
