/*
 * Shows a fading modal popup where the user types a verification code; confirming passes a
 * non-empty code to the caller's Callback and closes the popup. The constructor sets the layout
 * first, which binds the views in onViewCreated, then stores its arguments and calls initView to
 * attach the confirm listener, so that order must stay. The order id and type are only stored
 * here. A handler is also prepared that reacts to one message code by dismissing on status 0 and
 * toasting the server message.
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
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.CountDownCaptchaUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PopBankVerCode extends BasePopupWindow {

    //控件
    @BindView(R.id.ed_message)
    EditText ed_message;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;

    //data
    private CountDownCaptchaUtils mCountDownTimerUtils=null;
    private String input_order_id="";
    private String input_type="";

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {

            // Only this message code is acted on; the message text is toasted whatever the status,
            // after the dismiss when the status is 0.
            if (msg.what == 2146) {
                JSONObject obj = (JSONObject) msg.obj;
                int status = JsonUtils.getJsonInteger(obj, "status");
                if (status == 0) {
                    dismiss();
                }
                ToastUtils.toastShort(JsonUtils.getJsonString(obj, "message"));
            }

        }
    });

    //CallBack
    public Callback callback;
    /**
     * Receives the entered code; the popup dismisses itself right after, so onBack runs while it
     * is still showing.
     */
    public interface Callback{
        void onBack(String message);
    }

    private Context context;
    public PopBankVerCode(final Context context,String inputOrderId,String inputType, Callback callback) {
        super(context);
        setContentView(R.layout.popup_get_code_bank);
        setOverlayMask(true);
        setOverlayNavigationBar(false);
        setKeyboardAdaptive(false);

        this.callback=callback;
        this.context=context;
        this.input_order_id=inputOrderId;
        this.input_type=inputType;
        initView();
    }

    private void initView(){
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped; an empty code shows a prompt to enter one and
                // leaves the popup open.
                if (ClickUtils.isFastClick()) return;
                String message=ViewUtils.getText(ed_message);
                if (StringUtil.isNull(message)) {
                    ToastUtils.toastShort("请输入验证码");
                    return;
                }
                // With a null callback the popup still closes, and the entered code is discarded.
                if(callback!=null){
                    callback.onBack(message);
                }
                dismiss();
            }
        });

    }

    public void getRequest(String input_type) {
    }

    @Override
    public void onViewCreated(View contentView) {
        // Fills the @BindView fields that initView reads, so it must run before initView in the
        // constructor.
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        //属性动画器
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();

    }

    @Override
    protected Animation onCreateDismissAnimation() {
        //属性动画器
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

    public void show() {
        showPopupWindow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Replaces the callback given to the constructor; null makes confirm only close the popup.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
