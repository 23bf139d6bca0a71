package com.talnobex.krypton.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class RechargeEnsureView_ViewBinding implements Unbinder {
  private RechargeEnsureView target;

  public RechargeEnsureView_ViewBinding(RechargeEnsureView target) {
    this(target, target);
  }

  public RechargeEnsureView_ViewBinding(RechargeEnsureView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvRechargeTitle, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvRechargeSubtitle, "field 'tvSubtitle'", TextView.class);
    target.btnDesc = Utils.findRequiredViewAsType(source, R.id.btnRechargeDesc, "field 'btnDesc'", LinearLayout.class);
    target.llPackages = Utils.findRequiredViewAsType(source, R.id.llRechargePackages, "field 'llPackages'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RechargeEnsureView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.btnDesc = null;
    target.llPackages = null;
  }
}
