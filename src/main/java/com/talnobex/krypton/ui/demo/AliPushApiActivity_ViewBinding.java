/*
 * Connects AliPushApiActivity's three text fields and nine clickable views. Each clickable view
 * gets a DebouncingOnClickListener that forwards to the activity's single OnClick, which then
 * switches on the view id. Each listener view is kept in its own field so that unbind can detach
 * it later. unbind clears the activity's fields, removes every listener and drops the held views,
 * and it may run only once.
 */
package com.talnobex.krypton.ui.demo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AliPushApiActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private AliPushApiActivity target;

  /**
   * One field per clickable view, held only so unbind can remove its listener.
   */
  private View pushIdView;

  private View oaidView;

  private View openChannelView;

  private View closeChannelView;

  private View statusChannelView;

  private View clearMsgView;

  private View clearOneView;

  private View cameraView;

  private View notifyView;

  public AliPushApiActivity_ViewBinding(AliPushApiActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public AliPushApiActivity_ViewBinding(final AliPushApiActivity target, View source) {
    this.target = target;

    View view;
    // tv_push_id is both a bound field and a click target, so the view is found once, cast for the
    // field and reused for the listener; findRequiredView throws if the id is absent, quoting this
    // text.
    view = Utils.findRequiredView(source, R.id.tv_push_id, "field 'tv_push_id' and method 'OnClick'");
    target.tv_push_id = Utils.castView(view, R.id.tv_push_id, "field 'tv_push_id'", TextView.class);
    pushIdView = view;
    // The debouncing listener swallows quick repeat clicks before OnClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_oaid follows the same field-plus-listener pattern as tv_push_id.
    view = Utils.findRequiredView(source, R.id.tv_oaid, "field 'tv_oaid' and method 'OnClick'");
    target.tv_oaid = Utils.castView(view, R.id.tv_oaid, "field 'tv_oaid'", TextView.class);
    oaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_message is a field only and gets no listener, so it has no held view below.
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    // From here on each view is a click target only, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.tv_open_channel, "method 'OnClick'");
    openChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_channel, "method 'OnClick'");
    closeChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_channel, "method 'OnClick'");
    statusChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_msg, "method 'OnClick'");
    clearMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_one, "method 'OnClick'");
    clearOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'OnClick'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Registration order has no effect, since every listener calls the same OnClick.
    view = Utils.findRequiredView(source, R.id.tv_notify, "method 'OnClick'");
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AliPushApiActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields so that the activity no longer refers to these views.
    target.tv_push_id = null;
    target.tv_oaid = null;
    target.tv_message = null;

    // Each listener is removed before its field is nulled, so the views stop forwarding clicks to
    // the released activity.
    pushIdView.setOnClickListener(null);
    pushIdView = null;
    oaidView.setOnClickListener(null);
    oaidView = null;
    openChannelView.setOnClickListener(null);
    openChannelView = null;
    closeChannelView.setOnClickListener(null);
    closeChannelView = null;
    statusChannelView.setOnClickListener(null);
    statusChannelView = null;
    clearMsgView.setOnClickListener(null);
    clearMsgView = null;
    clearOneView.setOnClickListener(null);
    clearOneView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
  }
}
