/*
 * Binds the title, number and join text views and the copy image of an AdapterQqGroupList row
 * holder by id, failing at construction if any view is absent or of another type. unbind nulls
 * those four fields and the target, so it may be called only once; a second call throws
 * IllegalStateException.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterQqGroupList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterQqGroupList.ViewHolder target;

  public AdapterQqGroupList$ViewHolder_ViewBinding(AdapterQqGroupList.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", TextView.class);
    target.iv_copy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterQqGroupList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_qq = null;
    target.tv_join = null;
    target.iv_copy = null;
  }
}
