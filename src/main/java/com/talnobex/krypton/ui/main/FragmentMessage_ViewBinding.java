package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talnobex.krypton.R;

public class FragmentMessage_ViewBinding implements Unbinder {
  private FragmentMessage target;
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;

  public FragmentMessage_ViewBinding(FragmentMessage target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_last_system = Utils.findRequiredViewAsType(source, R.id.tv_last_system, "field 'tv_last_system'", TextView.class);
    target.tv_time_system = Utils.findRequiredViewAsType(source, R.id.tv_time_system, "field 'tv_time_system'", TextView.class);
    target.tv_unread_system = Utils.findRequiredViewAsType(source, R.id.tv_unread_system, "field 'tv_unread_system'", TextView.class);
    target.tv_last_bargain = Utils.findRequiredViewAsType(source, R.id.tv_last_bargain, "field 'tv_last_bargain'", TextView.class);
    target.tv_time_bargain = Utils.findRequiredViewAsType(source, R.id.tv_time_bargain, "field 'tv_time_bargain'", TextView.class);
    target.tv_unread_bargain = Utils.findRequiredViewAsType(source, R.id.tv_unread_bargain, "field 'tv_unread_bargain'", TextView.class);
    target.tv_last_question = Utils.findRequiredViewAsType(source, R.id.tv_last_question, "field 'tv_last_question'", TextView.class);
    target.tv_time_question = Utils.findRequiredViewAsType(source, R.id.tv_time_question, "field 'tv_time_question'", TextView.class);
    target.tv_unread_question = Utils.findRequiredViewAsType(source, R.id.tv_unread_question, "field 'tv_unread_question'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.view_status_bar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'view_status_bar'", View.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.ll_ali_message_status = Utils.findRequiredViewAsType(source, R.id.ll_ali_message_status, "field 'll_ali_message_status'", LinearLayout.class);
    target.ll_open_notify = Utils.findRequiredViewAsType(source, R.id.ll_open_notify, "field 'll_open_notify'", LinearLayout.class);
    target.ll_question = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'll_question'", LinearLayout.class);
    View view0 = Utils.findRequiredView(source, R.id.tv_open_notify, "method 'OnClick'");
    this.view0 = view0;
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View view1 = Utils.findRequiredView(source, R.id.ll_question, "method 'OnClick'");
    this.view1 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.ll_bargain, "method 'OnClick'");
    this.view2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.iv_close_ali_message, "method 'OnClick'");
    this.view3 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.tv_open_ali_message, "method 'OnClick'");
    this.view4 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.ll_system, "method 'OnClick'");
    this.view5 = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.ll_open_notify, "method 'OnClick'");
    this.view6 = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_last_system = null;
    target.tv_time_system = null;
    target.tv_unread_system = null;
    target.tv_last_bargain = null;
    target.tv_time_bargain = null;
    target.tv_unread_bargain = null;
    target.tv_last_question = null;
    target.tv_time_question = null;
    target.tv_unread_question = null;
    target.refreshLayout = null;
    target.view_status_bar = null;
    target.scroll_view = null;
    target.ll_ali_message_status = null;
    target.ll_open_notify = null;
    target.ll_question = null;
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
  }
}
