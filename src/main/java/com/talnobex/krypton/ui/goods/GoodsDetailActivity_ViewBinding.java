package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.KrCountDownView;
import com.talnobex.krypton.widget.CollapsibleView;
import com.talnobex.krypton.widget.CollapsibleViewHigh;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.kjs.GoodsPrice;
import com.talnobex.krypton.widget.kjs.GoodsSellerActionBar;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  private View ivTopShareView;

  private View ivTopCollectView;

  private View ivToTopView;

  private View ivGoodsIndemnityView;

  private View ivGoodsIndemnityNoView;

  private View ivGoodsPreferredView;

  private View ivYanxuanView;

  private View ivGoodsSincereView;

  private View ivGoodsTransferView;

  private View ivGoodsTransferNoticeView;

  private View ivGoodsInstallmentView;

  private View ivGoodsFreeEnsureView;

  private View llBargainInfoHuanJiaView;

  private View tvKfView;

  private View llKfMiddleView;

  private View rlBargainView;

  private View llNoticeView;

  private View tvBuyView;

  private View llGoodsCreateView;

  private View llSafeguardView;

  private View llCollectView;

  private View tvKfMiddleView;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_share, "field 'iv_top_share' and method 'onClick'");
    target.iv_top_share = Utils.castView(view, R.id.iv_top_share, "field 'iv_top_share'", ImageView.class);
    ivTopShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_collect, "field 'iv_top_collect' and method 'onClick'");
    target.iv_top_collect = Utils.castView(view, R.id.iv_top_collect, "field 'iv_top_collect'", ImageView.class);
    ivTopCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'iv_to_top' and method 'onClick'");
    target.iv_to_top = Utils.castView(view, R.id.iv_to_top, "field 'iv_to_top'", ImageView.class);
    ivToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.tvSellerNavStatus = Utils.findRequiredViewAsType(source, R.id.tv_seller_nav_status, "field 'tvSellerNavStatus'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.collapsble_view = Utils.findRequiredViewAsType(source, R.id.collapsble_view, "field 'collapsble_view'", CollapsibleView.class);
    target.collapsbleHighLight = Utils.findRequiredViewAsType(source, R.id.collapsbleHighLight, "field 'collapsbleHighLight'", CollapsibleViewHigh.class);
    target.llHighLight = Utils.findRequiredViewAsType(source, R.id.llHighLight, "field 'llHighLight'", LinearLayout.class);
    target.tvDescUnderTitle = Utils.findRequiredViewAsType(source, R.id.tvDescUnderTitle, "field 'tvDescUnderTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", GoodsPrice.class);
    target.tv_coupon_original_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_original_price, "field 'tv_coupon_original_price'", TextView.class);
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_indemnity, "field 'iv_goods_indemnity' and method 'onClick'");
    target.iv_goods_indemnity = Utils.castView(view, R.id.iv_goods_indemnity, "field 'iv_goods_indemnity'", ImageView.class);
    ivGoodsIndemnityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_indemnity_no, "field 'iv_goods_indemnity_no' and method 'onClick'");
    target.iv_goods_indemnity_no = Utils.castView(view, R.id.iv_goods_indemnity_no, "field 'iv_goods_indemnity_no'", ImageView.class);
    ivGoodsIndemnityNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_preferred, "field 'iv_goods_preferred' and method 'onClick'");
    target.iv_goods_preferred = Utils.castView(view, R.id.iv_goods_preferred, "field 'iv_goods_preferred'", ImageView.class);
    ivGoodsPreferredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yanxuan, "field 'ivYanxuan' and method 'onClick'");
    target.ivYanxuan = Utils.castView(view, R.id.iv_yanxuan, "field 'ivYanxuan'", ImageView.class);
    ivYanxuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGoodsYanxuan = Utils.findRequiredViewAsType(source, R.id.tv_goods_yanxuan, "field 'tvGoodsYanxuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_sincere, "field 'iv_goods_sincere' and method 'onClick'");
    target.iv_goods_sincere = Utils.castView(view, R.id.iv_goods_sincere, "field 'iv_goods_sincere'", ImageView.class);
    ivGoodsSincereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_transfer, "field 'iv_goods_transfer' and method 'onClick'");
    target.iv_goods_transfer = Utils.castView(view, R.id.iv_goods_transfer, "field 'iv_goods_transfer'", ImageView.class);
    ivGoodsTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_transfer_notice, "field 'iv_goods_transfer_notice' and method 'onClick'");
    target.iv_goods_transfer_notice = Utils.castView(view, R.id.iv_goods_transfer_notice, "field 'iv_goods_transfer_notice'", ImageView.class);
    ivGoodsTransferNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBargainPriceDownTop = Utils.findRequiredViewAsType(source, R.id.llBargainPriceDownTop, "field 'llBargainPriceDownTop'", LinearLayout.class);
    target.tvBargainPriceDownTop = Utils.findRequiredViewAsType(source, R.id.tvBargainPriceDownTop, "field 'tvBargainPriceDownTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_installment, "field 'iv_goods_installment' and method 'onClick'");
    target.iv_goods_installment = Utils.castView(view, R.id.iv_goods_installment, "field 'iv_goods_installment'", ImageView.class);
    ivGoodsInstallmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_free_ensure, "field 'iv_goods_free_ensure' and method 'onClick'");
    target.iv_goods_free_ensure = Utils.castView(view, R.id.iv_goods_free_ensure, "field 'iv_goods_free_ensure'", ImageView.class);
    ivGoodsFreeEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time_or_status = Utils.findRequiredViewAsType(source, R.id.tv_time_or_status, "field 'tv_time_or_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBargainInfoHuanJia, "field 'llBargainInfoHuanJia' and method 'onClick'");
    target.llBargainInfoHuanJia = Utils.castView(view, R.id.llBargainInfoHuanJia, "field 'llBargainInfoHuanJia'", LinearLayout.class);
    llBargainInfoHuanJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBargainInfoSuccess = Utils.findRequiredViewAsType(source, R.id.rlBargainInfoSuccess, "field 'rlBargainInfoSuccess'", RelativeLayout.class);
    target.ivBargainToast = Utils.findRequiredViewAsType(source, R.id.ivBargainToast, "field 'ivBargainToast'", ImageView.class);
    target.tv_safeguard = Utils.findRequiredViewAsType(source, R.id.tv_safeguard, "field 'tv_safeguard'", TextView.class);
    target.tvBargainPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvBargainPriceDesc, "field 'tvBargainPriceDesc'", TextView.class);
    target.tvBargainPriceDownBottom = Utils.findRequiredViewAsType(source, R.id.tvBargainPriceDownBottom, "field 'tvBargainPriceDownBottom'", TextView.class);
    target.tvBargainPriceDescLeft = Utils.findRequiredViewAsType(source, R.id.tvBargainPriceDescLeft, "field 'tvBargainPriceDescLeft'", TextView.class);
    target.tvBargainPriceDescRight = Utils.findRequiredViewAsType(source, R.id.tvBargainPriceDescRight, "field 'tvBargainPriceDescRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kf, "field 'tv_kf' and method 'onClick'");
    target.tv_kf = Utils.castView(view, R.id.tv_kf, "field 'tv_kf'", TextView.class);
    tvKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kf_middle, "field 'll_kf_middle' and method 'onClick'");
    target.ll_kf_middle = Utils.castView(view, R.id.ll_kf_middle, "field 'll_kf_middle'", LinearLayout.class);
    llKfMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.counterSuccess = Utils.findRequiredViewAsType(source, R.id.counterSuccess, "field 'counterSuccess'", KrCountDownView.class);
    target.counterIng = Utils.findRequiredViewAsType(source, R.id.counterIng, "field 'counterIng'", KrCountDownView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.rl_bargain, "field 'rl_bargain' and method 'onClick'");
    target.rl_bargain = Utils.castView(view, R.id.rl_bargain, "field 'rl_bargain'", RelativeLayout.class);
    rlBargainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'll_notice' and method 'onClick'");
    target.ll_notice = Utils.castView(view, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    llNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.tv_notice_countdown = Utils.findRequiredViewAsType(source, R.id.tv_notice_countdown, "field 'tv_notice_countdown'", TextView.class);
    target.tv_bargain_status = Utils.findRequiredViewAsType(source, R.id.tv_bargain_status, "field 'tv_bargain_status'", TextView.class);
    target.ll_bottom_btn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'll_bottom_btn'", LinearLayout.class);
    target.tvSellerStatus = Utils.findRequiredViewAsType(source, R.id.tv_seller_status, "field 'tvSellerStatus'", TextView.class);
    target.sellerActionBar = Utils.findRequiredViewAsType(source, R.id.seller_action_bar, "field 'sellerActionBar'", GoodsSellerActionBar.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onClick'");
    target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFirstImage = Utils.findRequiredViewAsType(source, R.id.ivFirstImage, "field 'ivFirstImage'", LXRoundImageView.class);
    target.ivFirstImageSmall = Utils.findRequiredViewAsType(source, R.id.ivFirstImageSmall, "field 'ivFirstImageSmall'", LXRoundImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_goods_create, "field 'll_goods_create' and method 'onClick'");
    target.ll_goods_create = Utils.castView(view, R.id.ll_goods_create, "field 'll_goods_create'", LinearLayout.class);
    llGoodsCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'll_fail'", LinearLayout.class);
    target.tv_fail_reason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tv_fail_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_safeguard, "method 'onClick'");
    llSafeguardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onClick'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kf_middle, "method 'onClick'");
    tvKfMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top_share = null;
    target.iv_top_collect = null;
    target.iv_to_top = null;
    target.recyclerView = null;
    target.mAppBarLayout = null;
    target.tvSellerNavStatus = null;
    target.tv_area = null;
    target.collapsble_view = null;
    target.collapsbleHighLight = null;
    target.llHighLight = null;
    target.tvDescUnderTitle = null;
    target.viewLine = null;
    target.iv_collect = null;
    target.tv_goods_price = null;
    target.tv_coupon_original_price = null;
    target.tv_coupon_price = null;
    target.iv_goods_indemnity = null;
    target.iv_goods_indemnity_no = null;
    target.iv_goods_preferred = null;
    target.ivYanxuan = null;
    target.tvGoodsYanxuan = null;
    target.iv_goods_sincere = null;
    target.iv_goods_transfer = null;
    target.iv_goods_transfer_notice = null;
    target.llBargainPriceDownTop = null;
    target.tvBargainPriceDownTop = null;
    target.iv_goods_installment = null;
    target.iv_goods_free_ensure = null;
    target.tv_time_or_status = null;
    target.llBargainInfoHuanJia = null;
    target.rlBargainInfoSuccess = null;
    target.ivBargainToast = null;
    target.tv_safeguard = null;
    target.tvBargainPriceDesc = null;
    target.tvBargainPriceDownBottom = null;
    target.tvBargainPriceDescLeft = null;
    target.tvBargainPriceDescRight = null;
    target.tv_kf = null;
    target.ll_kf_middle = null;
    target.counterSuccess = null;
    target.counterIng = null;
    target.magicIndicator = null;
    target.rl_bargain = null;
    target.ll_notice = null;
    target.ll_tags = null;
    target.tv_notice_countdown = null;
    target.tv_bargain_status = null;
    target.ll_bottom_btn = null;
    target.tvSellerStatus = null;
    target.sellerActionBar = null;
    target.tv_buy = null;
    target.ivFirstImage = null;
    target.ivFirstImageSmall = null;
    target.ll_goods_create = null;
    target.ll_fail = null;
    target.tv_fail_reason = null;

    ivTopShareView.setOnClickListener(null);
    ivTopShareView = null;
    ivTopCollectView.setOnClickListener(null);
    ivTopCollectView = null;
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
    ivGoodsIndemnityView.setOnClickListener(null);
    ivGoodsIndemnityView = null;
    ivGoodsIndemnityNoView.setOnClickListener(null);
    ivGoodsIndemnityNoView = null;
    ivGoodsPreferredView.setOnClickListener(null);
    ivGoodsPreferredView = null;
    ivYanxuanView.setOnClickListener(null);
    ivYanxuanView = null;
    ivGoodsSincereView.setOnClickListener(null);
    ivGoodsSincereView = null;
    ivGoodsTransferView.setOnClickListener(null);
    ivGoodsTransferView = null;
    ivGoodsTransferNoticeView.setOnClickListener(null);
    ivGoodsTransferNoticeView = null;
    ivGoodsInstallmentView.setOnClickListener(null);
    ivGoodsInstallmentView = null;
    ivGoodsFreeEnsureView.setOnClickListener(null);
    ivGoodsFreeEnsureView = null;
    llBargainInfoHuanJiaView.setOnClickListener(null);
    llBargainInfoHuanJiaView = null;
    tvKfView.setOnClickListener(null);
    tvKfView = null;
    llKfMiddleView.setOnClickListener(null);
    llKfMiddleView = null;
    rlBargainView.setOnClickListener(null);
    rlBargainView = null;
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llGoodsCreateView.setOnClickListener(null);
    llGoodsCreateView = null;
    llSafeguardView.setOnClickListener(null);
    llSafeguardView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    tvKfMiddleView.setOnClickListener(null);
    tvKfMiddleView = null;
  }
}
