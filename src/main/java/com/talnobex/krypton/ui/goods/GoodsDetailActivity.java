/*
 * Shows one listed goods item, identified by the goods_id intent extra, and lets the user collect,
 * share, bargain, contact customer service or start a purchase. onCreate wires the views and then
 * getRequest fires two independent requests, bargain detail and goods detail. Their callbacks fill
 * shared fields (object_goods_data, list_tag, the bargain flags) that the click handler reads
 * later. list_tag is the row model behind the RecyclerView and the tab strip, and every position
 * lookup goes through it. Countdown finishes, bargain success, EventBus events and each return to
 * the page call getRequest(true), which redraws only prices and bargain state for other people's
 * goods.
 */
package com.talnobex.krypton.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGoodsDetail;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopBargain;
import com.talnobex.krypton.dialog.PopGoodsTags;
import com.talnobex.krypton.dialog.PopProgress;
import com.talnobex.krypton.dialog.PopTrade;
import com.talnobex.krypton.dialog.PopTradeXiaomi;
import com.talnobex.krypton.dialog.PopYanxuan;
import com.talnobex.krypton.interfaces.OnCallBackListener;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.CountDownUtils;
import com.talnobex.krypton.utils.FrontUtils;
import com.talnobex.krypton.utils.HandlerManager;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.KrCountDownView;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.ShareUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.screen.ScreenShotListenManager;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.CollapsibleView;
import com.talnobex.krypton.widget.CollapsibleViewHigh;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.LinePagerIndicator;
import com.talnobex.krypton.widget.SimplePagerTitleViewV2;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.kjs.GoodsPrice;
import com.talnobex.krypton.widget.kjs.GoodsSellerActionBar;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All JSON reads go through JsonUtils, so a missing key becomes a default value rather than an
 * exception. The state below stays valid only while getRequest's callbacks are its sole writers,
 * apart from the small-image listener, which rebuilds list_tag in place.
 */
public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.iv_top_share)
    ImageView iv_top_share;
    @BindView(R.id.iv_top_collect)
    ImageView iv_top_collect;
    @BindView(R.id.iv_to_top)
    ImageView iv_to_top;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.tv_seller_nav_status)
    TextView tvSellerNavStatus;

    @BindView(R.id.tv_area)
    TextView tv_area;

    @BindView(R.id.collapsble_view)
    CollapsibleView collapsble_view;

    @BindView(R.id.collapsbleHighLight)
    CollapsibleViewHigh collapsbleHighLight;

    @BindView(R.id.llHighLight)
    LinearLayout llHighLight;

    @BindView(R.id.tvDescUnderTitle)
    TextView tvDescUnderTitle;

    @BindView(R.id.viewLine)
    View viewLine;

    /**
     * Created in initRecyclerView with list_tag as its list, and given the rebuilt list through
     * updateList each time rows change.
     */
    private AdapterGoodsDetail adapter;

    /**
     * Ordered row model: goodsInfo, goodsImage, goodsImageSmall, goodsGroups and goodsTrade
     * entries. A row's index here must match its adapter position, because getRecyclerViewPosition
     * and the scroll listener index into it directly.
     */
    private JSONArray list_tag = new JSONArray();
    /**
     * Scratch deep copy of list_tag, used only while the small-image listener rebuilds list_tag.
     */
    private JSONArray list_data = new JSONArray();
    private String input_goods_id = "";
    private String inputGameId = "";
    private String inputGameName = "";

    @BindView(R.id.iv_collect)
    ImageView iv_collect;

    /**
     * "1" means collected and "0" means not. Any other value, such as the empty default before the
     * first response, makes the collect button do nothing.
     */
    private String is_collect = "";

    @BindView(R.id.tv_goods_price)
    GoodsPrice tv_goods_price;
    @BindView(R.id.tv_coupon_original_price)
    TextView tv_coupon_original_price;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    @BindView(R.id.iv_goods_indemnity)
    ImageView iv_goods_indemnity;


    @BindView(R.id.iv_goods_indemnity_no)
    ImageView iv_goods_indemnity_no;

    @BindView(R.id.iv_goods_preferred)
    ImageView iv_goods_preferred;
    @BindView(R.id.iv_yanxuan)
    ImageView ivYanxuan;
    @BindView(R.id.tv_goods_yanxuan)
    TextView tvGoodsYanxuan;

    @BindView(R.id.iv_goods_sincere)
    ImageView iv_goods_sincere;

    @BindView(R.id.iv_goods_transfer)
    ImageView iv_goods_transfer;
    @BindView(R.id.iv_goods_transfer_notice)
    ImageView iv_goods_transfer_notice;

    @BindView(R.id.llBargainPriceDownTop)
    LinearLayout llBargainPriceDownTop;

    @BindView(R.id.tvBargainPriceDownTop)
    TextView tvBargainPriceDownTop;

    @BindView(R.id.iv_goods_installment)
    ImageView iv_goods_installment;


    @BindView(R.id.iv_goods_free_ensure)
    ImageView iv_goods_free_ensure;


    @BindView(R.id.tv_time_or_status)
    TextView tv_time_or_status;

    @BindView(R.id.llBargainInfoHuanJia)
    LinearLayout llBargainInfoHuanJia;

    @BindView(R.id.rlBargainInfoSuccess)
    RelativeLayout rlBargainInfoSuccess;
    @BindView(R.id.ivBargainToast)
    ImageView ivBargainToast;
    @BindView(R.id.tv_safeguard)
    TextView tv_safeguard;
    @BindView(R.id.tvBargainPriceDesc)
    TextView tvBargainPriceDesc;


    @BindView(R.id.tvBargainPriceDownBottom)
    TextView tvBargainPriceDownBottom;
    @BindView(R.id.tvBargainPriceDescLeft)
    TextView tvBargainPriceDescLeft;
    @BindView(R.id.tvBargainPriceDescRight)
    TextView tvBargainPriceDescRight;

    @BindView(R.id.tv_kf)
    TextView tv_kf;

    @BindView(R.id.ll_kf_middle)
    LinearLayout ll_kf_middle;

    @BindView(R.id.counterSuccess)
    KrCountDownView counterSuccess;

    @BindView(R.id.counterIng)
    KrCountDownView counterIng;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.rl_bargain)
    RelativeLayout rl_bargain;


    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;

    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;

    @BindView(R.id.tv_notice_countdown)
    TextView tv_notice_countdown;

    @BindView(R.id.tv_bargain_status)
    TextView tv_bargain_status;

    @BindView(R.id.ll_bottom_btn)
    LinearLayout ll_bottom_btn;
    @BindView(R.id.tv_seller_status)
    TextView tvSellerStatus;
    @BindView(R.id.seller_action_bar)
    GoodsSellerActionBar sellerActionBar;
    /**
     * Owns the seller-side action bar. It is created after initView and rebuilt with the goods
     * data in setBottomBtn, and the lifecycle methods forward to it.
     */
    private GoodsSellerActions sellerActions;
    /**
     * Absolute vertical offset of the app bar in pixels, compared with a 44dp threshold in
     * updateSellerStatus.
     */
    private int sellerScrollOffset;

    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.ivFirstImage)
    LXRoundImageView ivFirstImage;

    @BindView(R.id.ivFirstImageSmall)
    LXRoundImageView ivFirstImageSmall;


    @BindView(R.id.ll_goods_create)
    LinearLayout ll_goods_create;

    @BindView(R.id.ll_fail)
    LinearLayout ll_fail;

    @BindView(R.id.tv_fail_reason)
    TextView tv_fail_reason;

    /**
     * Last successful goods detail response, or null until one arrives. Share, buy, bargain and
     * setBottomBtn read it.
     */
    private JSONObject object_goods_data;
    /**
     * Goods summary (icon, id, area, server, price) sent with every customer-service dispatch. It
     * is refilled in setRequestData.
     */
    private JSONObject object_data_kf = new JSONObject();


    /**
     * True when the logged-in account id is non-empty and equals the goods' accountId; recomputed
     * in setBottomBtn.
     */
    private boolean isMySelfGoods = false;

    private CountDownUtils countDownUtils;

    private String input_estimate_id = "";

    private String goods_first_url = "";

    private String transfer_channel = "";
    /**
     * Transfer-type goods change the safeguard page, the trade popup, the purchase check type and
     * the notice-period handling.
     */
    private boolean isTransfer = false;


    /**
     * From the isBargain field; when true and no bargain is in progress, the bargain button does
     * nothing.
     */
    private boolean is_bargain_success = false;
    private boolean is_bargain_ing = false;

    private PopProgress popProgress;

    /**
     * Skip flags: the first onStart and the first onResume must not repeat the load and page
     * report that onCreate already triggers.
     */
    private Boolean isFirst = true, isFirstReport = true;


    /**
     * Cleared for 100 ms after a tab tap, so the programmatic scroll does not make the scroll
     * listener select a different tab.
     */
    private boolean isCanScroll = true;
    /**
     * Tabs derived from list_tag, with small images and all but the first screenshot removed.
     */
    private JSONArray listTabs = new JSONArray();


    /**
     * Boxed Boolean read with auto-unboxing; it is only assigned from equals() results, so it is
     * never null.
     */
    private Boolean is_enable_bargain = true;

    /**
     * Whole-unit price drop shown in the success banner, and the minimum bargain amount passed on
     * to PopBargain.
     */
    private int bargainPriceDown = 0, bargainMinAmount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because the bound views are used there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // The refresh callback lets seller actions reload the page through getRequest(true) after
        // they change the goods.
        sellerActions = new GoodsSellerActions(this, sellerActionBar, () -> getRequest(true));
        // Saved seller auth is restored only when the logged-in account still matches the one
        // recorded in onSaveInstanceState. A missing owner string makes equals false, so nothing
        // is restored.
        if (savedInstanceState != null && LxStorageUtils.getUserInfo(this, "accountId").equals(savedInstanceState.getString("seller_auth_owner"))) {
            sellerActions.restoreAuth(savedInstanceState.getString("seller_auth_uuid", ""));
        }
        // The adapter must exist before getRequest, because its callbacks call adapter.updateList
        // and adapter.setIsTransfer.
        initRecyclerView();
        Tencent.setIsPermissionGranted(true);
        KjsUtils.get().getAdsPop(mContext, "goods_detail");
        // false marks a first full load: the header, rows and tabs are built and a page-view
        // report is sent.
        getRequest(false);
    }

    /**
     * Records this page as the referrer for the next analytics screen; called from onPause.
     */
    private void setLastInterRefer() {
        TjUtils.get().setActivityLastInterReferDetail(getGoodsPageName());
    }


    private void setReportView() {
        TjUtils.get().reportPageView(mContext, getGoodsPageName(), "购买流程", "", "", inputGameId, inputGameName);
    }


    /**
     * One handler for every clickable header, badge and bottom-bar view. Most branches first drop
     * rapid repeat taps with ClickUtils.isFastClick, and actions that need an account go through
     * LxUtils.isLoginAndGO, which returns false when the user is not logged in.
     */
    @OnClick({R.id.ll_safeguard, R.id.llBargainInfoHuanJia, R.id.ll_kf_middle, R.id.ll_notice, R.id.ll_goods_create, R.id.iv_top_collect, R.id.iv_top_share, R.id.ll_collect, R.id.iv_goods_indemnity,
            R.id.iv_goods_indemnity_no,
            R.id.iv_yanxuan,
            R.id.iv_goods_transfer_notice,
            R.id.iv_goods_transfer,
            R.id.iv_goods_free_ensure,
            R.id.iv_goods_installment,
            R.id.iv_goods_preferred, R.id.iv_goods_sincere, R.id.tv_buy, R.id.tv_kf, R.id.tv_kf_middle, R.id.iv_to_top, R.id.rl_bargain})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_top: {
                if (ClickUtils.isFastClick()) return;
                // The app bar is expanded and the list reset to position 0 together; doing only
                // one would leave the header and list out of step.
                mAppBarLayout.setExpanded(true);
                recyclerView.scrollToPosition(0);
                break;
            }

            case R.id.iv_top_share: {
                if (ClickUtils.isFastClick()) return;
                if (!LxUtils.isLoginAndGO(mContext)) return;
                // The shared link is the mobile goods page plus "/" and the goods id. The title,
                // area plus server, price with the yuan suffix and the first image come from the
                // last detail response.
                String share_url = WebUrl.M_GOODS_DETAIL + "/" + input_goods_id;
                ShareUtils.get().shareGoodsDetail(GoodsDetailActivity.this, Constants.SHARE_COME_FROM.goods_detail, Constants.SHARE_TYPE.h5, share_url, JsonUtils.getJsonString(object_goods_data, "subTitle"), JsonUtils.getJsonString(object_goods_data, "areaName") + JsonUtils.getJsonString(object_goods_data, "serverName"), JsonUtils.getJsonString(object_goods_data, "price") + "元", goods_first_url, JsonUtils.getJsonString(object_goods_data, "id"), JsonUtils.getJsonString(object_goods_data, "gameName"), JsonUtils.getJsonString(object_goods_data, "gameId"));
                break;
            }
            case R.id.iv_top_collect: {
                if (ClickUtils.isFastClick()) return;
                if (!LxUtils.isLoginAndGO(mContext)) return;
                WebJumpUtils.goH5(mContext, WebUrl.H5_COLLECT);
                break;
            }
            case R.id.ll_collect: {
                if (ClickUtils.isFastClick()) return;
                if (!LxUtils.isLoginAndGO(mContext)) return;
                // The collect and uncollect requests are chosen by the current is_collect value.
                // The icon and flag change only when ret is 0, while the server message is shown
                // as a toast either way.
                if (is_collect.equals("1")) {
                    JSONObject object = new JSONObject();
                    object.put("goodsId", input_goods_id);
                    OkRequest.getInstance().request(mContext, WebUrl.MWP_GOODS_COLLECT_CANCEL, object, new HttpInterface.onResult() {
                        @Override
                        public void onResult(int ret, JSONObject data, String ErrMsg) {
                            if (0 == ret) {
                                is_collect = "0";
                                iv_collect.setImageResource(R.mipmap.ic_collect_n);
                            }
                            ToastUtils.toastShort(ErrMsg);
                        }
                    });
                    //上报
                    TjUtils.get().reportClick(mContext, "取消收藏", "收藏", "取消收藏", "", "收藏", "取消收藏", input_goods_id, inputGameName, getGoodsPageName(), "购买流程", "", "", "", "");
                }

                if (is_collect.equals("0")) {
                    JSONObject object = new JSONObject();
                    object.put("goodsId", input_goods_id);
                    OkRequest.getInstance().request(mContext, WebUrl.MWP_GOODS_COLLECT, object, new HttpInterface.onResult() {
                        @Override
                        public void onResult(int ret, JSONObject data, String ErrMsg) {
                            if (0 == ret) {
                                is_collect = "1";
                                iv_collect.setImageResource(R.mipmap.ic_collect_s);
                            }
                            ToastUtils.toastShort(ErrMsg);
                        }
                    });
                    //上报
                    TjUtils.get().reportClick(mContext, "收藏", "收藏", "收藏", "", "收藏", "收藏", input_goods_id, inputGameName, getGoodsPageName(), "购买流程", "", "", "", "");
                }
                break;
            }
            case R.id.tv_buy: {
                // The click is reported before the status check, so taps on unavailable goods are
                // still counted.
                if (ClickUtils.isFastClick()) return;
                //上报
                TjUtils.get().reportClick(mContext, "普通点击", "立即购买", "立即购买", "", "", "", input_goods_id, "", getGoodsPageName(), "购买流程", "", "", inputGameId, inputGameName);
                //判断商品售卖状态

                String status = JsonUtils.getJsonString(object_goods_data, "status");
                // Statuses "4", "16" and "32" are the ones setRequestData dims the button for, so
                // the tap ends here without a login prompt.
                if (status.equals("4") || status.equals("16") || status.equals("32")) {
                    return;
                }

                if (!LxUtils.isLoginAndGO(mContext)) return;

                // Transfer goods use the "transferBuy" check type with idNoType "1", other goods
                // "buy" with an empty idNoType. The confirm page opens only if buyCheckMwp calls
                // back.
                KjsUtils.get().buyCheckMwp(mContext, isTransfer ? "transferBuy" : "buy", JsonUtils.createJsonObject("idNoType", isTransfer ? "1" : ""), new OnCallBackListener() {
                    @Override
                    public void onCallback() {
                        startActivity(GoodsConfirmActivity.class, "goods_id", input_goods_id);
                    }
                });

                break;
            }
            case R.id.tv_kf: {
                if (ClickUtils.isFastClick()) return;
                //上报
                TjUtils.get().reportClick(mContext, "普通点击", "咨询客服", "咨询客服", "", "", "", input_goods_id, "", getGoodsPageName(), "购买流程", "", "", inputGameId, inputGameName);
                if (!LxUtils.isLoginAndGO(mContext)) return;
                JSONObject object = new JSONObject();
                // Same payload as tv_kf_middle; only user_team_type differs ("safety" here,
                // "middle" there), which selects the customer-service team.
                object.put("kf_goods_data", object_data_kf);
                object.put("user_team_type", "safety");
                LxRequest.getInstance().dispatchKf(mContext, object);
                break;
            }
            case R.id.tv_kf_middle: {
                if (ClickUtils.isFastClick()) return;
                //上报
                TjUtils.get().reportClick(mContext, "普通点击", "咨询客服", "咨询客服", "", "", "", input_goods_id, "", getGoodsPageName(), "购买流程", "", "", inputGameId, inputGameName);
                if (!LxUtils.isLoginAndGO(mContext)) return;
                JSONObject object = new JSONObject();
                object.put("kf_goods_data", object_data_kf);
                object.put("user_team_type", "middle");
                LxRequest.getInstance().dispatchKf(mContext, object);
                break;
            }
            // Every service badge opens the same tag popup built from the whole detail object, so
            // the popup decides which badges to describe.
            case R.id.iv_goods_indemnity:
            case R.id.iv_goods_indemnity_no:
            case R.id.iv_goods_free_ensure:
            case R.id.iv_goods_transfer_notice:
            case R.id.iv_goods_transfer:
            case R.id.iv_goods_installment:
            case R.id.iv_goods_preferred:
            case R.id.iv_goods_sincere: {
                if (ClickUtils.isFastClick()) return;
                PopGoodsTags popProduct = new PopGoodsTags(mContext);
                popProduct.setShowNoIndemnity(true);
                popProduct.setInfo(object_goods_data);
                popProduct.show();
                break;
            }
            case R.id.iv_yanxuan: {
                if (ClickUtils.isFastClick()) return;

                //上报
                TjUtils.get().reportClick(mContext, "普通点击", "氪金严选", "氪金严选", "", "运营位", "", input_goods_id, "", getGoodsPageName(), "购买流程", "", "", inputGameId, inputGameName);

                PopYanxuan pop = new PopYanxuan(mContext);
                pop.showPopupWindow();
                break;
            }
            // No fast-click or login guard here: the in-progress bargain banner always opens the
            // buyer bargain list.
            case R.id.llBargainInfoHuanJia: {
                WebJumpUtils.goH5(mContext, WebUrl.H5_BARGAIN_LIST_BUYER);
                break;
            }
            case R.id.ll_goods_create: {
                if (ClickUtils.isFastClick()) return;
                // The estimate id comes from the "high" object in setRequestData; is_view=1 is
                // appended as a fixed query parameter.
                WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_RESULT_HIGH + input_estimate_id + "?is_view=1");
                break;
            }
            // ll_notice is visible only while a transfer goods' notice countdown runs, so this
            // branch only explains why buying is blocked.
            case R.id.ll_notice: {
                if (ClickUtils.isFastClick()) return;
                //上报
                TjUtils.get().reportClick(mContext, "普通点击", "立即购买", "公式期", "", "", "", input_goods_id, "", getGoodsPageName(), "购买流程", "", "", inputGameId, inputGameName);
                ToastUtils.toastShort("该商品处于公示期暂无法购买~");
                break;
            }
            case R.id.ll_safeguard: {
                if (ClickUtils.isFastClick()) return;
                //上报
                TjUtils.get().reportClick(mContext, "普通点击", "平台保障", "平台保障", "", "运营位", "", input_goods_id, "", getGoodsPageName(), "购买流程", "", "", inputGameId, inputGameName);
                // The safeguard page is chosen by the transfer flag; ll_safeguard's text is also
                // set by that flag in setRequestData.
                if (isTransfer) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_INTRO_TRANSFER);
                } else {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_INTRO_APP);
                }
                break;
            }
            //砍价
            case R.id.rl_bargain: {
                if (ClickUtils.isFastClick()) return;
                //上报点击事件
                TjUtils.get().reportClick(mContext, "普通点击", "砍价", "砍价", "", "", "", input_goods_id, "", getGoodsPageName(), "购买流程", "", "", inputGameId, inputGameName);

                if (!LxUtils.isLoginAndGO(mContext)) return;

                // Checks run in order: login, seller allows bargaining, the special gameUid (which
                // goes to the "middle" customer-service team instead), notice period, bargain in
                // progress, bargain already done. Only when all pass does the bargain dialog open.
                if (!is_enable_bargain) {
                    ToastUtils.toastShort("卖家设置该商品不支持砍价");
                    return;
                }

                if (JsonUtils.getJsonString(object_goods_data, "gameUid").equals("yjwjcbg")) {
                    JSONObject object = new JSONObject();
                    object.put("kf_goods_data", object_data_kf);
                    object.put("user_team_type", "middle");
                    LxRequest.getInstance().dispatchKf(mContext, object);
                    return;
                }


                // The notice banner's visibility stands in for "in notice period", because
                // setRequestData and the countdown's onFinish keep it in step with that state.
                if (ll_notice.getVisibility() == View.VISIBLE) {
                    ToastUtils.toastShort("公示期商品不支持砍价");
                    return;
                }


                if (is_bargain_ing) {
                    //去看状态
                    WebJumpUtils.goH5(mContext, WebUrl.H5_BARGAIN_LIST_BUYER);
                } else {
                    //去砍价
                    if (is_bargain_success) return;
                    // The dialog gets the goods price as a string and the minimum amount from the
                    // bargain detail response; bargainMinAmount stays 0 until that response
                    // arrives.
                    PopBargain popBargain = new PopBargain(mContext, input_goods_id, inputGameName, JsonUtils.getJsonString(object_goods_data, "price"), bargainMinAmount);
                    popBargain.show();
                    popBargain.setOnCallbackListener(new PopBargain.OnCallbackListener() {
                        @Override
                        public void onSuccess() {
                            // The refresh is posted 200 ms later through the shared
                            // requestRunnable, which onDestroy removes, so a pending refresh
                            // cannot run on a destroyed page.
                            HandlerManager.getInstance().postDelayed(requestRunnable, 200);
                        }
                    });
                }
                break;
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent object) {

        // Event types are compared one after another instead of as exclusive branches; each
        // matching block runs.
        if (object.getType().equals("EVENT_SINCERE_PAY_OVER")) {
            getRequest(true);
        }
        if (object.getType().equals("EVENT_SHANYAN_LOGINING")) {
            // This event's payload must be a Boolean; a null payload would throw when it is
            // unboxed.
            boolean is_show = (Boolean) object.getObject();
            if (is_show) {
                // One progress dialog is created lazily and reused for every show and hide.
                if (popProgress == null) {
                    popProgress = new PopProgress(mContext);
                }
                popProgress.show();
            } else {
                if (null != popProgress) popProgress.dismiss();
            }
        }

        if (object.getType().equals("EVENT_GET_USER_INFO")) {
            setBottomBtn();
        }


        if (object.getType().equals("EVENT_GET_USER_INFO")) {
            setBottomBtn();
        }
    }

    private void initView() {
        // An absent extra becomes the empty-string default, and every request then sends an empty
        // id.
        input_goods_id = LxUtils.getIntentString(getIntent(), "goods_id");
        setTitle("");

        // Fixed heights in dp are applied in code before the images load, so the layout does not
        // jump when they arrive.
        ParamsUtils.get().setRealHeightDp(rlBargainInfoSuccess, 91);
        ParamsUtils.get().setRealHeightDp(ivYanxuan, 62);
        LxUtils.setImage(mContext, "https://files.example/static/images/h5/nuxt/detail-kjyx-moudle.png", ivYanxuan);

        initCountDown();

        // Both collapsible texts start empty, so no stale text shows before setTopInfo fills them.
        collapsble_view.setText("");
        collapsbleHighLight.setText("");
        // Optional goods JSON passed by the caller fills the header and price at once, before the
        // network response replaces it.
        String intentJson = LxUtils.getIntentString(getIntent(), "goods_info");
        JSONObject intentObj = JsonUtils.parseJsonObject(intentJson);
        if (!JsonUtils.isObjectNull(intentObj)) {
            setTopInfo(intentObj, true);
        }


        // The offset is 0 when the app bar is fully expanded and reaches -getTotalScrollRange()
        // when it is fully collapsed. The back-to-top button shows only in the fully collapsed
        // state; every partial offset hides it.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                sellerScrollOffset = Math.abs(i);
                updateSellerStatus();
                int dis = appBarLayout.getTotalScrollRange();
                if (i == 0) {
                    iv_to_top.setVisibility(View.GONE);
                } else if (Math.abs(i) >= dis) {
                    iv_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_to_top.setVisibility(View.GONE);
                }
            }
        });


    }


    private void initMagicIndicator() {
        // Iterates a deep copy, so putting a list_tag row into listTabs does not tie the two
        // arrays' iteration together. Example: rows [goodsInfo, small, small, image(title), image,
        // goodsGroups, goodsTrade] give the tabs [goodsInfo, image, goodsGroups, goodsTrade].
        JSONArray jsonArray = JsonUtils.deepCopy(list_tag);
        listTabs.clear();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(jsonArray, i);
            String type = JsonUtils.getJsonString(jsonObject, "type");
            if (type.equals("goodsImageSmall")) continue;
            if (type.equals("goodsImage")) {
                boolean isShowTitle = JsonUtils.getJsonBoolean(jsonObject, "isShowTitle", false);
                if (isShowTitle) {
                    listTabs.add(jsonObject);
                }
                continue;
            }
            listTabs.add(jsonObject);
        }

        // A fresh navigator is built on each call, so tabs always match the current list_tag.
        // setTagInfo calls this after every rebuild.
        magicIndicator.setBackgroundColor(0);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return listTabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleViewV2 simplePagerTitleView = new SimplePagerTitleViewV2(context);
                simplePagerTitleView.setBackgroundResource(R.drawable.shape_bg_white_r8);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));//非焦点状态下color
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));//焦点状态下color
                JSONObject itemObj = JsonUtils.getJsonObject(listTabs, index);
                simplePagerTitleView.setText(JsonUtils.getJsonString(itemObj, "title"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The indicator is told about the selection and scroll directly, because
                        // no ViewPager drives it.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0f, 0);

                        // Scroll sync is disabled before the jump and re-enabled 100 ms later;
                        // otherwise onScrolled would reselect the tab of whatever row passes the
                        // top during the jump.
                        isCanScroll = false;
                        // The app bar is collapsed so the target row lands right under the tab
                        // strip rather than below the expanded header.
                        mAppBarLayout.setExpanded(false);
                        scrollToTop(recyclerView, getRecyclerViewPosition(JsonUtils.getJsonObject(listTabs, index)));

                        HandlerManager.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isCanScroll = true;
                            }
                        }, 100);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                int modeLinearLayout = 1;
                indicator.setMode(modeLinearLayout);
                indicator.setColors(Color.parseColor("#5468FF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Value 2 is LinearLayout.SHOW_DIVIDER_MIDDLE, so dividers go only between titles.
        int showDividers = 2;
        titleContainer.setShowDividers(showDividers);
        // A ColorDrawable with no color set and an overridden intrinsic width acts as a
        // transparent 12dp spacer between tabs.
        Drawable dividerDrawable = new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 12);
            }
        };
        titleContainer.setDividerDrawable(dividerDrawable);
    }


    /**
     * Maps a tab back to its row index in list_tag; small-image rows count as goodsInfo. Returns
     * the first row of the matching type, or 0 when none matches, so an unknown tab scrolls to the
     * top.
     */
    private int getRecyclerViewPosition(JSONObject goodsDeatilViewTyeObj) {
        for (int i = 0; i < list_tag.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(list_tag, i);
            String type = JsonUtils.getJsonString(jsonObject, "type");
            if (type.equals("goodsImageSmall")) {
                type = "goodsInfo";
            }
            //如果找到了相同类型的view返回index
            if (type.equals(JsonUtils.getJsonString(goodsDeatilViewTyeObj, "type"))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Inverse of getRecyclerViewPosition: gives the index of the first tab whose type matches the
     * row's type, with goodsImageSmall folded into goodsInfo. Screenshot rows with no tab of their
     * own map to the single image tab, and unmatched rows map to tab 0.
     */
    private int getTabsPosition(JSONObject goodsDeatilViewTyeObj) {
        for (int i = 0; i < listTabs.size(); i++) {
            //如果找到了相同类型的view返回index
            JSONObject jsonObject = JsonUtils.getJsonObject(listTabs, i);

            String type = JsonUtils.getJsonString(goodsDeatilViewTyeObj, "type");

            if (type.equals("goodsImageSmall")) {
                type = "goodsInfo";
            }

            if (type.equals(JsonUtils.getJsonString(jsonObject, "type"))) {
                return i;
            }
        }
        return 0;

    }


    /**
     * 定位RecyclerView到某个位置
     */
    public void scrollToTop(RecyclerView recyclerView, int position) {

        // The cast assumes the XLinearLayoutManager set in initRecyclerView; another manager type
        // would throw ClassCastException here.
        XLinearLayoutManager layoutManager = (XLinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null) {
            // Offset 0 puts the row's top edge at the top of the list, which plain
            // scrollToPosition does not guarantee.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private void initCountDown() {
        // Only onFinish matters for these two counters: when either bargain deadline runs out, the
        // page refreshes its prices and bargain state.
        counterSuccess.setCountDownListener(new KrCountDownView.CountDownListener() {
            @Override
            public void onTick(int day, int hour, int minute) {

            }

            @Override
            public void onFinish() {
                countDownFinish();
            }
        });
        counterIng.setCountDownListener(new KrCountDownView.CountDownListener() {
            @Override
            public void onTick(int day, int hour, int minute) {

            }

            @Override
            public void onFinish() {
                countDownFinish();
            }
        });
    }

    private void countDownFinish() {
        getRequest(true);
    }

    private void initRecyclerView() {
        adapter = new AdapterGoodsDetail(mContext, list_tag);
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Handles a replacement set of small-image rows from the adapter. Each incoming item is
        // retagged goodsImageSmall, every old small row is dropped, and the new items are placed
        // right after each goodsInfo row. The first gets isFirst and the last isLast, so a single
        // item gets both.
        adapter.setSmallImageChangeListener(new AdapterGoodsDetail.OnSmallImageChangeListener() {
            @Override
            public void onSmallImage(JSONArray jsonArray) {

                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = JsonUtils.getJsonObject(jsonArray, i);
                    jsonObject.put("type", "goodsImageSmall");

                }

                // The copy is needed because list_tag is cleared and refilled in the loop below.
                list_data = JsonUtils.deepCopy(list_tag);

                //找到类型为goodsInfo 手动添加
                list_tag.clear();
                for (int i = 0; i < list_data.size(); i++) {
                    JSONObject jsonObject = JsonUtils.getJsonObject(list_data, i);
                    String type = JsonUtils.getJsonString(jsonObject, "type");

                    if (type.equals("goodsImageSmall")) continue;

                    list_tag.add(jsonObject);

                    if (!type.equals("goodsInfo")) continue;

                    for (int j = 0; j < jsonArray.size(); j++) {
                        JSONObject itemObj = JsonUtils.getJsonObject(jsonArray, j);
                        if (j == 0) {
                            itemObj.put("isFirst", true);
                        }
                        if (j == jsonArray.size() - 1) {
                            itemObj.put("isLast", true);
                        }
                        list_tag.add(itemObj);
                    }
                }

                adapter.updateList(list_tag);
            }
        });


        adapter.setClickCallBackListener(new AdapterGoodsDetail.OnClickCallBackListener() {
            @Override
            public void onClickAction(String action) {
                // Only the "trade" action is handled; transfer goods get a separate trade-process
                // popup.
                if (action.equals("trade")) {
                    if (ClickUtils.isFastClick()) return;
                    if (isTransfer) {
                        PopTradeXiaomi popTradeXiaomi = new PopTradeXiaomi(mContext);
                        popTradeXiaomi.show();
                    } else {
                        PopTrade popTrade = new PopTrade(mContext);
                        popTrade.show();
                    }

                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一个可见view的位置
                int firstItemPosition = getFirstVisibleItemPosition(recyclerView);
                if (firstItemPosition != -1) {
                    // Suppressed while isCanScroll is false, after a tab tap, so the tapped tab
                    // stays selected.
                    if (!isCanScroll) return;
                    JSONObject positionObj = JsonUtils.getJsonObject(list_tag, firstItemPosition);
                    magicIndicator.onPageSelected(getTabsPosition(positionObj));
                }
            }
        });

    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when there is no layout manager or it is not an
     * XLinearLayoutManager, and the caller skips that case.
     */
    private int getFirstVisibleItemPosition(RecyclerView rv) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        int itemPosition = RecyclerView.NO_POSITION;
        if (layoutManager == null)
            return itemPosition;
        if (layoutManager instanceof XLinearLayoutManager) {
            itemPosition = ((XLinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return itemPosition;
    }

    /**
     * Sends the bargain detail request and the goods detail request independently; the code sets
     * no order between their callbacks. true means a refresh, which for other people's goods
     * redraws only bargain and price. Own goods, or false, get the full rebuild of header, rows
     * and tabs. Only a false call sends a page-view report.
     */
    public void getRequest(boolean isFromCountDnw) {

        JSONObject parmsBargainDetail = new JSONObject();
        parmsBargainDetail.put("id", input_goods_id);
        OkRequest.getInstance().request(weak.get(), WebUrl.MWP_GOODS_BARGAIN_DETAIL, parmsBargainDetail, new HttpInterface.onResult() {
            @Override
            public void onResult(int ret, JSONObject data, String ErrMsg) {
                // Both callbacks stop if the activity is finishing or destroyed, because they
                // touch bound views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (ret == 0) {
                    setBargainTopInfo(data);
                } else {
                    // A failed bargain lookup only shows a toast; the goods detail request goes on
                    // separately.
                    ToastUtils.toastShort(ErrMsg);
                }
            }
        });

        JSONObject parms = new JSONObject();
        parms.put("id", input_goods_id);
        OkRequest.getInstance().request(weak.get(), WebUrl.MWP_GOODS_DETAIL, parms, new HttpInterface.onResult() {
            @Override
            public void onResult(int ret, JSONObject data, String ErrMsg) {

                //页面是否还存在
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (ret == 0) {
                    object_goods_data = data;

                    // An empty stored account id never counts as the owner, even if the goods
                    // accountId is also empty.
                    boolean isMyselfGoods = !LxStorageUtils.getUserInfo(mContext, "accountId").isEmpty()
                            && LxStorageUtils.getUserInfo(mContext, "accountId").equals(JsonUtils.getJsonString(data, "accountId"));
                    // For other people's goods a refresh keeps the existing rows and scroll
                    // position and only updates bargain and price views.
                    if (isFromCountDnw && !isMyselfGoods) {
                        setBargainInfo(object_goods_data);
                        setPriceInfo(object_goods_data);
                    } else {
                        setTopInfo(object_goods_data, false);
                        setRequestData(object_goods_data);
                        if (!isFromCountDnw) {
                            setReportView();
                        }
                    }

                    // Runs after either branch, because ownership and the status text can change
                    // between loads.
                    setBottomBtn();

                } else {
                    ToastUtils.toastShort(ErrMsg);
                    // A failed goods detail load closes the page, because nothing else on it works
                    // without object_goods_data.
                    finish();
                }
            }
        });
    }

    private void setBargainTopInfo(JSONObject positionObject) {

        // All three bargain views are hidden first, so a null response, or a status other than "1"
        // or "2", leaves none showing.
        rlBargainInfoSuccess.setVisibility(View.GONE);
        llBargainInfoHuanJia.setVisibility(View.GONE);
        llBargainPriceDownTop.setVisibility(View.GONE);

        if (JsonUtils.isObjectNull(positionObject)) return;

        bargainMinAmount = JsonUtils.getJsonInteger(positionObject, "minAmount");

        String bargainStatus = JsonUtils.getJsonString(positionObject, "bargainStatus");
        String progressStatus = JsonUtils.getJsonString(positionObject, "progressStatus");
        int deadline = JsonUtils.getJsonInteger(positionObject, "deadline");
        // Prices are floored to whole units for display: 850.9 becomes 850. A missing field gives
        // 0.
        int bargainPrice = (int) Math.floor(JsonUtils.getJsonDouble(positionObject, "bargainPrice", 0.0));
        int originPrice = (int) Math.floor(JsonUtils.getJsonDouble(positionObject, "originPrice", 0.0));

        // Two seconds are added to a positive deadline, so the counter finishes just after the
        // server-side deadline and the refresh it triggers sees the new state. Example: 60 becomes
        // 62; 0 or negative values are left as they are.
        if (deadline > 0) {
            deadline = deadline + 2;
        }
        if (bargainStatus.equals("1")) {
            llBargainInfoHuanJia.setVisibility(View.VISIBLE);
            counterIng.setTotalSeconds(deadline);
            counterIng.start();

            // progressStatus "1" shows the user's offer awaiting the seller, and "3" a seller
            // counter-offer awaiting the user. Other values keep whatever labels were shown
            // before.
            if (progressStatus.equals("1")) {
                tvBargainPriceDescLeft.setText("我出价");
                tvBargainPriceDescRight.setText("待卖家回应");
            } else if (progressStatus.equals("3")) {
                tvBargainPriceDescLeft.setText("卖家还价");
                tvBargainPriceDescRight.setText("待我回应");
            }

            tvBargainPriceDesc.setText("¥" + bargainPrice);

        } else if (bargainStatus.equals("2")) {

            rlBargainInfoSuccess.setVisibility(View.VISIBLE);
            llBargainPriceDownTop.setVisibility(View.VISIBLE);

            counterSuccess.setTotalSeconds(deadline);
            counterSuccess.start();

            // Example: originPrice 1000.5 floors to 1000 and bargainPrice 850.9 floors to 850, so
            // the drop is 150 and the banners read "已降150".
            bargainPriceDown = originPrice - bargainPrice;
            tvBargainPriceDownBottom.setText("已降" + bargainPriceDown + " 老板抓紧下单吧~");
            tvBargainPriceDownTop.setText("已降" + bargainPriceDown);
        }


    }


    private void setPriceInfo(JSONObject positionObject) {
        // The coupon price shows only when the coupon status is exactly "AVAILABLE" and both
        // amounts are non-blank. Otherwise the plain price view shows the detail's price at 24sp.
        JSONObject couponPriceObject = JsonUtils.getJsonObject(positionObject, "couponPrice");
        String originPriceStr = JsonUtils.getJsonString(couponPriceObject, "goodsAmount");
        String couponPriceStr = JsonUtils.getJsonString(couponPriceObject, "goodsAmountAfterDiscount");
        boolean couponAvailable = "AVAILABLE".equals(
                JsonUtils.getJsonString(couponPriceObject, "status")
        ) && !originPriceStr.trim().isEmpty() && !couponPriceStr.trim().isEmpty();

        // The coupon pair and the plain price view are mutually exclusive.
        tv_coupon_price.setVisibility(couponAvailable ? View.VISIBLE : View.GONE);
        tv_coupon_original_price.setVisibility(couponAvailable ? View.VISIBLE : View.GONE);
        tv_goods_price.setVisibility(couponAvailable ? View.GONE : View.VISIBLE);
        if (couponAvailable) {
            setCouponPriceText(couponPriceStr);
            // Only the integer part gets thousands separators: the lookahead regex puts a comma
            // before each group of three digits that runs to the end of the integer. Example:
            // "12345.60" splits into "12345" and "60", the integer becomes "12,345", and the view
            // shows "¥12,345.60". "999" stays "999".
            String[] priceParts = originPriceStr.split("\\.", 2);
            String integerText = priceParts[0].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",");
            String formattedOriginalPrice = priceParts.length > 1 ? integerText + "." + priceParts[1] : integerText;
            tv_coupon_original_price.setText("¥" + formattedOriginalPrice);
            // OR-ing the strike-through flag keeps the view's other paint flags.
            tv_coupon_original_price.setPaintFlags(tv_coupon_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_coupon_price.setText("");
            tv_coupon_original_price.setText("");
            tv_goods_price.setTextSize(24);
            tv_goods_price.setText(JsonUtils.getJsonString(positionObject, "price"));
        }
    }

    private void setCouponPriceText(String couponPriceStr) {
        // The price font is set on the whole view first; the spans below only change the label and
        // currency sign.
        FrontUtils.setDinPro(this, tv_coupon_price);
        String couponPriceLabel = "券后";
        SpannableString spannableString = new SpannableString(couponPriceLabel + "¥" + couponPriceStr);
        // The two-character label spans indices 0 to 2 at 0.8888889 of the base size. The "¥" sign
        // at index 2 to 3 is scaled to 0.6666667, and the digits keep the full size.
        spannableString.setSpan(new RelativeSizeSpan(0.8888889f), 0, couponPriceLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.6666667f), couponPriceLabel.length(), couponPriceLabel.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Typeface baseTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        // Typeface.create with an explicit weight needs API 28 (P). Older devices get the plain
        // medium family without weight 600.
        final Typeface labelTypeface = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P
                ? Typeface.create(baseTypeface, 600, false)
                : baseTypeface;
        // A MetricAffectingSpan is used so measuring and drawing use the same label typeface;
        // setting it only in updateDrawState could clip the text or mismeasure its width.
        spannableString.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setTypeface(labelTypeface);
            }

            @Override
            public void updateMeasureState(TextPaint tp) {
                tp.setTypeface(labelTypeface);
            }
        }, 0, couponPriceLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_coupon_price.setText(spannableString);
    }

    private void setTopInfo(JSONObject positionObject, boolean isFirstSet) {
        // Used both for the intent preview and for each full load, so it derives everything from
        // positionObject and does not rely on earlier state.
        setPriceInfo(positionObject);

        String areaServerStr = JsonUtils.getJsonString(positionObject, "areaName") + " " + JsonUtils.getJsonString(positionObject, "serverName");
        if (StringUtil.isNull(areaServerStr)) {
            tv_area.setVisibility(View.GONE);
        } else {
            tv_area.setVisibility(View.VISIBLE);
            tv_area.setText(areaServerStr);
        }
        String subTitle = JsonUtils.getJsonString(positionObject, "subTitle");
        String highLight = JsonUtils.getJsonString(positionObject, "highlight");
        String descUnderTitle = JsonUtils.getJsonString(positionObject, "descUnderTitle");

        // With no subtitle but a highlight, the highlight moves into the main collapsible view and
        // a fixed seller-disclaimer text replaces the server's descUnderTitle. The separate
        // highlight block is hidden in every no-subtitle case.
        if (StringUtil.isNull(subTitle)) {
            if (StringUtil.isNotNull(highLight)) {
                collapsble_view.setVisibility(View.VISIBLE);
                collapsble_view.setText(highLight);
                descUnderTitle = "卖家自主填写，真实情况请以验号信息为准";
            } else {
                collapsble_view.setVisibility(View.GONE);
            }
            //隐藏亮点
            viewLine.setVisibility(View.GONE);
            llHighLight.setVisibility(View.GONE);
        } else {
            collapsble_view.setVisibility(View.VISIBLE);
            collapsble_view.setText(subTitle);

            if (StringUtil.isNotNull(highLight)) {
                viewLine.setVisibility(View.VISIBLE);
                llHighLight.setVisibility(View.VISIBLE);
                collapsbleHighLight.setText(highLight);
            } else {
                //隐藏亮点
                llHighLight.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }
        }


        if (StringUtil.isNull(descUnderTitle)) {
            tvDescUnderTitle.setVisibility(View.GONE);
        } else {
            tvDescUnderTitle.setVisibility(View.VISIBLE);
            tvDescUnderTitle.setText(descUnderTitle);
        }

        // Here a goods counts as transfer if the isTransfer flag is "1" or transferChannel is a
        // positive number. setRequestData later reassigns isTransfer from the isTransfer flag
        // alone.
        isTransfer = JsonUtils.getJsonString(positionObject, "isTransfer").equals("1") ||
                JsonUtils.getJsonInteger(positionObject, "transferChannel", 0) > 0;
        boolean isIndemnity = JsonUtils.getJsonString(positionObject, "isIndemnity").equals("1");
        boolean isFreeEnsure = JsonUtils.getJsonString(positionObject, "isFreeEnsure").equals("1");

        // Free-ensure takes precedence over the indemnity badges: when it shows, the indemnity and
        // no-indemnity badges keep their earlier visibility. Without it, indemnity shows its
        // badge, and the no-indemnity badge is hidden for transfer goods.
        if (isFreeEnsure) {
            iv_goods_free_ensure.setVisibility(View.VISIBLE);
        } else {
            iv_goods_free_ensure.setVisibility(View.GONE);
            if (isIndemnity) {
                iv_goods_indemnity.setVisibility(View.VISIBLE);
                iv_goods_indemnity_no.setVisibility(View.GONE);
            } else {
                iv_goods_indemnity.setVisibility(View.GONE);
                if (isTransfer) {
                    iv_goods_indemnity_no.setVisibility(View.GONE);
                } else {
                    iv_goods_indemnity_no.setVisibility(View.VISIBLE);
                }
            }
        }

        boolean yanxuan = JsonUtils.getJsonString(positionObject, "isSelectWithCare").equals("1");
        if (yanxuan) {
            ivYanxuan.setVisibility(View.VISIBLE);
        } else {
            ivYanxuan.setVisibility(View.GONE);
        }
        tvGoodsYanxuan.setVisibility(yanxuan ? View.VISIBLE : View.GONE);

        if (JsonUtils.getJsonString(positionObject, "isPreferred").equals("1")) {
            iv_goods_preferred.setVisibility(View.VISIBLE);
        } else {
            iv_goods_preferred.setVisibility(View.GONE);
        }
        if (JsonUtils.getJsonString(positionObject, "isSincere").equals("1")) {
            iv_goods_sincere.setVisibility(View.VISIBLE);
        } else {
            iv_goods_sincere.setVisibility(View.GONE);
        }

        // A missing nested object or noticeSeconds gives 0, which setTransferTags treats as no
        // notice period.
        JSONObject xiaomi = JsonUtils.getJsonObject(positionObject, "xiaomi");
        int noticeSeconds = JsonUtils.getJsonInteger(xiaomi, "noticeSeconds");
        setTransferTags(isTransfer, noticeSeconds);

        if (JsonUtils.getJsonString(positionObject, "isInstallment").equals("1")) {
            iv_goods_installment.setVisibility(View.VISIBLE);
        } else {
            iv_goods_installment.setVisibility(View.GONE);
        }

        // Seller online shows "卖家在线"; otherwise polishTimeDesc is shown. A positive collectedCount
        // adds the count prefix, for example 12 gives "12人收藏 | 卖家在线".
        String sellerOnline = JsonUtils.getJsonString(positionObject, "sellerIsOnline");
        int collectedCount = JsonUtils.getJsonInteger(positionObject, "collectedCount");
        if ("1".equals(sellerOnline)) {
            if (collectedCount > 0) {
                tv_time_or_status.setText(collectedCount + "人收藏 | 卖家在线");
            } else {
                tv_time_or_status.setText("卖家在线");
            }
        } else {
            String timeStr = JsonUtils.getJsonString(positionObject, "polishTimeDesc");
            if (collectedCount > 0) {
                tv_time_or_status.setText(collectedCount + "人收藏 | " + timeStr);
            } else {
                tv_time_or_status.setText(timeStr);
            }
        }


    }

    /**
     * Transfer goods show the notice badge while notice time remains and the plain transfer badge
     * afterwards; other goods show neither. The notice countdown's onFinish calls this with 0 to
     * switch badges.
     */
    private void setTransferTags(boolean transfer, int noticeSeconds) {
        if (transfer) {
            if (noticeSeconds > 0) {
                iv_goods_transfer_notice.setVisibility(View.VISIBLE);
                iv_goods_transfer.setVisibility(View.GONE);
            } else {
                iv_goods_transfer_notice.setVisibility(View.GONE);
                iv_goods_transfer.setVisibility(View.VISIBLE);
            }
        } else {
            iv_goods_transfer.setVisibility(View.GONE);
            iv_goods_transfer_notice.setVisibility(View.GONE);
        }
    }

    private void setRequestData(JSONObject positionObject) {
        JSONObject high = JsonUtils.getJsonObject(positionObject, "high");
        // An estimate report is linked only when the "high" object exists; its id feeds the
        // ll_goods_create link.
        if (!JsonUtils.isObjectNull(high)) {
            ll_goods_create.setVisibility(View.VISIBLE);
            input_estimate_id = JsonUtils.getJsonString(high, "id");
        } else {
            ll_goods_create.setVisibility(View.GONE);
        }

        // list_tag is cleared before setTagInfo refills it, so each full load replaces the rows
        // rather than appending to them.
        list_tag.clear();
        setTagInfo(positionObject);
        inputGameId = JsonUtils.getJsonString(positionObject, "gameId");
        inputGameName = JsonUtils.getJsonString(positionObject, "gameName");

        transfer_channel = JsonUtils.getJsonString(positionObject, "transferChannel");

        String isTransferStr = JsonUtils.getJsonString(positionObject, "isTransfer");
        isTransfer = isTransferStr.equals("1");

        adapter.setIsTransfer(isTransfer);
        //是否显示在线客服
        boolean isShowKfWeb = JsonUtils.getJsonString(positionObject, "isShowKf").equals("1");
        boolean isYjwj = JsonUtils.getJsonString(positionObject, "gameUid").equals("yjwjcbg");
        // Transfer goods never show the middle customer-service entry. When noticeSeconds is
        // positive, buying is replaced by the notice banner until a CountDownUtils timer of that
        // many seconds ends.
        if (isTransfer) {
            ll_kf_middle.setVisibility(View.GONE);


            JSONObject xiaomi = JsonUtils.getJsonObject(positionObject, "xiaomi");
            int noticeSeconds = JsonUtils.getJsonInteger(xiaomi, "noticeSeconds");
            String noticeTime = JsonUtils.getJsonString(xiaomi, "noticeTime");

            if (noticeSeconds > 0) {
                ll_notice.setVisibility(View.VISIBLE);
                tv_notice_countdown.setText(noticeTime + "可购买");

                tv_buy.setVisibility(View.GONE);

                // A new timer is created on each full load of goods in the notice period, and the
                // field keeps only the latest one for onDestroy to cancel.
                countDownUtils = new CountDownUtils(noticeSeconds, new CountDownUtils.OnCountdownListener() {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        //去除公示期
                        ll_notice.setVisibility(View.GONE);
                        tv_buy.setVisibility(View.VISIBLE);
                        setTransferTags(true, 0);
                    }
                });
                countDownUtils.start();
            } else {
                ll_notice.setVisibility(View.GONE);
                tv_buy.setVisibility(View.VISIBLE);
            }
            tv_safeguard.setText("账号转移100%不被找回，0风险，更安全！");

            if (isShowKfWeb) {
                tv_kf.setVisibility(View.VISIBLE);
            } else {
                tv_kf.setVisibility(View.GONE);
            }
        } else {
            ll_notice.setVisibility(View.GONE);
            // For the special gameUid the buy and normal customer-service buttons are hidden and
            // only the middle customer-service entry shows, matching the bargain click branch.
            if (isYjwj) {
                tv_buy.setVisibility(View.GONE);
                tv_kf.setVisibility(View.GONE);
                ll_kf_middle.setVisibility(View.VISIBLE);
            } else {
                tv_buy.setVisibility(View.VISIBLE);
                ll_kf_middle.setVisibility(View.GONE);
                if (isShowKfWeb) {
                    tv_kf.setVisibility(View.VISIBLE);
                } else {
                    tv_kf.setVisibility(View.GONE);
                }
            }
            tv_safeguard.setText("四大防线,保障交易安全,永久包赔,找回全额退款");
        }


        is_collect = JsonUtils.getJsonString(positionObject, "isCollect");
        // 收藏状态
        if (is_collect.equals("1")) {
            iv_collect.setImageResource(R.mipmap.ic_collect_s);
        } else {
            iv_collect.setImageResource(R.mipmap.ic_collect_n);
        }

        //处理售卖状态
        String status = JsonUtils.getJsonString(positionObject, "status");
        // Statuses "4", "16" and "32" dim the buy button and make the click handler return early.
        // Status "4" changes the text to "已下架" and "16" to "已售出"; "32" keeps the default buy text.
        if (status.equals("4")
                || status.equals("16")
                || status.equals("32")) {
            tv_buy.setBackgroundResource(R.drawable.shape_bg_blue_50_r12);
        } else {
            tv_buy.setBackgroundResource(R.drawable.shape_bg_blue_r12);
        }

        String goodsStatus = "立即购买";
        if (status.equals("4")) {
            goodsStatus = "已下架";
        } else if (status.equals("16")) {
            goodsStatus = "已售出";
        }

        tv_buy.setText(goodsStatus);

        // Share is offered only for status "8"; setBottomBtn hides it again for the owner.
        if (status.equals("8")) {
            iv_top_share.setVisibility(View.VISIBLE);
        } else {
            iv_top_share.setVisibility(View.GONE);
        }


        // Cleared first, so fields missing from this response do not carry over from an earlier
        // load.
        object_data_kf.clear();
        object_data_kf.put("icon", JsonUtils.getJsonString(positionObject, "gameImage"));
        object_data_kf.put("goods_id", JsonUtils.getJsonString(positionObject, "id"));
        object_data_kf.put("goods_area", JsonUtils.getJsonString(positionObject, "areaName"));
        object_data_kf.put("goods_server", JsonUtils.getJsonString(positionObject, "serverName"));
        object_data_kf.put("price", JsonUtils.getJsonString(positionObject, "price"));


        setBargainInfo(positionObject);
        String failReason = JsonUtils.getJsonString(positionObject, "failReason");

        // A non-empty failReason shows the failure panel with a fixed prefix.
        if (StringUtil.isNotNull(failReason)) {
            ll_fail.setVisibility(View.VISIBLE);
            tv_fail_reason.setText("失败原因：" + failReason);
        } else {
            ll_fail.setVisibility(View.GONE);
        }
        //底部按钮
        setBottomBtn();

        //首图
        String urlFirst = KjsUtils.getGoodsFirstUrl(positionObject, false);
        // Both first-image views take a fixed 196dp height. For URLs the CDN helper can process,
        // the small view gets the resized URL and the large view the blurred variant. Otherwise
        // only the large view loads the original.
        if (StringUtil.isNotNull(urlFirst)) {
            ivFirstImage.setVisibility(View.VISIBLE);
            ivFirstImageSmall.setVisibility(View.VISIBLE);
            ParamsUtils.get().setRealHeightDp(ivFirstImage, 196);
            ParamsUtils.get().setRealHeightDp(ivFirstImageSmall, 196);

            //支持阿里oss
            if (KjsUtils.get().cdnUrlCanOss(urlFirst)) {
                String urlBlur = KjsUtils.get().ossImageCdn(urlFirst, "goods");
                String urlSmall = urlFirst + Constants.OSS_ALI_PIC_RESIZE;

                LxUtils.setImage(mContext, urlSmall, ivFirstImageSmall);
                LxUtils.setImageThumb(mContext, urlBlur, ivFirstImage);
            } else {
                LxUtils.setImageThumb(mContext, urlFirst, ivFirstImage);
            }
            ivFirstImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap always opens the original URL, never the blurred or resized variant.
                    CameraUtils.getInstance().showBigPic(GoodsDetailActivity.this, urlFirst);
                }
            });
        } else {
            ivFirstImage.setVisibility(View.GONE);
            ivFirstImageSmall.setVisibility(View.GONE);
        }
    }

    private void setTagInfo(JSONObject positionObject) {
        JSONObject propertyDetailObject = JsonUtils.getJsonObject(positionObject, "propertyDetail");
        JSONObject gameImageObject = JsonUtils.getJsonObject(propertyDetailObject, "gameImage");
        //列表游戏截图
        JSONArray gameImageArray = JsonUtils.getJsonArray(gameImageObject, "screenshots");
        //首图链接
        goods_first_url = JsonUtils.getJsonString(gameImageObject, "firstImage");
        JSONArray imageList = new JSONArray();
        if (StringUtil.isNotNull(goods_first_url) && !imageList.contains(goods_first_url)) {
            imageList.add(goods_first_url);
        }
        imageList.addAll(gameImageArray);
        goods_first_url = JsonUtils.getJsonString(imageList, 0);

        //获取propertiesInfo参数
        JSONObject propertiesInfoObject = JsonUtils.getJsonObject(propertyDetailObject, "propertiesInfo");
        JSONArray baseInfoArray = KjsUtils.getBaseInfoV3(propertyDetailObject);
        JSONArray mergeArray = KjsUtils.getPropertyV2NewV2(propertiesInfoObject);

        // A single goodsInfo row carries both the merged property tags and the base info. It is
        // added only when at least one of them is non-empty, and its small-image rows follow right
        // after it.
        JSONObject accountIndo = new JSONObject();
        accountIndo.put("title", "账号信息");
        accountIndo.put("tag", mergeArray);

        accountIndo.put("type", "goodsInfo");
        accountIndo.put("baseInfo", baseInfoArray);

        // The two sections follow their "order" values: screenshots come first only when their
        // order is strictly smaller. Equal or missing values (both 0) put account info first.
        if (JsonUtils.getJsonInteger(gameImageObject, "order") < JsonUtils.getJsonInteger(propertiesInfoObject, "order")) {

            if (JsonUtils.isListNotNull(imageList)) {
                setBigImage(imageList);
            }

            if (JsonUtils.isListNotNull(mergeArray) || JsonUtils.isListNotNull(baseInfoArray)) {
                list_tag.add(accountIndo);
                setSmallImage(mergeArray);
            }

        } else {

            if (JsonUtils.isListNotNull(mergeArray) || JsonUtils.isListNotNull(baseInfoArray)) {
                list_tag.add(accountIndo);
                setSmallImage(mergeArray);
            }

            if (JsonUtils.isListNotNull(imageList)) {
                setBigImage(imageList);
            }
        }

        // The groups row and the trade row are always appended, so list_tag is never empty after a
        // load. The groups array is attached only when it has entries.
        JSONArray groupArray = JsonUtils.getJsonArray(positionObject, "groups");
        JSONObject groupObject = new JSONObject();
        groupObject.put("title", "游戏交流群");
        groupObject.put("type", "goodsGroups");
        if (JsonUtils.isListNotNull(groupArray)) {
            groupObject.put("groups", groupArray);
        }
        groupObject.put("gameGroupQr", "http://files.example/static/images/h5/qq/qq-group-intro.png");
        list_tag.add(groupObject);

        JSONObject tradeObject = new JSONObject();
        tradeObject.put("title", "交易流程");
        tradeObject.put("type", "goodsTrade");
        tradeObject.put("bottomNum", "70");
        list_tag.add(tradeObject);

        // The adapter is updated before the tabs are rebuilt; initMagicIndicator derives its tabs
        // from the list_tag just passed in.
        adapter.updateList(list_tag);
        initMagicIndicator();
    }

    /**
     * One goodsImage row per URL. Only the first gets isShowTitle, so initMagicIndicator makes one
     * screenshot tab for the whole run.
     */
    private void setBigImage(JSONArray bigImageArray) {
        for (int i = 0; i < bigImageArray.size(); i++) {
            JSONObject img = new JSONObject();
            img.put("url", JsonUtils.getJsonString(bigImageArray, i));
            img.put("type", "goodsImage");
            img.put("title", "游戏截图");
            if (i == 0) {
                img.put("isShowTitle", true);
            }
            list_tag.add(img);
        }
    }

    private void setSmallImage(JSONArray smallImageArray) {

        //处理里面的信息
        JSONObject jsonObject = JsonUtils.getJsonObject(JsonUtils.splitDeepJson(smallImageArray, 20), 0);
        JSONArray spsArray = JsonUtils.getJsonArray(jsonObject, "sps");
        JSONObject firstSps = JsonUtils.getJsonObject(spsArray, 0);
        JSONArray pvsArray = JsonUtils.getJsonArray(firstSps, "pvs");

        for (int i = 0; i < pvsArray.size(); i++) {
            JSONObject jsonObject1 = JsonUtils.getJsonObject(pvsArray, i);
            jsonObject1.put("type", "goodsImageSmall");

            if (i == 0) {
                jsonObject1.put("isFirst", true);
            }
            if (i == pvsArray.size() - 1) {
                jsonObject1.put("isLast", true);
            }
            list_tag.add(jsonObject1);
        }
    }

    private void setBargainInfo(JSONObject positionObject) {

        // 是否支持砍价
        is_enable_bargain = JsonUtils.getJsonString(positionObject, "isEnableBargain").equals("1");
        // 当前用户是否有含该商品的砍价
        is_bargain_success = JsonUtils.getJsonString(positionObject, "isBargain").equals("1");
        // 是否存在砍价中的订单
        is_bargain_ing = JsonUtils.getJsonString(positionObject, "isBargaining").equals("1");

        // The button states take priority in order: in progress (blue border, hint hidden), then
        // already bargained (faded border, hint hidden), then available (neutral border, hint
        // image shown).
        if (is_enable_bargain) {
            rl_bargain.setVisibility(View.VISIBLE);
            if (is_bargain_ing) {
                tv_bargain_status.setText("砍价中");
                ivBargainToast.setVisibility(View.INVISIBLE);
                tv_bargain_status.setBackgroundResource(R.drawable.shape_border_blue_r12);
                tv_bargain_status.setTextColor(getResources().getColor(R.color.app_color));
            } else if (is_bargain_success) {
                tv_bargain_status.setText("砍价");
                ivBargainToast.setVisibility(View.INVISIBLE);
                tv_bargain_status.setBackgroundResource(R.drawable.shape_border_blue_30_r12);
                tv_bargain_status.setTextColor(getResources().getColor(R.color.app_color_30));

            } else {
                tv_bargain_status.setText("砍价");
                ivBargainToast.setVisibility(View.VISIBLE);
                tv_bargain_status.setBackgroundResource(R.drawable.shape_border_color3_r12);
                tv_bargain_status.setTextColor(getResources().getColor(R.color.color1));


            }
        } else {
            ivBargainToast.setVisibility(View.INVISIBLE);
            rl_bargain.setVisibility(View.GONE);
        }
    }

    private void setBottomBtn() {
        String accountId = LxStorageUtils.getUserInfo(mContext, "accountId");
        // Ownership is recomputed from the stored account on every call, so logging in or
        // switching accounts updates the bottom bar. The user-info event and onStart both call
        // this.
        isMySelfGoods = !accountId.isEmpty() && accountId.equals(JsonUtils.getJsonString(object_goods_data, "accountId"));

        if (isMySelfGoods) {
            ll_bottom_btn.setVisibility(View.GONE);
        } else {
            ll_bottom_btn.setVisibility(View.VISIBLE);
        }

        // Only hides share for the owner; it does not show it again for others, since
        // setRequestData controls share for them.
        if (isMySelfGoods) {
            iv_top_share.setVisibility(View.GONE);
        }

        // The owner sees the status text inline, and the nav-bar copy appears only after scrolling
        // past the threshold in updateSellerStatus.
        tvSellerStatus.setVisibility(isMySelfGoods ? View.VISIBLE : View.GONE);
        String statusDesc = JsonUtils.getJsonString(object_goods_data, "statusDesc");
        tvSellerStatus.setText(statusDesc);
        tvSellerNavStatus.setText(statusDesc);
        updateSellerStatus();
        // sellerActions is null only during initView, before onCreate assigns it.
        if (sellerActions != null) sellerActions.bind(object_goods_data, isMySelfGoods);
    }

    private void updateSellerStatus() {
        // 44dp converted to pixels; example: at density 3.0 the threshold is 132 px, so the nav
        // status appears once the app bar has scrolled 132 px.
        int threshold = Math.round(44 * getResources().getDisplayMetrics().density);
        tvSellerNavStatus.setVisibility(isMySelfGoods && sellerScrollOffset >= threshold ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the image at pos when it exists. Otherwise, a slot at index 4 or above while the array
     * has fewer than 5 items becomes GONE, and any other empty slot INVISIBLE so it keeps its
     * space. Example: size 3, pos 4 gives GONE; size 2, pos 2 gives INVISIBLE.
     */
    public void setImage(JSONArray array, int pos, ImageView iv) {
        if (array.size() > pos) {
            String image = JsonUtils.getJsonString(array, pos);
            iv.setVisibility(View.VISIBLE);
            LxUtils.setImage(mContext, image, iv);
        } else {
            if (pos >= 4 && array.size() < 5) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so share flows started from this page get their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //获取用户信息
        CommonRequest.getInstance().getUserInfoRequest(mContext, new HttpInterface.onResult() {
            @Override
            public void onResult(int ret, JSONObject data, String ErrMsg) {
                if (0 == ret) {
                    LxStorageUtils.saveUserInfo(mContext, data);
                    setBottomBtn();
                }
            }
        });
        // The first start is skipped because onCreate has just called getRequest(false); later
        // starts refresh.
        if (isFirst) {
            isFirst = false;
        } else {
            getRequest(true);
        }
    }

    /**
     * One shared instance, so onDestroy can remove exactly the delayed refresh posted after a
     * bargain succeeds.
     */
    private final Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            getRequest(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Seller actions are disposed before super.onDestroy. The rest of the teardown sits inside
        // one try, so an exception is only logged.
        if (sellerActions != null) sellerActions.dispose();
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            if (null != countDownUtils) {
                countDownUtils.cancle();
            }
            if (null != counterSuccess) {
                counterSuccess.destroy();
            }
            if (null != counterIng) {
                counterIng.destroy();
            }
            HandlerManager.getInstance().removeCallbacks(requestRunnable);
        } catch (Exception e) {
            Logs.error(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sellerActions != null) sellerActions.resume();
        // Screenshot listening runs only between onResume and onPause, and each shot opens the
        // screenshot page with the image path.
        ScreenShotListenManager.getInstance(mContext).startListen(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                startActivity(ScreenShotActivity.class, "path", imagePath);
            }
        });
        // The first resume is skipped because the first full load already reports the page view.
        if (isFirstReport) {
            isFirstReport = false;
        } else {
            setReportView();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (sellerActions != null) sellerActions.pause();
        ScreenShotListenManager.getInstance(mContext).stopListen();
        // The referrer is recorded on pause, so the next screen's analytics attribute the visit to
        // this page.
        setLastInterRefer();
        TjUtils.get().setInterRefer("商品详情页");
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sellerActions != null) {
            // The auth uuid is saved together with the account that owns it, so onCreate can
            // refuse to restore it for a different account.
            outState.putString("seller_auth_uuid", sellerActions.authUuid());
            outState.putString("seller_auth_owner", LxStorageUtils.getUserInfo(this, "accountId"));
        }
    }

    /**
     * The analytics page name shared by every report and by setLastInterRefer.
     */
    private String getGoodsPageName() {
        return "商品详情页";
    }
}
