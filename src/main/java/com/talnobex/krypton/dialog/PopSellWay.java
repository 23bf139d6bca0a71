/*
 * Shows a popup for choosing how to list an item for sale and passes the choice on to an
 * OnOperationListener. The constructor starts three independent server requests, and each response
 * callback writes straight into the bound views. Fixed fallback texts are used where a request
 * fails or returns empty strings. Clicks report analytics through TjUtils and call goSell, goFast
 * or dismiss on the listener. Showing the popup reports a page view, and each dismissal also
 * notifies the listener.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.NumAnim;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PopSellWay extends BasePopupWindow {

    /**
     * May be null, and every call site checks it first.
     */
    private OnOperationListener listener;

    @BindView(R.id.tv_sell_toast1)
    TextView tv_sell_toast1;

    @BindView(R.id.tv_sell_toast2)
    TextView tv_sell_toast2;

    @BindView(R.id.tv_sell_toast3)
    TextView tv_sell_toast3;

    @BindView(R.id.ll_sell_myself_top)
    LinearLayout ll_sell_myself_top;

    @BindView(R.id.ivFastCreditedControl)
    ImageView ivFastCreditedControl;

    @BindView(R.id.ll_sell_myself)
    LinearLayout ll_sell_myself;

    /**
     * The three requests have no order between them, and each one touches only its own views.
     */
    public PopSellWay(Context context) {
        super(context);
        setContentView(R.layout.popup_sell_way);
        setOverlayNavigationBar(false);
        setOverlayMask(true);

        // Items 0 and 1 of the returned array become the second and third lines. A missing or
        // empty item falls back to a fixed default text, and so does an error response.
        OkRequest.getInstance().request(context, WebUrl.MWP_GAME_FAST_SHOW_ITEM, null, new HttpInterface.onResultArray() {
            @Override
            public void onResultArray(int errno, JSONArray data, String errmsg) {
                if (errno == 0) {
                    String toast_str2 = JsonUtils.getJsonString(data, 0);
                    if (StringUtil.isNotNull(toast_str2)) {
                        tv_sell_toast2.setText(toast_str2);
                    } else {
                        tv_sell_toast2.setText("卖账号就来氪金兽");
                    }

                    String toast_str3 = JsonUtils.getJsonString(data, 1);
                    if (StringUtil.isNotNull(toast_str3)) {
                        tv_sell_toast3.setText(toast_str3);
                    } else {
                        tv_sell_toast3.setText("多平台指定合作伙伴");
                    }
                } else {
                    tv_sell_toast2.setText("卖账号就来氪金兽");
                    tv_sell_toast3.setText("多平台指定合作伙伴");
                }
            }
        });

        OkRequest.getInstance().request(getContext(), WebUrl.MWP_HOME_ORDER_NUM, null, new HttpInterface.onResult() {
            @Override
            public void onResult(int errno, JSONObject data, String errmsg) {
                if (errno == 0) {
                    // The count is formatted with "," grouping. If the formatter throws, the raw
                    // number is shown instead, and an error response shows "-".
                    int num = JsonUtils.getJsonInteger(data, "num");
                    try {
                        tv_sell_toast1.setText(NumAnim.formatNumberWithMarkSplit(num, ",", 3, 0) + "");
                    } catch (Exception e) {
                        tv_sell_toast1.setText(num + "");
                    }
                } else {
                    tv_sell_toast1.setText("-");
                }
            }
        });

        // consignTop == 1 shows the top variant of the self-sell entry and hides the other; any
        // other value does the reverse, so exactly one of them is visible. fastCreditedControl ==
        // 1 shows ivFastCreditedControl. On an error response, all three keep the visibility set
        // in the layout.
        OkRequest.getInstance().request(getContext(), WebUrl.MWP_HOME_PUBLISH_CONFIG, null, new HttpInterface.onResult() {
            @Override
            public void onResult(int errno, JSONObject data, String errmsg) {
                if (errno == 0) {
                    int consignTop = JsonUtils.getJsonInteger(data, "consignTop");
                    int fastCreditedControl = JsonUtils.getJsonInteger(data, "fastCreditedControl");
                    if (consignTop == 1) {
                        ll_sell_myself_top.setVisibility(View.VISIBLE);
                        ll_sell_myself.setVisibility(View.GONE);
                    } else {
                        ll_sell_myself_top.setVisibility(View.GONE);
                        ll_sell_myself.setVisibility(View.VISIBLE);
                    }

                    if (fastCreditedControl == 1) {
                        ivFastCreditedControl.setVisibility(View.VISIBLE);
                    } else {
                        ivFastCreditedControl.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * All four views share one handler. The fast-click check returns early on rapid repeats, so a
     * quick second tap is dropped before any analytics are reported.
     */
    @OnClick({R.id.ll_sell_myself_top, R.id.ll_sell_myself, R.id.ll_go_fast, R.id.iv_sell_close})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sell_close:
                if (ClickUtils.isFastClick())
                    return;

                // Closing records only the referrer detail and reports no click event.
                TjUtils.get().setActivityLastInterReferDetail("业务选择页");
                dismiss();
                if (listener != null) {
                    listener.dismiss();
                }
                break;
            // Both self-sell variants lead to goSell with the same click report, so the server
            // flag changes only which one is shown.
            case R.id.ll_sell_myself:
            case R.id.ll_sell_myself_top:
                if (ClickUtils.isFastClick())
                    return;

                TjUtils.get().setActivityLastInterReferDetail("业务选择页");
                TjUtils.get().reportClick(getContext(), "普通点击", "上架-业务选择", "省心寄售", "", "", "", "", "", "业务选择页", "上架", "", "", "", "");
                if (listener != null) {
                    listener.goSell();
                }
                break;
            // The fast entry reports its own click label and calls goFast.
            case R.id.ll_go_fast:
                if (ClickUtils.isFastClick())
                    return;

                TjUtils.get().setActivityLastInterReferDetail("业务选择页");
                TjUtils.get().reportClick(getContext(), "普通点击", "上架-业务选择", "极速回收", "", "", "", "", "", "业务选择页", "上架", "", "", "", "");
                if (listener != null) {
                    listener.goFast();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View contentView) {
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

    public void show() {
        showPopupWindow();
    }

    public void setListener(OnOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the choices made in this popup.
     */
    public interface OnOperationListener {
        void goEstimate();

        void goFast();

        void goMiddle();

        void goSell();

        void dismiss();
    }

    /**
     * Runs on every dismissal, including ones not started by the close button, so the listener is
     * told about each one.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        TjUtils.get().setActivityLastInterReferDetail("业务选择页");
        if (listener != null) {
            listener.dismiss();
        }
    }

    @Override
    public void onShowing() {
        super.onShowing();
        TjUtils.get().reportPageView(getContext(), "业务选择页", "上架", "", "", "", "");
    }
}
