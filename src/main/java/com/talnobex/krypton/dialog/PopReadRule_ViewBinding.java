/*
 * Connects PopReadRule's four text views to a content view and sends taps on the two buttons to
 * its OnClick through DebouncingOnClickListener. The constructor looks up every id as a required
 * view. unbind clears the fields and detaches the listeners. It may run only once; a second call
 * throws IllegalStateException.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopReadRule_ViewBinding implements Unbinder {
  private PopReadRule target;

  /**
   * Holds the agree view, and view7f080479 holds the cancel view, so unbind can remove their
   * listeners.
   */
  private View view7f08047a;

  private View view7f080479;

  public PopReadRule_ViewBinding(PopReadRule target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from source, so a layout without these views
    // fails right here.
    view = Utils.findRequiredView(source, R.id.tv_agree_yes, "field 'tv_agree_yes' and method 'OnClick'");
    target.tv_agree_yes = Utils.castView(view, R.id.tv_agree_yes, "field 'tv_agree_yes'", TextView.class);
    view7f08047a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_no, "field 'tv_agree_no' and method 'OnClick'");
    target.tv_agree_no = Utils.castView(view, R.id.tv_agree_no, "field 'tv_agree_no'", TextView.class);
    view7f080479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    PopReadRule target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_agree_yes = null;
    target.tv_agree_no = null;
    target.tv_title = null;
    target.tv_desc = null;

    view7f08047a.setOnClickListener(null);
    view7f08047a = null;
    view7f080479.setOnClickListener(null);
    view7f080479 = null;
  }
}
