/*
 * Demo screen that reads a payment string typed by the user and, on confirm, wraps it in a JSON
 * object and passes it to LxRequest.payByAliPay with the activity context.
 */
package com.talnobex.krypton.ui.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;

/**
 * Demo-原生支付宝支付
 */
public class AliPayActivity extends BaseActivity {
    /**
     * Filled in by AliPayActivity_ViewBinding once the layout is set.
     */
    @BindView(R.id.ed_params)
    EditText ed_params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay);
        initView();
    }

    private void initView() {
        setTitle("原生支付宝支付");
    }

    @OnClick({R.id.btn_sure})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure://确认
                // Drops taps that ClickUtils.isFastClick reports as coming too soon after a
                // previous one, so repeated presses do not each send a request.
                if(ClickUtils.isFastClick()){
                    return;
                }
                String trim = ed_params.getText().toString().trim();
                // Input that StringUtil.isNull rejects after trimming shows a prompt and sends
                // nothing.
                if(StringUtil.isNull(trim)){
                    ToastUtils.toastShort("请输入支付串");
                    return;
                }
                JSONObject params=new JSONObject();
                // The whole trimmed input goes unchanged under the single key "param".
                params.put("param",trim);
                //发起支付请求
                LxRequest.getInstance().payByAliPay(mContext, params);
                break;
            default:
                break;
        }

    }
}
