/*
 * Displays the wallet balance and any in-progress withdrawal, lets the user pick between the "ali"
 * and "bank" payout accounts, add or change them, and submit a withdrawal request. initView first
 * fills the screen from cached user info, and onStart then fetches fresh user info whose
 * cashAccount block supplies the account numbers the withdraw button requires. setCashSystemType
 * asks the server which payout types are enabled and sets the default selection, while OnClick
 * switches the selection, validates input and calls cashRequest. When the add-account dialog or
 * the withdrawal response signals that real-name verification is needed, showRealNamePop either
 * submits the stored name and ID or starts the verification flow.
 */
package com.talnobex.krypton.ui.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopCashAddNo;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.EditTextFormatUtils;
import com.talnobex.krypton.utils.FrontUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;

public class WalletActivity extends BaseActivity {


    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_cash)
    TextView tv_cash;
    @BindView(R.id.ed_money)
    EditText ed_money;

    @BindView(R.id.ll_item_ali)
    LinearLayout ll_item_ali;
    @BindView(R.id.ll_item_bank)
    LinearLayout ll_item_bank;
    @BindView(R.id.iv_wallet_ali)
    ImageView iv_wallet_ali;
    @BindView(R.id.iv_wallet_bank)
    ImageView iv_wallet_bank;
    @BindView(R.id.tv_wallet_ali)
    TextView tv_wallet_ali;
    @BindView(R.id.tv_wallet_bank)
    TextView tv_wallet_bank;

    @BindView(R.id.tv_wallet_ali_change)
    TextView tv_wallet_change_ali;
    @BindView(R.id.tv_wallet_bank_change)
    TextView tv_wallet_change_bank;

    @BindView(R.id.tv_wallet_ali_fee)
    TextView tv_wallet_fee_ali;
    @BindView(R.id.tv_wallet_bank_fee)
    TextView tv_wallet_fee_bank;
    @BindView(R.id.tv_wallet_note)
    TextView tv_wallet_note;

    /**
     * Selected payout type: TYPE_ALI, TYPE_BANK, or an empty string when the server enables
     * neither; it starts as "ali" until setCashSystemType's response arrives.
     */
    private String input_account_type = "ali";
    /**
     * The account fields stay null until getUserInfoReq succeeds, so until then the withdraw click
     * is refused for the selected type; input_money is read from ed_money only at the moment of
     * the withdraw click.
     */
    private String input_money, input_ali_no, input_bank_no, input_bank_title;
    private final String TYPE_ALI = "ali", TYPE_BANK="bank";


    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initView();

        setTitle("我的钱包");

        // Posted to the default EventBus on every creation under this key, so any subscriber
        // registered for it reacts as soon as the wallet opens.
        EventBus.getDefault().post(new IEvent("event_bus_finish_real_name_activity", ""));

        // Adds a header action that opens the fines list.
        addActionButton("处理违规", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FinesListActivity.class);
            }
        });

    }

    public void initView() {

        EditTextFormatUtils.checkPriceNumber(ed_money);

        // Values cached from the last saved user info appear immediately; getUserInfoReq in
        // onStart overwrites them with server data.
        tv_money.setText(LxStorageUtils.getUserInfo(mContext, "money"));
        FrontUtils.setDinPro(mContext, tv_money);
        setCash(LxStorageUtils.getUserInfo(mContext, "cash"));
        // Both calls run before any network reply arrives, so setAccountType marks the icons for
        // the initial "ali" value.
        setCashSystemType();
        setAccountType();

    }

    /**
     * Fetches the withdrawal settings and shows each payout row only when its flag equals "1". ali
     * becomes the default when both flags are on, bank is chosen when only bank is on, and the
     * type becomes empty when neither is. For example, ali "0" with bank "1" hides the ali row and
     * selects bank. The fee descriptions and the wallet note are copied from the same response.
     */
    private void setCashSystemType(){

        OkRequest.getInstance().request(mContext, WebUrl.MWP_CASH_SETTING, null, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {

                //支付宝
                if(JsonUtils.getJsonString(data, "ali").equals("1")){
                    input_account_type = TYPE_ALI;
                    ll_item_ali.setVisibility(View.VISIBLE);
                    tv_wallet_fee_ali.setText(JsonUtils.getJsonString(data, "aliFeeDesc"));
                }else {
                    ll_item_ali.setVisibility(View.GONE);
                }
                //银行卡
                if(JsonUtils.getJsonString(data, "bank").equals("1")){
                    if(!JsonUtils.getJsonString(data, "ali").equals("1")){
                        input_account_type = TYPE_BANK;
                    }
                    ll_item_bank.setVisibility(View.VISIBLE);
                    tv_wallet_fee_bank.setText(JsonUtils.getJsonString(data, "bankFeeDesc"));
                }else {
                    ll_item_bank.setVisibility(View.GONE);
                    if(!JsonUtils.getJsonString(data, "ali").equals("1")){
                        input_account_type = "";
                    }
                }

                tv_wallet_note.setText(JsonUtils.getJsonString(data, "cashWalletNote"));

            }
        });

    }

    /**
     * Only the two known types change the icons; an empty type leaves both icons as they were.
     */
    private void setAccountType(){
        if(input_account_type.equals(TYPE_ALI)){
            iv_wallet_ali.setImageResource(R.mipmap.ic_checked);
            iv_wallet_bank.setImageResource(R.mipmap.ic_check_not);
        }
        if(input_account_type.equals(TYPE_BANK)){
            iv_wallet_ali.setImageResource(R.mipmap.ic_check_not);
            iv_wallet_bank.setImageResource(R.mipmap.ic_checked);
        }
    }



    /**
     * Hides the pending-withdrawal line for null or empty input and for the literal zero forms
     * "0", "0.0" and "0.00". Any other text, such as "12.50", is shown after the prefix, and so is
     * "0.000", because it matches none of the three strings.
     */
    private void setCash(String cash) {
        if (StringUtil.isNull(cash) || "0".equals(cash) || "0.0".equals(cash) || "0.00".equals(cash)) {
            tv_cash.setVisibility(View.GONE);
        } else {
            tv_cash.setVisibility(View.VISIBLE);
            tv_cash.setText("提现中：" + cash);
        }
    }


    /**
     * Row taps only change the selection; the other four targets first pass
     * ClickUtils.isFastClick, so rapid repeated taps are dropped.
     */
    @OnClick({R.id.tv_wallet_ali_change, R.id.tv_wallet_bank_change, R.id.ll_item_ali, R.id.ll_item_bank, R.id.tv_record, R.id.tv_case})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_item_ali:
                input_account_type = TYPE_ALI;
                setAccountType();
                break;
            case R.id.ll_item_bank:
                input_account_type = TYPE_BANK;
                setAccountType();
                break;
            case R.id.tv_case:
                if(ClickUtils.isFastClick()){
                    return;
                }
                // Validation runs in order: first a non-empty amount, then a saved account number
                // for the selected type; the first failing check shows a toast and stops.
                input_money = ViewUtils.getText(ed_money);
                if(StringUtil.isNull(input_money)){
                    ToastUtils.toastShort("请输入提现金额");
                    return;
                }
                if (input_account_type.equals(TYPE_ALI) && StringUtil.isNull(input_ali_no)){
                    ToastUtils.toastShort("请先添加支付宝账号");
                    return;
                }
                if (input_account_type.equals(TYPE_BANK) && StringUtil.isNull(input_bank_no)){
                    ToastUtils.toastShort("请先添加银行卡账号");
                    return;
                }
                cashRequest();
                break;
            case R.id.tv_record:
                if(ClickUtils.isFastClick()){
                    return;
                }
                startActivity(FinanceListActivity.class);
                break;
            case R.id.tv_wallet_ali_change:
                if(ClickUtils.isFastClick()){
                    return;
                }
                // The dialog's refresh callback reloads user info so the new account number and
                // button label appear; its real-name callback starts verification.
                new PopCashAddNo(mContext, TYPE_ALI, new PopCashAddNo.OnCallbackListener() {
                    @Override
                    public void onRefresh() {
                        getUserInfoReq();
                    }

                    @Override
                    public void onRealName(JSONObject jsonObject) {
                        showRealNamePop(jsonObject);
                    }
                }).show();
                break;
            case R.id.tv_wallet_bank_change:
                if(ClickUtils.isFastClick()){
                    return;
                }
                new PopCashAddNo(mContext, TYPE_BANK, new PopCashAddNo.OnCallbackListener() {
                    @Override
                    public void onRefresh() {
                        getUserInfoReq();
                    }

                    @Override
                    public void onRealName(JSONObject jsonObject) {
                        showRealNamePop(jsonObject);
                    }
                }).show();
                break;
        }
    }

    /**
     * If a stored real name exists, it is sent with the stored ID number to the real-name
     * endpoint; a zero code opens the returned URL in a web page for real-name verification, and
     * any other code toasts the server message. With no stored name, LxRequest starts the
     * verification flow with "wallet" as its source.
     */
    private void showRealNamePop(JSONObject jsonObject){
        String name = LxStorageUtils.getUserInfo(mContext, "truename2");
        String idNo = LxStorageUtils.getUserInfo(mContext, "idNo2");

        if(StringUtil.isNotNull(name)){
            //用已保存的实名数据去法大大认证
            JSONObject reqParam = new JSONObject();
            reqParam.put("trueName", name);
            reqParam.put("idNo", idNo);
            OkRequest.getInstance().request(mContext, WebUrl.MWP_REAL_URL, reqParam, new HttpInterface.onResult() {
                @Override
                public void onResult(int code, JSONObject data, String msg) {
                    if (code == 0) {
                        WebJumpUtils.goH5FDD(mContext, JsonUtils.getJsonString(data, "url"),
                                "实名认证", true, false, false);
                    } else {
                        ToastUtils.toastShort(msg);
                    }
                }
            });

        }else {
            LxRequest.getInstance().goRealName(mContext, "fadada", "wallet", null);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity comes to the foreground, so returning from the records,
        // fines or verification screens refreshes the balance and accounts.
        getUserInfoReq();
    }

    /**
     * Only a zero code updates anything: the full response is saved as cached user info, the
     * balance and pending amount are redrawn, and the cashAccount object fills the account fields.
     */
    private void getUserInfoReq(){
        CommonRequest.getInstance().getUserInfoRequest(mContext, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {
                if(code == 0){
                    LxStorageUtils.saveUserInfo(mContext, data);
                    tv_money.setText(JsonUtils.getJsonString(data, "money"));
                    setCash(JsonUtils.getJsonString(data, "cash"));

                    JSONObject cashAccountJ = JsonUtils.getJsonObject(data,"cashAccount");

                    setAccountInfo(cashAccountJ);
                }
            }
        });
    }


    /**
     * Sends the selected type, amount and account. The bank number is used only for TYPE_BANK, and
     * every other type sends the ali number; bankTitle is empty except for bank.
     */
    public void cashRequest() {

        JSONObject reqParam = new JSONObject();
        reqParam.put("type", input_account_type);
        reqParam.put("money", input_money);
        reqParam.put("accountNo", input_account_type.equals(TYPE_BANK) ? input_bank_no : input_ali_no);
        reqParam.put("bankTitle", input_account_type.equals(TYPE_BANK) ? input_bank_title : "");

        OkRequest.getInstance().request(mContext, WebUrl.MWP_CASH_ESTABLISH, reqParam, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {
                if (code == 0) {
                    // On success the amount field is cleared and user info is reloaded so the new
                    // pending amount shows, then the server message is displayed in a dialog.
                    ed_money.setText("");
                    getUserInfoReq();
                    PopWarming popWarming = new PopWarming(mContext, "提示");
                    popWarming.setDesc(msg);
                    popWarming.show();
                } else {
                    //code错误需要实名 走下列逻辑 跳转法大大实名认证
                    if (KjsUtils.isNeedRealName(code)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", msg);
                        jsonObject.put("status", code);
                        jsonObject.put("data", data);
                        showRealNamePop(jsonObject);
                    } else {
                        ToastUtils.toastShort(msg);
                    }
                }
            }
        });
    }

    /**
     * Stores the account numbers and bank title that cashRequest sends and shows the numbers
     * masked. Each button reads "change" when a number exists and "add" when it is null or empty.
     */
    private void setAccountInfo(JSONObject cashAccountJ){
        input_ali_no = JsonUtils.getJsonString(cashAccountJ, "aliNo");
        input_bank_no = JsonUtils.getJsonString(cashAccountJ, "bankNo");
        input_bank_title = JsonUtils.getJsonString(cashAccountJ, "bankTitle");

        tv_wallet_ali.setText(LxUtils.hideSomeString(input_ali_no));
        tv_wallet_bank.setText(LxUtils.hideSomeString(input_bank_no));

        if(StringUtil.isNotNull(input_ali_no)){
            tv_wallet_change_ali.setText("变更");
        }else {
            tv_wallet_change_ali.setText("添加+");
        }
        if(StringUtil.isNotNull(input_bank_no)){
            tv_wallet_change_bank.setText("变更");
        }else {
            tv_wallet_change_bank.setText("添加+");
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



}
