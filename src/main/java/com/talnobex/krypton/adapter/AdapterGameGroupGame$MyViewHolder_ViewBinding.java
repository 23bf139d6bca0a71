/*
 * Finds the container, thumbnail and title views of one game cell in the source view and stores
 * them on the holder, then nulls them on unbind.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterGameGroupGame$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterGameGroupGame.MyViewHolder target;

  @UiThread
  public AdapterGameGroupGame$MyViewHolder_ViewBinding(AdapterGameGroupGame.MyViewHolder target,
      View source) {
    this.target = target;

    // The ll_item field is bound to the view with id layout, which matches the holder's own
    // @BindView annotation.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.layout, "field 'll_item'", LinearLayout.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterGameGroupGame.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.iv_thumb = null;
    target.tv_title = null;
  }
}
