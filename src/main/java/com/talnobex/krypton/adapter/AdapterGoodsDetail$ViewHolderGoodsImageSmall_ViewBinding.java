/*
 * Binds the small-image row's holder to its five views by id when the holder is built, and unbind
 * later sets each of those holder fields to null. The holder's own constructor sets up the grid on
 * rvGoodsImageSmall right after this binding, so the fields must be filled first.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterGoodsDetail$ViewHolderGoodsImageSmall_ViewBinding implements Unbinder {
  private AdapterGoodsDetail.ViewHolderGoodsImageSmall target;

  @UiThread
  public AdapterGoodsDetail$ViewHolderGoodsImageSmall_ViewBinding(
      AdapterGoodsDetail.ViewHolderGoodsImageSmall target, View source) {
    this.target = target;

    target.llSmallImageContainer = Utils.findRequiredViewAsType(source, R.id.llSmallImageContainer, "field 'llSmallImageContainer'", LinearLayout.class);
    target.llTitleContainer = Utils.findRequiredViewAsType(source, R.id.llTitleContainer, "field 'llTitleContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvGoodsImageSmall = Utils.findRequiredViewAsType(source, R.id.rvGoodsImageSmall, "field 'rvGoodsImageSmall'", RecyclerView.class);
    // viewBottomEmpty is looked up without a type check, so any kind of view with that id fits.
    target.viewBottomEmpty = Utils.findRequiredView(source, R.id.viewBottomEmpty, "field 'viewBottomEmpty'");
  }

  @Override
  public void unbind() {
    AdapterGoodsDetail.ViewHolderGoodsImageSmall target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSmallImageContainer = null;
    target.llTitleContainer = null;
    target.tvTitle = null;
    target.rvGoodsImageSmall = null;
    target.viewBottomEmpty = null;
  }
}
