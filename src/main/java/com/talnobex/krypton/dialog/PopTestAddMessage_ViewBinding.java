/*
 * Binds a PopTestAddMessage to its layout: it assigns the text field and hooks the left and
 * confirm buttons to the popup's OnClick through debouncing listeners. The two button views are
 * kept only so that unbind can detach them. unbind nulls the text field, removes both listeners
 * and throws if it is called a second time.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopTestAddMessage_ViewBinding implements Unbinder {
  private PopTestAddMessage target;

  private View btnLeftView;

  private View sureView;

  public PopTestAddMessage_ViewBinding(final PopTestAddMessage target, View source) {
    this.target = target;

    View view;
    // Fails if ed_info is missing or is not an EditText, so the field is never left null after
    // binding.
    target.ed_info = Utils.findRequiredViewAsType(source, R.id.ed_info, "field 'ed_info'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'OnClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopTestAddMessage target = this.target;
    // target doubles as the bound flag, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_info = null;

    // Removing the listeners stops taps after unbind from reaching a popup whose text field is now
    // null.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
