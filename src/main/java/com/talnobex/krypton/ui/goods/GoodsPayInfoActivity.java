/*
 * Shows a pending purchase order for payment. Each resume fetches the order detail by the Intent's
 * order id, and setRequestData fills the price, coupon, transfer and protection views, then loads
 * payment methods and the guarantee list. The payment-list and guarantee listeners store the
 * user's choices in fields. The pay button runs a server price check, then hands the order id,
 * chosen guarantees and payment choices to PayUtils to create and start payment. A price mismatch,
 * seen at load or at check time, sets isNeedClose, after which a pay tap only shows a warning
 * popup.
 */
package com.talnobex.krypton.ui.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.pay.EnsureView;
import com.talnobex.krypton.ui.pay.PayUtils;
import com.talnobex.krypton.ui.pay.PaymentMethodListView;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.FrontUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.kjs.GoodsPrice;
import com.talnobex.krypton.widget.kjs.GoodsTopInfo;

import java.math.BigDecimal;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付订单
 */
public class GoodsPayInfoActivity extends BaseActivity {
    /**
     * Shows input_price_show, the payable amount with two decimals.
     */
    @BindView(R.id.tv_price_total)
    GoodsPrice tv_price_total;
    @BindView(R.id.tv_minus_intention)
    TextView tv_minus_intention;
    @BindView(R.id.iv_transfer_bp)
    ImageView iv_transfer_bp;
    @BindView(R.id.rl_can_bp)
    RelativeLayout rl_can_bp;
    @BindView(R.id.goods_top_info)
    GoodsTopInfo goods_top_info;
    @BindView(R.id.tv_time_left)
    TextView tv_time_left;

    /**
     * Read from the Intent extra "order_id"; sent to the detail request as id, to the price check
     * as orderId and to payment creation as payOrderId.
     */
    private String input_order_id = "";
    /**
     * Empty until the first successful detail response, so a pay tap before then reports and
     * checks with an empty goods id.
     */
    private String input_goods_id = "";
    /**
     * When true, the BP section is hidden, the transfer image is shown and isBpNew is sent as
     * false.
     */
    private boolean isTransfer = false; //是否支持过户

    private boolean is_check = false;
    /**
     * Compared with old_goods_price on every detail load; any difference blocks payment.
     */
    private Double goods_price = 0d; //商品价格
    /**
     * Also the reference for the pay check, where the server's returned price must equal it
     * exactly for payment to go ahead.
     */
    private Double old_goods_price = 0d; //原价
    private Double goods_pay_price = 0d; //实际支付价格
    private Double goods_intention_price = 0d; //意向金价格
    /**
     * Stays "0.00" until the first detail load; then it is the text shown, the amount used to
     * fetch payment methods, the value tested against 10000 and the payPrice sent.
     */
    private String input_price_show = "0.00";
    /**
     * True only when the detail's isBuyBp is "1"; it keeps isBpNew false.
     */
    private boolean isBuyBp = false;

    private String input_game_id = "";
    private String input_game_name = "";

    /**
     * Sticky: it is set in two places and never cleared in this class, so once a mismatch is seen,
     * payment is blocked until the page is opened again.
     */
    private boolean isNeedClose = false;
    /**
     * Set on each resume and cleared at the next successful detail load, so one page view is
     * reported per resume.
     */
    private boolean shouldReportPageView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_pay_info);
        initView();
        FrontUtils.setDinPro(mContext, tv_title);
    }

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Sends no order request; the first detail load happens in onResume, which follows onCreate.
     */
    private void initView() {
        setTitle("支付订单");
        input_order_id = LxUtils.getIntentString(getIntent(), "order_id");

        // Keeps the shop section of the system info in objectSystemShop.
        LxStorageUtils.getSystemInfo(mContext, "", ((code, data, msg) -> {
            objectSystemShop = JsonUtils.getJsonObject(data, "shop");
        }));

        // The guard stops a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // Both values are stored unchanged and sent later as payMethod and payAntNum in
        // goingParams.
        rvPayMethod.setOnPaymentSelectedListener(new PaymentMethodListView.OnPaymentSelectedListener() {
            @Override
            public void onPaymentSelected(String method, String ant_pay_id) {
                inputPayMethod = method;
                inputAntNum = ant_pay_id;
            }

            @Override
            public void onPaymentList(JSONArray paymentList) {
                // With no methods the notice is hidden. Otherwise it shows only above 10000:
                // "12000.00" shows it, "10000.00" does not.
                if (JsonUtils.isListNull(paymentList)) {
                    tvPriceTooMuch.setVisibility(View.GONE);
                } else {
                    float payPrice = JsonUtils.getFloat(input_price_show);
                    if (payPrice > 10000f) {
                        tvPriceTooMuch.setVisibility(View.VISIBLE);
                    } else {
                        tvPriceTooMuch.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Each callback replaces one of the two selection lists. Both lists are later turned into
        // vasTypeList at payment creation.
        ensureView.setEnsureSelectedListener(new EnsureView.OnEnsureSelectedListener() {
            @Override
            public void onBasicEnsureSelected(JSONArray selectList) {
                Logs.tag("ensureView回调基础:", selectList);
                listSelectedBasicEnsure = selectList;
                setEnsureView();
            }

            @Override
            public void onValueEnsureSelected(JSONArray selectList, boolean isForce) {
                listSelectedValueEnsure = selectList;
                Logs.tag("ensureView回调增值:", selectList);
                setEnsureView();
            }
        });
    }

    /**
     * Both start empty so PayUtils receives a list even before any selection callback.
     */
    private JSONArray listSelectedBasicEnsure = new JSONArray();
    private JSONArray listSelectedValueEnsure = new JSONArray();

    /**
     * Hides ensureView when PayUtils reports that the current selections amount to none. The value
     * passed to the callback is not used here.
     */
    private void setEnsureView() {
        PayUtils.get().getEnsureInfo(listSelectedBasicEnsure, listSelectedValueEnsure, new Interface.onEnsureCallback() {
            @Override
            public void onCallback(double value, boolean isNone) {
                if (isNone) {
                    ensureView.setVisibility(View.GONE);
                } else {
                    ensureView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_order})
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                if (ClickUtils.isFastClick()) return;
                TjUtils.get().reportClick(mContext, "普通点击", "立即支付", "立即支付", "", "", "", input_goods_id, "", "待支付订单页", "购买流程", "", "", input_goods_id, input_game_name);
                buyGoods();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // ui线程
    public void onEvent(@NonNull IEvent event) {
        switch (event.getType()) {
            case "EVENT_FINISH_GOODS_PAY_INFO":
                finish();
                break;
        }
    }


    /**
     * Returns at once if a mismatch was already seen. Otherwise the server checks the goods and
     * order, and a non-zero code only toasts the error. On success its price is compared with
     * old_goods_price: a difference sets the flag and shows the popup, while a match builds the
     * create and going parameters and starts payment.
     */
    private void buyGoods() {
        if (!setPayCheck()) return;
        JSONObject input = new JSONObject();
        input.put("id", input_goods_id);
        input.put("orderId", input_order_id);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_GOODS_BUY_PAY_CHECK, input, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String errorMsg) {
                if (code == 0) {
                    double price = JsonUtils.getJsonDouble(object, "price", 0.0);
                    // The stored Double is unboxed and compared exactly: stored 99.9 with returned
                    // 99.9 proceeds, and any other returned value blocks payment.
                    if (price != old_goods_price) {
                        isNeedClose = true;
                        setPayCheck();
                    } else {
                        JSONObject createParams = new JSONObject();
                        createParams.put("payOrderId", input_order_id);
                        createParams.put("vasTypeList", PayUtils.get().getEnsureParams(PayUtils.get().ENSURE_SOURCE_GOODS, listSelectedBasicEnsure, listSelectedValueEnsure));
                        // True only when transfer is unsupported, BP was not bought before and
                        // is_check is set.
                        createParams.put("isBpNew", (!isTransfer) && (!isBuyBp) && (is_check));
                        JSONObject goingParams = new JSONObject();
                        goingParams.put("comeFrom", "1");
                        goingParams.put("payMethod", inputPayMethod);
                        goingParams.put("payAntNum", inputAntNum);
                        goingParams.put("payPrice", input_price_show);
                        goingParams.put("isTransfer", isTransfer);
                        goingParams.put("source", "goodsPayInfo"); // 来源
                        // Only orderIdGoCheck is tracked. A jump to success stores the order id so
                        // onResume can start the check timer. Cancel, failure and sync success
                        // clear it.
                        PayUtils.get().goPayCreate(mContext, createParams, goingParams, new PayUtils.onPayResultListener() {
                            @Override
                            public void onCreateSuccess(String order_id) {
                            }

                            @Override
                            public void onPayCancel() {
                                orderIdGoCheck = "";
                            }

                            @Override
                            public void onPayFail() {
                                orderIdGoCheck = "";
                            }

                            @Override
                            public void onJumpPaySuccess(String order_id) {
                                orderIdGoCheck = order_id;
                            }

                            @Override
                            public void onSyncSuccess() {
                                orderIdGoCheck = "";
                            }
                        });
                    }
                } else {
                    ToastUtils.toastShort(errorMsg);
                }
            }
        });
    }

    /**
     * Returns false and shows the price-changed popup whenever isNeedClose is set. The flag never
     * clears, so every later call shows the popup again, including on each reload.
     */
    private boolean setPayCheck() {
        if (isNeedClose) {
            PopWarming pop = new PopWarming(mContext);
            pop.setTitle("提示");
            pop.setDesc("商品价格发生改变，请核对商品价格，请关闭订单后重新下单");
            pop.show();
            return false;
        }
        return true;
    }

    @BindView(R.id.ll_bp_con)
    LinearLayout ll_bp_con;
    @BindView(R.id.tv_not_bp)
    TextView tv_not_bp;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        shouldReportPageView = true;
        getRequest();
        // Starts PayUtils' check timer with 200 only when a jump to success left an order id and
        // Variables.isCanGoCheck allows it.
        if (StringUtil.isNotNull(orderIdGoCheck) && Variables.isCanGoCheck) {
            PayUtils.get().startCheckTimer(200);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private JSONObject objectSystemShop;
    /**
     * Null until a payment callback sets it; StringUtil.isNotNull gates its use in onResume.
     */
    private String orderIdGoCheck;

    /**
     * Code 0 fills the page. Status 120001 posts a refresh of the H5 buy-order list and closes.
     * Any other code toasts the message unless it contains the order-invalid text, then closes. So
     * every failure ends the page.
     */
    public void getRequest() {
        JSONObject input = new JSONObject();
        input.put("id", input_order_id);
        OkRequest.getInstance().request(weak.get(), WebUrl.MWP_ORDER_DETAIL, input, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String errorMsg) {
                if (code == 0) {
                    setRequestData(object);
                } else {
                    if (code == 120001) {
                        // 刷新购买订单列表并关闭页面
                        EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW_URL", WebUrl.H5_ORDER_BUY_LIST));
                        finish();
                    } else {
                        if (!errorMsg.contains("订单已失效")) {
                            ToastUtils.toastShort(errorMsg);
                        }
                        finish();
                    }
                }
            }
        });
    }

    @BindView(R.id.ensureView)
    EnsureView ensureView;

    @BindView(R.id.rvPayMethod)
    PaymentMethodListView rvPayMethod;
    /**
     * Both are null until the payment list reports a selection.
     */
    private String inputPayMethod;
    private String inputAntNum;

    @BindView(R.id.tvPriceTooMuch)
    TextView tvPriceTooMuch;

    @BindView(R.id.order_coupon_entry)
    View couponEntry;
    @BindView(R.id.order_coupon_value)
    TextView couponValue;
    @BindView(R.id.order_coupon_saving)
    TextView couponSaving;

    /**
     * Adds goodsDiscountAmount and insuranceDiscountAmount, with a missing one counted as 0. For
     * example, "5" and "2.50" give 7.50, so the entry shows -¥7.50 and the saving shows ¥7.5. A
     * null or zero total hides both views but still sets their text.
     */
    private void showOrderCoupon(@Nullable JSONObject couponInfo) {
        BigDecimal goods = BigDecimal.ZERO;
        if (couponInfo != null) {
            String d1 = couponInfo.getString("goodsDiscountAmount");
            String d2 = couponInfo.getString("insuranceDiscountAmount");
            goods = new BigDecimal(d1 == null ? "0" : d1).add(new BigDecimal(d2 == null ? "0" : d2));
        }
        couponEntry.setVisibility(goods.signum() > 0 ? View.VISIBLE : View.GONE);
        couponValue.setText("-¥" + goods.setScale(2).toPlainString());
        couponSaving.setVisibility(goods.signum() > 0 ? View.VISIBLE : View.GONE);
        couponSaving.setText("已省¥" + goods.stripTrailingZeros().toPlainString());
    }

    /**
     * Prefers the goods coupon code and falls back to the insurance code when that is empty. The
     * result is passed to the guarantee list request.
     */
    static String getOrderCouponCode(@Nullable JSONObject couponInfo) {
        String goods = JsonUtils.getJsonString(couponInfo, "goodsCouponCode");
        return goods.isEmpty() ? JsonUtils.getJsonString(couponInfo, "insuranceCouponCode") : goods;
    }

    /**
     * The steps run in order: payable amount must be formatted before getPayWayList uses it, and
     * the goods id must be read before the page-view report and getEnsureList.
     */
    private void setRequestData(@NonNull JSONObject data) {
        JSONObject couponInfo = data.getJSONObject("couponInfo");
        showOrderCoupon(couponInfo);
        input_game_id = JsonUtils.getJsonString(data, "gameId");
        input_game_name = JsonUtils.getJsonString(data, "gameName");
        goods_price = JsonUtils.getJsonDouble(data, "price", 0.0);
        old_goods_price = JsonUtils.getJsonDouble(data, "oldPrice", 0.0);
        // Objects.equals compares the boxed values. For example, price 100.0 with oldPrice 98.0
        // sets the flag and shows the popup at once, yet the rest of the page still fills.
        if (!Objects.equals(old_goods_price, goods_price)) {
            isNeedClose = true;
            setPayCheck();
        }

        goods_pay_price = JsonUtils.getJsonDouble(data, "payableAmount", 0.0);
        // For example, 128.5 becomes "128.50"; this one string is shown, used for method lookup
        // and sent as payPrice.
        input_price_show = String.format("%.2f", goods_pay_price);
        tv_price_total.setText(input_price_show);
        goods_intention_price = JsonUtils.getJsonDouble(data, "intentionPrice", 0.0);

        // Only toggles the deduction label; the intention amount itself is not displayed here.
        if (goods_intention_price > 0) {
            tv_minus_intention.setVisibility(View.VISIBLE);
        } else {
            tv_minus_intention.setVisibility(View.GONE);
        }
        rvPayMethod.getPayWayList("1", input_price_show);
        goods_top_info.setInfo(data);

        int isTransferInt = JsonUtils.getJsonInteger(data, "transferChannel"); //是否支持过户
        isTransfer = isTransferInt > 0; //transferChannel > 0代表支持过户
        if (isTransfer) {
            ll_bp_con.setVisibility(View.GONE);
            iv_transfer_bp.setVisibility(View.VISIBLE);
        } else {
            ll_bp_con.setVisibility(View.VISIBLE);
            iv_transfer_bp.setVisibility(View.GONE);
        }

        String isIndemnity = JsonUtils.getJsonString(data, "isIndemnity");
        isBuyBp = JsonUtils.getJsonString(data, "isBuyBp").equals("1"); //是否购买过BP
        input_goods_id = JsonUtils.getJsonString(data, "goodsId");
        if (shouldReportPageView) {
            shouldReportPageView = false;
            TjUtils.get().reportPageView(mContext, "待支付订单页", "购买流程", "", "", input_goods_id, input_game_name);
        }

        // Loads the guarantee options for this goods and order with the coupon code. Selections
        // made in ensureView come back through the listener set in initView.
        ensureView.getEnsureList(PayUtils.get().ENSURE_SOURCE_PAY, input_goods_id, input_order_id, "", getOrderCouponCode(couponInfo), false);

        // "1" shows the row for buying BP; any other value shows the not-available text instead.
        if (isIndemnity.equals("1")) {
            rl_can_bp.setVisibility(View.VISIBLE);
            tv_not_bp.setVisibility(View.GONE);
        } else {
            rl_can_bp.setVisibility(View.GONE);
            tv_not_bp.setVisibility(View.VISIBLE);
        }
        // payRestMinutes is shown as given; for example, "15" gives 15 minutes before the order
        // closes.
        tv_time_left.setText(JsonUtils.getJsonString(data, "payRestMinutes") + "分钟后订单自动关闭");
        // Tracking context handed to the payment list for its own reports.
        JSONObject tongjiData = new JSONObject();
        tongjiData.put("tj_module", "购买流程");
        tongjiData.put("tj_click_module", "成品号-支付台");
        tongjiData.put("tj_id", input_goods_id);
        tongjiData.put("tj_game_id", input_game_id);
        tongjiData.put("tj_game_name", input_game_name);
        rvPayMethod.setTongJiInfo(tongjiData);
    }

    /**
     * Handles messages whose what is 2146 and whose obj is a whole response with status, data and
     * message, using the same branches as getRequest. Other what values are ignored.
     */
    private Handler handler = new UiHandler(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(@NonNull Message msg) {
            switch (msg.what) {
                case 2146: { // 网络请求结果
                    JSONObject result = (JSONObject) msg.obj;
                    int code = result.getInteger("status");
                    if (code == 0) {
                        JSONObject data = JsonUtils.getJsonObject(result, "data");
                        setRequestData(data);
                    } else {
                        if (code == 120001) {
                            // 刷新购买订单列表并关闭页面
                            EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW_URL", WebUrl.H5_ORDER_BUY_LIST));
                            finish();
                        } else {
                            String msgStr = result.getString("message");
                            if (!msgStr.contains("订单已失效")) {
                                ToastUtils.toastShort(msgStr);
                            }
                            finish();
                        }
                    }
                    break;
                }
            }
        }
    });
}
