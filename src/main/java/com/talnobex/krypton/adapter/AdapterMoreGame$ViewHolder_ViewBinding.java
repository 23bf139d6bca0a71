/*
 * Wires the three fields of an AdapterMoreGame row holder to views found by id in the inflated
 * row, and clears them again on unbind. The constructor does every lookup. ButterKnife's
 * required-view helpers throw if an id is absent or the view has another type. unbind works once:
 * it nulls target, so a second call throws.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXGridView;

public class AdapterMoreGame$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMoreGame.ViewHolder target;

  public AdapterMoreGame$ViewHolder_ViewBinding(AdapterMoreGame.ViewHolder target, View source) {
    this.target = target;

    target.tv_game_type = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tv_game_type'", TextView.class);
    target.gv_group = Utils.findRequiredViewAsType(source, R.id.gv_group, "field 'gv_group'", LXGridView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    AdapterMoreGame.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_game_type = null;
    target.gv_group = null;
    target.divider = null;
  }
}
