/*
 * Runs a payment-method screen for two business types, "5" and "6", read from the intent; any
 * other type shows a toast and closes. initView builds the shared request body objectParams, and
 * getPayWayList fills the adapter's list with the channels the server offers. The confirm button
 * resolves an install channel, then goPayCreate sends either an app-pay or a third-party-create
 * request; the replies arrive on handler. From there the screen finishes through payOver, hands
 * data to Alipay, or asks for third-party pay data and opens the returned URI. Payment results are
 * polled through goCheck from onResume and from EventBus events, keyed on input_goods_order_id.
 */
package com.talnobex.krypton.ui.pay;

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
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetChannelListener;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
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
 * @Deprecated 废弃
 */
@Deprecated
public class PayOldActivity extends BaseActivity {

    /**
     * come_from is the business type, and only "5" or "6" is accepted. router_path is set only for
     * type "5" and decides where the screen goes after an Alipay failure event or an unpaid check
     * result.
     */
    private String come_from, router_path;
    /**
     * These views are bound by ButterKnife in onCreate and are null before that call.
     */
    @BindView(R.id.iv_check_wallet) ImageView iv_check_wallet;
    @BindView(R.id.tv_price_too_much) TextView tv_price_too_much;
    @BindView(R.id.tv_wallet_money) TextView tv_wallet_money;
    @BindView(R.id.tv_price) TextView tv_price;
    @BindView(R.id.tv_no_pay_ways) TextView tv_no_pay_ways;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * input_id and input_tj_module are only passed to the page-view report in initReport.
     */
    private String input_id = "";
    private String input_price = "";
    /**
     * Stays "" until the user picks a method, so the equals calls in onClick and onResume never
     * run on null. Values handled: "wallet", "ali_lc_app", "ali_ee_app", "ali_self_app",
     * "fh_alipay".
     */
    private String input_pay_method = "";      //支付方式
    /**
     * The order id that goCheck polls. It is set by threePayCreate or from the order_id in a
     * success reply. While it is null or empty, goCheck sends nothing.
     */
    private String input_goods_order_id;   //商品订单号
    private AdapterPayWayList adapter;
    /**
     * Holds the flag from the latest goCheck call. The result callback reads this field rather
     * than its own argument, so a later goCheck call changes whether an earlier pending check
     * shows its message.
     */
    private boolean is_show_toast;  //是否展示toast

    /** 基础参数 **/
    private JSONObject objectParams = new JSONObject();
    /**
     * The same instance is handed to the adapter, so clearing and refilling it in getPayWayList
     * changes what the adapter holds.
     */
    private JSONArray list_data = new JSONArray();
    private String input_tj_module = "";
    /**
     * Each run does a silent, non-QR check and reschedules itself 1000 ms later. removeCallbacks
     * first keeps at most one pending copy, and clearCheckTimer stops the loop.
     */
    private Runnable runnableCheck = new Runnable() {
        @Override
        public void run() {
            goCheck(false, false);
            if(handler!=null){
                handler.removeCallbacks(runnableCheck);
                handler.postDelayed(runnableCheck, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding must come before initView, which writes to tv_price and tv_wallet_money.
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        initView();
        // Must follow initView, because getPayWayList reads come_from and input_price.
        initRecyclerView();
        FrontUtils.setDinPro(mContext, tv_price);//dinpro字体
    }

    public void initView() {
        setTitle("确认支付");
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //业务类型
        come_from = LxUtils.getIntentString(getIntent(),"come_from");
        // When there is no "come_from" extra, the type is taken from the "type" key of the
        // object_intent extra.
        if(StringUtil.isNull(come_from)){
            JSONObject intentObject = LxUtils.getIntentObject(getIntent(), "object_intent");
            come_from = JsonUtils.getJsonString(intentObject,"type");
        }
        // finish() does not leave this method, so for an unknown type the rest of initView and
        // onCreate still run.
        if (!come_from.equals("5")
                && !come_from.equals("6")) {
            ToastUtils.toastShort("支付异常了.请联系客服处理");
            finish();
        }

        // Type "5" pays an existing order when general_order_id is present; it is sent as
        // pay_order_id. Otherwise it sends sku_id and sku_num as "id" and "num". For example,
        // sku_id "88" and sku_num "2" give {id:"88", num:"2"}.
        if (("5").equals(come_from)) {
            JSONObject intentObject = LxUtils.getIntentObject(getIntent(), "object_intent");
            String skuId = JsonUtils.getJsonString(intentObject, "general_order_id");
            //路由标识
            router_path = JsonUtils.getJsonString(intentObject, "router_path");
            if(StringUtil.isNotNull(skuId)){
                // clear() drops any earlier keys, so only the keys for this branch plus "type"
                // remain.
                objectParams.clear();
                objectParams.put("pay_order_id", skuId);
                input_price = JsonUtils.getJsonString(intentObject, "price");
            }else{
                String goodsId = JsonUtils.getJsonString(intentObject, "sku_id");
                String goodsNum = JsonUtils.getJsonString(intentObject, "sku_num");
                input_price = JsonUtils.getJsonString(intentObject, "price");
                objectParams.clear();
                objectParams.put("id", goodsId);
                objectParams.put("num", goodsNum);
            }


        } else if (("6").equals(come_from)) {
            //中间交易流程
            JSONObject intentObject = LxUtils.getIntentObject(getIntent(), "object_intent");
            input_price = JsonUtils.getJsonString(intentObject, "price");
            objectParams.clear();
            // For type "6", the goods_id from the intent is sent under the key "id".
            String orderId = JsonUtils.getJsonString(intentObject, "goods_id");
            objectParams.put("id", orderId);
        }
        // Added after the branches so that their clear() calls cannot remove it.
        objectParams.put("type", come_from);
        // The price string is shown as given; "12.50" becomes "¥12.50".
        tv_price.setText("¥" + input_price);
        // The balance comes from stored user info. onStart refreshes that store, but the text is
        // set only here.
        tv_wallet_money.setText("¥" + LxStorageUtils.getUserInfo(mContext, "money"));
        FrontUtils.setDinPro(mContext, tv_wallet_money);
    }

    /**
     * One handler serves the close area, the wallet row, the confirm button and the clear icon.
     * The clear icon has no case below.
     */
    @OnClick({R.id.ll_dismiss, R.id.ll_wallet, R.id.btn_sure, R.id.iv_clear})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dismiss:
                //关闭
                if (ClickUtils.isFastClick()) return;
                finish();
                break;
            case R.id.btn_sure:
                //确认付款
                if (ClickUtils.isFastClick()) return;
                if (StringUtil.isNull(input_pay_method)) {
                    ToastUtils.toastShort("请选择支付方式");
                    return;
                }

                // For these Alipay methods, when the Alipay app is missing, the click returns
                // silently and no order is created.
                if(input_pay_method.equals("ali_ee_app")
                        || input_pay_method.equals("ali_self_app")){
                    //未安装支付宝，不下单
                    if (!LxUtils.isAppInstall(mContext,LxKeys.APP_PACKAGE_ZHI_FU_BAO)) {
                        return;
                    }
                }

                if (input_pay_method.equals("fh_alipay")) {
                    //未安装支付宝，不下单
                    if (!LxUtils.isAppInstall(mContext,LxKeys.APP_PACKAGE_ZHI_FU_BAO)) {
                        return;
                    }
                }

                //确认支付
                final String myPayOrderId = JsonUtils.getJsonString(objectParams, "pay_order_id");
                // getOpenInstallChannel can return a channel directly or deliver it later through
                // the callback. When it returns "channel_null", only the callback path calls
                // goPayCreate; any other return value calls it directly below.
                final String channel = SdkUtils.getInstance().getOpenInstallChannel(mContext, new OnGetChannelListener() {
                    @Override
                    public void onCallback(String channel) {
                        goPayCreate(channel,myPayOrderId);
                    }
                });
                if(!"channel_null".equals(channel)){
                    goPayCreate(channel,myPayOrderId);
                }
                break;
            case R.id.ll_wallet:
                //选用钱包支付
                input_pay_method = "wallet";
                iv_check_wallet.setImageResource(R.mipmap.ic_checked);
                adapter.setSelection(-1);
                break;
        }
    }


    private void initRecyclerView() {
        // The adapter is created before getPayWayList so the reply can fill list_data in place.
        adapter = new AdapterPayWayList(mContext, list_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        getPayWayList(come_from);
        adapter.setInterfaceListener(new AdapterPayWayList.OnInterfaceListener() {
            @Override
            public void onSelected(int postion, JSONObject object, JSONObject forObject) {
                // The selected row's pay_method becomes the method that the confirm button and the
                // handler branch on.
                input_pay_method = JsonUtils.getJsonString(object, "pay_method");
                iv_check_wallet.setImageResource(R.mipmap.ic_check_not);
            }
        });
    }

    /**
     * "wallet" and "ali_lc_app" go to the app-pay request; "ali_ee_app", "ali_self_app" and
     * "fh_alipay" go to third-party create. The tests exclude each other, so at most one request
     * is sent, and any other value sends none.
     */
    private void goPayCreate(String channel,String myPayOrderId) {
        if ("wallet".equals(input_pay_method)
                || "ali_lc_app".equals(input_pay_method)) {
            AppPay(channel,myPayOrderId);
        }

        if("ali_ee_app".equals(input_pay_method)
                || "ali_self_app".equals(input_pay_method)){
            threePayCreate(channel,myPayOrderId);
        }

        if ("fh_alipay".equals(input_pay_method)) {
            threePayCreate(channel,myPayOrderId);
        }
    }

    /**
     * MAIN mode delivers events on the UI thread, where the views and finish are used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent iEvent) {
        //扫码轮询
        if (iEvent.getType().equals("EVENT_PAY_CHECK_QR")) {
            // The event object must be a Boolean, which becomes the toast flag. isQr true keeps
            // input_goods_order_id so later QR checks can poll again.
            goCheck((boolean) iEvent.getObject(), true);
        }

        //微信
        if (iEvent.getType().equals("event_bus_pay_wx_check")) {
            // The WeChat and Alipay check events both run a non-QR check that shows the server
            // message.
            goCheck(true);
        }

        //支付宝
        if (iEvent.getType().equals("event_bus_pay_ali_check")) {
            goCheck(true);
        }

        //支付失败,且跳转完h5,就结束自己
        if (iEvent.getType().equals("EVENT_PAY_ALI_FAIL")
                && ("5").equals(come_from)) {

            //在确认支付界面,点击了去支付,支付宝付款失败
            if ("general-order-sure".equals(router_path)) {
                // Uses input_goods_order_id with is_back=2. If a non-QR goCheck has already run,
                // the field has been cleared.
                String goH5GeneralOrderPayInfo = WebUrl.H5_GENERAL_ORDER_PAY_INFO + "?order_id=" + input_goods_order_id + "&is_back=2";
                WebJumpUtils.goH5(mContext, goH5GeneralOrderPayInfo);
                // router_path is emptied before finish so this routing is not repeated.
                router_path = "";
                finish();
            }

            //在去支付界面,点击了去支付,支付宝付款失败
            if ("general-order-pay".equals(router_path)) {
                EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW", ""));
                router_path = "";
                finish();
            }
        }

        // "pay_ok" equal to "Y" runs a check that shows its message. Any other value runs a silent
        // check for type "5" only; type "6" does nothing.
        if (iEvent.getType().equals("event_bus_pay_wx_check_zj")) {
            JSONObject updateObject = (JSONObject) iEvent.getObject();
            //如果已经支付,清空订单id,避免重复
            String js_pay_ok = JsonUtils.getJsonString(updateObject, "pay_ok");
            if("Y".equals(js_pay_ok)){
                goCheck(true);
            }else {
                switch (come_from){
                    case "5":
                        goCheck(false);
                        break;
                }
            }
        }
    }

    private void goCheck(boolean isShowToast) {
        goCheck(isShowToast,false);
    }

    /**
     *
     * @param is_show_toast 是否显示提示
     * @param isQr 是否扫码返回
     */
    private void goCheck(boolean is_show_toast, boolean isQr) {
        this.is_show_toast = is_show_toast;
        // With no order id, nothing is sent and the timer is left as it is.
        if(StringUtil.isNotNull(input_goods_order_id)){
            LxRequest.getInstance().checkPayResult(mContext, come_from, input_pay_method, input_goods_order_id, new InterfaceLxResultBack() {
                @Override
                public void onSuccess(JSONObject object) {
                    // Status 0 means paid: the timer stops, payOver runs, and a finish event goes
                    // to the QR screen. A status that isSyncFail accepts stops the timer and shows
                    // the message. Any other status counts as not yet paid.
                    int status = JsonUtils.getJsonInteger(object, "status");
                    String message = JsonUtils.getJsonString(object, "message");
                    if(status == 0){
                        clearCheckTimer();
                        payOver(object);
                        EventBus.getDefault().post(new IEvent("EVENT_FINISH_WX_QR", ""));
                    }else if(KjsUtils.isSyncFail(status)){
                        //支付失败
                        clearCheckTimer();
                        ToastUtils.toastShort(message);
                    }else{
                        //提示暂未支付,请重新支付
                        if (PayOldActivity.this.is_show_toast) {
                            ToastUtils.toastShort(message);
                        }
                        // For a non-QR check on type "5", an unpaid result sends the user to the
                        // H5 pay-info page or a web-view refresh, chosen by router_path, then
                        // closes this screen.
                        if (!isQr) {
                            switch (come_from){
                                case "5":
                                    //在确认支付界面,点击了去支付,微信付款失败
                                    if ("general-order-sure".equals(router_path)) {
                                        // The order id comes from the reply's payOrderId, not from
                                        // input_goods_order_id.
                                        String payOrderId = JsonUtils.getJsonString(object, "payOrderId");
                                        String goH5GeneralOrderPayInfo = WebUrl.H5_GENERAL_ORDER_PAY_INFO + "?order_id=" + payOrderId + "&is_back=2";
                                        WebJumpUtils.goH5(mContext, goH5GeneralOrderPayInfo);
                                    }

                                    //在去支付界面,点击了去支付,微信付款失败
                                    if ("general-order-pay".equals(router_path)) {
                                        EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW", ""));
                                    }
                                    router_path = "";
                                    finish();
                                    break;
                            }
                        }
                    }
                }
            });
            // A non-QR check clears the order id once its request is sent, so a later non-QR call
            // does not send a second request for the same order. QR checks keep it so polling can
            // go on.
            if(!isQr){
                input_goods_order_id = "";
            }
        }
    }

    /**
     * Stops runnableCheck and dismisses the progress popup. Both are skipped when handler is null.
     */
    private void clearCheckTimer() {
        if (handler != null) {
            handler.removeCallbacks(runnableCheck);
            ProgressPopLogo.dismissPop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes stored user info on every start and saves it only when code is 0; failures are
        // ignored.
        CommonRequest.getInstance().getUserInfoRequest(mContext, new HttpInterface.onResult() {

            @Override
            public void onResult(int code, JSONObject object, String message) {
                if(code==0){
                    LxStorageUtils.saveUserInfo(mContext, object);
                }
            }
        });
    }

    /**
     * remove then put leaves exactly one value per key, with the newest value winning.
     */
    public void setParams(String key, String value) {
        if (objectParams.containsKey(key)) {
            objectParams.remove(key);
        }
        objectParams.put(key, value);
    }

    /**
     * 本地支付
     */
    public void AppPay(String channel,String payOrderId) {
        // An existing pay_order_id is overwritten only by a non-empty id. The reply comes back on
        // handler, with 1 passed as the request tag.
        if(StringUtil.isNotNull(payOrderId)){
            setParams("pay_order_id", payOrderId);
        }
        setParams("pay_method", input_pay_method);
        SdkUtils.setChannelParams(objectParams,channel);
        LxRequest.getInstance().request(mContext, WebUrl.PAY_APP_PAY, objectParams, handler, 1, true);
    }

    /**
     * 三方支付创建
     */
    public void threePayCreate(String channel,String goodsOrderId) {
        // Recording the id here lets goCheck poll it before the create reply supplies its own
        // order_id.
        if(StringUtil.isNotNull(goodsOrderId)){
            setParams("pay_order_id", goodsOrderId);
            this.input_goods_order_id = goodsOrderId;
        }
        setParams("pay_method", input_pay_method);
        SdkUtils.setChannelParams(objectParams,channel);
        LxRequest.getInstance().request(mContext, WebUrl.PAY_THREE_CREATE, objectParams, handler, 1, true);
    }

    /**
     * 三方支付支付
     */
    public void threePayPay(String orderId) {
        // Builds a new body with only id and type, so objectParams, the channel fields and
        // pay_method are not sent on this request.
        JSONObject object = new JSONObject();
        object.put("id", orderId);
        object.put("type", come_from);
        LxRequest.getInstance().request(mContext, WebUrl.PAY_THREE_PAY, object, handler, 7, true);
    }

    /**
     * UiHandler delivers request replies; msg.obj is read as a JSONObject in both cases.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case 2146:
                    //本地钱包支付
                    JSONObject object = (JSONObject) msg.obj;
                    int status = object.getInteger("status");
                    // On success: wallet shows the message and finishes through payOver.
                    // "ali_lc_app" saves order_id and passes data to payByAliPay. The three
                    // third-party methods save order_id and request pay data through threePayPay.
                    // Any non-zero status only shows the message.
                    if (status == 0) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(object, "data");
                        //支付成功
                        if ("wallet".equals(input_pay_method)) {
                            ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                            payOver(object);
                        }
                        //支付宝
                        if ("ali_lc_app".equals(input_pay_method)) {
                            input_goods_order_id = JsonUtils.getJsonString(jsonObject, "order_id");
                            //支付宝支付
                            LxRequest.getInstance().payByAliPay(mContext, jsonObject);
                        }

                        if("ali_ee_app".equals(input_pay_method)
                                || "ali_self_app".equals(input_pay_method)){
                            input_goods_order_id = JsonUtils.getJsonString(jsonObject, "order_id");
                            //支付
                            threePayPay(input_goods_order_id);
                        }

                        //支付宝
                        if ("fh_alipay".equals(input_pay_method)) {
                            input_goods_order_id = JsonUtils.getJsonString(jsonObject, "order_id");
                            //支付
                            threePayPay(input_goods_order_id);
                        }

                    } else {
                        ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                    }
                    break;
                // Opens the third-party pay data as an ACTION_VIEW URI. It reads param.payData for
                // "ali_ee_app" and "ali_self_app", and param.pay_info for "fh_alipay".
                case 2152:
                    //支付宝,支付宝转账
                    JSONObject threeObject = (JSONObject) msg.obj;
                    int status1 = JsonUtils.getJsonInteger(threeObject, "status");
                    JSONObject dataObject = JsonUtils.getJsonObject(threeObject, "data");
                    if (status1 == 0) {
                        //支付
                        if("ali_ee_app".equals(input_pay_method)
                                || "ali_self_app".equals(input_pay_method)){
                            // Failures such as a missing or unparsable URI, or no activity to
                            // handle it, are caught and logged, and the screen stays open.
                            try {
                                JSONObject param = JsonUtils.getJsonObject(dataObject, "param");
                                String payData = JsonUtils.getJsonString(param, "payData");
                                Intent intentSkip = new Intent(Intent.ACTION_VIEW, Uri.parse(payData));
                                startActivity(intentSkip);
                            } catch (Exception exception) {
                                Logs.log(exception.toString());
                            }
                        }

                        //支付宝转账
                        if ("fh_alipay".equals(input_pay_method)) {
                            try {
                                JSONObject param = JsonUtils.getJsonObject(dataObject, "param");
                                String pay_info = JsonUtils.getJsonString(param, "pay_info");
                                Intent intentSkip = new Intent(Intent.ACTION_VIEW, Uri.parse(pay_info));
                                startActivity(intentSkip);
                            } catch (Exception exception) {
                                Logs.log(exception.toString());
                            }
                        }
                    } else {
                        ToastUtils.toastShort(JsonUtils.getJsonString(threeObject, "message"));
                    }
                    break;
            }
        }
    });

    /**
     * Type "5" with delivery_method 1 opens the H5 order page with status=8 for general_order_id.
     * Any other delivery_method dispatches with isAppPay true, the reply's im_tid and isCreate
     * "Y". Type "6" posts the middle-pay-over event. Every path ends in finish.
     */
    private void payOver(JSONObject object) {
        JSONObject jsonObject = JsonUtils.getJsonObject(object, "data");
        if (("5").equals(come_from)) {
            String general_order_id = JsonUtils.getJsonString(jsonObject, "general_order_id");
            int delivery_method = JsonUtils.getJsonInteger(jsonObject, "delivery_method");
            if(delivery_method==1){
                String h5Url = WebUrl.H5_GENERAL_ORDER_SECRET + "?order_id=" + general_order_id + "&status=8";
                WebJumpUtils.goH5(mContext, h5Url);
            }else{

                JSONObject jsonParams = new JSONObject();
                jsonParams.put("isAppPay", true);
                jsonParams.put("im_tid", JsonUtils.getJsonString(jsonObject, "im_tid"));
                jsonParams.put("isCreate", "Y");
                LxRequest.getInstance().dispatchKf(mContext, jsonParams);

            }


        } else if (("6").equals(come_from)) {
            EventBus.getDefault().post(new IEvent("EVENT_MIDDLE_PAY_OVER", ""));
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
        EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW_URL", WebUrl.H5_ORDER_BUY_LIST));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with initView's registration, and clearCheckTimer stops any polling
        // left after the screen is gone.
        EventBus.getDefault().unregister(this);
        clearCheckTimer();
    }

    /**
     * 获取支付方式
     */
    private void getPayWayList(final String comeFrom) {
        JSONObject object = new JSONObject();
        // bizType is set only for "5" or "6"; for any other type it is left out.
        if(comeFrom.equals("5")){
            object.put("bizType", "5");
        }else if(comeFrom.equals("6")){
            object.put("bizType", "6");
        }
        object.put("os", "app");
        object.put("amount", input_price);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_PAY_WAYS, object, new HttpInterface.onResult() {

            @Override
            public void onResult(int code, JSONObject object, String message) {
                // Each channel name maps to one row with pay_method, title and icon. A name that
                // matches none of the four leaves jsonObject without keys, and isObjectNotNull
                // decides whether that row is added.
                if (code == 0) {
                    list_data.clear();
                    JSONArray array = JsonUtils.getJsonArray(object, "channelList");
                    for (int i = 0; i < array.size(); i++) {
                        String channel = JsonUtils.getJsonString(array, i);
                        JSONObject jsonObject = new JSONObject();
                        if(channel.equals("ali_lc_app")){
                            //支付宝
                            jsonObject.put("pay_method", "ali_lc_app");
                            jsonObject.put("title", "支付宝");
                            jsonObject.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if(channel.equals("ali_ee_app")){
                            //支付宝
                            jsonObject.put("pay_method", "ali_ee_app");
                            jsonObject.put("title", "支付宝");
                            jsonObject.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if(channel.equals("ali_self_app")){
                            //支付宝
                            jsonObject.put("pay_method", "ali_self_app");
                            jsonObject.put("title", "支付宝");
                            jsonObject.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if (channel.equals("fh_alipay")) {
                            jsonObject.put("pay_method", channel);
                            // Only fh_alipay's title depends on the environment; its pay_method is
                            // copied from the channel name.
                            if(LxUtils.isTestEnvironment()){
                                jsonObject.put("title", "支付宝-汇付");
                            }else{
                                jsonObject.put("title", "支付宝");
                            }
                            jsonObject.put("icon", R.mipmap.ic_pay_ali);
                        }
                        if(JsonUtils.isObjectNotNull(jsonObject)){
                            list_data.add(jsonObject);
                        }
                    }

                    // aliRandomDiscount "1" turns on the adapter's Alipay discount display; any
                    // other value turns it off.
                    boolean payValue = JsonUtils.getJsonString(object, "aliRandomDiscount").equals("1");
                    adapter.setAlipayDiscount(payValue);
                    // An empty list shows the no-methods notice and hides the limit note.
                    // Otherwise the limit note shows only when the price is above 10000, so
                    // "12000.00" shows it and "9999" hides it.
                    if (JsonUtils.isListNull(list_data)) {
                        tv_no_pay_ways.setVisibility(View.VISIBLE);
                        tv_price_too_much.setVisibility(View.GONE);
                    }else{
                        tv_no_pay_ways.setVisibility(View.GONE);
                        //支付超限
                        if(JsonUtils.getFloat(input_price)>10000){
                            tv_price_too_much.setVisibility(View.VISIBLE);
                        }else{
                            tv_price_too_much.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When Alipay through payByAliPay is the chosen method, this returns early, which skips
        // both the delayed check and the page report.
        if(input_pay_method.equals("ali_lc_app")) return;
        // The silent non-QR check runs 200 ms after resume. It sends nothing unless an order id
        // has been stored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goCheck(false);
            }
        }, 200);
        initReport();
    }

    /**
     * 初始化统计
     */
    private void initReport() {
        // The same title is recorded in onPause as the last referral detail.
        String client_title = "支付方式选择-" + "弹窗";
        TjUtils.get().reportPageView(mContext,
                client_title,
                input_tj_module,
                "",
                "",
                input_id,
                "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TjUtils.get().setActivityLastInterReferDetail("支付方式选择-" + "弹窗");
    }
}
