/*
 * Shows a payment-method picker for several business types, chosen by come_from, then creates or
 * reuses an order on the server, launches the chosen payment channel and polls the server until
 * the payment settles. initView turns intent extras into objectParams, getPayWayList fills the
 * method list, and the confirm button runs goPayCreate, then goOrderPay and orderPayPayReq, which
 * hand off to an external app, a QR screen or the wallet. Settlement is checked by runnableCheck
 * on handler calling paySyncRequest; polling starts from onResume, from EventBus events or after a
 * wallet payment. payOver routes to the next screen by come_from, and every finish posts a refresh
 * event.
 */
package com.talnobex.krypton.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterPayWayList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.goods.GoodsBargainResultActivity;
import com.talnobex.krypton.ui.goods.GoodsPayInfoActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.FrontUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ProgressPopLogo;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付选择通用
 * */

public class PayActivity extends BaseActivity {
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_no_pay_ways)
    TextView tv_no_pay_ways;
    @BindView(R.id.tv_price_too_much)
    TextView tv_price_too_much;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_wallet_money)
    TextView tv_wallet_money;
    @BindView(R.id.iv_check_wallet)
    ImageView iv_check_wallet;

    /**
     * Business id sent as bizId in several branches of initView; also reported as the page id in
     * initReport.
     */
    private String input_id = "";
    /**
     * Amount taken from the intent as a string. It is shown with a currency sign, sent as the
     * amount when listing methods, passed to the QR screen, and parsed by getPayWayList for the
     * over-10000 warning.
     */
    private String input_price = "";
    /**
     * Value stored under vasType for come_from "1"; an empty string when the extra is missing.
     */
    private String input_is_bp = "";
    /**
     * Business type code from the intent. It chooses every branch in this class and is sent as
     * bizType. It falls back to the "type" field of object_intent when the plain extra is empty.
     */
    private String come_from;
    /**
     * Only read for come_from "1" and "5"; it decides where a failed or unpaid order is
     * redirected, and it is cleared before finishing so the redirect runs once.
     */
    private String router_path;
    /**
     * Empty until the user picks a row, then either a channel code from the list or "wallet". The
     * empty value makes the confirm button stop with a toast.
     */
    private String input_pay_method = "";
    /**
     * Server order id. It is set in goPayCreate or goOrderPay before paying, and paySyncRequest
     * and the redirects depend on it; while it is unset, polling stops immediately.
     */
    private String input_goods_order_id;
    /**
     * Installment count, sent as hbFqNum only for the two hb_fq methods; choosing the wallet
     * resets it to empty.
     */
    private String input_ant_num = "";
    /**
     * From object_intent for come_from "1"; payOver uses it to open the order-detail page instead
     * of calling dispatchKf.
     */
    private boolean isTransfer = false;
    /**
     * Copied into objectParams as isBpNew; when true, goPayCreate binds the value-added service
     * through goVasBind before paying.
     */
    private boolean isBpNew = false;
    /**
     * Set from the isToast argument on every paySyncRequest call, so polls from runnableCheck
     * (false) stay silent on pending results.
     */
    private boolean is_show_toast = false;
    /**
     * Request body built by initView. It holds either payOrderId for an existing order or bizId
     * with a stringified bizParams, and bizType is always added last. goPayCreate sends it or
     * reads payOrderId from it.
     */
    private JSONObject objectParams = new JSONObject();
    /**
     * Created in initRecyclerView with list_data, so both share the same array instance.
     */
    private AdapterPayWayList adapter;
    /**
     * Payment rows built by getPayWayList; it is cleared and refilled in place because the adapter
     * holds this same instance.
     */
    private JSONArray list_data = new JSONArray();

    /**
     * Analytics context, filled only for come_from "1" (purchase) or for "4" without a
     * pay_order_id; the click reports are sent only for those two types.
     */
    private String input_tj_module = "";
    private String input_tj_click_module = "";
    private String input_tj_id = "";
    private String input_tj_game_id = "";
    private String input_tj_game_name = "";

    /**
     * initView must run before initRecyclerView, because getPayWayList sends come_from and
     * input_price, which initView sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        initView();
        initRecyclerView();
        FrontUtils.setDinPro(mContext, tv_price);
    }

    /**
     * Reads the intent by come_from and builds objectParams. Branches that receive a pay_order_id
     * reuse an existing order, while the others send bizId and bizParams so goPayCreate creates
     * one. Registration is guarded so a second call does not register this instance twice.
     */
    public void initView() {
        // 添加Title
        setTitle("确认支付");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An empty come_from matches no branch, so objectParams then holds only bizType.
        come_from = LxUtils.getIntentString(getIntent(), "come_from");
        if (StringUtil.isNull(come_from)) {
            come_from = JsonUtils.getJsonString(LxUtils.getIntentObject(getIntent(), "object_intent"), "type");
        }
        // 商品购买
        if ("1".equals(come_from)) {
            // With a pay_order_id the order already exists, so only payOrderId, vasType and
            // isBpNew are sent; without one, the goods id and bargain id are sent to create a new
            // order.
            JSONObject object = LxUtils.getIntentObject(getIntent(), "object_intent");
            isTransfer = JsonUtils.getJsonBoolean(object, "is_transfer", false);
            input_tj_module = "购买流程";
            input_tj_click_module = "成品号-支付台";
            input_tj_id = JsonUtils.getJsonString(object, "tj_id");
            input_tj_game_id = JsonUtils.getJsonString(object, "tj_game_id");
            input_tj_game_name = JsonUtils.getJsonString(object, "tj_game_name");
            String pay_order_id = JsonUtils.getJsonString(object, "pay_order_id");
            router_path = JsonUtils.getJsonString(object, "router_path");
            if (StringUtil.isNotNull(pay_order_id)) {
                objectParams.clear();
                objectParams.put("payOrderId", pay_order_id);
                input_is_bp = JsonUtils.getJsonString(object, "is_bp");
                objectParams.put("vasType", input_is_bp);
                isBpNew = JsonUtils.getJsonBoolean(object, "is_bp_new", false);
                objectParams.put("isBpNew", isBpNew);
                input_price = JsonUtils.getJsonString(object, "price");
            } else {
                input_id = JsonUtils.getJsonString(object, "goods_id");
                String bargain_id = JsonUtils.getJsonString(object, "bargain_id");
                input_price = JsonUtils.getJsonString(object, "price");
                input_is_bp = JsonUtils.getJsonString(object, "is_bp");
                objectParams.clear();
                objectParams.put("bizId", input_id);
                JSONObject bizParamsObject = new JSONObject();
                bizParamsObject.put("bargainId", bargain_id);
                // bizParams is stored as a JSON string, not as a nested object; goPayCreate parses
                // and re-stringifies it before sending.
                objectParams.put("bizParams", bizParamsObject.toString());
                objectParams.put("vasType", input_is_bp);
            }
        }
        else if ("4".equals(come_from)) {
            // The object check runs after the pay_order_id lookup; when the object or the id is
            // missing, the values come from plain intent extras instead of object_intent.
            JSONObject object = LxUtils.getIntentObject(getIntent(), "object_intent");
            String pay_order_id = JsonUtils.getJsonString(object, "pay_order_id");
            if (JsonUtils.isObjectNotNull(object) && StringUtil.isNotNull(pay_order_id)) {
                objectParams.clear();
                objectParams.put("payOrderId", pay_order_id);
                input_price = JsonUtils.getJsonString(object, "price");
            } else {
                String game_id = LxUtils.getIntentString(getIntent(), "game_id");
                String biz_id = LxUtils.getIntentString(getIntent(), "bizId");
                input_tj_module = "鉴定";
                input_tj_click_module = "高级鉴定-支付台";
                input_tj_id = LxUtils.getIntentString(getIntent(), "tj_id");
                input_tj_game_id = LxUtils.getIntentString(getIntent(), "tj_game_id");
                input_tj_game_name = LxUtils.getIntentString(getIntent(), "tj_game_name");
                input_price = LxUtils.getIntentString(getIntent(), "price");
                objectParams.clear();
                objectParams.put("bizId", biz_id);
                JSONObject bizParamsObject = new JSONObject();
                bizParamsObject.put("gameId", game_id);
                objectParams.put("bizParams", bizParamsObject.toString());
            }
        }
        //订单创建
        else if (isVasType() || "7".equals(come_from)) {
            JSONObject object = LxUtils.getIntentObject(getIntent(), "object_intent");
            input_id = JsonUtils.getJsonString(object, "order_id");
            input_price = JsonUtils.getJsonString(object, "price");
            objectParams.clear();
            objectParams.put("bizId", input_id);
            if (isVasType()) {
                objectParams.put("vasType", "1");
                objectParams.put("vasTypeList", JsonUtils.getJsonArray(object, "vas_type_list"));
            }
        }
        // 罚款支付
        else if ("2".equals(come_from)) {
            input_id = LxUtils.getIntentString(getIntent(), "id");
            input_price = LxUtils.getIntentString(getIntent(), "price");
            objectParams.clear();
            objectParams.put("bizId", input_id);
        }
        // 中介实名
        else if ("6".equals(come_from)) {
            JSONObject object = LxUtils.getIntentObject(getIntent(), "object_intent");
            input_price = JsonUtils.getJsonString(object, "price");
            objectParams.clear();
            String biz_id = JsonUtils.getJsonString(object, "goods_id");
            objectParams.put("bizId", biz_id);
        }
        // 新求购中介实名
        else if ("8".equals(come_from)) {
            JSONObject object = LxUtils.getIntentObject(getIntent(), "object_intent");
            input_price = JsonUtils.getJsonString(object, "price");
            objectParams.clear();
            objectParams.put("bizId", JsonUtils.getJsonString(object, "id"));
            JSONObject bizParamsObject = new JSONObject();
            // sincere_source defaults to "2" when the object does not carry it.
            bizParamsObject.put("sincereSource", JsonUtils.getJsonString(object, "sincere_source", "2"));
            objectParams.put("bizParams", bizParamsObject.toString());
        }
        // 求购托底
        else if ("9".equals(come_from)) {
            JSONObject object = LxUtils.getIntentObject(getIntent(), "object_intent");
            input_price = JsonUtils.getJsonString(object, "price");
            objectParams.clear();
            objectParams.put("bizId", JsonUtils.getJsonString(object, "goods_id"));
            JSONObject bizParamsObject = new JSONObject();
            bizParamsObject.put("proposePrice", JsonUtils.getJsonString(object, "propose_price"));
            objectParams.put("bizParams", bizParamsObject.toString());
        }
        // 虚拟商品订单
        else if ("5".equals(come_from)) {
            JSONObject object = LxUtils.getIntentObject(getIntent(), "object_intent");
            // This type names its existing-order id general_order_id, but it is still sent under
            // the same payOrderId key as the other types.
            String pay_order_id = JsonUtils.getJsonString(object, "general_order_id");
            router_path = JsonUtils.getJsonString(object, "router_path");
            if (StringUtil.isNotNull(pay_order_id)) {
                objectParams.clear();
                objectParams.put("payOrderId", pay_order_id);
                input_price = JsonUtils.getJsonString(object, "price");
            } else {
                String goods_id = JsonUtils.getJsonString(object, "goods_id");
                String goods_sku_id = JsonUtils.getJsonString(object, "sku_id");
                // skuId and num are taken as strings and packed into bizParams for order creation.
                String goods_sku_num = JsonUtils.getJsonString(object, "sku_num");
                input_price = JsonUtils.getJsonString(object, "price");
                objectParams.clear();
                objectParams.put("bizId", goods_id);
                JSONObject bizParamsObject = new JSONObject();
                bizParamsObject.put("skuId", goods_sku_id);
                bizParamsObject.put("num", goods_sku_num);
                objectParams.put("bizParams", bizParamsObject.toString());
            }
        }
        // Added after every branch, including a come_from that matches none of them.
        objectParams.put("bizType", come_from);
        tv_price.setText("¥"+ input_price);
        // The wallet balance comes from locally stored user info and is read once here; the
        // refresh in onStart does not update this text.
        String money = LxStorageUtils.getUserInfo(mContext, "money");
        tv_wallet_money.setText("¥" + money);
        FrontUtils.setDinPro(mContext, tv_wallet_money);
    }

    /**
     * Type "3" also switches the create and pay endpoints to their VAS variants and adds vasType
     * "1" to the pay request.
     */
    private boolean isVasType() {
        // 增值服务
        return "3".equals(come_from);
    }


    /**
     * Handles confirm, wallet selection and dismiss. R.id.ll_bottom is bound but has no case, so a
     * tap on it does nothing here.
     */
    @OnClick({R.id.ll_bottom, R.id.ll_dismiss, R.id.btn_sure, R.id.ll_wallet})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Confirm uses a 2000 ms fast-click window, so a double tap cannot create two
                // orders.
                if (ClickUtils.isFastClick(2000)) return;
                if ("1".equals(come_from) || "4".equals(come_from)) {
                    TjUtils.get().reportClick(mContext, "普通点击", input_tj_click_module,"立即支付", "", "", "", input_tj_id, "", "支付方式选择-弹窗", input_tj_module, "", "", input_tj_game_id, input_tj_game_name);
                }
                // Checks run in order: a method must be chosen, and for the listed codes the app
                // package from LxKeys must be installed, or the method returns without calling
                // goPayCreate.
                if (StringUtil.isNull(input_pay_method)) {ToastUtils.toastShort("请选择支付方式");return;}
                if ((input_pay_method.equals("ali_ee_app")
                        ||input_pay_method.equals("ali_self_app")
                        ||input_pay_method.equals("face_qy_app")
                        || input_pay_method.equals("face_yun_q_1_app")
                        || input_pay_method.equals("face_yun_q_2_app")
                        || input_pay_method.equals("face_nd_app")
                        || input_pay_method.equals("face_le_cheng_app")
                        || input_pay_method.equals("face_le_cheng_app_hb_fq")
                        || input_pay_method.equals("face_yun_q_2_app_hb_fq")
                ) && !LxUtils.isAppInstall(mContext, LxKeys.APP_PACKAGE_ZHI_FU_BAO)) return;
                if (input_pay_method.equals("fh_alipay") && !LxUtils.isAppInstall(mContext, LxKeys.APP_PACKAGE_ZHI_FU_BAO)) return;
                if ((input_pay_method.equals("tl_alipay_app_jy")||input_pay_method.equals("tl_alipay_app_qy")) && !LxUtils.isAppInstall(mContext, LxKeys.APP_PACKAGE_ZHI_FU_BAO)) return;
                if (input_pay_method.equals("tqpay_qyjy_wx_mini") && !LxUtils.isAppInstall(mContext, LxKeys.APP_PACKAGE_WEI_XIN)) return;
                goPayCreate();
                break;
            case R.id.ll_wallet:
                // The wallet is selected outside the adapter, so the adapter selection is set to
                // -1 and the wallet check icon is set here.
                input_pay_method = "wallet";
                input_ant_num = "";
                iv_check_wallet.setImageResource(R.mipmap.ic_checked);
                adapter.setSelection(-1);
                if ("1".equals(come_from) || "4".equals(come_from)) {
                    // The wallet position is reported as one past the list, for example "4" when
                    // list_data holds 3 rows, since list rows report position + 1.
                    TjUtils.get().reportClick(mContext, "普通点击", input_tj_click_module,"钱包", "" + (list_data.size() + 1), "", "", input_tj_id, "", "支付方式选择-弹窗", input_tj_module, "", "", input_tj_game_id, input_tj_game_name);
                }
                break;
            case R.id.ll_dismiss:
                if (ClickUtils.isFastClick()) return;
                finish();
                break;
        }
    }

    /**
     * The adapter is attached before the list is fetched, so getPayWayList only needs to refill
     * list_data.
     */
    private void initRecyclerView() {
        adapter = new AdapterPayWayList(mContext, list_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        getPayWayList(come_from);
        adapter.setInterfaceListener(new AdapterPayWayList.OnInterfaceListener() {
            @Override
            public void onSelected(int position, JSONObject object, JSONObject hb_fq) {
                if ("1".equals(come_from) || "4".equals(come_from)) {
                    TjUtils.get().reportClick(mContext, "普通点击", input_tj_click_module, JsonUtils.getJsonString(object, "title"), "" + (position + 1), "", "", input_tj_id, "", "支付方式选择-弹窗", input_tj_module, "", "", input_tj_game_id, input_tj_game_name);
                }

                input_pay_method = JsonUtils.getJsonString(object, "pay_method");
                input_ant_num = JsonUtils.getJsonString(hb_fq, "num");
                if (StringUtil.isNull(input_ant_num)) {
                    JSONArray hbFqArray = JsonUtils.getJsonArray(object, "hbFqDataRpcResDTOList");
                    JSONObject hbFq = JsonUtils.getJsonObject(hbFqArray, 0);
                    input_ant_num = JsonUtils.getJsonString(hbFq, "num");
                }
                // Selecting a list row clears the wallet check icon, mirroring the adapter reset
                // done when the wallet is chosen.
                iv_check_wallet.setImageResource(R.mipmap.ic_check_not);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        if (event.getType().equals("EVENT_PAY_CHECK_QR")) {
            Logs.tag("二维码校验");
            startCheckTimer(200);
        }
        // 支付宝原生校验
        if (event.getType().equals("event_bus_pay_ali_check")) {
            Logs.tag("支付宝原生校验");
            startCheckTimer(200);
        }
        if (event.getType().equals("EVENT_PAY_ALI_FAIL")) {
            // 虚拟商品订单
            if ("5".equals(come_from)) {
                // router_path is cleared before finish so the second check in the same block
                // cannot match as well.
                if ("general-order-sure".equals(router_path)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_GENERAL_ORDER_PAY_INFO + "?order_id=" + input_goods_order_id + "&is_back=2");
                    router_path = "";
                    finish();
                }
                if ("general-order-pay".equals(router_path)) {
                    EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW", ""));
                    router_path = "";
                    finish();
                }
            }
            // 商品购买
            if ("1".equals(come_from)) {
                // "goods-order-sure" opens the native order pay-info screen with the order id,
                // while "goods-order-pay" asks the web view to refresh.
                if ("goods-order-sure".equals(router_path)) {
                    startActivity(GoodsPayInfoActivity.class, "order_id", input_goods_order_id);
                    router_path = "";
                    finish();
                }
                if ("goods-order-pay".equals(router_path)) {
                    EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW", ""));
                    router_path = "";
                    finish();
                }
            }
        }
    }

    /**
     * Poll attempts since the last startCheckTimer.
     */
    private int checkNum = 0;
    /**
     * Asks the server for the order's pay status. Code 0 ends polling and runs payOver. A
     * sync-fail code ends polling with the server message, and a wait-pay code goes to
     * goToPayInfo. Any other code re-posts runnableCheck after 800 ms. Example: after
     * startCheckTimer resets checkNum to 0, calls with counts 0 through 10 send 11 requests, and
     * the twelfth call finishes the page.
     */
    private void paySyncRequest(boolean isToast) {
        // 校验超过10次后关闭页面
        if (checkNum > 10) {
            finish();
            return;
        }
        is_show_toast = isToast;
        if (StringUtil.isNotNull(input_goods_order_id)) {
            checkNum++;
            JSONObject params = new JSONObject();
            params.put("orderId", input_goods_order_id);
            OkRequest.getInstance().request(mContext, WebUrl.MWP_PAY_SYNC, params, new HttpInterface.onResult() {
                @Override
                public void onResult(int code, JSONObject object, String message) {
                    // The order id is written into the response so payOver and goToPayInfo can
                    // read orderId even when the server omits it.
                    object.put("orderId", input_goods_order_id);
                    // 支付成功
                    if (code == 0) {
                        clearCheckTimer();
                        payOver(object);
                    } else if (KjsUtils.isSyncFail(code)) {
                        clearCheckTimer();
                        ToastUtils.toastShort(message);
                    } else if (KjsUtils.isSyncGoWaitPay(code)) {
                        // 跳等待支付页
                        goToPayInfo(object, true);
                    } else {
                        // removeCallbacks before postDelayed keeps at most one pending check, even
                        // if another path has already posted one.
                        if (handler != null) {
                            handler.removeCallbacks(runnableCheck);
                            handler.postDelayed(runnableCheck, 800);
                        }
                        if (is_show_toast) {
                            ToastUtils.toastShort(message);
                        }
                    }
                }
            });
        } else {
            clearCheckTimer();
        }
    }

    /**
     * Stops polling, then for types "5" and "1" redirects by router_path and finishes. Other types
     * stay on the page and show the "订单未支付" toast only when isToast is true.
     */
    private void goToPayInfo(JSONObject object, boolean isToast) {
        clearCheckTimer();
        // 虚拟商品订单
        if ("5".equals(come_from)) {
            if ("general-order-sure".equals(router_path)) {
                WebJumpUtils.goH5(mContext, WebUrl.H5_GENERAL_ORDER_PAY_INFO + "?order_id=" + input_goods_order_id + "&is_back=2");
            }
            if ("general-order-pay".equals(router_path)) {
                EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW", ""));
            }
            router_path = "";
            finish();
        }
        // 商品购买
        else if ("1".equals(come_from)) {
            if ("goods-order-sure".equals(router_path)) {
                startActivity(GoodsPayInfoActivity.class,
                        "order_id", input_goods_order_id);
            }
            if ("goods-order-pay".equals(router_path)) {
                EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW", ""));
            }
            router_path = "";
            finish();
        }
        else {
            if (isToast) {
                ToastUtils.toastShort("订单未支付");
            }
        }
    }

    /**
     * Only runs when both handler and runnableCheck exist; it also dismisses the progress popup
     * that the polling may have shown.
     */
    private void clearCheckTimer() {
        if (handler != null && runnableCheck != null) {
            handler.removeCallbacks(runnableCheck);
            ProgressPopLogo.dismissPop();
        }
    }

    /**
     * The callback is empty; the handler is used only to post delayed runnables.
     */
    private Handler handler = new UiHandler<BaseActivity>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {

        }
    });
    /**
     * Poll callback; it passes false so pending results do not raise a toast on every retry.
     */
    private Runnable runnableCheck = new Runnable() {
        @Override
        public void run() {
            paySyncRequest(false);
        }
    };

    /**
     * Refreshes the stored user info on every start; on a nonzero code nothing is saved.
     */
    @Override
    protected void onStart() {
        super.onStart();
        CommonRequest.getInstance().getUserInfoRequest(mContext, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                if (code == 0) {
                    LxStorageUtils.saveUserInfo(mContext, object);
                }
            }
        });
    }

    /**
     * An existing order (payOrderId present) skips creation. If isBpNew is set, the order is bound
     * first in goVasBind; otherwise payOrderId is copied to orderId so goOrderPay can read it.
     * With no payOrderId, the order is created on the create endpoint (the VAS variant for type
     * "3") and goOrderPay reads the new orderId from the response.
     */
    private void goPayCreate() {
        String myPayOrderId = JsonUtils.getJsonString(objectParams, "payOrderId");
        if (StringUtil.isNotNull(myPayOrderId)) {
            boolean isBpNew = JsonUtils.getJsonBoolean(objectParams, "isBpNew",false);
            if (isBpNew) {
                goVasBind();
            }else {
                JsonUtils.get().setParams(objectParams, "orderId", myPayOrderId);
                input_goods_order_id = myPayOrderId;
                // Method "11111" bypasses goOrderPay and goes straight to PayUtils.goWxMiniPay
                // with the order id and come_from.
                if ("11111".equals(input_pay_method)) {
                    PayUtils.get().goWxMiniPay(mContext, input_goods_order_id, come_from);
                } else {
                    goOrderPay(objectParams);
                }
            }
        } else {
            // bizParams is parsed and turned back into a string so the request always sends it as
            // serialized JSON text.
            JSONObject bizParamsObject = JsonUtils.parseJsonObject(JsonUtils.getJsonString(objectParams, "bizParams"));
            objectParams.put("bizParams", bizParamsObject.toString());
            OkRequest.getInstance().request(mContext, isVasType() ? WebUrl.MWP_PAY_CREATE_VAS : WebUrl.MWP_PAY_CREATE, objectParams, new HttpInterface.onResult() {
                @Override
                public void onResult(int code, JSONObject object, String message) {
                    if (code == 0) {
                        if ("11111".equals(input_pay_method)) {
                            input_goods_order_id = JsonUtils.getJsonString(object, "orderId");
                            PayUtils.get().goWxMiniPay(mContext, input_goods_order_id, come_from);
                        } else {
                            goOrderPay(object);
                        }
                    } else if (code == 231610103) {
                        PopWarming popWarming = new PopWarming(mContext, "支付提醒");
                        popWarming.setDesc(message);
                        popWarming.setListener(new PopWarming.OnOperationListener() {
                            @Override
                            public void onSure() {
                                WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_BUY_LIST);
                            }

                            @Override
                            public void onCancel() {finish();}
                        });
                        popWarming.show();
                    } else {
                        ToastUtils.toastShort(message);
                    }
                }
            });
        }
    }

    /**
     * Records the order id from object, then calls orderPayPayReq only for the listed channel
     * codes. Any other code, "11111" included, stops here after the id is stored.
     */
    private void goOrderPay(JSONObject object) {
        input_goods_order_id = JsonUtils.getJsonString(object, "orderId");
        if ("wallet".equals(input_pay_method)
                || "ali_lc_app".equals(input_pay_method)
                || "ali_ee_app".equals(input_pay_method)
                || "ali_self_app".equals(input_pay_method)
                || "fh_alipay".equals(input_pay_method)
                || "ll_wx_qr".equals(input_pay_method)
                || "jingdong_app".equals(input_pay_method)
                || "tl_alipay_app_jy".equals(input_pay_method)
                || "tl_alipay_app_qy".equals(input_pay_method)
                || "yop_wx_mini".equals(input_pay_method)
                || "yop_wx_mini_online".equals(input_pay_method)
                || "fh_t_qr".equals(input_pay_method)
                || "tl_wx_qr_jy".equals(input_pay_method)
                || "tl_wx_qr_qy".equals(input_pay_method)
                || "native_wx_qr".equals(input_pay_method)
                || "tqpay_yq_wx_qr".equals(input_pay_method)
                || "tqpay_qyjy_wx_mini".equals(input_pay_method)
                || "face_qy_app".equals(input_pay_method)
                || "face_yun_q_1_app".equals(input_pay_method)
                || "face_yun_q_2_app".equals(input_pay_method)
                || "face_nd_app".equals(input_pay_method)
                || "face_le_cheng_app".equals(input_pay_method)
                || "face_le_cheng_app_hb_fq".equals(input_pay_method)
                || "face_yun_q_2_app_hb_fq".equals(input_pay_method)
        ) {
            orderPayPayReq();
        }
    }


    /**
     * Binds the value-added service to the existing order. On success it puts the original order
     * id into the response, because goOrderPay reads orderId from the object it receives.
     */
    private void goVasBind() {
        String myPayOrderId = JsonUtils.getJsonString(objectParams, "payOrderId");
        JSONObject object = new JSONObject();
        object.put("orderId", myPayOrderId);
        object.put("vasType", "1");
        object.put("bizType", come_from);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_PAY_VAS_BIND, object, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                if (code == 0) {
                    object.put("orderId", myPayOrderId);
                    goOrderPay(object);
                } else {
                    ToastUtils.toastShort(message);
                }
            }
        });
    }

    /**
     * Sends orderId, bizType, payMethod and a stringified payParams. On success it dispatches on
     * input_pay_method: the wallet starts polling, URI channels open an ACTION_VIEW intent, QR
     * channels open WxQrPayActivity, and the remaining channels use PayUtils, LxRequest or an H5
     * page.
     */
    public void orderPayPayReq() {
        JSONObject params = new JSONObject();
        params.put("bizType", come_from);
        params.put("orderId", input_goods_order_id);
        JsonUtils.get().setParams(params, "payMethod", input_pay_method);
        JSONObject payParamsObject = new JSONObject();
        if ( input_pay_method.equals("face_le_cheng_app_hb_fq")
             || input_pay_method.equals("face_yun_q_2_app_hb_fq")
        ) {
            payParamsObject.put("hbFqNum", input_ant_num);
        }
        // payParams is always sent, as "{}" when the method has no installment count.
        params.put("payParams", payParamsObject.toString());
        if (isVasType()) {
            // 增值服务
            params.put("vasType", "1");
        }
        OkRequest.getInstance().request(mContext, isVasType() ? WebUrl.MWP_PAY_PAY_VAS : WebUrl.MWP_PAY_PAY, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                if (code == 0) {
                    // isCanGoCheck stays false for 300 ms after a successful pay request, so an
                    // onResume in that window does not start polling.
                    Variables.isCanGoCheck = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Variables.isCanGoCheck = true;
                        }
                    }, 300);
                    if ("wallet".equals(input_pay_method)) {
                        Logs.tag("接口调用成功后");
                        // Wallet payments produce no external return, so polling starts here after
                        // 500 ms instead of in onResume.
                        startCheckTimer(500);
                    }
                    if ("ali_lc_app".equals(input_pay_method)) {
                        LxRequest.getInstance().payByAliPay(mContext, object);
                    }
                    if ("ali_ee_app".equals(input_pay_method)
                            || "ali_self_app".equals(input_pay_method)
                            ||"face_qy_app".equals(input_pay_method)
                            ||"face_yun_q_1_app".equals(input_pay_method)
                            ||"face_yun_q_2_app".equals(input_pay_method)
                            ||"face_nd_app".equals(input_pay_method)
                            ||"face_le_cheng_app".equals(input_pay_method)
                            ||"face_le_cheng_app_hb_fq".equals(input_pay_method)
                            ||"face_yun_q_2_app_hb_fq".equals(input_pay_method)
                    ) {
                        // payResponse is parsed as a URI and opened with ACTION_VIEW; if no
                        // activity handles it or parsing fails, the exception is only logged and
                        // the page stays open.
                        try {
                            String choice_pay = JsonUtils.getJsonString(object, "payResponse");
                            Uri aliPayUri = Uri.parse(choice_pay);
                            Intent intent = new Intent(Intent.ACTION_VIEW, aliPayUri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Logs.log(e.toString());
                        }
                    }
                    if ("fh_alipay".equals(input_pay_method)) {
                        try {
                            String choice_pay = JsonUtils.getJsonString(object, "payResponse");
                            Uri aliPayUri = Uri.parse(choice_pay);
                            Intent intent = new Intent(Intent.ACTION_VIEW, aliPayUri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Logs.log(e.toString());
                        }
                    }
                    if ("fh_t_qr".equals(input_pay_method)) {
                        // Each QR channel opens WxQrPayActivity with the payResponse as qrUrl plus
                        // the price and come_from; payOver later posts EVENT_FINISH_WX_QR to close
                        // that screen.
                        startActivity(WxQrPayActivity.class,
                                "qrUrl", JsonUtils.getJsonString(object, "payResponse"),
                                "price", input_price,
                                "comeFrom", come_from);
                    }
                    if ("ll_wx_qr".equals(input_pay_method)) {
                        startActivity(WxQrPayActivity.class,
                                "qrUrl", JsonUtils.getJsonString(object, "payResponse"),
                                "price", input_price,
                                "comeFrom", come_from);
                    }
                    if ("tl_wx_qr_jy".equals(input_pay_method)) {
                        startActivity(WxQrPayActivity.class,
                                "qrUrl", JsonUtils.getJsonString(object, "payResponse"),
                                "price", input_price,
                                "comeFrom", come_from);
                    }
                    if ("tl_wx_qr_qy".equals(input_pay_method)) {
                        startActivity(WxQrPayActivity.class,
                                "qrUrl", JsonUtils.getJsonString(object, "payResponse"),
                                "price", input_price,
                                "comeFrom", come_from);
                    }
                    if ("native_wx_qr".equals(input_pay_method)) {
                        startActivity(WxQrPayActivity.class,
                                "qrUrl", JsonUtils.getJsonString(object, "payResponse"),
                                "price", input_price,
                                "comeFrom", come_from);
                    }
                    if ("tqpay_yq_wx_qr".equals(input_pay_method)) {
                        startActivity(WxQrPayActivity.class,
                                "qrUrl", JsonUtils.getJsonString(object, "payResponse"),
                                "price", input_price,
                                "comeFrom", come_from);
                    }
                    if ("tqpay_qyjy_wx_mini".equals(input_pay_method)) {
                        PayUtils.get().payByTqpayQyjyWxMini(mContext, object);
                    }
                    if ("jingdong_app".equals(input_pay_method)) {
                        PayUtils.get().payByJdPay((Activity) mContext, object);
                    }
                    if ("tl_alipay_app_jy".equals(input_pay_method)
                            ||"tl_alipay_app_qy".equals(input_pay_method)) {
                        try {
                            String choice_pay = JsonUtils.getJsonString(object, "payResponse");
                            // These two channels open payResponse as an H5 page through
                            // WebJumpUtils rather than as an intent URI.
                            WebJumpUtils.goH5(mContext, choice_pay, "", false, false, true);
                        } catch (Exception e) {
                            Logs.log(e.toString());
                        }
                    }
                    if ("yop_wx_mini".equals(input_pay_method) || "yop_wx_mini_online".equals(input_pay_method)) {
                        PayUtils.get().payByYbWxMini(mContext, object);
                    }
                } else {
                    ToastUtils.toastShort(message);
                }
            }
        });
    }

    /**
     * Cancels any pending check and resets checkNum to 0, so each trigger gets a fresh budget of
     * 11 requests before paySyncRequest finishes the page.
     */
    private void startCheckTimer(int time) {
        // 先停止之前的定时校验，再进行新的校验
        if (runnableCheck != null) {
            handler.removeCallbacks(runnableCheck);
        }
        checkNum = 0;
        handler.postDelayed(runnableCheck, time);
    }

    /**
     * Runs once the server reports the order paid. It closes any QR screen, then routes by
     * come_from: an order page, a dispatchKf chat call, an event post or the bargain result
     * screen. Types with no branch ("3", "7") only finish.
     */
    private void payOver(JSONObject object) {
        // 发送二维码隐藏事件
        EventBus.getDefault().post(new IEvent("EVENT_FINISH_WX_QR", ""));
        // 商品购买
        if ("1".equals(come_from)) {
            // 购买流程的
            SdkUtils.getInstance().openInstallPoint();
            //走转让交易流程
            if (isTransfer) {
                WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_DETAIL + JsonUtils.getJsonString(object, "orderId") + "?type=buy");
            } else {
                JSONObject params = new JSONObject();
                params.put("im_tid", JsonUtils.getJsonString(object, "imTid"));
                params.put("isAppPay", true);
                params.put("isCreate", "Y");
                LxRequest.getInstance().dispatchKf(mContext, params);
            }
            EventBus.getDefault().post(new IEvent("EVENT_FINISH_GOODS_PAY_INFO", ""));
        }
        else if ("4".equals(come_from)) {
            SdkUtils.getInstance().openInstallPoint();
            JSONObject params = new JSONObject();
            params.put("isAppPay", true);
            params.put("im_tid", JsonUtils.getJsonString(object, "imTid"));
            params.put("isCreate", "Y");
            LxRequest.getInstance().dispatchKf(mContext, params);
        }
        // 虚拟商品，appData deliveryMethod == 1商品秘钥，2客服交易
        else if ("5".equals(come_from)) {
            String order_id = JsonUtils.getJsonString(object, "bizOrderId");
            JSONObject appDataObject = JsonUtils.getJsonObject(object, "appendData");
            String snapshotsString = JsonUtils.getJsonString(appDataObject, "snapshots");
            // snapshots is a JSON string nested inside appendData, so it is parsed again before
            // deliveryMethod is read; any value other than 1 takes the dispatchKf branch.
            JSONObject snapshotsObject = JsonUtils.parseJsonObject(snapshotsString);
            int deliveryMethod = JsonUtils.getJsonInteger(snapshotsObject, "deliveryMethod");
            // 商品秘钥
            if (deliveryMethod == 1) {
                WebJumpUtils.goH5(mContext, WebUrl.H5_GENERAL_ORDER_SECRET + "?order_id=" + order_id + "&status=8");
            } else {
                JSONObject params = new JSONObject();
                params.put("isAppPay", true);
                params.put("im_tid", JsonUtils.getJsonString(object, "imTid"));
                params.put("isCreate", "Y");
                LxRequest.getInstance().dispatchKf(mContext, params);
            }
        }
        // 罚款支付
        else if ("2".equals(come_from)) {
            EventBus.getDefault().post(new IEvent("EVENT_FINISH_FINES_LIST", ""));
        }
        // 中介实名
        else if ("6".equals(come_from)) {
            EventBus.getDefault().post(new IEvent("EVENT_MIDDLE_PAY_OVER", ""));
        }
        // 新求购中介实名
        else if ("8".equals(come_from)) {
            EventBus.getDefault().post(new IEvent("EVENT_SINCERE_PAY_OVER", ""));
        }
        // 新求购托底
        else if ("9".equals(come_from)) {
            startActivity(GoodsBargainResultActivity.class);
        }
        this.finish();
    }

    /**
     * Every close of this page, whether from dismiss, payOver or a redirect, fades out and posts a
     * refresh of the buy-order list web view.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
        EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW_URL", WebUrl.H5_ORDER_BUY_LIST));
    }

    /**
     * Unregistering and clearing the timer together keep a posted runnableCheck or event from
     * reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        clearCheckTimer();
    }

    /**
     * Fetches the channels allowed for this business type and amount, and maps each channel code
     * to a row with pay_method, title and icon. Outside the test environment many codes share the
     * same display title. A code with no mapping leaves payWay empty, and rows are added only when
     * isObjectNotNull accepts them.
     */
    private void getPayWayList(String bizType) {
        JSONObject params = new JSONObject();
        params.put("bizType", bizType);
        params.put("os", "app");
        params.put("amount", input_price);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_PAY_WAYS, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                if (code == 0) {
                    list_data.clear();
                    JSONArray channelList = JsonUtils.getJsonArray(object, "channelList");
                    //蚂蚁花呗items
                    JSONArray hbFqList = JsonUtils.getJsonArray(object, "hbFqDataRpcResDTOList");
                    // hbFqList comes from the top level of the response and is attached to both
                    // installment rows, so the adapter can offer installment counts per row.
                    for (int i = 0; i < channelList.size(); i++) {
                        String itemCode = JsonUtils.getJsonString(channelList, i);
                        JSONObject payWay = new JSONObject();
                        if (itemCode.equals("ali_lc_app")) {
                            payWay.put("pay_method", "ali_lc_app");
                            payWay.put("title", "支付宝");
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (itemCode.equals("ali_ee_app")) {
                            payWay.put("pay_method", "ali_ee_app");
                            payWay.put("title", "支付宝");
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (itemCode.equals("ali_self_app")) {
                            payWay.put("pay_method", "ali_self_app");
                            payWay.put("title", "支付宝");
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (itemCode.equals("face_qy_app")) {
                            payWay.put("pay_method", "face_qy_app");
                            payWay.put("title", "支付宝");
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (itemCode.equals("face_yun_q_1_app")) {
                            payWay.put("pay_method", "face_yun_q_1_app");
                            payWay.put("title", "支付宝");
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (itemCode.equals("face_yun_q_2_app")) {
                            payWay.put("pay_method", "face_yun_q_2_app");
                            payWay.put("title", "支付宝");
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (itemCode.equals("face_nd_app")) {
                            payWay.put("pay_method", "face_nd_app");
                            payWay.put("title", "支付宝");
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (itemCode.equals("face_le_cheng_app")) {
                            payWay.put("pay_method", "face_le_cheng_app");
                            payWay.put("title", "支付宝");
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (itemCode.equals("face_le_cheng_app_hb_fq")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "乐橙花呗分期");
                            } else {
                                payWay.put("title", "花呗分期");
                            }
                            payWay.put("isAnt", true);
                            payWay.put("icon", R.mipmap.ic_pay_hb);
                            payWay.put("hbFqDataRpcResDTOList", hbFqList);
                        }
                        if (itemCode.equals("face_yun_q_2_app_hb_fq")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "云起花呗分期");
                            } else {
                                payWay.put("title", "花呗分期");
                            }
                            payWay.put("isAnt", true);
                            payWay.put("icon", R.mipmap.ic_pay_hb);
                            payWay.put("hbFqDataRpcResDTOList", hbFqList);
                        }
                        if (itemCode.equals("fh_t_qr")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "微信扫码");
                            } else {
                                payWay.put("title", "微信");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_wx);
                        }
                        if (itemCode.equals("11111")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "微信小程序");
                            } else {
                                payWay.put("title", "微信");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_wx);
                        }
                        if (itemCode.equals("ll_wx_qr")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "微信扫码");
                            } else {
                                payWay.put("title", "微信");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_wx);
                        }
                        if (itemCode.equals("tl_wx_qr_jy")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "嘉游微信扫码");
                            } else {
                                payWay.put("title", "微信");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_wx);
                        }
                        if (itemCode.equals("tl_wx_qr_qy")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "千游微信扫码");
                            } else {
                                payWay.put("title", "微信");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_wx);
                        }
                        if (itemCode.equals("native_wx_qr")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "原生微信扫码");
                            } else {
                                payWay.put("title", "微信");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_wx);
                        }
                        if (itemCode.equals("tqpay_yq_wx_qr")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "云起微信扫码");
                            } else {
                                payWay.put("title", "微信");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_wx);
                        }
                        if (itemCode.equals("tqpay_qyjy_wx_mini")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "千游嘉游微信小程序");
                            } else {
                                payWay.put("title", "微信");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_wx);
                        }
                        if (itemCode.equals("fh_alipay")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "支付宝-汇付");
                            } else {
                                payWay.put("title", "支付宝");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (itemCode.equals("jingdong_app")) {
                            payWay.put("pay_method", itemCode);
                            payWay.put("title", "京东支付");
                            payWay.put("icon", R.mipmap.ic_pay_jd);
                            // The JD row carries jdPayMarketDesc from the response for the adapter
                            // to display.
                            payWay.put("jdPayMarketDesc", JsonUtils.getJsonString(object, "jdPayMarketDesc"));
                        }
                        if (itemCode.equals("tl_alipay_app_jy")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "嘉游支付宝");
                            } else {
                                payWay.put("title", "支付宝");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (itemCode.equals("tl_alipay_app_qy")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "千游支付宝");
                            } else {
                                payWay.put("title", "支付宝");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_ali);
                        } else if (itemCode.equals("yop_wx_mini") || itemCode.equals("yop_wx_mini_online")) {
                            payWay.put("pay_method", itemCode);
                            if (LxUtils.isTestEnvironment()) {
                                payWay.put("title", "易宝微信");
                            } else {
                                payWay.put("title", "微信");
                            }
                            payWay.put("icon", R.mipmap.ic_pay_wx);
                        }
                        if (JsonUtils.isObjectNotNull(payWay)) {
                            list_data.add(payWay);
                        }
                    }
                    // The discount flag is on only when aliRandomDiscount is the string "1".
                    boolean aliRandomDiscount = JsonUtils.getJsonString(object, "aliRandomDiscount").equals("1");
                    adapter.setAlipayDiscount(aliRandomDiscount);
                    // 不支持任何支付
                    if (JsonUtils.isListNull(list_data)) {
                        tv_no_pay_ways.setVisibility(View.VISIBLE);
                        tv_price_too_much.setVisibility(View.GONE);
                    } else {
                        tv_no_pay_ways.setVisibility(View.GONE);
                        // 金额过大
                        if (JsonUtils.getFloat(input_price) > 10000) {
                            tv_price_too_much.setVisibility(View.VISIBLE);
                        } else {
                            tv_price_too_much.setVisibility(View.GONE);
                        }
                    }
                } else ToastUtils.toastShort(message);
            }
        });
    }

    /**
     * Runs whenever the user comes back from an external payment app, a QR screen or H5 page, and
     * starts polling after 200 ms. It skips ali_lc_app, "11111" and wallet, and is held back for
     * 300 ms after a successful pay request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initReport();
        // 非原生支付宝、小程序、钱包支付时，返回页面开始校验支付结果
        if (!input_pay_method.equals("ali_lc_app")
            &&!input_pay_method.equals("11111")
            && !input_pay_method.equals("wallet")
            && Variables.isCanGoCheck) {
            startCheckTimer(200);
        }
    }

    /**
     * Reports the page view with the analytics module and input_id, so types without analytics
     * context send empty module values.
     */
    private void initReport() {
        TjUtils.get().reportPageView(mContext,"支付方式选择-弹窗", input_tj_module, "", "", input_id, "");
    }

    /**
     * Records this page as the last referring page for analytics before another screen takes over.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TjUtils.get().setActivityLastInterReferDetail("支付方式选择-弹窗");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
