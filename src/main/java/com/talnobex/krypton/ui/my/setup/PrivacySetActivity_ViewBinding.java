/*
 * Butter Knife binding for PrivacySetActivity: it looks up iv_switch, stores it in the activity's
 * field and routes its clicks to the activity's OnClick through a DebouncingOnClickListener.
 * unbind() clears the field and the listener and may run only once.
 */
package com.talnobex.krypton.ui.my.setup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PrivacySetActivity_ViewBinding implements Unbinder {
  private PrivacySetActivity target;

  private View ivSwitchView;

  public PrivacySetActivity_ViewBinding(PrivacySetActivity target) {
    // With only an activity, the window's decor view is used as the root for view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySetActivity_ViewBinding(final PrivacySetActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the layout has no iv_switch view.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'OnClick'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    // The view is kept so that unbind can remove its click listener.
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacySetActivity target = this.target;
    // Clearing target makes a second call to unbind throw instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_switch = null;

    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
  }
}
