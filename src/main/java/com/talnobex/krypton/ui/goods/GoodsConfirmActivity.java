/*
 * Drives the order confirmation screen in two modes chosen from the intent: buying a listed goods
 * item, or (come_from "indemnity") buying extra protection services for an existing order. Loading
 * runs as a chain. In protection mode the order lookup comes first and feeds the goods detail
 * request. The detail callback fills the header, loads trade rules and asks EnsureView for its
 * service list, and EnsureView's selection callbacks then trigger pricing. In goods mode the price
 * is a server quote held in CouponQuoteState, which gates the buy button, the coupon picker and
 * submission; in protection mode the fee is summed locally. Each new price reloads the payment
 * methods, a method must be chosen before PayUtils creates the order, and a payment left pending
 * on an external page is polled again on resume.
 */
package com.talnobex.krypton.ui.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.coupon.CouponRequest;
import com.talnobex.krypton.dialog.PopOrderCoupon;
import com.talnobex.krypton.dialog.PopReadRule;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.pay.EnsureView;
import com.talnobex.krypton.ui.pay.PayUtils;
import com.talnobex.krypton.ui.pay.PaymentMethodListView;
import com.talnobex.krypton.ui.pay.PaymentRuleView;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.EnsureRepurchaseUtils;
import com.talnobex.krypton.utils.FrontUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.kjs.GoodsPrice;
import com.talnobex.krypton.widget.kjs.GoodsTopInfo;

import java.math.BigDecimal;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in initView and unregisters in onDestroy, so an
 * EVENT_FINISH_ORDER_INDEMNITY event closes the page only while it is alive.
 */
public class GoodsConfirmActivity extends BaseActivity {
    /**
     * Goods-mode quote state: the chosen coupon code, the last accepted quote and whether a quote
     * is in flight; the buy button, the coupon picker and order creation all read it.
     */
    private final CouponQuoteState couponState = new CouponQuoteState();
    /**
     * Reused for every quote call; its results arrive through a callback that requestCouponQuote
     * moves onto the UI thread.
     */
    private final CouponRequest couponRequest = new CouponRequest();
    /**
     * Display title of the coupon picked in the popup, handed back to the popup when it reopens;
     * cleared whenever a quote leaves no coupon code.
     */
    private String couponTitle = "";
    /**
     * Kept so that a tap while the picker is already showing is ignored and so onDestroy can
     * dismiss it.
     */
    private PopOrderCoupon couponPopup;
    @BindView(R.id.ensureView)EnsureView ensureView;
    @BindView(R.id.tv_buy)TextView buyButton;
    @BindView(R.id.btn_left)ImageView btn_left;
    @BindView(R.id.tvPriceTooMuch)TextView tvPriceTooMuch;
    @BindView(R.id.tv_price_total)GoodsPrice tv_price_total;
    @BindView(R.id.order_coupon_entry)View couponEntry;
    @BindView(R.id.order_coupon_value)TextView couponValue;
    @BindView(R.id.order_coupon_saving)TextView couponSaving;
    @BindView(R.id.order_quote_price_status)TextView quotePriceStatus;
    @BindView(R.id.order_quote_error)TextView quoteError;
    @BindView(R.id.rvPayMethod)PaymentMethodListView rvPayMethod;
    @BindView(R.id.goods_top_info)GoodsTopInfo goods_top_info;
    @BindView(R.id.paymentRuleView)PaymentRuleView paymentRuleView;
    @BindView(R.id.tv_title)TextView tv_title;
    @BindView(R.id.rl_can_bp)RelativeLayout rl_can_bp;
    @BindView(R.id.tv_not_bp)TextView tv_not_bp;
    @BindView(R.id.tv_minus_intention)TextView tv_minus_intention;
    @BindView(R.id.ll_bp_con)LinearLayout ll_bp_con;
    @BindView(R.id.iv_transfer_bp)ImageView iv_transfer_bp;
    /**
     * Becomes true on the first value-service callback from EnsureView; until then
     * requestCouponQuote and openOrderCoupons return at once, because a quote needs the selected
     * services.
     */
    private boolean servicesReady;
    /**
     * Set by the payment list's selection callback; an empty method stops the buy click with a
     * toast before any other check.
     */
    private String inputPayMethod, inputAntNum;
    /**
     * Agreement popup shown at submit when the agreement box is unchecked; its confirm path checks
     * the box and resumes the purchase for the current mode.
     */
    private PopReadRule popReadRule;

    /**
     * In protection mode input_goods_id comes from the order detail response rather than the
     * intent, and inputOrderGoodsPrice is the order's goods price that replaces the header price.
     */
    private String input_goods_id = "", inputOrderSource = "", inputPriceKey="", input_game_id = "", inputOrderGoodsPrice = "", inputBargainId = "";
    private String input_order_id = "";
    /**
     * isTransfer starts from the intent but is overwritten by the goods detail response in
     * setRequestData, so later checks see the server's value.
     */
    private boolean isTransfer = false, isIndemnity = false;

    /**
     * Read from the goods detail response; a goodsIntentionPrice above zero shows the
     * intention-deduction line.
     */
    private Double goods_pay_price = 0.00, goodsIntentionPrice = 0.00;
    /**
     * input_price_show is the amount sent as payPrice and used to load payment methods;
     * input_price_show_last holds the amount the list was last loaded for, so refreshPayMethods
     * can skip repeats.
     */
    private String input_price_show="0.00", input_price_show_last="0.00";
    private String input_game_name = "";
    /**
     * String flag from the goods detail; "1" means the goods supports protection, which selects
     * the strong reminder at checkout and turns on the required-basic-protection check.
     */
    private String is_indemnity = "";
    /**
     * When true in goods mode, leaving by the back arrow or the back key asks for confirmation
     * first.
     */
    private boolean is_bargain_success = false;
    /**
     * 1 means a basic protection item must be chosen; reset to 0 before each detail request so a
     * value from an earlier load does not linger.
     */
    private int mustBuyBaseEnsure = 0;

    /**
     * Order id returned when payment jumped out to an external page; non-empty makes onResume
     * start result polling, and sync success, cancel or failure clear it.
     */
    private String orderIdGoCheck;

    /**
     * Latest selections reported by EnsureView, replaced whole on each callback; both lists feed
     * getEnsureParams for quoting and for order creation.
     */
    private JSONArray listSelectedBasicEnsure = new JSONArray();
    private JSONArray listSelectedValueEnsure = new JSONArray();

    /**
     * The layout is set before initView because initView reads and wires the bound views and
     * starts the network chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_confirm);
        initView();
        FrontUtils.setDinPro(mContext, tv_title);
    }

    /**
     * Reads the mode from the intent and starts the matching loading chain; in goods mode the buy
     * button starts disabled and the total stays hidden behind a status text until
     * updateCouponDisplay sees a ready quote.
     */
    private void initView() {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Only the exact value "indemnity" selects protection mode; any other value is goods mode.
        isIndemnity = LxUtils.getIntentString(getIntent(), "come_from").equals("indemnity");
        if (!isIndemnity) {
            buyButton.setEnabled(false);
            buyButton.setAlpha(0.5f);
            tv_price_total.setVisibility(View.GONE);
            quotePriceStatus.setVisibility(View.VISIBLE);
            // The coupon entry and the retry text are wired only in goods mode, since protection
            // mode never requests a quote.
            couponEntry.setOnClickListener(v -> openOrderCoupons());
            quoteError.setOnClickListener(v -> requestCouponQuote());
        }
        paymentRuleView.setTongJiInfo(isIndemnity ? "包赔补买页" : "确认订单页", "", "");
        // Protection mode must first read the order to learn the goods id, so it starts from the
        // order lookup; goods mode already has the id from the intent and goes straight to
        // setGoodsConfirmInfo.
        if (isIndemnity) {
            setTitle("补买包赔");
            input_order_id = LxUtils.getIntentString(getIntent(), "order_id");
            getOrderDetailRequest();
        } else {
            setTitle("订单信息确认");
            isTransfer = LxUtils.getIntentString(getIntent(), "is_transfer").equals("1");
            input_goods_id = LxUtils.getIntentString(getIntent(), "goods_id");
            inputOrderSource = LxUtils.getIntentString(getIntent(), "orderSource");
            inputPriceKey = LxUtils.getIntentString(getIntent(), "priceKey");
            inputBargainId = LxUtils.getIntentString(getIntent(), "bargain_id");
            setGoodsConfirmInfo();

            // The back arrow mirrors onKeyDown: after a successful bargain it asks before leaving.
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_bargain_success) {
                        showBargainPop();
                    } else {
                        finish();
                    }
                }
            });
        }

        popReadRule = new PopReadRule(mContext, "pay");
        popReadRule.setListener(new PopReadRule.OnOperationListener() {
            @Override
            public void onSure() {
                TjUtils.get().reportClick(mContext, "普通点击", "购买协议", "已阅读并同意", "", "",
                        "", input_goods_id, "协议确认弹窗", isIndemnity ? "包赔补买页" : "确认订单页", "购买流程", "", "",
                        input_goods_id, input_game_name);
                // Checking the box here means the follow-up call passes the agreement gate instead
                // of reopening this popup.
                paymentRuleView.setChecked(true);
                popReadRule.dismiss();
                if (isIndemnity) {//包赔补买页
                    buyIndemnityCheckRule();
                } else {//购买商品
                    buyGoodsReq();
                }
            }

            @Override
            public void onCancel() {
                TjUtils.get().reportClick(mContext, "普通点击", "购买协议", "不同意", "", "",
                        "", input_goods_id, "协议确认弹窗", isIndemnity ? "包赔补买页" : "确认订单页", "购买流程", "", "",
                        input_goods_id, input_game_name);
                popReadRule.dismiss();
            }
        });
        // The agreement starts checked, so the popup appears at submit only if the user has
        // unchecked it.
        paymentRuleView.setChecked(true);
    }

    /**
     * Only the back key is consumed, and only in goods mode after a bargain; returning true stops
     * the default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (is_bargain_success && !isIndemnity) {//商品砍价成功后，购买流程的确认订单页 点击：返回按钮、手势返回
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showBargainPop();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm keeps the user on the page by just dismissing; cancel finishes the activity.
     */
    private void showBargainPop() {
        PopWarming popWarming = new PopWarming(mContext);
        popWarming.setTitle("温馨提示");
        popWarming.setDesc("老板真的要放弃卖家的诚意嘛？机不可失，避免错过~");
        popWarming.setCancelText("暂时放弃");
        popWarming.setSureText("继续下单");
        popWarming.setListener(new PopWarming.OnOperationListener() {
            @Override
            public void onSure() {
                popWarming.dismiss();
            }

            @Override
            public void onCancel() {
                GoodsConfirmActivity.this.finish();
            }
        });
        popWarming.show();
    }


    /**
     * Delivered on the main thread; any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        if (event.getType().equals("EVENT_FINISH_ORDER_INDEMNITY")) {//关闭当前页面
            finish();
        }
    }

    /**
     * Starts the detail request and installs the payment and service listeners through which the
     * later asynchronous loads report; it runs directly in goods mode and from the order callback
     * in protection mode.
     */
    private void setGoodsConfirmInfo() {
        //getGoodsDetailRequest()的回调中再调用getEnsureList获取保障列表
        getGoodsDetailRequest();
        rvPayMethod.setOnPaymentSelectedListener(new PaymentMethodListView.OnPaymentSelectedListener() {
            @Override
            public void onPaymentSelected(String payMethod, String payMethodAntNum) {
                inputPayMethod = payMethod;
                inputAntNum = payMethodAntNum;
            }

            @Override
            public void onPaymentList(JSONArray result) {
                // Instalment rules are shown if either of the two instalment method ids appears in
                // the returned list.
                paymentRuleView.setShowHbRule(result.contains("face_le_cheng_app_hb_fq") || result.contains("face_yun_q_2_app_hb_fq"));
                if (!JsonUtils.isListNull(result)) {
                    // The warning shows only when methods exist and the amount exceeds 10000:
                    // "12000.00" shows it, "9999.99" hides it.
                    if (JsonUtils.getFloat(input_price_show) > 10000) {//amountLimit:10000
                        tvPriceTooMuch.setVisibility(View.VISIBLE);
                    } else {
                        tvPriceTooMuch.setVisibility(View.GONE);
                    }
                } else {
                    tvPriceTooMuch.setVisibility(View.GONE);
                }
            }
        });

        ensureView.setEnsureSelectedListener(new EnsureView.OnEnsureSelectedListener() {
            @Override
            public void onBasicEnsureSelected(JSONArray listSelected) {
                // In goods mode a basic-service change alone does not requote; pricing waits for
                // the value-service callback.
                listSelectedBasicEnsure = listSelected;
                Logs.tag("ensureView回调基础:", listSelected);
                if (isIndemnity) {//包赔订单只要有勾选就更新包赔金额
                    setGoodsPrice();
                }
            }

            @Override
            public void onValueEnsureSelected(JSONArray listSelected, boolean isDefaultSelected) {
                //增值服务返回时更新价格
                listSelectedValueEnsure = listSelected;
                Logs.tag("ensureView回调增值:", listSelected);
                // The first value callback unlocks quoting and the coupon picker even when it
                // reports only the default selection.
                servicesReady = true;
                //默认选中时不更新价格
                if (!isDefaultSelected) {
                    setGoodsPrice();
                }
            }
        });
    }

    /**
     * Chooses the service source constant for the mode; EnsureView's list and every
     * getEnsureParams call use it, so quoting and order creation describe the same services.
     */
    private String getEnsureType(){
        return isIndemnity ? PayUtils.get().ENSURE_SOURCE_INDEMNITY : PayUtils.get().ENSURE_SOURCE_GOODS;
    }

    /**
     * Checks run in order: debounce, payment method, then the mode's path; in goods mode the
     * required-basic check runs before any reminder, so a blocked order never shows a popup.
     */
    @OnClick({R.id.tv_buy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy://确认提交
                if (ClickUtils.isFastClick()) return;
                TjUtils.get().reportClick(mContext, "普通点击", "立即购买", "立即购买", "", "",
                        "", input_goods_id, "", isIndemnity ? "包赔补买" : "确认订单", "购买流程", "", "",
                        input_game_id, input_game_name);
                if (StringUtil.isNull(inputPayMethod)) {
                    ToastUtils.toastShort("请选择支付方式");
                } else {
                    if (isIndemnity) {
                        buyIndemnityCheckRule();
                    } else {//普通购买商品
                        if (!checkRequiredBasicEnsure()) return;
                        // Resale goods skip both reminders.
                        if (isTransfer) {//转售商品,允许不选包赔
                            buyGoodsCheckRule();
                        } else if (JsonUtils.isListNotNull(PayUtils.get().getEnsureParams(PayUtils.get().ENSURE_SOURCE_GOODS, listSelectedBasicEnsure, listSelectedValueEnsure))) {//账号包赔
                            buyGoodsCheckRule();
                        } else if ("1".equals(is_indemnity)) {//无包赔服务，但商品支持：未选任何保障时——强提醒
                            PopWarming popWarming = new PopWarming(mContext);
                            popWarming.setTitle("购买包赔");
                            popWarming.setDesc("您未购买包赔服务，出现账号纠纷问题时，星河宝平台不会进行垫付赔偿，强烈建议您购买对应服务！");
                            popWarming.setSureText("购买包赔");
                            popWarming.setCancelText("不购买");
                            popWarming.reportPageView("包赔购买提醒-弹窗", "购买流程", input_goods_id, "");
                            popWarming.setLastInterRefer("包赔购买提醒-弹窗");
                            popWarming.show();
                            popWarming.setListener(new PopWarming.OnOperationListener() {
                                @Override
                                public void onSure() {
                                    ensureView.resetDefaultSelection();
                                    popWarming.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    buyGoodsCheckRule();
                                }
                            });
                        } else {//都不支持：未选任何保障时——弱提醒
                            // Weak reminder for goods without protection support: confirming
                            // proceeds to the agreement gate, and cancelling does nothing.
                            PopWarming popWarming = new PopWarming(mContext);
                            popWarming.setTitle("提示");
                            popWarming.setDesc("该商品不支持包赔，无法购买包赔服务，未来出现找回纠纷时，星河宝平台不会进行垫付赔偿，强烈建议您购买支持包赔的账号!");
                            popWarming.setSureText("确认购买");
                            popWarming.setCancelText("取消购买");
                            popWarming.reportPageView("包赔购买提醒-弹窗", "购买流程", input_goods_id, input_game_name);
                            popWarming.setLastInterRefer("包赔购买提醒-弹窗");
                            popWarming.show();
                            popWarming.setListener(new PopWarming.OnOperationListener() {
                                @Override
                                public void onSure() {
                                    popWarming.dismiss();
                                    buyGoodsCheckRule();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * hasSelectedNewService must hold for at least one of the two lists. After that the agreement
     * must be checked; if it is not, the popup opens with the instalment flag copied from the rule
     * view.
     */
    private void buyIndemnityCheckRule() {
        if (!EnsureRepurchaseUtils.hasSelectedNewService(listSelectedBasicEnsure) && !EnsureRepurchaseUtils.hasSelectedNewService(listSelectedValueEnsure)) {
            ToastUtils.toastShort("请先选择包赔服务");
        } else {
            if (!paymentRuleView.isChecked()) {
                if (popReadRule != null) {
                    popReadRule.setShowHb(paymentRuleView.isShowHbRule());
                    popReadRule.show();
                } else {
                    ToastUtils.toastShort("请先同意购买协议");
                }
            } else {
                buyIndemnity();
            }
        }
    }

    /**
     * bizType "3" and comeFrom "3" mark a protection purchase against the order id; payPrice is
     * the locally summed fee, not a server quote.
     */
    private void buyIndemnity() {//购买包赔
        JSONObject params = new JSONObject();
        params.put("bizId", input_order_id);
        params.put("bizType", "3");
        params.put("vasTypeList", PayUtils.get().getEnsureParams(getEnsureType(), listSelectedBasicEnsure, listSelectedValueEnsure));
        JSONObject bizParams = new JSONObject();
        bizParams.put("comeFrom", "3");//包赔3
        bizParams.put("payMethod", inputPayMethod);
        bizParams.put("payAntNum", inputAntNum);
        bizParams.put("payPrice", input_price_show);
        // orderIdGoCheck holds the order only while the user is at the external payment page; the
        // other outcomes clear it so onResume does not poll.
        PayUtils.get().goPayCreate(mContext, params, bizParams, new PayUtils.onPayResultListener() {
            @Override
            public void onSyncSuccess() {
                orderIdGoCheck = "";
            }

            @Override
            public void onCreateSuccess(String orderId) {

            }

            @Override
            public void onJumpPaySuccess(String orderIdGo) {
                orderIdGoCheck = orderIdGo;
            }

            @Override
            public void onPayCancel() {
                orderIdGoCheck = "";
            }

            @Override
            public void onPayFail() {
                orderIdGoCheck = "";

            }

        });
    }

    /**
     * Same agreement gate as the protection path but without the service check, which onClick has
     * already handled.
     */
    private void buyGoodsCheckRule() {//商品购买须读协议
        if (!paymentRuleView.isChecked()) {
            if (popReadRule != null) {
                popReadRule.setShowHb(paymentRuleView.isShowHbRule());
                popReadRule.show();
            } else {
                ToastUtils.toastShort("请先同意购买协议");
            }
        } else {
            buyGoodsReq();
        }

    }

    /**
     * Returns true unless three things hold: the goods is not a resale, is_indemnity is "1" and
     * mustBuyBaseEnsure is 1. In that case true needs one basic item whose isSelect is true.
     * Example: two basic items, both unselected, give the toast and false, and an empty list also
     * gives false.
     */
    private boolean checkRequiredBasicEnsure() {
        if (isTransfer || !"1".equals(is_indemnity)) {
            return true;
        }
        if (mustBuyBaseEnsure != 1) {
            return true;
        }

        for (int i = 0; i < listSelectedBasicEnsure.size(); i++) {
            JSONObject jsonValue = JsonUtils.getJsonObject(listSelectedBasicEnsure, i);
            if (JsonUtils.getJsonBoolean(jsonValue, "isSelect", false)) {
                return true;
            }
        }

        ToastUtils.toastShort("需选择任一基础包赔后才可下单该商品");
        return false;
    }

    /**
     * Reached from the buy click and from the agreement popup, so it rechecks the quote and the
     * required basic service itself. Because isReady is checked first, createCouponRequest returns
     * a filled request carrying the amounts from the accepted quote.
     */
    private void buyGoodsReq() {//普通购买商品
        if (!couponState.isReady()) {
            ToastUtils.toastShort(couponState.loading ? "正在获取最新价格，请稍候" : "请重新试算后再提交");
            return;
        }
        if (!checkRequiredBasicEnsure()) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("bizId", input_goods_id);
        params.put("bizType", "1");
        params.put("couponRequest", couponState.createCouponRequest());
        JSONObject bizParams = new JSONObject();
        //普通渠道订单传空
        if (StringUtil.isNotNull(inputOrderSource)) {
            params.put("orderSource", inputOrderSource);
        }

        if (StringUtil.isNotNull(inputPriceKey)) {
            bizParams.put("priceKey", inputPriceKey);
        }

        if (StringUtil.isNotNull(inputBargainId)) {
            bizParams.put("bargainId", inputBargainId);
        }

        // bizParams is sent as a JSON string, while orderSource sits at the top level of params.
        params.put("bizParams", bizParams.toString());
        params.put("vasTypeList", PayUtils.get().getEnsureParams(getEnsureType(), listSelectedBasicEnsure, listSelectedValueEnsure));
        JSONObject bizParamsPay = new JSONObject();
        bizParamsPay.put("comeFrom", "1");
        bizParamsPay.put("payMethod", inputPayMethod);
        bizParamsPay.put("payAntNum", inputAntNum);
        bizParamsPay.put("payPrice", input_price_show);
        bizParamsPay.put("isTransfer", isTransfer);
        bizParamsPay.put("source", "goodsConfirm");

        PayUtils.get().goPayCreate(GoodsConfirmActivity.this, params, bizParamsPay, new PayUtils.onPayResultListener() {
            @Override
            public void onSyncSuccess() {
                orderIdGoCheck = "";
            }

            @Override
            public void onJumpPaySuccess(String orderIdGo) {
                orderIdGoCheck = orderIdGo;
            }

            @Override
            public void onCreateSuccess(String orderId) {

            }

            @Override
            public void onPayCancel() {
                orderIdGoCheck = "";
            }

            @Override
            public void onPayFail() {
                orderIdGoCheck = "";
            }

        });
    }

    /**
     * Unregisters the subscriber added in initView and dismisses an open coupon popup so it does
     * not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (couponPopup != null) {
            couponPopup.dismiss();
        }
    }

    /**
     * 获取商品详情
     */
    public void getGoodsDetailRequest() {
        // Shared by both modes; isFromEnsure marks the protection-mode call. On success the order
        // matters. The default coupon is read before the service list is requested, so the list
        // uses it. setRequestData fills the game id and isTransfer before the rules request and
        // the must-buy flag read them. A failure shows the message and closes the page.
        mustBuyBaseEnsure = 0;
        JSONObject params = new JSONObject();
        params.put("id", input_goods_id);
        if (StringUtil.isNotNull(inputPriceKey)) {
            params.put("priceKey", inputPriceKey);
        }
        if (isIndemnity){//包赔补买页
            params.put("isFromEnsure", 1);
        }
        OkRequest.getInstance().request(mContext, WebUrl.MWP_GOODS_DETAIL_SIMPLE, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {
                if (code == 0) {
                    if (!isIndemnity) {
                        couponState.initDefault(data.getJSONObject("couponPrice"));
                    }
                    mustBuyBaseEnsure = JsonUtils.getJsonInteger(data, "mustBuyBaseEnsure");
                    setRequestData(data, true);
                    // The must-buy marker is shown only in goods mode for non-resale goods that
                    // support protection, matching the conditions in checkRequiredBasicEnsure.
                    ensureView.setMustBuyBaseEnsure(mustBuyBaseEnsure == 1 && !isIndemnity && !isTransfer && "1".equals(is_indemnity));

                    getTradeRulesRequest();
                    // The order id is passed only in protection mode and the coupon code only in
                    // goods mode.
                    ensureView.getEnsureList(getEnsureType(), input_goods_id, isIndemnity ? input_order_id : "",
                            inputPriceKey, isIndemnity ? null : couponState.couponCode, false);

                } else {
                    ToastUtils.toastShort(msg);
                    finish();
                }
            }
        });
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetailRequest() {
        // Protection mode only: takes the goods id and the order's goods price from the order,
        // then runs the same setup as goods mode; a failure closes the page.
        JSONObject params = new JSONObject();
        params.put("orderId", input_order_id);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_ORDER_DETAIL_BUYER, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {

                if (code == 0) {
                    input_goods_id = JsonUtils.getJsonString(data, "goodsId");
                    inputOrderGoodsPrice = JsonUtils.getJsonString(data, "goodsPrice");
                    setGoodsConfirmInfo();
                } else {
                    ToastUtils.toastShort(msg);
                    finish();
                }

            }
        });
    }

    /**
     * 获取交易规则
     */
    private void getTradeRulesRequest() {
        // Loads the site rule texts for the game and fills both the rule view and the agreement
        // popup. The order note code depends on resale. Entries with other codes are ignored, a
        // later match overwrites an earlier one, and a code that never appears leaves its note
        // empty.
        JSONObject params = new JSONObject();
        params.put("gameId", input_game_id);
        OkRequest.getInstance().requestMwpBase(mContext, "mwp.kjs_support.site.rules.list", "1.0", params, "", "", null,
                null, null, new HttpInterface.onResultArray() {
                    @Override
                    public void onResultArray(int code, JSONArray data, String msg) {
                        if (code == 0) {
                            String buyerNote = "", orderNote = "";
                            String orderNoteCode = isTransfer ? "trade-transfer_buyer_notice" : "trade-warm_tip";

                            for (int i = 0; i < data.size(); i++) {
                                JSONObject jsonValue = JsonUtils.getJsonObject(data, i);
                                String codeValue = JsonUtils.getJsonString(jsonValue, "code");
                                if ("trade-buyer_notice".equals(codeValue)) {
                                    buyerNote = JsonUtils.getJsonString(jsonValue, "content");
                                } else if (orderNoteCode.equals(codeValue)) {
                                    orderNote = JsonUtils.getJsonString(jsonValue, "content");
                                }
                            }

                            paymentRuleView.setBuyerNote(buyerNote);
                            paymentRuleView.setOrderNote(orderNote);

                            popReadRule.setBuyerNote(buyerNote);
                            popReadRule.setOrderNote(orderNote);
                        } else {
                            ToastUtils.toastShort(msg);
                        }
                    }
                }, true);
    }

    /**
     * Copies the goods detail into fields and views; requestDetail also sets the analytics context
     * from the game name and id.
     */
    private void setRequestData(JSONObject jsonObject, boolean requestDetail) {
        if (requestDetail) {
            input_game_name = JsonUtils.getJsonString(jsonObject, "gameName");
            input_game_id = JsonUtils.getJsonString(jsonObject, "gameId");
            paymentRuleView.setTongJiInfo(isIndemnity ? "包赔补买页" : "确认订单页", input_goods_id, input_game_name);
            TjUtils.get().reportPageView(mContext, isIndemnity ? "包赔补买页" : "确认订单页", "购买流程",
                    "", "", input_goods_id, input_game_name);

            JSONObject params = new JSONObject();
            params.put("tj_module", "购买流程");
            params.put("tj_click_module", "成品号-支付台");
            params.put("tj_id", input_goods_id);
            params.put("tj_game_id", input_game_id);
            params.put("tj_game_name", input_game_name);
            rvPayMethod.setTongJiInfo(params);
        }
        goods_pay_price = JsonUtils.getJsonDouble(jsonObject, "payPrice", 0.00);
        //减款意向金的布局
        goodsIntentionPrice = JsonUtils.getJsonDouble(jsonObject, "intentionPrice", 0.00);
        if (goodsIntentionPrice > 0) {
            tv_minus_intention.setVisibility(View.VISIBLE);
        } else {
            tv_minus_intention.setVisibility(View.GONE);
        }
        //转售单
        isTransfer = JsonUtils.getJsonString(jsonObject, "isTransfer").equals("1");
        // In protection mode the header shows the order's goods price instead of the listing
        // price, and subTitle is filled from title before goods_top_info reads it.
        if (isIndemnity && StringUtil.isNotNull(inputOrderGoodsPrice)) {
            jsonObject.put("price", inputOrderGoodsPrice);
        }
        jsonObject.put("subTitle", JsonUtils.getJsonString(jsonObject, "title"));
        goods_top_info.setInfo(jsonObject);

        is_indemnity = JsonUtils.getJsonString(jsonObject, "isIndemnity");
        if ("1".equals(is_indemnity)) {//有包赔
            rl_can_bp.setVisibility(View.VISIBLE);
            tv_not_bp.setVisibility(View.GONE);
        } else {
            rl_can_bp.setVisibility(View.GONE);
            tv_not_bp.setVisibility(View.VISIBLE);
        }

        //砍价成功标识
        is_bargain_success = JsonUtils.getJsonString(jsonObject, "isBargain").equals("1");
    }

    /**
     * Goods mode hides the protection block for resale goods, shows the resale image instead, then
     * asks the server for a quote. Protection mode sums the fee of the new selections locally and
     * refreshes the payment methods. Example: a computed fee of 15.5 is shown and sent as "15.50".
     */
    private void setGoodsPrice() {
        if (!isIndemnity) {
            ll_bp_con.setVisibility(isTransfer ? View.GONE : View.VISIBLE);
            iv_transfer_bp.setVisibility(isTransfer ? View.VISIBLE : View.GONE);
            requestCouponQuote();
        } else {
            ll_bp_con.setVisibility(View.VISIBLE);
            iv_transfer_bp.setVisibility(View.GONE);
            input_price_show = String.format("%.2f",PayUtils.get().calcEnsureFee(
                    EnsureRepurchaseUtils.getNewSelections(listSelectedBasicEnsure),
                    EnsureRepurchaseUtils.getNewSelections(listSelectedValueEnsure)).doubleValue());
            tv_price_total.setText(input_price_show);
            refreshPayMethods();
        }
    }

    /**
     * Reloads payment methods when the amount changed or is "0.00". Example: last "0.00" and now
     * "128.00" reloads and stores "128.00"; a second "128.00" skips.
     */
    private void refreshPayMethods() {
        if (input_price_show.equals("0.00") || !input_price_show_last.equals(input_price_show)) {
            rvPayMethod.getPayWayList(getBizType(), input_price_show);
            input_price_show_last = input_price_show;
        }
    }

    /**
     * Opens only in goods mode, once services have reported, a quote is ready and no picker is
     * showing. Picking the current code again does nothing. A new code drops the quote, which
     * disables buying until the requote lands, and reloads the service list with that code.
     */
    private void openOrderCoupons() {
        if (!servicesReady || isIndemnity || !couponState.isReady() || couponPopup != null && couponPopup.isShowing()) {
            return;
        }
        couponPopup = new PopOrderCoupon(this, input_game_id, couponState.quote.getString("goodsAmount"),
                couponState.quote.getString("insuranceAmount"), couponState.couponCode, couponTitle,
                (code, title) -> {
                    if (couponState.couponCode.equals(code)) {
                        return;
                    }
                    couponState.couponCode = code;
                    couponState.quote = null;
                    couponTitle = title;
                    requestCouponQuote();
                    ensureView.getEnsureList(getEnsureType(), input_goods_id, "", inputPriceKey, code, true);
                });
        couponPopup.show();
    }

    /**
     * Each call takes a new sequence number and shows the loading state at once. The response is
     * applied on the UI thread only if the activity is alive and no newer quote has started.
     */
    private void requestCouponQuote() {
        if (!servicesReady || isIndemnity) {
            return;
        }
        int request = couponState.beginQuote();
        updateCouponDisplay();
        JSONArray ensureList = PayUtils.get().getEnsureParams(getEnsureType(), listSelectedBasicEnsure, listSelectedValueEnsure);
        JSONObject params = CouponRequest.quoteParams(input_goods_id, inputPriceKey, inputBargainId, ensureList, couponState.couponCode);
        couponRequest.quoteOrder(this, params, result -> runOnUiThread(() -> {
            String previousCode = couponState.couponCode;
            if (!isFinishing() && !isDestroyed() && couponState.finishQuote(request, result)) {
                // A coupon dropped by a rejected quote triggers a service list reload without a
                // code.
                if (!previousCode.isEmpty() && couponState.couponCode.isEmpty()) {
                    ensureView.getEnsureList(getEnsureType(), input_goods_id, "", inputPriceKey, "", true);
                }
                if (couponState.couponCode.isEmpty()) {
                    couponTitle = "";
                }
                // A failed quote leaves the button disabled and shows the server's message, or a
                // generic retry text when none is given.
                if (couponState.isReady()) {
                    input_price_show = couponState.quote.getString("payableAmount");
                    tv_price_total.setText(input_price_show);
                    refreshPayMethods();
                } else {
                    String message = result == null ? "" : JsonUtils.getJsonString(result, "message");
                    ToastUtils.toastShort(StringUtil.isNull(message) ? "价格获取失败，请重新试算" : message);
                }
                updateCouponDisplay();
            }
        }));
    }

    /**
     * Derives the whole price area from couponState. Example: a code with goods discount "5.5" and
     * insurance discount "0" shows "-¥5.50" and "已省¥5.5", while a code with zero discount shows
     * the generic selected text and hides the saving line. While loading, the retry link is
     * hidden; after a failed quote it appears.
     */
    private void updateCouponDisplay() {
        couponEntry.setVisibility(View.VISIBLE);
        BigDecimal discount = BigDecimal.ZERO;
        // Without a quote the discount stays zero, so the saving line is hidden.
        if (couponState.quote != null) {
            discount = new BigDecimal(couponState.quote.getString("goodsDiscountAmount"))
                    .add(new BigDecimal(couponState.quote.getString("insuranceDiscountAmount")));
        }
        String value = couponState.couponCode.isEmpty() ? "请选择优惠券"
                : discount.signum() > 0 ? "-¥" + discount.setScale(2).toPlainString() : "已选择优惠券";
        couponValue.setText(value);
        boolean ready = couponState.isReady();
        couponEntry.setEnabled(ready);
        couponSaving.setVisibility(ready && discount.signum() > 0 ? View.VISIBLE : View.GONE);
        couponSaving.setText("已省¥" + discount.stripTrailingZeros().toPlainString());
        buyButton.setEnabled(ready);
        buyButton.setAlpha(ready ? 1f : .5f);
        tv_price_total.setVisibility(ready ? View.VISIBLE : View.GONE);
        quotePriceStatus.setVisibility(ready ? View.GONE : View.VISIBLE);
        quotePriceStatus.setText(couponState.loading ? "计算中…" : "--");
        quoteError.setVisibility(couponState.loading || ready ? View.GONE : View.VISIBLE);
    }

    /**
     * View-free state for goods-mode quoting. beginQuote and finishQuote work as a pair: each
     * begin bumps sequence, and only the response carrying the newest number is applied.
     */
    static final class CouponQuoteState {
        /**
         * An empty string means no coupon; the request and the display both test isEmpty on it.
         */
        String couponCode = "";
        /**
         * Generated at submit and cleared by every new quote, so repeated submits against the same
         * quote send the same number.
         */
        String clientRequestNo = "";
        /**
         * Data of the last accepted quote; null while none is valid.
         */
        JSONObject quote;
        boolean loading;
        int sequence;

        void initDefault(JSONObject couponPrice) {
            if (couponPrice != null && "AVAILABLE".equals(couponPrice.getString("status"))) {
                String code = couponPrice.getString("couponCode");
                if (code != null && !code.trim().isEmpty()) {
                    couponCode = code;
                }
            }
        }

        /**
         * Example: two quick changes take numbers 1 and 2; if response 1 arrives last, finishQuote
         * drops it.
         */
        int beginQuote() {
            loading = true;
            clientRequestNo = "";
            return ++sequence;
        }

        /**
         * Returns false for a stale response without touching state. For the current one, an
         * explicit success=false also drops the coupon code, and a missing result or success value
         * keeps the code but leaves no quote. A success is accepted only when all three amounts
         * are present.
         */
        boolean finishQuote(int request, JSONObject result) {
            if (request != sequence) {
                return false;
            }
            loading = false;
            quote = null;
            if (result != null && Boolean.TRUE.equals(result.get("success"))) {
                JSONObject data = result.getJSONObject("data");
                if (data != null && data.getString("payableAmount") != null && data.getString("goodsDiscountAmount") != null
                        && data.getString("insuranceDiscountAmount") != null) {
                    quote = data;
                }
            } else if (result != null && Boolean.FALSE.equals(result.get("success"))) {
                couponCode = "";
            }
            return true;
        }

        boolean isReady() {
            return !loading && quote != null;
        }

        /**
         * Returns null when not ready; otherwise lists the coupon code (an empty array for none)
         * and the amounts the server quoted, so the order can be checked against them.
         */
        JSONObject createCouponRequest() {
            if (!isReady()) {
                return null;
            }
            if (clientRequestNo.isEmpty()) {
                clientRequestNo = UUID.randomUUID().toString();
            }
            JSONObject request = new JSONObject();
            JSONArray codes = new JSONArray();
            if (!couponCode.isEmpty()) {
                codes.add(couponCode);
            }
            request.put("clientRequestNo", clientRequestNo);
            request.put("buyerCouponCodes", codes);
            request.put("expectedGoodsDiscount", quote.getString("goodsDiscountAmount"));
            request.put("expectedInsuranceDiscount", quote.getString("insuranceDiscountAmount"));
            request.put("expectedPayAmount", quote.getString("payableAmount"));
            return request;
        }
    }

    /**
     * Same codes as bizType in the order params, "3" for protection and "1" for goods; passed when
     * loading the payment method list.
     */
    private String getBizType() {
        return isIndemnity ? "3" : "1";
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtil.isNotNull(input_game_name)) {
            //游戏名不为空时再上埋点，防止无效pageview
            TjUtils.get().reportPageView(mContext, isIndemnity ? "包赔补买页" : "确认订单页",
                    "购买流程", "", "", input_goods_id, input_game_name);
        }
        // Polling starts only while an order is waiting at an external payment page.
        if (StringUtil.isNotNull(orderIdGoCheck)) {
            //延迟启动支付结果轮询
            PayUtils.get().startCheckTimer(200);
        }
    }

    /**
     * Records this page, by mode, as the last interaction referrer for analytics before the next
     * screen reports.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TjUtils.get().setActivityLastInterReferDetail(isIndemnity ? "包赔补买页" : "确认订单页");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
