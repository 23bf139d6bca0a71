/*
 * Binds MoreGameActivity's views into its fields and sends taps on the btn_left and tv_feedback
 * views to its onClick method. The constructor looks up twelve fields by id under a root view and
 * keeps the two clickable views in its own fields. unbind nulls the activity's fields, removes
 * both listeners, and may run only once.
 */
package com.talnobex.krypton.ui.game;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LetterRecyclerView;

public class MoreGameActivity_ViewBinding implements Unbinder {
  private MoreGameActivity target;

  private View view7f080084;

  private View view7f0804ba;

  /**
   * Searches the window's decor view, so the activity's layout must be set before this binding is
   * created.
   */
  public MoreGameActivity_ViewBinding(MoreGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreGameActivity_ViewBinding(final MoreGameActivity target, View source) {
    this.target = target;

    View view;
    target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    // Looked up without a type, so view_status_bar is stored as a plain View and no class check is
    // made.
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.llFooterCon = Utils.findRequiredViewAsType(source, R.id.llFooterCon, "field 'llFooterCon'", LinearLayout.class);
    target.llHotCon = Utils.findRequiredViewAsType(source, R.id.llHotCon, "field 'llHotCon'", LinearLayout.class);
    target.rvGameFooter = Utils.findRequiredViewAsType(source, R.id.rvGameFooter, "field 'rvGameFooter'", RecyclerView.class);
    target.rvGameHot = Utils.findRequiredViewAsType(source, R.id.rvGameHot, "field 'rvGameHot'", RecyclerView.class);
    target.rvGameSearch = Utils.findRequiredViewAsType(source, R.id.rvGameSearch, "field 'rvGameSearch'", RecyclerView.class);
    target.rvGameGroup = Utils.findRequiredViewAsType(source, R.id.rvGameGroup, "field 'rvGameGroup'", RecyclerView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    // Requires the layout to declare rv_letter as the app's LetterRecyclerView; a plain
    // RecyclerView there fails the cast check.
    target.rv_letter = Utils.findRequiredViewAsType(source, R.id.rv_letter, "field 'rv_letter'", LetterRecyclerView.class);
    // Both clickable views call the same onClick, which must branch on the View it receives.
    // DebouncingOnClickListener drops rapid repeat taps before they get there.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    view7f080084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view7f0804ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoreGameActivity target = this.target;
    // Rejects a repeated call; nulling this.target on the next line is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_tag = null;
    target.ll_empty_view = null;
    target.view_status_bar = null;
    target.llFooterCon = null;
    target.llHotCon = null;
    target.rvGameFooter = null;
    target.rvGameHot = null;
    target.rvGameSearch = null;
    target.rvGameGroup = null;
    target.ed_search = null;
    target.iv_clear = null;
    target.rv_letter = null;

    // Detaching the listeners removes the reference to the activity that they captured, from views
    // that may outlive this binding.
    view7f080084.setOnClickListener(null);
    view7f080084 = null;
    view7f0804ba.setOnClickListener(null);
    view7f0804ba = null;
  }
}
