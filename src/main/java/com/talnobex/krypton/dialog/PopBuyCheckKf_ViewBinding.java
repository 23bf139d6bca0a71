/*
 * Fills PopBuyCheckKf's four view fields from the content view and clears them again on unbind;
 * ButterKnife.bind in the popup's onViewCreated creates it.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopBuyCheckKf_ViewBinding implements Unbinder {
  private PopBuyCheckKf target;

  public PopBuyCheckKf_ViewBinding(PopBuyCheckKf target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is absent or the view has another
    // type, so the layout must contain all four views.
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.tv_go_kf = Utils.findRequiredViewAsType(source, R.id.tv_go_kf, "field 'tv_go_kf'", TextView.class);
    target.tv_go_buy = Utils.findRequiredViewAsType(source, R.id.tv_go_buy, "field 'tv_go_buy'", TextView.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PopBuyCheckKf target = this.target;
    // A second unbind throws because target was nulled by the first, instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_check = null;
    target.tv_go_kf = null;
    target.tv_go_buy = null;
    target.ll_check = null;
  }
}
