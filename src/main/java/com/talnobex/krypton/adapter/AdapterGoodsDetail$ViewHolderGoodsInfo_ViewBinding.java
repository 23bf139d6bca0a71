/*
 * Binds the goods info row's holder: the constructor looks up the title, the base info container,
 * the flow layout, the info container, the tag container and both tag lists by id, and stores them
 * on the holder. unbind clears them and drops the target. A missing id or a wrong view type makes
 * the constructor throw, so the row layout must contain every one of these ids.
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
import com.nex3z.flowlayout.FlowLayout;

public class AdapterGoodsDetail$ViewHolderGoodsInfo_ViewBinding implements Unbinder {
  private AdapterGoodsDetail.ViewHolderGoodsInfo target;

  @UiThread
  public AdapterGoodsDetail$ViewHolderGoodsInfo_ViewBinding(
      AdapterGoodsDetail.ViewHolderGoodsInfo target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llBaseInfoContainer = Utils.findRequiredViewAsType(source, R.id.llBaseInfoContainer, "field 'llBaseInfoContainer'", LinearLayout.class);
    // flow_layout must be a FlowLayout from the nex3z library, since the lookup checks the type.
    target.flow_layout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flow_layout'", FlowLayout.class);
    target.llGoodsInfo = Utils.findRequiredViewAsType(source, R.id.llGoodsInfo, "field 'llGoodsInfo'", LinearLayout.class);
    target.llTabContainer = Utils.findRequiredViewAsType(source, R.id.llTabContainer, "field 'llTabContainer'", LinearLayout.class);
    target.rvGoodsInfoTabFirst = Utils.findRequiredViewAsType(source, R.id.rvGoodsInfoTabFirst, "field 'rvGoodsInfoTabFirst'", RecyclerView.class);
    target.rvGoodsInfoTabSecond = Utils.findRequiredViewAsType(source, R.id.rvGoodsInfoTabSecond, "field 'rvGoodsInfoTabSecond'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdapterGoodsDetail.ViewHolderGoodsInfo target = this.target;
    // Calling unbind twice throws, since the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llBaseInfoContainer = null;
    target.flow_layout = null;
    target.llGoodsInfo = null;
    target.llTabContainer = null;
    target.rvGoodsInfoTabFirst = null;
    target.rvGoodsInfoTabSecond = null;
  }
}
