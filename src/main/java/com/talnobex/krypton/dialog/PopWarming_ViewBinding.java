/*
 * Binds PopWarming's seven annotated views from its layout and routes taps on tv_sure_only,
 * tv_sure and tv_cancel to PopWarming.OnClick, which tells them apart by view id. Each clickable
 * view is kept in its own field so that unbind can detach its listener afterwards.
 * DebouncingOnClickListener drops repeat taps that arrive before the previous one has been
 * handled. Any missing id, or a view of the wrong type, makes the lookup throw during binding.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopWarming_ViewBinding implements Unbinder {
  private PopWarming target;

  private View sureOnlyView;
  private View sureView;
  private View cancelView;

  public PopWarming_ViewBinding(final PopWarming target, View source) {
    this.target = target;

    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // One local is reused for the three clickable views. Each one is found, cast into the target
    // field, saved for unbind and given a listener before the next lookup overwrites the local.
    View view;
    // The description names both the field and the method, so the error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.tv_sure_only, "field 'tv_sure_only' and method 'OnClick'");
    target.tv_sure_only = Utils.castView(view, R.id.tv_sure_only, "field 'tv_sure_only'", TextView.class);
    sureOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'OnClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    PopWarming target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom = null;
    target.tv_sure_only = null;
    target.iv_top = null;
    target.tv_sure = null;
    target.tv_cancel = null;
    target.tv_title = null;
    target.tv_desc = null;

    // The listeners are detached because each anonymous listener captures target; leaving them
    // would keep the popup reachable from its views.
    sureOnlyView.setOnClickListener(null);
    sureOnlyView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
