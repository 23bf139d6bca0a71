/*
 * Shows a popup with a single text field where the user enters a support contact account of the
 * given type, then sends it together with the type to WebUrl.KF_CHECK. A tap on tv_sure checks the
 * input and starts the request. The reply comes back asynchronously through the UiHandler. The
 * popup closes only when the reply status is 0, and the reply message is toasted in every case.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PopKfCheck extends BasePopupWindow{

    @BindView(R.id.ed_kf)
    EditText ed_kf;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    private Context context;
    /**
     * Sent unchanged as the request's type field; "qq" selects one hint, and any other value,
     * including null, selects the other.
     */
    private String type;
    /**
     * Used both as the field hint and as the toast shown when the input is empty.
     */
    private String type_desc;

    public PopKfCheck(Context context,String type) {
        super(context);
        setContentView(R.layout.popup_kf_check);
        this.context = context;
        setOverlayMask(true);
        this.type = type;
        // initView reads type and the bound views, so it must come after setContentView and after
        // type is assigned.
        initView();
    }

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {

        @Override
        public void handle(Message message) {
            // Only messages whose what is 2146 are acted on; anything else this handler receives
            // is ignored.
            if (message.what == 2146){
                JSONObject obj = (JSONObject) message.obj;
                // A status of 0 closes the popup; any other status leaves it open so the user can
                // correct the entry.
                if (JsonUtils.getJsonInteger(obj, "status") == 0){
                    dismiss();
                }
                // The server message is shown whether or not the check passed.
                ToastUtils.toastShort(JsonUtils.getJsonString(obj, "message"));
            }
        }
    });

    private void initView(){
        if ("qq".equals(type)) {
            type_desc = "请输入客服QQ号";
        } else {
            type_desc = "请输入客服微信账号";
        }
        ed_kf.setHint(type_desc);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick flags are dropped, so rapid repeated taps do not send
                // duplicate requests.
                if (ClickUtils.isFastClick()){
                    return;
                }
                String number = ViewUtils.getText(ed_kf);
                // Input that StringUtil.isNull rejects is refused locally, with the hint text as
                // the toast, and no request is made.
                if (StringUtil.isNull(number)){
                    ToastUtils.toastShort(type_desc);
                    return;
                }
                getRequest(number);
            }
        });
    }

    @Override
    public void onViewCreated(View contentView) {
        // Assigns ed_kf and tv_sure from the content view; both stay null until this runs.
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
    }

    public void show(){
        showPopupWindow();
    }

    /**
     * Builds a body holding number and type and sends it; the result arrives later on handler, not
     * as a return value.
     */
    public void getRequest(String number){
        JSONObject jo = new JSONObject();
        jo.put("number", number);
        jo.put("type", type);
        LxRequest.getInstance().request(context, WebUrl.KF_CHECK, jo, handler,
                1,false);
    }
}
