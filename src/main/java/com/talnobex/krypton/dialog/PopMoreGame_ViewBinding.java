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

public class PopMoreGame_ViewBinding implements Unbinder {
  private PopMoreGame target;

  private View tvAllGameView;

  private View btnLeftView;

  private View tvFeedbackView;

  private View view2131231051;

  public PopMoreGame_ViewBinding(final PopMoreGame target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_all_game, "field 'tv_all_game' and method 'onClick'");
    target.tv_all_game = Utils.castView(view, R.id.tv_all_game, "field 'tv_all_game'", TextView.class);
    tvAllGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_game_group = Utils.findRequiredViewAsType(source, R.id.rv_game_group, "field 'rv_game_group'", RecyclerView.class);
    target.rv_letter = Utils.findRequiredViewAsType(source, R.id.rv_letter, "field 'rv_letter'", LetterRecyclerView.class);
    target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
    target.rv_game_all = Utils.findRequiredViewAsType(source, R.id.rv_game_all, "field 'rv_game_all'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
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
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopMoreGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_all_game = null;
    target.rv_game_group = null;
    target.rv_letter = null;
    target.rv_tag = null;
    target.rv_game_all = null;
    target.ll_empty_view = null;
    target.ed_search = null;
    target.iv_clear = null;

    tvAllGameView.setOnClickListener(null);
    tvAllGameView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
  }
}
