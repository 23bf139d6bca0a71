/*
 * Binds the views of a PopBargain content view to the target's fields and sends clicks on tv_sure
 * and btn_left to target.OnClick; unbind undoes both. The constructor looks up each view by id
 * through the ButterKnife Utils helpers, which throw when a required view is missing or has the
 * wrong type, so the layout must contain every id used here. The two clickable views are kept in
 * this object so that unbind can later detach their listeners.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopBargain_ViewBinding implements Unbinder {
  private PopBargain target;

  /**
   * Holds the tv_sure view only so that unbind can remove its click listener after the target's
   * own field has been cleared.
   */
  private View tvSureView;

  private View btnLeftView;

  @UiThread
  public PopBargain_ViewBinding(final PopBargain target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'OnClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    // DebouncingOnClickListener lets through only the first of several clicks that arrive before
    // the main thread runs again, so a double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llPriceRange = Utils.findRequiredViewAsType(source, R.id.llPriceRange, "field 'llPriceRange'", LinearLayout.class);
    target.tvPriceRange = Utils.findRequiredViewAsType(source, R.id.tvPriceRange, "field 'tvPriceRange'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    target.tvPriceError = Utils.findRequiredViewAsType(source, R.id.tvPriceError, "field 'tvPriceError'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tvRmb, "field 'tvRmb'", TextView.class);
    target.edBargainPrice = Utils.findRequiredViewAsType(source, R.id.edBargainPrice, "field 'edBargainPrice'", EditText.class);
    target.sbPrice = Utils.findRequiredViewAsType(source, R.id.sbPrice, "field 'sbPrice'", SeekBar.class);
    target.tvMinLabel = Utils.findRequiredViewAsType(source, R.id.tvMinLabel, "field 'tvMinLabel'", TextView.class);
    target.tvMaxLabel = Utils.findRequiredViewAsType(source, R.id.tvMaxLabel, "field 'tvMaxLabel'", TextView.class);
    // btn_left has a click handler but no field on the target, so btnLeftView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'OnClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopBargain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws the exception above instead of failing on
    // the view fields, which have already been set to null.
    this.target = null;

    target.tv_sure = null;
    target.llPriceRange = null;
    target.tvPriceRange = null;
    target.tvRate = null;
    target.tvPriceError = null;
    target.tvRmb = null;
    target.edBargainPrice = null;
    target.sbPrice = null;
    target.tvMinLabel = null;
    target.tvMaxLabel = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
