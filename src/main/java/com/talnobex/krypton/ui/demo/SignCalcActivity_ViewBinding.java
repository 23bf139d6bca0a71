/*
 * Binds SignCalcActivity's nine views by id and forwards taps on the Get button to OnClick through
 * ButterKnife's debouncing listener. The button is kept in btnGetView so unbind can detach that
 * listener. unbind then nulls every bound field and the stored activity, and throws
 * IllegalStateException on a second call. An id missing from the inflated layout makes the
 * constructor throw at that lookup.
 */
package com.talnobex.krypton.ui.demo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class SignCalcActivity_ViewBinding implements Unbinder {
  private SignCalcActivity target;

  private View btnGetView;

  /**
   * With no explicit root, views are searched from the activity window's decor view, so the layout
   * must already be inflated when binding runs.
   */
  public SignCalcActivity_ViewBinding(SignCalcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignCalcActivity_ViewBinding(final SignCalcActivity target, View source) {
    this.target = target;

    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_sign_1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_1, "field 'tv_sign_1'", TextView.class);
    target.tv_sign_2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_2, "field 'tv_sign_2'", TextView.class);
    target.tv_sign_3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_3, "field 'tv_sign_3'", TextView.class);
    target.tv_sign_4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_4, "field 'tv_sign_4'", TextView.class);
    target.tv_sign_5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_5, "field 'tv_sign_5'", TextView.class);
    target.tv_sign_6 = Utils.findRequiredViewAsType(source, R.id.tv_sign_6, "field 'tv_sign_6'", TextView.class);
    // The field tv_sign_str is bound to id tv_sign_7; renaming either side means changing this
    // line to match.
    target.tv_sign_str = Utils.findRequiredViewAsType(source, R.id.tv_sign_7, "field 'tv_sign_str'", TextView.class);
    target.ed_params = Utils.findRequiredViewAsType(source, R.id.ed_params, "field 'ed_params'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_get, "method 'OnClick'");
    btnGetView = view;
    // Clicks pass ButterKnife's debounce first, then OnClick's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignCalcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sign = null;
    target.tv_sign_1 = null;
    target.tv_sign_2 = null;
    target.tv_sign_3 = null;
    target.tv_sign_4 = null;
    target.tv_sign_5 = null;
    target.tv_sign_6 = null;
    target.tv_sign_str = null;
    target.ed_params = null;

    // Detaching the listener releases the activity captured by the anonymous class.
    btnGetView.setOnClickListener(null);
    btnGetView = null;
  }
}
