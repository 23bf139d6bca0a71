/*
 * Connects GoodsPrice's three TextView fields to views found by id under a source view. unbind
 * clears them again.
 */
package com.talnobex.krypton.widget.kjs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class GoodsPrice_ViewBinding implements Unbinder {
  private GoodsPrice target;

  /**
   * Uses the widget itself as the root to search for views.
   */
  public GoodsPrice_ViewBinding(GoodsPrice target) {
    this(target, target);
  }

  public GoodsPrice_ViewBinding(GoodsPrice target, View source) {
    this.target = target;

    target.tv_renminbi = Utils.findRequiredViewAsType(source, R.id.tv_view_renminbi, "field 'tv_renminbi'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_view_price, "field 'tv_price'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_view_point, "field 'tv_point'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsPrice target = this.target;
    // A second unbind fails here because target was already cleared, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_renminbi = null;
    target.tv_price = null;
    target.tv_point = null;
  }
}
