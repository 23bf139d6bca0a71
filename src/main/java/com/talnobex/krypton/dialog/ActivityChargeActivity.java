/*
 * Shows a payment confirmation screen for one order and drives it from the choice of pay method to
 * the final result. initView reads the order context from the intent into objectParams, and
 * setSelection records the pay_type/pay_source pair the user picks. btn_sure then sends a create
 * request through getAppPayInfo or threePayCreate. The shared handler receives the replies: it
 * starts the payment flow, stores input_goods_order_id, and can chain threePayPay. goCheck queries
 * the result later, either from onResume or from EventBus events, and a successful check ends in
 * payOver, which routes by come_from and finishes the activity.
 */
package com.talnobex.krypton.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetChannelListener;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityChargeActivity extends BaseActivity {
    /**
     * Pay-method rows; setPayWay shows or hides each one from a "Y" flag in the pay-method config,
     * except ll_bank_tl, which it always hides.
     */
    @BindView(R.id.ll_ali) LinearLayout ll_ali;
    @BindView(R.id.ll_ali_zj) LinearLayout ll_ali_zj;
    @BindView(R.id.ll_ali_22) LinearLayout ll_ali_22;
    @BindView(R.id.ll_wx) LinearLayout ll_wx;
    @BindView(R.id.ll_wx_zj) LinearLayout ll_wx_zj;
    @BindView(R.id.ll_wx_22) LinearLayout ll_wx_22;
    @BindView(R.id.ll_ali_tl) LinearLayout ll_ali_tl;
    @BindView(R.id.ll_bank_tl) LinearLayout ll_bank_tl;
    /**
     * Selection marks; setSelection resets all nine to ic_check_not before it checks at most one
     * of them.
     */
    @BindView(R.id.iv_check_wallet) ImageView iv_check_wallet;
    @BindView(R.id.iv_check_ali) ImageView iv_check_ali;
    @BindView(R.id.iv_check_ali_zj) ImageView iv_check_ali_zj;
    @BindView(R.id.iv_check_ali_22) ImageView iv_check_ali_22;
    @BindView(R.id.iv_check_wx) ImageView iv_check_wx;
    @BindView(R.id.iv_check_wx_zj) ImageView iv_check_wx_zj;
    @BindView(R.id.iv_check_wx_22) ImageView iv_check_wx_22;
    @BindView(R.id.iv_check_ali_tl) ImageView iv_check_ali_tl;
    @BindView(R.id.iv_check_bank_tl) ImageView iv_check_bank_tl;
    @BindView(R.id.tv_wallet_money) TextView tv_wallet_money;
    @BindView(R.id.tv_price) TextView tv_price;
    /**
     * Order kind, taken from the intent; initView branches on it, it is sent as "type" in every
     * create request, and payOver and onEvent route by it.
     */
    private String come_from;
    /**
     * Set only for "general" orders; onEvent and the goCheck callback compare it with
     * "general-order-sure" and "general-order-pay", then reset it to "" before finishing.
     */
    private String router_path;
    /**
     * Order id the current result check refers to; handler replies and threePayCreate set it, and
     * goCheck clears it right after sending, so each stored id is queried at most once.
     */
    private String input_goods_order_id;
    private String input_game_id = "", share_kf_id = "",input_id = "";
    private String input_price = "",input_is_bp = "";
    /**
     * All start as "" rather than null: btn_sure refuses to continue while input_pay_type is
     * empty, and onResume calls equals on input_pay_source directly.
     */
    private String input_pay_type = "", input_pay_source = "";
    /**
     * The "param" object from a create reply, passed to payByWxPay.
     */
    private JSONObject object_wx;
    /**
     * goCheck writes this field and its callback reads it when the reply arrives, so if goCheck is
     * called again before then, the latest call decides whether the message is toasted.
     */
    private boolean is_show_toast = false;
    /**
     * Request body shared by both create calls; initView fills the order keys once, and each
     * confirm adds pay_type, pay_source, channel and sometimes pay_order_id on top.
     */
    private JSONObject objectParams = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        StatusBarUtil.transparencyBar(this);
        initView();
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber is registered twice, so registration is
        // guarded; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void initView() {
        setTitle("确认支付");
        // Returns the cached pay-method config, or "system_null" after asking for it through
        // handler.
        String system_info =
                LxStorageUtils.getSystemInfo(mContext, "pay_method", handler, 6);
        // "system_null" means no pay-method config is cached yet. The request just issued through
        // the handler fills it in later, and that reply re-runs setPayWay. Only setPayWay is
        // skipped here; the intent parsing below still runs.
        if (!"system_null".equals(system_info)) {
            setPayWay(JsonUtils.parseJsonObject(system_info));
        }

        // Falls back to the "type" field of the object_intent extra when no come_from extra is
        // given.
        come_from = LxUtils.getIntentString(getIntent(), "come_from");
        if (StringUtil.isNull(come_from)) {
            JSONObject object1 = LxUtils.getIntentObject(getIntent(), "object_intent");
            come_from = JsonUtils.getJsonString(object1, "type");
        }
        if ("goods_buy".equals(come_from)) {
            JSONObject object_info = LxUtils.getIntentObject(getIntent(), "object_intent");
            input_id = JsonUtils.getJsonString(object_info, "goods_id");
            input_price = JsonUtils.getJsonString(object_info, "price");
            input_is_bp = JsonUtils.getJsonString(object_info, "is_bp");
            objectParams.clear();
            objectParams.put("id", input_id);
            objectParams.put("is_bp", input_is_bp);
            objectParams.put("share_kf_id", JsonUtils.getJsonString(object_info, "share_kf_id"));
        } else if ("indemnity".equals(come_from)) {
            JSONObject object_info = LxUtils.getIntentObject(getIntent(), "object_intent");
            input_id = JsonUtils.getJsonString(object_info, "order_id");
            input_price = JsonUtils.getJsonString(object_info, "price");
            objectParams.clear();
            objectParams.put("id", input_id);
        } else if ("fine_pay".equals(come_from)) {
            input_id = LxUtils.getIntentString(getIntent(), "id");
            input_price = LxUtils.getIntentString(getIntent(), "price");
            objectParams.clear();
            objectParams.put("id", input_id);
        } else if ("high".equals(come_from)) {
            input_game_id = LxUtils.getIntentString(getIntent(), "game_id");
            input_price = LxUtils.getIntentString(getIntent(), "price");
            objectParams.clear();
            objectParams.put("game_id", input_game_id);
        } else if ("general".equals(come_from)) {
            JSONObject object_info = LxUtils.getIntentObject(getIntent(), "object_intent");
            String pay_order_id = JsonUtils.getJsonString(object_info, "general_order_id");
            router_path = JsonUtils.getJsonString(object_info, "router_path");
            Logs.tag("object_info"+object_info+"router_path = "+router_path );
            // Two shapes of "general" order: an existing pay order is referenced by pay_order_id,
            // otherwise a new one is described by sku id and quantity.
            if (StringUtil.isNotNull(pay_order_id)) {
                objectParams.clear();
                objectParams.put("pay_order_id", pay_order_id);
                input_price = JsonUtils.getJsonString(object_info, "price");
            } else {
                String sku_id = JsonUtils.getJsonString(object_info, "sku_id");
                String sku_num = JsonUtils.getJsonString(object_info, "sku_num");
                input_price = JsonUtils.getJsonString(object_info, "price");
                objectParams.clear();
                objectParams.put("id", sku_id);
                objectParams.put("num", sku_num);
                objectParams.put("share_kf_id", JsonUtils.getJsonString(object_info, "share_kf_id"));
            }
        }
        // Added after the branch, so "type" is present for every kind, including unknown ones.
        objectParams.put("type", come_from);
        tv_price.setText("¥" + input_price);
        // Balance comes from cached user info and is set only here; the refresh in onStart updates
        // the stored value, not this label.
        tv_wallet_money.setText("(¥" + LxStorageUtils.getUserInfo(mContext, "money") + ")");
    }

    /**
     * A row is shown only when its flag equals exactly "Y"; a missing key or any other value hides
     * it. The ll_wallet row is never touched here and keeps its layout visibility.
     */
    private void setPayWay(JSONObject object_pay_method) {
        if ("Y".equals(JsonUtils.getJsonString(object_pay_method, "wx_app"))) {
            ll_wx.setVisibility(View.VISIBLE);
        } else {
            ll_wx.setVisibility(View.GONE);
        }
        if ("Y".equals(JsonUtils.getJsonString(object_pay_method, "ali_app"))) {
            ll_ali.setVisibility(View.VISIBLE);
        } else {
            ll_ali.setVisibility(View.GONE);
        }
        if ("Y".equals(JsonUtils.getJsonString(object_pay_method, "zj_wx_mini"))) {
            ll_wx_zj.setVisibility(View.VISIBLE);
        } else {
            ll_wx_zj.setVisibility(View.GONE);
        }
        if ("Y".equals(JsonUtils.getJsonString(object_pay_method, "zj_ali_mini"))) {
            ll_ali_zj.setVisibility(View.VISIBLE);
        } else {
            ll_ali_zj.setVisibility(View.GONE);
        }
        if ("Y".equals(JsonUtils.getJsonString(object_pay_method, "ee_wx_open"))) {
            ll_wx_22.setVisibility(View.VISIBLE);
        } else {
            ll_wx_22.setVisibility(View.GONE);
        }
        if ("Y".equals(JsonUtils.getJsonString(object_pay_method, "ee_ali_open"))) {
            ll_ali_22.setVisibility(View.VISIBLE);
        } else {
            ll_ali_22.setVisibility(View.GONE);
        }
        if ("Y".equals(JsonUtils.getJsonString(object_pay_method, "tl_ali_open"))) {
            ll_ali_tl.setVisibility(View.VISIBLE);
        } else {
            ll_ali_tl.setVisibility(View.GONE);
        }
        //默认关闭
        ll_bank_tl.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_wallet, R.id.ll_ali, R.id.ll_ali_zj, R.id.ll_ali_22, R.id.ll_wx, R.id.ll_wx_zj,
            R.id.ll_wx_22, R.id.ll_ali_tl, R.id.ll_bank_tl, R.id.ll_dismiss, R.id.btn_sure})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                if (ClickUtils.isFastClick()) return;
                if (StringUtil.isNull(input_pay_type)) {
                    ToastUtils.toastShort("请选择支付方式");
                    return;
                }
                // Present only for "general" orders that arrived with a pay order id, or once an
                // earlier confirm has added it through setParams.
                String pay_order_id = JsonUtils.getJsonString(objectParams, "pay_order_id");
                // Sources 1, 2 and 4 go to the app-pay endpoint; 8, 16 and 32 go to the three-pay
                // create endpoint. Any other source sends nothing.
                if ("1".equals(input_pay_source) || "2".equals(input_pay_source) || "4".equals(input_pay_source)) {
                    // The request goes out here only when this call returns a channel other than
                    // "channel_null"; otherwise the listener sends it once a channel is delivered.
                    String channel = SdkUtils.getInstance().getOpenInstallChannel(mContext,
                            new OnGetChannelListener() {
                                @Override
                                public void onCallback(String channel) {
                                    getAppPayInfo(channel, pay_order_id);
                                }
                            });
                    if (!"channel_null".equals(channel)) {
                        getAppPayInfo(channel, pay_order_id);
                    }
                }
                if ("8".equals(input_pay_source) || "16".equals(input_pay_source) || "32".equals(input_pay_source)) {
                    String channel = SdkUtils.getInstance().getOpenInstallChannel(mContext,
                            new OnGetChannelListener() {
                                @Override
                                public void onCallback(String channel) {
                                    threePayCreate(channel, pay_order_id);
                                }
                            });
                    if (!"channel_null".equals(channel)) {
                        threePayCreate(channel, pay_order_id);
                    }
                }
                break;
            // Type/source pairs per row: wallet 1/1, ll_ali 2/2, ll_ali_zj 3/8, ll_ali_22 2/16,
            // ll_wx 4/4, ll_wx_zj 5/8, ll_wx_22 5/16, ll_ali_tl 3/32, ll_bank_tl 11/32.
            case R.id.ll_wallet:
                if (ClickUtils.isFastClick()) return;
                setSelection("1", "1");
                break;
            case R.id.ll_ali:
                if (ClickUtils.isFastClick()) return;
                setSelection("2", "2");
                break;
            case R.id.ll_ali_zj:
                if (ClickUtils.isFastClick()) return;
                // When the named app is not installed, the tap is ignored silently and the
                // previous selection stays in place.
                if (!LxUtils.isAppInstall(mContext, LxKeys.APP_PACKAGE_ZHI_FU_BAO)) {
                    return;
                }
                setSelection("3", "8");
                break;
            case R.id.ll_ali_22:
                if (ClickUtils.isFastClick()) return;
                if (!LxUtils.isAppInstall(mContext, LxKeys.APP_PACKAGE_ZHI_FU_BAO)) {
                    return;
                }
                setSelection("2", "16");
                break;
            case R.id.ll_wx:
                if (ClickUtils.isFastClick()) return;
                if (!LxUtils.isAppInstall(mContext, LxKeys.APP_PACKAGE_WEI_XIN)) {
                    return;
                }
                setSelection("4", "4");
                break;
            case R.id.ll_wx_zj:
                if (ClickUtils.isFastClick()) return;
                if (!LxUtils.isAppInstall(mContext, LxKeys.APP_PACKAGE_WEI_XIN)) {
                    return;
                }
                setSelection("5", "8");
                break;
            case R.id.ll_wx_22:
                if (ClickUtils.isFastClick()) return;
                if (!LxUtils.isAppInstall(mContext, LxKeys.APP_PACKAGE_WEI_XIN)) {
                    return;
                }
                setSelection("5", "16");
                break;
            case R.id.ll_ali_tl:
                if (ClickUtils.isFastClick()) return;
                setSelection("3", "32");
                break;
            case R.id.ll_bank_tl:
                if (ClickUtils.isFastClick()) return;
                setSelection("11", "32");
                break;
            case R.id.ll_dismiss:
                if (ClickUtils.isFastClick()) return;
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread, so it can touch views and call finish directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        // Both check events run a result check that toasts the server message.
        if (event.getType().equals("event_bus_pay_wx_check")) {
            goCheck(true);
        }
        if (event.getType().equals("event_bus_pay_ali_check")) {
            goCheck(true);
        }
        if (event.getType().equals("EVENT_PAY_ALI_FAIL")) {
            //支付宝支付失败
            if ("general".equals(come_from)) {
                // Only these two router paths leave the screen; any other path keeps the activity
                // open after a failure.
                if ("general-order-sure".equals(router_path)) {
                    WebJumpUtils.goH5(mContext,WebUrl.H5_GENERAL_ORDER_PAY_INFO+"?order_id="+input_goods_order_id+"&is_back=2");
                    router_path = "";
                    finish();
                }
                if ("general-order-pay".equals(router_path)) {
                    EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW", ""));
                    router_path = "";
                    finish();
                }
            }
        }
        // The event object carries "pay_ok". "Y" runs a check with a toast; anything else runs a
        // silent check, but only for "general" orders.
        if (event.getType().equals("event_bus_pay_wx_check_zj")) {
            if ("Y".equals(JsonUtils.getJsonString((JSONObject) event.getObject(),"pay_ok"))) {
                goCheck(true);
            } else {
                if ("general".equals(come_from)) {
                    goCheck(false);
                }
            }
        }
    }

    /**
     * The flag is stored in a field rather than captured, so the callback reads it when the reply
     * arrives. The request carries come_from, the selected pay source and the stored order id.
     */
    private void goCheck(boolean is_show_toast) {
        this.is_show_toast = is_show_toast;
        if (StringUtil.isNotNull(input_goods_order_id)) {
            LxRequest.getInstance().checkPayResult(mContext, come_from, input_pay_source, input_goods_order_id,
                    new InterfaceLxResultBack() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (ActivityChargeActivity.this.is_show_toast) {
                                ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                            }
                            // Status 0 means paid. For other statuses, only "general" orders
                            // navigate away and finish; other kinds just stay on screen, toasted
                            // or not.
                            if (JsonUtils.getJsonInteger(object, "status") == 0) {
                                payOver(object);
                            } else {
                                if ("general".equals(come_from)) {
                                    if ("general-order-sure".equals(router_path)) {
                                        WebJumpUtils.goH5(mContext,WebUrl.H5_GENERAL_ORDER_PAY_INFO+"?order_id="+JsonUtils.getJsonString(object,"general_order_id")+"&is_back=2");
                                    }
                                    if ("general-order-pay".equals(router_path)) {
                                        EventBus.getDefault().post(new IEvent("EVENT_REFRESH_WEBVIEW", ""));
                                    }
                                    router_path = "";
                                    finish();
                                }
                            }
                        }
                    });
            // Cleared as soon as the request is sent, not when it answers, so a later onResume or
            // event sends nothing until a new order id is stored.
            input_goods_order_id = "";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the cached user info on every start; only a status 0 reply is saved.
        com.talnobex.krypton.network.CommonRequest.getInstance().getUserInfoRequest(mContext, (status, data, message) -> { if (status == 0) LxStorageUtils.saveUserInfo(mContext, data); });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For pay source "2" no check is scheduled here, so for that source the result check comes
        // only from onEvent.
        if (input_pay_source.equals("2")) {
            return;
        }
        // Each return to the screen, such as coming back from a payment app, runs a silent check
        // after 200 ms; with no order id stored, goCheck sends nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goCheck(false);
            }
        }, 200);
    }

    /**
     * Stores the pair first and then updates the marks. Example: ("5","16") checks only
     * iv_check_wx_22. A pair outside the row table leaves every mark unchecked, but the fields are
     * still set.
     */
    private void setSelection(String type, String source) {
        input_pay_type = type;
        input_pay_source = source;
        iv_check_wallet.setImageResource(R.mipmap.ic_check_not);
        iv_check_ali.setImageResource(R.mipmap.ic_check_not);
        iv_check_ali_zj.setImageResource(R.mipmap.ic_check_not);
        iv_check_ali_22.setImageResource(R.mipmap.ic_check_not);
        iv_check_wx.setImageResource(R.mipmap.ic_check_not);
        iv_check_wx_zj.setImageResource(R.mipmap.ic_check_not);
        iv_check_wx_22.setImageResource(R.mipmap.ic_check_not);
        iv_check_ali_tl.setImageResource(R.mipmap.ic_check_not);
        iv_check_bank_tl.setImageResource(R.mipmap.ic_check_not);
        if (type.equals("1") && source.equals("1")) {
            iv_check_wallet.setImageResource(R.mipmap.ic_checked);
        } else if (type.equals("2") && source.equals("2")) {
            iv_check_ali.setImageResource(R.mipmap.ic_checked);
        } else if (type.equals("4") && source.equals("4")) {
            iv_check_wx.setImageResource(R.mipmap.ic_checked);
        } else if (source.equals("8")) {
            if (type.equals("3")) {
                iv_check_ali_zj.setImageResource(R.mipmap.ic_checked);
            }
            if (type.equals("5")) {
                iv_check_wx_zj.setImageResource(R.mipmap.ic_checked);
            }
        } else if (source.equals("16")) {
            if (type.equals("2")) {
                iv_check_ali_22.setImageResource(R.mipmap.ic_checked);
            }
            if (type.equals("5")) {
                iv_check_wx_22.setImageResource(R.mipmap.ic_checked);
            }
        } else if (source.equals("32")) {
            if (type.equals("3")) {
                iv_check_ali_tl.setImageResource(R.mipmap.ic_checked);
            }
            //银联网关
            if (type.equals("11")) {
                iv_check_bank_tl.setImageResource(R.mipmap.ic_checked);
            }
        }
    }

    /**
     * Since objectParams persists, keys from an earlier confirm, such as an old pay_order_id, stay
     * unless overwritten. The reply is handled by handler.
     */
    public void getAppPayInfo(String channel, String pay_order_id) {
        if (StringUtil.isNotNull(pay_order_id)) {
            setParams("pay_order_id", pay_order_id);
        }
        setParams("pay_type", input_pay_type);
        setParams("pay_source", input_pay_source);
        // Adds the install-channel fields to the same body before it is sent.
        SdkUtils.setChannelParams(objectParams, channel);
        LxRequest.getInstance().request(mContext, WebUrl.PAY_APP_PAY, objectParams,
                handler, 1, true);

    }

    /**
     * Unlike getAppPayInfo, it also stores a non-empty pay_order_id as input_goods_order_id, so a
     * result check can run even before the create reply arrives.
     */
    public void threePayCreate(String channel, String pay_order_id) {
        if (StringUtil.isNotNull(pay_order_id)) {
            setParams("pay_order_id", pay_order_id);
            input_goods_order_id = pay_order_id;
        }
        setParams("pay_type", input_pay_type);
        setParams("pay_source", input_pay_source);
        SdkUtils.setChannelParams(objectParams, channel);
        LxRequest.getInstance().request(mContext, WebUrl.PAY_THREE_CREATE, objectParams,
                handler, 1, true);
    }

    /**
     * Leaves the key holding only the latest value, whether or not it was there before.
     */
    public void setParams(String key, String value) {
        if (objectParams.containsKey(key)) {
            objectParams.remove(key);
        }
        objectParams.put(key, value);
    }

    /**
     * Sends a fresh body with only id and type, so no pay_type, pay_source or channel fields go
     * with this step.
     */
    public void threePayPay(String pay_order_id) {
        JSONObject object = new JSONObject();
        object.put("id", pay_order_id);
        object.put("type", come_from);
        LxRequest.getInstance().request(mContext, WebUrl.PAY_THREE_PAY, object, handler,
                7, true);
    }

    /**
     * from picks the mini program: "22" and "zj" set its user name, and any other value leaves it
     * unset. The path embeds input_goods_order_id, come_from and the login token, so the order id
     * must be stored before this is called.
     */
    private void goWxMiniPay(String from) {
        // Uses the WeChat open SDK with the app id from Constants.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        if (from.equals("22")) {
            //22元小程序ID
            req.userName = "YOUR_MINI_PROGRAM_ID_22";
        } else if (from.equals("zj")) {
            //掌鉴小程序ID
            req.userName = "YOUR_MINI_PROGRAM_ID_ZJ";
        }
        req.path = "pages/pay/charge/charge?order_id=" + input_goods_order_id + "&type=" + come_from + "&token=" +
                LxStorageUtils.getToken(mContext);
        if (LxUtils.isTestEnvironment()) {
            //测试环境
            req.miniprogramType = 2;
        } else {
            //正式版小程序
            req.miniprogramType = 0;
        }
        api.sendReq(req);
    }

    /**
     * Runs the follow-up for the order kind and then finishes for every kind; "indemnity" gets no
     * follow-up beyond finishing.
     */
    private void payOver(JSONObject object) {
        JSONObject object_data = JsonUtils.getJsonObject(object, "data");
        if ("goods_buy".equals(come_from)) {
            SdkUtils.getInstance().openInstallPoint();
            LxRequest.getInstance().dispatchKf(mContext, object_data);
            // Posts the webview-finish event 500 ms after dispatchKf is called.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new IEvent("EVENT_FINISH_WEBVIEW", ""));
                }
            }, 500);
        } else if ("high".equals(come_from)) {
            SdkUtils.getInstance().openInstallPoint();
            LxRequest.getInstance().dispatchKf(mContext, object_data);
        } else if ("fine_pay".equals(come_from)) {
            EventBus.getDefault().post(new IEvent("EVENT_FINISH_FINES_LIST", ""));
        } else if ("general".equals(come_from)) {
            String pay_order_id = JsonUtils.getJsonString(object_data, "general_order_id");
            // delivery_method 1 opens the general-order page with status=8; any other value,
            // including a missing one, goes through dispatchKf.
            int delivery_method = JsonUtils.getJsonInteger(object_data, "delivery_method");
            if (delivery_method == 1) {
                WebJumpUtils.goH5(mContext, WebUrl.H5_GENERAL_ORDER_SECRET + "?order_id=" + pay_order_id + "&status=8");
            } else {
            LxRequest.getInstance().dispatchKf(mContext, object_data);
            }
        }
        finish();
    }

    /**
     * All request replies arrive here on the UI thread, told apart by msg.what; msg.obj is the
     * reply JSON.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case 2146: {
                    JSONObject object = (JSONObject) msg.obj;
                    // Branches read input_pay_type and input_pay_source at reply time, so they
                    // follow the selection current then. The checks are separate ifs, but the row
                    // pairs are distinct enough that at most one branch matches each pair.
                    if (object.getInteger("status") == 0) {
                        JSONObject object_data = JsonUtils.getJsonObject(object, "data");
                        if ("1".equals(input_pay_type)) {
                            //钱包支付成功
                            ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                            // Wallet payment needs no external app; the reply is treated as final
                            // and passed straight to payOver.
                            payOver(object);
                        }
                        if ("2".equals(input_pay_type) && "2".equals(input_pay_source)) {
                            //支付宝支付
                            input_goods_order_id = JsonUtils.getJsonString(object_data, "order_id");
                            LxRequest.getInstance().payByAliPay(mContext, object_data);
                        }
                        if ("4".equals(input_pay_type)) {
                            //微信正常支付
                            object_wx = JsonUtils.getJsonObject(object_data, "param");
                            input_goods_order_id = JsonUtils.getJsonString(object_data, "order_id");
                            LxRequest.getInstance().payByWxPay(mContext, object_wx);
                        }
                        if ("8".equals(input_pay_source) && "5".equals(input_pay_type)) {
                            //微信小程序支付
                            input_goods_order_id = JsonUtils.getJsonString(object_data, "order_id");
                            goWxMiniPay("zj");
                        }
                        // Pay source 16 with type 2 continues through threePayPay; with type 5 it
                        // opens the mini program.
                        if ("16".equals(input_pay_source)) {
                            if ("2".equals(input_pay_type)) {
                                //22元支付宝支付的都是明文
                                input_goods_order_id = JsonUtils.getJsonString(object_data, "order_id");
                                threePayPay(input_goods_order_id);
                            }
                            if ("5".equals(input_pay_type)) {
                                //22元微信设备小程序支付
                                input_goods_order_id = JsonUtils.getJsonString(object_data, "order_id");
                                goWxMiniPay("22");
                            }
                        }
                        // Both source-32 rows, types 3 and 11, continue through threePayPay.
                        if ("32".equals(input_pay_source)) {
                            //通联的支付宝网关支付和银联网关支付都是明文
                            input_goods_order_id = JsonUtils.getJsonString(object_data, "order_id");
                            threePayPay(input_goods_order_id);
                        }
                    } else {
                        ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                    }
                    break;
                }
                case 2150: {
                    // Caches the user data only when status is 0.
                    JSONObject object_user_info = (JSONObject) msg.obj;
                    int ok_status = JsonUtils.getJsonInteger(object_user_info, "status");
                    if (ok_status == 0) {
                        JSONObject data = JsonUtils.getJsonObject(object_user_info, "data");
                        LxStorageUtils.saveUserInfo(mContext, data);
                    }
                    break;
                }
                case 2151: {
                    // Caches the whole data.app object and applies its pay_method part; this is
                    // the reply the comment in initView refers to.
                    JSONObject object_pay_type = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object_pay_type, "status") == 0) {
                        JSONObject object_data = JsonUtils.getJsonObject(JsonUtils.getJsonObject(object_pay_type, "data"), "app");
                        LxStorageUtils.saveSystemInfo(mContext, object_data);
                        setPayWay(JsonUtils.getJsonObject(object_data, "pay_method"));
                    }
                    break;
                }
                case 2152: {
                    // A non-zero status toasts the server message for either source.
                    JSONObject object_three_pay = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object_three_pay, "status") == 0) {
                        JSONObject object_data = JsonUtils.getJsonObject(object_three_pay, "data");
                        if ("16".equals(input_pay_source)) {
                            // For source 16, param.payData is parsed as a URI and opened with
                            // ACTION_VIEW.
                            JSONObject object_param = JsonUtils.getJsonObject(object_data, "param");
                            String payData = JsonUtils.getJsonString(object_param, "payData");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payData));
                            startActivity(intent);
                        }
                        // For source 32, a prompt is shown first; only onSure opens the "param"
                        // string as a web page and dismisses the prompt, while onCancel does
                        // nothing.
                        if ("32".equals(input_pay_source)) {
                            PopWarming popWarming = new PopWarming(mContext, "支付提示");
                            popWarming.setDesc("支付成功后,请手动返回当前页面");
                            popWarming.setListener(new PopWarming.OnOperationListener() {
                                @Override
                                public void onSure() {
                                    String payData = JsonUtils.getJsonString(object_data, "param");
                                    WebJumpUtils.goH5(mContext, payData);
                                    popWarming.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            popWarming.show();
                        }
                    } else {
                        ToastUtils.toastShort(JsonUtils.getJsonString(object_three_pay, "message"));
                    }
                    break;
                }
            }
        }
    });

    @Override
    public void finish() {
        super.finish();
        // Closes with a fade-out and no enter animation for the next screen.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
