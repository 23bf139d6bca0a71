/*
 * Binds seventeen views from FragmentHome's layout onto its fields and wires seven views to the
 * fragment's onClick. Two of the clickable views, ll_search and ivYanxuanHome, are also fragment
 * fields, while the other five exist only here for unbinding. Several fields use custom or library
 * view types, so the layout must declare those exact classes or the constructor throws. unbind
 * clears the fields, then the listeners, and throws if called again.
 */
package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.MyChronometer;
import com.youth.banner.Banner;

public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  /**
   * These seven views carry listeners from this object and are kept so unbind can remove them from
   * the same instances.
   */
  private View llSearchView;

  private View ivYanxuanHomeView;

  private View llSloganView;

  private View ivBtnKefuView;

  private View llModuleTransferView;

  private View llModuleEstimateView;

  private View llBpConView;

  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    // The layout id main_banner maps to the field mainBanner. It must be a Banner or a subclass,
    // or castView throws.
    target.mainBanner = Utils.findRequiredViewAsType(source, R.id.main_banner, "field 'mainBanner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_status_bar is bound as a plain View with no type check, the same as in
    // FragmentEstimateContainer.
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.rvGridTop = Utils.findRequiredViewAsType(source, R.id.rvGridTop, "field 'rvGridTop'", RecyclerView.class);
    target.rvGridGame = Utils.findRequiredViewAsType(source, R.id.rvGridGame, "field 'rvGridGame'", RecyclerView.class);
    target.llModuleCon = Utils.findRequiredViewAsType(source, R.id.llModuleCon, "field 'llModuleCon'", LinearLayout.class);
    target.llBpConBottom = Utils.findRequiredViewAsType(source, R.id.llBpConBottom, "field 'llBpConBottom'", LinearLayout.class);
    target.rlBpImageCon = Utils.findRequiredViewAsType(source, R.id.rlBpImageCon, "field 'rlBpImageCon'", RelativeLayout.class);
    // This field requires the custom LXRoundImageView type, so a plain ImageView in the layout
    // makes binding fail here.
    target.iv_home_bp_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bp_bg, "field 'iv_home_bp_bg'", LXRoundImageView.class);
    target.iv_home_transfer_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_transfer_bg, "field 'iv_home_transfer_bg'", ImageView.class);
    // The id ivYanxuanHome is bound to the field ivYanxuanHomeNew. The id, the description and the
    // field name have to be changed together.
    view = Utils.findRequiredView(source, R.id.ivYanxuanHome, "field 'ivYanxuanHomeNew' and method 'onClick'");
    target.ivYanxuanHomeNew = Utils.castView(view, R.id.ivYanxuanHome, "field 'ivYanxuanHomeNew'", ImageView.class);
    ivYanxuanHomeView = view;
    // Like every listener here, it forwards to onClick with the tapped view as p0. The debouncing
    // shared across all listeners drops a second tap that arrives before the posted re-enable task
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_estimate_num = Utils.findRequiredViewAsType(source, R.id.tv_estimate_num, "field 'tv_estimate_num'", TextView.class);
    target.tv_trade_num = Utils.findRequiredViewAsType(source, R.id.tv_trade_num, "field 'tv_trade_num'", TextView.class);
    // chronometer is bound to the custom MyChronometer type, so only that class or a subclass
    // passes castView.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", MyChronometer.class);
    target.ll_toast_item = Utils.findRequiredViewAsType(source, R.id.ll_toast_item, "field 'll_toast_item'", LinearLayout.class);
    target.tv_toast_title = Utils.findRequiredViewAsType(source, R.id.tv_toast_title, "field 'tv_toast_title'", TextView.class);
    target.iv_toast_thumb = Utils.findRequiredViewAsType(source, R.id.iv_toast_thumb, "field 'iv_toast_thumb'", ImageView.class);
    // llSlogan, iv_btn_kefu and the module views below have no field, so onClick is the only place
    // the fragment receives them.
    view = Utils.findRequiredView(source, R.id.llSlogan, "method 'onClick'");
    llSloganView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_kefu, "method 'onClick'");
    ivBtnKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llModuleTransfer, "method 'onClick'");
    llModuleTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llModuleEstimate, "method 'onClick'");
    llModuleEstimateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBpCon, "method 'onClick'");
    llBpConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentHome target = this.target;
    // Clearing target first marks the binding as released, so a second call to unbind fails at the
    // check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The seventeen fields are cleared in the same order they were bound.
    target.mainBanner = null;
    target.ll_search = null;
    target.view_status_bar = null;
    target.rvGridTop = null;
    target.rvGridGame = null;
    target.llModuleCon = null;
    target.llBpConBottom = null;
    target.rlBpImageCon = null;
    target.iv_home_bp_bg = null;
    target.iv_home_transfer_bg = null;
    target.ivYanxuanHomeNew = null;
    target.tv_estimate_num = null;
    target.tv_trade_num = null;
    target.chronometer = null;
    target.ll_toast_item = null;
    target.tv_toast_title = null;
    target.iv_toast_thumb = null;

    // Each of the seven listeners held target, so all are removed and their saved views dropped.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivYanxuanHomeView.setOnClickListener(null);
    ivYanxuanHomeView = null;
    llSloganView.setOnClickListener(null);
    llSloganView = null;
    ivBtnKefuView.setOnClickListener(null);
    ivBtnKefuView = null;
    llModuleTransferView.setOnClickListener(null);
    llModuleTransferView = null;
    llModuleEstimateView.setOnClickListener(null);
    llModuleEstimateView = null;
    llBpConView.setOnClickListener(null);
    llBpConView = null;
  }
}
