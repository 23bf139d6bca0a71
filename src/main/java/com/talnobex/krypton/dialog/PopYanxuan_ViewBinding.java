/*
 * Binds the detail image field of PopYanxuan and hooks taps on iv_back and llPopContainer to
 * PopYanxuan.onClick through debouncing listeners. The two clickable views have no field in the
 * popup, so they are held here only so that unbind can detach their listeners.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopYanxuan_ViewBinding implements Unbinder {
  private PopYanxuan target;

  private View ivBackView;
  private View llPopContainerView;

  public PopYanxuan_ViewBinding(final PopYanxuan target, View source) {
    this.target = target;

    target.ivYanxuanDetail = Utils.findRequiredViewAsType(source, R.id.iv_yanxuan_detail, "field 'ivYanxuanDetail'", ImageView.class);
    View view;
    // Found only for its click, but the lookup still throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPopContainer, "method 'onClick'");
    llPopContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopYanxuan target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivYanxuanDetail = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPopContainerView.setOnClickListener(null);
    llPopContainerView = null;
  }
}
