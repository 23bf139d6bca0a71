/*
 * Binds LocationActivity's two text views and routes taps on the location button to its OnClick.
 * The button view is kept in a field so that unbind can detach the listener as well as clearing
 * the activity's fields.
 */
package com.talnobex.krypton.ui.demo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View androidLocationView;

  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_change_info = Utils.findRequiredViewAsType(source, R.id.tv_change_info, "field 'tv_change_info'", TextView.class);
    androidLocationView = Utils.findRequiredView(source, R.id.btn_android_location, "method 'OnClick'");
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before forwarding, on
    // top of OnClick's own fast-click check.
    androidLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_info = null;
    target.tv_change_info = null;

    // Detaching the listener drops its reference to the activity, which the anonymous class
    // captured as the final target.
    androidLocationView.setOnClickListener(null);
    androidLocationView = null;
  }
}
