/*
 * Runs an order payment from start to finish. It creates a trade order on the server, or reuses an
 * existing one, then asks the server to start payment with the chosen method and hands the
 * returned payload to the matching target: an external app URI, an in-app web page, a QR screen,
 * an SDK call or a WeChat mini program. One shared instance keeps the current payment's context,
 * method, source and order id to poll, so goPayCreate has to run before goOrderPay, and each new
 * call overwrites the state of the previous payment. After a hand-off, startCheckTimer posts a
 * runnable on the handler that calls the sync endpoint repeatedly until it gets an answer or hits
 * the retry limit. Results reach the caller through onPayResultListener and through EventBus
 * events. Separate helpers build and total the insurance and tenancy selections that are sent with
 * a payment.
 */
package com.talnobex.krypton.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.quanotor.author.JDPayAuthor;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.bean.PayResult;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.goods.GoodsPayInfoActivity;
import com.talnobex.krypton.utils.EnsureRepurchaseUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ProgressPopLogo;
import com.talnobex.krypton.utils.RechargeEnsureUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayUtils {
    /**
     * Created lazily by get(). Every caller shares the fields below, so a second payment started
     * while one is still in progress overwrites the first one's state.
     */
    private static PayUtils instance;
    /**
     * Replaced on each goPayCreate call and read later by asynchronous callbacks for requests and
     * activity starts. The jingdong_app and ali_lc_app paths cast it to Activity, so it must be an
     * Activity for those methods.
     */
    private Context mContext;
    /**
     * Only payOver reads this, and only when comeFrom is "1". True opens the H5 order detail page;
     * false dispatches to the kf flow instead.
     */
    private boolean isTransfer;
    private String comeFrom; //1商品后台购买，2商品后台租赁，3订单后台加保
    private String source; //商品订单列表goodsConfirm，商品列表goodsPayInfo，订单列表orderList，赔偿计算列表indemnity
    private String payMethod,inputAntNum, inputPayPrice;//选择的支付方式，蚂蚁花呗分期，支付金额
    private onPayResultListener payResultListener;
    /**
     * An empty value means there is nothing to poll. paySyncRequest stops when it finds it empty,
     * and clearCheckTimer resets it to "".
     */
    private String orderIdGoCheck;//去支付的订单号，用来去同步
    /**
     * startCheckTimer resets this to 0, and each sync request increments it. Once it passes 10,
     * polling gives up and reports a failure.
     */
    private int checkNum = 0;

    /**
     * These are the accepted values of the ensureSource argument of getEnsureParams. Only the
     * goods source also includes free insurance, and only the indemnity source narrows the lists
     * to the newest selections first.
     */
    public String ENSURE_SOURCE_GOODS = "goodsConfirm";
    public  String ENSURE_SOURCE_PAY = "payInfo";
    public  String ENSURE_SOURCE_INDEMNITY = "indemnity";

    private PayUtils() {
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls end up sharing a
     * single instance.
     */
    public static PayUtils get(){
        if(instance == null){
            synchronized (PayUtils.class){
                if(instance == null){
                    instance = new PayUtils();
                }
            }
        }
        return instance;
    }

    /*
    创建交易订单
     */
    public void goPayCreate(Context context, JSONObject params, JSONObject options, final onPayResultListener payResultListener){
        // Cancels any check still pending from an earlier payment before the shared fields are
        // overwritten. It also empties orderIdGoCheck and dismisses the progress popup.
        clearCheckTimer();
        this.mContext =  context;
        source = JsonUtils.getJsonString(options, "source");
        comeFrom = JsonUtils.getJsonString(options, "comeFrom");
        payMethod = JsonUtils.getJsonString(options, "payMethod");
        inputAntNum = JsonUtils.getJsonString(options, "payAntNum");
        inputPayPrice = JsonUtils.getJsonString(options, "payPrice");
        isTransfer = JsonUtils.getJsonBoolean(options, "isTransfer", false);
        orderIdGoCheck = "";//指定订单，放在检测是否支付成功队列里
        this.payResultListener = payResultListener;

        // Methods that hand off to the Alipay app stop here if that app is not installed. No order
        // is created and the listener is not called.
        if(payMethod.equals("ali_ee_app") || payMethod.equals("ali_self_app")
                || payMethod.equals("face_qy_app") || payMethod.equals("face_yun_q_1_app")
                || payMethod.equals("face_yun_q_2_app") || payMethod.equals("face_nd_app")
                || payMethod.equals("face_le_cheng_app") || payMethod.equals("face_le_cheng_app_hb_fq")
                || payMethod.equals("face_yun_q_2_app_hb_fq")){
            if(!LxUtils.isAppInstall(context, LxKeys.APP_PACKAGE_ZHI_FU_BAO)){
                return;
            }
        }
        if(payMethod.equals("fh_alipay")){
            if(!LxUtils.isAppInstall(context, LxKeys.APP_PACKAGE_ZHI_FU_BAO)){
                return;
            }
        }
        if(payMethod.equals("tl_alipay_app_jy") || payMethod.equals("tl_alipay_app_qy")){
            if(!LxUtils.isAppInstall(context, LxKeys.APP_PACKAGE_ZHI_FU_BAO)){
                return;
            }
        }
        // The WeChat-based methods get the same early return when the WeChat app is missing.
        if(payMethod.equals("yop_wx_mini")){
            if(!LxUtils.isAppInstall(context, LxKeys.APP_PACKAGE_WEI_XIN)){
                return;
            }
        }
        if(payMethod.equals("yop_wx_mini_online")){
            if(!LxUtils.isAppInstall(context, LxKeys.APP_PACKAGE_WEI_XIN)){
                return;
            }
        }
        if(payMethod.equals("tqpay_qyjy_wx_mini")){
            if(!LxUtils.isAppInstall(context, LxKeys.APP_PACKAGE_WEI_XIN)){
                return;
            }
        }

        String payOrderId = JsonUtils.getJsonString(params, "payOrderId");
        // A payOrderId marks a repeat payment of an existing order. Creation is skipped, the
        // listener gets that id, and the flow goes straight to payment.
        if(StringUtil.isNotNull(payOrderId)){//重新支付时
            JsonUtils.get().setParams(params, "orderId", payOrderId);
            if(payResultListener != null){
                payResultListener.onCreateSuccess(payOrderId);
            }
            // The "11111" method opens the charge mini program through goWxMiniPay instead of
            // calling the server pay endpoint. The create-success branch below makes the same
            // choice.
            if("11111".equals(payMethod)){
                goWxMiniPay(context, payOrderId, comeFrom);
            }else{
                goOrderPay(payOrderId);
            }
            return;
        }
        //bizParams 统一转成 JSON 对象字符串再传给后台
        params.put("bizParams", JsonUtils.parseJsonObject(JsonUtils.getJsonString(params, "bizParams")).toString());
        // When comeFrom is "3", the VAS creation endpoint is used; every other value uses the
        // plain one.
        OkRequest.getInstance().request(context, isVasType(comeFrom) ? WebUrl.MWP_PAY_CREATE_VAS: WebUrl.MWP_PAY_CREATE, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                if(code == 0){
                    String orderId = JsonUtils.getJsonString(object, "orderId");
                    if(payResultListener != null){
                        payResultListener.onCreateSuccess(orderId);
                    }
                    if("11111".equals(payMethod)){
                        goWxMiniPay(context, orderId, comeFrom);
                    }else{
                        goOrderPay(orderId);
                    }
                } else if(code == 231610103) {
                    PopWarming pop = new PopWarming(context, "支付提醒");
                    pop.setDesc(message);
                    pop.setListener(new PopWarming.OnOperationListener() {
                        @Override
                        public void onSure() {
                            WebJumpUtils.goH5(context, WebUrl.H5_ORDER_BUY_LIST);
                            pop.dismiss();
                        }
                        @Override
                        public void onCancel() {
                            if(payResultListener != null){
                                payResultListener.onPayCancel();
                            }
                        }
                    });
                    pop.show();
                } else {
                    ToastUtils.toastShort(message);
                }
            }
        });
    }

    private boolean isVasType(String comeFrom){
        // Picks the VAS endpoints in goPayCreate and goOrderPay, and makes goOrderPay add vasType
        // "1".
        return "3".equals(comeFrom);
    }

    /*
    主动去同步订单支付结果，最多查询10次
     */
    private void paySyncRequest(){
        // Each request pushes checkNum up by one, and requests go out while it is between 0 and
        // 10. That allows 11 requests in total: the 12th tick sees 11, reports onPayFail and
        // stops. Retries are spaced 800 ms apart, so about 8 seconds plus network time pass after
        // the first request.
        if(checkNum > 10){
            if(payResultListener != null){
                payResultListener.onPayFail();
            }
            clearCheckTimer();
            return;
        }
        // If clearCheckTimer emptied the order id in the meantime, a tick that was already queued
        // does nothing except clear the timer again.
        if(StringUtil.isNotNull(orderIdGoCheck)){
            checkNum ++;
            JSONObject params = new JSONObject();
            params.put("orderId", orderIdGoCheck);
            OkRequest.getInstance().request(mContext, WebUrl.MWP_PAY_SYNC, params, new HttpInterface.onResult() {
                @Override
                public void onResult(int code, JSONObject object, String message) {
                    if(code == 0){
                        // The timer is cleared before payOver runs. payOver reads the order id
                        // from the response object, not from orderIdGoCheck, so clearing first is
                        // harmless. The posted event closes the QR payment screen.
                        clearCheckTimer();
                        payOver(object);
                        EventBus.getDefault().post(new IEvent("EVENT_FINISH_WX_QR", ""));
                    }else if(KjsUtils.isSyncFail(code)){
                        ToastUtils.toastShort(message);
                        clearCheckTimer();
                        EventBus.getDefault().post(new IEvent("EVENT_FINISH_WX_QR", ""));
                    }else if(KjsUtils.isSyncGoWaitPay(code)){
                        // payFailGoPayInfo must run before clearCheckTimer, because clearing
                        // resets orderIdGoCheck to "" and the navigation would then get an empty
                        // order id.
                        payFailGoPayInfo(orderIdGoCheck);
                        clearCheckTimer();
                        ToastUtils.toastShort(message);
                    }else {
                        // Every other code retries after 800 ms. Removing the runnable first keeps
                        // only one check pending.
                        if(handler != null){
                            handler.removeCallbacks(runnableCheck);
                            handler.postDelayed(runnableCheck, 800);
                        }
                    }
                }
            });
        }else {
            clearCheckTimer();
        }
    }

    /*
   * 支付结果：失败，超时
   * 订单：待支付
   * 需去订单详情
   * */
    private void payFailGoPayInfo(String orderId) {
        // Always closes the QR screen, but only navigates when comeFrom is "1". goodsConfirm opens
        // GoodsPayInfoActivity with order_id; goodsPayInfo asks the web view to refresh; any other
        // source gets no navigation.
        EventBus.getDefault().post(new IEvent("EVENT_FINISH_WX_QR", ""));
        if ("1".equals(comeFrom)) {//只有商品进入
            if ("goodsConfirm".equals(source)) {
                LxUtils.startActivity(mContext, GoodsPayInfoActivity.class, "order_id", orderId);
            }
            if ("goodsPayInfo".equals(source)) {//订单详情已有微信扫描界面的，调webview刷新界面
                EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW", ""));
            }
        }
    }

    /*
    到指定时间后去调用同步接口
     */
    private Runnable runnableCheck = new Runnable() {
        @Override
        public void run() {
            paySyncRequest();
        }
    };
    /**
     * The handle callback is empty, so this handler only runs posted runnables. It is also used to
     * show the Alipay failure toast from the worker thread.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {

        }
    });

    /*
    清除去检测支付结果定时器
     */
    public void clearCheckTimer() {
        // Exceptions from removing the callback or dismissing the popup are logged and swallowed,
        // so callers inside network callbacks carry on. checkNum is not reset here;
        // startCheckTimer resets it.
        try {
            if(handler != null && runnableCheck != null){
                handler.removeCallbacks(runnableCheck);
            }
            orderIdGoCheck = "";
            ProgressPopLogo.dismissPop();
        } catch (Exception e) {
            Logs.error(e);
        }
    }

    private void goVasBind(String orderId){
        // Binds the order as VAS type "1" with bizType comeFrom. It continues to goOrderPay only
        // on code 0; otherwise it shows a toast.
        JSONObject params = new JSONObject();
        params.put("orderId", orderId);
        params.put("vasType","1");
        params.put("bizType", comeFrom);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_PAY_VAS_BIND, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                if(code == 0){
                    goOrderPay(orderId);
                }else {
                    ToastUtils.toastShort(message);
                }
            }
        });
    }

    /*
     * 支付订单
     * */
    public void goOrderPay(String orderId) {
        JSONObject params = new JSONObject();
        params.put("bizType", comeFrom);
        params.put("orderId", orderId);
        // payMethod is the one stored by goPayCreate, so goPayCreate must have run first.
        JsonUtils.get().setParams(params, "payMethod", payMethod);
        JSONObject payParams = new JSONObject();
        // Only the two _hb_fq methods send the installment count. Every other method sends
        // payParams as an empty object string.
        if(payMethod.equals("face_le_cheng_app_hb_fq") || payMethod.equals("face_yun_q_2_app_hb_fq")){
            payParams.put("hbFqNum", inputAntNum);
        }
        params.put("payParams", payParams.toString());

        if(isVasType(comeFrom)){
            params.put("vasType", "1");
        }
        OkRequest.getInstance().request(mContext, isVasType(comeFrom) ? WebUrl.MWP_PAY_PAY_VAS : WebUrl.MWP_PAY_PAY, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                // On failure the flow shows a toast, arms no polling and does not notify the
                // listener.
                if (code != 0) {
                    ToastUtils.toastShort(message);
                    return;
                }
                // Clears before storing the new id, because clearCheckTimer would otherwise wipe
                // the orderIdGoCheck set below.
                clearCheckTimer();
                //暂停检测，300ms后恢复
                Variables.isCanGoCheck = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Variables.isCanGoCheck = true;
                    }
                }, 300);

                // Storing the id here lets later startCheckTimer(delay) calls, which pass no id,
                // poll this order.
                orderIdGoCheck = orderId;

                // Wallet payment opens no outside app, so the first sync is posted after 500 ms.
                if("wallet".equals(payMethod)){
                    startCheckTimer(500);
                }

                if("ali_lc_app".equals(payMethod)){
                    // These callbacks run on the worker thread created in payByAliPay. Success
                    // starts polling after 200 ms. Failure navigates first and then empties the
                    // id, so no poll is armed for it.
                    payByAliPay(mContext, object, new onAliPayResult() {
                        @Override
                        public void onAliPaySuccess() {
                            startCheckTimer(200);
                        }

                        @Override
                        public void onAliPayFail() {
                            payFailGoPayInfo(orderIdGoCheck);
                            orderIdGoCheck = "";
                        }
                    });
                }

                // These methods open payResponse as a URI with ACTION_VIEW. onJumpPaySuccess is
                // reported only if startActivity does not throw; a failure is just logged. No poll
                // is armed here, but orderIdGoCheck stays set.
                if("ali_ee_app".equals(payMethod) || "ali_self_app".equals(payMethod)
                        || "face_qy_app".equals(payMethod)
                        || "face_yun_q_1_app".equals(payMethod)
                        || "face_yun_q_2_app".equals(payMethod)
                        || "face_nd_app".equals(payMethod)
                        || "face_le_cheng_app".equals(payMethod)
                        || "face_le_cheng_app_hb_fq".equals(payMethod)
                        || "face_yun_q_2_app_hb_fq".equals(payMethod)
                ){
                    try {
                        String payResponse = JsonUtils.getJsonString(object, "payResponse");
                        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(payResponse));
                        mContext.startActivity(intent);
                        if(payResultListener != null){
                            payResultListener.onJumpPaySuccess(orderIdGoCheck);
                        }
                    }catch (Exception e){
                        Logs.log(e.toString());
                    }
                }
                // Same as the branch above, for fh_alipay.
                if("fh_alipay".equals(payMethod)){
                    try {
                        String payResponse = JsonUtils.getJsonString(object, "payResponse");
                        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(payResponse));
                        mContext.startActivity(intent);
                        if(payResultListener != null){
                            payResultListener.onJumpPaySuccess(orderIdGoCheck);
                        }
                    }catch (Exception e){
                        Logs.log(e.toString());
                    }
                }

                // Each QR method opens WxQrPayActivity with the QR URL, the entered price and
                // comeFrom. The listener is not called for these methods.
                if("fh_t_qr".equals(payMethod)){
                    String qrUrl = JsonUtils.getJsonString(object, "payResponse");
                    LxUtils.startActivity(mContext, WxQrPayActivity.class, "qrUrl", qrUrl, "price", inputPayPrice, "comeFrom", comeFrom);
                }

                if("ll_wx_qr".equals(payMethod)){
                    String qrUrl = JsonUtils.getJsonString(object, "payResponse");
                    LxUtils.startActivity(mContext, WxQrPayActivity.class, "qrUrl", qrUrl, "price", inputPayPrice, "comeFrom", comeFrom);
                }

                if("tl_wx_qr_jy".equals(payMethod)){
                    String qrUrl = JsonUtils.getJsonString(object, "payResponse");
                    LxUtils.startActivity(mContext, WxQrPayActivity.class, "qrUrl", qrUrl, "price", inputPayPrice, "comeFrom", comeFrom);
                }

                if("tl_wx_qr_qy".equals(payMethod)){
                    String qrUrl = JsonUtils.getJsonString(object, "payResponse");
                    LxUtils.startActivity(mContext, WxQrPayActivity.class, "qrUrl", qrUrl, "price", inputPayPrice, "comeFrom", comeFrom);
                }

                if("native_wx_qr".equals(payMethod)){
                    String qrUrl = JsonUtils.getJsonString(object, "payResponse");
                    LxUtils.startActivity(mContext, WxQrPayActivity.class, "qrUrl", qrUrl, "price", inputPayPrice, "comeFrom", comeFrom);
                }
                if("tqpay_yq_wx_qr".equals(payMethod)){
                    String qrUrl = JsonUtils.getJsonString(object, "payResponse");
                    LxUtils.startActivity(mContext, WxQrPayActivity.class, "qrUrl", qrUrl, "price", inputPayPrice, "comeFrom", comeFrom);
                }
                // onJumpPaySuccess is reported straight after sendReq, whatever sendReq returns.
                if("tqpay_qyjy_wx_mini".equals(payMethod)){
                    payByTqpayQyjyWxMini(mContext, object);
                    if(payResultListener != null){
                        payResultListener.onJumpPaySuccess(orderIdGoCheck);
                    }
                }

                if("jingdong_app".equals(payMethod)){
                    // mContext is cast to Activity, so calling this from a non-Activity context
                    // throws ClassCastException. PayUtils.get() is this same instance.
                    PayUtils.get().payByJdPay(((Activity)mContext), object);
                    if(payResultListener != null){
                        payResultListener.onJumpPaySuccess(orderIdGoCheck);
                    }
                }

                // These methods load payResponse in the in-app web page with the given flags,
                // instead of handing it to an external app.
                if("tl_alipay_app_jy".equals(payMethod) || "tl_alipay_app_qy".equals(payMethod)){
                    try {
                        String payResponse = JsonUtils.getJsonString(object, "payResponse");
                        WebJumpUtils.goH5(mContext, payResponse, "", false, false, true);
                        if(payResultListener != null){
                            payResultListener.onJumpPaySuccess(orderIdGoCheck);
                        }
                    }catch (Exception e){
                        Logs.log(e.toString());
                    }
                }

                // The yop mini-program methods parse payResponse as nested JSON before launching.
                // The listener is notified straight after the launch request.
                if("yop_wx_mini".equals(payMethod) || "yop_wx_mini_online".equals(payMethod)){
                    payByYbWxMini(mContext, object);
                    if(payResultListener != null){
                        payResultListener.onJumpPaySuccess(orderIdGoCheck);
                    }
                }
            }
        });
    }

    //同步交易订单结果
    public void startCheckTimer(int delayed){
        // Polls whatever order orderIdGoCheck already holds. If nothing is held, the timer is
        // cleared instead.
        startCheckTimer(delayed, "");
    }
    /**
     * Drops any pending check and resets checkNum. A non-empty orderId replaces the stored one.
     * With both empty it clears and returns. For example, startCheckTimer(500, "") after a wallet
     * payment makes the first sync request 500 ms later.
     */
    public void startCheckTimer(int delayed, String orderId){
        if(runnableCheck != null){
            handler.removeCallbacks(runnableCheck);
        }
        if(StringUtil.isNull(orderIdGoCheck) && StringUtil.isNull(orderId)){
            clearCheckTimer();
            return;
        }
        checkNum = 0;
        if(StringUtil.isNotNull(orderId)){
            orderIdGoCheck = orderId;
        }
        handler.postDelayed(runnableCheck, delayed);
    }

    /*
    *支付完成后跳转处理
    * */
    private void payOver(JSONObject object){
        // Only comeFrom "1" does the post-purchase steps. With isTransfer, an orderId of "A1"
        // gives the URL H5_ORDER_DETAIL + "A1?type=buy". Otherwise the kf dispatch receives imTid,
        // isAppPay true and isCreate "Y".
        if ("1".equals(comeFrom)) {
            SdkUtils.getInstance().openInstallPoint();
            if(isTransfer){
                String url = WebUrl.H5_ORDER_DETAIL + JsonUtils.getJsonString(object, "orderId") + "?type=buy";
                WebJumpUtils.goH5(mContext, url);
            }else {
                JSONObject params = new JSONObject();
                params.put("im_tid", JsonUtils.getJsonString(object, "imTid"));
                params.put("isAppPay", true);
                params.put("isCreate", "Y");
                LxRequest.getInstance().dispatchKf(mContext, params);
            }
            EventBus.getDefault().post(new IEvent("EVENT_FINISH_GOODS_PAY_INFO", ""));
        }
        // comeFrom "3" only closes the indemnity screen. Any other value gets no follow-up.
        if ("3".equals(comeFrom)) {
            EventBus.getDefault().post(new IEvent("EVENT_FINISH_ORDER_INDEMNITY", ""));
        }
    }

    //开始支付宝
    public void payByAliPay(final Context mContext, JSONObject object, final onAliPayResult onAliPayResult) {
        String jsonString = JsonUtils.getJsonString(object, "payResponse");
        // Uses payResponse, and falls back to the "param" field when payResponse is empty.
        final String finalPay_info = StringUtil.isNull(jsonString) ? JsonUtils.getJsonString(object, "param"): jsonString;
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Both callbacks fire
        // on that thread, and the toast is posted back through handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(finalPay_info, true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();

                // Only a resultStatus of "9000" counts as success. Any other status, including
                // cancellation, goes to onAliPayFail.
                if (TextUtils.equals(resultStatus, "9000")) {
                    if(onAliPayResult != null){
                        onAliPayResult.onAliPaySuccess();
                    }
                } else {
                    if(onAliPayResult != null){
                        onAliPayResult.onAliPayFail();
                    }
                    handler.post(() -> ToastUtils.toastShort("支付失败"));
                }
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Receives the SDK outcome. Both methods are called from the payment worker thread.
     */
    public interface onAliPayResult{
        void onAliPaySuccess();
        void onAliPayFail();
    }

    //发起京东支付
    public void payByJdPay(final Activity activity, JSONObject object){
        // payResponse holds a nested JSON string. Its orderId, signData and extraInfo (defaulting
        // to "") go to JDPayAuthor.author together with two fixed id strings.
        JSONObject payResponse = JsonUtils.parseJsonObject(JsonUtils.getJsonString(object, "payResponse"));
        JDPayAuthor jdPayAuthor = new JDPayAuthor();
        jdPayAuthor.author(activity,JsonUtils.getJsonString(payResponse, "orderId"),
                "YOUR_JD_MERCHANT_ID","YOUR_JD_APP_ID",
                JsonUtils.getJsonString(payResponse, "signData"),JsonUtils.getJsonString(payResponse, "extraInfo", ""));
    }

    //使用yop微信小程序支付
    public void payByYbWxMini(Context context, JSONObject object) {
        // payResponse is parsed as nested JSON. miniProgramOrgId and prePayTn become the launch
        // target and page path. A new IWXAPI is created with the app's WeChat id on every call.
        JSONObject payResponse = JsonUtils.parseJsonObject(JsonUtils.getJsonString(object, "payResponse"));
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = JsonUtils.getJsonString(payResponse, "miniProgramOrgId");  // 填小程序原始id
        req.path = JsonUtils.getJsonString(payResponse, "prePayTn");            // 下发的支付串
        req.miniprogramType = 0; // 正式版
        api.sendReq(req);
    }

    //使用tqpay微信小程序支付
    public void payByTqpayQyjyWxMini(Context context, JSONObject object) {
        // Unlike the yop path, payResponse is used directly as the page path, and the mini-program
        // id is a fixed string.
        String pagePath = JsonUtils.getJsonString(object, "payResponse");
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
        req.path = pagePath;            // 下发的支付串
        req.miniprogramType = 0; // 正式版
        api.sendReq(req);
    }

    //支付订单的所有购买、租赁保险、加固
    public JSONArray getEnsureParams(String ensureSource, JSONArray insuranceList, JSONArray tenancyList){
        String type = ensureSource;
        JSONArray newInsuranceList = insuranceList;
        JSONArray newTenancyList = tenancyList;
        // For the indemnity source, both lists are first narrowed by getNewSelections. Other
        // sources use the lists as given.
        if(ENSURE_SOURCE_INDEMNITY.equals(type)){//赔偿计算来源时，取最新的保险记录
            newInsuranceList = EnsureRepurchaseUtils.getNewSelections(insuranceList);
            newTenancyList = EnsureRepurchaseUtils.getNewSelections(tenancyList);
        }
        JSONArray ensureList = new JSONArray();
        if(JsonUtils.isListNotNull(newInsuranceList)) {
            for (int i = 0; i < newInsuranceList.size(); i++) {
                JSONObject selectedInsurance = JsonUtils.getJsonObject(newInsuranceList, i);
                // Null entries are skipped. Note that ensureSource must not be null once this list
                // has entries, because type.equals is called below.
                if (!JsonUtils.isObjectNotNull(selectedInsurance)) {
                    continue;
                }
                boolean isSelect = JsonUtils.getJsonBoolean(selectedInsurance, "isSelect", false);
                boolean isFreeEnsure = JsonUtils.getJsonString(selectedInsurance, "freeEnsure").equals("1");
                String id =JsonUtils. getJsonString(selectedInsurance, "id");
                // Example: {id "7", isSelect false, freeEnsure "1"} adds {vasType "1", typeId "7"}
                // for goodsConfirm, but nothing for payInfo.
                if (type.equals(ENSURE_SOURCE_GOODS)) {
                    if(isFreeEnsure || isSelect){
                        ensureList.add(JsonUtils.createJsonObject("vasType", "1", "typeId", id));
                    }
                } else {
                    if (isSelect) {
                        ensureList.add(JsonUtils.createJsonObject("vasType", "1", "typeId", id));
                    }
                }
            }
        }
        if(JsonUtils.isListNotNull(newTenancyList)) {
            for(int i = 0;i < newTenancyList.size(); i ++) {
                JSONObject tenancy = JsonUtils.getJsonObject(newTenancyList, i);
                if(!JsonUtils.isObjectNotNull(tenancy)){
                    continue;
                }
                boolean isSelect = JsonUtils.getJsonBoolean(tenancy, "isSelect", false);
                // Selected tenancy entries are turned into request objects by
                // RechargeEnsureUtils.createPurchaseParam.
                if(isSelect){
                    ensureList.add(RechargeEnsureUtils.createPurchaseParam(tenancy));
                }
            }
        }
        return ensureList;
    }

    public Double calcEnsureFee(JSONArray insuranceList, JSONArray tenancyList){
        // Adds up ensureFee over the selected entries of both lists; a missing fee counts as 0.0.
        // The freeEnsure flag plays no part in this total. For example, selected fees of 12.5 and
        // 3 give 15.5.
        Double ensureTotalFee = 0.0;
        if(JsonUtils.isListNotNull(insuranceList)){
            for (int i = 0; i < insuranceList.size(); i++) {
                JSONObject insurance = JsonUtils.getJsonObject(insuranceList, i);
                boolean isSelect = JsonUtils.getJsonBoolean(insurance, "isSelect", false);
                if(isSelect){
                    ensureTotalFee += JsonUtils.getJsonDouble(insurance, "ensureFee", 0.0);
                }
            }
        }
        if(JsonUtils.isListNotNull(tenancyList)){
            for (int i = 0; i < tenancyList.size(); i++) {
                JSONObject tenancy = JsonUtils.getJsonObject(tenancyList, i);
                boolean isSelect = JsonUtils.getJsonBoolean(tenancy, "isSelect", false);
                if(isSelect){
                    ensureTotalFee += JsonUtils.getJsonDouble(tenancy, "ensureFee", 0.0);
                }
            }
        }
        return ensureTotalFee;
    }

    public interface onPayResultListener{
        void onCreateSuccess(String orderId);
        void onSyncSuccess();
        void onPayFail();//同步查询超过次数，认为失败处理
        void onJumpPaySuccess(String orderId);//跳转第三方支付成功
        void onPayCancel();//用户取消支付提醒
    }

    public void getEnsureInfo(JSONArray insurances, JSONArray tenancyFee, Interface.onEnsureCallback callback){
        // Works out the same selected total as calcEnsureFee, and also notes whether any insurance
        // is marked freeEnsure "1", selected or not.
        double ensureTotalFee = 0.0;
        boolean hasFreeEnsure = false;
        if(JsonUtils.isListNotNull(insurances)) {
            for (int i = 0; i < insurances.size(); i++) {
                JSONObject selectedInsurance = JsonUtils.getJsonObject(insurances, i);
                boolean isSelect = JsonUtils.getJsonBoolean(selectedInsurance, "isSelect", false);
                if (isSelect) {
                    ensureTotalFee += JsonUtils.getJsonDouble(selectedInsurance, "ensureFee", 0.0);
                }
                if (JsonUtils.getJsonString(selectedInsurance, "freeEnsure").equals("1")) {
                    hasFreeEnsure = true;
                }
            }
        }
        if(JsonUtils.isListNotNull(tenancyFee)) {
            for (int i = 0; i < tenancyFee.size(); i++) {
                JSONObject selectedInsurance = JsonUtils.getJsonObject(tenancyFee, i);
                boolean isSelect = JsonUtils.getJsonBoolean(selectedInsurance, "isSelect", false);
                if (isSelect) {
                    ensureTotalFee += JsonUtils.getJsonDouble(selectedInsurance, "ensureFee", 0.0);
                }
            }
        }
        if(callback != null){
            //没有免费保险且保险费用为0时为true
            callback.onCallback(ensureTotalFee, !hasFreeEnsure && ensureTotalFee == 0);
        }
    }

    //启动微信小程序充值支付
    public void goWxMiniPay(Context mContext,String orderId,String comeFrom){
        // Opens the charge mini program with the order, comeFrom and the stored token in the page
        // path. For example, order "88" with comeFrom "1" gives
        // "pages/pay/charge/charge?order_id=88&type=1&token=" followed by the token. The test
        // environment opens the development build.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.getWxAppId());

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        req.userName = "YOUR_CHARGE_MINI_PROGRAM_ID";//小程序原始id
        req.path = "pages/pay/charge/charge?order_id=" + orderId + "&type=" + comeFrom+"&token="+ LxStorageUtils.getToken(mContext);//拉起小程序页面的路径    示例index?foo=bar
        if(LxUtils.isTestEnvironment()){
            req.miniprogramType =  WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;// 测试环境打开开发版
        }else{
            req.miniprogramType =  WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        }
        api.sendReq(req);
    }
}
