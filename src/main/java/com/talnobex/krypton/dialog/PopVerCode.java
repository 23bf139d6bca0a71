/*
 * Shows a popup where the user types a verification code and submits it to one of three endpoints,
 * chosen by the constructor's type and xsType strings. The constructor inflates the layout, which
 * lets onViewCreated bind ed_message and tv_sure, and then initView wires up the submit button. A
 * tap reads the text, builds a small JSON body and sends it through OkRequest or LxRequest. The
 * reply's text is shown as a toast, and the popup closes itself only on a success reply. Showing
 * and hiding use fade animations.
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
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBackDetail;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PopVerCode extends BasePopupWindow {

    @BindView(R.id.ed_message)
    EditText ed_message;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    private Context context;
    /**
     * Selects the request family: "xiaosuan" goes through OkRequest with xsType choosing the
     * endpoint, "tool" goes through LxRequest, and any other value sends nothing.
     */
    private String type;
    /**
     * Read only when type is "xiaosuan". "shop_goods" and "shop_high" pick different URLs and name
     * the code field differently; other values send nothing.
     */
    private String xsType;

    /**
     * Sent as taskId in both "xiaosuan" requests.
     */
    private String markId;

    public Callback callback;
    /**
     * Sent as goods_id in the "tool" request only.
     */
    private String goodsId;

    public PopVerCode(Context context, String type, String goodsId, String xsType, String markId) {
        super(context);
        setContentView(R.layout.popup_get_code);
        setOverlayMask(true);
        setOverlayNavigationBar(false);
        setKeyboardAdaptive(false);
        this.context = context;
        this.type = type;
        this.goodsId = goodsId;
        this.xsType = xsType;
        this.markId = markId;
        // Must stay after setContentView, because tv_sure is null until ButterKnife.bind in
        // onViewCreated has run on the inflated layout.
        initView();
    }

    private void initView() {
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap when ClickUtils reports it as a fast repeat click.
                if (ClickUtils.isFastClick()) return;
                String message = ViewUtils.getText(ed_message);
                // An empty entry only shows a toast; no request is sent and the popup stays open.
                if (StringUtil.isNull(message)) {
                    ToastUtils.toastShort("请输入验证码");
                    return;
                }
                // type must be non-null here, and xsType must also be non-null when type is
                // "xiaosuan", since equals is called on the fields themselves.
                if (type.equals("xiaosuan")) {
                    if (xsType.equals("shop_goods")) {
                        // Example: markId "42" and code "1234" send
                        // {"taskId":"42","verificationCode":"1234"} to MWP_GOODS_XIAO_SUAN_CODE.
                        JSONObject params = new JSONObject();
                        params.put("taskId", markId);
                        params.put("verificationCode", message);
                        OkRequest.getInstance()
                                .request(context, WebUrl.MWP_GOODS_XIAO_SUAN_CODE, params, new HttpInterface.onResult() {
                                    @Override
                                    public void onResult(int code, JSONObject e, String message) {
                                        ToastUtils.toastShort(message);
                                        if (code == 0) {
                                            dismiss();
                                        }
                                    }
                                });
                    } else if (xsType.equals("shop_high")) {
                        JSONObject params = new JSONObject();
                        params.put("taskId", markId);
                        // This endpoint expects the key verifyCode rather than verificationCode.
                        params.put("verifyCode", message);
                        OkRequest.getInstance()
                                .request(context, WebUrl.MWP_ESTIMATE_XIAO_SUAN_CODE, params, new HttpInterface.onResult() {
                                    @Override
                                    public void onResult(int code, JSONObject e, String message) {
                                        ToastUtils.toastShort(message);
                                        if (code == 0) {
                                            dismiss();
                                        }
                                    }
                                });
                    }
                }

                // This is a separate if rather than else-if. Since type can equal only one of the
                // strings, at most one request goes out per tap.
                if (type.equals("tool")) {
                    JSONObject params = new JSONObject();
                    params.put("goods_id", goodsId);
                    params.put("captcha", message);
                    LxRequest.getInstance()
                            .request(context, WebUrl.CAPTCHA_TOOL, params, new InterfaceLxResultBackDetail() {
                                @Override
                                public void onSuccess(Boolean result, JSONObject jsonObject, String msg) {
                                    ToastUtils.toastShort(msg);
                                    if (result)
                                        dismiss();
                                }
                            });
                }

            }
        });
    }

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case 2146:
                    JSONObject obj = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(obj, "status") == 0) {
                        dismiss();
                    }
                    ToastUtils.toastShort(JsonUtils.getJsonString(obj, "message"));
                    break;
            }
        }
    });


    @Override
    public void onViewCreated(View contentView) {
        // Fills ed_message and tv_sure from the inflated layout, and the click handler in initView
        // relies on this having happened.
        ButterKnife.bind(this, contentView);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

    public void show() {
        showPopupWindow();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    public void getRequest(String message) {

    }

    public interface Callback {
        void onBack(String payType);
    }
}
