/*
 * Attaches PopTrade's onClick to btn_left with a debouncing listener and stores the button for
 * later cleanup. unbind clears the target first, so a second call throws IllegalStateException,
 * and then removes the listener.
 */
package com.talnobex.krypton.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopTrade_ViewBinding implements Unbinder {
  private PopTrade target;

  private View btnLeftView;

  public PopTrade_ViewBinding(final PopTrade target, View source) {
    this.target = target;

    View view;
    // The lookup fails if btn_left is missing from the layout; the string names the handler for
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopTrade target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener stops taps after unbind from reaching the popup.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
