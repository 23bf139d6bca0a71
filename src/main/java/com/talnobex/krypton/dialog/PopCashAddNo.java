/*
 * Shows a popup that slides up and collects a real name plus either an ali account or a bank card
 * number, then submits them to the cash-account establish endpoint. The type passed to the
 * constructor decides which input block initView shows and which fields establishAccount checks
 * and sends. For bank cards, input_bank_title has two sources: a lookup request fired by the
 * card-number watcher, and EVENT_SELECT_BANK_TITLE events from the EventBus. The popup registers
 * on the bus in onViewCreated and unregisters in onDismiss. The caller receives the outcome
 * through OnCallbackListener.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.my.BankListActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.EditTextFormatUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.edittext.NumSpaceTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class PopCashAddNo extends BasePopupWindow {

    @BindView(R.id.btn_left)
    ImageView btn_left;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_ali_id)
    EditText ed_ali_id;
    @BindView(R.id.ll_ali)
    LinearLayout ll_ali;
    @BindView(R.id.ed_bank_id)
    EditText ed_bank_id;
    @BindView(R.id.ll_bank)
    LinearLayout ll_bank;
    @BindView(R.id.tv_actionbar_title)
    TextView tv_actionbar_title;
    @BindView(R.id.tv_bank_title)
    TextView tv_bank_title;
    @BindView(R.id.tv_top_desc)
    TextView tv_top_desc;


    /**
     * May be null; each callback checks for null before it is used.
     */
    private OnCallbackListener listener;
    private Context context;
    /**
     * Only "ali" and "bank" change the visible inputs or the validation; any other value sends
     * just the type and the name.
     */
    private String input_type;
    /**
     * Stays null until a card lookup succeeds or a bank is chosen, and a failed lookup sets it
     * back to null; establishAccount refuses a bank card while it is empty.
     */
    private String input_bank_title;


    public PopCashAddNo(Context context, String type, OnCallbackListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.input_type = type;

        setOverlayMask(true);
        setContentView(R.layout.popup_cash_add_no);
        setOverlayNavigationBar(false);
        setKeyboardAdaptive(true);

        // initView uses the fields that onViewCreated binds during setContentView, so it has to
        // run after that call.
        initView();
    }

    private void initView() {
        EditTextFormatUtils.StringWatcher(ed_ali_id);

        // 银行卡
        ed_bank_id.addTextChangedListener(new NumSpaceTextWatcher(ed_bank_id, 4, null, new NumSpaceTextWatcher.OnCardNoListener() {
            @Override
            public void onCardNo(String card_no) {
                // Every card number the watcher reports starts a new lookup, and its result
                // replaces the current bank title.
                getBankInfo(card_no);
            }
        }));

        // If the type is neither value, both blocks keep the visibility set in the layout.
        if(input_type.equals("ali")){
            tv_actionbar_title.setText("添加支付宝");
            ll_bank.setVisibility(View.GONE);
            ll_ali.setVisibility(View.VISIBLE);

            tv_top_desc.setText("请填写与氪金兽实名一致的支付宝账号");
        }else if(input_type.equals("bank")){
            tv_actionbar_title.setText("添加银行卡");
            ll_bank.setVisibility(View.VISIBLE);
            ll_ali.setVisibility(View.GONE);

            tv_top_desc.setText("为保证资金安全，请您提供本人实名的银行卡号");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        // This handler and getBankInfo write the same title, so whichever result arrives last is
        // the one that establishAccount submits.
        if (event.getType().equals("EVENT_SELECT_BANK_TITLE")) {
            input_bank_title = event.getObject().toString();
            tv_bank_title.setText(input_bank_title);
        }
    }

    /**
     * 获取卡信息
     */
    private void getBankInfo(String accountNo) {
        // State 0 counts as success, and the bankTitle field of the response becomes both the
        // shown title and the submitted one.
        JSONObject requestJson =new JSONObject();
        requestJson.put("accountNo", accountNo);

        OkRequest.getInstance().request(context, WebUrl.MWP_CASH_BANK_INFO, requestJson, new HttpInterface.onResult() {
            @Override
            public void onResult(int state, JSONObject data, String msg) {
                if(state == 0){
                    // On failure the previous title is cleared and a toast is shown, so a stale
                    // title cannot survive a changed card number.
                    input_bank_title = JsonUtils.getJsonString(data, "bankTitle");
                    tv_bank_title.setText(input_bank_title);
                }else{
                    input_bank_title = null;
                    tv_bank_title.setText("");
                    ToastUtils.toastShort(msg);
                }
            }
        });
    }

    @OnClick({R.id.btn_left, R.id.tv_sure, R.id.ll_bank_select_title})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                dismiss();
                break;
            case R.id.ll_bank_select_title:
                // Only opens the list screen; the chosen bank comes back, if at all, through
                // onEvent.
                context.startActivity(new Intent(context, BankListActivity.class));
                break;
            case R.id.tv_sure:
                // When ClickUtils.isFastClick() returns true, the tap is dropped and nothing is
                // submitted.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                establishAccount();
                break;
        }
    }

    /**
     * 开户
     */
    private void establishAccount() {
        // 如果软键盘没退出的话 先退出
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both fields are passed because either one may hold the keyboard; this runs before
        // validation, so the keyboard also closes when a toast reports a missing field.
        imm.hideSoftInputFromWindow(ed_ali_id.getWindowToken(),0);
        imm.hideSoftInputFromWindow(ed_bank_id.getWindowToken(),0);

        JSONObject requestJson = new JSONObject();

        // 类型
        requestJson.put("type", input_type);
        // 真实姓名
        String truename = ed_name.getText().toString().trim();
        // Checks run in order (name first, then the field for the type). The first failure shows a
        // toast and returns before any request is sent.
        if (StringUtil.isNull(truename)) {
            ToastUtils.toastShort("请填写真实姓名");
            return;
        }
        requestJson.put("truename", truename);

        if (input_type.equals("ali")) {
            String ali_id = ed_ali_id.getText().toString().trim();
            if(StringUtil.isNull(ali_id)){
                ToastUtils.toastShort("请填写支付宝账号");
                return;
            }
            requestJson.put("accountNo", ali_id);
        }
        else if (input_type.equals("bank")) {
            String bank_id = ed_bank_id.getText().toString().trim();
            if(StringUtil.isNull(bank_id)){
                ToastUtils.toastShort("请填写银行卡号");
                return;
            }

            // Removes the spaces shown in the field, so both the pattern check and the submitted
            // accountNo use plain digits.
            bank_id = bank_id.replace(" ", "");
            // 匹配身份证号
            if(bank_id.matches("^[1-9]\\d{5}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$")){
                ToastUtils.toastShort("您输入的似乎是身份证号，请填写银行卡号");
                return;
            }


            // Blocks submission until a title has come from a successful lookup or from the bank
            // list.
            if(StringUtil.isNull(input_bank_title)){
                ToastUtils.toastShort("请选择银行");
                return;
            }

            requestJson.put("accountNo", bank_id);
            requestJson.put("bankTitle", input_bank_title);
        }

        // State 0 refreshes the caller, shows the server message and closes the popup. A real-name
        // state passes message, status and data to onRealName and closes without a toast. Any
        // other state only shows a toast and leaves the popup open so the user can correct the
        // input.
        OkRequest.getInstance().request(context, WebUrl.MWP_CASH_ACCOUNT_ESTABLISH, requestJson, new HttpInterface.onResult() {
            @Override
            public void onResult(int state, JSONObject data, String msg) {
                if (state == 0) {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    ToastUtils.toastShort(msg);
                    dismiss();
                } else if(KjsUtils.isNeedRealName(state)) {
                    if (listener != null) {
                        JSONObject json = new JSONObject();
                        json.put("message", msg);
                        json.put("status", state);
                        json.put("data", data);

                        listener.onRealName(json);
                    }
                    dismiss();
                }else {
                    ToastUtils.toastShort(msg);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
        // EventBus throws if the same subscriber is registered twice, so the check makes a
        // repeated onViewCreated harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // After dismissal, bank-title events no longer reach this popup.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Animation onCreateShowAnimation(int i, int i1) {
        // Moves the content from the given vertical offset back to its resting position over 300
        // ms; the dismiss animation runs the same path in reverse.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, i1, 0);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int i, int i1) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,  0, i1);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    public void show() {
        showPopupWindow();
    }

    /**
     * onRefresh follows a successful submission; onRealName receives a JSON object with message,
     * status and data.
     */
    public interface OnCallbackListener {
        void onRefresh();
        void onRealName(JSONObject data);
    }
}
