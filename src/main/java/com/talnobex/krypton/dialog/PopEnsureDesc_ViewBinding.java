/*
 * Binds recyclerViewDesc on PopEnsureDesc and sends clicks on five views (btn_left, ll_dismiss,
 * ll_dismiss2, ll_dismiss3 and ll_content) to target.onClick, which decides which of them close
 * the popup. Every id must be present in the layout, because the Utils helpers throw on a missing
 * view or a wrong type. The five clickable views are stored here so that unbind can remove their
 * listeners. unbind may be called once; a second call throws.
 */
package com.talnobex.krypton.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopEnsureDesc_ViewBinding implements Unbinder {
  private PopEnsureDesc target;

  private View btnLeftView;

  private View llDismissView;

  private View llDismiss2View;

  private View llDismiss3View;

  private View llContentView;

  @UiThread
  public PopEnsureDesc_ViewBinding(final PopEnsureDesc target, View source) {
    this.target = target;

    View view;
    // The list is the only view written to a field on the target; the other five are only click
    // sources.
    target.recyclerViewDesc = Utils.findRequiredViewAsType(source, R.id.recyclerViewDesc, "field 'recyclerViewDesc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeftView = view;
    // The debouncing listener lets through one click until the main thread runs again, so a double
    // tap cannot dismiss the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dismiss, "method 'onClick'");
    llDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dismiss2, "method 'onClick'");
    llDismiss2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dismiss3, "method 'onClick'");
    llDismiss3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_content is bound like the dismiss views, so taps on it reach onClick, which leaves the
    // popup open.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onClick'");
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopEnsureDesc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first turns a repeated unbind into this exception instead of a
    // failure on the cleared view references.
    this.target = null;

    target.recyclerViewDesc = null;

    // Detaching each listener stops onClick from running on a target whose list field is now null.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    llDismissView.setOnClickListener(null);
    llDismissView = null;
    llDismiss2View.setOnClickListener(null);
    llDismiss2View = null;
    llDismiss3View.setOnClickListener(null);
    llDismiss3View = null;
    llContentView.setOnClickListener(null);
    llContentView = null;
  }
}
