/*
 * Screen for editing the user's nickname. initView reads a JSON string from the intent extra
 * object_intent and prefills the field with its nickname. Tapping btn_sure logs a click event and
 * calls setInfoRequest, which checks the trimmed text and posts it to WebUrl.SET_NICKNAME. The
 * reply comes back to the UiHandler, which toasts the server message and closes the screen when
 * status is 0.
 */
package com.talnobex.krypton.ui.my.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;

public class NicknameSetActivity extends BaseActivity{
    @BindView(R.id.ed_nickname)
    EditText ed_nickname;
    public JSONObject object_intent = new JSONObject();
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message message) {
            // Only messages whose what is 2146 are handled; any other message is ignored.
            if (message.what == 2146) {
                JSONObject object = (JSONObject) message.obj;
                // The server message is shown for every reply, success or not; only status 0
                // finishes the activity, so a rejected name keeps the user on the screen to try
                // again.
                ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                int status = JsonUtils.getJsonInteger(object, "status");
                if (status == 0) {
                    finish();
                }

            }
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_set);
        initView();
    }

    public  void initView(){
        setTitle("昵称修改");
        // object_intent is replaced here, so the empty JSONObject from the field initializer only
        // lasts until onCreate runs.
        object_intent = JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(), "object_intent"));
        ed_nickname.setText(JsonUtils.getJsonString(object_intent, "nickname"));
    }
    @OnClick({R.id.btn_sure})
    public void OnClick(View v) {
        switch (v.getId()){

            case R.id.btn_sure: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LxUtils.setEventClick(mContext, "app_update_nickname");

                setInfoRequest();
            }
            break;
        }
    }
    public  void setInfoRequest(){
        // Trimmed first, so leading and trailing spaces are neither checked nor sent.
        String nickname = ed_nickname.getText().toString().trim();
        if(StringUtil.isNull(nickname)){
            ToastUtils.toastShort("请输入昵称");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("nickname", nickname);

        LxRequest.getInstance().request(mContext, WebUrl.SET_NICKNAME, params, handler, 1, false);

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
