/*
 * Connects the five views of an AdapterPlayerList.ViewHolder to their ids in the player row layout
 * and disconnects them on unbind. The constructor assigns each found view to its field, and unbind
 * nulls the holder reference and those fields.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;

public class AdapterPlayerList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterPlayerList.ViewHolder target;

  public AdapterPlayerList$ViewHolder_ViewBinding(AdapterPlayerList.ViewHolder target, View source) {
    this.target = target;

    // Lookups fail if the row layout lacks an id or holds a view of another class.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", LXRoundImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_game = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tv_game'", TextView.class);
    target.tv_visit = Utils.findRequiredViewAsType(source, R.id.tv_visit, "field 'tv_visit'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterPlayerList.ViewHolder target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_game = null;
    target.tv_visit = null;
  }
}
