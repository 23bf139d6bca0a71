/*
 * Binds nine view fields of NotificationSetActivity and attaches debouncing click listeners to six
 * views, each of which calls target.OnClick. References to the clicked views are kept so unbind()
 * can detach their listeners after the fields are cleared.
 */
package com.talnobex.krypton.ui.my.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class NotificationSetActivity_ViewBinding implements Unbinder {
  private NotificationSetActivity target;

  /**
   * These view references exist only so unbind() can remove the listeners set in the constructor.
   */
  private View ivSwitchView;

  private View ivSwitchSmsView;

  private View ivSwitchPhoneView;

  private View ivSwitchSelfView;

  private View llGoNotifySetView;

  private View llAlipayView;

  public NotificationSetActivity_ViewBinding(NotificationSetActivity target) {
    // Uses the window's decor view as the lookup root for all ids.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public NotificationSetActivity_ViewBinding(final NotificationSetActivity target, View source) {
    this.target = target;

    target.tv_notify_status = Utils.findRequiredViewAsType(source, R.id.tv_notify_status, "field 'tv_notify_status'", TextView.class);
    View view;
    // One lookup serves as both the field and the click source. The description string names the
    // field and method for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'OnClick'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    ivSwitchView = view;
    // Debounces rapid clicks before calling OnClick. The activity applies its own isFastClick
    // check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_alipay_status1 = Utils.findRequiredViewAsType(source, R.id.tv_alipay_status1, "field 'tv_alipay_status1'", TextView.class);
    target.tv_alipay_status2 = Utils.findRequiredViewAsType(source, R.id.tv_alipay_status2, "field 'tv_alipay_status2'", TextView.class);
    target.ll_self = Utils.findRequiredViewAsType(source, R.id.ll_self, "field 'll_self'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_sms, "field 'ivSwitchSms' and method 'OnClick'");
    target.ivSwitchSms = Utils.castView(view, R.id.iv_switch_sms, "field 'ivSwitchSms'", ImageView.class);
    ivSwitchSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_phone, "field 'ivSwitchPhone' and method 'OnClick'");
    target.ivSwitchPhone = Utils.castView(view, R.id.iv_switch_phone, "field 'ivSwitchPhone'", ImageView.class);
    ivSwitchPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_self, "field 'ivSwitchSelf' and method 'OnClick'");
    target.ivSwitchSelf = Utils.castView(view, R.id.iv_switch_self, "field 'ivSwitchSelf'", ImageView.class);
    ivSwitchSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ll_go_notify_set and ll_alipay have no field in the activity; they are looked up only to
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.ll_go_notify_set, "method 'OnClick'");
    llGoNotifySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'OnClick'");
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationSetActivity target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_notify_status = null;
    target.iv_switch = null;
    target.tv_alipay_status1 = null;
    target.tv_alipay_status2 = null;
    target.ll_self = null;
    target.ll_phone = null;
    target.ivSwitchSms = null;
    target.ivSwitchPhone = null;
    target.ivSwitchSelf = null;

    // Listeners are removed so the views no longer call back into an activity whose fields have
    // been cleared.
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    ivSwitchSmsView.setOnClickListener(null);
    ivSwitchSmsView = null;
    ivSwitchPhoneView.setOnClickListener(null);
    ivSwitchPhoneView = null;
    ivSwitchSelfView.setOnClickListener(null);
    ivSwitchSelfView = null;
    llGoNotifySetView.setOnClickListener(null);
    llGoNotifySetView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
  }
}
