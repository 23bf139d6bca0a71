package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.MyChronometer;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llTabHomeView;

  private View llTabCenterView;

  private View llTabMessageView;

  private View llTabMyView;

  private View llTabCategoryView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", MyChronometer.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_home, "field 'll_tab_home' and method 'click'");
    target.ll_tab_home = Utils.castView(view, R.id.ll_tab_home, "field 'll_tab_home'", LinearLayout.class);
    llTabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.im_tab_home = Utils.findRequiredViewAsType(source, R.id.im_tab_home, "field 'im_tab_home'", ImageView.class);
    target.tv_tab_home = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tv_tab_home'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_center, "field 'll_tab_center' and method 'click'");
    target.ll_tab_center = Utils.castView(view, R.id.ll_tab_center, "field 'll_tab_center'", LinearLayout.class);
    llTabCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.view_center_empty = Utils.findRequiredView(source, R.id.view_center_empty, "field 'view_center_empty'");
    target.im_tab_check = Utils.findRequiredViewAsType(source, R.id.im_tab_check, "field 'im_tab_check'", ImageView.class);
    target.tv_tab_check = Utils.findRequiredViewAsType(source, R.id.tv_tab_check, "field 'tv_tab_check'", TextView.class);
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    target.im_tab_message = Utils.findRequiredViewAsType(source, R.id.im_tab_message, "field 'im_tab_message'", ImageView.class);
    target.tv_tab_message = Utils.findRequiredViewAsType(source, R.id.tv_tab_message, "field 'tv_tab_message'", TextView.class);
    target.im_tab_my = Utils.findRequiredViewAsType(source, R.id.im_tab_my, "field 'im_tab_my'", ImageView.class);
    target.tv_tab_my = Utils.findRequiredViewAsType(source, R.id.tv_tab_my, "field 'tv_tab_my'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_message, "method 'click'");
    llTabMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_my, "method 'click'");
    llTabMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_category, "method 'click'");
    llTabCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chronometer = null;
    target.ll_tab_home = null;
    target.im_tab_home = null;
    target.tv_tab_home = null;
    target.ll_tab_center = null;
    target.view_center_empty = null;
    target.im_tab_check = null;
    target.tv_tab_check = null;
    target.tv_unread = null;
    target.im_tab_message = null;
    target.tv_tab_message = null;
    target.im_tab_my = null;
    target.tv_tab_my = null;

    llTabHomeView.setOnClickListener(null);
    llTabHomeView = null;
    llTabCenterView.setOnClickListener(null);
    llTabCenterView = null;
    llTabMessageView.setOnClickListener(null);
    llTabMessageView = null;
    llTabMyView.setOnClickListener(null);
    llTabMyView = null;
    llTabCategoryView.setOnClickListener(null);
    llTabCategoryView = null;
  }
}
